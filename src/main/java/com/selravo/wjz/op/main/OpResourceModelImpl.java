/*
 * Model layer for operating resources that passes each call to the MemoryHolder singleton,
 * obtained with the stored context. Apart from that context it keeps no state of its own. The
 * resource list is requested with an OpResourceGetListener that receives the result, while the
 * read-state and read-count queries return their values directly.
 */
package com.selravo.wjz.op.main;

import android.content.Context;

import com.selravo.wjz.mvp.contract.OpResourceContract;
import com.selravo.wjz.op.base.OpResourceGetListener;
import com.selravo.wjz.op.entity.OpResourceEntity;
import com.selravo.wjz.op.model.MemoryHolder;

import java.util.List;

public class OpResourceModelImpl implements OpResourceContract.OpResourceModel {

    private Context context;

    public OpResourceModelImpl(Context context) {
        this.context = context;
    }

    /**
     * Nothing to prepare, because MemoryHolder is fetched anew on each call.
     */
    @Override
    public void initData() {

    }

    @Override
    public void startGetOpResourceListAsync(long uid, long sheetId, List<String> tabTypeList, List<Long> tabIds, OpResourceGetListener listener, boolean background) {
        // The background flag passes through unchanged, so MemoryHolder decides how it affects the
        // request.
        MemoryHolder.getInstance(context).
                requestOpResourceList(uid, sheetId, tabTypeList, tabIds, listener, background);
    }

    @Override
    public boolean isResourceRead(long uid, long sheetId, long taskId, String type, int tab) {
        return MemoryHolder.getInstance(context).
                requestResourceReadState(uid, sheetId, taskId, type, tab);
    }

    @Override
    public int getReadCount(long uid, long sheetId, String type) {
        return MemoryHolder.getInstance(context).
                getReadCount(uid, sheetId, type);
    }

    @Override
    public void setResouceRead(long uid, long sheetId, OpResourceEntity currentResource) {

        MemoryHolder.getInstance(context).
                setResourceStateRead(uid, sheetId, currentResource);
    }

}
