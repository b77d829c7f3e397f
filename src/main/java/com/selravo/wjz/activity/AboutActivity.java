/*
 * Shows an about screen with a toolbar, the app's version name and two rows that open web pages.
 * BaseActivity drives setup through the overridden hooks: translucency and ButterKnife on, event
 * bus off, the activity_about layout and right-side transitions. initToolbar then fills in the
 * title and the version text.
 */
package com.selravo.wjz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.AppVersionHelper;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.common_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.version_app_number)
    TextView version_app_number;

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {
        initToolBar(mToolBar);
        mToolBar.setTitle("关于微记账");
        // A failure reading the version name is printed and leaves the version text as laid out,
        // so the screen still opens.
        try {
            String versionName = new AppVersionHelper().getVersionName((Context) this);
            version_app_number.setText("版本号V" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * Left empty; this screen turns the event bus off above.
     */
    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    /**
     * Both rows share this handler; the view id picks which page WebViewActivity loads, passed
     * under the "URL" key.
     */
    @OnClick({R.id.yinsi_app_layout, R.id.xieyi_app_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xieyi_app_layout:
                //服务条款
                ActivityNavigator.startActivity(this, WebViewActivity.class, "URL", "http://api.app-service.example/pc/fwtk.html");
                break;
            case R.id.yinsi_app_layout:
                //隐私政策
                ActivityNavigator.startActivity(this, WebViewActivity.class, "URL", "http://api.app-service.example/pc/yszc.html");
                break;
        }
    }
}
