/*
 * Sets up the in-app web page plugin once, and keeps the API client's login cookies in step with
 * the web view's cookie stores. init starts the web view SDK launcher and adds the JS-bridge
 * middlewares to the shared MiddleWareManager. It also registers the share channels and collects
 * the lifecycle listeners that PlanckWebViewActivity drives. openUrl and openUrlWithMenu check the
 * URL, write the API cookies, set or clear the nav bar menu, then start PlanckWebViewActivity.
 * Once onRegister has hooked the instance to EventBus, event codes 4 and 5 clear or rewrite the
 * cookies.
 */
package com.selravo.wjz.sdk.planck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.lanrovan.webview.NavConfig;
import com.android.lanrovan.webview.RefererConfig;
import com.android.lanrovan.webview.WebViewEnvironment;
import com.android.lanrovan.webview.WebViewSdkLauncher;
import com.android.lanrovan.webview.helper.SessionCookieManager;
import com.android.lanrovan.webview.helper.WhiteListManager;
import com.android.lanrovan.webview.middleware.MiddleWareManager;
import com.android.wacai.webview.middleware.handlers.RefererMiddleware;
import com.selravo.wjz.api.util.ApiCookieUtil;
import com.selravo.wjz.mvp.presenter.webview.base.IBaseEvent;
import com.selravo.wjz.mvp.presenter.webview.base.IEventWatcher;
import com.selravo.wjz.op.toast.UriUtil;
import com.selravo.wjz.sdk.planck.auth.QqAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinAuthInfo;
import com.selravo.wjz.sdk.planck.auth.WeixinCircleAuthInfo;
import com.selravo.wjz.sdk.planck.bridge.midlleware.BindPhoneMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.BindWechatBridgeMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.DepositMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.GoHomeMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.IMiddleWareLife;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NavBarMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.NewPageMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.OpenHardWareMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.VipMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZEnvJSBridgeMiddleware;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZJumpToTBKMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZLoginJSBridgeMiddleware;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZShareDialogMiddleWare;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WJZTokenMiddleware;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WacTokenJSBridgeMiddleware;
import com.selravo.wjz.sdk.planck.bridge.midlleware.WebviewSettingsMiddleWare;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.android.middleware.ex.CompatContactListMiddleware;
import com.lanrovan.android.middleware.ex.CompatContactMiddleware;
import com.lanrovan.android.middleware.ex.CompatTakePhotoMiddleware;
import com.lanrovan.lib.common.sdk.SDKLauncher;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.soltabex.share.ShareType;
import com.soltabex.share.util.AuthInfoRegistry;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IEventWatcher so that onRegister and onUnRegister can attach it to the default
 * EventBus, which then delivers events to onEventSubscribe.
 */
public class PlanckManager implements IEventWatcher {
    public static final String TAG = "a";

    /**
     * Domains that setDomainCookie writes to and that hasValidCookies checks, one entry at a time.
     */
    public String[] cookieDomains = new String[]{".lanrovan.com", ".weijizhang.com"};

    /**
     * Created when the class loads and handed out by getInstance, so every caller shares one set
     * of fields.
     */
    public static PlanckManager instance = new PlanckManager();

    /**
     * Set only at the end of init, so a second call after a finished init registers nothing twice.
     */
    private boolean initialized = false;
    /**
     * Stays null until init runs; openUrl and openUrlWithMenu check for null, so pages still open
     * before init, just without menu changes.
     */
    private NavBarMiddleWare navBarMiddleWare;

    /**
     * Listeners that PlanckWebViewActivity calls on each lifecycle step; registerShareLife is the
     * only method that fills it, so it is empty before init.
     */
    private List<IMiddleWareLife> lifeList = new ArrayList<>();

    public static PlanckManager getInstance() {
        return instance;
    }

