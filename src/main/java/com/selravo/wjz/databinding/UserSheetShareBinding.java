/*
 * Declares typed handles to a share row's icon, container, label and tinted action text, plus a
 * bindable VUserSheetShare slot, leaving view lookup and rebinding to a subclass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.model.view.VUserSheetShare;
import com.selravo.wjz.ui.tint.TintTextView;

public abstract class UserSheetShareBinding extends ViewDataBinding{
    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    @NonNull
    public final TintTextView actionText;

    @Bindable
    protected VUserSheetShare viewModel;

    /**
     * The four views arrive already resolved from the subclass and are stored as final fields;
     * localFieldCount is passed straight to ViewDataBinding, which uses it to size its observable
     * slots.
     */
    protected UserSheetShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, RelativeLayout container, TextView label, TintTextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.label = label;
        this.actionText = actionText;
    }
}
