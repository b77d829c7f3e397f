/*
 * Gives SDK code one process-wide place to reach the host context, facts about the host app and a
 * router that fetches named data sets. The context comes from init, or from SdkManager when init
 * was not given one. Info reads the app label, the version and the wax identity on each call, so
 * nothing is cached. Router posts the request parameters as JSON to the configured server through
 * the shared Volley queue and reports the outcome to an ITrinityCallback.
 */
package com.lanrovan.android.trinitymanage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lanrovan.android.configsdk.ConfigSdk;
import com.lanrovan.android.configsdk.vo.WaxInfos;
import com.lanrovan.android.trinityconfig.TrinityConfig;
import com.lanrovan.android.trinityinterface.ITrinityCallback;
import com.lanrovan.android.trinityinterface.TrinityError;
import com.lanrovan.android.trinitymanage.vo.WaxInfo;
import com.lanrovan.lib.common.sdk.SdkManager;
import com.lanrovan.lib.wacvolley.VolleyTools;

import java.util.Map;

/**
 * Entry to the SDK platform: the host context, app and wax identity, and the data router.
 */
public class TrinityManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final TrinityManager INSTANCE = new TrinityManager();
    private Context context;
    private final Router router = new Router();
    private final Info info = new Info();

    public static TrinityManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context so that an Activity passed in is not held; null clears it,
        // and getContext then falls back to SdkManager.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : SdkManager.getInstance().getContext();
    }

    /**
     * This accessor and the four after it all return the same Info instance.
     */
    public Info getConfig() {
        return info;
    }

    public Info getVersionInfo() {
        return info;
    }

    public Info getExtractor() {
        return info;
    }

    public Info getWaxHolder() {
        return info;
    }

    public Info getWaxProvider() {
        return info;
    }

    public Router getRouter() {
        return router;
    }

    /**
     * What the platform knows of the host app.
     */
    public class Info {

        public Info getAppInfo() {
            return this;
        }

        public String getName() {
            // Resolves the context on each call through getContext, so it uses SdkManager's
            // context when init was never called.
            ApplicationInfo applicationInfo = getContext().getApplicationInfo();
            return String.valueOf(applicationInfo.loadLabel(getContext().getPackageManager()));
        }

        public String getAppVersion() {
            return SdkManager.getInstance().getAppVersion();
        }

        /**
         * Null when the build carries no wax-info.json.
         */
        public WaxInfo getWaxInfo() {
            WaxInfos waxInfos = ConfigSdk.getWaxInfos();
            // Wraps only the candle task ID; returns null when ConfigSdk has no wax infos.
            return waxInfos == null ? null : new WaxInfo(waxInfos.getCandleTaskID());
        }
    }

    /**
     * Asks the config server (TrinityConfig.getServerUrl) for a named data set.
     */
    public static class Router {

        public void requestData(String name, Map<String, String> params, final ITrinityCallback callback) {
            String server = TrinityConfig.getInstance().getServerUrl();
            // A null or empty server fails at once, on the caller's thread, and nothing is queued.
            if (server == null || server.length() == 0) {
                callback.onError(new TrinityError(-1, "no config server set for " + name));
                return;
            }
            // Gson writes a null params map as the JSON literal null.
            final String body = new Gson().toJson(params);
            StringRequest request = new StringRequest(Request.Method.POST, server + "/" + name,
                    response -> callback.onSuccess(response),
                    (VolleyError error) -> callback.onError(new TrinityError(-2, String.valueOf(error.getMessage())))) {
                @Override
                public byte[] getBody() {
                    // Uses the default charset, which on Android is UTF-8, matching the content
                    // type declared below.
                    return body.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Asynchronous: the callback runs later, through Volley's response delivery, not
            // within this call.
            VolleyTools.getDefaultRequestQueue().add(request);
        }
    }
}
