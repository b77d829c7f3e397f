/*
 * Builds the request parameters for fetching operation resources: a user id, a sheet template id,
 * and a comma-joined list of types and bill ids. The nested Builder gathers the raw values,
 * dropping duplicate types as they are added. create() then passes them through the outer setters,
 * which turn each list into a single comma-separated string.
 */
package com.selravo.wjz.model.api.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GetOpResourcesRequest {

    private long uid;

    private long sheetTemplateId;

    private String types;

    private String billIdList;

    /**
     * Joins the ids with commas, so [3, 7] becomes "3,7". A null or empty list leaves billIdList
     * unchanged, which is null on a fresh instance.
     */
    public void setBillIdList(List<Long> mBillIdList) {
        if (mBillIdList != null && mBillIdList.size() > 0) {
            billIdList = TextUtils.join(",", mBillIdList);
        }
    }

    public long getUid() {

        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSheetTemplateId() {
        return sheetTemplateId;
    }

    public void setSheetTemplateId(long sheetTemplateId) {
        this.sheetTemplateId = sheetTemplateId;
    }

    public String getTypes() {
        return types;
    }

    /**
     * Builds a comma-separated string with no trailing comma by skipping the separator after the
     * last index, so ["a","b"] gives "a,b". A null or empty list sets types to null rather than to
     * an empty string.
     */
    public void setTypes(List<String> typeList) {

        StringBuilder sb = new StringBuilder();
        if (typeList != null && typeList.size() != 0) {
            int index = 0;
            for (String item : typeList) {
                sb.append(item);

                if (index != typeList.size() - 1) {
                    sb.append(",");
                }
                index = index + 1;
            }
            this.types = sb.toString();
        } else {
            this.types = null;
        }
    }


    /**
     * Collects the request values before create() converts them; mTypeList starts empty, so
     * create() then sets types to null unless setType added something.
     */
    public static class Builder {


        private List<Long> mBillIdList;

        private long uid;

        private long sheetTemplateId;

        private List<String> mTypeList = new ArrayList<>();

        public Builder setBillIdList(List<Long> mBillIdList) {
            this.mBillIdList = mBillIdList;
            return this;
        }

        /**
         * types must not be null because it is iterated directly. Keys already collected are
         * skipped, so repeated calls add up to a list of unique keys in first-seen order.
         */
        public Builder setType(List<String> types) {

            for (String key : types) {
                if (!mTypeList.contains(key)) {
                    mTypeList.add(key);
                }
            }
            return this;
        }

        public Builder setUId(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder setSheetTemplateId(long sheetTemplateId) {
            this.sheetTemplateId = sheetTemplateId;
            return this;
        }

        /**
         * Passes the builder's lists to the request's converting setters, so the request holds
         * joined strings rather than the lists themselves.
         */
        public GetOpResourcesRequest create() {
            GetOpResourcesRequest mGetOpResourcesRequest = new GetOpResourcesRequest();
            mGetOpResourcesRequest.setSheetTemplateId(sheetTemplateId);
            mGetOpResourcesRequest.setUid(uid);
            mGetOpResourcesRequest.setTypes(mTypeList);
            mGetOpResourcesRequest.setBillIdList(mBillIdList);
            return mGetOpResourcesRequest;
        }

    }
}
