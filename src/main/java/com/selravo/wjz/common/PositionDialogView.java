/*
 * Base for share-style dialogs. The constructor inflates the subclass layout, wraps it in a
 * CustomPositionDialog and registers this object as the click listener on five views, so every
 * subclass layout must contain tv_action1, tv_action2, tv_wx_chat, tv_qq and tv_cancel. Every
 * click hides the dialog; subclasses call super.onClick and then act.
 */
package com.selravo.wjz.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

/**
 * 分享弹窗基类
 */
public abstract  class PositionDialogView implements View.OnClickListener, ViewEvent {
    private Context context;
    private CustomPositionDialog dialog;
    public View mParentView;

    public PositionDialogView(Context context) {
        this.context = context;
        // getLayoutId is called from this constructor before subclass fields are set, so it must
        // return a constant and not use subclass state.
        mParentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog = new CustomPositionDialog(context,mParentView,1);
        // Lets a touch outside the content dismiss the dialog.
        dialog.setOutsideCancelable(true);
        mParentView.findViewById(R.id.tv_action1).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_action2).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_wx_chat).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_qq).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

    }
    public abstract int getLayoutId();

    public Window getWindow(){
        return dialog.getDialogWindow();
    }

    public Context getContext(){
        return context;
    }

    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
     * assignment.
     */
    public <T extends View> T findViewById(int id) {
        return (T) mParentView.findViewById(id);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        dialog.setDismissListener(onDismissListener);
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.hide();
    }
}
