/*
 * Statistics screen presenter that gives StaticsPresenter this layout's web view, date pager,
 * progress bar and title view, and drives a collapsible date picker panel under a clickable
 * header. The panel ll_time_pick is opened from the header. It is closed by tapping the panel, by
 * hideDateView, or by choosing a date page or a custom date. Each close path also calls
 * rotateView(..., false) on iv_date_top_id, so the arrow stays in step with the panel.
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
import com.selravo.wjz.utils.AnimationUtil;

public class StaticsViewPresenter extends StaticsPresenter implements View.OnClickListener {


    public StaticsViewPresenter(WebViewView view, Bundle extras){
        super(view, extras);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs before the views are looked up and listeners are attached.
        super.onCreate();

        // The header is shown, and both the header and the panel send their clicks to onClick
        // below.
        getView().setVisibility(R.id.rl_date_parent_id,View.VISIBLE);
        ((WebViewView)getView()).getView(R.id.rl_date_parent_id).setOnClickListener(this);
        ((WebViewView)getView()).getView(R.id.ll_time_pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_date_parent_id:
                // The header toggles the picker panel ll_time_pick and the arrow tv_date_top_id's
                // icon together.
                getView().showGoneDateView(R.id.ll_time_pick, R.id.iv_date_top_id);
                break;

            // Tapping anywhere on the open panel closes it and turns the arrow back.
            case R.id.ll_time_pick:
                getView().setVisibility(R.id.ll_time_pick,View.GONE);
                AnimationUtil.rotateView(((WebViewView) getView()).getView(R.id.iv_date_top_id), false);
                break;
        }
    }


    @Override
    public void hideDateView() {
        // The isShown check stops the arrow being rotated back when the panel is already hidden,
        // and the null check skips the work when no activity is attached.
        if (getActivity() != null && ((WebViewView) getView()).getView(R.id.ll_time_pick).isShown()) {
            getView().setVisibility(R.id.ll_time_pick,View.GONE);
            AnimationUtil.rotateView(((WebViewView) getView()).getView(R.id.iv_date_top_id), false);
        }
    }

    @Override
    protected X5WebView getWebView() {
        return (X5WebView) getView().getView(R.id.xwv_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_static_web_view;
    }

    @Override
    protected SlidingDatePagerView getDatePagerView() {
        return (SlidingDatePagerView)getView().getView(R.id.sdpv_date);
    }

    @Override
    protected void setDateTitle(String title) {
        getView().setText(R.id.tv_date_top_id, title);
    }

    @Override
    protected void share() {
        // The date header layout is passed to the share helper together with the web view.
        ShareImageHelper.shareWebView(getWebView(), getActivity(), (RelativeLayout) getView().getView(R.id.rl_date_parent_id));
    }

    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) getView().getView(R.id.pb_loading);
    }

    @Override
    protected void onDatePageSelected(DatePageView instance, String title, YearMonthWeekModel model) {
        // Paging to another date here only closes the panel and resets the arrow, and the title
        // and model arguments go unused.
        getView().setVisibility(R.id.ll_time_pick,View.GONE);
        AnimationUtil.rotateView(((WebViewView) getView()).getView(R.id.iv_date_top_id), false);
    }

    @Override
    public void onDateSelected(YearMonthWeekModel model) {
        // The base handling runs first; then the panel closes and refreshDate gets the chosen
        // model with the fixed label "自定义".
        super.onDateSelected(model);
        getView().setVisibility(R.id.ll_time_pick,View.GONE);
        AnimationUtil.rotateView(((WebViewView) getView()).getView(R.id.iv_date_top_id), false);
        refreshDate(model, "自定义");
    }
}
