/*
 * Hosts an MPAndroidChart LineChart for the statistics screen and fills it either with three lines
 * of income, cost and surplus per item or with one filled line of daily amounts across a month.
 * initView inflates the layout and sets up the marker, legend, bottom x axis and hidden y axes.
 * For the daily chart, setData_lineChart_UserSheetInfoClass_before_formatTime lists the month's
 * days, merges the given amounts onto them by time string, installs a day-number axis formatter
 * and draws one data set. Both data paths replace values in the existing data sets when the chart
 * already holds data, instead of building new sets.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selravo.wjz.R;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.model.view.VMonthCompareItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 统计页面的折线图
 */
public class LineChartLayout extends LinearLayout {

    private LinearLayout        chartContainer;             // 图表的布局

    private LineChart           chart;

    /**
     * Day label for x index 0 and month length used to wrap labels; both are read by the formatter
     * from initDateRange each time labels are drawn.
     */
    private int                 startDay = 1;
    private int                 daysInMonth = 30;

    /**
     * Days of the month most recently charted, after merging with amounts.
     */
    private List<UserSheetInfoClass>    monthlyItems;
    private Context context;

    public LineChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public LineChartLayout(Context context) {
        this(context, null);
    }

    public LineChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initialize the view
     *
     * @param context context
     */
    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.line_chart_layout, this);
        chartContainer = (LinearLayout) v.findViewById(R.id.ll_layout);
        chart          = (LineChart) v.findViewById(R.id.lines_chart);
        // no text when there is no data
        chart.setNoDataText("");
        // marker shown for highlighted values
        MyMarkerView mv = new MyMarkerView(this.context, R.layout.layout_marker);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv);
        chart.getDescription().setEnabled(false);
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.animateX(1000);
        // Scaling is turned off while touch stays on, leaving touches for highlighting values with
        // the marker.
        chart.setScaleEnabled(false);
        // get the legend
        Legend l = chart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setTextColor(ContextCompat.getColor(this.context, R.color.color_999999));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        // Both y axes are hidden; only the x axis labels are drawn.
        chart.getAxisLeft().setEnabled(false);

        chart.getAxisRight().setEnabled(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns the zero-based x index into a one-based label: index 0 shows 1.
                // configureLegendAndAxis and initDateRange replace this formatter.
                return "" + ((int) value + 1);
            }
        });
    }


    public void setHighHeight() {
        // The height is then replaced by the fixed dimension, and the container's previous layout
        // params are discarded.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        // getDimension returns pixels as a float, and the cast drops any fraction.
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.two_hundred_and_eighteen_dp);
        chartContainer.setLayoutParams(layoutParams);
    }


    /**
     * 设置图例和坐标轴的属性
     */
    public void configureLegendAndAxis() {
        // get the legend
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // Centred with black text here, unlike the left-aligned grey legend set up in initView.
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // Labels now read as months: index 2 gives 3 followed by the month string.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + 1 + context.getResources().getString(R.string.month);
            }
        });

        setHighHeight();
    }

    /**
     * set the LineChart datas
     */
    public void setData_lineChart_for_three(List<VMonthCompareItem> vMonthCompareItems) {

        ArrayList<Entry> values      = new ArrayList<>();
        ArrayList<Entry> outcomeData = new ArrayList<>();
        ArrayList<Entry> lastData    = new ArrayList<>();

        if (vMonthCompareItems != null) {
            // Item i becomes x=i on each of the three lines, so the lists stay aligned by index; a
            // null list yields three empty lines.
            for (int i = 0; i < vMonthCompareItems.size(); i++) {
                VMonthCompareItem vMonthCompareItem = vMonthCompareItems.get(i);
                values.add(new Entry(i, (float) vMonthCompareItem.getIncome(), "income"));
                outcomeData.add(new Entry(i, (float) vMonthCompareItem.getCash(), "cost"));
                lastData.add(new Entry(i, (float) vMonthCompareItem.getSurplus(), "last"));
            }
        }

        // When data exists, its first three data sets are taken to be income, cost and surplus in
        // that order, as the else branch creates them, and only their values are replaced, keeping
        // colors and labels.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {

            LineDataSet incomeSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            LineDataSet costSet   = (LineDataSet) chart.getData().getDataSetByIndex(1);
            LineDataSet lastSet   = (LineDataSet) chart.getData().getDataSetByIndex(2);

            incomeSet.setValues(values);
            costSet.setValues(outcomeData);
            lastSet.setValues(lastData);
            // updates the data object
            chart.getData().notifyDataChanged();

            // let the chart know it's data changed
            chart.notifyDataSetChanged();
        } else {

            LineDataSet incomeSet = new LineDataSet(values, context.getResources().getString(R.string.income));
            incomeSet.setColor(Color.parseColor("#40c1aa"));            // 设置折线的颜色
            incomeSet.setCircleColor(Color.parseColor("#40c1aa"));            // 设置端点的颜色
            incomeSet.setLineWidth(2f);                                    // 设置折线的宽度
            incomeSet.setCircleRadius(3f);
            incomeSet.setFillAlpha(65);
            incomeSet.setDrawCircleHole(true);
            // All three sets share width, circle size, fill alpha and cubic Bezier smoothing,
            // differing only in color and label.
            incomeSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


            LineDataSet costSet = new LineDataSet(outcomeData, context.getResources().getString(R.string.cash));
            costSet.setColor(Color.parseColor("#ff5a5b"));            // 设置折线的颜色
            costSet.setCircleColor(Color.parseColor("#ff5a5b"));            // 设置端点的颜色
            costSet.setLineWidth(2f);                                    // 设置折线的宽度
            costSet.setCircleRadius(3f);
            costSet.setFillAlpha(65);
            costSet.setDrawCircleHole(true);
            costSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            LineDataSet lastSet = new LineDataSet(lastData, context.getResources().getString(R.string.last));
            lastSet.setColor(Color.parseColor("#41a1db"));            // 设置折线的颜色
            lastSet.setCircleColor(Color.parseColor("#41a1db"));            // 设置端点的颜色
            lastSet.setLineWidth(2f);                                    // 设置折线的宽度
            lastSet.setCircleRadius(3f);
            lastSet.setFillAlpha(65);
            lastSet.setDrawCircleHole(true);
            lastSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            // create a data object with the datasets
            LineData data = new LineData(incomeSet, costSet, lastSet);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(0f);

            // set data
            chart.setData(data);
        }
        chart.invalidate();
    }

    /**
     * @param name name
     * @param color color
     * @param timeAndCash 用于填充x 与 y轴, 只需要处理CASH
     * @param isCostChart 图表的面积 背景颜色等
     */
    private void drawLineChart(String name, int color, List<UserSheetInfoClass> timeAndCash, boolean isCostChart) {
        // Nothing is drawn for a null or empty list, so the chart keeps whatever it showed before.
        if (timeAndCash == null || timeAndCash.size() == 0) {
            return;
        }
        //设置填充数据
        ArrayList<Entry> values = new ArrayList<>();

        if (timeAndCash != null) {
            for (int i = 0; i < timeAndCash.size(); i++) {
                // One point per day in list order: x is the day's position, y is its cash as a
                // float.
                values.add(new Entry(i, timeAndCash.get(i).getCash().floatValue()));
            }
        }

        // On reuse only the values of data set 0 change; name, color and isCostChart are ignored,
        // so fill and marker colors stay as first set.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, name);
            set1.setColor(color);
            set1.setValueTextColor(ContextCompat.getColor(context, R.color.color_999999));
            set1.setCircleColor(color);
            set1.setFillColor(color);
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            // 设置提示的颜色
            ((MyMarkerView) chart.getMarker()).setTvContentColor(isCostChart);

            set1.setCircleColorHole(color);
            set1.setValueTextSize(14f);
            set1.setDrawCircleHole(true);
            set1.setDrawFilled(true);
            // Gradient fill drawables are used from API level 18; older versions fall back to the
            // solid line color.
            if (Utils.getSDKInt() >= 18) {
                if (isCostChart) {
                    set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_red));
                } else {
                    set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_green));
                }
            } else {
                set1.setFillColor(color);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextSize(0.0f);

            chart.setData(data);
        }
        chart.invalidate();
    }



    /**
     * Builds a fresh item for each entry of monthlyItems carrying only its time string, then
     * copies cash from any cashDatas item with an equal time string; if several match, the last
     * one wins, and unmatched days keep whatever cash a new UserSheetInfoClass starts with. Output
     * length and order always follow monthlyItems, a null cashDatas gives items without copied
     * cash, and each day scans the whole cashDatas list.
     */
    public List<UserSheetInfoClass> mergeCashByTime(List<UserSheetInfoClass> monthlyItems , List<UserSheetInfoClass> cashDatas){
        List<UserSheetInfoClass> mergeCashList = new ArrayList<UserSheetInfoClass>();
        for (int i = 0; i < (monthlyItems.size()) ; i++) {
            UserSheetInfoClass sheetInfoClass = new UserSheetInfoClass();
            sheetInfoClass.setTimeString(monthlyItems.get(i).getTimeString());
            if(cashDatas != null){
                //当天有花费则显示
                for (int j = 0 ; j < cashDatas.size() ; j++){
                    if(sheetInfoClass.getTimeString().equals(cashDatas.get(j).getTimeString())){
                        sheetInfoClass.setCash(cashDatas.get(j).getCash());
                    }
                }
            }
            mergeCashList.add(sheetInfoClass);
        }


        return mergeCashList;
    }

    /**
     * 使用传入的名称作为类型name
     * @param nameType name type
     * @param color color
     * @param timeAndCash 用于填充x 与 y轴, 只需要处理CASH
     * @param isCostChart 图表的面积 背景颜色等
     */
    public void setData_lineChart_UserSheetInfoClass_before_formatTime( String nameType, int color, List<UserSheetInfoClass> timeAndCash, long firstTime, boolean isCostChart) {
        // Pins the y range to start at zero on both axes, even though neither axis is drawn.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);

        //先确定当月的起止日期,再把 timeAndCash 的金额填到每一天上,没有数据的天为0
        long monthStartDate = DateHelper.getMonthStartTime(firstTime);
        long monthEndDate = DateHelper.getMonthEndTime(firstTime);
        monthlyItems = new ArrayList<>();
        monthlyItems = DateHelper.listDaysBetween(new Date(monthStartDate), new Date(monthEndDate));

        // Runs before the merge and draw so the new x axis formatter is in place when the chart
        // redraws.
        initDateRange(monthStartDate);

        // The field ends up holding the merged days, one per listed day of the month, with the
        // given amounts filled in by time string.
        monthlyItems = mergeCashByTime(monthlyItems,timeAndCash);
        drawLineChart(nameType, color, monthlyItems, isCostChart);
    }


    private void initDateRange(long monthStartDate) {
        //x 轴标签从当前账本自定义的月起始日开始
        if (PresenterController.getInstance().getCurrentSheet() != null) {
            // Without a current sheet, startDay keeps its previous value, 1 on first use.
            startDay = PresenterController.getInstance().getCurrentSheet().getBegin_of_month();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthStartDate);
        // Length of the calendar month containing monthStartDate, e.g. 31 for a start in January.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 超过当月天数后从 1 号重新计数
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With startDay 25 and a 31-day month, index 0 shows 25, index 6 shows 31 and
                // index 7 wraps to 32-31=1; only one wrap is applied.
                int    day = (int)value+ startDay;
                if(day > daysInMonth){
                    day = day-daysInMonth;
                    return String.valueOf(day);
                }else {
                    return String.valueOf(day);
                }
            }
        });

    }
}
