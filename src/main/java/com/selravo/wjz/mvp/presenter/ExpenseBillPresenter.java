/*
 * Fills two horizontal bars with reimbursement totals for a chosen date range: allowBar holds the
 * getBaoxiaoTotal(..., true) result and hatBar the false result. The StatisticalAnalysisPresenter
 * base class gets its date widgets from the getter overrides here. This class reacts to
 * onDateRangeChanged by storing the range and calling refreshData. refreshData runs both queries
 * in the background, stores the results on the main thread, then scales both bars against the
 * larger total and passes the counts and range to an optional listener. createBillFragment builds
 * an AccountFragment filtered to the same stored range.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.ui.view.HorizontallyBarLayout;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.utils.NumberUtils;

public class ExpenseBillPresenter extends StatisticalAnalysisPresenter implements View.OnClickListener {

    private HorizontallyBarLayout allowBar;
    private HorizontallyBarLayout hatBar;
    /**
     * beginTime and endTime2 are set only in onDateRangeChanged, so they stay 0 until the first
     * range arrives.
     */
    private long beginTime;
    private long endTime2;
    /**
     * Both summaries are null until the first refresh publishes its results, and getPresenterType
     * reads them directly.
     */
    private UserSheetInfoClass allowSummary;
    private UserSheetInfoClass hatSummary;
    /**
     * Optional; when it is null, getPresenterType skips the count callback.
     */
    private OnTitleViewpagerData titleViewpagerListener;

    public void setTitleViewpagerListener(OnTitleViewpagerData titleViewpagerListener) {
        this.titleViewpagerListener = titleViewpagerListener;
    }

    public ExpenseBillPresenter(StatisticalAnalysisView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatePager();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }
    @Override
    protected SlidingDatePagerView getDatePager() {
        return (SlidingDatePagerView) getView().getView(R.id.sdpv_expense_date);
    }

    @Override
    protected ImageView getArrowView() {
        return (ImageView) getView().getView(R.id.iv_expense_data);
    }

    @Override
    protected TextView getTitleView() {
        return (TextView) getView().getView(R.id.tv_expense_data);
    }

    @Override
    protected LinearLayout getDatePanelLayout() {
        return (LinearLayout) getView().getView(R.id.ll_expense_time);
    }

    /**
     * Called from onCreate after super.onCreate. selectMonthTab here only styles the month button
     * and does not choose a date range itself.
     */
    public void initDatePager() {
        getView().getView(R.id.ll_expense_date).setOnClickListener(this);
        getView().getView(R.id.ll_expense_time).setOnClickListener(this);
        getView().getView(R.id.btn_expense_year).setOnClickListener(this);
        getView().getView(R.id.btn_expense_month).setOnClickListener(this);
        allowBar = (HorizontallyBarLayout) getView().getView(R.id.gbl_allow);
        hatBar = (HorizontallyBarLayout) getView().getView(R.id.gbl_hat);
        // 设置颜色
        allowBar.setColor(ContextCompat.getColor(getContext().getContext(), R.color.color_ff5a5b));
        allowBar.setTitle(getContext().getContext().getResources().getString(R.string.need_reimbursing));
        hatBar.setColor(ContextCompat.getColor(getContext().getContext(), R.color.color_40c1aa));
        hatBar.setTitle(getContext().getContext().getResources().getString(R.string.have_reimbursing));
        selectMonthTab();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void refreshData() {
        // The two totals come from separate sequential queries, and publishProgress sends them in
        // the order allow, hat, so values[0] and values[1] in onProgressUpdate match those fields.
        new AsyncTask<Void, UserSheetInfoClass, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                UserSheetInfoClass allow = UserBillService.getInstance().getBaoxiaoTotal(beginTime, endTime2, true);
                UserSheetInfoClass hat = UserBillService.getInstance().getBaoxiaoTotal(beginTime, endTime2, false);
                publishProgress(allow, hat);
                return null;
            }

            @Override
            protected void onProgressUpdate(UserSheetInfoClass... values) {
                // The progress update for this task runs on the main thread before its
                // onPostExecute, so both fields are set by the time getPresenterType reads them.
                allowSummary = values[0];
                hatSummary = values[1];
                LiveLog.logWithTag(presenterName,"mTotalAllow " + allowSummary.getCash() + " mTotalHat " + hatSummary.getCash());
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                getPresenterType();
            }

        }.execute();
    }

    /**
     * countType 0 sets baoxiao_had to 0 and any other value sets it to 1. The begin and end come
     * from the stored range, so a call made before any range arrives filters from 0 to 0.
     */
    public AccountFragment createBillFragment(int countType) {
        Bundle args = new Bundle();
        BillQueryReq req = new BillQueryReq();
        req.setBegin(beginTime);
        req.setEnd(endTime2);
        if (0 == countType) {
            req.setBaoxiao_had(0);
        } else {
            req.setBaoxiao_had(1);
        }
        args.putSerializable("billQueryReq", req);
        args.putBoolean("need_expense_when_long_click", true);
        AccountFragment accountFragment = new AccountFragment();
        accountFragment.setNeedUpdateNavBar(false);
        accountFragment.setArguments(args);
        // The fragment gets the same bundle in two ways: as its arguments, and passed directly to
        // restoreBillQueryReq.
        accountFragment.restoreBillQueryReq(args);
        accountFragment.setPageEnabled(false);
        return accountFragment;
    }

    private void getPresenterType() {
        double mTotalAllow = allowSummary.getCash();
        double mTotalHat = hatSummary.getCash();
        // Example: allow 300 and hat 1200 give maxCash 1200, so the bars get progress 0.25 and
        // 1.0; when maxCash is 0 or less, both progress values stay 0 and nothing is divided.
        double maxCash = mTotalAllow > mTotalHat ? mTotalAllow : mTotalHat;
        double valueCash = 0;
        double valueCashHat = 0;
        if (maxCash > 0) {
            valueCash = mTotalAllow / maxCash;
            valueCashHat = mTotalHat / maxCash;
        }
        // The label text is the total run through formatWithWanUnit with trailing zeros then
        // trimmed; the progress set next is the ratio worked out above.
        allowBar.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(mTotalAllow)));
        allowBar.setProgress(valueCash);
        hatBar.setValue(NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(mTotalHat)));
        hatBar.setProgress(valueCashHat);
        // The listener receives the counts along with the range those counts were queried for.
        if (titleViewpagerListener != null) {
            titleViewpagerListener.setTitleViewpagerData(allowSummary.getCount(), hatSummary.getCount() ,beginTime, endTime2);
        }
    }

    /**
     * Lets a host receive both item counts and the date range after each refresh.
     */
    public interface OnTitleViewpagerData {
        void setTitleViewpagerData(int allowCount, int hatCount, long beginTime, long endTime);
    }

    @Override
    public void onDateRangeChanged(long beginTime, long endTime) {
        // The range must be stored before refreshData, because the background queries and the
        // later listener callback both read these fields.
        this.beginTime = beginTime;
        this.endTime2 = endTime;
        LiveLog.logWithTag(presenterName, "mChooseBeginTime " + beginTime + " mChooseEndTime " + endTime + " ");
        refreshData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_expense_date:
                toggleDatePanel(R.id.ll_expense_time, R.id.iv_expense_data);
                break;
            case R.id.ll_expense_time:
                hideDatePanelIfShown();
                break;
            // selectCurrentYear from the base class changes the range; selectYearTab only updates
            // the two buttons' selected state and text colours.
            case R.id.btn_expense_year:
                selectCurrentYear();
                selectYearTab();
                break;
            case R.id.btn_expense_month:
                selectCurrentMonth();
                selectMonthTab();
                break;
            default:
                break;
        }
    }

    /**
     * The selected button gets white text and the other gets color_666666; selectMonthTab below
     * does the reverse.
     */
    private void selectYearTab() {
        getView().getView(R.id.btn_expense_year).setSelected(true);
        getView().getView(R.id.btn_expense_month).setSelected(false);
        ((TextView) getView().getView(R.id.btn_expense_year)).
                setTextColor(ContextCompat.getColor(getContext().getContext(), R.color.white));
        ((TextView) getView().getView(R.id.btn_expense_month)).
                setTextColor(ContextCompat.getColor(getContext().getContext(), R.color.color_666666));
    }

    private void selectMonthTab() {
        getView().getView(R.id.btn_expense_year).setSelected(false);
        getView().getView(R.id.btn_expense_month).setSelected(true);
        ((TextView) getView().getView(R.id.btn_expense_year)).
                setTextColor(ContextCompat.getColor(getContext().getContext(), R.color.color_666666));
        ((TextView) getView().getView(R.id.btn_expense_month)).
                setTextColor(ContextCompat.getColor(getContext().getContext(), R.color.white));
    }

    @Override
    public void onDateTextChanged(String title) {
        // The extra date selector stays visible only while the title equals exactly "YEAR" or
        // "MONTH"; any other title hides it with GONE.
        if ("YEAR".equals(title) || "MONTH".equals(title)) {
            getView().getView(R.id.ll_expense_select_date).setVisibility(View.VISIBLE);
        } else {
            getView().getView(R.id.ll_expense_select_date).setVisibility(View.GONE);
        }
    }
}
