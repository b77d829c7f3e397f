/*
 * Wraps an MPAndroidChart LineChart that fills this frame and has its description, legend and
 * scaling turned off. Callers set the fill drawable, line name and color, then call setItems,
 * which builds one data set from them. Changing those settings afterwards shows only once setItems
 * runs again.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.selravo.wjz.home.entity.ConsumeTredItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the consume-trend card: day of the month on x, the day's amount on y.
 */
public class CustomLineChartLayout extends FrameLayout {

    private final LineChart lineChart;
    private Drawable fillDrawable;
    private String lineName;
    private int lineColor;

    public CustomLineChartLayout(Context context) {
        this(context, null);
    }

    public CustomLineChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The chart is built in code, so attrs reach only the frame and not the chart.
        lineChart = new LineChart(context);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleEnabled(false);
        addView(lineChart, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLineFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setLineName(String name) {
        lineName = name;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * Draws the items with the fill, name and color set before.
     */
    public void setItems(List<ConsumeTredItemEntity> items) {
        List<Entry> entries = new ArrayList<>();
        // x counts from 1 by list position: a 30-item list spans x 1 to 30. x equals the day only
        // when the list holds one item per day, starting on the first. Each entity rides along as
        // its entry's data.
        for (int i = 0; i < items.size(); i++) {
            entries.add(new Entry(i + 1, (float) items.get(i).getDate_cash(), items.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(entries, lineName);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(lineColor);
        // The area under the line is filled only when a drawable was set; with null, only the line
        // is drawn.
        dataSet.setDrawFilled(fillDrawable != null);
        dataSet.setFillDrawable(fillDrawable);
        // Replaces any earlier data; invalidate redraws the chart with the new set.
        lineChart.setData(new LineData(dataSet));
        lineChart.invalidate();
    }
}
