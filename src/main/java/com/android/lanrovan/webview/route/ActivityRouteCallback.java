/*
 * Turns a router request into an Intent that opens the web page registered for the request's
 * source. If the target URL is empty or not an HTTP URL, or the bundle has no activity, it reports
 * the matching error through the bundle's callback when one is set. In each of those cases it
 * returns null and builds no Intent.
 */
package com.android.lanrovan.webview.route;

import android.content.Intent;
import android.text.TextUtils;

import com.android.lanrovan.webview.error.ErrorFactory;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.RegisterCallBack;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutronbridge.UrlUtil;

public class ActivityRouteCallback implements RegisterCallBack {
    @Override
    public Intent callback(IBundle bundle) {
        String source = bundle.getSource();
        String toURI = NeutronManage.getInstance().getTargetUrl(source);
        // The checks run in this order, so an empty target reports TARGET_IS_NULL even when the
        // activity is also null.
        if (TextUtils.isEmpty(toURI)) {
            if (bundle.getCallBack() != null) {
                bundle.getCallBack().onError(ErrorFactory.toError(ErrorFactory.ErrorType.TARGET_IS_NULL));
            }
            return null;
        }

        if (!MiddlewareHelper.isHttpUrl(toURI)) {
            if (bundle.getCallBack() != null) {
                bundle.getCallBack().onError(ErrorFactory.toError(ErrorFactory.ErrorType.TARGET_IS_INVALID));
            }
            return null;
        }
        if (bundle.getActivity() == null) {
            if (bundle.getCallBack() != null) {
                bundle.getCallBack().onError(ErrorFactory.toError(ErrorFactory.ErrorType.CONTEXT_IS_NULL));
            }
            return null;
        }
        // The bundle's query string is appended only after validation, so the HTTP check sees the
        // bare registered URL.
        toURI = UrlUtil.appendQuery(toURI,bundle.getQS());

        Intent intent = MiddlewareHelper.buildWebIntent(bundle.getActivity(), toURI);
        // Stores the raw source under this key, not the resolved URL, so the opened screen can
        // recover its router name.
        intent.putExtra("nuetron_name_space", bundle.getSource());
        return intent;
    }

}
