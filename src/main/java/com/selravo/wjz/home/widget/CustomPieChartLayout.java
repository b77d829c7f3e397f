/*
 * Wraps an MPAndroidChart pie chart, inflated from a layout together with center labels and a
 * no-data view, and turns a list of IPieChartItem values into colored slices. setPieItems hands
 * the list to bindChartData, which rebuilds the chart, clears every item's selected flag and then
 * tells the listener the chart is ready. Each slice carries its item as entry data, so the chart's
 * selection callbacks can map a slice back to its item and report which item became selected and
 * which was dropped.
 */
package com.selravo.wjz.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.selravo.wjz.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图自定义布局
 */

public class CustomPieChartLayout extends LinearLayout implements OnChartValueSelectedListener {
    private Context context;
    // 中间显示文字文字
    private TextView centerTextView;
    // 中间显示金额
    private TextView centerAccountView;
    // 显示无数据
    private TextView noDataView;
    // 饼状图容器
    private LinearLayout chartContainer;
    // 饼状图
    private PieChart pieChart;

    /**
     * Item last reported as selected through the listener, or null. It is compared by identity in
     * onValueSelected, so selecting the same slice again sends no callback.
     */
    private Object selectedItem;
    // 饼状图事件监听
    private OnPieChartItemSelectedListener itemSelectedListener;

    private LayoutInflater inflater;

    public CustomPieChartLayout(Context context) {
        this(context, null);
    }

