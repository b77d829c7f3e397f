/*
 * A tree node holding its parent link, child list and data. toJson flattens it to one level by
 * writing ids for the parent and children rather than nesting them.
 */
package com.lanrovan.android.neutron.tree;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Node {
    public final String id;
    public Node parent;
    /**
     * Copy-on-write, so iteration in toJson sees a stable snapshot while children are added
     * elsewhere.
     */
    public List<Node> children = new CopyOnWriteArrayList<>();
    public Data data;

    public Node(String id) {
        this.id = id;
    }

    public String toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("", id);
            JSONObject dataObj = new JSONObject().put("source", String.valueOf(data.source));
            res.put("data", dataObj);
            // For the root, putting a null value removes the key, so its JSON has no parent entry.
            res.put("parent", parent == null ? null : parent.id);
            JSONArray cs = new JSONArray();
            for (Node c : children) {
                cs.put(c.id);
            }
            res.put("children", cs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res.toString();
    }
}
