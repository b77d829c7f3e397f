/*
 * Drives the main screen: it chooses and swaps the home fragment by template group, turns
 * EventBus, broadcast and push messages into dialogs and background tasks, and keeps the current
 * sheet in step after login, sync and sheet changes. onCreate runs the lock check, starts the
 * setup and sync tasks, and registers listeners; synCompleted later decides whether to merge guest
 * data, open AddSheetActivity or switch to a sheet joined by invite. Dialog choices return through
 * handleDialogResult, keyed by the dialog id given to showDialog. Shared preferences carry cached
 * push data, prompt flags and tab config between runs, and onDestory removes the listeners that
 * onCreate and the constructor added.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.CommonActivity;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.other.NoticeAddActivity;
import com.selravo.wjz.activity.setting.FeedbackHistoryActivity;
import com.selravo.wjz.activity.setting.LockActivity;
import com.selravo.wjz.activity.sheet.AddSheetActivity;
import com.selravo.wjz.activity.sheet.MergeUserSheetActivity;
import com.selravo.wjz.activity.sheet.UserSheetActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.base.MarketChannel;
import com.selravo.wjz.common.GlobalBroadcastReceiver;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BudgetAdviceFetchTask;
import com.selravo.wjz.common.task.GuestSheetMergeTask;
import com.selravo.wjz.common.task.InitRequestEvent;
import com.selravo.wjz.common.task.MineBubbleEvent;
import com.selravo.wjz.common.task.SaveSheetEvent;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.common.task.AppUpdateTask;
import com.selravo.wjz.common.task.UserSettingRequestEvent;
import com.selravo.wjz.componentservice.usercenter.UserCenterReverseService;
import com.selravo.wjz.cons.AnalyticsEvents;
import com.selravo.wjz.cons.Cons;
import com.selravo.wjz.custom_interface.BroadcastFilter;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.databinding.CommentItemBaseBinding;
import com.selravo.wjz.db.service.ThemeService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.fragment.BaseFragment;
import com.selravo.wjz.getui.GetuiIntentService;
import com.selravo.wjz.getui.MainViewRefresher;
import com.selravo.wjz.getui.MessageNotifier;
import com.selravo.wjz.getui.entity.GetuiUserLike;
import com.selravo.wjz.api.model.MessageGetui;
import com.selravo.wjz.getui.entity.SheetShare;
import com.selravo.wjz.gobill.guessbill.GuessBillRequest;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.fragment.NewCardHomeFragment;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.task.CardListTask;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.logic.RecordViewPressListener;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayExecutors;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfo;
import com.selravo.wjz.maintab.helper.tab.data.HomeTabInfoResponse;
import com.selravo.wjz.maintab.prefs.TabPrefs;
import com.selravo.wjz.maintab.ui.MainTabFragment;
import com.selravo.wjz.model.api.CustomTrigger;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.MainViewModel;
import com.selravo.wjz.mvp.model.UserSheetManageModel;
import com.selravo.wjz.mvp.model.VComment;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObservableDispatcher;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.op.event.MainViewEnterEvent;
import com.selravo.wjz.op.event.NotifyShowOnResumeEvent;
import com.selravo.wjz.op.event.OpFinishEvent;
import com.selravo.wjz.op.event.OverlayShowEvent;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.service.DownloadVideoService;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.LoadingOverlay;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.luojilab.component.componentlib.router.Router;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.event.PostableEvent;
import com.lanrovan.wjz.event.event.CodedEvent;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for broadcasts, record-view presses, accounting-way changes, init state,
 * login, sheet changes, sync completion and the observer registry, so most entry points are
 * callbacks from other components rather than calls from the activity.
 */
public class MainViewPresenter extends BasePresenter<MainView, MainViewModel> implements BroadcastFilter, RecordViewPressListener, OnAccountingWayChangedListener, PresenterController.InitStateListener, PresenterController.LoginListener, PresenterController.SheetChangeListener, PresenterController.SynStateListener, CustomObserver {

    /**
     * Tag of the fragment the screen should show. It starts at "bill_add", which findFragmentByTag
     * maps to a different tag for template groups A and B.
     */
    private String currentTag = "bill_add";
    private GlobalBroadcastReceiver globalReceiver;
    /**
     * Sheet id from the latest onThemeChanged. The bubble and notice-point calls pass it to the
     * view and to UserCenterReverseService.
     */
    private long currentBookId = 1;//默认id为1
    /**
     * Lets openAddSheet copy the launch intent's extras only once, on its first call.
     */
    private boolean firstLaunch = true;
    private Fragment currentFragment;
    /**
     * Voice/text record helper built in the constructor. The fragment code, the event handlers and
     * onDestory all use this one instance.
     */
    private RecordViewAction recordHelper;
    /**
     * Set from outside through setMerging. While true, synCompleted does not open AddSheetActivity
     * even when the user has no sheets.
     */
    private boolean guestMergePending = false;


    /**
     * Marker event with no fields. onShare2FriendsEvent receives it and shows the share dialog on
     * the topmost activity.
     */
    public static class Share2FriendsEvent {
        public static class Builder {
            /**
             * Wraps a new marker in a PostableEvent so the caller can post it without building the
             * event by hand.
             */
            public PostableEvent build() {
                return new PostableEvent<>(new MainViewPresenter.Share2FriendsEvent());
            }
        }
    }


    public MainViewPresenter(MainView view) {
        super(view);
        setViewModel(new MainViewModel());
        // Registers for observer type 2, the only type that update acts on. onDestory unregisters
        // the same type.
        ObserverRegistry.registerObserver(this, 2);
        // Runs here, not in onCreate, so the record helper exists before any event or view
        // callback can reach it.
        initRecordHelper();
    }

    /**
     * Wires presenter and view both ways: the presenter gets the RecordViewAction as its view, and
     * this class listens for state changes and press callbacks.
     */
    private void initRecordHelper() {
        RecordPresenter recordPresenter = new RecordPresenter(getContext());
        recordHelper = new RecordViewAction(getContext(), recordPresenter);
        recordPresenter.setRecordView(recordHelper);
        // Each record-state change updates the enabled and clickable flags of the bottom record
        // tab.
        recordHelper.addStateListener(state -> this.updateVoiceRecordTab(state));
        recordHelper.addPressListener(this);
    }

    /**
     * Only template group B lets the voice state affect the tab. Other groups always leave it
     * disabled but clickable. In group B, isVoiceDisabled (states 0 and 5) decides the flags.
     */
    private void updateVoiceRecordTab(int state){
        LoggerManager.withTag(presenterName).i("当前语音记账状态-->"+state);
        View recordTab = getView().getView(R.id.record_bottom_tab);
        // The tab view can be missing from the layout, and then the state change is ignored.
        if(recordTab == null){
            return;
        }
        if(!AppUtil.isTemplateGroupB()){
            recordTab.setEnabled(false);
            recordTab.setClickable(true);
            return;
        }
        boolean disableTab = isVoiceDisabled(state);
        recordTab.setEnabled(disableTab);
        recordTab.setClickable(!disableTab);
    }


    public RecordViewAction getRecordHelper() {
        return recordHelper;
    }

    @Override
    public void onCreate() {
        // Order matters: the lock screen is checked first, then the notice point and the first
        // fragment are set up, before tasks are started that may call back into the view.
        super.onCreate();
        this.checkLockScreen();
        //初始化通知红点
        this.initNoticePoint();
        //初始化主界面fragment
        this.switchFragment(currentTag);

        // Sets the bill-add button's visibility and click handler, and the bottom bar's state, for
        // the current template group.
        this.updateBillAddButton();
        this.startSyncTask();


        this.checkAppMarket();
        this.checkSheetTemplete();

        // A positive uid means a stored user exists, so the budget-advice task runs only for a
        // known user.
        if(UserInfoUtil.getInstance().getUid() > 0) {
            startUserTask();
        }
        //注册锁屏广播
        this.registerScreenReceiver();
        // When not logged in, user settings are requested here; after a login,
        // checkSheetAfterLogin requests them instead.
        if(!isLoggedIn()) {
            this.startSettingTask(0);
        }
        startTaskService(new GuessBillRequest());
        // WiFi 环境下开始下载视频
        startVideoDownloadIfWifi();
        // Adds this presenter as a listener before the first refresh, so the result of
        // refreshAccountingWay(false) reaches onAccountingWayChanged.
        AccountingWayManager.getInstance().addListener(this);
        this.refreshAccountingWay(false);
        this.refreshHomeTab();
        // Paired with MainViewRefresher.detach in onDestory.
        MainViewRefresher.getInstance().attach(this);
        AgreementHelper.AgreementManager.loadAgreementPackage();
        fetchPushStatus();
    }

    private void startVideoDownloadIfWifi() {
        // Compares the active network type with ConnectivityManager.TYPE_WIFI, so the video
        // download does not start on a mobile connection.
        if(NetworkUtils.getNetworkType(getContext()) == ConnectivityManager.TYPE_WIFI) {
            startVideoDownload();
        }
    }

    /**
     * Becomes true after the first synCompleted, so that only the first sync calls
     * refreshAccountingWay(true).
     */
    private boolean initialSyncDone = false;

    /**
     * Runs the refresh on the accounting-way I/O executor so the main thread is not blocked.
     * isFromSync is passed through to the manager, and the result comes back in
     * onAccountingWayChanged.
     */
    private void refreshAccountingWay(boolean isFromSync){
        AccountingWayExecutors.getInstance().getIoExecutor().execute(() -> applyAccountingWayState(isFromSync));
    }

    /**
     * Static so the lambda captures only the flag, not the presenter.
     */
    private static void applyAccountingWayState(boolean isFromSync) {
        AccountingWayManager.getInstance().refreshAccountingWay(isFromSync);
    }

    @Override
    public void login() {
        this.initUserSheetData();
    }

    /**
     * Once the sheet model has loaded its data, it checks the current sheet and then starts a full
     * sync (SyncTaskEvent(0)). A logged-in user with no sheets sees a loading view until
     * synCompleted hides it.
     */
    private void initUserSheetData() {
        UserSheetManageModel uum = new UserSheetManageModel();
        uum.initDataFinish(o -> {
            //检查账本
            this.checkSheetAfterLogin();
            //显示加载中
            if (isLoggedIn()) {
                if (this.getUserSheetCount() <= 0) {
                    this.getContext().showLoadingView(false, "正在同步数据");
                }
            }
            //同步云端数据
            IntentHelper.startTask(this.getContext(), new SyncTaskEvent(0));
        }, 0);
    }

    @Override
    public void logout() {
    }

