/*
 * Year-only comparison page on the date header layout. Returning byyear from clearFileCallbacks
 * stops the base onCreate from adding week, month and year pages. onCreate here then adds a single
 * year page with the title and indicator views hidden. Every load uses url plus a year parameter
 * instead of begin, end and type.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.utils.DateHelper;

import java.util.Calendar;

public class YearComparePresenter extends DateWebViewPresenter {
    public YearComparePresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SlidingDatePagerView datePagerView = registerBridges();
        long startMillis = DateHelper.parseToMillis("19900101", "yyyyMMdd");
        long endMillis = DateHelper.getCurrentTimeMillis(true);
        datePagerView.setNeedIndicateLine(false);
        datePagerView.setNeedContentTitleView(false);
        datePagerView.setNeetTitleView(false);
        String[] byWeek = getContext().getResources().getStringArray(R.array.by_date);
        // Preselects the current time, so the current year shows first.
        datePagerView.addDatePage("byyear", byWeek[2], 12, startMillis, endMillis, DateHelper.getCurrentTimeMillis(true));
        datePagerView.setParamsComlpate();
    }

    @Override
    protected void initWebView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // This header uses the format_year string, while getUrl below writes the year with a plain
        // suffix.
        String text = String.format(getContext().getString(R.string.format_year), year + "");
        getView().setText(R.id.tv_date_top_id,text);
    }

    @Override
    protected String getUrl() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String textYear = year + "";
        String text = textYear + "年";
        getView().setText(R.id.tv_date_top_id, text);
        // Appends with an ampersand, so url is expected to already carry a query.
        return saveImage(textYear);
    }

    @Override
    protected void updateDateRange(YearMonthWeekModel dateModel, String type) {
        // The type argument is ignored; both pager clicks and custom picks load only the chosen
        // year.
        getView().setText(R.id.tv_date_top_id, String.format(getContext().getString(R.string.format_year), dateModel.getContent()));
        loadUrl(saveImage(dateModel.getContent()));
    }

    private String saveImage(String year) {
        return url + "&year=" + year;
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.month_compare);
    }

    @Override
    protected String clearFileCallbacks() {
        // Any non-empty value here makes the base onCreate skip the default pages.
        return "byyear";
    }
}
