/*
 * Static data binding adapters that map custom layout attributes onto setters of the home screen's
 * chart and layout widgets. The generated binding code calls each adapter with the bound value of
 * its attribute, and the adapter forwards that value to the widget.
 */
package com.selravo.wjz.home.binding;

import android.databinding.BindingAdapter;

import com.selravo.wjz.home.vm.TrendChartViewModel;
import com.selravo.wjz.home.widget.CustomLineChartLayout;
import com.selravo.wjz.home.widget.CustomPieChartLayout;
import com.selravo.wjz.home.widget.CustomRectImageView;
import com.selravo.wjz.home.widget.OverlayRelativeLayout;
import com.lanrovan.wjz.databinding.ObservableString;

import java.util.List;

public class DataBindingAdapters {


    @BindingAdapter("bg_color")
    public static void bindBackgroundColor(CustomRectImageView view, int color) {
        view.setBackgroundColor(color);
    }

    @BindingAdapter("chart_items")
    public static void bindChartItems(CustomPieChartLayout layout,
                                      List<? extends CustomPieChartLayout.IPieChartItem> items) {

        layout.setPieItems(items);
    }

    @BindingAdapter("chart_center_text")
    public static void bindChartCenterText(CustomPieChartLayout layout, ObservableString string) {
        // A null ObservableString leaves the current center text as it is rather than clearing it.
        if(string != null) {
            layout.setCenterText(string.getValue());
        }
    }


    @BindingAdapter("chart_vm")
    public static void bindChartVm(CustomLineChartLayout layout, TrendChartViewModel vm) {
        // With a null view model nothing is applied; otherwise fill, title, color and items are
        // all copied from the same vm in one pass.
        if(vm != null) {
            layout.setLineFillDrawable(vm.fillDrawable);
            layout.setLineName(vm.chartTitle);
            layout.setLineColor(vm.lineColor);
            layout.setItems(vm.items);
        }
    }


    @BindingAdapter("longPressed")
    public static void bindLongPressed(OverlayRelativeLayout layout, boolean enable) {
        layout.setLongPressEnable(enable);

    }



}
