/*
 * Wraps an MPAndroidChart donut chart that shows categories as slices, with a no-data panel
 * swapped in when there is nothing to show. setData is the main entry. It handles the empty case,
 * colours the centre text by the isOut flag and folds lists longer than five into four slices plus
 * an "other" slice. setDatainvalidateView then builds the entries, gives each item a palette
 * colour and totals the cash. Slice taps come back through onValueSelected, which shows the
 * slice's share of totalCash in the centre and forwards the tap to the optional
 * OnChartValueSelectedListenerView.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.selravo.wjz.R;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class PieChartLayout extends LinearLayout implements OnChartValueSelectedListener {
    LinearLayout chartContainer;
    LinearLayout noDataLayout;
    TextView noDataText;

    PieChart pieChart;
    private Context context;
    /**
     * Symbol for the currency code from PresenterController, resolved once when the view is built.
     */
    String currencySymbol;
    /**
     * Callbacks for the hosting screen: chart selection and clearing are forwarded here, and
     * setListItem receives the exact list drawn (after any merge), with a colour already set on
     * each item.
     */
    public interface OnChartValueSelectedListenerView {
        public void onselectView(Entry src, Highlight dst);

        public void onNothingSelected();

        public void setListItem(List<UserCatelogNameIconCount> data);
    }

    /**
     * Optional: every use checks for null, and onNothingSelected also skips its centre-text reset
     * when this is unset.
     */
    private OnChartValueSelectedListenerView chartListener;

    public void setOnChartValueSelectedListenerView(OnChartValueSelectedListenerView listener) {
        this.chartListener = listener;
    }

    public PieChartLayout(Context context) {
        this(context, null);
    }

    public PieChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The palettes are filled only after inflation; setDatainvalidateView indexes them, so it
        // cannot run before construction completes.
        initView(this.context);
        initColors();
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentRoot = mInflater.inflate(R.layout.pie_chart_layout, this);
        chartContainer = (LinearLayout) contentRoot.findViewById(R.id.ll_layout);
        noDataLayout = (LinearLayout) contentRoot.findViewById(R.id.rl_nodata);
        noDataText = (TextView) contentRoot.findViewById(R.id.tv_nodata);
        // The view starts on the chart side; showNoData and showChart toggle the two views as a
        // pair.
        noDataLayout.setVisibility(View.GONE);
        pieChart = (PieChart) contentRoot.findViewById(R.id.pc_chart);
        // Empty text stops the chart drawing its own placeholder when it has no data, because the
        // no-data panel takes that role.
        pieChart.setNoDataText("");
        pieChart.setFocusable(true);
        pieChart.setTouchEnabled(true);
        pieChart.getDescription().setEnabled(false);
        // Entry labels are off, the legend is disabled below and the value text is later shrunk to
        // size 0, so slices carry no text; the centre text and the host's list identify them.
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(58f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextColor(ContextCompat.getColor(this.context, R.color.color_333333));
        pieChart.setCenterTextSize(14f);
        pieChart.getLegend().setEnabled(false);
        // Currency.getInstance throws for a code it does not recognise, so a bad currency from
        // PresenterController makes construction fail here.
        currencySymbol = Currency.getInstance(PresenterController.getInstance().getCurrency()).getSymbol();
    }

    /**
     * Replaces the container's layout params: the width matches the parent and the height is the
     * two_hundred_and_eighteen_dp dimension.
     */
    public void setHighHeight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = (int) context.getResources().getDimension(R.dimen.two_hundred_and_eighteen_dp);
        chartContainer.setLayoutParams(params);
    }

    public void setCenterText(SpannableString spannableString) {
        pieChart.setCenterText(spannableString);
    }

    /**
     * The colour argument goes to the transparent circle around the hole, not to the text; the
     * text colour comes from initView or setData.
     */
    public void setCenterText(String centerText, int centerTextColor) {
        pieChart.setCenterText(centerText);
        pieChart.setTransparentCircleColor(centerTextColor);
    }

    /**
     * Only the visibilities and the message change; the chart data, totalCash and the selection
     * listener are left as they were.
     */
    public void showNoData(boolean isOut) {
        noDataLayout.setVisibility(View.VISIBLE);
        if (isOut) {
            noDataText.setText(getResources().getString(R.string.no_out_data));
        } else {
            noDataText.setText(getResources().getString(R.string.no_in_data));
        }
        pieChart.setVisibility(View.GONE);
    }

    public void showChart() {
        noDataLayout.setVisibility(View.GONE);
        pieChart.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty input stops at the no-data panel without calling pieChart.setData, so any
     * earlier data stays attached but hidden.
     */
    public void setData(List<UserCatelogNameIconCount> data, boolean isOut) {
        if (data == null || data.size() == 0) {
            showNoData(isOut);
            return;
        }
        if (isOut) {
            pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.color_ff5a5b));
        } else {
            pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.color_40c1aa));
        }

        List<UserCatelogNameIconCount> list = data;
        // Example: seven items with cash 50, 30, 20, 10, 5, 3, 2 become 50, 30, 20, 10 plus an
        // "other" slice of 10. Exactly five items are drawn unmerged. Merging goes by position, so
        // the caller's order decides which items keep their own slice.
        if (data.size() > 5) {
            list = mergeSmallSlices(data);
        }
        // The listener is registered only on this path, so a chart fed only through
        // setDatainvalidateView reports no taps to this class unless setData ran earlier.
        pieChart.setOnChartValueSelectedListener(this);
        setDatainvalidateView(list, isOut, true);
    }

    /**
     * Redraws the list as given: no merge, no change to the centre colour and no initial
     * highlight.
     */
    public void setDatainvalidateView(List<UserCatelogNameIconCount> list, boolean isOut) {
        setDatainvalidateView(list, isOut, false);
    }

    public void setDatainvalidateView(List<UserCatelogNameIconCount> list, boolean isOut, boolean showHightlight) {
        // Clears any earlier no-data state before the new data is drawn.
        showChart();
        //定义一个List
        totalCash = 0;
        ArrayList<PieEntry> entryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Holds the first slice so it can be highlighted after the loop.
        PieEntry tempEntry = null;
        //向entryList添加数据
        for (int index = 0; index < list.size(); index++) {
            UserCatelogNameIconCount catelogNameIconCount = list.get(index);
            if (index == 0) {
                tempEntry = new PieEntry((float) catelogNameIconCount.getCash(), "", catelogNameIconCount);
                entryList.add(tempEntry);
            } else
                entryList.add(new PieEntry((float) catelogNameIconCount.getCash(), "", catelogNameIconCount));
            // Colours cycle every ten slices (index 10 reuses colour 0). setColor stores each
            // slice's colour on its item so list rows match slices. The items kept by
            // mergeSmallSlices are the caller's own objects, so they change too.
            int size = adjustColorIndex(index);
            if (isOut) {
                catelogNameIconCount.setColor(pieColors[size]);
                colors.add(pieColors[size]);
            } else {
                catelogNameIconCount.setColor(reversedPieColors[size]);
                colors.add(reversedPieColors[size]);
            }

            // This total must be complete before setHightValue runs, because the first slice's
            // percentage divides by it.
            totalCash += catelogNameIconCount.getCash();
        }

        if (chartListener != null) {
            // The host gets the list before the chart refreshes, with every colour already
            // assigned.
            chartListener.setListItem(list);
        }
        PieDataSet pieDataSet = new PieDataSet(entryList, "");
        //设置扇区离中心点距离
        pieDataSet.setSliceSpace(0.0f);
        pieDataSet.setSelectionShift(5.0f);
        //给每一个扇形区设置颜色
        colors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        pieDataSet.setColors(colors);

        PieData pieChartData = new PieData(pieDataSet);

        pieChartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        // Size 0 hides the percentage labels the formatter would otherwise draw on the slices.
        pieChartData.setValueTextSize(0.0f);
        pieChart.setData(pieChartData);
        //显示初始状态（显示第一个数据）
        if (showHightlight) {
            // Example: a first slice of 50 out of a total of 120 passes 50 / 120 ≈ 0.417 to
            // StringUtil.toPercent for the centre text.
            setHightValue(tempEntry);
        }
        pieChart.invalidate();//刷新
    }

    /**
     * Highlights the entry at data-set index 0 and shows its share of totalCash in the centre; a
     * null entry, as from an empty list, does nothing.
     */
    private void setHightValue(PieEntry entry) {
        if (entry == null) {
            return;
        }
        Highlight high = new Highlight(entry.getX(), entry.getY(), 0);
        pieChart.highlightValue(high);
        pieChart.setCenterText(StringUtil.toPercent(entry.getY() / totalCash));
    }

    /**
     * Sum of cash over the slices currently drawn. Each setDatainvalidateView call resets and
     * rebuilds it, and it is the divisor for every centre percentage.
     */
    double totalCash = 0;

    /**
     * Keeps the first four items unchanged and adds the cash of all later items into one new item
     * named by R.string.other, with catelog id -1. Any input of five or more items comes out as
     * five.
     */
    private List<UserCatelogNameIconCount> mergeSmallSlices(List<UserCatelogNameIconCount> data) {
        List<UserCatelogNameIconCount> list = new ArrayList<>();

        //设置其他的
        UserCatelogNameIconCount catelogNameIconCount = new UserCatelogNameIconCount();
        catelogNameIconCount.setCatelogName(getResources().getString(R.string.other));
        catelogNameIconCount.setCatelogId(-1L);

        for (int i = 0; i < data.size(); i++) {
            if (i < 4) {
                list.add(data.get(i));
            } else {
                catelogNameIconCount.setCash(catelogNameIconCount.getCash() + data.get(i).getCash());
            }
        }

        list.add(catelogNameIconCount);

        return list;
    }

    @Override
    public void onValueSelected(Entry src, Highlight dst) {
        if (chartListener != null) {
            chartListener.onselectView(src, dst);
        }
        if (src == null) {
            return;
        }
        pieChart.setCenterText(StringUtil.toPercent(src.getY() / totalCash));
    }

    @Override
    public void onNothingSelected() {
        if (chartListener != null) {
            pieChart.setCenterText("100%");
            chartListener.onNothingSelected();
        }
    }


    private int[] pieColors;
    private int[] reversedPieColors;

    /**
     * Both arrays hold the same ten colours in opposite order, so outgoing and incoming charts
     * start from opposite ends of the palette; isOut picks the array in setDatainvalidateView.
     */
    public void initColors() {
        pieColors = new int[10];
        pieColors[0] = ContextCompat.getColor(context, R.color.color_pie_1);
        pieColors[1] = ContextCompat.getColor(context, R.color.color_pie_2);
        pieColors[2] = ContextCompat.getColor(context, R.color.color_pie_3);
        pieColors[3] = ContextCompat.getColor(context, R.color.color_pie_4);
        pieColors[4] = ContextCompat.getColor(context, R.color.color_pie_5);
        pieColors[5] = ContextCompat.getColor(context, R.color.color_pie_6);
        pieColors[6] = ContextCompat.getColor(context, R.color.color_pie_7);
        pieColors[7] = ContextCompat.getColor(context, R.color.color_pie_8);
        pieColors[8] = ContextCompat.getColor(context, R.color.color_pie_9);
        pieColors[9] = ContextCompat.getColor(context, R.color.color_pie_10);

        reversedPieColors = new int[10];
        reversedPieColors[0] = ContextCompat.getColor(context, R.color.color_pie_10);
        reversedPieColors[1] = ContextCompat.getColor(context, R.color.color_pie_9);
        reversedPieColors[2] = ContextCompat.getColor(context, R.color.color_pie_8);
        reversedPieColors[3] = ContextCompat.getColor(context, R.color.color_pie_7);
        reversedPieColors[4] = ContextCompat.getColor(context, R.color.color_pie_6);
        reversedPieColors[5] = ContextCompat.getColor(context, R.color.color_pie_5);
        reversedPieColors[6] = ContextCompat.getColor(context, R.color.color_pie_4);
        reversedPieColors[7] = ContextCompat.getColor(context, R.color.color_pie_3);
        reversedPieColors[8] = ContextCompat.getColor(context, R.color.color_pie_2);
        reversedPieColors[9] = ContextCompat.getColor(context, R.color.color_pie_1);
    }

    // wraps the slice index around the 10 available colors
    private int adjustColorIndex(int index) {
        return index % 10;
    }
}
