/*
 * Abstract base of the edit-text layout binding: it holds the EditText from the layout and the
 * bindable EditViewModel, while EditViewBindingImpl supplies the rebind logic.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.selravo.usercenter.data.viewmodel.widgetvm.EditViewModel;

public abstract class EditViewBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @Bindable
    protected EditViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots a subclass may register listeners in.
     */
    protected EditViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText editText) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
    }
}
