/*
 * Abstract binding base that holds three TextViews handed in by a subclass constructor, and
 * forwards the binding component, root and local field count to ViewDataBinding; it observes
 * nothing itself.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class BudgetDetailBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView messageTextView;
    @NonNull
    public final TextView confirmTextView;

    /**
     * Subclasses pass the views already located by mapBindings; the fields are final, so they stay
     * fixed for the life of the binding.
     */
    protected BudgetDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleTextView
        , TextView messageTextView
        , TextView confirmTextView
        ) {
        super(bindingComponent, root, localFieldCount);

        this.titleTextView = titleTextView;
        this.messageTextView = messageTextView;
        this.confirmTextView = confirmTextView;
    }

}
