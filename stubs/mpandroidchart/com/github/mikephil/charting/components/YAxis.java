// Stand-in for MPAndroidChart v3.0's YAxis (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
