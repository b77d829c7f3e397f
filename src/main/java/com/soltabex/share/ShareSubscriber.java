/*
 * Adapts an Rx subscriber of AuthResult to a ShareListener. A delivered result is reported as
 * success, completion with no result as cancel, and an error as a failure message.
 */
package com.soltabex.share;

import com.lanrovan.lib.common.sdk.SdkManager;

import rx.Subscriber;

public class ShareSubscriber extends Subscriber<AuthResult> {
    private ShareListener listener;
    /**
     * Set by onNext so that the onCompleted that follows does not also report a cancel.
     */
    private boolean succeeded;

    public ShareSubscriber(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        if (listener != null && !succeeded) {
            listener.onCancel();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            listener.onError(e == null ? SdkManager.getInstance().getContext().getString(R.string.cs_Failed) : e.getMessage());
        }
    }

    @Override
    public void onNext(AuthResult authResult) {
        succeeded = true;
        if (listener != null) {
            listener.onSuccess(authResult);
        }
    }
}
