/*
 * Decides whether a non-web URL is taken over natively instead of being loaded in the WebView.
 * http and file URLs are declined. A Neutron URL that NeutronManage cannot handle is consumed with
 * nothing opened. Otherwise WebViewHelper.openLink is tried first, then an implicit activity
 * intent parsed from the URL, and the first one that succeeds makes the method return true.
 */
package com.android.wacai.webview.middleware.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.lanrovan.webview.WacWebViewContext;
import com.android.wacai.webview.helper.WebViewHelper;
import com.android.wacai.webview.middleware.SimpleUrlLoadMiddleware;
import com.lanrovan.android.neutron.NeutronManage;

import java.net.URISyntaxException;

/**
 * 处理Native层面需要处理的URL （Neutron or Scheme)
 */
public class NeutronOrLanrovanSchemaUrlLoadMiddleWare extends SimpleUrlLoadMiddleware {
    @Override
    public boolean handleUrl(WacWebViewContext context, String url) {

        if (WebViewHelper.isHttpUrl(url) || WebViewHelper.isFileUrl(url)) {
            return false;
        }
         // 可能是Schema or parallel

        if ((WebViewHelper.isNeutronUrl(url)) && !NeutronManage.getInstance().canHandle(url)) {
            // 是neutron Url 并且无法处理
            return true;
        }

        if (WebViewHelper.openLink(context.getHostContext().getAndroidContext(), url)) {
            return true;
        }

        // 尝试处理schema Url
        if (openExternalIntent(context, url)) {
            return true;
        }

        // Reached only when neither openLink nor an external activity took the URL.
        return false;
    }

    private boolean openExternalIntent(WacWebViewContext context, String url) {
        boolean shouldOpenAsActivity = true;

        Intent intent;
        try {
            // Clearing the component, the selector and the URI grant flags stops the page-supplied
            // URI from naming a target or granting URI access, so only implicit resolution of
            // browsable activities remains.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        } catch (URISyntaxException e) {
            return false;
        }

        // Resolution is checked against the host context, but the launch goes through the
        // WebView's application context. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (canResolveIntent(context.getHostContext().getAndroidContext(), intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // If the launch throws, the exception is turned into false instead of propagating.
                context.getWebView().getContext().getApplicationContext().startActivity(intent);
            } catch (Exception ex) {
                // 启动失败时交由后续逻辑处理
                shouldOpenAsActivity = false;
            }
        } else {
            shouldOpenAsActivity = false;
        }
        return shouldOpenAsActivity;
    }

    /**
     * 判断Intent是否可以由系统来响应
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach. Zero matches gives false.
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
