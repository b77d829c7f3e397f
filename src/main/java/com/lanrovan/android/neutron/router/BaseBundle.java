/*
 * Holds one routing request built from a URL string and a tree node id, and records problems in a
 * parse status instead of throwing. The constructor rejects an empty URL or a scheme NeutronManage
 * does not support, then checks that the encoded query parses. A null node id falls back to the
 * tree root's id. Callers then attach an activity and callbacks before the bundle is routed.
 */
package com.lanrovan.android.neutron.router;

import android.app.Activity;
import android.net.Uri;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.tree.NeutronTree;
import com.lanrovan.android.neutron.util.StringUtils;
import com.lanrovan.android.query.UrlQueryCodec;
import com.lanrovan.lib.common.assist.DebugLog;

public class BaseBundle implements IBundle {

    /**
     * Starts as PARSE_OK and is only ever downgraded to URL_ERROR, by the constructor.
     */
    private ParseStatus parseStatus = ParseStatus.PARSE_OK;
    /**
     * Stays Uri.EMPTY when the URL is empty, so the getters never dereference a null Uri.
     */
    private Uri url = Uri.EMPTY;
    private String nodeId;
    private INeutronCallBack callBack;
    private Activity activity;
    private INeutronViewCallback viewCallBack;

    public BaseBundle(String url, String node_id) {
        if (StringUtils.isEmpty(url)) {
            DebugLog.error("BaseBundle", "传入空URL");
            parseStatus = ParseStatus.URL_ERROR;
            // Returning early here and at the scheme check leaves nodeId null, because the root
            // fallback below is skipped.
            return;
        }
        this.url = Uri.parse(url);
        if (!NeutronManage.getInstance().isSupportedScheme(this.url.getScheme())) {
            DebugLog.error("BaseBundle", "传入非统跳URL:" + url);
            parseStatus = ParseStatus.URL_ERROR;
            return;
        }
        // A malformed query marks the bundle as failed, but the node id is still assigned
        try {
            // The parsed result is discarded; only whether parsing throws matters.
            UrlQueryCodec.parseQuery(getQS());
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("BaseBundle", "url:" + url + "参数错误");
            parseStatus = ParseStatus.URL_ERROR;
        }
        if (node_id == null) {
            // For example, createBundle(url, null) gets the root's id, not null.
            node_id = NeutronTree.getInstance().getRoot().id;
        }
        this.nodeId = node_id;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setNodeID(String node_id) {
        this.nodeId = node_id;
    }

    @Override
    public String getNodeID() {
        return this.nodeId;
    }

    @Override
    public void setCallBack(INeutronCallBack callBack) {
        // A callback that is already a proxy is kept as is, to avoid double wrapping. Null is
        // wrapped too, so after this call getCallBack is non-null.
        if (callBack instanceof ProxyNeutronCallBack) {
            this.callBack = callBack;
        } else {
            this.callBack = new ProxyNeutronCallBack(callBack);
        }
    }

    @Override
    public void setViewCallBack(INeutronViewCallback callBack) {
        this.viewCallBack = callBack;
    }

    @Override
    public ParseStatus getParseStatus() {
        return parseStatus;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public INeutronCallBack getCallBack() {
        return callBack;
    }

    @Override
    public INeutronViewCallback getViewCallback() {
        return viewCallBack;
    }

    @Override
    public Uri getURL() {
        return this.url;
    }

    @Override
    public String getSource() {
        // Joins scheme, host and path and drops the query and fragment. A missing host shows up as
        // the text "null".
        return this.url.getScheme() + "://" + this.url.getHost() + this.url.getPath();
    }

    @Override
    public String getQS() {
        // Still percent-encoded. Null when the URL has no query.
        return this.url.getEncodedQuery();
    }
}
