/*
 * Decides whether opening a wax target needs a user agreement by comparing the wax's subject with
 * the subject of the nearest ancestor node that belongs to a different subject. Starting from the
 * node found by key, it climbs parents while the subject equals the wax subject or is "NONE". When
 * the two subjects differ, it fills an AuthData with ids, a redirect, a dialog title and a
 * forceAuth flag. Subject lookups go through NodeUtil and the shared AuthConfigManager config.
 */
package com.lanrovan.android.auth.util;

import android.text.TextUtils;

import com.lanrovan.android.auth.AuthConfigManager;
import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.neutron.tree.Node;
import com.lanrovan.lib.common.assist.DebugLog;

public class AuthUtil {

    public static AuthData resolveAuthSubject(String key, String wax) {

        AuthData data = new AuthData();
        // Every early return hands back this object as it stands, so callers see needAgreement
        // false whenever no agreement applies.
        data.needAgreement = false;

        String waxSubject = AuthConfigManager.getInstance().getWaxSubjects().lookupSubject(wax);
        if (TextUtils.isEmpty(waxSubject)) {
            DebugLog.error("auth-sdk", "授权主体没有找到，则不需要授权" + wax);
            return data;
        }

        // The key must resolve to a node that has data, because the next line dereferences both.
        Node node = NodeUtil.getNodeByKey(key);
        String nk = node.data.key; //node key
        String nodeSubject = NodeUtil.getNodeSubject(node);
        // Example: start at C (subject Y) whose parent is B (NONE) whose parent is A (X), with wax
        // subject Y; the loop stops at A, so nk is A's key and nodeSubject is X.
        while (waxSubject.equals(nodeSubject) || "NONE".equals(nodeSubject)) {
            if (node.parent != null) {
                node = node.parent;
                nk = node.data.key;
                nodeSubject = NodeUtil.getNodeSubject(node);
            } else {
                break;
            }
        }

        if ("NONE".equals(nodeSubject)) {
            DebugLog.error("auth-sdk", "找遍了所有节点，都是无主体，这种情况业务逻辑上不会发生:" + node.toJson());
            return data;
        }

        // An empty subject means the climb reached a node whose key has no entry in the
        // wax-subject table.
        if (TextUtils.isEmpty(nodeSubject)) {
            DebugLog.error("auth-sdk", "统跳对应的主体相同，进入下一个生命周期，或者未找到授权主体：" + node.toJson());
            return data;
        }

        // Only a differing subject asks for agreement; userId and authType are derived from the
        // node key and the wax through WaxNameUtil.
        if (!nodeSubject.equals(waxSubject)) {
            data.needAgreement = true;
            data.appId = nodeSubject;
            data.userId = WaxNameUtil.resolveWaxName(nk);
            data.redirectUri = waxSubject;
            data.authType = WaxNameUtil.resolveWaxName(wax);
            if (AuthConfigManager.getInstance().getAuthorizations() != null) {
                data.dialogTitle = AuthConfigManager.getInstance().getAuthorizations().resolveDialogTitle(nodeSubject, waxSubject);
            } else {
                data.dialogTitle = "";
            }
        } else {
            DebugLog.error("auth-sdk", "统跳对应的主体相同，进入下一个生命周期，或者未找到授权主体：" + node.toJson());
            return data;
        }

        // 判断是否需要强制授权
        Node nodeLast = NodeUtil.getParentNode(node);
        // nodeLast is the next node above node that has a different subject, as found by
        // NodeUtil.findLastNodeInChain; forceAuth is set only when that node exists and has a
        // subject.
        String nodeLastSubject = NodeUtil.getNodeSubject(nodeLast);
        if (nodeLast != null && !TextUtils.isEmpty(nodeLastSubject)) {

            boolean forceAuth = false;

            if (nodeLastSubject.equals(waxSubject)) {
                DebugLog.debug("auth-sdk", "");
                forceAuth = true;
            }

            // Any one of three conditions forces authorization: the earlier subject equals the wax
            // subject, the config reports that nodeLastSubject has not authorized nodeSubject, or
            // another differing-subject node exists above nodeLast.
            if (AuthConfigManager.getInstance().getAuthorizations() != null &&
                    !AuthConfigManager.getInstance().getAuthorizations().isAuthorized(nodeLastSubject, nodeSubject)) {
                DebugLog.debug("auth-sdk", "");
                forceAuth = true;
            }

            if (!TextUtils.isEmpty(NodeUtil.getNodeSubject(NodeUtil.getParentNode(nodeLast)))) {
                DebugLog.debug("auth-sdk", "");
                forceAuth = true;
            }

            // When nodeLast is missing or has no subject, forceAuth keeps its default.
            data.forceAuth = forceAuth;
        }

        return data;
    }

}
