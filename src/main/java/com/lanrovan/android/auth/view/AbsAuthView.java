/*
 * Base for the auth dialog bodies: a LinearLayout that implements the three callback interfaces
 * itself and forwards each call to the listener set through setCallbacks, doing nothing when that
 * listener is null. The setters return this, so they can be chained before the view is bound.
 */
package com.lanrovan.android.auth.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.IAuthOnCancelCallBack;
import com.lanrovan.android.auth.ILoadingCallBack;
import com.lanrovan.android.auth.model.AuthData;

public abstract class AbsAuthView extends LinearLayout implements IAuthOnAuthCallBack, IAuthOnCancelCallBack, ILoadingCallBack {
    protected IAuthOnAuthCallBack authCallback;
    protected IAuthOnCancelCallBack cancelCallback;
    protected ILoadingCallBack loadingCallback;
    /**
     * Read by subclasses while binding, so set it before they bind data.
     */
    protected AuthData authConfig;

    public AbsAuthView(Context context) {
        super(context);
    }

    public AbsAuthView setCallbacks(IAuthOnAuthCallBack authCallback,
                                    IAuthOnCancelCallBack cancelCallback,
                                    ILoadingCallBack loadingCallback
    ) {
        this.authCallback = authCallback;
        this.cancelCallback = cancelCallback;
        this.loadingCallback = loadingCallback;
        return this;
    }

    public AbsAuthView setAuthConfig(AuthData authConfig) {
        this.authConfig = authConfig;
        return this;
    }

    @Override
    public void onAuth() {
        if (null != authCallback) {
            authCallback.onAuth();
        }
    }

    @Override
    public void onCancel() {
        if (null != cancelCallback) {
            cancelCallback.onCancel();
        }
    }

    @Override
    public void onLoadingCancel() {
        if (null != loadingCallback) {
            loadingCallback.onLoadingCancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps taps from reaching views below this one, even where no child
        // handles them.
        return true;
    }
}
