/*
 * Turns a url into an in-app action and reports whether it was consumed. Http urls open in the
 * PlanckManager web page, optionally with a share button that sends a local broadcast. App-scheme
 * urls are matched on their path: some cases act at once by clearing the activity stack, posting
 * tab-switch or EventBus events, or starting an activity, while others append query parameters to
 * the url and fall through to Routers.open. Many cases first call ensureLoggedIn, which shows one
 * lazily built guest dialog when the uid is 0, and cases that depend on the current sheet read it
 * from PresenterController.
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
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.launch.RegistActivity;
import com.selravo.wjz.activity.setting.LockSettingActivity;
import com.selravo.wjz.activity.setting.LockSetupActivity;
import com.selravo.wjz.activity.sheet.EditSheetActivity;
import com.selravo.wjz.budget.dialog.BindingDialog;
import com.selravo.wjz.databinding.DialogBaseBinding;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.maintab.helper.accountingway.data.AccountingWayCallback;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.presenter.MainViewPresenter;
import com.selravo.wjz.op.event.HomeTabSwitchEvent;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.op.toast.UriUtil;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NavBarMiddleWare;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *@Description url 导航器
 */
public class UrlNavigator {

    /**
     * Tag for the LoggerManager lines written by navigate.
     */
    private static final String TAG="c";

    private Context context;

    private static List<String> navPages;

    static {
        // Page path names, filled once when the class loads. navigate's switch also has cases for
        // userCenter and privacySetting, which are not in this list.
        navPages =new ArrayList<>();

        //first page(home page)
        navPages.add("homepage");
        //sheet modol
        navPages.add("budgetSetting");//预算设置
        navPages.add("statusAnalysis");//统计页
        navPages.add("billQuery");//账单
        navPages.add("sheetSetting");//账本设置
        navPages.add("familyUnion");//家庭联盟L
        navPages.add("appSetting");//设置
        navPages.add("notice");//提醒
        navPages.add("addSheet");//创建账本
        navPages.add("catelogManager");//分类管理
        navPages.add("baoxiaoStatistics");//报销统计
        navPages.add("financeSDK");
        navPages.add("shareToFriend");//分享给朋友
        navPages.add("feedBack");//意见反馈
        navPages.add("bankCard");//绑定银行卡
        navPages.add("authorityNotice");//授权通知
        navPages.add("gestureLock");//手势密码
        navPages.add("outputBill");//导出账单
        navPages.add("feedBackReply");//意见反馈回复
        navPages.add("aboutUs");
        navPages.add("accountManager");
        navPages.add("punchInToShare");//边吃边记、打卡分享
        navPages.add("wishList");
        navPages.add("shoppingGuide");
        navPages.add("jump-wechat-miniprogram");
        navPages.add("playVideo");
        navPages.add("addbill");
        navPages.add("foundingPlan");
    }

    /**
     * The context decides some outcomes: with null, navigate returns false at once; a non-Activity
     * context makes sheetSetting add FLAG_ACTIVITY_NEW_TASK; openLockPage can show the bind dialog
     * only when it is a MainViewActivity. It also backs the guest dialog and the share broadcast.
     */
    public UrlNavigator(Context context) {
        this.context=context;
    }



