package com.selravo.wjz.op.base;

import com.selravo.wjz.op.entity.OpResourceEntity;

import java.util.List;

/**
 * Progress of an operation-resource request: the cached list may arrive first, then the fresh
 * one (as a change), then the finish.
 */
public interface OpResourceGetListener {

    boolean isFirstCallback();

    void onOpResouceGetStart();

    void onOpResourceGetSuccess(List<OpResourceEntity> list);

    void onOpResourceGetFailure(String errorcode, String errorMsg);

    void onOpResourceChanged(List<OpResourceEntity> list);

    void onOpResourceGetFinish(boolean isSuccess);
}
