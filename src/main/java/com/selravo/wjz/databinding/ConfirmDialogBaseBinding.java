/*
 * Holds final references to a confirm dialog's title, message and confirm button, filled once by
 * the subclass constructor in the order confirmButton, messageText, titleText. It declares no view
 * model variable.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.budget.widget.ThemeTextView;

public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final ThemeTextView confirmButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    protected ConfirmDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ThemeTextView confirmButton
            , TextView messageText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
