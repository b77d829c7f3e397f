/*
 * Decides, for each URL the web view is about to load, whether to block it. Http and file URLs
 * load normally, and nt URLs without a native route are blocked. Any other URL is blocked once
 * neutron or an external app takes it; anything that neither accepts is left to the web view.
 */
package com.android.wacai.webview.middleware.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.android.lanrovan.webview.middleware.UrlLoadMiddleWare;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Blocks non-web urls and tries to hand them to neutron or to an external app.
 */

public class CookieMiddleWare extends UrlLoadMiddleWare{

    @Override
    public boolean shouldBlockUrl(WebViewContext context, String url) {

        if (MiddlewareHelper.isHttpUrl(url) || MiddlewareHelper.isFileUrl(url)) {
            return false;
        }

        // An nt URL with no native route is swallowed here and is never offered to an external
        // app.
        if (MiddlewareHelper.isNtScheme(url) && !MiddlewareHelper.isNativeRoute(url)) {
            return true;
        }

        if (MiddlewareHelper.tryOpenNeutron(context, url)) {
            return true;
        }

        if (openExternalApp(context, url)) {
            return true;
        }
        return false;
    }

    private boolean openExternalApp(WebViewContext context, String url) {

        Intent intent;
        try {
            // URI_INTENT_SCHEME parses both intent: URIs and plain scheme URLs. Clearing the
            // component and selector and adding BROWSABLE means only activities that accept
            // browsable implicit intents can match.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            return false;
        }

        if (canResolveIntent(context.getWebView().getAndroidContext(), intent)) {
            // The activity is started from the application context, which has no task of its own,
            // so NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.getContainer().getContext().getApplicationContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }


    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context.getPackageManager() == null) {
            return false;
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfos != null && resolveInfos.size() > 0;
    }
}
