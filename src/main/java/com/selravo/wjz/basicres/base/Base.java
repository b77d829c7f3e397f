/*
 * Abstract activity base that ties each screen into app-wide state: it pushes itself onto the
 * ViewManagerHolder stack in onCreate and pops itself in onDestroy. It forwards resume, pause,
 * stop and destroy to an optional IPresenter. Subclasses steer setup through boolean hooks and
 * getContentView, all read in a fixed order during onCreate. onStop stores in AppDataHolder the
 * time the app state became 2, and toCheckGesture on resume compares that time with the clock to
 * open the lock screen route once ten seconds have passed. The class also owns a lazily created
 * loading overlay, the transition animations, toasts and permission helpers.
 */
package com.selravo.wjz.basicres.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;

import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.selravo.wjz.basiclib.api.holder.AppDataHolder;
import com.selravo.wjz.basiclib.api.holder.SplashListenerHolder;
import com.selravo.wjz.basiclib.api.holder.UserInfoHolder;
import com.selravo.wjz.basiclib.api.holder.ViewManagerHolder;
import com.selravo.wjz.basicres.R;
import com.selravo.wjz.basicres.base.face.AbstractBase;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.base.face.NavigationBarStatus;
import com.selravo.wjz.basicres.route.RouteConstants;
import com.selravo.wjz.basicres.theme.ThemeHelper;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.basicres.view.NavigationBar;
import com.selravo.wjz.basicres.view.LoadingOverlay;
import com.selravo.wjz.basicres.view.ToastHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.event.event.CodedEvent;
import com.lanrovan.wjz.tool.AppUtil;
import com.selravo.wjz.mvp.IPresenter;
import com.selravo.wjz.other.EventPayload;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity 基类
 */

public abstract class Base extends AbstractBase implements NavigationBarStatus {

    /**
     * Simple name of the runtime subclass, not of Base.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Chosen per screen through getOverridePendingTransitionMode. startAnime maps each mode to an
     * animation pair, and NULL reaches the default branch, which passes 0, 0 and so turns
     * animation off.
     */
    public enum TransitionMode {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BOTTOMSLOW,
        SCALE,
        FADE,
        NULL
    }

    /**
     * Created in onCreate only when needCreateNavigationBar returns true; otherwise it stays null,
     * and getNavigationBar then returns null.
     */
    private NavigationBar mNavBar;
    /**
     * Created on the first showLoadingView and reused after that.
     */
    private LoadingOverlay mLoadingDialog;

    /**
     * Set true in showLoadingView and false in hideLoadingView. It stops the overlay from being
     * shown twice or hidden when it is not showing.
     */
    private boolean isLoadingShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered first so the stack already holds this screen while the rest of onCreate runs;
        // onDestroy pops it.
        ViewManagerHolder.getInstance().push(this);
        // Runs before super.onCreate so that the transition chosen in startAnime applies to this
        // activity's opening.
        startAnime(true);
        super.onCreate(savedInstanceState);

        if (!isControlStateBarBySelf()) {
            setStateBarColor();
        }

        // View binding inflation takes the place of setContentView. A getContentView value of 0 or
        // less leaves the content unset.
        if (useViewBinding()) {
            inflateViewByViewBinding();
        } else if (0 < getContentView()) {
            setContentView(getContentView());
        }

        // Tinting walks the content view tree, so it has to come after the content is inflated.
        if (isApplyTheme()) {
            ThemeHelper.tintActivity(this, ThemeHelper.getPrimaryColor(), ThemeHelper.getPrimaryDarkColor());
        }

        // ButterKnife needs the inflated views, so binding follows setContentView.
        if (isApplyButterKnife()) {
            ButterKnife.bind(this);
        }

        // The bar gets this activity as its status listener and is styled once with refreshAttr 1.
        // onResume restyles it with 2 when needUpdateNavigationBarOnResume is true.
        if (needCreateNavigationBar()) {
            mNavBar = new NavigationBar(this);
            setNavigationBarStatus(this);
            if (needUpdateNavigationBarOnCreate()) {
                updateNavigationBarStyle(mNavBar, 1);
            }
        }

