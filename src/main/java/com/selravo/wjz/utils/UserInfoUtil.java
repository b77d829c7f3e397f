/*
 * Keeps the signed-in user in memory as an HpUser and mirrors it to preferences as Gson JSON under
 * "user_login_info". Most getters first call getUserData, which migrates the legacy "userinfo" key
 * and reloads the JSON when the in-memory user is missing. setUserData handles both sign-in and
 * sign-out: a null argument wipes prefs, caches, cookies and presenter state across the app, while
 * a user is stored, normalized and has its oauth ids copied into separate keys. login rebuilds an
 * automatic login request from a login-type cookie and stored credentials, then feeds a successful
 * response back into setUserData.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.basiclib.api.holder.UserInfoHolder;
import com.selravo.wjz.basiclib.api.dataface.UserInfoUtilDataListener;
import com.selravo.wjz.splash.SplashManager;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.getui.MessageNotifier;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.util.CardInvalidateHelper;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserOauth;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.finance.LanrovanSdkManager;
import com.selravo.wjz.ui.view.ToastManager;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.lanrovan.android.wind.WindLifecycleCallback;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUtil implements UserInfoUtilDataListener {
    public final static String TAG = "UserInfoUtil";
    private HpUser hpUser;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UserInfoUtil instance;
    /**
     * Shared by all instances and created lazily by getPrefs on first use, bound to the
     * application context.
     */
    private static PreferenceHelper prefs;

    public static UserInfoUtil getInstance() {
        if (instance == null) {
            synchronized (UserInfoUtil.class) {
                if (instance == null) {
                    instance = new UserInfoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so any instance made outside getInstance also registers itself with UserInfoHolder
     * when constructed.
     */
    public UserInfoUtil() {
        //把自身注册为用户信息提供者，便于其他包调用用户信息
        UserInfoHolder.getInstance().setListener(this);
    }

    /**
     * isSyncBill true, as passed by the automatic login callback, keeps the current sheet,
     * presenter login state and currency cache; false treats the call as a fresh login and resets
     * them.
     */
    public void setUserData(HpUser data, boolean isSyncBill) {
        LoggerManager.withTag(TAG)
                .i("==> set setUserData with [" + (data == null ? "null" : "hidden") + "]");
        // On sign-out, oauth keys, notifications, presenter and sheet state, API and memory
        // caches, cookies and splash setup are cleared before the in-memory user is dropped; the
        // stored JSON, api_time and cookies keys go next, then both events are posted.
        if (data == null) {
            clearLoginPrefs();
            clearQqPrefs();
            onLogoutCleanup();
            MessageNotifier.cancelAll(MyApplication.getInstance().getAppContext());
            PresenterController.getInstance().logout();
            // 清空当前账本
            PresenterController.getInstance().clearCurrentSheet();
            ApiInterfaceMethods.clearCache();
            CurrencyLocationStrategy.getInstance().clearCurrencyInfo();//清理内存缓存的当前币种
            MemoryDataCache.clearAll();
            MyApplication.getComponent().getCookieManager().clearCookies();
            WindLifecycleCallback.getInstance().onClearCache();
            SplashManager.INSTANCE.clearSplashInit();//开屏图的初始化信息
            this.hpUser = data;

            getPrefs().removeValue("user_login_info");
            getPrefs().removeValue("api_time");
            getPrefs().removeValue("cookies");//退出登录之后cookies清空
            // The payload carries this instance's hashCode alongside the event code.
            EventBus.getDefault().post(new EventPayload(36, hashCode()));

            new LanrovanSdkManager.UserLogoutEvent.Builder().
                    buildEvent().
                    post();
        } else {
            this.hpUser = data;
            if (!isSyncBill) {
                PresenterController.getInstance().clearCurrentSheet();//登录的时候清理掉账本
                PresenterController.getInstance().login();
                CurrencyLocationStrategy.getInstance().clearCurrencyInfo();//清理内存缓存的当前币种
            }
            // The JSON is written before the password backfill and normalizeUser below, so those
            // changes stay in memory until the next saveUserData.
            getPrefs().putValue("user_login_info", new Gson().toJson(hpUser));
            //说明现在已经登录
            getPrefs().putValue("visitor", false);
        }
        // Only a stored user with a user record reaches this; when that record has no password but
        // the passport has one, the passport's value is copied in.
        if (hpUser != null && hpUser.getUser() != null) {
            if (StringUtil.isEmpty(hpUser.getUser().getPassword())
                    && hpUser.getUserPassport() != null && StringUtil.isNotEmpty(hpUser.getUserPassport().getPasswd())) {
                hpUser.getUser().setPassword(hpUser.getUserPassport().getPasswd());
            }

            //初始化用户信息（同步用户数据）
            normalizeUser();
        }

        // Each oauth entry with both openid and oauth set is copied into prefs, and a null
        // nickname becomes an empty string. Matching is by substring, and a later entry of the
        // same kind overwrites the keys of an earlier one.
        if (hpUser != null && hpUser.getUserOauth() != null && hpUser.getUserOauth().size() > 0) {
            for (int i = 0; i < hpUser.getUserOauth().size(); i++) {
                UserOauth userOauth = hpUser.getUserOauth().get(i);
                if (StringUtil.isNotEmpty(userOauth.getOpenid()) && StringUtil.isNotEmpty(userOauth.getOauth())) {
                    if (userOauth.getNickName() == null) {
                        userOauth.setNickName("");
                    }
                    if (userOauth.getOauth().contains("weixin")) {
                        saveWeixinOauth(userOauth.getOpenid(), userOauth.getUnionid(), userOauth.getNickName());
                    } else if (userOauth.getOauth().contains("qq")) {
                        saveQqOauth(userOauth.getOpenid(), userOauth.getNickName());
                    }
                }
            }
        }
    }

    /**
     * Requires hpUser and its user record to be non-null; every caller checks this first.
     */
    private void normalizeUser() {

        //部分用户没有国家等信息，统一加国内
        if (StringUtil.isEmpty(hpUser.getUser().getCountry_code())) {
            hpUser.getUser().setCountry_code("CN");
        }

        //同步成员信息
        syncMemberData();
    }

    /**
     * 用户名下没有成员时，把公共成员归到该用户下
     */
    private void syncMemberData() {
        // If this uid already owns members in sheet 0, nothing changes.
        List<UserMemberDb> userMemberDbs = UserMemberService.getInstance().findMembersByUidAndSheet(hpUser.getUser().getUid(), 0L);
        if (userMemberDbs != null && !userMemberDbs.isEmpty()) {
            return;
        }
        // Otherwise every sheet-0 member is reassigned to this uid with the sync and status values
        // below.
        List<UserMemberDb> commonMember = UserMemberService.getInstance().findMembersBySheet(0L);
        if (commonMember != null && !commonMember.isEmpty()) {
            for (UserMemberDb memberDb : commonMember) {
                memberDb.setUid(hpUser.getUser().getUid());
                memberDb.setSyncstatus(9);
                memberDb.setStatus(1);
                UserMemberService.getInstance().updateMembers(commonMember);
            }
        }
        // Then every member of the uid, including those just reassigned, has updated set to 0.
        List<UserMemberDb> uidMembers = UserMemberService.getInstance().findMembersByUid(hpUser.getUser().getUid());

        if (uidMembers != null && !uidMembers.isEmpty()) {
            for (UserMemberDb memberDb : uidMembers) {
                memberDb.setUpdated(0L);
                UserMemberService.getInstance().updateMembers(uidMembers);
            }

        }
    }

    /**
     * Setters call this after changing hpUser so the stored JSON stays in step with memory.
     */
    public void saveUserData() {
        getPrefs().putValue("user_login_info", new Gson().toJson(hpUser));
    }

    public HpUser getUserData() {
        // One-time migration of the legacy "userinfo" key; loadFromPrefs removes the key, so later
        // calls skip this.
        if (getPrefs().containsKey("userinfo")) {
            loadFromPrefs(getPrefs());
        }
        HpUser tmpUser = hpUser;
        // Reloads only when memory has no usable user. Each reload also runs normalizeUser, which
        // queries the member database.
        if (tmpUser == null || tmpUser.getUser() == null) {
            synchronized (UserInfoUtil.class) {
                String data_json = getPrefs().getValue("user_login_info", "");
                // An empty stored JSON leaves hpUser as it was, possibly null.
                if (!StringUtil.isEmpty(data_json)) {
                    hpUser = new Gson().fromJson(data_json, HpUser.class);
                    if (hpUser != null && hpUser.getUser() != null) {
                        normalizeUser();
                    }
                }
            }
        }
        return hpUser;
    }

    public void saveQqOauth(String openid, String nickName) {
        getPrefs().putValue("qq_openid", openid);
        getPrefs().putValue("qq_nickName", nickName);
    }

    /**
     * Uses the unprefixed keys openid, unionid and nickName, which getOpenid, getUnionid and
     * getNickName read back and clearLoginPrefs removes.
     */
    public void saveWeixinOauth(String openid, String unionid, String nickName) {

        getPrefs().putValue("openid", openid);
        getPrefs().putValue("unionid", unionid);
        getPrefs().putValue("nickName", nickName);
    }

    public String getNickName() {
        return getPrefs().getValue("nickName", "");
    }

    public String getUnionid() {
        return getPrefs().getValue("unionid", "");
    }

    public String getOpenid() {
        return getPrefs().getValue("openid", "");
    }

    public String getQqOpenid() {
        return getPrefs().getValue("qq_openid", "");
    }

    public String getQqNickName() {
        return getPrefs().getValue("qq_nickName", "");
    }

    /**
     * Returns 0 when no user can be loaded.
     */
    public long getUserCreated() {
        HpUser tmpUser = getUserData();
        if (tmpUser != null && tmpUser.getUser() != null) {
            return tmpUser.getUser().getCreated();
        } else {
            return 0;
        }
    }

    private PreferenceHelper getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        }
        return prefs;
    }

    /**
     * Counts as logged in when either a user record or a passport is present after reloading.
     */
    @Override
    public boolean ifLogin() {
        getUserData();
        if (hpUser != null) {
            return hpUser != null && (hpUser.getUser() != null || hpUser.getUserPassport() != null);
        } else {
            return false;
        }
    }

    public UserInfo getUser() {
        getUserData();
        if (hpUser != null) {
            return hpUser.getUser();
        }
        return null;
    }

    @Override
    public long getUid() {
        // Returns 0 when no user is stored.
        getUserData();
        if (getUser() != null) {
            return getUser().getUid();
        }
        return 0;
    }

    @Override
    public boolean getJudgeNeedGustrue() {
        return hasLockGesture();
    }

    public UserPassport getUserPassport() {
        getUserData();
        if (hpUser != null) {
            return hpUser.getUserPassport();
        }
        return null;
    }


    /**
     * Works on the in-memory user only. Unlike the passport and account setters it does not reload
     * first, so it does nothing until something has called getUserData.
     */
    public void setNick(String nick) {
        if (hpUser != null && hpUser.getUser() != null) {
            hpUser.getUser().setNick(nick);
            saveUserData();
        }
    }

    /**
     * A stored HpUser without a user record still takes the passport.
     */
    public void setUserPassport(UserPassport passport) {
        getUserData();

        if (hpUser != null) {
            hpUser.setUserPassport(passport);
            saveUserData();
        }
    }


    public void saveLastLoginType(int type) {
        getPrefs().putValue("sp_last_login_type", type);
    }

    public void setAccount(String account) {
        UserInfo user = getUser();
        if (user != null) {
            user.setAccount(account);
            saveUserData();
        }
    }

    public void setPassword(String password) {
        UserInfo user = getUser();
        if (user != null) {
            user.setPassword(password);
            saveUserData();
        }
    }

    public boolean isForgetLockGesture(){
        return getPrefs().getValue("is_forget_lock_gesture", false);
    }

    public void setForgetLockGesture(boolean isForget) {
        getPrefs().putValue("is_forget_lock_gesture", isForget);
    }

    public void setLockShowGestureEnable(boolean enable) {
        getPrefs().putValue("lock_show_gesture_enable", enable);
    }

    public boolean isLockShowGestureEnable() {
        // Defaults to true, while the other lock flags default to false.
        return getPrefs().getValue("lock_show_gesture_enable", true);
    }

    public boolean isLockScreen() {
        return getPrefs().getValue("is_lock_screen", false);
    }

    @Override
    public void setIsLockScreen(boolean isLock) {
        getPrefs().putValue("is_lock_screen", isLock);
    }


    public int getLastLoginType() {
        // Returns -1 when no login type has been saved.
        return getPrefs().getValue("sp_last_login_type", -1);
    }

    /**
     * Device fields are always filled. The push client id, version and channel sit inside the try,
     * so a failure there leaves that field and the ones after it unset, but the request is still
     * returned.
     */
    public ReqLogin buildLoginRequest() {
        ReqLogin req = new ReqLogin();
        req.setClient("android");
        req.setModel(Build.MODEL);
        req.setOs(Build.VERSION.RELEASE);
        req.setUuid(ScreenUtils.getUuid());
        try {
            PushManager pushManager = PushManager.getInstance();
            req.setGetuiClientId(pushManager.getClientid(MyApplication.getInstance()
                    .getAppContext()));
            req.setVersion(ScreenUtils.getVersion());
            req.setChannel(ChannelUtil.getChannel(MyApplication.getInstance().getAppContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return req;
    }

    @Override
    public void login() {
        // The request comes from AppUtil, and the login type read from the cookie picks which
        // credentials are added.
        ReqLogin req = AppUtil.buildLoginRequest();

        switch (getLoginType()) {

            // Type 2 sends the stored openid and unionid with oauth "weixin".
            case 2:
                req.setOpenid(getOpenid());
                req.setUnionid(getUnionid());
                req.setOauth("weixin");
                break;
            // Type 3 sends the qq openid as both openid and unionid.
            case 3:
                String qqOpenId = getQqOpenid();
                req.setOpenid(qqOpenId);
                req.setUnionid(qqOpenId);
                req.setOauth("qq");
                break;

            // Any other type, including -1 when no cookie exists, falls back to the passport in
            // the stored JSON: its password plus the phone, or the email when the phone is empty.
            default:
                String data_json = getPrefs().getValue("user_login_info", "");

                if (StringUtil.isNotEmpty(data_json)) {
                    HpUser user = new Gson().fromJson(data_json, HpUser.class);
                    if (user != null) {
                        UserPassport userPassport = user.getUserPassport();
                        if (userPassport != null) {
                            req.setPasswd(userPassport.getPasswd());
                            String account = StringUtil.isNotEmpty(userPassport.getPhone()) ? userPassport.getPhone() : userPassport.getEmail();
                            req.setAccount(account);
                        }
                    }
                }

                break;
        }
        if (req != null) {
            req.setAuto(1);
            ApiInterfaceMethods.login(req, new ApiCallback() {
                @Override
                public void finish(Object data) {
                    onResponse((RespTBase<HpUser>) data);
                }

                public void onResponse(RespTBase<HpUser> data) {
                    // Only a "0000" status, compared ignoring case, updates the user, and passing
                    // true keeps the current sheet and presenter state. Any other response is
                    // dropped without notice.
                    if ("0000".equalsIgnoreCase(data.getStatus())) {
                        UserInfoUtil.this.setUserData(data.getData(), true);
                        SkyLineManager.getInstance().sendEvent("wjz_reg_success");
                    }
                }
            }, hashCode());
        }
    }

    @Override
    public int getUserExitWithoutTokenValue() {
        return 2;
    }

    /**
     * Reads the first cookie named "lt" as an int, and Integer.parseInt throws
     * NumberFormatException on a non-numeric value. Returns -1 when the list is null or has no
     * such cookie.
     */
    public int getLoginType() {
        List<okhttp3.Cookie> cookieList = ApiCookieUtil.getCookies();
        if (cookieList != null) {
            for (okhttp3.Cookie cookie : cookieList) {
                if ("lt".equals(cookie.name())) {
                    return Integer.parseInt(cookie.value());
                }
            }
        }
        return -1;
    }

    /**
     * Null tokens are ignored; like setNick, this works only on a user already loaded into memory.
     */
    public void setWacUserToken(String wacUserToken) {
        if (hpUser != null && hpUser.getUser() != null && wacUserToken != null) {
            hpUser.getUser().setWacUserToken(wacUserToken);
            saveUserData();
        }
    }

    /**
     * Returns an empty string when no user is loaded; otherwise returns whatever the record holds,
     * possibly null.
     */
    public String getWacUserToken() {
        if (hpUser != null && hpUser.getUser() != null) {
            return hpUser.getUser().getWacUserToken();
        }
        return "";
    }

    /**
     * Creates an empty HpUser if needed, puts the legacy JSON in as its user record and saves the
     * combined JSON. The legacy key is removed even when its value is empty, so getUserData's
     * check does not fire again.
     */
    public void loadFromPrefs(PreferenceHelper sp) {
        if (hpUser == null) {
            hpUser = new HpUser();
        }

        String s = sp.getValue("userinfo", "");

        if (!StringUtil.isEmpty(s)) {
            hpUser.setUser(new Gson().fromJson(s, UserInfo.class));
            sp.putValue("user_login_info", new Gson().toJson(hpUser));
        }
        sp.removeValue("userinfo");
    }

    private void onLogoutCleanup() {
    }

    /**
     * Must run before setUserData(null), which drops hpUser; it records the passport's email and
     * phone in the account history.
     */
    private void clearAccountCache() {
        if (hpUser != null && hpUser.getUserPassport() != null) {
            String email = hpUser.getUserPassport().getEmail();
            if (StringUtil.isNotEmpty(email)) {
                AccountHistory.addHistoryAccount(email);
            }
            String phone = hpUser.getUserPassport().getPhone();
            if (StringUtil.isNotEmpty(phone)) {
                AccountHistory.addHistoryAccount(phone);
            }
        }
    }

    /**
     * Local state is torn down only after a "0000" reply, and clearAccountCache must come before
     * setUserData(null) because it reads the passport that call discards. Any other reply shows
     * the server message and never calls the listener.
     */
    public void logout(final OnExitListener listener) {
        ApiInterfaceMethods.logout(new ApiCallback() {
            @Override
            public void finish(Object data) {
                onResponse((RespBase) data);
            }

            public void onResponse(RespBase data) {
                if ("0000".equalsIgnoreCase(data.getStatus())) {
                    clearAccountCache();
                    ApiCookieUtil.clearCookies();
                    UserInfoUtil.this.setUserData(null, false);
                    ActivityStackManager.getInstance().finishAllActivities();
                    CardInvalidateHelper.getInstance().setSkipNextEvent(false);
                    SessionCookieManager.getInstance().clearLoginCookies();//退出登录后清除登录相关Cookies信息

                    listener.exit();
                } else {
                    ToastManager.getInstance().showCenterToast(data.getMessage());
                }
            }
        }, hashCode());
    }

    /**
     * Makes the same server logout call, but on success it only closes activities and calls the
     * listener; stored user data, prefs and cookies are left in place. A failure shows the message
     * without calling the listener.
     */
    public void logoutLocal(final OnExitListener listener) {
        ApiInterfaceMethods.logout(new ApiCallback() {
            @Override
            public void finish(Object data) {
                onResponse((RespBase) data);
            }

            public void onResponse(RespBase data) {
                if ("0000".equalsIgnoreCase(data.getStatus())) {
                    ActivityStackManager.getInstance().finishAllActivities();
                    listener.exit();
                } else {
                    ToastManager.getInstance().showCenterToast(data.getMessage());
                }
            }
        }, hashCode());
    }

    /**
     * Makes no server call: it closes the activities above the given one and calls exit at once.
     */
    public void exitWithActivity(final OnExitListener listener, Activity activtiy) {
        ActivityStackManager.getInstance().finishActivitiesAbove(activtiy);
        listener.exit();
    }

    public interface OnExitListener {
        void exit();
    }


    /**
     * Removes the keys written by saveWeixinOauth.
     */
    public void clearLoginPrefs() {
        getPrefs().removeValue("unionid");
        getPrefs().removeValue("openid");
        getPrefs().removeValue("nickName");
    }

    /**
     * Removes the keys written by saveQqOauth.
     */
    public void clearQqPrefs() {
        getPrefs().removeValue("qq_openid");
        getPrefs().removeValue("qq_nickName");
    }

    /**
     * 获取锁屏Key
     */
    public String getLockKey() {
        // Keyed by uid, so each account has its own gesture entry; returns null when there is no
        // user.
        getUserData();
        return hpUser != null && hpUser.getUser() != null ? "set_lock" + hpUser.getUser().getUid() : null;
    }

    /**
     * 判断是否存在LockGesture
     */
    public boolean hasLockGesture() {
        // True only when a user exists and the value stored under that key is a non-empty string.
        String lockKey = getLockKey();
        return StringUtil.isNotEmpty(lockKey) && getPrefs().containsKey(lockKey) && StringUtil.isNotEmpty(getPrefs().getValue(lockKey, ""));
    }
}
