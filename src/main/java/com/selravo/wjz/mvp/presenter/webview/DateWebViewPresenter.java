/*
 * Adds a tappable date header and a drop-down picker panel to the date-pager web page, using the
 * ids of the fragment_static_web_view layout. Tapping the header toggles the panel and its arrow.
 * Tapping the panel, clicking a date page, picking a custom date or reaching onReady with the
 * panel on screen hides it and turns the arrow back. Header text from the base class arrives
 * through showSaveImageDialog, and sharing renders the web view together with the header layout.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.other.ShareImageHelper;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.RotateAnimHelper;

public class DateWebViewPresenter extends DatePagerWebPresenter
        implements View.OnClickListener{

    public DateWebViewPresenter(WebViewView View, Bundle args) {
        super(View, args);

    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so the pager is built and the header text written before the
        // header is shown and wired.
        super.onCreate();
        getView().setVisibility(R.id.rl_date_top_id, View.VISIBLE);
        getView().getView(R.id.rl_date_top_id).setOnClickListener(this);
        getView().getView(R.id.ll_time_pick).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_static_web_view;
    }

    @Override
    protected X5WebView getWebView() {
        return (X5WebView) getView().getView(R.id.xwv_content);
    }

    @Override
    protected SlidingDatePagerView registerBridges() {
        // This is the pager that the base onCreate, onPrepare and onDateSelected use.
        return (SlidingDatePagerView) getView().getView(R.id.sdpv_date);
    }

    @Override
    protected void getImagePath() {
        // Passes the header layout to the share helper alongside the web view.
        ShareImageHelper.shareWebView(getWebView(), getContext(),(RelativeLayout) getView().getView(R.id.rl_date_top_id));
    }


    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) getView().getView(R.id.pb_loading);
    }

    @Override
    protected void onDatePageClicked(DatePageView v, String text, YearMonthWeekModel dateModel) {

        getView().setVisibility(R.id.ll_time_pick, View.GONE);
        RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);

    }

    @Override
    public void onDateSelected(YearMonthWeekModel dateModel) {
        super.onDateSelected(dateModel);
        getView().setVisibility(R.id.ll_time_pick, View.GONE);
        RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
        // Reloads with the fixed literal as the type value, the same one onTitleClicked matches.
        updateDateRange(dateModel, "自定义");
    }

    @Override
    protected void showSaveImageDialog(String msg) {
        // Every header text from initWebView and updateDateRange ends up here.
        getView().setText(R.id.tv_date_top_id,msg);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_date_top_id:
                // showGoneDateView receives both the panel id and the arrow id.
                getView().showGoneDateView(R.id.ll_time_pick,R.id.iv_date_top_id);
                break;
            case R.id.ll_time_pick:
                getView().setVisibility(R.id.ll_time_pick, View.GONE);
                RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onReady() {
        // The context is checked first, so without one no view lookup happens.
        if (getContext() != null && getView().getView(R.id.ll_time_pick).isShown()) {
            getView().setVisibility(R.id.ll_time_pick, View.GONE);
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
        }
    }
}
