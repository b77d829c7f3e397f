/*
 * Gson model for the cached uuid list, where each item maps a template id to the uuid stored for
 * it; UserCache reads and rewrites the list as a whole.
 */
package com.selravo.wjz.op.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UuidList {

    // JSON 键名须与已缓存的数据保持一致
    @SerializedName("a")
    public List<UuidItem> items;

    public UuidList() {
        items = new ArrayList<>();
    }

    public static class UuidItem {
        @SerializedName("a")
        public long id;
        @SerializedName("b")
        public String uuid;

        public UuidItem(long id, String uuid) {
            this.id = id;
            this.uuid = uuid;
        }
    }

}
