/*
 * Runs the app's main tabbed screen and serves as the MainView for a MainViewPresenter, which
 * onCreate builds and which then gets the lifecycle, back key, permission and activity-result
 * callbacks. The presenter calls back through the MainView methods to show dialogs, toggle views,
 * set text and load images. Presenter prompts share the single mDialog field, and each method that
 * assigns it hides the old one first. Around this sit a splash-ad listener, an EventBus handler
 * for video preview events, a share dialog that only appears once its image has loaded, and a
 * signing check at startup. onResume attaches overlay views and restarts a card timer; onPause and
 * onDestroy stop it, and onDestroy also releases the dialogs and the share bitmap.
 */
package com.selravo.wjz.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.setting.AccountSettingActivity;
import com.selravo.wjz.activity.sheet.UserSheetActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.task.AppInitTask;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.databinding.ShareDialogBaseBinding;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.util.OperationCardBase;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.iface.TabListener;
import com.selravo.wjz.maintab.ui.MainTabFragment;
import com.selravo.wjz.maintab.ui.MoneyPlanningFragment;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.op.base.IMainViewAttach;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.dialog.OpDialog;
import com.selravo.wjz.op.main.OpMainController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.splash.SplashDialogHandler;
import com.selravo.wjz.splash.SplashManager;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanrovan.android.wind.WindCallBackAdapter;
import com.lanrovan.android.wind.WindLifecycleCallback;
import com.lanrovan.lib.SignatureVerification;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import rx.Single;
import rx.functions.Action1;

public class MainViewActivity extends BaseActivity implements View.OnClickListener, MainView {

    private static final String TAG = "MainViewActivity";

    /**
     * Tracks the one presenter-driven dialog. showCustomViewDialog, both showDialog variants and
     * the tag variant of showTargetDialog replace it. The tag-based button callbacks set it back
     * to null, and onDestroy hides it.
     */
    private CustomPositionDialog mDialog;
    private MainViewPresenter mPresenter;


    /**
     * Holds the last id passed to puppleVisible, returned by getPuppleCount; zero or below means
     * the notice point was hidden.
     */
    private int mPuppleCount;
    /**
     * Set by showBindDialog and set back to null by its dismiss listener, so it is non-null only
     * between show and dismiss.
     */
    CustomPositionDialog mBindDialog;
    /**
     * Obtained in onCreate; gets the root view on each onResume and the record-view status from
     * registRecordViewObserver, and its dialog is cancelled in resetResourceDialog.
     */
    IMainViewAttach mMainViewAttach;

    /**
     * Stored by updateNavigationBarStyle; until then setUseTabStyle does nothing.
     */
    private INavigationBar mINavigationBar;

