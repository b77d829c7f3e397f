/*
 * Shows one fixed web page inside a BrowserLayout under a titled toolbar whose back arrow uses
 * NavigationClickListener2. The base-class hooks turn off translucency, ButterKnife binding and
 * the event bus, and ask for the RIGHT transition. Because binding is off, both views are looked
 * up by id here.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.view.UrlLoadView;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.BrowserLayout;

public class UniteReportActivity extends BaseActivity implements UrlLoadView {
    @Override
    protected int getContentView() {
        return R.layout.activity_unit_report_layout;
    }

    @Override
    protected ActivityTransitions.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransitions.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.unite_report_forms);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new NavigationClickListener2(this));
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because findViewById returns null until a layout holding
        // R.id.brower is attached, and loading earlier would fail.
        loadUrl();
    }

    @Override
    public void loadUrl() {
        // The page address is fixed. Each call looks the view up again and starts a fresh load.
        BrowserLayout brower = (BrowserLayout) findViewById(R.id.brower);
        brower.load(UniteReportActivity.this, "http://api.bookkeeping.example/html/jtzd.html");
    }
}
