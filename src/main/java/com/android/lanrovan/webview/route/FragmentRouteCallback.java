/*
 * Resolves the router source to its registered URL and runs the same three checks, in the same
 * order, as ActivityRouteCallback. On success it returns a new WacWebViewFragment whose arguments
 * carry the source and the final URL. On each failure it reports through the bundle's callback if
 * present and returns null.
 */
package com.android.lanrovan.webview.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.lanrovan.webview.app.WacWebViewFragment;
import com.android.lanrovan.webview.error.ErrorFactory;
import com.android.lanrovan.webview.helper.MiddlewareHelper;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.RegisterFragmentCallback;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutronbridge.UrlUtil;

public class FragmentRouteCallback implements RegisterFragmentCallback{
    @Override
    public Fragment callback(IBundle bundle) {
        String source = bundle.getSource();
        String toURI = NeutronManage.getInstance().getTargetUrl(source);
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
        // The activity is required here even though building the fragment below does not use it.
        if (bundle.getActivity() == null) {
            if (bundle.getCallBack() != null) {
                bundle.getCallBack().onError(ErrorFactory.toError(ErrorFactory.ErrorType.CONTEXT_IS_NULL));
            }
            return null;
        }

        // The query string is added after validation. For example, a registered URL plus the
        // bundle's query string becomes the from_url argument.
        toURI = UrlUtil.appendQuery(toURI,bundle.getQS());

        Bundle mBundle = new Bundle();
        mBundle.putString("nuetron_name_space", bundle.getSource());
        mBundle.putString("from_url", toURI);

        // Each call creates a new fragment, so repeated routes never share fragment state.
        WacWebViewFragment webFragment = new WacWebViewFragment();
        webFragment.setArguments(mBundle);
        return webFragment;

    }

}
