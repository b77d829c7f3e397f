/*
 * Date-header web report that shows a guide tip on creation and reloads its page on each resume.
 * Its menu action opens CommonActivity with API url index 7 and presenter type 3; other actions
 * fall through to the parent.
 */
package com.selravo.wjz.mvp.presenter.webview;

import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.WebViewView;
import com.selravo.wjz.ui.view.X5WebView;
import com.selravo.wjz.utils.StoragePaths;

/**
 * 合盟账报表
 */
public class FamilyReportPresenter extends DateWebViewPresenter {
    public FamilyReportPresenter(WebViewView view, Bundle args) {
        super(view, args);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate, so the header and pager are already built when the guide
        // appears.
        showPickerDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        X5WebView webView = getWebView();
        webView.reload();
    }

    @Override
    public boolean handleKeyEvent(int eventId) {
        switch (eventId) {
            case R.id.action_unite_report_forms: {
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("URL", StoragePaths.getInstance().getApiUrl(7, true));
                intent.putExtra("presenter_type", 3);
                getContext().startActivity(intent);
                break;
            }
            default:
                return super.handleKeyEvent(eventId);
        }
        // Returns true only for the handled menu id; the default branch returns the parent's
        // result.
        return true;
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int visiable) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.setTitle(R.string.ta_bill);
        bar.inflateMenu(new int[]{R.menu.menu_family_report_forms});
    }

    private void showPickerDialog() {

        String tips = getContext().getString(R.string.see_his_report);
        // The tip text comes from see_his_report, and the numbers are passed straight to
        // showGuide.
        getView().showGuide(4, R.drawable.ic_guide_up_right_green, 512, 0, tips);
    }
}
