/*
 * Routes a deeplink string to an in-app destination and reports whether the link was consumed.
 * handleNavUrl drops invalid links and passes Planck URLs to PlanckManager, optionally with a
 * share button. For page URLs it switches on the page key. Some cases act at once: they finish
 * activities and post tab-switch events, start activities, or post EventBus payloads. Other cases
 * append query parameters to a copy of the link and reach Routers.open. Login-gated cases call
 * interceptIfNotLogin, which shows a cached login dialog and makes the handler return true. Most
 * successful paths then report the push target with the messageId.
 */
package com.selravo.wjz.op.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.selravo.buyadvice.activity.VideoActivity;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.ViewManager;
import com.selravo.wjz.activity.bill.BillIntentUtil;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.setting.LockSettingActivity;
import com.selravo.wjz.activity.setting.LockSetupActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.databinding.LayoutViewWithoutThirdLoginNoDataBinding;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.HomePointManager;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayStyleController;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.maintab.helper.accountingway.iface.OnAccountingWayChangedListener;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.op.event.HomeTabSwitchEvent;
import com.selravo.wjz.op.tool.ToastUtil;
import com.selravo.wjz.op.tool.UrlPatternUtil;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NavBarMiddleWare;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.WjzUtil;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.wjz.common.logger.LogUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavUrlEventHandler {
    private static final String TAG = NavUrlEventHandler.class.getSimpleName();
    /**
     * Page keys filled once by the static block when the class loads; the list is static, so all
     * instances share it.
     */
    private static List<String> supportedPaths = new ArrayList<>();

    static {
        supportedPaths.add("homepage");
        supportedPaths.add("budgetSetting");
        supportedPaths.add("statusAnalysis");
        supportedPaths.add("billQuery");
        supportedPaths.add("sheetSetting");
        supportedPaths.add("familyUnion");
        supportedPaths.add("appSetting");
        supportedPaths.add("notice");
        supportedPaths.add("addSheet");
        supportedPaths.add("catelogManager");
        supportedPaths.add("baoxiaoStatistics");
        supportedPaths.add("financeSDK");
        supportedPaths.add("shareToFriend");
        supportedPaths.add("feedBack");
        supportedPaths.add("bankCard");
        supportedPaths.add("authorityNotice");
        supportedPaths.add("gestureLock");
        supportedPaths.add("outputBill");
        supportedPaths.add("feedBackReply");
        supportedPaths.add("aboutUs");
        supportedPaths.add("accountManager");
        supportedPaths.add("punchInToShare");
        supportedPaths.add("wishList");
        supportedPaths.add("shoppingGuide");
        supportedPaths.add("jump-wechat-miniprogram");
        supportedPaths.add("playVideo");
        supportedPaths.add("addbill");
        supportedPaths.add("foundingPlan");
    }

    /**
     * Used to start activities, build the login dialog, send broadcasts and show toasts; it may be
     * an Activity or another Context, which sheetSetting handles with a task flag.
     */
    Context context;

    public NavUrlEventHandler(Context context) {
        this.context = context;
    }

    /**
     * deeplink处理入口
     *
     * @param deeplink
     * @param messageId
     * @return 是否处理成功
     */
    public boolean handleNavUrl(boolean isNeedShare, String deeplink, String messageId) {
        // Returns true when the link is consumed, including when a login dialog was shown in place
        // of navigating; returns false for a null context, an invalid URL, an unknown page key or
        // a page whose sheet or template conditions reject it.
        LogUtil.getLogger(TAG).i("==> handle url nav:" + deeplink);
        boolean handleSuccess = false;

        // Without a context nothing can be opened, so the link is reported as not handled.
        if (context == null) {
            return handleSuccess;
        }

        //是否符合platform://schema
        if (!UrlPatternUtil.isValidUrl(deeplink)) {
            return handleSuccess;
        }

        //若可以使用planform解析，则使用platform
        if (UrlPatternUtil.isPlanckUrl(deeplink)) {
            //设置页面右上角分享按钮
            if (isNeedShare) {
                // The menu button's click handler sends a local broadcast carrying the original
                // deeplink under intent_share_url; only receivers registered with
                // LocalBroadcastManager in this process get it.
                PlanckManager.getInstance().openUrlWithMenu(context, deeplink,
                        NavBarMiddleWare.getInstance()
                                .createMenuBtn(R.drawable.ic_planck_share, view -> {
                                    //广播分享当前页面
                                    Intent intent = new Intent();
                                    intent.setAction("com.selravo.wjz.broadcast.share.web");
                                    intent.putExtra("intent_share_url", deeplink);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                })
                );
            } else {
                PlanckManager.getInstance().openUrl(context, deeplink);
            }

            // Reported for both the menu and plain variants; the method returns true without
            // checking whether the Planck page actually opened.
            HomePointManager.reportMessagePushTarget(messageId, deeplink);

            return true;
        }

        //若符合页面跳转需求，则跳转页面
        if (UrlPatternUtil.isPageUrl(deeplink)) {
            //获取目标页面名称
            String origPageKey = UrlPatternUtil.getPageKey(deeplink);
            // Cases that end in break extend this copy of the link. The separator depends on
            // whether the original link already has a query: "…/notice" becomes
            // "…/notice?fragment_type=2&is_show_back_menu=true", while "…/notice?a=1" becomes
            // "…/notice?a=1&fragment_type=2&is_show_back_menu=true".
            StringBuilder urlBuilder = new StringBuilder(deeplink);
            // A uid of 0 is the logged-out state, the same test interceptIfNotLogin uses.
            long uid = UserInfoUtil.getInstance().getUid();

            // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
            // parameter (null) or any other value skips this generic login gate.
            String needLogin = UrlPatternUtil.getParameter(deeplink, "needLogin");

            try {
                // This runs before the switch, so a link with needLogin=true is gated for every
                // page key, including ones whose own case has no login check.
                if (Boolean.parseBoolean(needLogin) && interceptIfNotLogin()) {
                    return true;
                }
            } catch (Exception e) {
                LogUtil.getLogger(TAG).w("NeedLogin parse error", e);
            }

            // Trimming lets a key with surrounding spaces, such as " notice ", still match its
            // case.
            if (!StringUtil.isEmpty(origPageKey)) {
                origPageKey = origPageKey.trim();
            }

            // Cases that return leave here with their own result and never reach Routers.open;
            // cases that break fall through to open the built URL and report the push target.
            switch (origPageKey) {
                case "homepage": {
                    //返回主展示页
                    ViewManager.getInstance().finishAllExceptMain();
                    handleSuccess = true;

                    if (WjzUtil.isMainTabStyle()) {
                        new HomeTabSwitchEvent.Builder().setTab(0).buildEvent().post();
                    }

                    return handleSuccess;
                }

                case "sheetSetting": {
                    //跳转编辑账本
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    // The current sheet belongs to another uid, so editing is refused.
                    if (isSheetNotOwned()) {
                        return false;
                    }

                    Intent intent = new Intent(context, EditSheetActivity.class);
                    // The editor receives the sheet currently held by PresenterController.
                    intent.putExtra("user_sheet", PresenterController.getInstance().getUserSheet());

                    // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                    handleSuccess = true;
                    HomePointManager.reportMessagePushTarget(messageId, deeplink);
                    return handleSuccess;
                }

                case "foundingPlan": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }
                    // Outside main-tab style the link is consumed without any navigation.
                    if (!WjzUtil.isMainTabStyle()) {
                        return true;
                    }
                    ViewManager.getInstance().finishAllExceptMain();
                    new HomeTabSwitchEvent.Builder().setTab(5).buildEvent().post();
                    break;
                }

                case "catelogManager": {
                    //跳转到分类管理页面
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    if (isSheetNotOwned()) {
                        return false;
                    }

                    // Template id 6 refuses this page.
                    if (PresenterController.getInstance().getSheetTempleteId() == 6) {
                        return false;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // Opens the category page with is_income=0 appended.
                    urlBuilder.append("is_income=0");
                    break;
                }

                case "baoxiaoStatistics": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }
                    //报销
                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // Only template id 2 continues; for any other id false is returned and the
                    // partly built URL is discarded.
                    if (PresenterController.getInstance().getSheetTempleteId() == 2) {
                        urlBuilder.append("fragment_type=4");
                        urlBuilder.append("&is_show_back_menu=true");
                        urlBuilder.append("&sub_fragment_type=3");
                    } else {
                        return false;
                    }

                    break;
                }

                case "shareToFriend": {
                    //分享给好友
                    new MainViewPresenter.Share2FriendsEvent.Builder().build().post();
                    handleSuccess = true;

                    HomePointManager.reportMessagePushTarget(messageId, deeplink);
                    return handleSuccess;
                }

                case "statusAnalysis": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    SheetTempleteDb sheetTemplete = PresenterController.getInstance().getSheetTemplete();

                    // A null template is let through; only a template whose charts value is 0
                    // refuses the page.
                    if (sheetTemplete != null && sheetTemplete.getCharts() == 0) {
                        return false;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    urlBuilder.append("fragment_type=4");
                    urlBuilder.append("&is_show_back_menu=true");
                    break;
                }

                case "familyUnion": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    SheetTempleteDb nSheetTemplete = PresenterController.getInstance().getSheetTemplete();

                    // A null template is let through; template ids 6 and 10 refuse the page.
                    if (nSheetTemplete != null) {
                        if (nSheetTemplete.getId() == 6 || nSheetTemplete.getId() == 10) {
                            return false;
                        }
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    urlBuilder.append("fragment_type=3");
                    urlBuilder.append("&is_show_back_menu=true");
                    break;
                }

                case "notice": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    urlBuilder.append("fragment_type=2");
                    urlBuilder.append("&is_show_back_menu=true");
                    break;
                }

                case "addSheet": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    List<UserSheetDb> sheets = UserSheetService.getInstance().getSheetsByUid(uid);

                    // Limit of 15 sheets per logged-in user: with 15 or more sheets a toast is
                    // shown and false returned, while 14 sheets lets creation proceed.
                    if (uid != 0 && sheets != null && sheets.size() >= 15) {
                        ToastUtil.show(context, "账本数量已到上限，不能再新建哦！");

                        return false;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // is_can_back=true is appended to the route.
                    urlBuilder.append("is_can_back=true");
                    break;
                }

                case "playVideo":
                    // Opens VideoActivity only when the link carries a non-empty url parameter.
                    playVideo(deeplink);
                    break;

                case "financeSDK": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // Builds, for example, "?message=正在获取数据，请稍后...&uid=123", followed by
                    // "&phone_num=…" when the passport has a non-empty phone.
                    urlBuilder.append("message").append("=").append("正在获取数据，请稍后...");
                    urlBuilder.append("&").append("uid").append("=").append(String.valueOf(UserInfoUtil.getInstance().getUid()));

                    UserPassport passport = UserInfoUtil.getInstance().getUserPassport();

                    if (passport != null) {
                        String account = passport.getPhone();

                        if (!StringUtil.isEmpty(account)) {
                            urlBuilder.append("&").append("phone_num").append("=").append(account);
                        }
                    }

                    break;
                }

                case "budgetSetting": {
                    //我的预算
                    long id = PresenterController.getInstance().getSheetTempleteId();

                    // Template ids 9, 6, 10 and 3 and sheets owned by another user refuse the
                    // budget page; this case has no login check of its own.
                    if (id == 9 || id == 6 || id == 10 || id == 3 || isSheetNotOwned()) {
                        return false;
                    }

                    // In main-tab style the budget page is tab index 1, so the route is not opened
                    // and the push is reported here.
                    if (WjzUtil.isMainTabStyle()) {
                        ViewManager.getInstance().finishAllExceptMain();
                        new HomeTabSwitchEvent.Builder().setTab(1).buildEvent().post();
                        HomePointManager.reportMessagePushTarget(messageId, deeplink);
                        handleSuccess = true;
                        return handleSuccess;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // In the other style the current sheet's child id is passed to the routed
                    // page.
                    urlBuilder.append("User_sheet_child_id=");
                    urlBuilder.append(String.valueOf(PresenterController.getInstance().getUserSheetChildId()));

                    break;
                }

                // These keys need no extra parameters, so the deeplink is routed unchanged.
                case "aboutUs":
                case "authorityNotice":
                case "feedBackReply":
                case "appSetting":
                case "feedBack":
                case "billQuery":
                    break;

                case "outputBill": {
                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    // presenter_type=1 is appended to the route.
                    urlBuilder.append("presenter_type").append("=").append(String.valueOf(1));
                    break;
                }

                case "wishList": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }
                    if (!WjzUtil.isMainTabStyle()) {
                        return true;
                    }
                    ViewManager.getInstance().finishAllExceptMain();
                    new HomeTabSwitchEvent.Builder().setTab(2).buildEvent().post();
                    // After switching to tab index 2, payload 321 with value true is posted on the
                    // default EventBus.
                    EventBus.getDefault().post(new EventPayload(321, true));
                    handleSuccess = true;
                    return handleSuccess;
                }

                case "shoppingGuide": {
                    // This case has no login gate; outside main-tab style the link is still
                    // consumed with no navigation.
                    if (!WjzUtil.isMainTabStyle()) {
                        return true;
                    }
                    ViewManager.getInstance().finishAllExceptMain();
                    new HomeTabSwitchEvent.Builder().setTab(3).buildEvent().post();
                    handleSuccess = true;
                    return handleSuccess;
                }

                case "punchInToShare": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }
                    // Posts payload 318 instead of opening a page.
                    EventBus.getDefault().post(new EventPayload(318));
                    HomePointManager.reportMessagePushTarget(messageId, deeplink);
                    handleSuccess = true;
                    return handleSuccess;
                }

                case "accountManager": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }
                    //账户管理
                    break;
                }

                case "bankCard": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    if (UrlPatternUtil.hasQuery(deeplink)) {
                        urlBuilder.append("&");
                    } else {
                        urlBuilder.append("?");
                    }

                    urlBuilder.append("fragment_type=5");
                    urlBuilder.append("&is_show_back_menu=true");
                    break;
                }

                case "gestureLock": {
                    if (interceptIfNotLogin()) {
                        return true;
                    }

                    // The gesture lock flow can still stop at a bind dialog; the link counts as
                    // handled either way.
                    openGestureLock();
                    HomePointManager.reportMessagePushTarget(messageId, deeplink);
                    handleSuccess = true;
                    return handleSuccess;
                }

                case "userCenter":
                    try {
                        //用户中心
                        if (ClickThrottle.isIntervalElapsed(500)) {
                            UIRouter.getInstance().openUri(context, "DDComp://usercenter/usercenterIndex", null);
                        }
                    } catch (Exception e) {
                        // Do nothing.
                    }

                    return true;

                case "jump-wechat-miniprogram": {
                    IWXAPI wx = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

                    // When WeChat is installed, payload 325 carrying the whole deeplink is posted
                    // for other code to open; otherwise a toast is shown. Both paths return true.
                    if (wx.isWXAppInstalled()) {
                        EventBus.getDefault().post(new EventPayload(325, deeplink));
                    } else {
                        ToastManager.getInstance().showCenterToast(context.getString(R.string.tips_not_install_wechat));
                    }

                    return true;
                }

                case "addbill": {
                    //单独处理添加账单页面跳转逻辑
                    handleSuccess = true;

                    // handleSuccess is set first, so every exit from this case returns true even
                    // when no bill screen opens.
                    if (WjzUtil.shouldSkipAddBill()) {
                        return handleSuccess;
                    }

                    if (WjzUtil.isAccountingWayEnabled()) {
                        // The add-bill screen is started only from the listener, using the
                        // accounting way reported in its callback and the handler's context.
                        AccountingWayStyleController.getInstance().requestAccountingWay(new OnAccountingWayChangedListener() {
                            @Override
                            public void onAccountingWayChanged(AccountingWayCallback callback) {
                                BillIntentUtil
                                        .startAddBill(context
                                                , callback.getAccountingWay()
                                                , null
                                        );
                            }
                        });
                    }

                    return handleSuccess;
                }

                default:
                    return false;
            }

            // Reached only by cases that break; success is set once the router call returns,
            // without checking whether a route matched.
            Routers.open(context, urlBuilder.toString());
            handleSuccess = true;

            HomePointManager.reportMessagePushTarget(messageId, deeplink);
        }

        // A valid URL that is neither a Planck URL nor a page URL falls through with false.
        return handleSuccess;
    }

    private void playVideo(String url) {
        // Reads the video address from the link's url parameter; a missing or empty value opens
        // nothing.
        String videoUrl = UrlPatternUtil.getParameter(url, "url");

        if (!TextUtils.isEmpty(videoUrl)) {
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("bundle_video_url", videoUrl);
            IntentHelper.startActivityFromContext(context, VideoActivity.class, maps);
        }
    }

    /**
     * Without a passport, or with neither phone nor email bound, the bind dialog is shown only
     * when the context is MainViewActivity; any other context returns silently. Otherwise lock
     * settings open when a lock is enabled, and lock setup opens when it is not.
     */
    private void openGestureLock() {
        UserPassport passport = UserInfoUtil.getInstance().getUserPassport();

        if (passport == null) {
            if (context instanceof MainViewActivity) {
                ((MainViewActivity) context).showBindDialog();
            }

            return;
        }

        if (com.selravo.wjz.utils.StringUtil.isNullOrEmpty(passport.getPhone()) && com.selravo.wjz.utils.StringUtil.isNullOrEmpty(passport.getEmail())) {
            if (context instanceof MainViewActivity) {
                ((MainViewActivity) context).showBindDialog();
            }

            return;
        }

        if (UserInfoUtil.getInstance().isLockEnabled()) {
            IntentHelper.startActivityFromContext(context, LockSettingActivity.class, null);
        } else {
            IntentHelper.startActivityFromContext(context, LockSetupActivity.class, null);
        }
    }

    /**
     * True only when a current sheet exists and its uid differs from the logged-in uid; a null
     * sheet counts as owned.
     */
    private boolean isSheetNotOwned() {
        UserSheetDb userSheetDb = PresenterController.getInstance().getUserSheetDb();

        return userSheetDb != null && userSheetDb.getUid() != UserInfoUtil.getInstance().getUid();
    }

    /**
     * Shows the login dialog and returns true when uid is 0, so callers return true to mark the
     * link consumed.
     */
    private boolean interceptIfNotLogin() {
        boolean result = false;

        if (UserInfoUtil.getInstance().getUid() == 0L) {
            showLoginDialog();
            result = true;
        }

        return result;
    }

    /**
     * Builds a top-aligned, cancelable dialog with 0.4 dim on the guest login layout. The binding
     * is cast to that layout's generated class, so the layout id and the cast must change
     * together.
     */
    private Dialog createLoginDialog() {
        BindingDialog baseBindingDialog = new BindingDialog
                .Builder()
                .setCancelable(true)
                .setContext(context)
                .setDimAmount(0.4f)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.layout_view_without_third_login_no_data)
                .setViewModel((BaseItemVM) null)
                .build();

        LayoutViewWithoutThirdLoginNoDataBinding dataBinding = (LayoutViewWithoutThirdLoginNoDataBinding) baseBindingDialog.getBinding();

        // Register cancels the dialog, opens RegistActivity with three guest flags and tracks the
        // Guest_Register event.
        dataBinding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBindingDialog != null) {
                    baseBindingDialog.cancel();
                }

                HashMap<String, Object> maps = new HashMap<>();
                maps.put("have_a_look_visible", false);
                maps.put("start_from_guest", true);
                maps.put("already_regist", true);

                IntentHelper.startActivityFromContext(context, RegistActivity.class, maps);
                PointSdkWrapper.trackEvent("Guest_Register");
            }
        });

        dataBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBindingDialog != null) {
                    baseBindingDialog.cancel();
                }
            }
        });

        return baseBindingDialog;
    }

    /**
     * Cached per handler instance: created on first need by showLoginDialog and reused for later
     * calls.
     */
    private Dialog bindDialog;

    private void showLoginDialog() {
        if (bindDialog == null) {
            bindDialog = createLoginDialog();
        }

        try {
            // The isShowing check prevents stacking the same dialog. Any exception from show is
            // swallowed, so interceptIfNotLogin still returns true.
            if (bindDialog != null && !bindDialog.isShowing()) {
                bindDialog.show();
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }
}
