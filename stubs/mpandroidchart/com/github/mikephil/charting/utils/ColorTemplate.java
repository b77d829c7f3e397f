// Stand-in for MPAndroidChart v3.0's ColorTemplate (com.github.mikephil.charting, not served by any registry).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
