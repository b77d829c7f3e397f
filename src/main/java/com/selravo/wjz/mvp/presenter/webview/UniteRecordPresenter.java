/*
 * Date-pager web page with its own header and picker panel. It is built directly on
 * DatePagerWebPresenter, so it repeats DateWebViewPresenter's header logic against the
 * fragment_unite_web_view ids. The header toggles the panel, while panel taps, date-page clicks,
 * custom picks and onReady close it and turn the arrow back. The page reloads in onPrepare, and an
 * event with code 3 re-selects the current month. Menu actions open another CommonActivity screen
 * or call the getImagePath hook.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.RotateAnimHelper;
import com.selravo.wjz.utils.StoragePaths;

import java.util.Calendar;

/**
 * 合盟记录
 */
public class UniteRecordPresenter extends DatePagerWebPresenter implements View.OnClickListener {
    public UniteRecordPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate has already written the date text into the header.
        getView().setVisibility(R.id.rl_unite_date_top_id, View.VISIBLE);
        // Both the header and the panel route their clicks to onClick.
        getView().getView(R.id.rl_unite_date_top_id).setOnClickListener(this);
        getView().getView(R.id.ll_unite_time_pick).setOnClickListener(this);

    }

    @Override
    protected SlidingDatePagerView registerBridges() {
        // Must return this layout's pager, because the base onCreate uses it before any other
        // setup here runs.
        return (SlidingDatePagerView) getView().getView(R.id.sdpv_unite_date);
    }


    @Override
    protected ProgressBar getProgressBar() {
        return (ProgressBar) getView().getView(R.id.pb_unite_loading);
    }

    @Override
    public void onReady() {
        // Checks the context before touching any views, and closes the panel only when it is on
        // screen.
        if (getContext() != null && getView().getView(R.id.ll_unite_time_pick).isShown()) {
            getView().setVisibility(R.id.ll_unite_time_pick, View.GONE);
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_unite_date_top_id), false);
        }
    }

    @Override
    public void onPrepare() {
        // super reapplies the pager theme color before the reload.
        super.onPrepare();
        X5WebView webView = getWebView();
        webView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unite_web_view;
    }

    @Override
    protected X5WebView getWebView() {
        return (X5WebView) getView().getView(R.id.xwv_unite_content);
    }

    @Override
    public boolean handleKeyEvent(int eventId) {
        switch (eventId) {
            case R.id.action_family_ta: {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                // Opens CommonActivity with API url index 5 and presenter type 6.
                intent.putExtra("URL", StoragePaths.getInstance().getApiUrl(5, true));
                intent.putExtra("presenter_type", 6);
                getContext().startActivity(intent);
                break;
            }
            case R.id.action_family_share:
                getImagePath();
                break;
            default:
                return super.handleKeyEvent(eventId);
        }
        // Returns true only for the handled ids; any other id returns the parent's result.
        return true;
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.clearRight();
        bar.setTitle(R.string.unite_record);
        bar.inflateMenu(new int[]{R.menu.menu_family_tag_more});
    }


    @Override
    protected boolean canGoBackInWebView() {
        return false;
    }

    @Override
    protected void showSaveImageDialog(String msg) {
        // Receives the header text from the base initWebView and updateDateRange.
        getView().setText(R.id.tv_unite_date_top_id,msg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unite_date_top_id:
                // Toggles the panel and rotates the arrow, passing both by id.
                getView().showGoneDateView(R.id.ll_unite_time_pick,R.id.iv_unite_date_top_id);
                break;
            case R.id.ll_unite_time_pick:
                getView().setVisibility(R.id.ll_unite_time_pick, View.GONE);
                RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_unite_date_top_id), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        // Only code 3 is handled, with the same month arithmetic as the base onCreate: in March
        // outside the billing month the pager selects February.
        switch (payload.getCode()) {
            case 3:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));

                int month = calendar.get(Calendar.MONTH);
                if (!AppUtil.isNowInBillingMonth()) {
                    month--;
                }
                calendar.set(calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH));

                registerBridges().setMonthSelectedTime(calendar.getTimeInMillis());
                break;


        }
    }

    @Override
    protected void onDatePageClicked(DatePageView v, String text, YearMonthWeekModel dateModel) {
        getView().setVisibility(R.id.ll_unite_time_pick, View.GONE);
        RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_unite_date_top_id), false);

    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void onDateSelected(YearMonthWeekModel dateModel) {
        // super relays out the indicator first; the reload then uses the fixed literal as the type
        // value.
        super.onDateSelected(dateModel);
        getView().setVisibility(R.id.ll_unite_time_pick,View.GONE);
        RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_unite_date_top_id), false);
        updateDateRange(dateModel, "自定义");
    }
}
