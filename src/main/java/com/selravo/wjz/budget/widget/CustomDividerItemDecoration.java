/*
 * Item decoration for a RecyclerView with a linear layout: getItemOffsets reserves space after
 * each item for the divider drawable, and onDraw paints the divider into that space, over a fill
 * when dividerBackgroundColor is non-zero. hasHeader adds extra space below position 0 in vertical
 * lists and skips the divider drawable for the first attached child. Without a footer the last
 * item gets no divider drawn, and in vertical lists no space either. Both flags are read on every
 * layout and draw pass, so they can be set after construction.
 */
package com.selravo.wjz.budget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;
    private int insetStart;
    private int insetEnd;
    private int insetBottom;
    private int insetTop;

    private int dividerBackgroundColor;

    private Context context;
    int firstItemExtraOffset = 0;
    private boolean hasHeader = false;

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    private boolean hasFooter = false;

    public CustomDividerItemDecoration(Context context, int orientation, Drawable divider) {

        this.divider = divider;
        this.orientation = orientation;
        this.context = context;

        // Extra bottom space added after position 0 when hasHeader is set.
        firstItemExtraOffset = this.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        // Horizontal lists give every item, first and last included, the divider's width on the
        // right.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            // Position 0 is tested first, so in a one-item vertical list it still gets bottom
            // space even without a footer; with a header the gap is the divider height plus the
            // dp_20 pixel size.
            if (position == 0 ) {
                outRect.set(0, 0, 0, hasHeader ? divider.getIntrinsicHeight() + firstItemExtraOffset : divider.getIntrinsicHeight());
            } else if (!hasFooter && position == state.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Works over attached children. Without a footer, horizontal lists skip the last attached
        // child, whichever adapter item it holds; vertical lists skip the last adapter item.
        int loopTime = hasFooter ? parent.getChildCount() : parent.getChildCount() - 1;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            for (int i = 0; i < loopTime; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                // The fill covers the whole divider strip, even for a header child whose divider
                // drawable is skipped just below.
                if (dividerBackgroundColor != 0) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(dividerBackgroundColor);
                    paint.setStyle(Paint.Style.FILL);
                    c.drawRect(left, top, right, bottom, paint);
                }

                // Index 0 is the first attached child, which is the header only while the list is
                // scrolled to its start.
                if (i == 0 && hasHeader) continue;
                if (i == loopTime) continue;
                divider.setBounds(left + insetStart, top + insetTop, right - insetEnd, bottom - insetBottom);
                divider.draw(c);
            }
        } else {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);
                // Matches getItemOffsets, which reserves no space below the last adapter item when
                // there is no footer.
                if (!hasFooter && parent.getChildLayoutPosition(child) == state.getItemCount() - 1) continue;
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                if (dividerBackgroundColor != 0) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(dividerBackgroundColor);
                    paint.setStyle(Paint.Style.FILL);
                    c.drawRect(left, top, right, bottom, paint);
                }

                // Same child-index rule as the horizontal branch: this skips whichever child is
                // attached first.
                if (i == 0 && hasHeader) continue;

                divider.setBounds(left + insetStart, top + insetTop, right - insetEnd, bottom - insetBottom);
                divider.draw(c);
            }
        }
    }
}
