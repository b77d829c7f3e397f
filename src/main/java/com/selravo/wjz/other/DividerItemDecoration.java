/*
 * Draws a divider drawable between RecyclerView items laid out in a single vertical or horizontal
 * list. The constructor loads the drawable and validates the orientation. getItemOffsets reserves
 * a gap after each item equal to the drawable's intrinsic height or width, and onDraw paints the
 * drawable into exactly that gap, so both must read the same orientation and the same dimension.
 */
package com.selravo.wjz.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single drawable is reused for every divider, and its bounds are reset before each draw.
     */
    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        divider = ContextCompat.getDrawable(context, R.drawable.shape_recyclerview_line);
        setOrientation(orientation);
    }

    /**
     * 设置列表的方向
     *
     * @param orientation [LinearLayoutManager.VERTICAL / LinearLayoutManager.HORIZONTAL]
     */
    public void setOrientation(int orientation) {
        // Rejects anything other than the two LinearLayoutManager constants, so onDraw and
        // getItemOffsets can treat every non-vertical value as horizontal.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draws one strip below each visible child, spanning from the parent's left padding to its
     * right padding. For example, a child whose bottom is 200 with bottomMargin 8 and a 2px-tall
     * drawable gets bounds top 208 and bottom 210.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView view = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's margin so the divider lands in the offset that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Mirrors drawVertical: draws a strip to the right of each visible child, inside the parent's
     * top and bottom padding.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge (or the right edge below) gets an offset, so every item, the
            // last included, is followed by a divider-sized gap.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