    /**
     * 对外导航
     */
    public boolean navigate(boolean hasShare,String url,String from){
        // Returns true when the url was consumed, which includes showing only the guest dialog or
        // a toast, or doing nothing in the current template group. Returns false for a null
        // context, an invalid url, a valid url that is neither http nor the app scheme, an unknown
        // path, or a case whose sheet or template rules bar the page. from goes to PointTracker
        // with the original url only on some successful paths.
        LoggerManager.withTag(TAG).i("==> handle url nav:"+url);

        if(context==null){
            return false;
        }

        boolean isHandle=false;

        if (UriUtil.isValidUri(url)) {
            if (UriUtil.isHttpUrl(url)) {
                if (hasShare) {
                    // The share button's click calls shareUrl with this same url, so the broadcast
                    // carries the address that was opened.
                    PlanckManager.getInstance().openUrlWithMenu(context, url, NavBarMiddleWare.getInstance().createMenuBtn(R.drawable.ic_planck_share, v -> shareUrl(url, v)));
                } else {
                    PlanckManager.getInstance().openUrl(context, url);
                }
                PointTracker.reportMessagePushTarget(from, url);
                isHandle = true;
            } else if (UriUtil.isAppScheme(url)) {
                //真实请求路由
                String pathWithoutSlash = UriUtil.getPathWithoutSlash(url);
                // The builder starts as the full original url; cases that break append extra query
                // parameters to it, and its final text is what Routers.open receives after the
                // switch.
                StringBuilder stringBuilder = new StringBuilder(url);
                long uid = UserInfoUtil.getInstance().getUid();
                //是否需要登录
                String needLogin = UriUtil.getQueryParameter(url, "needLogin");
                try {
                    // Boolean.parseBoolean is true only for the text "true" in any letter case, so
                    // null, "1" or "yes" leave login unrequired. When login is required and the
                    // uid is 0, the guest dialog shows and the url counts as handled without
                    // opening anything.
                    if (Boolean.parseBoolean(needLogin)) {
                        boolean isGuess = ensureLoggedIn();
                        if (isGuess) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    LoggerManager.withTag(TAG).w("NeedLogin parse error", e);
                }

                // Surrounding spaces are trimmed so a path such as " notice " still matches its
                // case.
                if (!StringUtils.isEmpty(pathWithoutSlash)) {
                    pathWithoutSlash = pathWithoutSlash.trim();
                }
                // Cases that return decide the result themselves; cases that break reach
                // Routers.open with the built url, report the original url and yield true.
                // Appending uses "?" if the url has no query yet and "&" otherwise, so "…/notice"
                // becomes "…/notice?fragment_type=2&is_show_back_menu=true" while "…/notice?a=1"
                // becomes "…/notice?a=1&fragment_type=2&is_show_back_menu=true".
                switch (pathWithoutSlash) {
                    // homepage needs no login, calls finishAllExceptMain, and in template group B
                    // also posts a switch to home tab 0; nothing is routed or reported.
                    case "homepage":
                        ActivityStackManager.getInstance().finishAllExceptMain();
                        // The group B tab numbers used in this switch are 0 home, 1 budget, 2 wish
                        // list, 3 shopping guide and 5 founding plan.
                        if (AppUtil.isTemplateGroupB()) {
                            new HomeTabSwitchEvent.Builder().setTab(0).buildEvent().post();
                        }
                        return true;
                    // The jump itself is left to the subscriber of EventPayload 325. Without WeChat
                    // installed only a toast appears, and the url still counts as handled.
                    case "jump-wechat-miniprogram": {
                        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                        if (!weixinApi.isWXAppInstalled()) {
                            ToastManager.getInstance().showCenterToast(context.getString(R.string.tips_not_install_wechat));
                        } else {
                            EventBus.getDefault().post(new EventPayload(325, url));
                        }
                        return true;
                    }
                    case "userCenter":  //个人中心
                        try {
                            // userCenter opens the UIRouter user center page only when
                            // ClickThrottle.isIntervalElapsed(500) allows it; any exception from
                            // the check or the open is swallowed, and the url counts as handled
                            // either way.
                            if (ClickThrottle.isIntervalElapsed(500)) {
                                UIRouter.getInstance().openUri(context, "DDComp://usercenter/usercenterIndex", null);
                            }
                        } catch (Exception e) {
                        }
                        return true;
                    case "budgetSetting":
                        long templeteId = PresenterController.getInstance().getSheetTempleteId();
                        // budgetSetting has no login check and is refused with false for template
                        // ids 9, 6, 10 and 3, and for a sheet owned by another user.
                        if (templeteId == 9L || templeteId == 6L || templeteId == 10L || templeteId == 3L || isOtherUserSheet()) {
                            return false;
                        }
                        // In group B the budget is home tab 1, so finishAllExceptMain runs, the
                        // tab switches and the url is reported without routing.
                        if (AppUtil.isTemplateGroupB()) {
                            ActivityStackManager.getInstance().finishAllExceptMain();
                            new HomeTabSwitchEvent.Builder().setTab(1).buildEvent().post();
                            PointTracker.reportMessagePushTarget(from, url);
                            return true;
                        }
                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }
                        // Outside group B the router gets the current sub-sheet id, e.g.
                        // "…/budgetSetting" becomes "…/budgetSetting?User_sheet_child_id=7" when
                        // getSubSheetId returns 7.
                        stringBuilder.append("User_sheet_child_id=");
                        stringBuilder.append(String.valueOf(PresenterController.getInstance().getSubSheetId()));
                        break;

                    case "statusAnalysis":
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        SheetTempleteDb st = PresenterController.getInstance().getSheetTemplete();
                        // A loaded template with charts 0 refuses the page; a null template is let
                        // through and gets fragment_type=4 with is_show_back_menu=true. The break
                        // sits in the else branch and the if branch returns, so control never
                        // falls into the next case.
                        if (st != null && st.getCharts() == 0) {
                            return false;
                        } else {
                            if (UriUtil.hasQueryParameters(url)) {
                                stringBuilder.append("&");
                            } else {
                                stringBuilder.append("?");
                            }

                            stringBuilder.append("fragment_type=");
                            stringBuilder.append(4);

                            stringBuilder.append("&");

                            stringBuilder.append("is_show_back_menu");
                            stringBuilder.append("=");
                            stringBuilder.append(true);
                            break;
                        }
                    case "sheetSetting":
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        if (isOtherUserSheet()) {
                            return false;
                        }
                        // sheetSetting skips the router: after refusing another user's sheet, it
                        // starts EditSheetActivity directly with the saved sheet under
                        // "user_sheet".
                        Intent intent = new Intent(context, EditSheetActivity.class);
                        intent.putExtra("user_sheet", PresenterController.getInstance().getSavedSheet());
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a context that is not an Activity.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        PointTracker.reportMessagePushTarget(from, url);
                        return true;
                    // billQuery, appSetting, feedBack, feedBackReply, authorityNotice,
                    // privacySetting and aboutUs add nothing and have no login check; the router
                    // receives the url unchanged.
                    case "billQuery":
                        break;
                    case "appSetting":
                        break;
                    case "familyUnion":
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        st = PresenterController.getInstance().getSheetTemplete();
                        // familyUnion is refused for template ids 6 and 10; otherwise it appends
                        // fragment_type=3 and is_show_back_menu=true, as statusAnalysis does with
                        // 4.
                        if (st != null && (st.getId() == 6 || st.getId() == 10)) {
                            return false;
                        } else {
                            if (UriUtil.hasQueryParameters(url)) {
                                stringBuilder.append("&");
                            } else {
                                stringBuilder.append("?");
                            }

                            stringBuilder.append("fragment_type=");
                            stringBuilder.append(3);

                            stringBuilder.append("&");

                            stringBuilder.append("is_show_back_menu");
                            stringBuilder.append("=");
                            stringBuilder.append(true);
                            break;
                        }
                    case "notice":
                        // notice only needs login and always appends fragment_type=2 with
                        // is_show_back_menu=true.
                        if (ensureLoggedIn()) {
                            return true;
                        }

                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }

                        stringBuilder.append("fragment_type=");
                        stringBuilder.append(2);

                        stringBuilder.append("&");

                        stringBuilder.append("is_show_back_menu");
                        stringBuilder.append("=");
                        stringBuilder.append(true);
                        break;
                    case "playVideo":
                        // openVideo starts VideoActivity only when the url carries a "url" query
                        // parameter; the case then breaks, so Routers.open also runs with the
                        // unchanged url and the url counts as handled.
                        openVideo(url);
                        break;
                    case "addSheet": {
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // The sheet count uses the uid read before the login check. The limit is
                        // 15 visible sheets: 14 lets the router open with is_can_back=true, while
                        // 15 or more shows a toast and returns false.
                        List<UserSheetDb> sheetDbs = UserSheetService.getInstance().listVisibleSheetsOrdered(uid);
                        if (uid != 0 && sheetDbs != null && sheetDbs.size() >= 15) {
                            ToastUtil.showToast(context, "账本数量已到上限，不能再新建哦！");
                            return false;
                        } else {
                            if (UriUtil.hasQueryParameters(url)) {
                                stringBuilder.append("&");
                            } else {
                                stringBuilder.append("?");
                            }

                            stringBuilder.append("is_can_back");
                            stringBuilder.append("=");
                            stringBuilder.append(true);
                            break;
                        }
                    }
                    case "catelogManager":
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // catelogManager is refused for another user's sheet or template id 6, and
                        // otherwise opens with is_income=0.
                        if (isOtherUserSheet() || PresenterController.getInstance().getSheetTempleteId() == 6L) {
                            return false;
                        } else {
                            if (UriUtil.hasQueryParameters(url)) {
                                stringBuilder.append("&");
                            } else {
                                stringBuilder.append("?");
                            }

                            stringBuilder.append("is_income");
                            stringBuilder.append("=");
                            stringBuilder.append(0);
                            break;
                        }
                    case "baoxiaoStatistics":
                        if (ensureLoggedIn()) {
                            return true;
                        }

                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }
                        // baoxiaoStatistics opens only for template id 2, with fragment_type=4,
                        // is_show_back_menu=true and sub_fragment_type=3; any other template
                        // returns false and the builder with its separator is dropped.
                        if (PresenterController.getInstance().getSheetTempleteId() == 2L) {
                            stringBuilder.append("fragment_type=");
                            stringBuilder.append(4);

                            stringBuilder.append("&");

                            stringBuilder.append("is_show_back_menu");
                            stringBuilder.append("=");
                            stringBuilder.append(true);

                            stringBuilder.append("&");

                            stringBuilder.append("sub_fragment_type");
                            stringBuilder.append("=");
                            stringBuilder.append(3);
                        } else {
                            return false;
                        }
                        break;
                    case "financeSDK":
                        if (ensureLoggedIn()) {
                            return true;
                        }

                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }
                        // financeSDK appends a loading message and the current uid, then phone_num
                        // only when a passport exists with a non-empty phone; otherwise just
                        // message and uid are added.
                        stringBuilder.append("message");
                        stringBuilder.append("=");
                        stringBuilder.append("正在获取数据，请稍后...");

                        stringBuilder.append("&");

                        stringBuilder.append("uid");
                        stringBuilder.append("=");
                        stringBuilder.append(String.valueOf(UserInfoUtil.getInstance().getUid()));

                        UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
                        if (userPassport != null) {
                            String phoneNum = userPassport.getPhone();
                            if (!StringUtils.isEmpty(phoneNum)) {
                                stringBuilder.append("&");
                                stringBuilder.append("phone_num");
                                stringBuilder.append("=");
                                stringBuilder.append(phoneNum);
                            }
                        }
                        break;
                    case "shareToFriend":
                        // shareToFriend posts MainViewPresenter's Share2FriendsEvent and reports,
                        // with no router call and no login check.
                        new MainViewPresenter.Share2FriendsEvent.Builder().build().post();
                        PointTracker.reportMessagePushTarget(from, url);
                        return true;
                    case "feedBack":

                        break;
                    case "feedBackReply":

                        break;
                    case "bankCard": {
                        // bankCard needs login and opens with fragment_type=5 and
                        // is_show_back_menu=true.
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }

                        stringBuilder.append("fragment_type=");
                        stringBuilder.append(5);

                        stringBuilder.append("&");

                        stringBuilder.append("is_show_back_menu");
                        stringBuilder.append("=");
                        stringBuilder.append(true);
                        break;
                    }
                    case "authorityNotice":
                        break;
                    case "privacySetting":
                        break;
                    case "gestureLock": {
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // gestureLock skips the router; the url is reported and counted as handled
                        // even when openLockPage shows only the bind dialog or nothing.
                        openLockPage();
                        PointTracker.reportMessagePushTarget(from, url);
                        return true;
                    }
                    case "outputBill": {
                        // outputBill has no login check and opens with presenter_type=1.
                        if (UriUtil.hasQueryParameters(url)) {
                            stringBuilder.append("&");
                        } else {
                            stringBuilder.append("?");
                        }
                        stringBuilder.append("presenter_type");
                        stringBuilder.append("=");
                        stringBuilder.append(String.valueOf(1));
                        break;
                    }
                    case "aboutUs":
                        break;
                    case "addbill":
                        // addbill is consumed without action in template group D. Otherwise the
                        // bill screen opens from the queryAccountingWay callback, and only when
                        // isSheetReadyForUse holds; the result is true either way and the url is
                        // never reported.
                        if (AppUtil.isTemplateGroupD()) {
                            return true;

                        } else {
                            if (AppUtil.isSheetReadyForUse()) {
                                AccountingWayManager.getInstance().queryAccountingWay(accountingWayCallback -> {
                                            openAccountingWay(accountingWayCallback);
                                        }
                                );
                            }
                            return true;
                        }
                    case "accountManager": {
                        // accountManager only needs login, then routes the url unchanged.
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        break;
                    }
                    case "punchInToShare":
                        // punchInToShare needs login before its event is posted.
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // The subscriber of EventPayload 318 performs the punch-in share.
                        EventBus.getDefault().post(new EventPayload(318));
                        PointTracker.reportMessagePushTarget(from, url);
                        return true;
                    case "wishList":
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // Outside template group B the url is consumed without action. In group B
                        // the wish list is home tab 2, and EventPayload 321 carries true to its
                        // subscriber.
                        if (!AppUtil.isTemplateGroupB()) {
                            return true;
                        }
                        ActivityStackManager.getInstance().finishAllExceptMain();
                        new HomeTabSwitchEvent.Builder().setTab(2).buildEvent().post();
                        EventBus.getDefault().post(new EventPayload(321, Boolean.valueOf(true)));
                        return true;
                    case "shoppingGuide": {
                        // shoppingGuide has no login check and is consumed without action outside
                        // group B; in group B it shows home tab 3 without routing.
                        if (!AppUtil.isTemplateGroupB()) {
                            return true;
                        }
                        ActivityStackManager.getInstance().finishAllExceptMain();
                        new HomeTabSwitchEvent.Builder().setTab(3).buildEvent().post();
                        return true;
                    }
                    case "foundingPlan": {
                        if (ensureLoggedIn()) {
                            return true;
                        }
                        // foundingPlan needs login and is consumed without action outside group B.
                        if (!AppUtil.isTemplateGroupB()) {
                            return true;
                        }
                        // In group B it switches to home tab 5 and then breaks, so Routers.open
                        // also runs with the unchanged url and the url is reported.
                        ActivityStackManager.getInstance().finishAllExceptMain();
                        new HomeTabSwitchEvent.Builder().setTab(5).buildEvent().post();
                        break;
                    }
                    default:
                        // Any path without a case, such as an empty one, returns false.
                        return false;
                }
                // The router receives the built url, while PointTracker gets the original url
                // passed in.
                Routers.open(context, stringBuilder.toString());
                PointTracker.reportMessagePushTarget(from, url);
                isHandle = true;
            }
        }

        return isHandle;
    }

    private void shareUrl(String url, View view) {
        Intent intent = new Intent();
        // The url goes under "intent_share_url" in a local broadcast with the share-web action, so
        // only receivers registered through LocalBroadcastManager in this process see it.
        intent.setAction("com.selravo.wjz.broadcast.share.web");
        intent.putExtra("intent_share_url", url);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void openAccountingWay(AccountingWayCallback accountingWayCallback) {
        // Opens the bill screen with the accounting way carried by the callback and null for the
        // third argument.
        BillActivityLauncher.launchBill(context, accountingWayCallback.getAccountingWay(), null);
    }

    private void openVideo(String url) {
        // The video address is the url's own "url" query parameter, e.g. "…/playVideo?url=V" puts
        // V under "bundle_video_url"; a missing or empty value opens nothing.
        String url_play = UriUtil.getQueryParameter(url, "url");
        if (!TextUtils.isEmpty(url_play)) {
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put("bundle_video_url", url_play);
            IntentHelper.startActivityFromContext(context, VideoActivity.class, bundle);
        }

    }

    private void openLockPage() {
        Class destinationActivity = null;
        com.selravo.wjz.model.api.UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
        // Without a passport, or with neither phone nor email, no lock page opens; the bind dialog
        // appears only when the context is a MainViewActivity, and otherwise nothing happens.
        if (userPassport == null) {
            if (context instanceof MainViewActivity) {
                ((MainViewActivity) context).showBindDialog();
            }
        } else if (StringUtil.isEmpty(userPassport.getPhone()) && StringUtil.isEmpty(userPassport.getEmail())) {
            if (context instanceof MainViewActivity) {
                ((MainViewActivity) context).showBindDialog();
            }
        } else {
            // A user with a saved gesture goes to LockSettingActivity, one without goes to
            // LockSetupActivity.
            if (UserInfoUtil.getInstance().hasLockGesture()) {
                destinationActivity = LockSettingActivity.class;
            } else {
                destinationActivity = LockSetupActivity.class;
            }
            IntentHelper.startActivityFromContext(context, destinationActivity, null);
        }

    }

    private boolean isOtherUserSheet() {
        // True only when a current sheet exists and its uid differs from the logged-in uid; with
        // no current sheet it returns false, so the pages it guards stay reachable.
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        if (userSheetDb != null) {
            return (userSheetDb.getUid() != UserInfoUtil.getInstance().getUid());
        }

        return false;
    }

    /**
     * 如果未登录则弹出登录框，返回true
     *
     * @return 是否未登录
     */
    private boolean ensureLoggedIn() {
        // uid 0 is the guest state. Callers return true right after, so the url counts as handled
        // while only the dialog is shown.
        if (UserInfoUtil.getInstance().getUid() == 0) {
            showGuestDialog();
            return true;
        }

        return false;
    }

    /**
     * Built on first use by showGuestDialog and reused for this navigator's lifetime, so repeated
     * guarded urls show the same dialog bound to the constructor's context.
     */
    private Dialog guestDialog = null;

    private Dialog createGuestDialog() {
        // The dialog is dimmed to 0.4, anchored to the top and closes on an outside touch.
        BindingDialog dialog = new BindingDialog.Builder()
                .setDimEnabled(true)
                .setContext(context)
                .setDimAmount(0.4f)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.TOP)
                .setLayoutId(R.layout.layout_view_without_third_login_no_data)
                .setViewModel(null)
                .build();
        // The cast requires getBinding to return a DialogBaseBinding, on which the register button
        // and the close icon are wired.
        DialogBaseBinding binding = (DialogBaseBinding) dialog.getBinding();
        binding.tvBindImmediate.setOnClickListener(v -> onGuestRegisterClick(dialog, v)); // 点击立即注册/登录
        binding.ivClose.setOnClickListener(v -> onDialogCancelClick(dialog, v));
        return dialog;
    }

    private void onGuestRegisterClick(BindingDialog dialog, View v) {
        if (null != dialog) {
            // The dialog is cancelled before RegistActivity starts.
            dialog.cancel();
        }
        //启动登录注册页面
        HashMap<String, Object> bundle = new HashMap<>();
        // The three bundle flags go to RegistActivity as given, and Guest_Register is logged after
        // the start call.
        bundle.put("have_a_look_visible", false);
        bundle.put("start_from_guest", true);
        bundle.put("already_regist", true);
        IntentHelper.startActivityFromContext(context, RegistActivity.class, bundle);
        EventLogger.logEvent("Guest_Register");
    }

    private void showGuestDialog() {
        if (guestDialog == null) {
            guestDialog = createGuestDialog();
        }
        try {
            // Showing is skipped while the dialog is already visible, so repeated guarded urls do
            // not stack it; any exception from show is swallowed and the caller still treats the
            // url as handled.
            if (guestDialog != null && !guestDialog.isShowing()) {
                guestDialog.show();
            }
        } catch (Exception e) {

        }
    }

    private static void onDialogCancelClick(BindingDialog dialog, View v) {
        // Close-icon handler: it only cancels the dialog, with no logging or navigation.
        if (null != dialog) {
            dialog.cancel();
        }
    }
}