    public CustomPieChartLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist and the chart is configured before any
     * setter can run.
     */
    public CustomPieChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        initChart();
    }

    /**
     * Unchecked cast: the caller's target type decides T, so an id paired with the wrong view type
     * fails with ClassCastException at the assignment.
     */
    private <T extends View> T findChildView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * 数据图初始化
     */
    private void initChart() {
        // Inflating with this as root adds the layout's views as children of this LinearLayout,
        // and the findChildView lookups below depend on that.
        this.inflater.inflate(R.layout.view_pie_chart, this);
        this.chartContainer = findChildView(R.id.ll_layout);
        this.noDataView = findChildView(R.id.tv_nodata);
        this.pieChart = findChildView(R.id.pc_chart);
        this.centerTextView = findChildView(R.id.tv_chart_center);
        this.centerAccountView = findChildView(R.id.tv_chart_account);

        pieChart.setNoDataText("");
        pieChart.setFocusable(true);
        // With touch disabled, the chart's own tap handling does not run.
        pieChart.setTouchEnabled(false);
        // hide description
        pieChart.getDescription().setEnabled(false);
        // no labels next to the value
        pieChart.setDrawEntryLabels(false);
        // The hole radius set below is a percentage of the chart radius: the ratio of two
        // dimension resources times 100. For example, 252 px over 300 px gives 84.
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        // set the size of the hole
        pieChart.setHoleRadius(context.getResources().getDimensionPixelSize(R.dimen.dp_84) /
                (float) context.getResources().getDimensionPixelSize(R.dimen.dp_100) * 100);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // This is the text the chart draws itself; the center labels from the inflated layout are
        // separate views handled by setCenterText.
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.color_333333));
        pieChart.setCenterTextSize(14);

        // hide legend
        pieChart.getLegend().setEnabled(false);

        // Selection callbacks come back to onValueSelected and onNothingSelected in this class.
        pieChart.setOnChartValueSelectedListener(this);

    }

    /**
     * 控制饼图显示
     *
     * @param isVisible true, 显示饼图, false, 隐藏饼图
     */
    private void setChartVisible(boolean isVisible) {
        // Only the chart is hidden; noDataView and chartContainer keep their current visibility.
        pieChart.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Null or empty text hides both center labels. Otherwise both are shown and the text goes into
     * centerAccountView only, leaving centerTextView's text as it was.
     */
    public void setCenterText(CharSequence text) {
        if (text == null || TextUtils.isEmpty(text.toString())) {
            centerTextView.setVisibility(GONE);
            centerAccountView.setVisibility(GONE);
        } else {
            centerTextView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(text.toString())) {
                centerAccountView.setVisibility(GONE);
            } else {
                centerAccountView.setVisibility(VISIBLE);
                centerAccountView.setText(text);
            }
        }
    }

    public void setCenterTextColor(int colorId) {
        // The argument is passed straight to setTextColor, so it is taken as a color int. Only
        // centerTextView is affected.
        centerTextView.setTextColor(colorId);
    }

    /**
     * 启动加载饼状图数据
     */
    public void setPieItems(List<? extends IPieChartItem> list) {
        // The empty Flowable completes as soon as it is subscribed, and doOnComplete runs
        // bindChartData at that point. The Action lambda allows bindChartData to declare a checked
        // exception.
        Flowable.empty().doOnComplete(() -> bindChartData(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 绑定饼状图
     */
    private void bindChartData(List dataList) throws Exception {
        // A null or empty list only hides the chart; the previous data and selectedItem are left
        // in place.
        if (dataList == null || dataList.size() == 0) {
            setChartVisible(false);
        } else {
            // The old data and the remembered selection are cleared first, so an item from the
            // previous list is never reported as deselected after the rebind.
            pieChart.clear();
            selectedItem = null;
            setChartVisible(true);

            List<PieEntry> entries = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();

            for (int i = 0; i < dataList.size(); i++) {
                IPieChartItem item = (IPieChartItem) dataList.get(i);
                // The item is stored as the entry's data, and onValueSelected reads it back with
                // getData. The labels are empty because entry labels are not drawn.
                entries.add(new PieEntry(item.getItemValue(), "", item));
                colors.add(item.getItemColor());
                item.setSelected(false);
            }

            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);

            dataSet.setSelectionShift(5f);
            // The extra color comes after the per-item colors, so slice i still takes the color of
            // item i.
            colors.add(ColorTemplate.getHoloBlue());
            dataSet.setColors(colors);

            PieData pieData = new PieData(dataSet);
            pieData.setValueFormatter(new PercentFormatter());
            // A value text size of 0 keeps the slice values from showing.
            pieData.setValueTextSize(0f);
            pieChart.setData(pieData);
            pieChart.invalidate();

            // The listener is called after setData and invalidate, so the chart already holds the
            // new data when it runs.
            if (itemSelectedListener != null) {
                itemSelectedListener.onPieChartInitFinish();
            }
        }
    }

    public void setOnPieChartItemSelectedListener(OnPieChartItemSelectedListener itemListener) {
        this.itemSelectedListener = itemListener;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // With no listener set, selections are neither reported nor remembered in selectedItem.
        if (itemSelectedListener != null) {
            Object obj = e.getData();
            if (obj == selectedItem) {
                return;
            }
            // The newly selected item is reported before the previous one is reported as
            // deselected.
            if (obj instanceof IPieChartItem) {
                IPieChartItem item = (IPieChartItem) obj;
                itemSelectedListener.onItemSelected(item, true);
            }

            if (selectedItem instanceof IPieChartItem) {
                IPieChartItem lastItem = (IPieChartItem) selectedItem;
                itemSelectedListener.onItemSelected(lastItem, false);
            }
            selectedItem = obj;
        }
    }

    @Override
    public void onNothingSelected() {
        // Clearing the highlight reports the remembered item as deselected and then forgets it.
        if (selectedItem != null && selectedItem instanceof IPieChartItem) {
            IPieChartItem lastItem = (IPieChartItem) selectedItem;
            itemSelectedListener.onItemSelected(lastItem, false);
        }
        selectedItem = null;
    }

    /**
     * Describes a slice: its value sets the slice's share and its color sets the slice color. The
     * selected flag is reset to false on every non-empty bind.
     */
    public interface IPieChartItem {
        float getItemValue();

        int getItemColor();

        boolean isSelected();

        void setSelected(boolean isSelected);
    }

    /**
     * isSelected is true for the newly selected item and false for the item it replaced.
     * onPieChartInitFinish runs after each non-empty bind.
     */
    public interface OnPieChartItemSelectedListener<T extends IPieChartItem> {
        void onItemSelected(T item, boolean isSelected);

        void onPieChartInitFinish();
    }

}
