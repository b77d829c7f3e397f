/*
 * A single data point: its x and y values in data units, the screen position the view computes
 * from them, and the texts and colour used for its end marker and labels.
 */
package com.selravo.wjz.budget.chart;

import android.graphics.PointF;

public class ChartPoint {
    private float xValue;
    private float yValue;
    /**
     * Null until the view maps the point after layout; the drawing code reads it for the last
     * point of each series.
     */
    private PointF screenPoint;
    private String xLabel;
    private int color;
    private String valueLabel;

    public ChartPoint(float x, float y){
        xValue = x;
        yValue = y;
    }

    public void setScreenPoint(PointF screenPoint) {
        this.screenPoint = screenPoint;
    }

    public float getXValue() {
        return xValue;
    }

    public float getYValue() {
        return yValue;
    }

    public PointF getScreenPoint() {
        return screenPoint;
    }

    public String getXLabel() {
        return xLabel;
    }

    public void setXLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
