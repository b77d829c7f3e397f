/*
 * Share dialog that binds its ShareViewModel to the layout's viewModel variable.
 */
package com.selravo.usercenter.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selravo.usercenter.BR;
import com.selravo.usercenter.binding.ShareBinding;
import com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel;
import com.selravo.wjz.basicres.view.dialog.BaseDialog;

public class ShareDialog extends BaseDialog<ShareBinding, ShareViewModel> {

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void bindVaribale() {
        // Skips binding when the binding or view model is not ready, leaving the layout unbound
        // instead of throwing.
        if (getDataBinding() == null || getViewModel() == null) {
            return;
        }
        getDataBinding().setVariable(BR.viewModel, getViewModel());
    }
}
