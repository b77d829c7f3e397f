/*
 * Process-wide tree of nodes held in one eagerly created singleton, with a root of id "0" whose
 * data source is "app". Nodes are indexed by id in a concurrent map, so lookups are direct and a
 * parent must be added before its children.
 */
package com.lanrovan.android.neutron.tree;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.lanrovan.lib.common.sdk.SdkManager;

public class NeutronTree {
    ConcurrentHashMap<String, Node> nodes = new ConcurrentHashMap<>();
    private final Node root;

    private NeutronTree() {
        root = new Node("0");
        root.data = new Data("app");
        nodes.put(root.id, root);
    }

    private static NeutronTree instance = new NeutronTree();

    public static NeutronTree getInstance() {
        return instance;
    }

    /**
     * A duplicate currentNodeId replaces the earlier map entry, while the earlier node stays in
     * its parent's children list.
     */
    public void addNode(String parentNodeId, String currentNodeId, Data data) {
        Node parent = findNode(parentNodeId);
        if (parent == null) {
            throwError("父节点不存在请检查节点 ID 是否正确");
        } else {
            Node node = new Node(currentNodeId);
            node.parent = parent;
            node.data = data;
            parent.children.add(node);
            nodes.put(node.id, node);
        }
    }

    public Node findNode(String nodeId) {
        return nodes.get(nodeId);
    }

    /**
     * Random UUID with its hyphens stripped, giving 32 hex characters.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public Node getRoot() {
        return root;
    }

    // Only fails loudly in debug mode; otherwise the error is ignored.
    private void throwError(String msg) {
        if (SdkManager.getInstance().getExtractor().isDebugMode()) {
            throw new RuntimeException(msg);
        }
    }

}
