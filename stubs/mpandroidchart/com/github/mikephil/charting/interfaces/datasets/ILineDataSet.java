// Stand-in for MPAndroidChart v3.0's ILineDataSet (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();

    int getColor();
}