        if (isApplyEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Posting queues initAfterDecorViewPost on the main thread, so it runs after onCreate has
        // returned instead of inside it.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initAfterDecorViewPost();
            }
        });

        // Runs last and always, after setStateBarColor and whatever isControlStateBarBySelf
        // returns.
        StatusBarHelper.applyStatusBarColor(this, getResources().getColor(R.color.color_999999));
    }

    /**
     * Hook run by the runnable posted in onCreate; it does nothing by default.
     */
    protected void initAfterDecorViewPost() {
    }

    /**
     * Set through setPresenter and cleared to null in onDestroy after its onDestory call.
     */
    private IPresenter mPresenter;

    /**
     * Called from onCreate: the presenter's onCreate runs here, and it then follows this
     * activity's resume, pause, stop and destroy.
     */
    protected void setPresenter(IPresenter presenter) {
        mPresenter = presenter;
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    public IPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Read in attachBaseContext, which runs before onCreate, so an override cannot depend on
     * anything set up in onCreate.
     */
    protected boolean needCalligraphyContextWrapper() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // CalligraphyContextWrapper wraps the base context so that views this activity inflates
        // can use the library's custom fonts.
        newBase = needCalligraphyContextWrapper() ? CalligraphyContextWrapper.wrap(newBase) : newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * 是否需要检查手势。
     */
    protected boolean isCheckGestureOnResume() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNavBar != null && needUpdateNavigationBarOnResume()) {
            updateNavigationBarStyle(mNavBar, 2);
        }
        // Marks the screen as resumed; onStop overwrites this with the app state read at that
        // point.
        mState = 1;
        if (isCheckGestureOnResume()) {
            toCheckGesture();
        }
        // An app state of 1 is passed to the splash listener as isRunning, together with this
        // screen's isCheckSplash choice.
        boolean isRunning = AppUtil.getAppState(this) == 1;
        SplashListenerHolder.getInstance().onResume(this, isCheckSplash(), isRunning);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * Passed to the splash listener on every resume.
     */
    protected boolean isCheckSplash() {
        return true;
    }

    //记录切换进入的状态
    private int mState;

    @Override
    protected void onStop() {
        // The app state is read before super.onStop. A state of 2 records the lock start time
        // through screenOff and notifies the splash listener.
        mState = AppUtil.getAppState(this);
        if (mState == 2) {
            screenOff();
            SplashListenerHolder.getInstance().onStop();
        }

        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    public void screenOff() {
        // Only the first stop is recorded: a non-zero saved time is kept until toCheckGesture
        // resets it, so the ten-second window counts from the earliest stop.
        if (haveLock() && getLockScreenTime() == 0) {
            AppDataHolder.getInstance().setScreenLockTime(System.currentTimeMillis());
        }
    }

    @Override
    public long getLockScreenTime() {
        return AppDataHolder.getInstance().getScreenLockTime();
    }

    @Override
    public INavigationBar getNavigationBar() {
        return mNavBar;
    }

    public void toCheckGesture() {
        int state = AppUtil.getAppState(this);
        if (haveLock() && state == 1) {
            // Example: a time saved at T and a resume at T+12000 ms gives 12000 >= 10000, so the
            // lock route opens unless a LockActivity is already on the ViewManagerHolder stack. A
            // resume at T+4000 opens nothing.
            if (getLockScreenTime() != 0 && System.currentTimeMillis() - getLockScreenTime() >= 10 * 1000) {
                if (ViewManagerHolder.getInstance().getActivity("com.selravo.wjz.activity.setting.LockActivity") == null) {
                    UserInfoHolder.getInstance().setLockScreen(true);
                    Routers.open(AppDataHolder.getInstance().getAppContext(), RouteConstants.lockScreenUrl);
                }
            }
            // The reset runs every time a lock exists and the state is 1, whether or not the lock
            // screen opened, so the next trip to the background starts a new window.
            AppDataHolder.getInstance().setScreenLockTime(0);
        }
    }

    @Override
    public boolean haveLock() {
        return UserInfoHolder.getInstance().isGuestJudgeNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewManagerHolder.getInstance().pop(this);
        // Posts a CodedEvent that carries this activity's hashCode to the default bus, before this
        // screen unregisters.
        CodedEvent codedEvent = new CodedEvent(36L, hashCode());
        EventBus.getDefault().post(codedEvent);
        if (isApplyEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (isApplyButterKnife()) {
            ButterKnife.unbind(this);
        }
        // Passing true removes the overlay view instead of only hiding it, and the call does
        // nothing if no overlay is showing.
        hideLoadingView(true);
        if (mPresenter != null) {
            mPresenter.onDestory();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * EventBus entry of the app's EventPayload events for screens with isApplyEventBus(); screens
     * override it for the codes they handle (the subscription stays declared here).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComponentEventMainThread(CodedEvent event) {
        if (event == null) {
            return;
        }
        event.getKey();
    }

    /**
     * 是否使用EventBus
     */
    protected boolean isApplyEventBus() {
        return false;
    }

    /**
     * onCreate binds and onDestroy unbinds depending on this flag, and each reads it afresh.
     */
    protected boolean isApplyButterKnife() {
        return true;
    }

    protected boolean useViewBinding() {
        return false;
    }

    protected void inflateViewByViewBinding() {
    }

    /**
     * Layout resource passed to setContentView; a value of 0 or less skips that call.
     */
    protected abstract int getContentView();

    /**
     * 状态栏颜色是否由自己控制
     */
    protected boolean isControlStateBarBySelf() {
        return false;
    }

    protected void setStateBarColor() {
        // On API 21 and above, the recent-apps task entry takes the dark primary colour and the
        // status bar takes the primary colour. Older versions are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ActivityManager.TaskDescription tDesc = new ActivityManager.TaskDescription(null, null,
                    ThemeHelper.getPrimaryDarkColor());
            setTaskDescription(tDesc);
            getWindow().setStatusBarColor(ThemeHelper.getPrimaryColor());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is applied after finishing.
        startAnime(true);
    }

    /**
     * finish(false) closes the screen without overriding the transition.
     */
    protected void finish(boolean hasAnime) {
        super.finish();
        startAnime(hasAnime);
    }


    private void startAnime(boolean hasAnime) {
        if (!hasAnime) {
            return;
        }
        if (toggleOverridePendingTransition()) {
            // A set isDirectDown flag forces the bottom pair once and is then cleared, taking
            // precedence over the screen's own mode.
            if (AppDataHolder.getInstance().isDirectDown()) {
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                AppDataHolder.getInstance().setDirectDown(false);
            } else {
                Base.TransitionMode type = getOverridePendingTransitionMode();
                // A null mode leaves the system transition untouched. TransitionMode.NULL falls
                // through to default and disables the animation.
                if (type == null) return;
                switch (type) {
                    case LEFT:
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        break;
                    case RIGHT:
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        break;
                    case TOP:
                        overridePendingTransition(R.anim.top_in, R.anim.top_out);
                        break;
                    case BOTTOM:
                        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                        break;
                    case BOTTOMSLOW:
                        overridePendingTransition(R.anim.bottom_in_slow, R.anim.bottom_out_slow);
                        break;
                    case SCALE:
                        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                        break;
                    case FADE:
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    default:
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        }
    }

    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.RIGHT;
    }

    protected int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimary from the current theme with references followed; typedValue.data
        // holds the colour when the attribute resolves to a colour value.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;
        return color;
    }

    public boolean isApplyTheme() {
        return true;
    }

    @Override
    public void showToast(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            ToastHelper.getInstance().showBottom(text);
        }
    }

    @Override
    public void showToast(int duration, String text) {
        // Always shown centred.
        ToastHelper.getInstance().showCenter(text);
    }

    @Override
    public boolean checkPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestSystemPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission callback held in mRequestPermission receives the results before the
        // default handling runs.
        if (mRequestPermission != null) {
            mRequestPermission.onRequestResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isLoadingShow() {
        return isLoadingShow;
    }

    @Override
    public void showLoadingView(boolean isCancelAvaliable, String prompt) {
        // The prompt is set even when the overlay was already visible. showLoadingView(boolean)
        // returns early in that case, but the overlay already exists by then.
        showLoadingView(isCancelAvaliable);
        mLoadingDialog.setPrompt(prompt);
    }

    @Override
    public void showLoadingView(boolean isCancelAvaliable) {
        if (isLoadingShow) {
            return;
        }
        isLoadingShow = true;
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingOverlay.create(this);
        }
        mLoadingDialog.showCancelable(isCancelAvaliable);
    }

    @Override
    public void hideLoadingView(boolean remove) {
        // Returns early unless the overlay is both shown and created, so repeated or early calls,
        // such as the one in onDestroy, do nothing.
        if (!isLoadingShow) {
            return;
        }
        if (mLoadingDialog == null) {
            return;
        }
        isLoadingShow = false;
        if (remove) {
            mLoadingDialog.removeView();
        } else {
            mLoadingDialog.hide();
        }
    }

    @Override
    public void setNavigationBarStatus(NavigationBarStatus status) {
        // Needs mNavBar, which exists only if needCreateNavigationBar returned true in onCreate.
        mNavBar.setNavigationBarStatus(status);
    }

    @Override
    public boolean onItemSelectListener(int itemIndex) {
        // Any index other than -1 is ignored, and every call returns true.
        switch (itemIndex) {
            // -1: 返回
            case -1:
                finish();
                break;
        }
        return true;
    }

    /**
     * Empty hook, called with refreshAttr 1 from onCreate and 2 from onResume.
     */
    public void updateNavigationBarStyle(INavigationBar navigationBar, int refreshAttr) {

    }

    /**
     * onCreate 时是否需要更新导航栏
     */
    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return true;
    }

    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }

    protected boolean needCreateNavigationBar() {
        return true;
    }

    protected void handlePushClickPoint(Intent intent) {
        if (intent != null) {
            // Logs AppPush_Click only when the intent carries a non-empty task_id extra, and
            // passes that extra along as the only parameter.
            String taskId = intent.getStringExtra("task_id");
            if (!TextUtils.isEmpty(taskId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("task_id", taskId);
                EventLogger.logEvent("AppPush_Click", params);
            }
        }
    }

}
