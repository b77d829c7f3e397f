// Stand-in for MPAndroidChart v3.0's LineChart (com.github.mikephil.charting, not served by any registry).
// Draws each data set as a polyline over x (left to right) and y (bottom to top), with its circles,
// optional fill, the x labels, a legend line and the marker at the highlighted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerView marker;
    private boolean scaleEnabled = true;
    private float minX, maxX, minY, maxY;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** Kept; this chart draws the whole range and does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected int entryCount() {
        int count = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            count += set.getValues().size();
        }
        return count;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry entry : set.getValues()) {
            if (entry.getX() == highlight.getX()) {
                return entry;
            }
        }
        return null;
    }

    private void computeBounds() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        // Only the left axis minimum is read and no headroom is added, so the highest and lowest
        // values touch the plot edges. MPAndroidChart by default leaves 10 percent space above and
        // below the data.
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        float pad = Utils.convertDpToPixel(10f);
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * 2 : 0;
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * 2 : 0;
        left = getPaddingLeft() + pad;
        right = getWidth() - getPaddingRight() - pad;
        top = getPaddingTop() + pad + legendHeight;
        bottom = getHeight() - getPaddingBottom() - pad - labelHeight;
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top) * mPhase;
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        computeBounds();
        Highlight nearest = null;
        // A tap picks the point nearest in straight-line distance within 40 dp, else nothing.
        // MPAndroidChart picks the entry nearest in x within 500 dp, so it rarely reports that
        // nothing is selected.
        double best = Utils.convertDpToPixel(40f);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry entry : sets.get(i).getValues()) {
                double distance = Math.hypot(px(entry.getX()) - x, py(entry.getY()) - y);
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return nearest;
    }

    /**
     * No y-axis labels, grid lines, axis lines, value texts or highlight indicator lines are drawn
     * here, though MPAndroidChart draws them by default; the axis settings that ask for them are
     * only kept.
     */
    @Override
    protected void drawData(Canvas canvas) {
        computeBounds();
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        if (xAxis.isEnabled()) {
            mTextPaint.setColor(xAxis.getTextColor());
            mTextPaint.setTextSize(xAxis.getTextSize());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + xAxis.getTextSize() * 1.5f : top - xAxis.getTextSize() * 0.5f;
            // This draws one label per whole x value in range, unlike MPAndroidChart, which spaces
            // about six labels by the axis label count and granularity.
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x, xAxis), px(x), labelY, mTextPaint);
            }
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextSize(mLegend.getTextSize());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float formWidth = Utils.convertDpToPixel(12f);
            float x = left;
            // The legend sits above the plot with a short line for each data set; MPAndroidChart
            // by default puts it below, at the left, with a square form.
            float y = getPaddingTop() + mLegend.getTextSize() * 1.2f;
            for (ILineDataSet set : sets) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(Utils.convertDpToPixel(2f));
                linePaint.setColor(set.getColor());
                canvas.drawLine(x, y - mLegend.getTextSize() / 3f, x + formWidth, y - mLegend.getTextSize() / 3f, linePaint);
                x += formWidth + formWidth / 2f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, mTextPaint);
                x += mTextPaint.measureText(label) + formWidth;
            }
        }
        Entry highlighted = mHighlight == null ? null : entryFor(mHighlight);
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, mHighlight);
            float mx = Math.max(0, Math.min(px(highlighted.getX()) - marker.getWidth() / 2f, getWidth() - marker.getWidth()));
            float my = Math.max(0, py(highlighted.getY()) - marker.getHeight());
            canvas.save();
            canvas.translate(mx, my);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        LineDataSet lineSet = set instanceof LineDataSet ? (LineDataSet) set : null;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = px(values.get(i).getX());
            float y = py(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (lineSet != null && lineSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float prevX = px(values.get(i - 1).getX());
                float prevY = py(values.get(i - 1).getY());
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (lineSet != null && lineSet.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(values.get(values.size() - 1).getX()), bottom);
            fill.lineTo(px(values.get(0).getX()), bottom);
            fill.close();
            Drawable drawable = lineSet.getFillDrawable();
            canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                drawable.draw(canvas);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(lineSet.getFillColor());
                linePaint.setAlpha(lineSet.getFillAlpha());
                canvas.drawRect(left, top, right, bottom, linePaint);
                linePaint.setAlpha(255);
            }
            canvas.restore();
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(Utils.convertDpToPixel(lineSet != null ? lineSet.getLineWidth() : 1f));
        canvas.drawPath(path, linePaint);
        if (lineSet != null) {
            float radius = Utils.convertDpToPixel(lineSet.getCircleRadius());
            for (Entry entry : values) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(lineSet.getCircleColor());
                canvas.drawCircle(px(entry.getX()), py(entry.getY()), radius, linePaint);
                if (lineSet.isDrawCircleHoleEnabled()) {
                    linePaint.setColor(lineSet.getCircleHoleColor());
                    canvas.drawCircle(px(entry.getX()), py(entry.getY()), radius / 2f, linePaint);
                }
            }
        }
    }
}
