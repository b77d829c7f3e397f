// Stand-in for MPAndroidChart v3.0's PieChart (com.github.mikephil.charting, not served by any registry).
// Draws the slices of the first data set as arcs from 12 o'clock, clockwise, with an optional hole
// and centre text; x of a highlight is the slice's index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = Utils.convertDpToPixel(12f);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /**
     * This value is kept only: the pie never turns on a drag here, while MPAndroidChart rotates it
     * by default.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    protected int entryCount() {
        PieDataSet set = mData.getDataSet();
        return set == null ? 0 : set.getEntryCount();
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        int index = (int) highlight.getX();
        PieDataSet set = mData.getDataSet();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : mData.getDataSet().getValues()) {
            total += Math.abs(entry.getY());
        }
        return total;
    }

    private float radius() {
        float shift = Utils.convertDpToPixel(mData.getDataSet().getSelectionShift());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(width, height) / 2f - shift);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!highlightPerTap) {
            return null;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        double distance = Math.hypot(x - cx, y - cy);
        float radius = radius();
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            return null;
        }
        // Angle from 12 o'clock, clockwise, in degrees.
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) + 90 + 360) % 360;
        float total = total();
        if (total <= 0) {
            return null;
        }
        PieDataSet set = mData.getDataSet();
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    /**
     * No legend is drawn for the pie here, though MPAndroidChart draws one by default from the
     * slice labels and colours.
     */
    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = radius();
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        float gap = set.getSliceSpace();
        IValueFormatter formatter = mData.getValueFormatter();
        float valueTextSize = Utils.convertDpToPixel(mData.getValueTextSize());
        float start = -90f;
        for (int i = 0; total > 0 && i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(entry.getY()) / total * mPhase;
            float r = mHighlight != null && (int) mHighlight.getX() == i ? radius + shift : radius;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            slicePaint.setStyle(Paint.Style.FILL);
            slicePaint.setColor(set.getColor(i));
            // The slice space is taken as degrees cut from each sweep, whereas MPAndroidChart
            // gives it in dp.
            canvas.drawArc(oval, start + gap / 2f, Math.max(0, sweep - gap), true, slicePaint);
            double mid = Math.toRadians(start + sweep / 2f);
            float labelX = cx + (float) Math.cos(mid) * radius * 0.75f;
            float labelY = cy + (float) Math.sin(mid) * radius * 0.75f;
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (valueTextSize > 0) {
                // Value texts always show each slice's percent of the total; MPAndroidChart shows
                // the raw value unless percent values are switched on.
                float percent = 100f * Math.abs(entry.getY()) / total;
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(valueTextSize);
                canvas.drawText(formatter != null ? formatter.getFormattedValue(percent, entry, 0) : String.valueOf(percent),
                        labelX, labelY, mTextPaint);
            }
            if (drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
                canvas.drawText(entry.getLabel(), labelX, labelY + mTextPaint.getTextSize(), mTextPaint);
            }
            start += sweep;
        }
        if (drawHole) {
            slicePaint.setColor(transparentCircleColor);
            slicePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * (holeRadiusPercent + 5f) / 100f, slicePaint);
            slicePaint.setAlpha(255);
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setColor(centerTextColor);
            mTextPaint.setTextSize(centerTextSize);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Spans and line breaks in the centre text are lost, as it is drawn as one plain line;
            // MPAndroidChart lays it out over several lines within the hole.
            canvas.drawText(centerText.toString(), cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
    }
}
