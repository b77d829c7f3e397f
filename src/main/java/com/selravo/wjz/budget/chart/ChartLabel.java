/*
 * A text box with its paint, rectangle, priority and optional anchor point, which the chart view
 * sorts, places and draws. Lower priority numbers sort first and so are placed first. When an
 * anchored label collides, it steps through corner positions with nextPosition, and layout
 * rebuilds its rectangle around the anchor.
 */
package com.selravo.wjz.budget.chart;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class ChartLabel implements Comparable {

    // -1 means no position; otherwise bit 0x01 = left of the anchor, bit 0x10 = above it
    private int position = -1;
    private Paint paint;
    private String text;
    private RectF bounds;
    private int priority = 10;
    /**
     * 0 for labels that must fit the bottom strip, 1 for labels that must fit the plot area; the
     * view sets it from the label map key.
     */
    private int type;
    private PointF anchor;
    private int seriesColor;
    /**
     * When set, a rounded box in seriesColor is painted behind the text.
     */
    private boolean filled = false;

    @Override
    public int compareTo(Object o) {

        return comparePriority((ChartLabel) o);
    }

    /**
     * Equal priorities compare as 0, so a stable sort keeps such labels in insertion order.
     */
    public int comparePriority(ChartLabel other) {
        if (priority < other.priority) {
            return -1;
        } else return priority == other.priority ? 0 : 1;

    }

    /**
     * The cycle is 17 (left, above), 18 (right, above), 33 (left, below), 34 (right, below). After
     * 34, and for any other value, it returns -1, meaning no corner is left.
     */
    public int nextPosition() {
        switch (position) {

            case 17:
                return 18;
            case 18:
                return 33;
            case 33:
                return 34;
        }

        return -1;
    }

    /**
     * Moves bounds in place so the chosen corner touches the anchor, keeping the box's size; e.g.
     * width 30, anchor x 200 and the left bit give left 170 and right 200. Without a position,
     * anchor or bounds it returns bounds unchanged.
     */
    public RectF layout() {
        if (position == -1 || anchor == null || bounds == null) {
            return bounds;
        }

        boolean left = (position & 1) == 1;
        boolean top = (position & 16) == 16;

        float width = bounds.width();
        float height = bounds.height();

        if (left) {
            bounds.left = anchor.x - width;
        } else {
            bounds.left = anchor.x;
        }

        bounds.right = bounds.left + width;

        if (top) {
            bounds.top = anchor.y - height;
        } else {
            bounds.top = anchor.y;
        }

        bounds.bottom = bounds.top + height;
        return bounds;
    }

    /**
     * The comparisons are strict, so boxes that only share an edge do not overlap; if the other
     * label's bounds are null it never overlaps.
     */
    public boolean overlaps(ChartLabel other) {
        RectF aBounds = other.getBounds();
        RectF bBounds = bounds;
        if (aBounds == null)
            return false;
        return bBounds.left + bBounds.width() > aBounds.left &&
                aBounds.left + aBounds.width() > bBounds.left &&
                bBounds.top + bBounds.height() > aBounds.top &&
                aBounds.top + aBounds.height() > bBounds.top;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public int getSeriesColor() {
        return seriesColor;
    }

    public void setSeriesColor(int seriesColor) {
        this.seriesColor = seriesColor;
    }
}
