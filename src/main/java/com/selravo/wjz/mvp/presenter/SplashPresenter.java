/*
 * Drives the splash screen. onCreate starts the app init task and keeps the optional navigation
 * URL, and tryStartInit then either checks agreements at once or waits for the init state to
 * change. The agreement check chains AgreementHelper dialogs, and their accept callbacks all end
 * in acceptPrivacy, which records consent, initializes the app and navigates by the init state.
 * navigateByResult turns that state into login, the main view or a sheet template chosen by
 * package. Most destinations finish this activity.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.selravo.wjz.AppBootstrap;
import com.selravo.wjz.activity.InitDelegate;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.launch.LoginRegisterActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.activity.tourist.TouristActivity;
import com.selravo.wjz.agreement.AgreementHelper;
import com.selravo.wjz.common.task.AppInitTask;
import com.selravo.wjz.common.task.SheetTemplateRoute;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.SplashActivityView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

public class SplashPresenter extends BasePresenter<SplashActivityView, ViewModel> implements PresenterController.InitStateListener, PresenterController.SheetChangeListener {

    /**
     * Optional deep-link target read from the launching intent in onCreate. It is passed on
     * unchanged under "wjznt_nav_url" to the login, login/register and main screens, and it may be
     * null.
     */
    private String navUrl;
    /**
     * Set by tryStartInit when init has not finished yet. Once true it stays true, so every later
     * initStateChange runs checkAgreement again with the new state.
     */
    private boolean initPending = false;

    public SplashPresenter(SplashActivityView activityView) {
        super(activityView);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks init as not done: -10011 is not above the -10010 threshold checked in
        // tryStartInit, so a tryStartInit call before the init task reports a new state only sets
        // initPending.
        PresenterController.getInstance().setInitState(-10011);
        IntentHelper.startTask(getContext(), new AppInitTask());//初始化数据
        // Guarded read: navUrl stays null when there is no intent or the extra is absent.
        if (getContext().getIntent() != null) {
            navUrl = getContext().getIntent().getStringExtra("wjznt_nav_url");
        }
    }

    @Override
    public void initStateChange(int state) {
        // Reacts only after tryStartInit has deferred the check. State changes that arrive earlier
        // are ignored here and are picked up when tryStartInit reads getInitState.
        if (initPending) {
            checkAgreement(state);
        }
    }

    /**
     * Accept path shared by every dialog. It persists the consent flag, marks the agreement
     * accepted and authorizes the SDK before initApp and the bootstrap hook run, then navigates
     * with the state that was carried through the dialog. It returns Unit so it can serve as a
     * Kotlin callback.
     */
    private Unit acceptPrivacy(int state) {
        new SharedPrefsHelper(getContext()).put("ACCEPT_PRIVACY_AGREEMENT", true);
        AgreementHelper.AgreementManager.setAgreementAccepted(true);
        SdkManager.getInstance().setAuthorize(true);
        initApp();
        AppBootstrap.AppInitializer.onAgreementAccepted();
        navigateByResult(state, true);
        return Unit.INSTANCE;
    }

    /**
     * Second callback of showAgreementDialogIfNeeded: it navigates without recording consent and
     * without running initApp.
     */
    private Unit continueAfterInit(int state) {
        navigateByResult(state, true);
        return Unit.INSTANCE;
    }

    @SuppressLint("CheckResult")
    private Unit checkAgreement(int state) {
        if (AgreementHelper.AgreementManager.shouldEnterTourist()) {
            IntentHelper.startActivityClearTop(getContext(), TouristActivity.class);
            getContext().finish();
            return Unit.INSTANCE;
        } else if (!AgreementHelper.AgreementManager.isAgreementLoaded() && NetworkUtils.isNetworkAvailable(getContext())) {//网络请求协议内容
            // Success and failure both end in retryAgreement, so the privacy dialog appears even
            // if the fetch fails. observeOn keeps that dialog on the main thread.
            AgreementHelper.AgreementManager.loadAgreement().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> retryAgreement(state, integer),
                            throwable -> retryAgreement(state, null));
        } else if (AgreementHelper.AgreementManager.needsPrivacyConsent()) {//判断其中有没有隐私协议
            AgreementHelper.AgreementManager.showPrivacyDialog(getContext(), state,
                    value -> acceptPrivacy((int) value),//同意隐私协议时执行的事件（跳转登录或主界面）
                    value -> checkSyncAgreement((int) value));//关闭隐私协议，执行的事件
        } else if (!AgreementHelper.AgreementManager.showAgreementDialogIfNeeded(getContext(), state,
                value -> acceptPrivacy((int) value),
                value -> continueAfterInit((int) value))) {
            acceptPrivacy(state);
        }
        return Unit.INSTANCE;
    }

    /**
     * Ignores the fetch result and reopens the privacy dialog with the same callbacks that
     * checkAgreement uses.
     */
    private void retryAgreement(int state, Integer integer) throws Exception {
        AgreementHelper.AgreementManager.showPrivacyDialog(getContext(), state,
                value -> acceptPrivacy((int) value),
                value -> checkSyncAgreement((int) value));
    }

    /**
     * Runs when the privacy dialog is closed. It shows a retain dialog whose accept goes to
     * acceptPrivacy and whose other choice enters tourist mode.
     */
    private Unit checkSyncAgreement(int state) {
        AgreementHelper.AgreementManager.showPrivacyRetainDialog(getContext(), state,
                value -> acceptPrivacy((int) value),
                value -> openTouristMode((int) value));
        return Unit.INSTANCE;
    }

    /**
     * Unlike the tourist branch in checkAgreement, this does not finish the splash activity.
     */
    private Unit openTouristMode(int value) {
        IntentHelper.startActivityClearTop(getContext(), TouristActivity.class);
        return Unit.INSTANCE;
    }

    private void navigateByResult(int state, boolean allowSheetSwitch) {
        // Maps the init state to a destination. 0 logs in and opens main, -1 clears stored user
        // data and then opens login, -2 opens main, and -3 picks a sheet template by package. Any
        // other value navigates nowhere.
        switch (state) {
            case 0: loginAndEnterMain(); break;
            case -1: UserInfoUtil.getInstance().setUserData(null, false); openLogin(); break;
            case -2: openMainView(); break;
            case -3:
                //按包名选择对应的账本模板
                String pkg = getContext().getPackageName();
                int type;
                // Package name maps to an index, and the index maps to a template id. For example,
                // "com.lanrovan.wjz.student" gives 1, which opens template 8. Unknown packages end up
                // at login/register.
                switch (pkg) {
                    case "com.selravo.travel": type = 0; break;
                    case "com.lanrovan.wjz.student": type = 1; break;
                    case "com.lanrovan.wjz.decoration": type = 2; break;
                    case "com.lanrovan.wjz.investment": type = 3; break;
                    case "com.lanrovan.wjz.kid": type = 4; break;
                    case "com.lanrovan.wjz.relationship": type = 5; break;
                    case "com.lanrovan.wjz.business": type = 6; break;
                    case "com.lanrovan.wjz.loan": type = 7; break;
                    default: type = -1;
                }
                switch (type) {
                    case 0: openSheetTemplate(3); break;
                    case 1: openSheetTemplate(8); break;
                    case 2: openSheetTemplate(5); break;
                    case 3: openSheetTemplate(10); break;
                    case 4: openSheetTemplate(4); break;
                    case 5: openSheetTemplate(9); break;
                    case 6: openSheetTemplate(7); break;
                    case 7: openSheetTemplate(6); break;
                    // An unknown package gives type -1 and falls through to login/register, which
                    // also starts a sync task.
                    default: openLoginRegister();
                }
                break;
        }
    }

    @Override
    public void userSheetsChange(UserSheetDb userSheetDb, int type) {
        // Only type 1 navigates. It opens the main view without the extras that openMainView adds,
        // then finishes the splash activity.
        if (type == 1) {
            IntentHelper.startActivity(getContext(), MainViewActivity.class);
            getContext().finish();
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> userSheetDbList, int type) {
    }

    /**
     * 初始化
     */

    public void onInitRequested() {
        tryStartInit();
    }

    public void tryStartInit() {
        // Any state above -10010 counts as finished init, so the check runs now with that state.
        // Otherwise the check is deferred to initStateChange.
        if (getInitState() > -10010) {
            checkAgreement(getInitState());
        } else {
            initPending = true;
        }
    }

    private void openSheetTemplate(long templateId) {
        // A missing template, or any exception from the lookup or from starting the task, falls
        // back to login/register. On success the splash activity is not finished here.
        try {
            SheetTempleteDb templateDb = SheetTempleteService.getInstance().findById(templateId);
            if (templateDb != null) {
                SheetTemplateRoute sheetTemplateRoute = new SheetTemplateRoute(templateDb);
                IntentHelper.startTask(getContext(), sheetTemplateRoute);
            } else {
                openLoginRegister();
            }
        } catch (Exception e) {
            openLoginRegister();
        }
    }

    private void openLoginRegister() {
        // Starts login/register, which already finishes this activity, and then still uses
        // getContext to start the sync task with argument 0.
        launchLoginRegister();
        IntentHelper.startTask(getContext(), new SyncTaskEvent(0));
    }

    private void launchLoginRegister() {
        Intent intent = new Intent(getContext(), LoginRegisterActivity.class);
        intent.putExtra("is_first", true);
        intent.putExtra("Direct_down", true);
        intent.putExtra("is_from_splash_act", true);
        intent.putExtra("wjznt_nav_url", navUrl);
        getContext().startActivity(intent);
        getContext().finish();
    }

    private void loginAndEnterMain() {
        // Logs in through UserInfoUtil before the main view opens.
        UserInfoUtil.getInstance().login();
        openMainView();
        getContext().finish();
    }

    private void openLogin() {
        HashMap<String, Object> data = new HashMap<>();
        // Sends false for "have_a_look_visible", together with the splash-origin flag and navUrl.
        data.put("have_a_look_visible", false);
        data.put("is_from_splash_act", true);
        data.put("wjznt_nav_url", navUrl);
        IntentHelper.startActivityWithParams(getContext(), LoginActivity.class, data);
        getContext().finish();
    }

    private void openMainView() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("is_from_splash_act", true);
        data.put("wjznt_nav_url", navUrl);
        IntentHelper.startActivityWithParams(getContext(), MainViewActivity.class, data);
        getContext().finish();
    }

    @Override
    protected SplashActivity getContext() {
        // The view must be a SplashActivity; any other view makes every getContext call throw
        // ClassCastException.
        return (SplashActivity) getView();
    }

    private void initApp() {
        // Skips the main-process init when InitDelegate.initialized is already true.
        if (!InitDelegate.initialized) {
            MyApplication.getInstance().initOnMainProcess();
            InitDelegate.init(MyApplication.getInstance());
        }
    }

}