    /**
     * A sheet id of 0 means no current sheet. Only with a real sheet is the bubble cleared and a
     * fresh MineBubbleEvent fetch started.
     */
    private void refreshSheetBubble() {
        if (PresenterController.getInstance().getSheetId() != 0) {
            clearBubble();
            startTaskService(new MineBubbleEvent());
        }
    }

    /**
     * Switches tab only when a current sheet exists (id not 0). Push messages and event 48 use it
     * to return to the bill tab.
     */
    public void openTabIfSignedIn(String tag) {
        if(getCurrentSheetId() != 0) {
            switchFragment(tag);
        }
    }

    /**
     * Only type-2 updates are handled. The payload is an Integer state, and bit 0 of the handwork
     * guide value tracks it. For example: value 0, state -1 gives 0|1 = 1; a later state 0 gives
     * 1^1 = 0. State 1 also starts the video download.
     */
    @Override
    public void update(Object data, int type) {
        if (type == 2) {
            Integer state = (Integer) data;
            if (state == -1) {
                getViewModel().setHandworkGuideValue(getViewModel().getHandworkGuideValue() | 1);
            } else {
                if (state == 1) {
                    LoggerManager.withTag(presenterName).i("WIFI环境开始下载视频");
                    startVideoDownload();
                }
                if (getViewModel().getHandworkGuideValue() != 0) {
                    getViewModel().setHandworkGuideValue(getViewModel().getHandworkGuideValue() ^ 1);
                }
            }
        }
    }

    /**
     * With a gesture lock set, it marks the screen locked and opens LockActivity, passing flags
     * for the lock tips and the splash origin. Without one, it clears the locked flag.
     */
    private void checkLockScreen() {
        if (UserInfoUtil.getInstance().hasLockGesture()) {
            UserInfoUtil.getInstance().setIsLockScreen(true);
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("intent_need_show_lock_tips", true);
            paramMap.put("is_from_splash_act", true);//是否来自闪屏图
            IntentHelper.startActivityFromContext(getContext(), LockActivity.class, paramMap);
        } else {
            UserInfoUtil.getInstance().setIsLockScreen(false);
        }
    }


    /**
     * Set by NotifyShowOnResumeEvent. The next onResume posts an OpFinishEvent and clears it, so
     * the event goes out once per request.
     */
    private boolean pendingOpFinish = false;

    /**
     * Public entry for the activity to handle the launch intent's push extras.
     */
    public void processLaunchExtras() {
        this.readLaunchExtras();
    }


    @Override
    public void initStateChange(int init) {
        // Init state 0 hides the loading view. If data had been loaded, it clears that flag and
        // tells a BaseFragment current fragment to drop its restored state.
        if (init == 0) {
            this.getContext().hideLoadingView(true);
            if (this.isDataLoaded()) {
                this.setDataLoaded(false);
                if (this.currentFragment instanceof BaseFragment) {
                    ((BaseFragment) this.currentFragment).clearRestored();
                }
            }
        }
    }



