/*
 * Drives the date-range selector of a statistics screen. It uses a sliding pager with week, month
 * and year pages plus a custom-range title, and a title text that shows the chosen range. Pager
 * taps, the custom-range dialog, selectCurrentMonth and selectCurrentYear all go through
 * applyDateSelection. That method sets the title, hides the date panel and reports the range
 * through onDateRangeChanged. Sheet-change and event-bus callbacks pick the current billing month
 * again or call refreshData. The base returns null for the pager, title, arrow and panel views and
 * leaves refreshData and onDateRangeChanged empty, so subclasses must supply them.
 */
package com.selravo.wjz.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.StatisticalAnalysisView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.DatePickStartToLastDialog;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.ui.view.SlidingPageView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.RotateAnimHelper;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticalAnalysisPresenter extends ViewContextPresenter<StatisticalAnalysisView, ViewModel> implements PresenterController.SheetChangeListener, DataPickerViewPresenter {
    /**
     * The last catalog summary passed to setSheet, for example through event 311; getSheet returns
     * it.
     */
    UserCatelogNameIconCount sheetCatelog;
    long startTime;
    long endTime;
    /**
     * Billing start day taken from a sheet change. 0 means none has been seen, and
     * selectCurrentMonth then uses AppUtil.isNowInBillingMonth instead.
     */
    protected int beginOfMonth = 0;
    /**
     * Set by setSheet and cleared only by clearSheetChanged, so callers can poll isSheetChanged to
     * learn of a change since they last cleared it.
     */
    boolean hasSheetChanged = false;

    public StatisticalAnalysisPresenter(StatisticalAnalysisView _view) {
        super(_view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatePager();
    }

    private void initDatePager() {
        SlidingDatePagerView datePager = getDatePager();
        datePager.setThemeColor(TintHelper.getThemeColor());
        datePager.setDateClickListener(dateClickListener);
        // The week, month and year pages and the title listener are added only when getTypeKey is
        // empty; loadDateRange below runs either way.
        if (StringUtil.isEmpty(getTypeKey())) {
            long earliestTime = DateHelper.parseToMillis("19900101", "yyyyMMdd");//1990-01-01
            long nowTime = DateHelper.getCurrentTimeMillis(true);
            String year_month = DateHelper.getSheetDateLabel(PresenterController.getInstance().getCurrentSheet());
            long defaultTime = DateHelper.getCurrentMonthStart(year_month, "yyyyMM");
            DateHelper.getCurrentMonthEnd(year_month, "yyyyMM");
            datePager.setOnTitleClickListener(titleClickListener);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime);
            int month12 = calendar.get(Calendar.MONTH);
            //当前时间与账单起始日比较
            if (!AppUtil.isNowInBillingMonth()) {
                month12 = month12 - 1;
            }
            calendar.set(calendar.get(Calendar.YEAR), month12, calendar.get(Calendar.DAY_OF_MONTH));

            String[] dateArray = getContext().getContext().getResources().getStringArray(R.array.by_date);
            // Pages are added in the order week, month, year, so index 1 is the month page and
            // index 2 the year page. setDefaultItem, setSelTime and setCurrentTimeSelected rely on
            // these indexes. The week page gets 0 as its default time; the other two get the start
            // of the current sheet's month.
            datePager.addDatePage("byweek", dateArray[0], 9, earliestTime, nowTime, 0);
            datePager.addDatePage("bymonth", dateArray[1], 12, earliestTime, nowTime, defaultTime);
            datePager.addDatePage("byyear", dateArray[2], 12, earliestTime, nowTime, defaultTime);
            // This fourth entry is a title, not a page; tapping it reaches onTitleClick through
            // titleClickListener.
            datePager.addTitle(dateArray[3]);
            datePager.setDefaultItem(1);
            datePager.setParamsComlpate();
        }
        loadDateRange(0);
    }

    @Override
    public void userSheetsChange(UserSheetDb userSheet, int optionType) {
        boolean currentSheetChange = false;
        boolean needFresh = false;
        switch (optionType) {
            // Type 5 matters only for the open sheet. A currency change alone triggers an
            // immediate refresh. A change of billing start day cancels that refresh, so
            // refreshData runs once, after the pager has moved.
            case 5:
                if (userSheet.getId() == getSheetId() && getCurrentSheet() != null) {
                    if (!userSheet.getCurrency().equals(getCurrentSheet().getCurrency())) {//货币类型有变化时，刷新数据
                        needFresh = true;
                    }
                    if (userSheet.getBegin_of_month() != getCurrentSheet().getBegin_of_month()) {//账单始日发生变化时
                        //起始日变化时在下方更新日期后再刷新
                        needFresh = false;
                        currentSheetChange = true;
                    }
                }
                break;
            case 0:
                // Type 0 selects the current billing month again; other option types do nothing.
                resetToCurrentMonth();
                break;
        }
        if (needFresh) {
            refreshData();
        }
        if (currentSheetChange) {
            //账单起始日获取
            try {
                beginOfMonth = userSheet.getBegin_of_month();
                //datepager 时间更新
                //当前时间与账单起始日比较
                long nowTime = DateHelper.getCurrentTimeMillis(true);
                Calendar ca = Calendar.getInstance();
                ca.setTimeInMillis(nowTime);
                int month = ca.get(Calendar.MONTH);
                // Example: if isDayBeforeBillingStart is false in January, month becomes -1. A
                // lenient Calendar, the default, rolls that to December of the previous year.
                if (AppUtil.isDayBeforeBillingStart(beginOfMonth)) {
                    month = ca.get(Calendar.MONTH);
                } else {
                    month = ca.get(Calendar.MONTH) - 1;
                }
                ca.set(ca.get(Calendar.YEAR), month, ca.get(Calendar.DAY_OF_MONTH));
                // Moves the month page (index 1) to the computed month before the range is
                // reloaded.
                getDatePager().getmViews().get(1).setSelTime(ca.getTimeInMillis(), true);
                // The base loadDateRange does not read its argument; the range comes from the
                // current sheet's date label.
                loadDateRange(beginOfMonth);
                refreshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onTitleClick(String type, TextView view) {
        // Only the custom and by-week titles are handled. The custom title opens the range dialog,
        // and both titles log to EventLogger and SkyLineManager.
        if (type.equals("自定义")) {
            showCustomDatePicker();
            trackEvent("PeriodCustom_Click");
            SkyLineManager.getInstance()
                    .put("wjz_statanalysis_page_title", getPresenterType())
                    .sendEvent("wjz_statanalysis_personal_periodcustom");
        } else if ("按周".equals(type)) {
            trackEvent("PeriodWeek_Click");
            SkyLineManager.getInstance()
                    .put("wjz_statanalysis_page_title", getPresenterType())
                    .sendEvent("wjz_statanalysis_personal_periodweek");
        }
    }

    private int getPresenterType() {
        // Returns 1 for UniteBillPresenter instances and 0 otherwise; the value is sent as the
        // page title field.
        return this instanceof UniteBillPresenter ? 1 : 0;
    }

    /**
     * 日志上传
     */
    private void trackEvent(String id) {
        Map<String, String> kvs = new HashMap<>();
        // Each event carries the sheet template id as its only key.
        kvs.put("sheet_templete_id", Long.toString(getSheetTempleteId()));
        EventLogger.logEvent(id, kvs);
    }

    public void resetToCurrentMonth() {
        try {
            long nowTime = DateHelper.getCurrentTimeMillis(true);
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(nowTime);
            int month = ca.get(Calendar.MONTH);
            //当前时间与账单起始日比较
            if (!AppUtil.isNowInBillingMonth()) {
                month = ca.get(Calendar.MONTH) - 1;
            } else {
                month = ca.get(Calendar.MONTH);
            }
            ca.set(ca.get(Calendar.YEAR), month, ca.get(Calendar.DAY_OF_MONTH));
            // With a single page, that page gets the current time instead of the billing month.
            if (getDatePager().getmViews().size() > 1) {
                getDatePager().getmViews().get(1).setSelTime(ca.getTimeInMillis(), true);
            } else {
                getDatePager().getmViews().get(0).setSelTime(nowTime, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the pager update threw.
        loadDateRange(0);
    }

    /**
     * Callers use the result without a null check, so subclasses must override this, as they must
     * getTitleView, getArrowView and getDatePanelLayout.
     */
    protected SlidingDatePagerView getDatePager() {
        return null;
    }

    public void refreshView() {
        refreshData();
    }

    protected void refreshData() {
    }

    /**
     * Start and end both come from the sheet's year-month label parsed as yyyyMM, and the title
     * shows the month range of the start.
     */
    protected void loadDateRange(int type) {
        String year_month = DateHelper.getSheetDateLabel(PresenterController.getInstance().getCurrentSheet());
        long startTime = DateHelper.getCurrentMonthStart(year_month, "yyyyMM");
        long endTime = DateHelper.getCurrentMonthEnd(year_month, "yyyyMM");
        onDateRangeChanged(startTime, endTime);
        setTitleText(DateHelper.formatMonthRange(startTime));
    }

    protected void applyDateSelection(YearMonthWeekModel model) {
        final String type = model.getType();
        String dateTitle = null;
        YearMonthWeekModel weekModel = null;
        // For an unknown type, dateTitle stays null, so the title is left unchanged but the range
        // is still reported.
        switch (type) {
            case "YEAR":
                dateTitle = String.format(getContext().getContext().getString(
                        R.string.format_year), model.getContent());
                break;
            case "MONTH":
                String s = DateHelper.formatTime(model.getStartTime(), "yyyy年M月d日 HH:mm");
                String e = DateHelper.formatTime(model.getEndTime(), "yyyy年M月d日 HH:mm");
                LiveLog.logWithTag("evenlog", "原来 " + s + " 结束 " + e);

                // Widens a month selection to the whole calendar month: start moves to the month
                // start and end to its last moment. The values before and after are logged.
                weekModel = new YearMonthWeekModel();
                weekModel.setContent(model.getContent());
                weekModel.setStartTime(DateHelper.getMonthStartMillis(model.getStartTime()));
                weekModel.setEndTime(DateHelper.getMonthLastMoment(model.getEndTime()));
                dateTitle = DateHelper.formatMonthRange(weekModel.getStartTime());

                s = DateHelper.formatTime(weekModel.getStartTime(), "yyyy年M月d日 HH:mm");
                e = DateHelper.formatTime(weekModel.getEndTime(), "yyyy年M月d日 HH:mm");
                LiveLog.logWithTag("evenlog", "后来 " + s + " 结束 " + e);


                break;
            case "WEEK":
                dateTitle = DateHelper.formatTime(model.getStartTime(), "M月d日") + "-" + DateHelper.formatTime
                        (model.getEndTime(), "M月d日");
                break;
            case "DATE":
                // A DATE model without both times reopens the custom picker and returns, leaving
                // the title, panel and range unchanged. A range within one day shows a single
                // date.
                if (model.getStartTime() > 0 && model.getEndTime() > 0) {
                    String title1 = DateHelper.formatTime(model.getStartTime(), "yyyy年M月d日");
                    String title2 = DateHelper.formatTime(model.getEndTime(), "yyyy年M月d日");
                    if (!title1.equals(title2)) {
                        dateTitle = title1 + "-" + title2;
                    } else {
                        dateTitle = title1;
                    }
                } else {
                    showCustomDatePicker();
                    return;
                }
                break;
        }
        if (StringUtil.isNotEmpty(dateTitle))
            setTitleText(dateTitle);
        hideDatePanelIfShown();
        if (model.getType() != "MONTH" || weekModel == null) {
            onDateRangeChanged(model.getStartTime(), model.getEndTime());
        } else {
            onDateRangeChanged(weekModel.getStartTime(), weekModel.getEndTime());
        }
    }

    public void onDateRangeChanged(long startTime, long endTime) {
    }

    public void onDateTextChanged(String type) {
    }

    private DatePageView.OnDateClickListener dateClickListener = new DatePageView.OnDateClickListener() {
        @Override
        public void onClick(DatePageView pageView, String title, YearMonthWeekModel model) {
            applyDateSelection(model);
            // onDateTextChanged runs only after the new range has already been reported.
            onDateTextChanged(model.getType());
        }
    };

    public void selectCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        YearMonthWeekModel model = new YearMonthWeekModel();
        model.setType("YEAR");
        model.setStartTime(DateHelper.getYearStart(year).getTime());
        model.setEndTime(DateHelper.getYearEnd(year).getTime());
        model.setChoose(true);
        model.setContent(Integer.toString(year));
        // Marks the year page (index 2) at the current time; the range itself is set by
        // applyDateSelection below.
        getDatePager().setCurrentTimeSelected(2, System.currentTimeMillis(), false);
        applyDateSelection(model);
    }

    public void selectCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // With a billing start day taken from a sheet change, isDayBeforeBillingStart chooses the
        // month; otherwise isNowInBillingMonth does. Example: in March (MONTH 2), outside the
        // billing month, month becomes 1, then 2 after the increment, which is February.
        if (beginOfMonth > 0) {
            if (AppUtil.isDayBeforeBillingStart(beginOfMonth)) {
                month = calendar.get(Calendar.MONTH);
            } else {
                month = calendar.get(Calendar.MONTH) - 1;
            }
        } else {
            if (!AppUtil.isNowInBillingMonth()) {
                month = calendar.get(Calendar.MONTH) - 1;
            } else {
                month = calendar.get(Calendar.MONTH);
            }
        }
        //Calendar 的月份从0开始，转为1-12
        month++;

        final int finalMonth = month;

        //根据账本起始日重新校正startTime endTime
        long starTime = 0;
        long endTime = 0;
        // A nonzero beginOfMonth shifts the bounds to the billing period through the getBillMonth
        // helpers; 0 uses plain calendar-month bounds.
        if (beginOfMonth > 0) {
            starTime = DateHelper.getBillMonthStartMillis(DateHelper.getMonthStart(year, finalMonth).getTime(), beginOfMonth);
            endTime = DateHelper.getBillMonthLastMoment(DateHelper.getMonthEndDate(year, finalMonth, true).getTime(), beginOfMonth);
        } else {
            starTime = DateHelper.getMonthStartMillis(DateHelper.getMonthStart(year, finalMonth).getTime());
            endTime = DateHelper.getMonthLastMoment(DateHelper.getMonthEndDate(year, finalMonth, true).getTime());
        }
        YearMonthWeekModel model = new YearMonthWeekModel();
        model.setType("MONTH");
        model.setStartTime(starTime);
        model.setEndTime(endTime);
        model.setChoose(true);
        model.setContent(Integer.toString(finalMonth));
        getDatePager().setCurrentTimeSelected(1, System.currentTimeMillis(), false);
        applyDateSelection(model);
    }

    public void toggleDatePanel(int panelId, int arrowId) {
        View layout = getView().getView(panelId);
        if (layout.isShown()) {
            RotateAnimHelper.rotateArrow(getView().getView(arrowId), false);
            layout.setVisibility(View.GONE);
        } else {
            RotateAnimHelper.rotateArrow(getView().getView(arrowId), true);
            layout.setVisibility(View.VISIBLE);
            SlidingDatePagerView pager = getDatePager();
            int themeColor = TintHelper.getThemeColor();
            // The pager's selection color is reset only when it differs from the current theme
            // color.
            if (pager.getmSelectColor() != themeColor)
                pager.setThemeColor(themeColor);
        }
    }

    protected String getTypeKey() {
        return null;
    }

    public void showCustomDatePicker() {
        // Opens the dialog with 0 for both initial values; its commit callback goes through
        // onCustomDateSet.
        DatePickStartToLastDialog d = new DatePickStartToLastDialog(getContext().getContext(), 0, 0, new DatePickStartToLastDialog.CommitDateInter() {
            @Override
            public void setDate(YearMonthWeekModel model) {
                onCustomDateSet(model);
            }
        });
        d.show();
    }

    public void onCustomDateSet(YearMonthWeekModel model) {
        applyDateSelection(model);
        onDateTextChanged(model.getType());
        // After a custom range the pager indicator is also laid out again, which a pager tap does
        // not do.
        getDatePager().layoutIndicator();
    }

    protected TextView getTitleView() {
        return null;
    }

    protected void setTitleText(String text) {
        getTitleView().setText(text);
    }

    private SlidingPageView.OnTitleClickListener titleClickListener = new SlidingPageView.OnTitleClickListener() {
        @Override
        public void onClick(String key, TextView view) {
            onTitleClick(key, view);
        }
    };

    public void hideDatePanel() {
        hideDatePanelIfShown();
    }

    public void hideDatePanelIfShown() {
        // Acts only when the panel is VISIBLE; it then becomes INVISIBLE and the arrow rotates
        // back.
        if (getDatePanelLayout().getVisibility() == View.VISIBLE) {
            getDatePanelLayout().setVisibility(View.INVISIBLE);
            ImageView arrowView = getArrowView();
            RotateAnimHelper.rotateArrow(arrowView, false);
        }
    }

    protected ImageView getArrowView() {
        return null;
    }

    protected LinearLayout getDatePanelLayout() {
        return null;
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()) {
            // Code 3 moves the month page to the current billing month, or to the previous month
            // when outside it. Code 311 replaces the catalog summary and refreshes. Other codes
            // are ignored and not passed to the superclass.
            case 3:
                Calendar ca = Calendar.getInstance();
                long nowTime = DateHelper.getCurrentTimeMillis(true);
                ca.setTimeInMillis(nowTime);

                int month = ca.get(Calendar.MONTH);
                //当前时间与账单起始日比较
                if (!AppUtil.isNowInBillingMonth()) {
                    month = ca.get(Calendar.MONTH) - 1;
                } else {
                    month = ca.get(Calendar.MONTH);
                }
                ca.set(ca.get(Calendar.YEAR), month, ca.get(Calendar.DAY_OF_MONTH));

                getDatePager().setMonthSelectedTime(ca.getTimeInMillis());
                break;
            case 311:
                //刷新数据
                setSheet((UserCatelogNameIconCount) payload.getPayload());
                break;
        }
    }

    public void setSheet(UserCatelogNameIconCount userSheet) {
        hasSheetChanged = true;
        this.sheetCatelog = userSheet;
        // refreshData runs after the flag and field are set, so it reads the new summary.
        refreshData();
    }

    public boolean isSheetChanged() {
        return hasSheetChanged;
    }

    public void clearSheetChanged() {
        hasSheetChanged = false;
    }

    public UserCatelogNameIconCount getSheet() {
        return sheetCatelog;
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> sheets, int opertionType) {

    }
}
