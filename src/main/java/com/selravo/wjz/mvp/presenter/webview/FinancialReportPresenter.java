/*
 * Financial analysis page on the date header layout, with an event hook that re-selects the
 * current month on the pager. The page reloads in onPrepare, and going back inside the web view is
 * turned off. Menu actions either share the page or open a detail screen.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StoragePaths;

import java.util.Calendar;

public class FinancialReportPresenter extends DateWebViewPresenter {
    public FinancialReportPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // super.onPrepare reapplies the pager theme color before the reload.
        X5WebView webView = getWebView();
        webView.reload();
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        // Only code 3 is handled; any other payload is ignored.
        switch (payload.getCode()) {
            case 3:
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(DateHelper.getCurrentTimeMillis(true));

                // Same month arithmetic as the base onCreate: outside the billing month the
                // selection moves back one, with January rolling to the previous December.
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
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public boolean handleKeyEvent(int eventId) {
        switch (eventId) {
            case R.id.action_report_share:
                // Runs DateWebViewPresenter's share, which renders the web view together with the
                // header.
                getImagePath();
                break;
            case R.id.action_report_detail: {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                // The detail screen reuses CommonActivity with API url index 3 and presenter type
                // 4.
                intent.putExtra("URL", StoragePaths.getInstance().getApiUrl(3, true));
                intent.putExtra("presenter_type", 4);
                getContext().startActivity(intent);
                break;
            }
            default:
                return super.handleKeyEvent(eventId);
        }
        return true;
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.clearRight();
        bar.setTitle(R.string.financial_analysis);
        bar.inflateMenu(new int[]{R.menu.menu_report_tag_more});
    }

    @Override
    protected boolean canGoBackInWebView() {
        return false;
    }
}
