package com.lanrovan.android.customcentersdk;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.query.UrlQueryCodec;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Target of the custom-center page route: answers {"url": ...}, the customer-center entrance
 * (hostAddress) with the other route parameters and, when its host is the customer center's, the
 * signed-in user's token added.
 */
public class CustomCenterService {

    /** The customer center's host (the help screen's entrance), the only one the token goes to. */
    private static final String CENTER_HOST = "help.service.example";

    public void getCenterPage(Activity activity, String qs, INeutronCallBack callBack) {
        try {
            JSONObject params = UrlQueryCodec.parseQuery(qs);
            String host = params.optString("hostAddress");
            if (TextUtils.isEmpty(host)) {
                callBack.onError(new NeutronError(-1, "hostAddress missing"));
                return;
            }
            Uri.Builder builder = Uri.parse(host).buildUpon();
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!"hostAddress".equals(key)) {
                    builder.appendQueryParameter(key, params.optString(key));
                }
            }
            HostInfoExtractor extractor = SdkManager.getInstance().getExtractor();
            if (extractor != null && extractor.isLogged() && CENTER_HOST.equalsIgnoreCase(Uri.parse(host).getHost())) {
                builder.appendQueryParameter("token", extractor.getToken());
            }
            callBack.onDone(new JSONObject().put("url", builder.build().toString()).toString());
        } catch (Exception e) {
            callBack.onError(new NeutronError(-1, String.valueOf(e.getMessage())));
        }
    }
}
