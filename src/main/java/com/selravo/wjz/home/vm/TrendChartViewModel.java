package com.selravo.wjz.home.vm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.selravo.wjz.home.entity.ConsumeTredItemEntity;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.ui.tint.TintHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the consume-trend chart draws: one amount per day of the month as a line in the theme
 * color, filled with a fading shade of it, named after expense or income.
 */
public class TrendChartViewModel {

    public String chartTitle;
    public int lineColor;
    public Drawable fillDrawable;
    public List<ConsumeTredItemEntity> items = new ArrayList<>();

    /**
     * The colors come from the current theme, so the context is not kept.
     */
    public TrendChartViewModel(Context context) {
    }

    public void bindData(ConsumeTredDATA data) {
        chartTitle = data.isExpense() ? "支出" : "收入";
        lineColor = TintHelper.getThemeColor();
        int top = Color.argb(0x66, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor));
        fillDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{top, Color.TRANSPARENT});
        items.clear();
        if (data.getConsume_record_list() != null) {
            items.addAll(data.getConsume_record_list());
        }
    }
}