    public void init() {
        if (!initialized) {
            // 插件管理机制
            List<Class<? extends SDKLauncher>> arrayList = new ArrayList<>();
            arrayList.add(WebViewSdkLauncher.class);
            // The launcher is started before any middleware is added to MiddleWareManager.
            SdkManager.getInstance().startLaunchers(arrayList);

            // 插件中间件
            MiddleWareManager.getInstance().addMiddleWare(new CompatTakePhotoMiddleware());             // 拍照
            MiddleWareManager.getInstance().addMiddleWare(new CompatContactListMiddleware());            // 访问通讯录中间件
            MiddleWareManager.getInstance().addMiddleWare(new CompatContactMiddleware());                // 访问通通讯录中间件

            // RefererConfig receives this host just before RefererMiddleware joins the chain.
            RefererConfig.getInstance().addHost("wx.tenpay.com");
            MiddleWareManager.getInstance().addMiddleWare(new RefererMiddleware());                     // 注入referer中间件

            // 设置NavBar
            navBarMiddleWare = NavBarMiddleWare.getInstance();
            MiddleWareManager.getInstance().addMiddleWare(navBarMiddleWare);                            // nav
            MiddleWareManager.getInstance().addMiddleWare(BindWechatBridgeMiddleWare.getInstance());    // bindWechat
            MiddleWareManager.getInstance().addMiddleWare(GoHomeMiddleWare.getInstance());              // gohome
            MiddleWareManager.getInstance().addMiddleWare(BindPhoneMiddleWare.getInstance());           // bindPhone
            MiddleWareManager.getInstance().addMiddleWare(WJZShareDialogMiddleWare.getInstance());      // 分享
            MiddleWareManager.getInstance().addMiddleWare(WJZJumpToTBKMiddleWare.getInstance());
            MiddleWareManager.getInstance().addMiddleWare(NewPageMiddleWare.getInstance());             // newPage
            MiddleWareManager.getInstance().addMiddleWare(WebviewSettingsMiddleWare.getInstance());     // webviewsettings
            MiddleWareManager.getInstance().addMiddleWare(DepositMiddleWare.getInstance());             // DepositMiddleWare
            MiddleWareManager.getInstance().addMiddleWare(WacTokenJSBridgeMiddleware.getInstance());    // gettoken
            MiddleWareManager.getInstance().addMiddleWare(WJZLoginJSBridgeMiddleware.getInstance());    // loginmiddleware
            MiddleWareManager.getInstance().addMiddleWare(WJZEnvJSBridgeMiddleware.getInstance());      // envmiddleware
            MiddleWareManager.getInstance().addMiddleWare(OpenHardWareMiddleWare.getInstance());        // hardware
            MiddleWareManager.getInstance().addMiddleWare(WJZTokenMiddleware.getInstance());// gettoken

            MiddleWareManager.getInstance().addMiddleWare(VipMiddleWare.INSTANCE);
            // The share dialog middleware is both a middleware and a life listener, so it also
            // receives the activity's lifecycle calls.
            registerShareLife();
            registerShareChannels();
            // Set last; if any step above throws, the flag stays false and a later call runs the
            // whole setup again.
            initialized = true;
        }
    }

    private void registerShareLife() {
        addLife(WJZShareDialogMiddleWare.getInstance());
    }

    private void addLife(IMiddleWareLife life) {
        lifeList.add(life);
    }

    /**
     * Returns the live list, not a copy; the activity walks it on every lifecycle callback.
     */
    public List<IMiddleWareLife> getLifeList() {
        return lifeList;
    }

    /**
     * 需要支持的分享渠道
     */
    private void registerShareChannels() {
        // Keyed by ShareType; the activity builds its own Weixin auth objects when it shares
        // directly.
        AuthInfoRegistry.getInstance().register(ShareType.TYPE_QQ, new QqAuthInfo());
        AuthInfoRegistry.getInstance().register(ShareType.TYPE_WEIXIN, new WeixinAuthInfo());
        AuthInfoRegistry.getInstance().register(ShareType.TYPE_WEIXIN_CIRCLE, new WeixinCircleAuthInfo());
    }

    /**
     * 跳转插件
     *
     * @param context 上下文
     * @param url     H5地址
     */
    public void openUrl(Context context, String url) {
        // A URL that fails the check is dropped silently: no cookies are written and no page
        // opens.
        if (UriUtil.isValidUri(url)) {
            // Cookies are written before the activity starts, so the first page load already
            // carries them.
            setApiCookies();
            if (navBarMiddleWare != null) {
                // The nav bar middleware is shared, so a menu set by an earlier openUrlWithMenu
                // would otherwise carry over to this page.
                navBarMiddleWare.clearMenuBtn();
            }
            startPlanckActivity(context, url);
        }
    }

    /**
     * 跳转插件同时处理右边按钮
     *
     * @param context 上下文
     * @param url     H5地址
     * @param menu    右边按钮参数
     */
    public void openUrlWithMenu(Context context, String url, NavConfig.NavItem menu) {
        if (UriUtil.isValidUri(url)) {
            setApiCookies();
            if (navBarMiddleWare != null) {
                navBarMiddleWare.applyMenuBtn(menu);
            }

            startPlanckActivity(context, url);
        }
    }

