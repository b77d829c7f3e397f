/*
 * Wraps one of two dialog bodies in a FrameLayout and relays their callbacks outward. setData
 * stores the outer listeners, then builds an AgreeDialogView when AuthState.isWritableState
 * accepts the dialogTitle, or an AuthDialogView otherwise. It binds the agreement and adds the
 * body as a child. Both bodies get this view as their listener, so onAuth and onCancel pass
 * through here to the listeners given to setData.
 */
package com.lanrovan.android.auth.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.IAuthOnCancelCallBack;
import com.lanrovan.android.auth.ILoadingCallBack;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.auth.model.AuthState;

public class AssembleAuthDialogView extends FrameLayout implements IAuthOnAuthCallBack, IAuthOnCancelCallBack, ILoadingCallBack {
    IAuthOnAuthCallBack authCallback;
    IAuthOnCancelCallBack cancelCallback;
    private View contentView;
    private AuthData authConfig;

    public AssembleAuthDialogView(Context context) {
        super(context);
    }

    public void setData(AuthData data, AuthAgreement agreement, IAuthOnAuthCallBack onAuth, IAuthOnCancelCallBack onCancel) {
        this.authConfig = data;
        this.authCallback = onAuth;
        this.cancelCallback = onCancel;
        // data must not be null, as its dialogTitle is read here; the agreement body is given no
        // cancel listener.
        if (AuthState.isWritableState(this.authConfig.dialogTitle)) {
            AgreeDialogView dialogView = new AgreeDialogView(getContext());
            dialogView.setAuthConfig(this.authConfig).setCallbacks(this, null, this);
            dialogView.bindData(agreement);
            this.contentView = dialogView;
        } else {
            AuthDialogView dialogView = new AuthDialogView(getContext());
            dialogView.setAuthConfig(this.authConfig).setCallbacks(this, this, this);
            dialogView.bindAuthInfo(agreement);
            this.contentView = dialogView;
        }
        addView(this.contentView);

        LayoutParams lp;
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public void onAuth() {
        if (null != authCallback) {
            authCallback.onAuth();
        }
    }

    @Override
    public void onCancel() {
        contentView = null;
        if (null != cancelCallback) {
            cancelCallback.onCancel();
        }
    }

    @Override
    public void onLoadingCancel() {

    }
}
