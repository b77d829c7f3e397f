/*
 * Maps activities, fragments and keys to nodes of the shared NeutronTree and resolves each node's
 * auth subject from its data key through the wax-subject table. findLastNodeInChain walks up from
 * a node past ancestors that share its subject or are marked "NONE". The result is the next node
 * owned by a different subject, which AuthUtil uses to decide on agreement and forced
 * authorization.
 */
package com.lanrovan.android.auth.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanrovan.android.auth.AuthConfigManager;
import com.lanrovan.android.neutron.tree.Node;
import com.lanrovan.android.neutron.tree.NeutronTree;
import com.lanrovan.android.neutronbridge.NeutronBridge;

public class NodeUtil {

    public static String getActivityNodeId(Activity activity) {
        return NeutronBridge.getNodeId(activity);
    }

    public static String getFragmentNodeId(Fragment fragment) {
        return NeutronBridge.getNodeId(fragment);
    }

    public static Node getActivityNode(Activity activity){
        String key = getActivityNodeId(activity);
        // A missing id returns null without querying the tree.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return NeutronTree.getInstance().findNode(key);
    }

    public static Node getFragmentNode(Fragment fragment){
        String key = getFragmentNodeId(fragment);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return NeutronTree.getInstance().findNode(key);
    }

    public static Node getNodeByKey(String key) {
        return NeutronTree.getInstance().findNode(key);
    }

    public static Node getParentNode(Node cn) {
        if (cn == null) {
            return null;
        }
        return findLastNodeInChain(cn.id);
    }

    public static Node findLastNodeInChain(String nodeId) {
        Node node = getNodeByKey(nodeId);
        if (node == null) {
            return null;
        }
        String currentSubject = getNodeSubject(node);
        // A node without a subject has no chain to follow, so the result is null.
        if (TextUtils.isEmpty(currentSubject)) {
            return null;
        }
        // Example: starting at a node with subject X whose ancestors are NONE, X and then Y, the
        // walk returns the Y node; if only X or NONE nodes remain up to the root, it returns null.
        node = node.parent;
        while (node != null) {
            String nodeSubject = getNodeSubject(node);
            if ("NONE".equals(nodeSubject)) {
                node = node.parent;
                continue;
            }
            if (currentSubject.equals(nodeSubject)) {
                node = node.parent;
                continue;
            }
            break;
        }
        return node;
    }

    public static String getNodeSubject(Node node) {
        // Returns an empty string, never null, when there is no node, no data or no mapping, so
        // callers can call equals on the result without a null check.
        if (node == null || node.data == null) {
            return "";
        }
        String wax = node.data.key;
        String waxSubject = AuthConfigManager.getInstance().getWaxSubjects().lookupSubject(wax);
        if(TextUtils.isEmpty(waxSubject)){
            return "";
        }
        return waxSubject;
    }

}