    /**
     * These overrides supply BaseActivity with the layout and with flags for status bar, theme and
     * transition handling.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_mainview;
    }

    @Override
    protected boolean isControlStateBarBySelf() {
        return true;
    }

    @Override
    public boolean isApplyTheme() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Registered with WindLifecycleCallback in onCreate; it records that the splash was shown and
     * opens the ad link on click.
     */
    private WindCallBackAdapter windCallback = new WindCallBackAdapter() {
        @Override
        public void onSplashShown() {
            //开屏广告展示成功时调用
            SplashManager.INSTANCE.recordSplashShown();
        }

        @Override
        public void onAdClick(@Nullable String url) {
            //开屏广告点击时调用，url为空是表明无广告点击url，否则则表示是具体的广告推广链接
            if (!TextUtils.isEmpty(url)) {
                // A null or empty url means the click is ignored; only a real link is handed to
                // UrlNavigator.
                new UrlNavigator(getContext()).navigate(false, url, null);
            }
        }

        @Override
        public void onSplashFinished() {
            //开屏广告结束时调用
            LiveLog.logWithTag(TAG, "闪屏onSplashFinished");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate for the launching intent, and again from onNewIntent for
        // intents delivered later.
        handlePushClickPoint(getIntent());
        // One start time feeds two log lines: the cost of super.onCreate and the cost of the whole
        // onCreate.
        long start = System.currentTimeMillis();

        super.onCreate(savedInstanceState);
        // The listener is set before showSplashDialogWhenLaunch runs, so splash callbacks from
        // that dialog reach windCallback.
        WindLifecycleCallback.getInstance().setSplashListener(windCallback);
        //处理闪屏的问题
        SplashDialogHandler.Companion
                .getInstance()
                .showSplashDialogWhenLaunch(this, getIntent());

        MyApplication.getComponent().inject(this);

        long runTime = System.currentTimeMillis();
        LiveLog.logWithTag(TAG, "super.onCreate耗时：" + (runTime - start));

        getWindow().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        // The presenter is created here and given the current theme id and colors before its own
        // onCreate runs.
        mPresenter = new MainViewPresenter(this);

        mPresenter.onThemeChanged(PresenterController.getInstance().getThemeId(), TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());

        // On recreation, a non-empty "tag" in the bundle marks the presenter as already loaded and
        // restores its current tag. initAfterDecorViewPost then skips processLaunchExtras, the
        // loading view is hidden and AppInitTask starts. A missing or empty tag takes the
        // fresh-launch path.
        if (savedInstanceState != null) {
            String tag = savedInstanceState.getString("tag");
            if (StringUtil.isNotEmpty(tag)) {
                mPresenter.setDataLoaded(true);
                mPresenter.setCurrentTag(tag);

                showLoadingView(false);
                IntentHelper.startTask(getContext(), new AppInitTask());
            }
        }

        // mPresenter was assigned a few lines above, so this check always passes here.
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        if (getIntent() != null) {
            AppUtil.openNavUrl(this, getIntent());
        }
        mMainViewAttach = OpMainController.getInstance(getContext());
        LiveLog.logWithTag(TAG, "onCreate耗时：" + (System.currentTimeMillis() - start));

        //防止应用源码被二次打包后安装到手机 开始----------------------------------------
        MainViewActivity activity = this;
        // The failure callback sends an analytics event, logs the failure and calls exitApp, which
        // ends the process three seconds later.
        SignatureVerification mSignatureVerification = new SignatureVerification(this, () -> {
            SkyLineManager.getInstance().sendEvent("wjz_item_signature_check");
            Log.e(TAG, "SignatureVerification checkFailed(System.exit(0);) ------------------------>!");
            activity.exitApp();
        });
        // The expected value is passed to verify as a literal string; the failure callback above
        // runs if the check fails.
        mSignatureVerification.verify("D4:F6:46:60:49:23:09:14:E8:79:9B:44:C3:8C:52:3F:80:BF:31:F7");
        //防止应用源码被二次打包后安装到手机 结束----------------------------------------


    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // Single.delay runs on RxJava's computation scheduler by default, so the exit happens off
        // the main thread. The returned Subscription is discarded, so the pending exit cannot be
        // cancelled.
        Single.just("exit").delay(3L, TimeUnit.SECONDS).subscribe((Action1<String>) s -> System.exit(0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent elsewhere still returns the intent that launched
        // the activity.
        handlePushClickPoint(intent);
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    private void initResourceDialog() {
        // Called from onResume before super.onResume; resetResourceDialog clears the same OpDialog
        // in onDestroy.
        OpDialog.obtain(this);
    }

    @Override
    protected void initAfterDecorViewPost() {
        // Launch extras are processed only on a fresh start; an instance restored in onCreate was
        // already marked loaded.
        if (!mPresenter.isDataLoaded()) {
            mPresenter.processLaunchExtras();
        }
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int screeType) {
        // The bar is stored first so that setUseTabStyle(true) can apply the tab style to it at
        // once.
        mINavigationBar = navigationBar;
        setUseTabStyle(true);
    }

    /**
     * 验证当前的帐套是否是合并账套
     *
     * @return
     */
    private boolean isMergeBillSheet() {
        // Counts visible sheets for id 0L and for the current uid. The result is true when both
        // counts are positive or when the user has none. Examples: 0/0 gives true, 3/2 gives true,
        // 0/2 gives false.
        long notmineSheetCount = UserSheetService.getInstance().countVisibleSheets(0L);
        long mineSheetCount = UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid());
        return (notmineSheetCount > 0 && mineSheetCount > 0) || mineSheetCount == 0;
    }

    @Override
    public void setForbiddenOpEvent(boolean isForbiddenOpEvent) {
        // 暂时功能不使用
    }

    @Override
    public void hideLoadingView(boolean clearAnim) {
        super.hideLoadingView(clearAnim);
    }

    @Override
    public void themeUIChange(@ColorInt int themeColor, @ColorInt int textColor) {
        // Both color arguments are ignored; only the status bar is recolored, and the presenter is
        // asked to open "bill_add".
        setStateBarColor();
        mPresenter.openTabIfSignedIn("bill_add");
    }

    @Override
    public void setVoiceView(boolean showed) {
        // The add button is hidden for template groups B and D, the same rule
        // MainViewPresenter applies. The showed flag is ignored, and the bottom bar is always
        // hidden.
        setVisibility(R.id.ivBillAdd, (AppUtil.isTemplateGroupB() || AppUtil.isTemplateGroupD()) ? View.GONE : View.VISIBLE);
        // The click listener is reset on every call; onClick handles ivBillAdd.
        getView(R.id.ivBillAdd).setOnClickListener(this);
        setVisibility(R.id.ll_bottom, View.GONE);
    }

    @Override
    public void setVisibility(int id, int visible) {
        // Ids missing from the layout give null and are ignored, so callers need no null checks.
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    @Override
    public MainViewPresenter getPresenter() {
        return mPresenter;
    }

    public boolean isRecordState() {
        return mPresenter.isRecordShowing();
    }

    public void hideRecord() {
        mPresenter.hideRecord();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the record view is showing, back hides it and consumes the key. On an
        // AccountFragment, NewCardHomeFragment or MainTabFragment the task moves to the back, then
        // falls through to super.onKeyDown. On any other fragment the key goes to the fragment; if
        // it is not handled, "bill_add" is opened, and false is returned either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isRecordState()) {
                hideRecord();
                return true;
            }
            Fragment tabFragment = mPresenter.getCurrentFragment();
            if (tabFragment instanceof AccountFragment || tabFragment instanceof NewCardHomeFragment || tabFragment instanceof MainTabFragment) {
                moveTaskToBack(true);
            } else {
                if (!mPresenter.dispatchFragmentAction(event.getKeyCode())) {
                    mPresenter.openTabIfSignedIn("bill_add");
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // The presenter writes its fragment tag before super saves the bundle, so onCreate can
        // read "tag" back.
        if (mPresenter != null) {
            mPresenter.saveFragmentTag(savedInstanceState);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void showCustomViewDialog(View customView, int dialogTag, boolean canceledOnTouchOutside, float widthRatio) {
        // Only one dialog is tracked in mDialog. The previous one is closed before it is replaced
        // (CustomPositionDialog.hide dismisses it).
        if (mDialog != null) {
            mDialog.hide();
        }
        // widthRatio 0 keeps the dialog's default width; any other value overrides it.
        mDialog = new CustomPositionDialog(this, customView, 2);
        mDialog.setTag(dialogTag);
        mDialog.setTouchOutsideCancelable(canceledOnTouchOutside);
        if (widthRatio != 0) {
            mDialog.setWidthRatio(widthRatio);
        }
        mDialog.show();
    }

    @Override
    public CustomPositionDialog getDialog() {
        return mDialog;
    }

    public void showBindDialog() {
        MainViewActivity activity = this;
        // The captured activity lets the lambda and the dismiss listener reach this instance; only
        // the positive button opens AccountSettingActivity.
        mBindDialog = new CustomPositionDialog(this, R.string.bind_dialog_title, R.string.bind_phone_or_email,
                R.string.cancel, R.string.gobind, which -> {
            // The positive button is the "go bind" button.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                IntentHelper.startActivity(activity, AccountSettingActivity.class);
            }
        });
        mBindDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.mBindDialog = null;
            }
        });
        mBindDialog.setTouchOutsideCancelable(true);
        mBindDialog.show();
    }

    //管理小紫点
    @Override
    public void puppleVisible(long sheetId, int id) {
        // The id is stored even when it hides the point. A positive id shows the point only while
        // the new card home tab is selected. Sheet ids 9 and 1 use the yellow shape and all others
        // use red; sheetId 5 with id 3 on that tab shows a red point.
        this.mPuppleCount = id;
        if (id <= 0) {
            setVisibility(R.id.pupple_notice_point, View.GONE);
        } else {
            setVisibility(R.id.pupple_notice_point, TabNavigationManager.getInstance().isNewCardHomeSelected() ? View.VISIBLE : View.GONE);
            if (sheetId == 9L || sheetId == 1L) {
                getView(R.id.pupple_notice_point).setBackgroundResource(R.drawable.shape_yellowview_point);
            } else {
                getView(R.id.pupple_notice_point).setBackgroundResource(R.drawable.shape_redview_point);
            }
        }
    }

    public int getPuppleCount() {
        return mPuppleCount;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayload payload) {
        // A null payload is ignored. Codes 1 and 320 do nothing, 327 drives the preview VideoView,
        // and any other code falls through the switch unhandled.
        if (payload == null) return;

        int code = payload.getCode();
        switch (code) {
            case 1:

                break;

            case 320:

                break;
            case 327:
                final VideoView videoView = (VideoView) getView(R.id.video_view_prepare);
                // The payload is cast to String outside the try blocks below.
                String url = (String) payload.getPayload();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        if (videoView != null) {
                            // Returning true tells the MediaPlayer the error is handled, so
                            // playback just stops and no completion callback follows; exceptions
                            // while setting the path are swallowed.
                            videoView.setOnErrorListener((player, what, extra) -> {
                                videoView.stopPlayback();
                                return true;
                            });
                            videoView.setVideoPath(url);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // An empty or null url stops any preview that is playing.
                    try {
                        if (videoView != null) {
                            videoView.stopPlayback();
                        }
                    } catch (Exception exception) {
                    }
                }
                break;
        }
    }


    /**
     * 分享页面
     */
    private BindingDialog<ShareDialogBaseBinding, BaseItemVM> mShareDialog;
    /**
     * Taken from the share dialog's binding; showShareDialog(String) reloads images into it after
     * the first call.
     */
    private ShareDialogBaseBinding mShareBinding;
    /**
     * Set when the share image loads; shareToWechat reads it and onDestroy recycles it.
     */
    private Bitmap mShareBitmap;

    @Override
    public void showShareDialog(String url) {
        // The first call builds the dialog, which starts the image load. Later calls only reload
        // into the existing binding. Either way the dialog appears only when imageLoadingListener
        // sees the load complete.
        if (mShareDialog == null) {
            mShareDialog = createShareDialog(url);
        } else if (mShareBinding != null) {
            ImageLoader.getInstance().displayImage(OperationCardBase.absoluteUrl(url),
                    mShareBinding.contentImage, ImageUtil.defaultOptions(), imageLoadingListener);
        }
    }

    /**
     * A failed or cancelled load cancels the share dialog; a finished load stores the bitmap and
     * then shows the dialog, so a share always has an image.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            cancleShareDialog();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mShareBitmap = loadedImage;
            showShareDialog();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            cancleShareDialog();
        }
    };

    /**
     * 创建分享对话框
     *
     * @param url
     */
    private BindingDialog createShareDialog(String url) {
        // The dialog sits at the top with 0.8 dim; back cancels it but a touch outside does not.
        // The method assigns mShareDialog itself and also returns it, so the caller's assignment
        // stores the same object.
        mShareDialog = new BindingDialog.Builder()

                .setDimEnabled(true)
                .setCanceledOnTouchOutside(false)
                .setContext(getContext())
                .setDimAmount(0.8f)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.dialog_image_share)
                .setViewModel(null).build();
        mShareBinding = mShareDialog.getBinding();

        ImageLoader.getInstance().displayImage(OperationCardBase.absoluteUrl(url),
                mShareBinding.contentImage, ImageUtil.defaultOptions(), imageLoadingListener);
        // Close cancels the dialog; the two share texts call shareToWechat with item 0 and 1.
        mShareBinding.closeIcon.setOnClickListener(v -> cancleShareDialog());
        mShareBinding.wechatText.setOnClickListener(v -> shareToWechat(0));
        mShareBinding.wechatCircleText.setOnClickListener(v -> shareToWechat(1));
        return mShareDialog;
    }

    /**
     * Shows the built dialog and logs two page events tagged with the current uid; it does nothing
     * before createShareDialog has run.
     */
    private void showShareDialog() {
        if (mShareDialog != null) {
            mShareDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(UserInfoUtil.getInstance().getUid()));
            EventLogger.logEvent("DKshare_page", map);
            SkyLineManager.getInstance()
                    .sendPageEvent("wjz_dakashare_page", "分享打卡页");
        }
    }

    private void cancleShareDialog() {
        if (mShareDialog != null) {
            mShareDialog.cancel();
        }
    }

    /**
     * 1: 微信朋友圈 其他微信
     *
     * @param item
     */
    private void shareToWechat(int item) {
        // The image is shared only once a bitmap has loaded, but both analytics events are sent in
        // any case. Item 0 logs "DKshare_wx" with wjz_share_way 1; item 1 logs "DKshare_pyq" with
        // 0.
        if (mShareBitmap != null) {
            ShareManager.getInstance(getContext()).shareImage(item, null, mShareBitmap);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(UserInfoUtil.getInstance().getUid()));
        EventLogger.logEvent(item == 0 ? "DKshare_wx" : "DKshare_pyq", map);

        SkyLineManager
                .getInstance()
                .put("wjz_share_way", item == 0 ? 1 : 0)
                .sendEvent("wjz_dakashare_shareout");
    }

    @Override
    public void showDialog(int title, String content, int positiveText, int negativeText, int tag) {
        if (mDialog != null) {
            mDialog.hide();
        }
        // The callback gives the button id and this dialog's tag to the presenter, clears merging
        // for tag 4, and then drops the mDialog reference.
        mDialog = new CustomPositionDialog(this, title, content, positiveText, negativeText, dialogButtonId -> {
            if (mDialog != null) {
                mPresenter.handleDialogResult(dialogButtonId, mDialog.getTag());

                if (mDialog.getTag() == 4) {
                    if (mPresenter != null) {
                        mPresenter.setMerging(false);
                    }
                }
                mDialog = null;
            }
        });
        mDialog.setTag(tag);
        // Back and outside-touch cancelling start off. Tags 209 and 4 are shown that way, and tag
        // 4 also sets merging. Any other tag goes through showDialog(), which turns outside-touch
        // cancel back on; tag 7, for example, can then be dismissed by a touch outside.
        mDialog.setBackCancelable(false);
        mDialog.setTouchOutsideCancelable(false);
        if (209 == tag) {
            mDialog.setTouchOutsideCancelable(false);
            mDialog.show();
        } else if (4 == tag) {
            mDialog.setTouchOutsideCancelable(false);
            mDialog.setBackCancelable(false);
            mDialog.show();
            mPresenter.setMerging(true);
        } else {
            showDialog();
        }
    }

    @Override
    public void showDialog(int title, String content, int positiveText, int negativeText,
                           CustomPositionDialog.OnCustomDialogClickListener dialogClickListener, DialogInterface.OnDismissListener dismissListener) {
        if (mDialog != null) {
            mDialog.hide();
        }
        // The caller's listeners replace the presenter callback, so handleDialogResult is not
        // called and mDialog is not cleared on click. showDialog() enables outside-touch cancel.
        mDialog = new CustomPositionDialog(this, title, content, positiveText, negativeText, dialogClickListener, dismissListener);
        mDialog.setBackCancelable(false);
        mDialog.setTouchOutsideCancelable(false);
        showDialog();
    }

    @Override
    public void setUseTabStyle(boolean useTabStyle) {
        if (mINavigationBar != null) {
            mINavigationBar.setTabStyle(useTabStyle);
        }
    }

    @Override
    public void showTargetDialog(int title, String content, int positiveText, int negativeText,
                                 CustomPositionDialog.OnCustomDialogClickListener dialogClickListener) {
        // When UserSheetActivity is on the activity stack, the dialog is attached there so it
        // shows over that screen. It is kept only in a local variable, so the other show methods
        // and onDestroy never hide it.
        Activity sheetActivity = ActivityStackManager.getInstance().getActivity(UserSheetActivity.class.getName());
        Activity activity = sheetActivity == null ? this : sheetActivity;
        CustomPositionDialog mTargetDialog;
        mTargetDialog = new CustomPositionDialog(activity, title, content, positiveText, negativeText, dialogClickListener);
        mTargetDialog.setBackCancelable(false);
        mTargetDialog.setTouchOutsideCancelable(false);
        mTargetDialog.show();
    }

    @Override
    public void showTargetDialog(int title, String content, int positiveText, int negativeText, int tag) {
        if (mDialog != null) {
            mDialog.hide();
        }
        // Same flow as the tag variant of showDialog, except the owner is UserSheetActivity when
        // present.
        Activity sheetActivity = ActivityStackManager.getInstance().getActivity(UserSheetActivity.class.getName());
        Activity activity = sheetActivity == null ? this : sheetActivity;
        mDialog = new CustomPositionDialog(activity, title, content, positiveText, negativeText, dialogButtonId -> {
            if (mDialog != null) {
                mPresenter.handleDialogResult(dialogButtonId, mDialog.getTag());

                if (mDialog.getTag() == 4) {
                    if (mPresenter != null) {
                        mPresenter.setMerging(false);
                    }
                }
                mDialog = null;
            }
        });
        mDialog.setTag(tag);
        mDialog.setBackCancelable(false);
        mDialog.setTouchOutsideCancelable(false);
        if (209 == tag) {
            mDialog.setTouchOutsideCancelable(false);
            mDialog.show();
        } else if (4 == tag) {
            mDialog.setTouchOutsideCancelable(false);
            mDialog.setBackCancelable(false);
            mDialog.show();
            mPresenter.setMerging(true);
        } else {
            showDialog();
        }
    }

    /**
     * Turns outside-touch cancel on before showing; it is shared by every path except tags 209 and
     * 4, and does nothing when mDialog is null.
     */
    private void showDialog() {
        if (mDialog != null) {
            mDialog.setTouchOutsideCancelable(true);
            mDialog.show();
        }
    }

    @Override
    public void showItemsDialog(String title, String[] arr, int mark) {

    }

    @Override
    public void showGuide(View anchor, int guideId, int images, int offsetX, int offsetY, String text) {
        GuidePresets.showGuide(this, anchor, guideId, images, offsetX, offsetY, text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBillAdd:
                // The bill screen opens only when AppUtil.isClickAllowed returns true. The
                // accounting way is queried first, and the launch happens in the response
                // callback.
                if (AppUtil.isClickAllowed()) {
                    AccountingWayManager
                            .getInstance()
                            .queryAccountingWay(response -> BillActivityLauncher.launchBillWithTrack(getContext(), response.getAccountingWay(), 0, null));
                }
                break;
            case R.id.iv_close:
                // Hides the dialog but leaves mDialog set; the next show method hides it again
                // before replacing it.
                if (mDialog != null) {
                    mDialog.hide();
                }
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // While MoneyPlanningFragment is the current tab, launches go through that fragment. An
        // exception from the fragment is swallowed and the activity does not retry.
        Fragment fragment = getMoneyPlanningFragment();
        if (fragment != null && !fragment.isDetached()) {
            try {
                fragment.startActivity(intent);
            } catch (Exception ex) {
            }
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launching through the fragment sends the result to the fragment's onActivityResult. If
        // that throws, the activity starts the intent itself and receives the result.
        Fragment fragment = getMoneyPlanningFragment();
        if (fragment != null && !fragment.isDetached()) {
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception ex) {
                super.startActivityForResult(intent, requestCode);
            }
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    private MoneyPlanningFragment getMoneyPlanningFragment() {
        // Returns the current tab fragment only when it is a MoneyPlanningFragment, otherwise
        // null, so both start methods use the plain activity path.
        TabListener tabListener = TabNavigationManager.getInstance().getTabListener();
        if (tabListener != null && tabListener.getCurrentTabFragment() instanceof MoneyPlanningFragment) {
            return (MoneyPlanningFragment) tabListener.getCurrentTabFragment();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first and dispatches to fragments; the presenter then sees every result,
        // including ones aimed at fragments.
        mPresenter.onActivityResultDispatch(requestCode, resultCode, data);
    }

    @Override
    public <T extends View> T getView(int id) {
        // The caller chooses T; if the view is not of that type, the cast fails where the result
        // is assigned.
        return findViewById(id);
    }

    @Override
    public void setText(int id, String text) {
        // A null text leaves the current text in place; ids that are not TextViews are ignored.
        if (text == null) {
            return;
        }
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void loadImage(int id, String url, DisplayImageOptions options) {
        // The view is cast to ImageView before loading, so the id must name an ImageView.
        ImageView ivBg = (ImageView) getView(id);
        ImageLoader.getInstance().displayImage(url, ivBg, options);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // All permission results go to the presenter.
        mPresenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The OpDialog is obtained before super.onResume. The presenter then resumes and handles
        // family and like pushes, and overlay and recommend views are attached to ly_root on every
        // resume.
        initResourceDialog();
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
        if (mPresenter != null) {
            mPresenter.handleFamilyPush(this);
            mPresenter.handlePushUserLike();
        }

        if (mMainViewAttach != null) {
            mMainViewAttach.onOverlayViewAttach(getView(R.id.ly_root));
            mMainViewAttach.onRecommendViewAttach(getView(R.id.ly_root));
        }
        // Restarted on every resume and stopped in onPause, so the timer runs only while the
        // screen is in front.
        LightCardTimeController.getInstance().restartTimer();
    }

    /**
     * Mirrors the record view's show and hide events to mMainViewAttach; it does nothing when
     * there is no presenter or record helper.
     */
    private void registRecordViewObserver() {
        if (getPresenter() == null) {
            return;
        }
        RecordViewAction recordViewAction = getPresenter().getRecordHelper();
        if (recordViewAction != null) {
            recordViewAction.addViewEvent(new ViewEvent() {
                @Override
                public void show() {
                    if (mMainViewAttach != null) {
                        mMainViewAttach.setRecordViewShowStatus(true);
                    }
                }

                @Override
                public void hide() {
                    if (mMainViewAttach != null) {
                        mMainViewAttach.setRecordViewShowStatus(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        LightCardTimeController.getInstance().stopTimer();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and the timer listener is cleared, so the shared controller
        // holds no callback into this activity.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        LightCardTimeController.getInstance().stopTimer();
        LightCardTimeController.getInstance().setTimerListener(null);

        if (mDialog != null) {
            // Closed without its dismiss listener: an unanswered WeChat invite stays stored.
            mDialog.setOnDismissListener(null);
            mDialog.hide();
        }
        // The share dialog and binding references are dropped, and the bitmap is recycled unless
        // it already is.
        if (mShareDialog != null) {
            mShareDialog.cancel();
            mShareDialog = null;
        }
        if (mShareBinding != null) {
            mShareBinding = null;
        }

        if (mShareBitmap != null) {
            if (!mShareBitmap.isRecycled()) {
                mShareBitmap.recycle();
            }
            mShareBitmap = null;
        }

        resetResourceDialog();
    }

    private void resetResourceDialog() {
        // Clears the OpDialog obtained in onResume, then cancels any dialog held by
        // mMainViewAttach.
        OpDialog.obtain(this).clear();
        if (mMainViewAttach != null) {
            OpDialog tempDailog = mMainViewAttach.getDialog();
            if (tempDailog != null) {
                tempDailog.cancel();
            }
        }
    }
}
