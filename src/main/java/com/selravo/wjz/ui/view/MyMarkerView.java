/*
 * Chart marker that shows the highlighted entry's y value in a padded, centred text view added to
 * the marker.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.selravo.wjz.utils.NumberUtils;

/**
 * 折线图选中点上方的数值提示；支出图用红色，其他用蓝色（与折线同色）
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvContent.setGravity(Gravity.CENTER);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        tvContent.setPadding(padding, padding, padding, padding);
        addView(tvContent);
    }

    public void setTvContentColor(boolean isCost) {
        // Sets the text colour only; until it is called the text keeps the TextView default
        // colour.
        tvContent.setTextColor(Color.parseColor(isCost ? "#ff5a5b" : "#41a1db"));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the superclass call, which measures and lays out the marker with
        // the new value.
        tvContent.setText(NumberUtils.formatTwoDecimals(e.getY()));
        super.refreshContent(e, highlight);
    }
}
