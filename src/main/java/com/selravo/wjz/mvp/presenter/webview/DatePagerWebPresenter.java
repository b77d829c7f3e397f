/*
 * Hosts a web page under a SlidingDatePagerView and keeps the page's date query in step with the
 * pager. onCreate gets the pager through the registerBridges hook and wires the click listeners.
 * Unless clearFileCallbacks returns text, it also builds week, month and year pages with the month
 * preselected, and initWebView then writes the starting header text. A date click runs
 * updateDateRange, which formats header text, hands it to showSaveImageDialog and reloads url with
 * begin, end and type parameters, then calls onDatePageClicked. Subclasses supply the pager, the
 * header and sharing by overriding the empty hooks at the bottom.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.ui.view.SlidingPageView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 带SlidingDatePagerView 的 WebViewPresenter
 */
public class DatePagerWebPresenter extends WebViewPresenter {
    /**
     * Installed only when onCreate builds the default pages; it forwards title taps to
     * onTitleClicked.
     */
    private SlidingPageView.OnTitleClickListener titleClickListener = new SlidingPageView.OnTitleClickListener() {
        @Override
        public void onClick(String dateType, TextView tv) {
            onTitleClicked(dateType, tv);
        }
    };

    /**
     * Runs updateDateRange before onDatePageClicked, so the reload and the header text are already
     * set when a subclass closes its picker panel.
     */
    private DatePageView.OnDateClickListener dateClickListener = new DatePageView.OnDateClickListener() {
        @Override
        public void onClick(DatePageView v, String text, YearMonthWeekModel dateModel) {
            updateDateRange(dateModel, text);
            onDatePageClicked(v, text, dateModel);
        }
    };


