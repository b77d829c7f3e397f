/*
 * Acts as the app's launch screen. When the task already holds other activities and this is a
 * plain launcher start, it simply finishes. Otherwise it injects dependencies, paints the
 * navigation bar black and applies the status bar styling. It then creates SplashPresenter, whose
 * onInitRequested runs only once the decor view has been posted. Push-click handling, the timer
 * listener and the app-open analytics event run only after the user agreement has been accepted.
 */
package com.selravo.wjz.activity.launch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.point.SuggestTimerListener;
import com.selravo.wjz.mvp.presenter.SplashPresenter;
import com.selravo.wjz.mvp.view.SplashActivityView;
import com.selravo.wjz.utils.UserInfoUtil;

public class SplashActivity extends BaseActivity implements SplashActivityView {

    private SplashPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isApplyTheme() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent reaching an activity that is not the task root means the app is
        // already running, so finishing returns the user to that task; the early return leaves
        // mPresenter null, hence the null check in initAfterDecorViewPost.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        MyApplication.getComponent().inject(this);

        setNavigatoinBar();

        mPresenter = new SplashPresenter(this);
        setPresenter(mPresenter);

        StatusBarHelper.applyStatusBar(this);

        if (AgreementHelper.agreementManager.isAgreementAccepted()) {
            handlePushClickPoint(this.getIntent());
            SkyLineManager.addListener(SuggestTimerListener.getInstance());
            // The listener is added before the open event is sent, and the event carries the
            // user's uid.
            SkyLineManager.create(false).put("wjz_uid", UserInfoUtil.getInstance().getUid()).sendEvent("wjz_app_open");
        }
    }

    @Override
    protected void initAfterDecorViewPost() {
        if (mPresenter != null)
            mPresenter.onInitRequested();
    }

    private void  setNavigatoinBar(){
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public <T extends View> T getView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected void onDestroy() {
        // Forces the window out of fullscreen before the base class tears the activity down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        super.onDestroy();
    }

    /**
     * This and the next two overrides turn off base-class behaviour for this screen: the gesture
     * check on resume, the navigation bar and the splash check.
     */
    @Override
    protected boolean isCheckGestureOnResume() {
        return false;
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected boolean isCheckSplash() {
        return false;
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.NULL;
    }
}
