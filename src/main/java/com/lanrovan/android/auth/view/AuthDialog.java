/*
 * Hosts the auth flow as a full-screen DialogFragment with a transparent window and no title. Data
 * passed to setData is handed to an AssembleAuthDialogView when the view is created, with the
 * fragment itself as both listeners. onAuth and onCancel forward to the caller's listeners and
 * then dismiss. The back key is swallowed, so it does not close the dialog.
 */
package com.lanrovan.android.auth.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.IAuthOnCancelCallBack;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.model.AuthData;

public class AuthDialog extends DialogFragment implements DialogInterface.OnKeyListener, IAuthOnAuthCallBack, IAuthOnCancelCallBack {
    private IAuthOnAuthCallBack authCallback;
    private IAuthOnCancelCallBack cancelCallback;
    private AuthData authConfig;
    private AuthAgreement authData;

    /**
     * Call before showing the dialog; the view is built from these when the dialog creates it.
     */
    public void setData(AuthData config, AuthAgreement agreement, IAuthOnAuthCallBack onAuth, IAuthOnCancelCallBack onCancel) {
        this.authConfig = config;
        this.authData = agreement;
        this.authCallback = onAuth;
        this.cancelCallback = onCancel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        AssembleAuthDialogView dialogView = new AssembleAuthDialogView(getActivity());
        dialogView.setData(authConfig, authData, this, this);
        return dialogView;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        // The transparent background and match-parent layout let the content fill the screen
        // without the default dialog frame; this runs after onCreateView, once the dialog window
        // exists.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAuth() {
        if (null != authCallback) {
            authCallback.onAuth();
        }
        dismiss();
    }

    @Override
    public void onCancel() {
        // With no cancel listener, cancelling finishes the host activity when there is one, and
        // the dialog is dismissed in every case.
        if (null != cancelCallback) {
            cancelCallback.onCancel();
        } else if (null == getActivity()) {
        } else {
            getActivity().finish();
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so it does not dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
