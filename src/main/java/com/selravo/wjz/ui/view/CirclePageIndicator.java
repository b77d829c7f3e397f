/*
 * Draws one dot per page, filling the one for the current page, in a centred row with dots 4 radii
 * apart. It registers itself with an IViewPager through setViewPager and updates currentPage from
 * onPageSelected. In auto mode with at least three pages, the first and last pages get no dot and
 * page numbers are mapped onto the remaining dots. The measured size fits the dots plus padding.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selravo.wjz.ui.base.IViewPager;

/**
 * 圆点页码：每页一个圆点，当前页实心（fillColor），其余为 pageColor，居中排成一行。
 * 循环翻页（setAuto(true)）时首尾两页是复制页，不画圆点
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IViewPager viewPager;
    private int currentPage;
    /**
     * 3dp in pixels, e.g. 6px at density 2.0.
     */
    private float radius;
    private boolean auto;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#d9d9d9"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#666666"));
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        requestLayout();
        invalidate();
    }

    public void setViewPager(IViewPager viewPager) {
        // Setting the same pager again does nothing, so the indicator is never registered twice
        // with it.
        if (this.viewPager == viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        requestLayout();
        invalidate();
    }

    public IViewPager getViewPager() {
        return viewPager;
    }

    private int getDotCount() {
        if (viewPager == null) {
            return 0;
        }
        int count = viewPager.getPageCount();
        // Example: 5 pages in auto mode give 3 dots; with fewer than three pages every page gets a
        // dot.
        return auto && count >= 3 ? count - 2 : count;
    }

    private int toDotIndex(int page) {
        if (!auto || viewPager == null || viewPager.getPageCount() < 3) {
            return page;
        }
        int count = getDotCount();
        // Shifts by one and wraps, so the two end pages land on the opposite end dots. Example
        // with 5 pages and 3 dots: page 0 gives ((-1 % 3) + 3) % 3 = 2, page 2 gives 1, page 4
        // gives 0.
        return ((page - 1) % count + count) % count;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection changes currentPage; it starts at 0 and is not reset when the pager
        // changes.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getDotCount();
        // count diameters plus count - 1 diameter-wide gaps, which matches the span drawn in
        // onDraw. Example: a 6px radius and 3 dots give 36 + 24 = 60px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius * 2);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        // Nothing is drawn when there is no pager or only one dot.
        if (count <= 1) {
            return;
        }
        float spacing = radius * 4;
        float total = (count - 1) * spacing;
        // Centres the row in the padded area: with 3 dots and a 24px spacing, the centres sit at
        // -24, 0 and +24px from the middle.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - total / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int selected = toDotIndex(currentPage);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, radius, i == selected ? fillPaint : pagePaint);
        }
    }
}
