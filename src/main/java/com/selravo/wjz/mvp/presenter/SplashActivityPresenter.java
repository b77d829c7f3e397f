/*
 * Drives the splash screen. On creation it sets a placeholder init state, starts the init task and
 * keeps any navigation URL from the launching intent. Once the init state is past that
 * placeholder, the privacy agreement check runs, either when proceedWhenReady is called or later
 * from initStateChange. Acceptance stores the choice, authorizes and starts the SDKs, then routes
 * by the init state code to login, the main screen, a flavor's sheet template, or login-register
 * with a sync task. On the sheet-template route, userSheetsChange opens the main screen once it
 * reports a count of one.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;

import com.selravo.wjz.SDKInitialize;
import com.selravo.wjz.activity.InitDelegate;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.launch.LoginActivity;
import com.selravo.wjz.activity.launch.LoginRegisterActivity;
import com.selravo.wjz.activity.launch.SplashActivity;
import com.selravo.wjz.agreement.AgreementManager;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.common.task.TaskAddUserSheetEvent;
import com.selravo.wjz.common.task.TaskInitEvent;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.SplashActivityView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.pref.base.SharedPrefsManager;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SplashActivityPresenter extends BasePresenter<SplashActivityView, ViewModel> implements PresenterController.InitStateListener, PresenterController.SheetChangeListener {
    private String navUrl;
    /**
     * Set when an init request arrives before the init state is ready, so that initStateChange
     * runs the agreement check later.
     */
    private boolean initPending = false;

    @Override
    protected IBase getBaseHost() {
        return getActivity();
    }

    public SplashActivityPresenter(SplashActivityView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // -10011 is below the -10010 threshold in proceedWhenReady, so requests are deferred until
        // init reports a real state.
        PresenterController.getInstance().setInitState(-10011);
        IntentHelper.startTask(getActivity(), new TaskInitEvent());
        if (getActivity().getIntent() != null) {
            // Forwarded as an extra to the next screen on the login and main routes; stays null
            // when there is no intent or extra.
            navUrl = getActivity().getIntent().getStringExtra("wjznt_nav_url");
        }
    }

    @Override
    public void initStateChange(int inithavaeDone) {
        // Acts only if a request was deferred. A state that arrives before any request is read
        // later by proceedWhenReady through getInitState.
        if (initPending) {
            checkAgreement(inithavaeDone);
        }
    }

    /**
     * Persists acceptance and enables the SDKs before routing, so the next screen starts with them
     * set up. Returns Unit so the Kotlin callbacks can return it directly.
     */
    private Unit onPrivacyAccepted(int initDone) {
        new SharedPrefsManager(getActivity()).put("ACCEPT_PRIVACY_AGREEMENT", true);
        SdkManager.getInstance().setAuthorize(true);
        initSdk();
        SDKInitialize.instance.delayInit();
        routeByInitState(initDone, true);
        return Unit.INSTANCE;
    }

    /**
     * Has three outcomes. If the agreement is needed, a dialog's accept callback continues with
     * the integer it passes and its decline callback finishes the activity. Otherwise, when
     * checkUpdate returns false the flow continues at once with the current state. When
     * checkUpdate returns true, its own callbacks decide.
     */
    private void checkAgreement(int inithavaeDone) {
        if (AgreementManager.INSTANCE.isAgreementNeeded()) {
            AgreementManager.INSTANCE.showAgreementDialog(getActivity(), inithavaeDone, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    return onPrivacyAccepted(integer);
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return finishActivity();
                }
            });
        } else if (!AgreementManager.INSTANCE.checkUpdate(getActivity(), inithavaeDone, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                return onPrivacyAccepted(integer);
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return finishActivity();
            }
        })) {
            onPrivacyAccepted(inithavaeDone);
        }
    }

    private void routeByInitState(int inithavaeDone, boolean fromLogin) {
        // -1 clears user info and opens login, -2 opens main, -3 picks a sheet template by
        // package, and 0 logs in and opens main. Any other code does nothing, so the splash stays
        // open.
        switch (inithavaeDone) {
            case -1:
                UserInfoUtil.getInstance().setUserInfo(null, false);
                startLogin();
                break;
            case -2:
                enterMain();
                break;
            case -3: {
                // each app flavor starts with its own sheet template
                String packageO = getActivity().getPackageName();
                // For example, "com.lanrovan.wjz.kid" opens template 4, while an unlisted package
                // goes to login-register with a sync.
                switch (packageO) {
                    case "com.lanrovan.wjz.business":
                        openSheetTemplate(7L);
                        break;
                    case "com.lanrovan.wjz.student":
                        openSheetTemplate(8L);
                        break;
                    case "com.lanrovan.wjz.decoration":
                        openSheetTemplate(5L);
                        break;
                    case "com.lanrovan.wjz.investment":
                        openSheetTemplate(10L);
                        break;
                    case "com.selravo.travel":
                        openSheetTemplate(3L);
                        break;
                    case "com.lanrovan.wjz.kid":
                        openSheetTemplate(4L);
                        break;
                    case "com.lanrovan.wjz.relationship":
                        openSheetTemplate(9L);
                        break;
                    case "com.lanrovan.wjz.loan":
                        openSheetTemplate(6L);
                        break;
                    default:
                        goToLoginWithSync();
                        break;
                }
                break;
            }
            case 0:
                loginAndEnterMain();
                break;
        }
    }

    @Override
    public void userSheetsChange(UserSheetDb currentSheet, int count) {
        // Only a count of exactly one triggers the move to main. The success path of
        // openSheetTemplate does not finish the splash itself, so it is finished here.
        if (count == 1) {
            IntentHelper.startActivity(getActivity(), MainViewActivity.class);
            getActivity().finish();
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> sheets, int count) {

    }

    public void onInitRequested() {
        proceedWhenReady();
    }

    public void proceedWhenReady() {
        // For example, the initial -10011 marks the request pending, while -3 or 0 runs the check
        // at once.
        if (getInitState() > -10010) {
            checkAgreement(getInitState());
        } else {
            initPending = true;
        }
    }

    private void openSheetTemplate(final long sheetId) {
        try {
            // A missing template and a lookup exception both fall back to login-register plus a
            // sync.
            SheetTempleteDb sheetTemplete = SheetTempleteService.getInstance().findById(sheetId);
            if (sheetTemplete != null) {
                IntentHelper.startTask(getActivity(), new TaskAddUserSheetEvent(sheetTemplete));
                return;
            }

            goToLoginWithSync();
        } catch (Exception e) {
            goToLoginWithSync();
        }
    }

    private void goToLoginWithSync() {
        startLoginRegister();
        IntentHelper.startTask(getActivity(), new SyncTaskEvent(0));
    }

    private void startLoginRegister() {
        Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
        // Marks this as a first launch coming from the splash and carries the navigation URL
        // along.
        intent.putExtra("is_first", true);
        intent.putExtra("Direct_down", true);
        intent.putExtra("is_from_splash_act", true);
        intent.putExtra("wjznt_nav_url", navUrl);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void loginAndEnterMain() {
        // Logs in before opening main, so the main screen starts with a logged-in user.
        UserInfoUtil.getInstance().login();
        enterMain();
        getActivity().finish();
    }

    private void startLogin() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("have_a_look_visible", false);
        map.put("is_from_splash_act", true);
        map.put("wjznt_nav_url", navUrl);
        map.put("is_from_splash_act", true);
        IntentHelper.startActivityFromContext(getActivity(), LoginActivity.class, map);
        getActivity().finish();
    }

    private void enterMain() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_from_splash_act", true);
        map.put("wjznt_nav_url", navUrl);
        IntentHelper.startActivityFromContext(getActivity(), MainViewActivity.class, map);
        getActivity().finish();
    }

    protected SplashActivity getActivity() {
        // Assumes the view is a SplashActivity; any other view throws ClassCastException.
        return (SplashActivity) getView();
    }

    final Unit finishActivity() {
        getActivity().finish();
        return Unit.INSTANCE;
    }

    private void initSdk() {
        // The flag keeps repeated acceptance from initializing the delegate again.
        if (!InitDelegate.initialized) {
            InitDelegate.init(MyApplication.getInstance());
        }
    }
}