    @Override
    public void onThemeChanged(long sheetId, @ColorInt int colorPrimary, @ColorInt int colorPrimaryDark) {
        // Stores the sheet id first, because refreshSheetBubble and the notice-point calls read it
        // through getCurrentBookId.
        currentBookId = sheetId;
        getView().themeUIChange(colorPrimary, colorPrimaryDark);
        // The theme for the sheet sets the controller mode. A head image name is turned into a
        // drawable resource id; with no image, or no theme row, the mode is 0.
        ThemeDb themeDb = ThemeService.getInstance().findById(sheetId);
        if (themeDb != null) {
            if (!TextUtils.isEmpty(themeDb.getTheme_img_head())) {
                int resId = ViewBackgroundHelper.getDrawableResId(themeDb.getTheme_img_head());
                PresenterController.getInstance().setMode(resId);
            } else {
                PresenterController.getInstance().setMode(0);
            }

            //同步当前主题色到录音按钮
            recordHelper.setPressTint(colorPrimaryDark, colorPrimary);

            //刷新底部选项卡背景
            updateBottomBarVisibility();

            //更新记账按钮主题色
            ImageView ivAdd = (ImageView) getView().getView(R.id.ivBillAdd);
            // addIconRes is reset in onAccountingWayChanged. This re-applies it so the add button
            // picks up the new tint.
            ivAdd.setBackgroundResource(addIconRes);
            ViewBackgroundHelper.applyTintBackground(ivAdd);
        } else {
            PresenterController.getInstance().setMode(0);
        }
        this.refreshSheetBubble();
        // Tab styles are re-applied only while the main tab fragment is on screen.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof MainTabFragment) {
            TabNavigationManager.getInstance().applyTabStyles();
        }

    }

    /**
     * Template group D hides the bottom bar entirely. Other groups let updateBottomBar set it from
     * the accounting way.
     */
    private void updateBottomBarVisibility(){
        if(AppUtil.isTemplateGroupD()){
            getView().setVisibility(R.id.ll_bottom, View.GONE);
        }else{
            updateBottomBar();
        }
    }

    private long getCurrentBookId() {
        return currentBookId;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * Returns false when the current fragment is not a BaseFragment. Otherwise it returns the
     * fragment's own handleAction result.
     */
    public boolean dispatchFragmentAction(int action) {
        return currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).handleAction(action);
    }

    /**
     * Creates the bottom-bar presenter on first use only. Each call re-runs initWeixinApi on the
     * same instance.
     */
    private void refreshBottomBar() {
        if (this.bottomBarPresenter == null) {
            bottomBarPresenter = new GuestPopupPresenter(getView());
        }
        bottomBarPresenter.initWeixinApi();
    }

    /***
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the show go through even after the activity has saved its
        // state, when a plain commit would throw.
        getContext().getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
    }

    /***
     * 保存当前fragment的tag
     *
     * @param out */
    public void saveFragmentTag(Bundle out) {
        // Writes the current fragment's tag under "tag". It assumes a current fragment exists
        // whenever a bundle is given.
        if (out != null) {
            out.putString("tag", currentFragment.getTag());
        }
    }

    /**
     * index is the dialog id passed to showDialog: 4 exit prompt, 7 unite report, 209 unite
     * invite, 210 reminder. which is the button pressed.
     */
    public void handleDialogResult(int which, int index) {
        switch (index) {
            // Finishes every activity on the stack before opening login, so back cannot return to
            // the logged-out screens.
            case 4:
                //清除任务栈重新启动
                ActivityStackManager.getInstance().finishAllActivities();
                Intent loginIntent = new Intent(this.getContext(), LoginActivity.class);
                this.getContext().startActivity(loginIntent);
                break;
            case 7:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    IntentHelper.startActivityWithExtra(getContext(), CommonActivity.class, "URL", ApiUrls.aboutLsjUrl);
                } else {
                    // Tapping the other button stores false under "unite_prompt", which
                    // showUniteReport checks before it prompts again.
                    PreferenceHelper preferenceHelper = new PreferenceHelper(getContext());
                    preferenceHelper.putValue("unite_prompt", false);
                }
                break;
            case 8:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    EventBus.getDefault().post(new EventPayload(68));
                }
                break;
            case 209:
                if (which == DialogInterface.BUTTON_POSITIVE) {//点击确定加入拼账
                    // Accepting the invite calls switchToSheet with the sheet id that
                    // showUniteInviteDialog stored. switchToSheet's callback hides the loading
                    // view.
                    getContext().showLoadingView(false);
                    this.switchToSheet(getViewModel().getUniteSheetId());
                }
                break;
            case 210:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Accepting opens NoticeAddActivity with the stored alert and clears the
                    // pending trigger.
                    Intent intent = new Intent(this.getContext(), NoticeAddActivity.class);
                    intent.putExtra("userAlert", getViewModel().getUserAlert());
                    intent.putExtra("remind_ok_enter", 1);
                    getContext().startActivity(intent);
                    this.getViewModel().setCustomTrigger(null);
                } else {
                    // Declining stores the remind index under the trigger's name. Event 204 then
                    // finds a value other than -1 and does not prompt for that trigger again.
                    PreferenceHelper helper = new PreferenceHelper(getContext());
                    helper.putValue(getViewModel().getCustomTrigger().getName(), getViewModel().getRemindId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the template's home_show flag only when there is a current sheet with a non-zero id
     * and a template. show_custom_title is always set.
     */
    private AccountFragment createAccountFragment() {

        Bundle arguments = new Bundle();
        if (this.getCurrentSheet() != null && getCurrentSheet().getId() != 0) {
            SheetTempleteDb templeteDb = PresenterController.getInstance().getSheetTemplete();
            if (templeteDb != null) {
                arguments.putInt("sheet_temp_home_show", templeteDb.getHome_show());
            }
        }
        AccountFragment accountFragment = new AccountFragment();
        arguments.putBoolean("show_custom_title", true);
        accountFragment.setArguments(arguments);
        return accountFragment;
    }

    /**
     * Fragments created by showDefaultFragment, keyed by the tag they were added with.
     * showDefaultFragment checks it before creating another.
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<>();
    private GuestPopupPresenter bottomBarPresenter;

    /**
     * When the fragment manager already has the tag, it hides the old fragment and shows the new
     * one, or just re-marks it visible if it is already current. When the tag is not found, it
     * hides the current fragment and lets showDefaultFragment create or re-show one. The voice
     * view is shown only for "bill_add".
     */
    private void switchFragment(String tag) {
        currentTag = tag;
        getView().setVoiceView("bill_add".equals(tag));
        Fragment tmpf = findFragmentByTag(tag);
        if (tmpf != null) {
            if (tmpf != currentFragment) {
                if (currentFragment != null) {
                    this.getContext().getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
                    if (this.currentFragment instanceof BaseFragment) {
                        currentFragment.setUserVisibleHint(false);
                    }
                }
                currentFragment = tmpf;
                showFragment(currentFragment);
            }else if (tmpf instanceof BaseFragment) {
                ((BaseFragment) tmpf).setUserVisibleHint(true);
            }
        } else {
            if (currentFragment != null) {
                this.getContext().getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
                if (this.currentFragment instanceof BaseFragment) {
                    currentFragment.setUserVisibleHint(false);
                }
            }
            this.showDefaultFragment();
        }

        // Logs the bill-record analytics event each time the bill tab is selected.
        trackBillAddTab(currentTag);
    }

    private void trackBillAddTab(String fragmentTag){
        if("bill_add".equals(fragmentTag)){
            EventLogger.logEvent(AnalyticsEvents.Companion.getBillRecordEvent());
        }
    }

    /**
     * Maps the tag by template group (B to main_tab_fragment_tag, A to bill_add_card) and re-shows
     * a cached fragment if there is one. Otherwise only "bill_add" builds a new fragment, and
     * other tags can only re-add the existing current fragment when data is not loaded.
     */
    private void showDefaultFragment() {
        if (!TextUtils.isEmpty(currentTag)) {
            String pastTag = currentTag;
            if(AppUtil.isTemplateGroupB()){
                pastTag = "main_tab_fragment_tag";
            }else if(AppUtil.isTemplateGroupA()){
                pastTag = "bill_add_card";
            }
            if (this.fragmentCache.containsKey(pastTag)) {
                Fragment fragment = fragmentCache.get(pastTag);
                fragment.setUserVisibleHint(true);
                this.getContext().getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            } else {
                Fragment fragment;
                switch (currentTag) {
                    // Builds the home fragment for the active template group (B tab host, A card
                    // home, otherwise AccountFragment) and adds it under the matching tag, so
                    // findFragmentByTag can find it later.
                    case "bill_add"://新建账单
                        String tag = currentTag;
                        if(AppUtil.isTemplateGroupB()){
                            fragment = this.createMainTabFragment();
                            tag = "main_tab_fragment_tag";
                        }else if(AppUtil.isTemplateGroupA()) {
                            fragment = this.createCardHomeFragment();
                            tag = "bill_add_card";
                        }else {
                            fragment = this.createAccountFragment();
                        }
                        // The visible hint is set directly only when data is not loaded yet.
                        if(!this.isDataLoaded()) {
                            fragment.setUserVisibleHint(true);
                        }
                        this.addFragment(fragment,tag);
                        fragmentCache.put(tag, fragment);
                        currentFragment = fragment;
                        break;
                    default:
                        if (currentFragment != null) {
                            if (!this.isDataLoaded()) {
                                currentFragment.setUserVisibleHint(true);
                                this.addFragment(currentFragment, currentTag);
                                fragmentCache.put(currentTag, currentFragment);
                            }
                        }
                        break;
                }
            }
        }
    }

    private Fragment createMainTabFragment() {
        return MainTabFragment.newInstance();
    }

    private NewCardHomeFragment createCardHomeFragment() {
        return NewCardHomeFragment.newInstance();
    }

    /**
     * Applies the same "bill_add" alias as showDefaultFragment, so a lookup finds the fragment
     * under the tag it was added with.
     */
    private Fragment findFragmentByTag(String tag) {
        if (TextUtils.equals(tag, "bill_add") && AppUtil.isTemplateGroupA()) {
            tag = "bill_add_card";
        } else if (TextUtils.equals(tag, "bill_add") && AppUtil.isTemplateGroupB()) {
            tag = "main_tab_fragment_tag";
        }
        return getContext().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void addFragment(Fragment fragment, String tag) {
        // Adds into the ll_fragment container and shows it in the same transaction.
        this.getContext().getSupportFragmentManager().beginTransaction().add(R.id.ll_fragment,fragment,tag).show(fragment).commitAllowingStateLoss();
    }

    /**
     * Sheet joined through an invite, waiting for its data to sync. -1 means none.
     * applyPendingSheet uses and clears it after a sync.
     */
    private long pendingSheetId = -1;

    /***
     * 根据分享邀请加入账本id切换到该账本
     *
     * @param id
     */
    private void switchToSheet(final long id) {
        // Asks the server to join the shared sheet. Status "0000" counts as success: it syncs just
        // that sheet (type 2), clears the inviter id, posts event 14, remembers the id for
        // applyPendingSheet, and may request a sheet card task with code 1008. Any other status
        // clears the pending id.
        ApiInterfaceMethods.joinBillShare(id, new ApiCallback<RespBase>() {
            @Override
            public void finish(RespBase base) {
                getContext().hideLoadingView(true);
                getContext().showToast(base.getMessage());
                if ("0000".equalsIgnoreCase(base.getStatus())) {
                    List<Long> sheetIds = new ArrayList<>();
                    sheetIds.add(id);
                    IntentHelper.startTask(getContext(), new SyncTaskEvent(2, sheetIds));
                    getViewModel().setForm(null);
                    EventBus.getDefault().post(new EventPayload(14));
                    pendingSheetId = id;
                    CardListTask cardListTask = CardInvalidateHelper.getInstance().createSheetCard(PresenterController.getInstance().getSheetTempleteId(), UserInfoUtil.getInstance().getUid(), 1008);
                    if (cardListTask != null)
                        IntentHelper.startTask(getContext(), cardListTask);
                } else {
                    pendingSheetId = -1;
                }

            }
        }, hashCode());
    }

    /**
     * Reads Toolbar's private mNavButtonView by reflection to enable or disable the navigation
     * button. getDeclaredField looks only at the runtime class itself. Reflection errors are
     * printed and the button is left as it is.
     */
    private void setToolbarNavEnabled(Toolbar toolbar, boolean enabled) {
        try {
            Field mNavButtonViewField = toolbar.getClass().getDeclaredField("mNavButtonView");
            mNavButtonViewField.setAccessible(true);
            View v = (View) mNavButtonViewField.get(toolbar);
            if (v != null) {
                v.setEnabled(enabled);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Background resource for the add button. onThemeChanged and onAccountingWayChanged apply it
     * and then tint it.
     */
    private int addIconRes = com.selravo.wjz.R.drawable.icon_add;

    /***
     * 读取启动Intent的附加信息
     *
     */
    private void readLaunchExtras() {
        // The push model name arrives in the launch extras under "model_extra". An empty string is
        // treated as no push in handleGetuiPush.
        Bundle bundle = getContext().getIntent().getExtras();
        if (bundle != null) {
            handleGetuiPush(bundle.getString("model_extra", ""));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The push service keeps its last message in a static field, so a push received while the
        // screen was away is handled on return. handleGetuiPush clears it after handling.
        if (GetuiIntentService.lastMessage != null) {
            handleGetuiPush(GetuiIntentService.lastMessage.getModel());
        }
        this.processWechatInvites();
        if(pendingOpFinish) {
            new OpFinishEvent.Builder().buildEvent().post();
            pendingOpFinish = false;
        }

        // Checked on every resume. ShareDialogHelper decides whether the gesture setup dialog
        // actually appears.
        ShareDialogHelper.showGestureSetupDialog(getContext());
    }

    /**
     * The family-sharing models read their details from the "family_push_data" preference, not
     * from the model string. lastMessage is cleared only when a model was given, but notifications
     * are cancelled on every call.
     */
    private void handleGetuiPush(String model ) {
        if (StringUtil.isNotEmpty(model)) {
            switch (model) {
                case "bill_sheet_share_invite":
                    MessageGetui sharePush = readFamilyPushData();
                    onFamilyInviteMessage(sharePush);
                    break;
                case "bill_sheet_share_join":
                    showJoinDialog(readFamilyPushData());
                    break;
                case "bill_sheet_share_exit":
                    showUniteUnbindDialog(readFamilyPushData());
                    break;
                case "bill_sheet_share_kickout":
                    showKickoutDialog(readFamilyPushData());
                    break;
                case "text":
                case "alert_day":
                    this.openTabIfSignedIn("bill_add");
                    break;
                case "user_feedback_reply"://意见反馈
                    IntentHelper.startActivity(getContext(), FeedbackHistoryActivity.class);
                    break;
                default:
                    break;
            }
            GetuiIntentService.lastMessage = null;
        }
        MessageNotifier.cancelAll(getContext());
    }

    /**
     * Parses the cached family push JSON. The dialog methods that receive the result return early
     * on null.
     */
    private MessageGetui readFamilyPushData() {
        PreferenceHelper helper = new PreferenceHelper(getContext());
        String value = helper.getValue("family_push_data", "");
        return new Gson().fromJson(value, MessageGetui.class);
    }

    @Override
    public void onComponentEventMainThread(CodedEvent componentEvent) {
        // The bubble key passes an Integer status (0 hide, 1 show) with the current sheet id. Key
        // 25 carries the same account-check codes as EventPayload 25.
        long key = componentEvent.getKey();
        if (key == Cons.EB_NOTIFY_BUBBLE_VISIBLE) {
            Integer status = (Integer) componentEvent.getPayload();//0隐藏 1显示
            getView().puppleVisible(getCurrentBookId(), status);
        } else if (key == 25) {
            int code = (Integer) componentEvent.getPayload();
            if (code == 2) {
                showExitPrompt(R.string.account_info_check_error);
            } else if (code == 3) {
                showExitPrompt(R.string.account_info_time_out);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onEventMainThread(final EventPayload payload) {
        // Dispatches on the EventPayload code. Each case casts the payload to the type that code
        // carries, so a wrong payload type for a code throws ClassCastException.
        switch (payload.getCode()) {
            case 4: {
                RespBillAdd respBillAdd = (RespBillAdd) payload.getPayload();
                if (respBillAdd != null && respBillAdd.getData() != null) {
                    this.showUniteReport(respBillAdd.getData().getContent());
                }
                break;
            }
            case 8: {
                // Type 1 switches the helper to record type 2 and focuses text input 150 ms later.
                // Type 0 switches back to record type 1.
                int type = (Integer) payload.getPayload();
                if(type == 1){
                    recordHelper.switchRecordType(2);
                    Handler handler = new Handler();
                    handler.postDelayed(()->startRecordHelper(),150);
                }else if(type == 0){
                    recordHelper.switchRecordType(1);
                }
                break;
            }
            case 13:
                this.showUniteUnbindDialog((MessageGetui) payload.getPayload());
                break;
            case 14:
                onFamilyInviteMessage((MessageGetui) payload.getPayload());
                break;
            case 15:
                this.showJoinDialog((MessageGetui) payload.getPayload());
                break;
            case 20: {
                // Guide 3 is anchored on the first ImageButton child of the toolbar, which is the
                // navigation icon. Guide 6 is anchored on the search action, if it is in the
                // layout.
                int guideType = (Integer) payload.getPayload();
                if (guideType == 3) {
                    Toolbar toolbar = (Toolbar) getContext().findViewById(R.id.common_toolbar);
                    for (int i = 0; i < toolbar.getChildCount(); i++) {
                        View child = toolbar.getChildAt(i);
                        if (child instanceof ImageButton) {
                            GuidePresets.showNavigationGuide(getContext(), child);
                            break;
                        }
                    }
                } else if (guideType == 6) {
                    View searchView = getContext().findViewById(R.id.action_search);
                    if (searchView != null) {
                        GuidePresets.showSearchGuide(getContext(), searchView);
                    }
                }
                break;
            }
            case 25: {
                int code = (Integer) payload.getPayload();
                if (code == 2) {
                    showExitPrompt(R.string.account_info_check_error);
                } else if (code == 3) {
                    showExitPrompt(R.string.account_info_time_out);
                }
                break;
            }
            case 40:
                this.handleGetuiNotice(payload);
                break;
            case 42:
                this.handleAdNotice(payload);
                break;
            case 44:
                this.refreshBottomBar();
                break;
            case 48:
                this.openTabIfSignedIn("bill_add");
                break;
            case 59: {
                // Only type-1 circle points drive the notice red point.
                CirclePointModel model = (CirclePointModel) payload.getPayload();
                if(model.type == 1){
                    this.updateNoticePoint(model.isShow);
                }
                break;
            }
            case 61: {
                //手动记账模块的详情页面关闭语音记账
                String opClassName = (String) payload.getPayload();
                // Hides the record helper only when BillDetailsActivity closes while the helper is
                // editing in record type 1.
                if (opClassName.equals("BillDetailsActivity") && recordHelper.isEditing() && recordHelper.getRecordType() == 1) {
                    recordHelper.hide();
                }
                break;
            }
            case 113: {
                GetuiUserLike like = (GetuiUserLike) payload.getPayload();
                this.showUserLikeDialog(like);
                break;
            }
            case 204: { //处理用户提醒日历模块
                CustomTrigger trigger = (CustomTrigger) payload.getPayload();
                // The trigger's index in the cycler_remind_name array becomes the remind id, or -2
                // if the name is not there. Example: with names [A, B], trigger B gives 1.
                String[] triggers = this.getContext().getResources().getStringArray(R.array.cycler_remind_name);
                int remindId = this.indexOfRemindName(triggers, trigger);
                PreferenceHelper helper = new PreferenceHelper(this.getContext());
                // -1 is the default when nothing has been stored. Any stored index, including -2,
                // stops the reminder dialog from showing again.
                if (helper.getValue(trigger.getName(), -1) == -1) {
                    showRemindDialog(trigger, remindId);
                }
                break;
            }
            case 318:
                // Fetches the invite text on the I/O scheduler and shows the share dialog on the
                // main thread. If there is no network, only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(this.getContext())) {
                    this.showLoadingDialog();
                    Single.<String>create(emitter -> {
                        fetchInviteData(emitter);
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onShareFetched);
                } else {
                    ToastManager.getInstance().showCenterToast(this.getContext().getResources().getString(R.string.have_no_network));
                }
                break;
            case 325:
                // Moves the payload string onto the single scheduler and back to the main thread,
                // where openNeutronPage opens it as a page description.
                Single.<String>create(emitter -> {
                    emitEventData(payload, emitter);
                }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::openNeutronPage);
                break;
            case 401:
                this.showKickoutDialog((MessageGetui) payload.getPayload());
                break;
            case 402: {
                // Syncs only the listed sheets (type 2, extra code 303). A null or empty list does
                // nothing.
                List sheetIds = (List) payload.getPayload();
                if (sheetIds != null && !sheetIds.isEmpty()) {
                    IntentHelper.startTask(getContext(), new SyncTaskEvent(2, sheetIds, 303));
                }
                break;
            }
            case 403:
                this.switchToSheet(((Long) payload.getPayload()).longValue());
                break;
            default:
                break;
        }
    }

    private void startRecordHelper() {
        recordHelper.focusTextInput();
    }

    /**
     * Signals success only when the punch-in response has non-empty data. Otherwise it shows a
     * toast and never signals the Single, so onShareFetched does not run. The loading dialog is
     * dismissed in both cases.
     */
    private void fetchInviteData(SingleEmitter emitter) throws Exception {
        ApiInterfaceMethods.punchIn(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void finish(BaseResponse<String> baseResponse) {
                dismissLoadingDialog();
                if (baseResponse != null && !TextUtils.isEmpty(baseResponse.getData())) {
                    emitter.onSuccess(baseResponse.getData());
                } else {
                    ToastManager.getInstance().showCenterToast(MainViewPresenter.this.getContext().getResources().getString(R.string.toast_system_abnormal));
                }
            }
        }, hashCode());
    }

    /**
     * Matches the BiConsumer form of subscribe, where result is null and throwable is set on
     * error.
     */
    private void onShareFetched(String result, Throwable throwable) throws Exception {
        if (getView() != null) {
            getView().showShareDialog(result);
        }
    }


    private static void emitEventData(EventPayload payload, SingleEmitter emitter) throws Exception {
        emitter.onSuccess(payload.getPayload());
    }

    /**
     * Opens the page that the JSON describes. The done and error callbacks take no action.
     */
    private void openNeutronPage(String json, Throwable throwable) throws Exception {
        NeutronBridge.getInstance(getContext()).openPage(json, getContext(), new INeutronCallBack() {
            @Override
            public void onDone(String s) {

            }

            @Override
            public void onError(NeutronError neutronError) {

            }
        });
    }

    /**
     * Loading overlay for the invite fetch. Created on first show and set back to null when
     * dismissed, so the next show makes a new one.
     */
    private LoadingOverlay loadingDialog;

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.removeFromWindow();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingOverlay.create(getContext());
        }
        loadingDialog.showDismissable(false);
    }

    private void startVideoDownload() {
        try {
            // Uses the application context so the download service does not depend on this
            // activity. Any failure to start the service is caught and ignored.
            Intent intentService = new Intent(MyApplication.getInstance().getAppContext(), DownloadVideoService.class);
            MyApplication.getInstance().getAppContext().startService(intentService);
        } catch (Exception e) {
        }
    }

    /**
     * Linear search by exact name match. Returns -2 when no entry matches, which stays apart from
     * the -1 "not stored" default that event 204 checks.
     */
    private int indexOfRemindName(String[] triggers, CustomTrigger trigger) {
        String name = trigger.getName();
        int index = -2;
        for (int i = 0; i < triggers.length; i++) {
            if (name.equals(triggers[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Keeps the trigger and index in the view model for handleDialogResult case 210, then shows
     * the prompt with the trigger name inside the message.
     */
    private void showRemindDialog(CustomTrigger trigger, int remindId) {
        this.getViewModel().setCustomTrigger(trigger);
        this.getViewModel().setRemindId(remindId);
        this.getView().showDialog(0, this.getContext().getString(R.string.remind_message_left) +
                trigger.getName() + this.getContext().getString(R.string.remind_message_right), R.string.cancel, R.string.remind_ok, 210);
    }


    /**
     * Runs only while user data is set, and clears it before showing the dialog, so repeated
     * account-error events give one prompt. Dialog id 4 leads to the login restart.
     */
    private void showExitPrompt(int message) {
        if (UserInfoUtil.getInstance().getUserData() != null) {
            UserInfoUtil.getInstance().setUserData(null, false);
            this.getView().showDialog(R.string.exit_prompt, getContext().getString(message), 0, R.string.sure, 4);
        }
    }

    /**
     * Fetches two user switches, 0 for push and 1 for statistics, and stores each Boolean in
     * preferences. A missing response or missing data leaves the stored value unchanged.
     */
    private void fetchPushStatus() {
        //云推送开关
        ApiInterfaceMethods.getUserSwitches(0, new ApiCallback<BaseResponse<Boolean>>() {
            @Override
            public void finish(BaseResponse<Boolean> booleanBaseResponse) {
                if (booleanBaseResponse == null || booleanBaseResponse.getData() == null) {
                    return;
                }
                PreferenceHelper.getInstance(getContext()).putValue("new_push_status", booleanBaseResponse.getData());
            }
        }, hashCode());
        //统计信息开关
        ApiInterfaceMethods.getUserSwitches(1, new ApiCallback<BaseResponse<Boolean>>() {
            @Override
            public void finish(BaseResponse<Boolean> booleanBaseResponse) {
                if (booleanBaseResponse == null || booleanBaseResponse.getData() == null) {
                    return;
                }
                PreferenceHelper.getInstance(getContext()).putValue("statistics_status", booleanBaseResponse.getData());
            }
        }, hashCode());
    }


    /***
     * 拼账消息
     *
     * @param message
     */
    private void onFamilyInviteMessage(final MessageGetui message) {
        // Ignores invites sent from the user to themselves, where from equals to.
        if (message != null && !message.getFrom().equals(message.getTo())) {
            this.showNoticeDialog(message, true);
        }
    }


    /**
     * Runs the invite scan on a new thread by completing an empty Flowable. synchronized covers
     * only scheduling the work, not the scan itself.
     */
    public synchronized void processWechatInvites() {
        LoggerManager.withTag(presenterName).i("开始处理微信外链联手邀请弹窗逻辑");
        Flowable.empty().subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).doOnComplete(() -> {
            this.processWechatInviteList();
        }).subscribe();
    }

    /**
     * Cached invites are a JSON map from uid to a JSON list of SheetShare. For each invite whose
     * sheet is among the user's visible sheets, a main-thread step shows a toast or a dialog.
     * Missing or empty data at any level ends the scan.
     */
    private void processWechatInviteList() throws Exception {
        if (this.getContext() == null) {
            return;
        }
        PreferenceHelper helper = new PreferenceHelper(this.getContext());
        String wechat_invite = helper.getValue("sp_getui_wechat_invite", "");
        if (TextUtils.isEmpty(wechat_invite)) {
            return;
        }
        HashMap<String, String> map = (HashMap<String, String>) JsonHelper.fromJson(wechat_invite, HashMap.class);
        if (map == null || map.size() <= 0) {
            return;
        }
        String uid = String.valueOf(UserInfoUtil.getInstance().getUid());
        String sheets = map.get(uid);
        if (TextUtils.isEmpty(sheets)) {
            return;
        }

        List<SheetShare> shares = JsonHelper.parseList(sheets, SheetShare.class);
        if (shares == null || shares.size() <= 0) {
            return;
        }

        Iterator<SheetShare> iterator = shares.iterator();
        while (iterator.hasNext()) {
            SheetShare share = iterator.next();
            // Compares against every visible sheet. The confirm step is posted only where the ids
            // match.
            for (UserSheetDb userSheetDb : UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid())) {
                if (userSheetDb != null && userSheetDb.getId() == share.getUser_sheet_id()) {//微信联手账本存在
                    Flowable.empty().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
                        this.confirmWechatInvite(share, helper, map, uid, shares, null, userSheetDb);
                    }).subscribe();
                }
            }
        }
    }

    /**
     * If the invited sheet is already current, it shows a toast and drops the invite at once.
     * Otherwise it offers to switch, and the invite is dropped when the dialog is dismissed,
     * whichever button was chosen. The iterator argument is not used; iteratorAt finds the entry
     * instead.
     */
    private void confirmWechatInvite(SheetShare share, PreferenceHelper helper, HashMap<String, String> map, String uid, List<SheetShare> shares, Iterator<SheetShare> iterator, UserSheetDb userSheetDb) throws Exception {
        String message = String.format(getContext().getString(R.string.invite_wechat_message), share.getUser_name());

        if (share.getUser_sheet_id() == PresenterController.getInstance().getSheetId()) {
            ToastManager.getInstance().showCenterToast(message);
            this.removeWechatInvite(helper, map, uid, shares, iteratorAt(shares, share));
        } else {
            this.getView().showDialog(0, message, R.string.cancel, R.string.change_sheet, which -> {
                this.onInviteSheetChoice(userSheetDb, which);
            }, dialog -> {
                this.removeWechatInviteOnDismiss(helper, map, uid, shares, iteratorAt(shares, share), dialog);
            });

        }
    }

    /**
     * Matches by identity, not equals. It returns the iterator right after that element, so
     * remove() deletes exactly that share, or null if the share is no longer in the list.
     */
    private Iterator<SheetShare> iteratorAt(List<SheetShare> shares, SheetShare share) {
        Iterator<SheetShare> it = shares.iterator();
        while (it.hasNext()) {
            if (it.next() == share) {
                return it;
            }
        }
        return null;
    }

    private void onInviteSheetChoice(UserSheetDb userSheetDb, int position) {
        // Only the positive button switches sheets. Cancel is only logged.
        if (position == DialogInterface.BUTTON_POSITIVE) {//切换账本
            LoggerManager.withTag(presenterName).i("加入微信联手邀请，非当前账本，点击切换到联手账本");
            this.switchToUserSheet(userSheetDb);
        } else if (position == DialogInterface.BUTTON_NEGATIVE) {//取消
            LoggerManager.withTag(presenterName).i("加入微信联手邀请，非当前账本，点击取消");
        }
    }

    private void removeWechatInviteOnDismiss(PreferenceHelper helper, HashMap<String, String> map, String uid, List<SheetShare> shares, Iterator<SheetShare> iterator, DialogInterface dialog) {
        this.removeWechatInvite(helper, map, uid, shares, iterator);
    }

    /**
     * Removes the share from the list shared by all pending dialogs, then writes the updated list
     * back under the uid and the whole map back to preferences. This way a handled invite is not
     * offered again.
     */
    private void removeWechatInvite(PreferenceHelper helper, HashMap<String, String> map, String uid, List<SheetShare> shares, Iterator<SheetShare> iterator) {
        //删除非当前账本联手邀请数据
        iterator.remove();
        map.put(uid, JsonHelper.toJson(shares, List.class));
        helper.putValue("sp_getui_wechat_invite", JsonHelper.toJson(map, Map.class));
        LoggerManager.withTag(presenterName).i("移除联手账本：" + JsonHelper.toJson(map, Map.class));

    }

    /**
     * Posts event 48, shows the changing-sheet loading view, logs the analytics event and saves
     * the chosen sheet through SaveSheetEvent code 0. applyPendingSheet repeats the same steps.
     */
    private void switchToUserSheet(UserSheetDb userSheetDb) {
        VUserSheet sheet = new VUserSheet().assignment(userSheetDb);
        if (sheet != null) {
            EventBus.getDefault().post(new EventPayload(48));
            getContext().showLoadingView(false, getContext().getString(R.string.changing_user_sheet));
            SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_select");
            IntentHelper.startTask(getContext(), new SaveSheetEvent(sheet, 0));
        }
    }

    /**
     * Called after a sync. It looks for the joined sheet among the user's visible sheets and
     * clears the pending id whether or not it is found, so a join whose sheet has not arrived yet
     * is not retried.
     */
    private void applyPendingSheet() {
        if (pendingSheetId == -1) {
            return;
        }
        VUserSheet sheet = null;
        List<UserSheetDb> sheets = UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid());
        for (UserSheetDb userSheet : sheets) {
            if (userSheet.getId() == pendingSheetId) {
                sheet = new VUserSheet().assignment(userSheet);
                break;
            }
        }
        pendingSheetId = -1;//置空
        if (sheet != null) {
            EventBus.getDefault().post(new EventPayload(48));
            getContext().showLoadingView(false, getContext().getString(R.string.changing_user_sheet));
            SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_select");
            IntentHelper.startTask(getContext(), new SaveSheetEvent(sheet, 0));
        }
    }

    /***
     * 首页通知弹窗信息展示
     *
     * @param message
     */
    private void showNoticeDialog(MessageGetui message, boolean isInvite) {
        // App state 1 is required. Otherwise the message is dropped. Invites show the accept
        // dialog; other notices start a full sync and show the message with dialog id 206.
        if (AppUtil.getAppState(this.getContext()) == 1) {
            if (isInvite) {
                this.showUniteInviteDialog(message);
            } else {
                //调用同步网络数据
                IntentHelper.startTask(this.getContext(), new SyncTaskEvent(0));
                this.getView().showDialog(0, message.getContent(), 0, R.string.i_know, 206);
            }
        }
    }

    /***
     * 联手邀请对话框展示
     *
     * @param message
     */
    private void showUniteInviteDialog(MessageGetui message) {
        // The message content is a JSON RespTBase wrapping a SheetShare. The sender id is parsed
        // as a long, and the sheet id is kept for case 209 in handleDialogResult.
        RespTBase<SheetShare> sheetShare = this.parseSheetShare(message.getContent());
        this.getViewModel().setForm(Long.parseLong(message.getFrom()));
        SheetShare share = sheetShare.getData();
        this.getViewModel().setUniteSheetId(share.getUser_sheet_id());
        String content = String.format(this.getContext().getString(R.string.invite_you_to_unite_record), share.getUser_name(), share.getUser_sheet_name());
        this.getView().showTargetDialog(0, content, R.string.cancel, R.string.accept, 209);
    }

    /***
     * 取消联手通知
     *
     * @param message
     */
    private void showUniteUnbindDialog(MessageGetui message) {
        // After a partner leaves a shared sheet it shows the notice and re-syncs that sheet.
        if (message == null) {
            return;
        }
        RespTBase<SheetShare> sheetShare = this.parseSheetShare(message.getContent());
        SheetShare share = sheetShare.getData();
        String content = String.format(this.getContext().getString(R.string.format_unite_unbind), share.getUser_name(), share.getUser_sheet_name());
        this.showUniteResult(content, share.getUser_sheet_id());
    }


    /**
     * True from the moment a kickout delete starts until its onPostExecute. showKickoutDialog
     * reads it to decide between showing a dialog and clearing the flag.
     */
    private boolean kickoutInProgress = false;


    @SuppressLint("StaticFieldLeak")
    private void showKickoutDialog(MessageGetui message) {
        if (message == null) {
            return;
        }
        // Returns early on missing content, share data, an unknown sheet or a sheet whose status
        // is 0 or below, so only a live local sheet is offered for removal.
        RespTBase<SheetShare> sheetShare = this.parseSheetShare(message.getContent());
        if (sheetShare == null) {
            return;
        }
        SheetShare share = sheetShare.getData();
        if (share == null) {
            return;
        }
        synchronized (MainViewPresenter.class) {
            UserSheetDb userSheetDb = UserSheetService.getInstance().getSheet(share.getUser_sheet_id());
            if (userSheetDb == null || userSheetDb.getStatus() <= 0) {
                return;
            }
            String content = String.format(this.getContext().getString(R.string.format_unite_kickout), share.getUser_name(), share.getUser_sheet_name());

            // After the user confirms one kickout dialog, removeKickedSheet sets the flag until the
            // delete has finished. A kickout message in that time shows no dialog and only clears
            // the flag.
            if (!kickoutInProgress) {
                this.getView().showTargetDialog(0, content, 0, R.string.i_know, which -> {
                    this.removeKickedSheet(share,userSheetDb,which);
                });
            } else {
                kickoutInProgress = false;
            }
        }
    }

    /**
     * Deletes the sheet off the main thread, then posts event 48 and switches the controller to
     * the sheet with code 3. The flag is set after execute() and still before onPostExecute,
     * because both run on the main thread and onPostExecute is queued behind this call.
     */
    private void removeKickedSheet(SheetShare share,UserSheetDb userSheetDb,int which) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                UserSheetService.getInstance().deleteSheet(share.getUser_sheet_id());
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                kickoutInProgress = false;
                EventBus.getDefault().post(new EventPayload(48));
                PresenterController.getInstance().switchSheet(userSheetDb, 3);
            }
        }.execute();
        kickoutInProgress = true;
    }

    /***
     * 同意加入联手
     *
     * @param message
     */
    private void showJoinDialog(MessageGetui message) {
        if (message == null) {
            return;
        }
        // The message is null when the user name or sheet name is empty. showUniteResult then
        // skips the dialog but still syncs the sheet.
        RespTBase<SheetShare> sheetShare = this.parseSheetShare(message.getContent());
        SheetShare share = sheetShare.getData();
        String content = null;
        if (!TextUtils.isEmpty(share.getUser_name()) && !TextUtils.isEmpty(share.getUser_sheet_name())) {
            content = String.format(getContext().getString(R.string.sure_join_unite), share.getUser_name(), share.getUser_sheet_name());
        }
        this.showUniteResult(content, share.getUser_sheet_id());
    }

    /**
     * Dialog id 2 is informational only. The single-sheet sync (type 2) runs in every case.
     */
    private void showUniteResult(String message, long id) {
        if (!TextUtils.isEmpty(message)) {
            this.getView().showTargetDialog(0, message, 0, R.string.i_know, 2);
        }
        List<Long> sheetIds = new ArrayList<>();
        sheetIds.add(id);
        IntentHelper.startTask(getContext(), new SyncTaskEvent(2, sheetIds));
    }

    /**
     * TypeToken keeps the generic SheetShare type so Gson can fill getData() with the right class.
     */
    private RespTBase<SheetShare> parseSheetShare(String content) {
        Type type = new TypeToken<RespTBase<SheetShare>>() {
        }.getType();
        RespTBase<SheetShare> shares = new Gson().fromJson(content, type);
        return shares;
    }


    /***
     * 点通知开启app
     *
     * @param payload
     */
    private void handleGetuiNotice(final EventPayload payload) {
        // Only messages with content reach showNoticeDialog.
        MessageGetui message = (MessageGetui) payload.getPayload();
        if (StringUtil.isNotEmpty(message.getContent())) {
            this.showNoticeDialog(message, false);
        }
    }


    /**
     * A pushed ad raises the red point only when its id is above the last stored "ad_id". Example:
     * stored 5, incoming 7 stores 7 and shows the point; incoming 5 again does nothing. Parsing
     * errors are caught and printed.
     */
    private void handleAdNotice(final EventPayload payload) {
        try {
            MessageGetui message = (MessageGetui) payload.getPayload();
            if (StringUtil.isNotEmpty(message.getContent())) {
                if (AppUtil.getAppState(this.getContext()) == 1) {
                    //保存推送信息
                    String jsonObj = message.getContent();
                    GfNoticeClass gfClass = new Gson().fromJson(jsonObj, GfNoticeClass.class);
                    //对比SP中的存储的id值：
                    PreferenceHelper helper = new PreferenceHelper(this.getContext(), "ad_filename");
                    long saveId = helper.getValue("ad_id", 0L);
                    long id = gfClass.getId();
                    if (id > saveId) {
                        helper.putValue("ad_id", id);
                        //小红点显示
                        PromptPointUtil.setPoint(1L);
                        this.updateNoticePoint(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the red point from the stored flags, showing it when flag 1 is set.
     */
    private void initNoticePoint() {
        long pointFlag = PromptPointUtil.getPointFlags();
        this.updateNoticePoint(PromptPointUtil.containsAll(pointFlag, 1L));
    }

    /**
     * The user-center component may not be registered. Then the red point is not updated.
     */
    private void updateNoticePoint(boolean flag) {
        if(Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null){
            ((UserCenterReverseService)Router.getInstance().getService(UserCenterReverseService.class.getSimpleName())).notifyNoticePointVisible(getCurrentBookId(),flag);
        }
    }

    private void clearBubble() {
        if(Router.getInstance().getService(UserCenterReverseService.class.getSimpleName()) != null){
            ((UserCenterReverseService)Router.getInstance().getService(UserCenterReverseService.class.getSimpleName())).clearBubble();
        }
    }


   /**
    * Only the bottom-bar presenter gets activity results, and only after refreshBottomBar has
    * created it.
    */
   public void onActivityResultDispatch(int requestCode, int resultCode, Intent data) {
       if(bottomBarPresenter != null) {
           bottomBarPresenter.handleActivityResult(requestCode, resultCode, data);
       }
   }



    @Override
    public void onDestory() {
        super.onDestory();
        //取消注册锁屏
        getContext().unregisterReceiver(globalReceiver);
        ObserverRegistry.unregisterObserver(this, 2);
        if (this.bottomBarPresenter != null) {
            bottomBarPresenter.onDestory();
        }
        // Clears every sticky event on the default bus, not just this screen's, including the
        // MainViewEnterEvent posted when a sheet is added.
        EventBus.getDefault().removeAllStickyEvents();
        AccountingWayManager.getInstance().removeListener(this);
        if (recordHelper != null) {
            recordHelper.removePressListener(this);
        }
        this.clearBubble();
        MainViewRefresher.getInstance().detach();
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions,
                                   @NonNull int[] grantResults) {
        // Code 1 is location and 73 is storage. For either, if no rationale should be shown (the
        // user chose not to be asked again), it opens a dialog that points to system settings.
        // Other codes go to the current fragment, which must not be null.
        switch (requestCode) {
            case 1://定位权限
                if (permissions.length > 0) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0]);
                    if (!showRationale) {//不在询问的按钮被点击
                        ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_location_permission));
                    }
                }
                break;
            case 73://存储权限
            {
                if (permissions.length > 0) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0]);
                    if (!showRationale) {//不在询问的按钮被点击
                        ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_sd_card_permission));
                    }
                }
            }
            break;
            default:
                currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /***
     * 注册屏幕解锁广播（USER_PRESENT 且直接校验手势密码）
     */
    private void registerScreenReceiver() {
        // The receiver calls back onReceive with the actions that getFilter lists.
        this.globalReceiver = new GlobalBroadcastReceiver(getContext(), this);
        getContext().registerReceiver(globalReceiver, getFilter());
    }

    @Override
    public IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_USER_BACKGROUND);
        intentFilter.addAction(Intent.ACTION_USER_FOREGROUND);
        return intentFilter;
    }

    /**
     * User-present starts the gesture check and screen-off tells the view. Every received intent,
     * handled or not, is then sent to ObservableDispatcher.
     */
    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (StringUtil.isNotEmpty(action)) {
            switch (action) {
                case Intent.ACTION_USER_PRESENT:
                    getView().toCheckGesture();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    getView().screenOff();
                    break;
            }
        }

        ObservableDispatcher.getInstance().dispatch(intent);
    }

    /**
     * 处理缓存的联手推送数据
     */
    public void handleFamilyPush(Context context) {
        // Re-sends a cached family push through the push service's share handler. The cache key is
        // removed on every call, so the message is handled at most once.
        PreferenceHelper helper = new PreferenceHelper(context);
        String value = helper.getValue("family_push_data", "");
        if (StringUtil.isNotEmpty(value)) {
            MessageGetui sharePush = new Gson().fromJson(value, MessageGetui.class);
            GetuiIntentService.handleShareEvent(sharePush);
        }
        helper.removeValue("family_push_data");
    }

    /**
     * Unlike handleFamilyPush, the cached like data is kept after use.
     */
    public void handlePushUserLike() {
        PreferenceHelper helper = new PreferenceHelper(this.getContext());
        String like = helper.getValue("push_user_like_data", "");
        if (StringUtil.isNotEmpty(like)) {
            GetuiUserLike userLike = new Gson().fromJson(like, GetuiUserLike.class);
            this.showUserLikeDialog(userLike);
        }
    }

    private void showUserLikeDialog(GetuiUserLike like) {
        if (like == null) {
            return;
        }
        // Returns when the like dialog (id 207) is already showing. When the bill fragment is an
        // AccountFragment, it also waits while the recorder is editing or that fragment is on its
        // first view or has no host.
        if (this.getView().getDialog() != null && this.getView().getDialog().isShowing() && this.getView().getDialog().getDialogId() == 207) {
            return;
        }
        Fragment fragment = this.findFragmentByTag("bill_add");
        if (fragment instanceof AccountFragment) {
            AccountFragment accountFragment = (AccountFragment) fragment;
            if (this.recordHelper.isEditing() || (accountFragment.onFirstVisible() || accountFragment.isHostNull())) {
                return;
            } else {
                this.showUserLikeView(like);
            }
        } else {
            this.showUserLikeView(like);
        }
    }

    private void showUserLikeView(GetuiUserLike like) {
        // Re-shows an existing 207 dialog instead of building a second one.
        if (this.getView().getDialog() != null && this.getView().getDialog().getDialogId() == 207) {
            if (!this.getView().getDialog().isShowing()) {
                this.getView().getDialog().show();
            }
        } else {
            //赞美推送
            VComment comment = new VComment(this.getContext()).assignment(like);
            View view = getContext().getLayoutInflater().inflate(R.layout.layout_user_like_view, null);
            comment.loadImage((ImageView) view.findViewById(R.id.iv_user_like_pic));
            CommentItemBaseBinding binding = DataBindingUtil.bind(view);
            binding.setComment(comment);

            this.getView().showCustomViewDialog(view, 207, false, 0.8f);
            comment.setDialog(getView().getDialog());
        }
    }




    /**
     * Clears the current sheet when there is none, or when it belongs to another user and this
     * user has no pending share on it. Settings are requested in every case.
     */
    private void checkSheetAfterLogin() {
        if (getCurrentSheet() == null || (getCurrentSheet().getUid() != getViewModel().getUser().getUid() && UserSheetShareService.getInstance().countPendingByUser(this.getCurrentSheetId(), UserInfoUtil.getInstance().getUid()) <= 0)) {
            PresenterController.getInstance().clearCurrentSheet();
        }

        this.startSettingTask(0);
    }


    /**
     * Passing 0 counts visible sheets for uid 0; getUserSheetCount uses the logged-in uid.
     */
    private long getAllSheetCount() {
        return UserSheetService.getInstance().countVisibleSheets(0);
    }

    private long getUserSheetCount() {
        return UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid());
    }

    /**
     * size is the user's own sheet count. With none, guest data is merged automatically into a new
     * sheet. With some, the user picks on MergeUserSheetActivity. The auto-fusing flag stops
     * either from starting twice.
     */
    private void handleMergeState(long size) {
        if (size == 0) { //自动自建
            if (!PresenterController.getInstance().isAutoFusing()){
                getContext().showLoadingView(false, getContext().getString(R.string.merging_guest_data));
                PresenterController.getInstance().setAutoFusing(true);
                IntentHelper.startTask(this.getContext(), new GuestSheetMergeTask(1));
            }
        } else {
            if(!PresenterController.getInstance().isAutoFusing()) {
                IntentHelper.startActivity(getContext(), MergeUserSheetActivity.class);
            }
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> sheets, int operate) {
        WidgetUpdater.getInstance().refreshWidget();
    }

    /**
     * Handles a deleted sheet (operate 3). If UserSheetActivity is open, it handles the deletion
     * and this method returns. Otherwise it drops the sheet's currency info, switches to another
     * visible sheet when the deleted one was current, and opens AddSheetActivity when no sheet is
     * left.
     */
    private void onUserSheetChanged(UserSheetDb userSheet){
        if(ActivityStackManager.getInstance().getActivity(UserSheetActivity.class.getName()) != null){
            return;
        }
        CurrencyLocationStrategy.getInstance().removeCurrencyInfo(userSheet.getId());
        CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
        if (this.getUserSheetCount() >= 1 && userSheet.getId() == PresenterController.getInstance().getSheetId()) {//剩余账本不为0,并且当前账本被删除
            UserSheetDb sheetDbCurrent = UserSheetService.getInstance().getVisibleSheet(UserInfoUtil.getInstance().getUid());
            VUserSheet sheetTo = new VUserSheet().assignment(sheetDbCurrent);
            IntentHelper.startTask(this.getContext(), new SaveSheetEvent(sheetTo, 3));
        } else {
            this.getContext().hideLoadingView(true);
        }

        if (UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid()) == 0) {
            PresenterController.getInstance().saveSavedSheetId(0);
            if(ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.sheet.AddSheetActivity") == null) {
                //没有账本时跳转到新增账本页面
                this.openAddSheet();
            }
        }
    }

    @Override
    public void userSheetsChange(UserSheetDb userSheet, int operate) {
        // Operate codes: 0 switched, 1 added, 3 deleted, 6 updates only the add button. The widget
        // and tab style are refreshed after every code.
        switch (operate) {
            case 0:
                this.getContext().hideLoadingView(true);
                LoggerManager.withTag(presenterName).i("账本切换更新Tab首页底部样式");
                refreshHomeTab();
                break;
            case 6:
                updateBillAddButton();
                break;
            case 1:
                updateBillAddButton();
                LoggerManager.withTag(presenterName).i("新增账本更新Tab首页底部样式");
                refreshHomeTab();
                if(PresenterController.getInstance().getSheetTempleteId() != 0) {
                    // Sticky, so a MainViewEnterEvent subscriber registered later still gets type
                    // 12.
                    new MainViewEnterEvent.Builder().setType(12).setBillIdLst(null).buildEvent().postSticky();
                }
                break;
            case 3://账本被删除
                onUserSheetChanged(userSheet);
                break;
            default:
                break;
        }
        WidgetUpdater.getInstance().refreshWidget();
        getView().setUseTabStyle(AppUtil.isTemplateGroupB());
    }

    /**
     * Re-inits the tab manager from the application context, then fetches the tab config off the
     * main thread.
     */
    private void refreshHomeTab(){
        TabNavigationManager.getInstance().init(MyApplication.getInstance().getAppContext());
        AccountingWayExecutors.getInstance().getIoExecutor().execute(()-> this.fetchHomeTabInfo());
    }

    private void fetchHomeTabInfo() {
        // Tab config is requested only when there is no sheet template or in template group B. The
        // last update time is sent so the server can tell whether the config has changed.
        if(PresenterController.getInstance().getSheetTempleteId() == 0 || AppUtil.isTemplateGroupB()) {
            long lastUpdatetime = (Long) TabPrefs.getInstance(getContext()).getPref("home_tab_info_last_updatetime", 0L);
            LoggerManager.withTag(presenterName).i("Tab配置信息接口上次接口请求时间--> " + lastUpdatetime);
            AccountingWayExecutors.getInstance().getIoExecutor().execute(() -> requestHomeTabInfo(lastUpdatetime));
        }
    }

    private void requestHomeTabInfo(long lastUpdateTime) {
        ApiInterfaceMethods.getHomeTabInfos(lastUpdateTime, new ApiCallback<BaseResponse<HomeTabInfoResponse>>() {
            @Override
            public void finish(BaseResponse<HomeTabInfoResponse> homeTabInfoResponseBaseResponse) {
                // Caches the config only for a successful reply with exactly four tabs. Then it
                // stores the JSON and the server's update time and reloads the tabs. Any other
                // reply keeps the cached config.
                if (homeTabInfoResponseBaseResponse == null || !homeTabInfoResponseBaseResponse.success() || homeTabInfoResponseBaseResponse.getData() == null) {
                    return;
                }
                List<HomeTabInfo> infos = homeTabInfoResponseBaseResponse.getData().getHomeTabInfos();
                if (infos == null || infos.isEmpty() || infos.size() != 4) {
                    return;
                }
                String homeTabInfos = JsonHelper.toJson(infos, List.class);
                LoggerManager.withTag(presenterName).i("缓存Tab配置信息接口下发数据--> " + homeTabInfos);
                TabPrefs.getInstance(getContext()).putPref("home_tab_infos", homeTabInfos);
                TabPrefs.getInstance(getContext()).putPref("home_tab_info_last_updatetime", homeTabInfoResponseBaseResponse.getData().getLastUpdatedTime());
                TabNavigationManager.getInstance().reloadTabs();
            }
        }, hashCode());
    }


    public boolean isRecordShowing(){
        return recordHelper.isShow();
    }

    public void hideRecord(){
        recordHelper.hide();
    }


    @Subscribe
    public void onOverlayShowEvent(OverlayShowEvent event) {
        // Disables the toolbar navigation button while an overlay is showing, and enables it again
        // once the overlay is gone.
        setToolbarNavEnabled((Toolbar) getView().getView(R.id.common_toolbar), !event.isOverlayShow());
    }

    @Subscribe
    public void onNotifyShowOnResumeEvent(NotifyShowOnResumeEvent event) {
        this.pendingOpFinish = true;
    }

    @Subscribe
    public void onOpFinishEvent(OpFinishEvent event) {
    }

    /**
     * Groups B and D hide the add button. The click listener is set either way.
     */
    private void updateBillAddButton(){
        getView().setVisibility(R.id.ivBillAdd, (AppUtil.isTemplateGroupB() || AppUtil.isTemplateGroupD())? View.GONE : View.VISIBLE);
        getView().getView(R.id.ivBillAdd).setOnClickListener(this::onBillAddClick);
        updateBottomBarVisibility();
    }

    private void onBillAddClick(View view){
        // The bill screen opens only when the current sheet is ready. The accounting way is
        // queried first so the right entry screen is launched.
        if (AppUtil.isSheetReadyForUse()) {
            AccountingWayManager.getInstance().queryAccountingWay(this::onAccountingWayCallback);
        }
    }

    private void onAccountingWayCallback(AccountingWayCallback callback){
        BillActivityLauncher.launchBillWithTrack(getContext(), callback.getAccountingWay(), 0, null);
    }

    /**
     * Re-applies the bottom bar and add button after an accounting-way change. A change that came
     * from a sync, outside group B, also shows the accounting-way guide.
     */
    @Override
    public void onAccountingWayChanged(AccountingWayCallback callback) {
        if (callback == null) {
            return;
        }
        AccountingWayManager.getInstance().isVoiceWay();
        if (AppUtil.isTemplateGroupD()) {
            getView().setVisibility(R.id.ll_bottom, View.GONE);
        } else {
            updateBottomBar();
        }
        addIconRes = R.drawable.icon_add;
        ImageView ivAdd = (ImageView) getView().getView(R.id.ivBillAdd);
        ivAdd.setBackgroundResource(addIconRes);
        ViewBackgroundHelper.applyTintBackground(ivAdd);
        if (callback.isFromSync() && !AppUtil.isTemplateGroupB()) {
            onViewVisible(AccountingWayManager.getInstance().isVoiceWay() ? getView().getView(R.id.tav_press_speech)
                    : getView().getView(R.id.ivBillAdd));
            showAccountingWayGuide();
        }
    }

    private void showAccountingWayGuide() {
        // The guide anchor depends on the fragment: the card home's anchor view or the account
        // fragment's header title. Other fragments get no guide.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof NewCardHomeFragment) {
            showGuideDelayed(((NewCardHomeFragment) getCurrentFragment()).getGuideAnchorView());
        } else if (getCurrentFragment() != null && getCurrentFragment() instanceof AccountFragment) {
            showGuideDelayed(((AccountFragment) getCurrentFragment()).getHeaderTitleView());
        }
    }

    private void showGuideDelayed(View view) {
        if (view != null) {
            // The 300 ms delay lets the view lay out before the guide checks isShown.
            view.postDelayed(() -> showGuideOn(view), 300);
        }
    }

    private void showGuideOn(View view) {
        // No guide without a sheet template (id 0).
        if (PresenterController.getInstance().getSheetTempleteId() == 0) {
            return;
        }
        if (view.isShown() && getContext() != null) {
            GuidePresets.showAccountingWayGuide(getContext(), view);
        }
    }

    /**
     * The bottom bar shows only for the voice accounting way. The record tab is transparent and
     * enabled in group B, and white, disabled and clickable elsewhere.
     */
    private void updateBottomBar() {
        getView().setVisibility(R.id.ll_bottom, AccountingWayManager.getInstance().isVoiceWay() ? View.VISIBLE : View.GONE);
        boolean useTabStyle = AppUtil.isTemplateGroupB();
        View recordTab = getView().getView(R.id.record_bottom_tab);
        Resources resources = getContext().getResources();
        int colorRes = useTabStyle ? R.color.transparent : R.color.white;
        recordTab.setBackgroundColor(resources.getColor(colorRes));
        getView().getView(R.id.record_bottom_tab).setEnabled(useTabStyle);
        getView().getView(R.id.record_bottom_tab).setClickable(!useTabStyle);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare2FriendsEvent(Share2FriendsEvent event) {
        ShareDialogHelper.showWeixinShareDialog(ActivityStackManager.getInstance().getTopActivity());
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Returns -1 when there is no sheet template.
     */
    @Override
    public int getHomeShow() {
        SheetTempleteDb templeteDb = PresenterController.getInstance().getSheetTemplete();
        return templeteDb != null ? templeteDb.getHome_show() : -1;
    }

    @Override
    protected MainViewActivity getContext() {
        return (MainViewActivity) super.getContext();
    }

    /**
     * Reloads tab data for a sync with tag 9 and task type 2, and for any other sync unless both
     * the budget tab and the wish-list are selected. It then decides on guest merging, opening
     * AddSheetActivity and a pending joined sheet, and always ends by hiding the loading view.
     */
    @Override
    public void synCompleted(RespTBase<RespSyncData> respTBase,int tag, int taskType) {
        LoggerManager.withTag(presenterName).i("MainViewPresenter synCompleted tag->" + tag + " taskType-->" + taskType);
        if(tag == 9 && taskType == 2){
            TabDataReloadDispatcher.getInstance().notifyTabDataReload();
        }else if(!(TabNavigationManager.getInstance().isBudgetTabSelected() && TabNavigationManager.getInstance().isWishListSelected())) {
            TabDataReloadDispatcher.getInstance().notifyTabDataReload();
        }
        if(!initialSyncDone){
            //首次同步后刷新记账方式
            this.refreshAccountingWay(true);
            initialSyncDone = true;
        }
        // The merge decision is made only after a full sync (task type 0) by a logged-in user
        // whose status is not "0099", and only when any visible sheets exist.
        if (this.isLoggedIn() && respTBase != null && !"0099".equals(respTBase.getStatus()) && taskType == 0) {
            if (this.getAllSheetCount() > 0) {
                handleMergeState(this.getUserSheetCount());
            }
        }

        // Opens AddSheetActivity only when the user has no sheets, no auto-merge is running, no
        // guest merge is pending and AddSheetActivity is not already on the stack.
        if (this.getUserSheetCount() == 0 && !PresenterController.getInstance().isAutoFusing() && !guestMergePending && ActivityStackManager.getInstance().getActivity("com.selravo.wjz.activity.sheet.AddSheetActivity") == null) {
            this.openAddSheet();
        }

        // With no sheet the block above has opened AddSheetActivity already: a second start here
        // stacked a second copy of it.
        if (UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid()) != 0 || PresenterController.getInstance().isAutoFusing()) {
            this.applyPendingSheet();
        }
        getContext().hideLoadingView(true);

    }

    public void setMerging(boolean b) {
        this.guestMergePending = b;
    }

    /**
     * Skips when the content is empty, when the user has turned the prompt off, or when the
     * current sheet already has two or more pending shares. Otherwise it asks whether to view the
     * unite page if the bill text contains any of the keywords.
     */
    private void showUniteReport(String content) {
        if(!StringUtil.isNotEmpty(content) || !(new PreferenceHelper(getContext())).getValue("unite_prompt", true)) {
            return;
        }
        if (UserSheetShareService.getInstance().countPendingBySheet(this.getCurrentSheetId()) >= 2) {
            return;
        }
        // Comma-separated keyword list, split into an array. Any substring match in the content is
        // enough.
        String[] keys = "\u592b\u59bb,\u8001\u516c,\u8001\u5a46,\u592b\u4eba,\u4e08\u592b,\u5185\u4eba,\u59bb\u5b50,\u60c5\u4fa3\u88c5,\u5973\u670b\u53cb,\u7537\u670b\u53cb,\u5c3f\u4e0d\u6e7f,\u7eb8\u5c3f\u88e4,\u5976\u74f6,\u62c9\u62c9\u88e4,\u7eb8\u5c3f\u7247,\u82b1\u738b,\u597d\u5947,\u5e2e\u5b9d\u9002,\u96c0\u6c0f,\u5988\u54aa\u5b9d\u8d1d,\u5947\u9177,\u500d\u5eb7,\u723d\u7136,\u4e00\u6735,\u83f2\u6bd4,\u5976\u5634,\u5b66\u996e\u676f,\u513f\u7ae5\u6905,\u54fa\u5582,\u65b0\u5b89\u6021,\u8c03\u5976\u5668,\u6696\u5976\u5668,\u723d\u8eab\u7c89,\u5c3f\u5e03,\u5c3f\u57ab,\u6d74\u76c6,\u5b89\u5168\u5ea7\u6905,\u63a8\u8f66,\u5b66\u6b65\u8f66,\u80cc\u5e26\u8170\u51f3,\u5b9d\u5b9d\u6bef,\u5c0f\u6795\u5934,\u5a74\u513f\u5e8a,\u62b1\u88ab,\u4e66\u5305,\u722c\u884c\u57ab,\u624b\u63a8\u8f66,\u62a4\u5177,\u65b0\u751f\u513f\u6795,\u5582\u5976\u6795,\u91d1\u6c34,\u5438\u5976\u5668,\u8d1d\u4eb2,\u5999\u601d\u4e50,\u5976\u7c89,\u7c73\u7cca,\u679c\u6ce5,\u8089\u6ce5,\u78e8\u7259,\u6e05\u706b\u5976\u4f34,\u7231\u4ed6\u7f8e,\u8bfa\u4f18\u80fd,\u60e0\u6c0f,\u7f8e\u7d20\u4f73\u513f,\u96c5\u57f9,\u8d1d\u56e0\u7f8e,\u7f8e\u7d20,\u559c\u5b9d,\u7f8e\u8d5e\u81e3,\u7279\u798f\u82ac,\u6e05\u706b\u5b9d,\u9c7c\u6ce5,\u80e1\u841d\u535c\u6ce5,\u852c\u83dc\u6ce5,\u9999\u8549\u6ce5,\u8c4c\u8c46\u6ce5,\u8f85\u98df,\u7c73\u997c,\u5c0f\u9992\u5934,\u624b\u6307\u997c\u5e72,\u4e73\u9499,\u5f00\u80c3\u4e50,\u7ae5\u88c5,\u7ae5\u978b,\u5a74\u513f\u88c5,\u5a74\u513f\u978b,\u673a\u80fd\u978b,\u7ae5\u5e3d,\u8fde\u4f53\u8863,\u809a\u515c,\u56f4\u5634,\u5b66\u6b65\u978b,\u7ae5\u8f66,\u79ef\u6728,\u62fc\u56fe,\u6bdb\u7ed2\u73a9\u5177,\u9065\u63a7\u6a21\u578b,\u624b\u62cd\u9f13,\u53e0\u53e0\u4e50,\u4e0d\u5012\u7fc1\u5a03,\u6447\u94c3,\u9065\u63a7\u8f66,\u9065\u63a7\u98de\u673a,\u9065\u63a7\u5766\u514b,\u5e8a\u94c3,\u6728\u7ae5\u73a9\u5177,\u73a9\u5177,\u7b97\u76d8,\u65e9\u6559\u4e66,\u76ca\u667a\u73a9\u5177,\u7535\u52a8\u73a9\u5177,\u6d0b\u5a03\u5a03,\u82ad\u6bd4\u5a03\u5a03,\u6572\u7434,\u6e38\u620f\u57ab,\u624b\u6307\u7434,\u6447\u6447\u9a6c,\u96ea\u82b1\u7247,\u53e0\u53e0\u5708,\u626d\u626d\u8f66,\u6e38\u620f\u673a,\u8fc7\u5bb6\u5bb6,\u5927\u9ec4\u9e2d,\u98ce\u8f66,\u8df3\u8df3\u6905,\u6ed1\u677f\u8f66,\u73a9\u5076,\u5a03\u5a03,\u82ad\u6bd4\u73a9\u5177,\u8d39\u96ea,\u6d82\u6d82\u4e50,\u65e9\u6559,\u7ffb\u7ffb\u4e66,\u513f\u7ae5\u4e66,\u65e9\u6559\u6302\u56fe,\u6545\u4e8b\u673a,\u70b9\u8bfb\u673a,\u53d1\u58f0\u6302\u56fe,\u65e9\u6559\u673a,\u5b66\u4e60\u673a,\u5e7c\u6559,\u5a74\u513f\u4e66,\u542f\u8499\u4e66,\u7acb\u4f53\u4e66,\u5b66\u524d\u73ed,\u5174\u8da3\u73ed,\u8f85\u5bfc\u73ed,\u5e7c\u513f\u56ed,\u8bfe\u672c\u8d39,\u5b66\u6742\u8d39,\u73ed\u8d39,\u5b9d\u5b9d\u836f,\u513f\u7ae5\u836f,\u5b89\u513f\u4e50,\u4eb2\u5b50\u6d3b\u52a8,\u4eb2\u5b50\u978b,\u4eb2\u5b50\u88c5,\u5973\u513f,\u513f\u5b50,\u5b9d\u5b9d,\u513f\u7ae5,\u5a74\u513f,\u5b69\u5b50,\u7ed9\u5973\u513f,\u6708\u5ac2,\u4ea7\u5a46,\u6708\u5b50,\u5750\u6708\u5b50,\u80b2\u513f,\u9152\u5e2d,\u7ed3\u5a5a,\u559c\u7cd6,\u559c\u9152,\u5a5a\u5e86,\u94bb\u6212,\u5a5a\u7eb1\u7167,\u53f8\u4eea,\u5f71\u697c,\u5a5a\u793c,\u5a5a\u8f66,\u4f34\u90ce,\u4f34\u5a18,\u5a5a\u68c0,\u7ed3\u5a5a\u8bc1,\u5a5a\u7eb1,\u5a5a\u793c\u8ddf\u5986,\u5a5a\u793c\u4e50\u961f,\u5a5a\u793c\u8ddf\u62cd,\u79df\u5a5a\u8f66".split(",");
        boolean report = false;
        for (String key : keys) {
            if (content.contains(key)) {
                report = true;
                break;
            }
        }
        if (report) {
            this.getView().showDialog(0, getContext().getString(R.string.inivte_she_to_unite_report), R.string.no_need, R.string.go_see_see, 7);
        }
    }


    /**
     * Builds other than the Google channel start the update check (AppUpdateTask 0). Lookup errors
     * are printed, and then no check runs.
     */
    private void checkAppMarket() {
        try {
            ApplicationInfo appInfo = this.getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String channel = MyApplication.getComponent().getBuildConfigHolder().getChannelName();
                if (!MarketChannel.MARKET_GOOGLE.getName().equals(channel)) {
                    this.startTaskService(new AppUpdateTask(0));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onViewVisible(View view){
    }

    private void startUserTask() {
        this.startTaskService(new BudgetAdviceFetchTask());
    }


    private void startSyncTask() {
        this.startTaskService(new InitRequestEvent());
    }

    private void startSettingTask(int result) {
        this.startTaskService(new UserSettingRequestEvent(result));
    }


    /**
     * Every background task goes to TaskService as the "task_type" extra, and the service picks
     * the work from the task object.
     */
    private void startTaskService(TaskEvent task) {
        Intent intent = new Intent(getContext(), TaskService.class);
        intent.putExtra("task_type", task);
        getContext().startService(intent);
    }

    private  void checkSheetTemplete() {
        // Code 1000 asks for the sheet card. A null task means there is nothing to request.
        CardListTask cardListTask = CardInvalidateHelper.getInstance().createSheetCard(PresenterController.getInstance().getSheetTempleteId(), UserInfoUtil.getInstance().getUid(), 1000);
        if (cardListTask != null)
            this.startTaskService(cardListTask);
    }

    private void openAddSheet() {
        Intent intent = new Intent(getContext(), AddSheetActivity.class);
        // The first call forwards the launch extras to AddSheetActivity. is_can_back false is set
        // on every launch.
        if (this.getContext() != null && firstLaunch) {
            intent.putExtras(getContext().getIntent());
            firstLaunch = false;
        }
        intent.putExtra("is_can_back", false);
        getContext().startActivity(intent);
    }


    /**
     * Record states 0 and 5 count as voice-disabled for the bottom tab.
     */
    private boolean isVoiceDisabled(int state) {
        return state == 5 || state == 0;
    }

    @Override
    public void onRecordViewLongPressed() {
        LoggerManager.withTag(presenterName).i("埋点验证--> 语音长按 0");
        // Analytics for a long press on the bottom voice entry, with page title 0.
        SkyLineManager.create(true).put("wjz_jzentrance_page_title", 0).sendEvent("wjz_jzentrance_bottom_voice_longpressinput");

    }

    @Override
    public void onRecordViewClicked() {
        LoggerManager.withTag(presenterName).i("埋点验证--> 语音点击 0");
        // Analytics for a tap on the bottom voice entry: page title 0, button type 1, target way
        // 1.
        SkyLineManager.create(true).put("wjz_jzentrance_page_title", 0).put("wjz_bottom_jzbutton_type", 1).put("wjz_target_jz_way", 1).sendEvent("wjz_jzentrance_bottom_tab");
    }





}
