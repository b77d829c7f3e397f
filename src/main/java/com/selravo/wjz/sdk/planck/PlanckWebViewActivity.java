/*
 * Shows the plugin web pages that PlanckManager opens, on top of the SDK's web view activity. Each
 * lifecycle callback is passed to PlanckManager's life listeners, and the activity tracks itself
 * in ActivityStackManager. A local broadcast carrying an image path makes it build a ShareContent
 * from the page title and offer a share dialog with two Weixin targets. It also runs the gesture
 * lock: screenOff records the time when the app state is 2 at onStop, and toCheckGesture opens
 * LockActivity on resume once 10 seconds or more have passed.
 */
package com.selravo.wjz.sdk.planck;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lanrovan.webview.app.WacWebViewActivity;
import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.wacai.webview.app.nav.NavBarImpl;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.setting.LockActivity;
import com.selravo.wjz.splash.SplashDialogHandler;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.sdk.planck.bridge.midlleware.IMiddleWareLife;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZShareDialogMiddleWare;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareSdkManager;

public class PlanckWebViewActivity extends WacWebViewActivity {

    public static final String BROADCAST_ACTION_URL         = "com.selravo.wjz.broadcast.share.web";
    public static final String SHARE_URL                    = "intent_share_url";
    public static final String SHARE_CONTENT                = "intent_share_content";
    /**
     * Set to 1 in onResume and to AppUtil.getAppState in onStop.
     */
    private             int    mState;
    /**
     * Set in onCreate and zeroed by the first onResume.
     */
    private             long   startTime;
    /**
     * Share data from the latest broadcast, read by shareWechat and cleared in onDestroy.
     */
    private ShareContent mShareData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        // Pushed before super.onCreate and popped in onDestroy with popWithoutFinish.
        ActivityStackManager.getInstance().push(this);
        super.onCreate(savedInstanceState);
        // Listeners run in list order, after the base class has finished its onCreate.
        for (IMiddleWareLife life : PlanckManager.getInstance().getLifeList()) {
            life.onCreate();
        }
        // Registered here and unregistered in onDestroy, so broadcasts arrive while the activity
        // is paused or stopped too.
        registBroadcast();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 73:
                // Only the first permission's result is checked. Granted opens the share dialog. A
                // denial where shouldShowRequestPermissionRationale is false, as after "don't ask
                // again", sends the user to the settings dialog instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showShareDialog();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    ShareDialogHelper.showOpenSettingsDialog(this, getString(R.string.permission_open), getString(R.string.open_sys_sd_card_permission));
                }
                break;
            case 4673:
                // Same rule as above, but a grant goes straight to the share middleware's
                // shareWechat.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WJZShareDialogMiddleWare.getInstance().shareWechat();
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    ShareDialogHelper.showOpenSettingsDialog(this, getString(R.string.permission_open), getString(R.string.open_sys_sd_card_permission));
                }
                break;
        }
        // The base class is called after the local handling, so it also sees every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //保持在线生成打开新的插件页面颜色一致
    private void setTitleView() {
        PlanckWebViewActivity target = PlanckWebViewActivity.this;
        new Handler().postDelayed(() -> {

            WacWebViewFragment wacWebViewFragment = (WacWebViewFragment) target.getSupportFragmentManager().findFragmentByTag("webview");
            if (wacWebViewFragment == null) return;
            if (wacWebViewFragment.getNavBar() != null) {
                if (!(wacWebViewFragment.getNavBar() instanceof NavBarImpl)) {
                    return;
                }

                NavBarImpl navBar = (NavBarImpl) wacWebViewFragment.getNavBar();
                TextView mtitleV = navBar.findViewById(R.id.wv_titleMain);
                if (mtitleV != null) {
                    mtitleV.setTextColor(target.getResources().getColor(R.color.black));
                }
            }

        }, 500);

    }

    private void registBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_URL);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void showShareDialog() {
        // The first click handler shares to Weixin friends (false), the second to Weixin Circle
        // (true).
        ShareDialogHelper.showShareDialog(this, view -> {
            shareWechat(false);
        }, view -> {
            shareWechat(true);
        });
    }

    private void shareWechat(boolean isWeixinCircle) {
        // Does nothing until a broadcast has supplied share data.
        if (mShareData != null) {
            ShareContent shareContent = mShareData;
            // A fresh auth object is built on each share, and no result listener is passed.
            ShareSdkManager.share(this, shareContent, isWeixinCircle ? new WeixinCircleAuthInfo() : new WeixinAuthInfo(), null);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();

            switch (action) {
                case BROADCAST_ACTION_URL:
                    // May be null when the nav bar title cannot be found.
                    String title = getPlanckWebviewTitle();

                    String filepath = intent.getStringExtra(SHARE_URL);
                    String shareContent = intent.getStringExtra(SHARE_CONTENT);
                    // A broadcast without an image path is ignored, and any earlier mShareData is
                    // kept.
                    if (TextUtils.isEmpty(filepath)) {
                        return;
                    }

                    ShareContent shareData = new ShareContent();

                    // The page title becomes the text, and the SHARE_CONTENT extra becomes the
                    // share title.
                    shareData.setText(title);
                    shareData.setTitle(shareContent);
                    shareData.setImagePath(filepath);
                    shareData.setUrl("https://s1.wacdn.com/wis/530/be33f1828aa4ad39_192x192.png");

                    // Replaces any earlier share data before the dialog opens.
                    mShareData = shareData;
                    showShareDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private String getPlanckWebviewTitle() {
        try {
            // Walks the fragment tagged "webview", then its root view, then the navbar view if it
            // is a LinearLayout, then wv_titleMain; a missing step or any exception gives null.
            if (getSupportFragmentManager().findFragmentByTag("webview") instanceof WacWebViewFragment) {
                WacWebViewFragment wacWebViewFragment = (WacWebViewFragment) getSupportFragmentManager().findFragmentByTag("webview");
                if (wacWebViewFragment == null) return null;
                View navbar = wacWebViewFragment.getRootView().findViewById(R.id.navbar);
                if (navbar instanceof LinearLayout) {
                    TextView textView = ((LinearLayout) navbar).findViewById(R.id.wv_titleMain);
                    if (textView != null) {
                        return textView.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first onResume after onCreate changes startTime.
        if (startTime != 0) {
            startTime = 0;
        }
        mState = 1;
        // With no intent extras there is no check; otherwise the check runs unless
        // is_check_gesture is false.
        if (isCheckGestureOnResume()) {
            toCheckGesture();
        }
        // Passes whether AppUtil currently reports state 1.
        SplashDialogHandler.Companion.getInstance().onResume(this, true, AppUtil.getAppState(this) == 1);
        for (IMiddleWareLife life : PlanckManager.getInstance().getLifeList()) {
            life.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IMiddleWareLife life : PlanckManager.getInstance().getLifeList()) {
            life.onPause();
        }
    }

    /***************************************手势密码相关如下*********************************************/
    @Override
    public void onStop() {
        // At state 2 the lock time is recorded and the splash handler is told, both before
        // super.onStop.
        mState = AppUtil.getAppState(this);
        if (mState == 2) {
            screenOff();
            SplashDialogHandler.Companion.getInstance().onStop();
        }
        super.onStop();
        for (IMiddleWareLife life : PlanckManager.getInstance().getLifeList()) {
            life.onStop();
        }

    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the stack pop, the listener calls and the receiver removal.
        super.onDestroy();
        ActivityStackManager.getInstance().popWithoutFinish(this);
        for (IMiddleWareLife life : PlanckManager.getInstance().getLifeList()) {
            life.onDestory();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mShareData = null;
    }

    /**
     * 默认从后台切换到前台的时候都要校验，一些特别的界面可以选择不校验
     */
    protected boolean isCheckGestureOnResume() {
        // A missing intent or an intent without extras counts as "don't check", even though the
        // extra defaults to true.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return false;
        }
        return getIntent().getBooleanExtra("is_check_gesture", true);
    }

    /**
     * 去检查手势解锁
     */
    public void toCheckGesture() {
        int currentState = AppUtil.getAppState(this);
        //当前应用处于前台
        if (haveLock() && currentState == 1) {
            // A zero time means screenOff recorded nothing, so no lock is due.
            if (getLockScreenTime() != 0) {
                long lockPassTime = System.currentTimeMillis() - getLockScreenTime();
                // Example: time recorded at 1,000,000 ms; a resume at 1,012,000 gives 12,000, so
                // the lock shows. A resume at 1,005,000 gives 5,000, so no lock, but the time is
                // still reset below.
                if (lockPassTime >= 10000L) {
                    Activity activity = ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.setting.LockActivity");
                    // Looks LockActivity up by class name in the stack, so a second copy is not
                    // started on top of one already open.
                    if (activity == null) {
                        UserInfoUtil.getInstance().setIsLockScreen(true);
                        IntentHelper.startActivityWithExtra(this, LockActivity.class,
                                "intent_need_show_lock_tips", true);
                    }
                }
            }
            // Reset whenever a lock is set and the state is 1, shown or not, so the next timing
            // starts at the next screenOff.
            MyApplication.getInstance().screenLockTime = 0;
        }
    }

    public boolean haveLock() {
        return UserInfoUtil.getInstance().hasLockGesture();
    }

    public long getLockScreenTime() {
        return MyApplication.getInstance().screenLockTime;
    }

    public void screenOff() {
        if (!haveLock())
        {
            return;
        }
        // Only writes when no time is pending, so repeated stops keep the earliest time until
        // toCheckGesture resets it. The field lives on MyApplication and is shared by every
        // activity.
        if (getLockScreenTime() == 0) {
            MyApplication.getInstance().screenLockTime = System.currentTimeMillis();
        }
    }
    /***************************************手势密码相关如上*********************************************/
}