    /**
     * 启动插件 Activity
     */
    public void startPlanckActivity(Context context, String url) {
        Intent intent = new Intent(context, PlanckWebViewActivity.class);
        // The target URL travels in the intent under the key from_url.
        intent.putExtra("from_url", url);
        if (!(context instanceof Activity)) {
            // Android refuses startActivity from a non-Activity context, such as the application
            // context, unless FLAG_ACTIVITY_NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * cookies是否有效
     */
    public Boolean hasValidCookies() {
        // When no user is logged in, the result is false and no cookie store is read.
        if (!UserInfoUtil.getInstance().ifLogin()) {
            return false;
        }
        // Every API cookie pair must appear in the cookie string of every domain. Example: map
        // {a:1, b:2} against "a=1; b=3": a passes, b fails, ret turns false and the loop stops.
        boolean ret = true;
        for (String domain : cookieDomains) {

            String cookie = WebViewEnvironment.getInstance().getWebViewProvider().getCookieManager().getCookie(domain);
            if (TextUtils.isEmpty(cookie)) {
                ret = false;
                break;
            }

            try {
                Map<String, String> map = ApiCookieUtil.getCookieMap();
                for (String key : map.keySet()) {
                    // The plain & still tests each remaining key after a miss, and the match is a
                    // substring search for "key=value" in the whole cookie string.
                    ret = ret & cookie.contains(String.format("%s=%s", key, map.get(key)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!ret) {
                break;
            }
        }

        return ret;
    }

    public void setCookies(HashMap<String, String> map) {
        // A null or empty map writes nothing and skips the flush.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each pair goes to two stores: SessionCookieManager for each white-listed host,
                // and the platform CookieManager for each entry in cookieDomains.
                setWebViewCookie(entry.getKey(), entry.getValue());
                setDomainCookie(entry.getKey(), entry.getValue());
            }
            // The flush runs once, after all pairs have been written.
            flushCookies();
        }
    }

    /**
     * 设置Cookie
     */
    public void setApiCookies() {
        try {
            // getCookieMap declares UnsupportedEncodingException; when it throws, no cookie is
            // written.
            setCookies(ApiCookieUtil.getCookieMap());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void setWebViewCookie(String field, String value) {
        // The host list comes from WhiteListManager on each call, so hosts added later are covered
        // by the next write.
        String[] hosts = WhiteListManager.getInstance().getHosts();
        //新版Cookie写入
        for (String host : hosts) {
            String cookie = String.format("%s=%s", field, value);

            SessionCookieManager.getInstance().setCookie(host, cookie);
        }
    }

    private void setDomainCookie(String field, String value) {
        for (String domain : cookieDomains) {
            String cookie = String.format("%s=%s", field, value);
            // The value is a bare "name=value" with no path or expiry attributes.
            CookieManager.getInstance().setCookie(domain, cookie);
        }
    }

    public void syncHeaderCookies() {
        // Each non-empty name() becomes a key with the cookie's value, so same-named cookies are
        // overwritten with the API client's values. A null list leads to no writes.
        List<Cookie> headers = ApiCookieUtil.getCookieList();
        HashMap<String, String> map = new HashMap<>();
        if (headers != null) {
            for (Cookie header : headers) {
                String name = header.name();
                if (StringUtil.isNotEmpty(name)) {
                    map.put(name, header.value());
                }
            }
        }
        setCookies(map);
    }

    public void clearCookies() {
        // Only the platform CookieManager is cleared here.
        CookieManager.getInstance().removeAllCookie();
        flushCookies();
    }

    private void flushCookies() {
        try {
            // CookieSyncManager.getInstance throws IllegalStateException if createInstance was
            // never called; the catch below turns that into a log line.
            CookieSyncManager.getInstance().sync();//保存
            if (Build.VERSION.SDK_INT >= 21) {
                // CookieManager.flush only exists from API 21.
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LoggerManager.withTag(TAG).i("==> flush cookieManager failed !");
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event, before post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public <T extends IBaseEvent> void onEventSubscribe(T event) {
        if (event == null) {
            return;
        }
        // Code 4 clears the platform cookies, code 5 rewrites the API cookies, and any other code
        // is ignored.
        switch (event.getCode()) {
            case 4:
                clearCookies();
                break;

            case 5:
                try {
                    // Unlike setApiCookies, every exception is caught here, so a failure cannot
                    // escape to the EventBus poster.
                    setCookies(ApiCookieUtil.getCookieMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRegister() {
        try {
            // EventBus throws when the same subscriber is registered twice; that exception is
            // caught and printed.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnRegister() {
        try {
            // Should be paired with onRegister so that EventBus stops holding this instance.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
