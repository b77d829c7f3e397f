/*
 * A custom view that plots LineSeries inside a rectangle set between a top hint strip and a bottom
 * label strip. onSizeChanged computes those rectangles and the x scale, then maps every point to
 * screen coordinates; addSeries does the same mapping once the view has a size. Each onDraw clears
 * the label map, draws axes and grid lines, fills and strokes each series and marks end points.
 * Only then does it place the collected labels: per strip they are sorted by priority, and each
 * one is kept, moved around its anchor, or dropped so it does not overlap labels already drawn.
 */
package com.selravo.wjz.budget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import dao.wjz.wacai.com.suitlineslib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tech.linjiang.suitlines.Util;

public class SuitLineView extends View {

    public static final int defaultColor = Color.parseColor("#FF999999");//默认
    public static final int accentColor = Color.parseColor("#FFF2420F");//强调

    private List<LineSeries> seriesList = new ArrayList<>();

    /**
     * bottomRect holds the x-axis texts and topRect the max-Y hint. fullRect is plotRect stretched
     * upward past the top strip, and value labels must fit inside it.
     */
    private RectF plotRect, fullRect, topRect, bottomRect;
    private Paint labelPaint, axisPaint, hintPaint, gridPaint;

    private float textSize;
    private int axisColor;
    private int textColor;

    private String maxYLabel, minXLabel, maxXLabel;
    private float maxValueY;
    /**
     * Pixels per x unit, equal to the plot width divided by maxValueX; it stays 0 until both are
     * known.
     */
    private float xScale;//x轴缩放倍数
    private int maxValueX;
    /**
     * When positive, drawAxes draws three lines splitting the height up to this value instead of
     * the quarter grid; clear resets it to 0.
     */
    private float highlightValueY;//需要特殊显示的坐标值（横轴）

    /**
     * Key 0 holds bottom-strip labels and key 1 plot-area labels; collisions are only checked
     * within one key. The insertion order from resetLabels makes the bottom strip draw first.
     */
    private LinkedHashMap<Integer, List<ChartLabel>> labelMap = new LinkedHashMap<>();

    private boolean divideLineEnabled = true;

    private Context context;
    private Typeface typeface;

    /**
     * Margins inside the view; insetX also serves as the bottom margin and as the distance
     * fullRect reaches above the padded area.
     */
    private float insetX;
    private float insetY;
    /**
     * Space between the plot and each text strip.
     */
    private int labelGapY;
    /**
     * Padding around value-label text: labelPadY goes above and below every value label, labelPadX
     * on both sides of filled ones only.
     */
    private int labelPadX;
    private int labelPadY;


    public SuitLineView(Context context) {
        this(context, null);
    }