    public DatePagerWebPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subclasses must override registerBridges to return the pager view, because the result is
        // used here without a check.
        SlidingDatePagerView datePagerView = registerBridges();
        datePagerView.setThemeColor(TintHelper.getThemeColor());
        datePagerView.setDateClickListener(dateClickListener);
        // This local shadows the inherited url field, so the field that getUrl and updateDateRange
        // use is untouched. Any non-empty value, such as the one YearComparePresenter returns,
        // skips the default pages.
        String url = clearFileCallbacks();
        if (StringUtil.isEmpty(url)) {
            long startMillis = DateHelper.parseToMillis("19900101", "yyyyMMdd");
            long endMillis = DateHelper.getCurrentTimeMillis(true);
            datePagerView.setOnTitleClickListener(titleClickListener);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endMillis);
            // Calendar.MONTH is zero-based. Outside the billing month the preselected month moves
            // back one, so in March (2) it is 2 or 1. In January the -1 rolls to the previous
            // December because a default Calendar is lenient.
            int month = calendar.get(Calendar.MONTH);
            if (!AppUtil.isNowInBillingMonth()) {
                month--;
            }
            calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));
            // Pages are added week, month, year in that order, and this index counts into that
            // order.
            datePagerView.setDefaultItem(1);
            // The by_date array needs at least four entries: three page labels and the extra title
            // at index 3.
            String[] byWeek = getContext().getResources().getStringArray(R.array.by_date);
            datePagerView.addDatePage("byweek", byWeek[0], 9, startMillis, endMillis, 0);
            // Only the month page gets a preselected time; the other two pass 0.
            datePagerView.addDatePage("bymonth", byWeek[1], 12, startMillis, endMillis, calendar.getTimeInMillis());
            datePagerView.addDatePage("byyear", byWeek[2], 12, startMillis, endMillis, 0);
            datePagerView.addTitle(byWeek[3]);
            // Called after every page and title has been added.
            datePagerView.setParamsComlpate();
        }
        // Runs whether or not the default pages were built.
        initWebView();

    }

    private void onTitleClicked(String dateType, TextView tv) {
        // Matches the same literal that the onDateSelected overrides pass as the type query value.
        if (dateType.equals("自定义")) {
            getView().showDatePickDialog();
        }
    }

    @Override
    public void onPrepare() {
        // Reapplies the theme color without calling super.
        SlidingDatePagerView datePagerView = registerBridges();
        datePagerView.setThemeColor(TintHelper.getThemeColor());
    }

    @Override
    protected boolean shouldUpdateTitle() {
        return false;
    }

    @Override
    protected String getUrl() {
        // Zero-based Calendar.MONTH plus one in the billing month, so this value is always one
        // more than the month onCreate preselects: in March it is 3 in the billing month and 2
        // otherwise.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (AppUtil.isNowInBillingMonth()) {
            month += 1;
        }
        HashMap<String, String> urlParams = buildQueryParams(DateHelper.formatTime(DateHelper.getMonthStart(year, month).getTime(), "yyyyMMdd"),
                DateHelper.formatTime(DateHelper.getMonthEndDate(year, month, true).getTime(), "yyyyMMdd"), "bymonth");
        // The query holds begin and end as yyyyMMdd, with type set to bymonth.
        return url + buildQueryString(urlParams);
    }

    @Override
    public int getLayoutId() {
        // Zero here; subclasses return their own layout.
        return 0;
    }

    protected void initWebView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Same month arithmetic as getUrl, so the first header text and the first URL use the same
        // month number.
        if (AppUtil.isNowInBillingMonth()) {
            month += 1;
        }
        String text = String.format(getContext().getString(R.string.year_month), year + "", month + "");
        showSaveImageDialog(text);
    }

    /**
     * @param fromDate YYYYMMDD
     * @param endDate  YYYYMMDD
     */
    protected HashMap<String, String> buildQueryParams(String fromDate, String endDate, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("begin", fromDate);
        params.put("end", endDate);
        params.put("type", type);
        return params;
    }

    /**
     * 当时间范围变化的时候更新时间选择器
     */
    protected void updateDateRange(YearMonthWeekModel dateModel, String type) {
        // Text stays null for a type outside the four cases. The header is then left as it is, but
        // the URL still reloads.
        String text = null;
        switch (dateModel.getType()) {
            case "YEAR":
                text = String.format(getContext().getString(R.string.format_year), dateModel.getContent());
                break;
            case "MONTH":
                text = DateHelper.formatTime(dateModel.getEndTime(), "yyyy年M月");
                break;
            case "WEEK":
                String start = DateHelper.formatTime(dateModel.getStartTime(), "M月d日");
                String end = DateHelper.formatTime(dateModel.getEndTime(), "M月d日");

                // Start and end are joined by a hyphen. The DATE case reuses these variables
                // because a switch shares one scope.
                text = start + "-" + end;
                break;
            case "DATE": {
                // A start or end that is not positive opens the picker and returns without loading
                // anything.
                if (dateModel.getStartTime() > 0 && dateModel.getEndTime() > 0) {
                    start = DateHelper.formatTime(dateModel.getStartTime(), "M月d日");
                    end = DateHelper.formatTime(dateModel.getEndTime(), "M月d日");
                    // A single-day range shows one date rather than the same date twice.
                    if (start.equals(end)) {
                        text = start;
                    } else {
                        text = start + "-" + end;
                    }
                } else {
                    getView().showDatePickDialog();
                    return;
                }
                break;
            }
        }
        String byPoneDayData = DateHelper.formatTime(dateModel.getStartTime(), "yyyyMMdd");
        String byPoneDayEndData = DateHelper.formatTime(dateModel.getEndTime(), "yyyyMMdd");
        if (StringUtil.isNotEmpty(text)) {
            showSaveImageDialog(text);
        }
        // type is whatever the caller passes: the clicked page text from dateClickListener, or the
        // fixed literal from the onDateSelected overrides.
        HashMap<String, String> params = buildQueryParams(byPoneDayData, byPoneDayEndData, type);
        String query = buildQueryString(params);
        loadUrl(url + query);
    }

    /**
     * Empty hook; subclasses write msg into their header TextView.
     */
    protected void showSaveImageDialog(String msg) {
    }


    protected SlidingDatePagerView registerBridges() {
        return null;
    }

    protected void getImagePath() {

    }

    /**
     * This default keeps onCreate building the default pages.
     */
    protected String clearFileCallbacks() {
        return null;
    }

    protected void onDatePageClicked(DatePageView v, String text, YearMonthWeekModel dateModel) {

    }

    public void onDateSelected(YearMonthWeekModel dateModel) {
        // Only relays out the pager indicator; subclasses then close their panel and call
        // updateDateRange.
        SlidingDatePagerView datePagerView = registerBridges();
        datePagerView.layoutIndicator();
    }
}
