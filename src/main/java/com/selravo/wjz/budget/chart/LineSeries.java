/*
 * Holds one plotted line: its points, colours, paint and display flags. setType presets the dash,
 * fill, end-point, guide and label flags together, and getPath turns the points' screen positions
 * into a polyline for the view to stroke.
 */
package com.selravo.wjz.budget.chart;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class LineSeries {

    private List<ChartPoint> points = new ArrayList<ChartPoint>();
    private int color;
    /**
     * Top colour of the vertical fill gradient, which fades to white at the plot bottom.
     */
    private int gradientColor;
    private Path path;
    /**
     * Created by the view on first draw and kept, so a dash effect added to it stays for later
     * frames.
     */
    private Paint paint;
    private boolean endPointVisible;
    private boolean guideVisible;
    /**
     * 1 makes the view fill the area under the line; any other value draws no fill.
     */
    private int fillMode;
    /**
     * 1 makes the view draw the line dashed.
     */
    private int dashMode;
    private int type;
    private boolean labelVisible;

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public List<ChartPoint> getPoints() {
        return points;
    }

    public void setPoints(List<ChartPoint> points) {
        this.points = points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDashMode() {
        return dashMode;
    }

    public void setDashMode(int dashMode) {
        this.dashMode = dashMode;
    }

    public int getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int gradientColor) {
        this.gradientColor = gradientColor;
    }

    /**
     * Reuses one Path object and resets it on every call, so the returned path only holds until
     * the next call. Points without a screen position are skipped; the first point starts the
     * figure and the rest extend it.
     */
    public Path getPath() {
        if (path == null) {
            path = new Path();
        }
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            ChartPoint chartPoint = points.get(i);
            PointF pointF = chartPoint.getScreenPoint();
            if (pointF != null) {
                if (i == 0) {
                    path.moveTo(pointF.x, pointF.y);
                } else {
                    path.lineTo(pointF.x, pointF.y);
                }
            }
        }

        return path;
    }

    public ChartPoint getLastPoint() {
        if (points != null && points.size() > 0)
            return points.get(points.size() - 1);
        return null;
    }

    public ChartPoint getFirstPoint() {
        if (points != null && points.size() > 0)
            return points.get(0);
        return null;
    }


    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public boolean isEndPointVisible() {
        return endPointVisible;
    }

    public void setEndPointVisible(boolean endPointVisible) {
        this.endPointVisible = endPointVisible;
    }

    public boolean isGuideVisible() {
        return guideVisible;
    }

    public void setGuideVisible(boolean guideVisible) {
        this.guideVisible = guideVisible;
    }

    public int getType() {
        return type;
    }

    /**
     * Types 0 and 2 set the same flags: a solid, filled line with the end point, guide and label
     * shown. Type 1 gives a dashed, unfilled line with all three hidden. Any other value only
     * stores the type and leaves the flags as they were.
     */
    public void setType(int type) {
        this.type = type;

        if (type == 0) {
            setDashMode(0);
            setFillMode(1);
            setEndPointVisible(true);
            setGuideVisible(true);
            setLabelVisible(true);
        } else if (type == 1) {
            setDashMode(1);
            setFillMode(0);
            setGuideVisible(false);
            setEndPointVisible(false);
            setLabelVisible(false);
        } else if (type == 2) {
            setDashMode(0);
            setFillMode(1);
            setEndPointVisible(true);
            setGuideVisible(true);
            setLabelVisible(true);
        }
    }

    /**
     * A null list and an empty list both count as empty, and drawSeries skips such a series.
     */
    public boolean isEmpty() {
        return points == null || points.size() == 0;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }
}
