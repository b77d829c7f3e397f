/*
 * A loading spinner dialog that covers the whole screen on a transparent, undimmed window and
 * cannot be cancelled by the user, so only code can close it.
 */
package com.lanrovan.android.auth.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanrovan.android.auth.R;

public class LoadingDialog extends DialogFragment {

    public LoadingDialog() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides the title bar, which has to happen before the dialog content is set.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        View root = inflater.inflate(R.layout.auth_sdk_view_loading, container);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window settings are applied once the dialog exists, before it is shown in onStart.
        super.onActivityCreated(savedInstanceState);

        //设置背景色透明
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        // 让对话框布局填充整个屏幕(MATCH_PARENT)
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置 Dialog 不可取消
        getDialog().setCancelable(false);
        // 设置点击 Dialog 以外的区域不取消 Dialog
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * 修改Dialog的默认背景阴影
     */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so there is no window
        // to change.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A value of 0 removes the dark shade behind the dialog.
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }
}
