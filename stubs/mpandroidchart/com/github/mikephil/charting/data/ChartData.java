// Stand-in for MPAndroidChart v3.0's ChartData (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> dataSets;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Nothing is cached from the values, so the next draw shows them. */
    public void notifyDataChanged() {
    }

    /** Size in dp; 0 draws no values. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
