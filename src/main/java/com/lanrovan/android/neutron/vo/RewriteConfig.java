/*
 * Keeps an ordered list of URL rewriters and applies them to a bundle. rewrite feeds the URL
 * through every rewriter in insertion order. It then builds a new bundle that copies the node id,
 * activity and callbacks, leaving the input bundle untouched.
 */
package com.lanrovan.android.neutron.vo;

import com.lanrovan.android.neutron.rewrite.UrlRewriter;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;

import java.util.ArrayList;

public class RewriteConfig {
    private ArrayList<UrlRewriter> rewrites = new ArrayList<>();

    /**
     * Returns the live list, so callers' changes affect later rewrites.
     */
    public ArrayList<UrlRewriter> getRewrites() {
        return rewrites;
    }

    public void putRewrite(UrlRewriter data) {
        rewrites.add(data);
    }

    public IBundle rewrite(IBundle bundle) {
        String originUrl = bundle.getURL().toString();
        for (UrlRewriter rewrite : rewrites) {
            // Each rewriter sees the previous one's output. With no rewriters, the URL passes
            // through unchanged but a new bundle is still built.
            originUrl = rewrite.rewrite(originUrl);
        }
        IBundle result = BundleFactory.getInstance().createBundle(originUrl, bundle.getNodeID());
        result.setActivity(bundle.getActivity());
        result.setCallBack(bundle.getCallBack());
        result.setViewCallBack(bundle.getViewCallback());
        return result;
    }

}
