/*
 * Shows the About screen: the app version label, a logo handed to an injected click listener, and
 * seven rows whose clicks all reach onClick. onClick dispatches by view id. It can open the
 * privacy policy, the service terms or paid membership agreement in a web view, or the help page.
 * It can also start an update task, show the WeChat share dialog or open privacy settings.
 * Injection runs first in onCreate because mBuildConfigHolder is used later in that same method.
 */
package com.selravo.wjz.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.SimpleWebViewActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.AppUpdateTask;
import com.selravo.wjz.config.VersionInfoClickListener;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.ShareDialogHelper;

import javax.inject.Inject;

@Router("app-wjz/aboutUs")
public class AboutActivity extends BaseSwipeBackActivity {

    @Inject
    VersionInfoClickListener mBuildConfigHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        String mVersionName = ScreenUtils.getVersionName();
        // R.string.version is a format string, and the version name fills its placeholder. For
        // example, "1.2.0" is inserted into whatever label text the resource holds.
        String versionNO = String.format(getString(R.string.version), mVersionName);
        ((TextView) findViewById(R.id.version_app_number)).setText(versionNO);
        ImageView versionHint = (ImageView) findViewById(R.id.iv_logo);
        // The logo view is handed to the injected VersionInfoClickListener, which decides how it
        // reacts to taps.
        mBuildConfigHolder.bindView(versionHint);
    }


    @Override
    public void updateNavigationBarStyle(INavigationBar navBar, int themeId) {
        String packageName = getPackageName();
        switch (packageName) {
            case "com.example.travel":
            case "com.example.student":
                break;
        }
        navBar.setTitle(R.string.about_wjz);
        navBar.setLeftIcon(R.drawable.ic_back_black);
    }


    /**
     * These ids are the same seven the ViewBinder wires. Each click arrives here through its
     * debouncing listener, and ids not listed fall to default and do nothing.
     */
    @OnClick({R.id.yinsi_app_layout, R.id.xieyi_app_layout, R.id.web_question_html_layout,
            R.id.update_app_layout, R.id.share_app_layout,R.id.privacy_setting,R.id.paid_membership_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yinsi_app_layout:
                AgreementHelper.AgreementManager.showPrivacyPolicy(getContext());
                break;
            case R.id.xieyi_app_layout:
                startActivity(SimpleWebViewActivity.makeIntent(this, ApiUrls.serviceTermsUrl));
                break;
            case R.id.web_question_html_layout:
                // CommonActivity receives the help URL under the key "URL". SimpleWebViewActivity,
                // used below, reads "EXTRA_URL" instead, so each target needs its own key.
                IntentHelper.startActivityWithExtra(this, CommonActivity.class, "URL", ApiUrls.helpUrl);
                break;
            case R.id.update_app_layout:
                requestAppUpdate();
                break;
            case R.id.share_app_layout:
                ShareDialogHelper.showWeixinShareDialog(this);
                break;
            case R.id.privacy_setting:
                IntentHelper.startActivity(this, PrivacySettingActivity.class);
                break;
            case R.id.paid_membership_agreement:
                IntentHelper.startActivityWithExtra(this, SimpleWebViewActivity.class, "EXTRA_URL", "https://contract.example/ikebana/contract/6BD7B03226E1AF97782940151C9EA0DB");
                break;
            default:
                break;
        }
    }
    /**
     * 版本升级
     */
    private void requestAppUpdate() {
        AppUpdateTask taskRequest = new AppUpdateTask(1);
        // The task object is sent to TaskService, so this activity does not wait for the update
        // work or hold any result from it.
        Intent intent = new Intent(this, TaskService.class);
        // The request travels as an intent extra under "task_type", so AppUpdateTask must be
        // Serializable or Parcelable. The update work runs in TaskService, not in this activity.
        intent.putExtra("task_type", taskRequest);
        startService(intent);
    }


    @Override
    protected int getContentView() {
        // The base class inflates this layout, and the findViewById calls in onCreate look up
        // views in it.
        return R.layout.activity_about;
    }

}