    public SuitLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first because the paints built next take their colours and text size
     * from them. resetLabels ensures both label keys exist before any draw.
     */
    public SuitLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        readAttributes(attrs);
        insetX = Util.dp2px(14F);
        insetY = Util.dp2px(4F);
        labelGapY = Util.dp2px(6F);
        labelPadX = Util.dp2px(5F);
        labelPadY = Util.dp2px(3F);
        initAxisPaint();
        initPaints();
        initGridPaint();
        resetLabels();
    }

    /**
     * Tags the label with the key so resolveCollision knows which rectangle it must fit, and
     * creates the list for a key not yet present.
     */
    private void addLabel(int axisType, ChartLabel label) {
        if (label != null)
            label.setType(axisType);

        List<ChartLabel> list = labelMap.get(axisType);
        if (list == null) {
            list = new ArrayList<>();
            labelMap.put(axisType, list);
        }
        list.add(label);
    }

    /**
     * Missing attributes fall back to the default grey and a 10dp text size.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuitLineView);

        axisColor = typedArray.getColor(R.styleable.SuitLineView_axis_color, defaultColor);
        textColor = typedArray.getColor(R.styleable.SuitLineView_axis_textcolor, defaultColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.SuitLineView_axis_textsize, Util.dp2px(10F));
        typedArray.recycle();
    }

    /**
     * hintPaint copies labelPaint and then switches to grey 12dp text; its line height also sizes
     * topRect.
     */
    private void initPaints() {
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(textColor);
        labelPaint.setStyle(Paint.Style.FILL);

        hintPaint = new Paint(labelPaint);
        hintPaint.setColor(defaultColor);
        hintPaint.setTextSize(Util.dp2px(12F));
    }

    private void initAxisPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(Util.dp2px(1F));
        axisPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Appends to the current series rather than replacing them. Before the first layout,
     * refreshPoints returns false and no redraw is scheduled; the points are mapped later in
     * onSizeChanged. After layout, every series, old and new, is remapped and a redraw is posted
     * 50 ms later.
     */
    public void addSeries(List<LineSeries> series) {
        seriesList.addAll(series);

        if (refreshPoints()) {
            postInvalidateDelayed(50);
        }
    }

    private void resetLabels() {
        labelMap.clear();
        labelMap.put(0, new ArrayList<ChartLabel>());
        labelMap.put(1, new ArrayList<ChartLabel>());
    }

    /**
     * Returns false only before layout; an empty series list still returns true so the caller
     * redraws. Points are mapped with the current xScale and maxValueY, so both must be set before
     * this runs. Changing them later has no effect on existing points until the next addSeries or
     * size change.
     */
    private boolean refreshPoints() {
        if (plotRect == null) {
            return false;
        }
        if (seriesList == null || seriesList.size() <= 0) {
            return true;
        }

        for (LineSeries line : seriesList) {
            for (ChartPoint chartPoint : line.getPoints()) {
                chartPoint.setScreenPoint(toScreenPoint(chartPoint));
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangles must be rebuilt before xScale, because xScale reads the new plot width.
        computeRects();
        if (maxValueX != 0) {
            xScale = plotRect.width() / maxValueX;
        }
        refreshPoints();
    }

    /**
     * maxValueX and xScale are kept, so the next series added uses the same x scale.
     */
    public void clear() {
        seriesList.clear();
        resetLabels();
        maxValueY = 0;
        highlightValueY = 0;
        maxYLabel = null;
        maxXLabel = null;
        minXLabel = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels are gathered anew in every frame, so the map is emptied first to stop labels from
        // earlier frames piling up.
        resetLabels();

        // The max-Y hint sits 10dp in from the left of the top strip, with no anchor and priority
        // 6. A plot-area label with a lower number that overlaps it, such as a type 1 value label
        // at 5, makes it disappear.
        if (!TextUtils.isEmpty(maxYLabel)) {

            Paint p = new Paint(hintPaint);
            p.setTextAlign(Paint.Align.CENTER);
            applyTypeface(p, typeface);
            float left = topRect.left + Util.dp2px(10F);
            RectF bounds = new RectF(left, topRect.top, left + p.measureText(maxYLabel), topRect.bottom);
            ChartLabel chartLabel = new ChartLabel();
            chartLabel.setPriority(6);
            chartLabel.setText(maxYLabel);
            chartLabel.setPaint(p);
            chartLabel.setBounds(bounds);
            addLabel(1, chartLabel);
        }

        drawAxes(canvas);

        // All lines and fills are drawn before any end-point marker, so the markers stay on top of
        // every series.
        if (seriesList != null && seriesList.size() > 0) {
            for (LineSeries line : seriesList) {
                drawSeries(canvas, line);
            }
            for (LineSeries line : seriesList) {
                drawPoint(canvas, line);
            }
        }

        // Must run last, because the axis and series steps above only add labels to the map.
        drawLabels(canvas);
    }

    /**
     * For each key, labels are sorted by priority and tried in turn against those already drawn in
     * the same strip. Bottom priorities are 0, 1 and 2 for the last-point x labels of series types
     * 1, 2 and 0, and 10 for the min and max x labels.
     */
    private void drawLabels(Canvas canvas) {
        if (labelMap != null && labelMap.size() > 0) {
            for (Map.Entry<Integer, List<ChartLabel>> entry : labelMap.entrySet()) {
                List<ChartLabel> axisLabels = entry.getValue();
                Collections.sort(axisLabels);
                List<ChartLabel> drawLabels = new ArrayList<>();
                for (ChartLabel chartLabel : axisLabels) {

                    if (!resolveCollision(chartLabel, drawLabels)) {
                        continue;
                    }
                    if (chartLabel.getType() == 0) {
                        RectF bounds = chartLabel.getBounds();
                        // A bottom label that survives is shifted sideways into bottomRect; e.g.
                        // bounds from 2 to 32 with bottomRect.left 18 move right by 16.
                        if (bounds.left < bottomRect.left) {
                            bounds.offset(bottomRect.left - bounds.left, 0);
                        } else if (bounds.right > bottomRect.right) {
                            bounds.offset(bottomRect.right - bounds.right, 0);
                        }

                    }
                    drawLabel(canvas, chartLabel);
                    drawLabels.add(chartLabel);
                }
            }
        }
    }

    /**
     * Returns whether the label may be drawn, moving it if needed. On the first overlap an
     * unanchored label is rejected. An anchored label steps to its next corner and keeps stepping
     * until its box fits bottomRect for type 0 or fullRect for type 1, and is rejected when no
     * corner is left. The check then restarts from the head of the list, since the new position
     * may hit a label that already passed. Each restart follows a step along the corner cycle, so
     * the recursion is bounded.
     */
    private boolean resolveCollision(ChartLabel label, List<ChartLabel> labels) {
        if (labels == null || labels.size() == 0) {
            return true;
        }
        for (ChartLabel chartLabel : labels) {
            if (label.overlaps(chartLabel)) {
                if (label.getAnchor() == null) {
                    return false;
                }

                int position = label.nextPosition();
                label.setPosition(position);
                if (position == -1) {
                    return false;
                }
                RectF bounds = label.layout();

                if (label.getType() == 0) {
                    // layout leaves bounds unchanged for position -1, so the -1 check after it,
                    // not the loop test, ends the search.
                    while (!bottomRect.contains(bounds)) {

                        position = label.nextPosition();
                        label.setPosition(position);
                        bounds = label.layout();
                        if (position == -1) {
                            return false;
                        }
                    }
                } else if (label.getType() == 1) {
                    while (!fullRect.contains(bounds)) {

                        position = label.nextPosition();
                        label.setPosition(position);
                        bounds = label.layout();
                        if (position == -1) {
                            return false;
                        }
                    }
                }
                return resolveCollision(label, labels);
            }
        }
        return true;
    }

    /**
     * Centres the text vertically in its box: the baseline is the box middle shifted by half the
     * font's top-to-bottom span; e.g. top 100, bottom 120, fm.top -11 and fm.bottom 3 give (220 -
     * 3 + 11) / 2 = 114. Every label paint built in this class is centre-aligned, so the box
     * centre is the text's x.
     */
    private void drawLabel(Canvas canvas, ChartLabel label) {
        if (label == null) {
            return;
        }

        String text = label.getText();
        if (text == null) {
            return;
        }

        RectF bounds = label.getBounds();
        Paint p = label.getPaint();

        Paint.FontMetrics fm = p.getFontMetrics();
        float textY = (bounds.top + bounds.bottom - fm.bottom - fm.top) / 2;

        if (label.isFilled()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(label.getSeriesColor());
            RectF rect = bounds;
            canvas.drawRoundRect(rect, Util.dp2px(3F), Util.dp2px(3F), paint);
        }
        canvas.drawText(text, bounds.centerX(), textY, p);
    }

    /**
     * A null typeface leaves the paint's current one in place.
     */
    private void applyTypeface(Paint paint, Typeface customTypeface) {
        if (customTypeface != null) {
            paint.setTypeface(customTypeface);
        }
    }

    /**
     * Divisor for every y mapping and for the highlight lines.
     */
    public void setMax_value_y(float max_value_y) {
        this.maxValueY = max_value_y;
    }

    /**
     * Takes the text of the top hint; the number used for scaling is set by setMax_value_y.
     */
    public void setMaxYValue(String maxYLabel) {
        this.maxYLabel = maxYLabel;
    }

    public void setDivideLineDraw(boolean divideLineDraw) {
        this.divideLineEnabled = divideLineDraw;
    }

    public void setMinXValue(String minXLabel) {
        this.minXLabel = minXLabel;
    }

    public void setMaxXValue(String maxXLabel) {
        this.maxXLabel = maxXLabel;
    }

    /**
     * Sets pixels per x unit; before layout it takes effect at the next size change. Example: a plot width of 300 and
     * number 30 give 10 px per unit, so x 12 lands 120 px from plotRect.left.
     */
    public void setMax_value_x(int number) {
        maxValueX = number;
        if (plotRect == null)
            return;
        xScale = plotRect.width() / number;
    }

    /**
     * Splits the padded area into a bottom strip one labelPaint line tall, a top strip one
     * hintPaint line tall, and the plot between them, kept 1 px plus labelGapY clear of each
     * strip. fullRect spans the plot's width and reaches from insetX above the area's top down to
     * the plot bottom. Value labels may therefore rise over the top strip but never into the
     * bottom one.
     */
    private void computeRects() {

        RectF rect = new RectF(getPaddingLeft() + insetX,
                getPaddingTop() + insetY,
                getWidth() - insetX,
                getHeight() - insetX);


        bottomRect = new RectF(rect.left, rect.bottom - Util.getTextHeight(labelPaint), rect.right, rect.bottom);
        topRect = new RectF(rect.left, rect.top, rect.right, rect.top + Util.getTextHeight(hintPaint));

        plotRect = new RectF(rect.left + 1, topRect.bottom + 1 + labelGapY, rect.right,
                bottomRect.top - 1 - labelGapY);

        fullRect = new RectF(plotRect.left, rect.top - insetX, plotRect.right, plotRect.bottom);

    }

    /**
     * Maps data units linearly into plotRect with y growing upward; e.g. plotRect left 20, bottom
     * 220, height 200, xScale 10 and maxValueY 100 send (12, 50) to (140, 120). maxValueY has to
     * be non-zero for a finite y.
     */
    private PointF toScreenPoint(ChartPoint chartPoint) {
        if (plotRect == null) {
            return null;
        }

        float screenX = plotRect.left + xScale * (chartPoint.getXValue());
        float screenY = plotRect.bottom - (plotRect.height()) * (chartPoint.getYValue() / maxValueY);
        return new PointF(screenX, screenY);
    }

    /**
     * Drawing inside a clip to plotRect means strokes lying on its edges show only their inner
     * half. The x axis and y axis are drawn first.
     */
    private void drawAxes(Canvas canvas) {
        canvas.save();
        canvas.clipRect(plotRect.left, plotRect.top, plotRect.right, plotRect.bottom);
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.right, plotRect.bottom, axisPaint);
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.left, plotRect.top, axisPaint);


        if (highlightValueY > 0) {
            axisPaint.setColor(accentColor);
            canvas.drawLine(plotRect.left, plotRect.top, plotRect.right, plotRect.top, axisPaint);

            axisPaint.setColor(axisColor);

            // Splits the height up to highlightValueY into thirds; e.g. height 200, highlight 60
            // and max 100 give v = 40, so lines sit 40, 80 and 120 px above the axis, and the last
            // one, at the highlight level, is in the accent colour.
            float v = plotRect.height() * highlightValueY / maxValueY / 3;

            for (int i = 1; i <= 3; i++) {
                if (i == 3) {
                    axisPaint.setColor(accentColor);
                }
                canvas.drawLine(plotRect.left, plotRect.bottom - v * i, plotRect.right, plotRect.bottom - v * i, axisPaint);
                axisPaint.setColor(axisColor);
            }
        } else {
            if (divideLineEnabled) {
                // Quarter lines at alpha 51 of 255; the fourth is the plot top, drawn opaque in
                // the accent colour.
                axisPaint.setAlpha(51);
                float v = plotRect.height() / 4;
                for (int i = 1; i <= 4; i++) {
                    if (i == 4) {
                        axisPaint.setAlpha(255);
                        axisPaint.setColor(accentColor);
                    }
                    canvas.drawLine(plotRect.left, plotRect.bottom - v * i, plotRect.right, plotRect.bottom - v * i, axisPaint);
                }
                // setColor also takes alpha from axisColor, so later draws no longer carry the
                // setAlpha above.
                axisPaint.setColor(axisColor);
            } else {
                axisPaint.setColor(accentColor);
                axisPaint.setAlpha(255);
                canvas.drawLine(plotRect.left, plotRect.top, plotRect.right, plotRect.top, axisPaint);
                axisPaint.setColor(axisColor);
            }
        }
        canvas.restore();

        // The right edge line is drawn after restore, outside the clip, using a copy so axisPaint
        // is left unchanged.
        Paint paint = new Paint(axisPaint);
        paint.setColor(Color.parseColor("#FF5A5B"));
        paint.setAlpha(25);
        canvas.drawLine(plotRect.right, plotRect.top, plotRect.right, plotRect.bottom, paint);

        // The range labels start flush with the strip's left and right ends, get priority 10 so
        // they sort after the series x labels, and have no anchor. A label already drawn over them
        // therefore removes them.
        if (!TextUtils.isEmpty(minXLabel)) {

            Paint p = new Paint(labelPaint);
            p.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = p.getFontMetrics();
            applyTypeface(p, typeface);
            float left = bottomRect.left;
            RectF bounds = new RectF(left, bottomRect.top, left + p.measureText(minXLabel), bottomRect.bottom);
            ChartLabel chartLabel = new ChartLabel();

            chartLabel.setPriority(10);
            chartLabel.setText(minXLabel);
            chartLabel.setPaint(p);
            chartLabel.setBounds(bounds);
            addLabel(0, chartLabel);
        }

        if (!TextUtils.isEmpty(maxXLabel)) {

            Paint p = new Paint(labelPaint);
            p.setTextAlign(Paint.Align.CENTER);
            applyTypeface(p, typeface);
            float right = bottomRect.right;
            RectF bounds = new RectF(right - p.measureText(maxXLabel), bottomRect.top, right, bottomRect.bottom);
            ChartLabel chartLabel = new ChartLabel();

            chartLabel.setPriority(10);
            chartLabel.setText(maxXLabel);
            chartLabel.setPaint(p);
            chartLabel.setBounds(bounds);
            addLabel(0, chartLabel);
        }
    }

    /**
     * Draws a white filled circle and then a 1dp ring in the point's own colour at the same 2dp
     * radius; it needs the last point to have been mapped.
     */
    private void drawPoint(Canvas canvas, LineSeries line) {
        ChartPoint lastPoint = line.getLastPoint();
        if (lastPoint != null && line.isEndPointVisible()) {
            canvas.save();
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);
            canvas.drawCircle(lastPoint.getScreenPoint().x, lastPoint.getScreenPoint().y, Util.dp2px(2.0F), p);
            canvas.drawCircle(lastPoint.getScreenPoint().x, lastPoint.getScreenPoint().y, Util.dp2px(2.0F), createStrokePaint(lastPoint.getColor()));
            canvas.restore();
        }

    }

    /**
     * Only the vertical span matters to the gradient: from the last point's height down to the
     * plot bottom. Returns null when the series has no points.
     */
    private RectF getFillBounds(LineSeries line) {
        RectF rectF = new RectF();
        ChartPoint firstPoint = line.getFirstPoint();
        ChartPoint lastPoint = line.getLastPoint();

        if (firstPoint == null || lastPoint == null) {
            return null;
        }
        rectF.bottom = plotRect.bottom;
        rectF.top = lastPoint.getScreenPoint().y;
        rectF.left = firstPoint.getScreenPoint().x;
        rectF.right = lastPoint.getScreenPoint().x;
        return rectF;
    }

    /**
     * Draws the optional fill, then the line over it, then the guide for the last point. The last
     * point's labels are only queued in labelMap and positioned later.
     */
    private void drawSeries(Canvas canvas, LineSeries line) {
        if (line == null || line.isEmpty()) {
            return;
        }
        int type = line.getType();
        Paint paint = line.getPaint();
        // The paint made here is stored on the series and reused in later frames.
        if (paint == null) {
            paint = createSeriesPaint(line);
            line.setPaint(paint);
        }
        // The fill uses a copy, so its style, alpha and shader do not leak into the line paint.
        Paint fillPaint = new Paint(paint);
        Path path = line.getPath();
        if (line.getFillMode() == 1) {
            canvas.save();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setPathEffect(null);
            // 204 of 255 opacity; the gradient runs from gradientColor at the last point's height
            // to white at the plot bottom and is clamped beyond those ends.
            fillPaint.setAlpha(204);
            RectF fillBounds = getFillBounds(line);
            if (fillBounds != null) {
                fillPaint.setShader(createGradient(fillBounds, line.getGradientColor()));
            }
            // Traces the same points as the line, then drops to the axis under the last and first
            // points and closes, enclosing the area under the line.
            Path fillPath = new Path();

            List<ChartPoint> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                ChartPoint chartPoint = points.get(i);

                PointF pointF = chartPoint.getScreenPoint();
                if (pointF != null) {
                    if (i == 0) {
                        fillPath.moveTo(pointF.x, pointF.y);
                    } else {
                        fillPath.lineTo(pointF.x, pointF.y);
                    }
                }
            }

            ChartPoint first = line.getFirstPoint();
            ChartPoint p = line.getLastPoint();

            if (p != null) {
                fillPath.lineTo(p.getScreenPoint().x, plotRect.bottom);
            }
            if (first != null) {
                fillPath.lineTo(first.getScreenPoint().x, plotRect.bottom);
            }

            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
            canvas.restore();
        }

        if (line.getDashMode() == 1) {
            // The effect is set on the stored paint, so it stays for every later frame; the
            // intervals are 5 px on and 5 px off with phase 2.
            paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 2));
        }

        canvas.drawPath(path, paint);

        ChartPoint p = line.getLastPoint();
        if (p != null) {
            // Vertical guide from the last point down to the axis, in the grid paint.
            if (line.isGuideVisible()) {
                Path path1 = new Path();
                path1.moveTo(p.getScreenPoint().x, p.getScreenPoint().y);
                path1.lineTo(p.getScreenPoint().x, plotRect.bottom);
                canvas.drawPath(path1, gridPaint);
            }

            Paint pPaint = createLabelPaint(line.getColor());
            String xLabel = p.getXLabel();
            if (!TextUtils.isEmpty(xLabel) && line.isLabelVisible()) {
                applyTypeface(pPaint, typeface);
                // Centres the x label under the last point in the bottom strip; priority is 0 for
                // type 1, 1 for type 2 and 2 for type 0, so a type 1 label wins a clash.
                float left = p.getScreenPoint().x - pPaint.measureText(xLabel) / 2;
                RectF bounds = new RectF(left, bottomRect.top, left + pPaint.measureText(xLabel), bottomRect.bottom);
                ChartLabel chartLabel = new ChartLabel();
                if (type == 0) {
                    chartLabel.setPriority(2);
                } else if (type == 2) {
                    chartLabel.setPriority(1);
                } else if (type == 1) {
                    chartLabel.setPriority(0);
                }
                chartLabel.setText(xLabel);
                chartLabel.setPaint(pPaint);
                chartLabel.setBounds(bounds);
                addLabel(0, chartLabel);
            }

            String valueLabel = p.getValueLabel();
            if (!TextUtils.isEmpty(valueLabel)) {
                // Tries corners 17, 18, 34 and 33 in that order and keeps the first box that fits
                // fullRect; if none fits, no value label is added.
                pPaint.setTextAlign(Paint.Align.CENTER);
                pPaint.setColor(p.getColor());
                applyTypeface(pPaint, typeface);
                // positions: bit 0x01 places the label left of the point, bit 0x10 above it
                RectF bounds = measureLabel(pPaint, valueLabel, p.getScreenPoint(), 17, type == 1);
                int position = 17;
                if (bounds == null) {
                    bounds = measureLabel(pPaint, valueLabel, p.getScreenPoint(), 18, type == 1);
                    position = 18;
                }
                if (bounds == null) {
                    bounds = measureLabel(pPaint, valueLabel, p.getScreenPoint(), 34, type == 1);
                    position = 34;
                }
                if (bounds == null) {
                    bounds = measureLabel(pPaint, valueLabel, p.getScreenPoint(), 33, type == 1);
                    if (bounds != null) {
                        position = 33;
                    } else {
                        position = -1;
                    }

                }
                if (bounds != null) {
                    ChartLabel chartLabel = new ChartLabel();

                    // Type 1 labels become filled boxes in the line colour with white text and
                    // priority 5, ahead of the max-Y hint at 6; types 0 and 2 get 8 and 7. The
                    // anchor and position let resolveCollision move the label later.
                    if (type == 0) {
                        chartLabel.setPriority(8);
                    } else if (type == 1) {
                        chartLabel.setSeriesColor(line.getColor());

                        chartLabel.setFilled(true);

                        pPaint.setColor(Color.WHITE);

                        chartLabel.setPriority(5);

                    } else if (type == 2) {
                        chartLabel.setPriority(7);
                    }
                    applyTypeface(pPaint, typeface);
                    chartLabel.setText(valueLabel);
                    chartLabel.setPaint(pPaint);
                    chartLabel.setBounds(bounds);
                    chartLabel.setAnchor(p.getScreenPoint());
                    chartLabel.setPosition(position);

                    addLabel(1, chartLabel);
                }
            }
        }
    }


    /**
     * Builds the box for one corner: the text height plus labelPadY above and below, and the text
     * width padded by labelPadX on each side only when filled, kept 4dp above or below the point.
     * E.g. point (200, 100), text 30 wide and 12 tall, labelPadY 3 px, 4dp as 4 px and position 17
     * give left 170, right 200, top 78, bottom 96. Returns null unless the whole box lies inside
     * fullRect.
     */
    private RectF measureLabel(Paint paint, String text, PointF point, int position, boolean filled) {
        float labelHeight = Util.getTextHeight(paint);
        float labelWidth = paint.measureText(text) + (filled ? labelPadX * 2 : 0);

        labelHeight = labelHeight + labelPadY * 2;

        boolean left = (position & 1) == 1;
        boolean top = (position & 16) == 16;

        RectF bounds = new RectF();
        if (left) {
            bounds.left = point.x - labelWidth;
        } else {
            bounds.left = point.x;
        }
        bounds.right = bounds.left + labelWidth;

        if (top) {
            bounds.top = point.y - labelHeight - Util.dp2px(4F);
        } else {
            bounds.top = point.y + Util.dp2px(4F);
        }
        bounds.bottom = bounds.top + labelHeight;


        if (fullRect.contains(bounds)) {
            return bounds;
        } else {
            return null;
        }
    }

    private Paint createLabelPaint(int color) {
        Paint paint = new Paint(labelPaint);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private Paint createStrokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Util.dp2px(1F));
        paint.setColor(color);
        return paint;
    }

    /**
     * Used for the vertical guide lines, at alpha 76 of 255.
     */
    private void initGridPaint() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor("#333333"));
        gridPaint.setStrokeWidth(Util.dp2px(1F));
        gridPaint.setAlpha(76);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    private Paint createSeriesPaint(LineSeries line) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(line.getColor());
        paint.setStrokeWidth(Util.dp2px(2F));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * The gradient runs straight down along bounds.left, so only the top and bottom of bounds
     * affect it.
     */
    private LinearGradient createGradient(RectF bounds, int startColor) {
        int[] colors = new int[]{startColor, Color.WHITE};
        return new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, null, Shader.TileMode.CLAMP);
    }


    /**
     * Applied to the label paints built in the next onDraw; this call does not itself redraw.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
