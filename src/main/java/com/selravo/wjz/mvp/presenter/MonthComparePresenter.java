/*
 * Shows a one-year, month-by-month comparison as a line chart above a list. onCreate wires the
 * click targets, chart and list, configures the date pager with a single "byyear" page from
 * 1990-01-01 to now, then loads the current year. Each range change stores the bounds and reruns
 * refreshData. refreshData queries UserBillService off the main thread, then refills the shared
 * list, feeds the chart and notifies the adapter. The date panel opens and closes through the
 * inherited toggle and hide helpers.
 */
package com.selravo.wjz.mvp.presenter;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.databinding.MonthCompareItemBinding;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.MonthCompareFragment;
import com.selravo.wjz.model.view.VMonthCompareItem;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.ui.recycleview.FullyLinearLayoutManager;
import com.selravo.wjz.ui.view.LineChartLayout;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthComparePresenter extends StatisticalAnalysisPresenter implements View.OnClickListener, BindingRecycleCallBack {
    LineChartLayout lineChart;
    /** The two months being compared, set when the user picks them. */
    private long chooseBeginTime;
    private long chooseEndTime;
    BindingRecycleAdapter<VMonthCompareItem> adapter;
    /**
     * The adapter is given this list, so it is refilled in place rather than replaced.
     */
    List<VMonthCompareItem> monthCompareItems = new ArrayList<>();

    public MonthComparePresenter(StatisticalAnalysisView iView) {
        super(iView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatePager();
        SlidingDatePagerView pagerView = getDatePager();

        long startTime = DateHelper.parseToMillis("19900101", "yyyyMMdd");
        long endTime = DateHelper.getCurrentTimeMillis(true);
        pagerView.setNeedIndicateLine(false);
        pagerView.setNeedContentTitleView(false);
        pagerView.setNeetTitleView(false);
        // The page key is the same one getTypeKey returns, and the third by_date label titles it.
        pagerView.addDatePage("byyear",
                getContext().getResources().getStringArray(R.array.by_date)[2], 12, startTime, endTime,
                DateHelper.getCurrentTimeMillis(true));
        pagerView.setParamsComlpate();
        loadDateRange(0);
    }

    public void initDatePager() {
        getView().getView(R.id.ll_month_compare_date).setOnClickListener(this);
        getDatePanelLayout().setOnClickListener(this);

        lineChart = (LineChartLayout) getView().getView(R.id.lc_chart);
        lineChart.configureLegendAndAxis();
        adapter = new BindingRecycleAdapter<VMonthCompareItem>(monthCompareItems, this);
        RecyclerView rlv_datalist = (RecyclerView) getView().getView(R.id.rlv_datalist);
        rlv_datalist.setNestedScrollingEnabled(false);
        rlv_datalist.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        rlv_datalist.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        // The query runs in the background, and onPostExecute applies the result on the main
        // thread, so the list, chart and adapter change only there. The Void[] cast holds because
        // execute is given a Void array, which the query ignores.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return queryMonthCompareItems((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                applyMonthCompareItems((List<VMonthCompareItem>) o);
            }

            protected List<VMonthCompareItem> queryMonthCompareItems(Void... voids) {
                return UserBillService.getInstance().listMonthCompares(chooseBeginTime, chooseEndTime);
            }

            protected void applyMonthCompareItems(List<VMonthCompareItem> list) {
                // clear then addAll keeps the list object the adapter holds. The chart and adapter
                // are updated afterwards so they read the new rows.
                monthCompareItems.clear();
                monthCompareItems.addAll(list);
                lineChart.setData_lineChart_for_three(monthCompareItems);
                adapter.notifyDataSetChanged();
            }
        }.execute(new Void[0]);
    }

    @Override
    public void loadDateRange(int position) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));
        int year = today.get(Calendar.YEAR);

        setTitleText(String.format(getContext().getString(R.string.format_year), year + ""));
        onDateRangeChanged(DateHelper.getYearStart(year).getTime(), DateHelper.getYearEnd(year).getTime());
    }

    @Override
    public void onDateRangeChanged(long beginMillis, long endMillis) {
        // Both bounds are stored before refreshData reads them in the background.
        chooseBeginTime = beginMillis;
        chooseEndTime = endMillis;
        LiveLog.logWithTag("evenlog", "mChooseBeginTime " + chooseBeginTime + " mChooseEndTime " + chooseEndTime + " ");
        refreshData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_month_compare_date:
                // Tapping the date header toggles the panel; tapping the panel itself hides it.
                toggleDatePanel(R.id.ll_month_compare_time, R.id.iv_month_compare_date);
                break;
            case R.id.ll_month_compare_time:
                hideDatePanelIfShown();
                break;
        }
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VMonthCompareItem item = monthCompareItems.get(position);
        // Sets the item as the row's binding variable and executes pending bindings at once, so a
        // recycled row does not show the previous item's values.
        holder.getBinding().setVariable(7, item);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_month_compare_item, parent, false);
        MonthCompareItemBinding binding = DataBindingUtil.bind(view);
        return new BindingHolder<>(view, binding, monthCompareItems, null);
    }

    @Override
    public int getViewType(int position) {

        // Every row uses one layout, so there is a single view type.
        return 0;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected LinearLayout getDatePanelLayout() {
        return ((LinearLayout) getView().getView(R.id.ll_month_compare_time));
    }

    @Override
    protected SlidingDatePagerView getDatePager() {
        return ((SlidingDatePagerView) getView().getView(R.id.sdpv_month_compare_date));
    }

    @Override
    protected TextView getTitleView() {
        return (TextView) getView().getView(R.id.tv_month_compare_date);
    }

    @Override
    protected ImageView getArrowView() {
        return (ImageView) getView().getView(R.id.iv_month_compare_date);
    }

    @Override
    protected Base getContext() {
        // The view must be a MonthCompareFragment attached to an activity that is a Base;
        // otherwise this cast fails.
        return (Base) ((MonthCompareFragment) getView()).getActivity();
    }

    @Override
    protected String getTypeKey() {
        return "byyear";
    }
}
