/*
 * Gson model for the cached bill settings list, where each item pairs a template id with a primary
 * and a secondary integer value.
 */
package com.selravo.wjz.op.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddBillList {

    // JSON 键名须与已缓存的数据保持一致
    @SerializedName("a")
    public List<AddBillItem> items;

    /**
     * Starting with an empty list lets callers add items right after construction without a null
     * check.
     */
    public AddBillList() {
        items = new ArrayList<>();
    }

    public static class AddBillItem {
        @SerializedName("a")
        public long billId;
        @SerializedName("b")
        public int primaryValue;
        @SerializedName("c")
        public int secondaryValue;

        public AddBillItem(long billId, int primaryValue) {
            this(billId, primaryValue, 3);
        }

        public AddBillItem(long billId, int primaryValue, int secondaryValue) {
            this.billId = billId;
            this.primaryValue = primaryValue;
            this.secondaryValue = secondaryValue;
        }
    }

}
