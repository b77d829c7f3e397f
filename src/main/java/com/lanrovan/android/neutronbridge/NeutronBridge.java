/*
 * Opens Neutron routes from a page. from reads the page's own node id from the NEUTRON_SOURCE_ID
 * intent extra or fragment argument. open passes that id to BundleFactory, adds the activity and
 * callback to the bundle and hands it to NeutronManage. openPage and call first turn JSON, or for
 * call a ready query string, into a query that UrlUtil appends, and then go through open.
 */
package com.lanrovan.android.neutronbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.query.UrlQueryCodec;

import org.json.JSONObject;

/**
 * Opens Neutron routes from a page (activity or fragment); the page's node id, handed on in the
 * NEUTRON_SOURCE_ID extra or argument, is the parent of each route it opens.
 */
public class NeutronBridge {
    private static final String KEY_SOURCE_ID = "NEUTRON_SOURCE_ID";
    /**
     * Null when the page carries no id; it is passed to createBundle as it is.
     */
    private final String nodeId;

    private NeutronBridge(String nodeId) {
        this.nodeId = nodeId;
    }

    public static NeutronBridge from(Context context) {
        // A context that is not an Activity, or null, gets a null node id.
        return new NeutronBridge(context instanceof Activity ? getNodeId((Activity) context) : null);
    }

    public static NeutronBridge from(Fragment fragment) {
        return new NeutronBridge(getNodeId(fragment));
    }

    /**
     * Makes a new bridge on each call; nothing is cached.
     */
    public static NeutronBridge getInstance(Context context) {
        return from(context);
    }

    public static String getNodeId(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        return activity.getIntent().getStringExtra(KEY_SOURCE_ID);
    }

    public static String getNodeId(Fragment fragment) {
        Bundle arguments = fragment == null ? null : fragment.getArguments();
        return arguments == null ? null : arguments.getString(KEY_SOURCE_ID);
    }

    public void open(String url, Context context, INeutronCallBack callBack) {
        IBundle bundle = BundleFactory.getInstance().createBundle(url, nodeId);
        // Other contexts leave the bundle without an activity.
        if (context instanceof Activity) {
            bundle.setActivity((Activity) context);
        }
        bundle.setCallBack(callBack);
        NeutronManage.getInstance().open(bundle);
    }

    public void route(String url, Context context, INeutronCallBack callBack) {
        open(url, context, callBack);
    }

    /**
     * The page JSON names the route in "url" and may carry its parameters in "params".
     */
    public void openPage(String json, Context context, INeutronCallBack callBack) {
        String url;
        try {
            JSONObject page = new JSONObject(json);
            // optString gives "" when "url" is absent, so an empty URL goes on to routing instead
            // of being rejected here.
            url = page.optString("url");
            JSONObject params = page.optJSONObject("params");
            if (params != null) {
                url = UrlUtil.appendQuery(url, UrlQueryCodec.buildQuery(params));
            }
        } catch (Exception e) {
            // With a null callback the parse error is dropped and nothing is opened.
            if (callBack != null) {
                callBack.onError(new NeutronError(-1, "bad page json: " + e.getMessage()));
            }
            return;
        }
        open(url, context, callBack);
    }

    /**
     * Routes src with params (a JSON object or an encoded query) and hands the outcome to the
     * bridge callback.
     */
    public static void call(String src, String params, Activity activity, final IBridgeCallback callback) {
        String url = src;
        try {
            if (!TextUtils.isEmpty(params)) {
                // After trimming, a leading "{" means JSON; anything else is used as an already
                // encoded query, and UrlUtil strips a leading "?" or "&".
                String query = params.trim().startsWith("{") ? UrlQueryCodec.buildQuery(new JSONObject(params)) : params;
                url = UrlUtil.appendQuery(src, query);
            }
        } catch (Exception e) {
            callback.onError(new NeutronError(-1, "bad params: " + e.getMessage()));
            return;
        }
        // A null activity gives a null node id and a bundle without an activity.
        from(activity).open(url, activity, new INeutronCallBack() {
            @Override
            public void onDone(String data) {
                // Routes answer through INeutronCallBack, so this bridge only ever passes a String
                // or null to onDone.
                callback.onDone(data);
            }

            @Override
            public void onError(NeutronError e) {
                callback.onError(e);
            }
        });
    }
}
