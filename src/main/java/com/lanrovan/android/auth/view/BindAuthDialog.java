/*
 * Shows a small untitled dialog that cannot be cancelled by the user and closes itself two seconds
 * after it starts. Its window is made transparent, sized to its content and left undimmed, so only
 * the inflated layout shows over the screen.
 */
package com.lanrovan.android.auth.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanrovan.android.auth.R;

public class BindAuthDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Requesting no title must happen before the dialog's content is set, which onCreateView
        // precedes.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dView = inflater.inflate(R.layout.auth_sdk_view_bind_auth, container);
        return dView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps are both ignored, leaving the timer as the way the dialog
        // closes.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.dimAmount = 0.0f;
        getDialog().getWindow().setAttributes(windowParams);
        // Close the dialog automatically after two seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BindAuthDialog.this.dismiss();
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 2000);
    }
}
