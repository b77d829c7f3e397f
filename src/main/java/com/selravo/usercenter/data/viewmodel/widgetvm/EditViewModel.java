/*
 * Holds an observable deposit string for data binding; apply ignores its Long argument, so the
 * field is left unchanged.
 */
package com.selravo.usercenter.data.viewmodel.widgetvm;

import android.databinding.ObservableField;

import com.selravo.wjz.basicres.view.dialogfragment.BindingAction;

public class EditViewModel extends BindingAction<Long> {
    public ObservableField<String> deposit = new ObservableField<>();

    @Override
    public void apply(Long data) {

    }
}
