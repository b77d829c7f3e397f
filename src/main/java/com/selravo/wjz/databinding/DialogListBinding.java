/*
 * Declares the list dialog's binding surface: its RecyclerView, title text and action text, plus
 * two bindable variables, the dialog's model and its presenter. The abstract setters leave it to a
 * concrete subclass how each value is stored and pushed into the views.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.mvp.model.DialogListModel;
import com.selravo.wjz.ui.view.dialog.DialogListPresenter;

public abstract class DialogListBinding extends ViewDataBinding {
    @NonNull           public final RecyclerView recyclerView;
    @NonNull           public final TextView titleText;
    @NonNull           public final TextView actionText;

    @Bindable
    protected DialogListModel mDialogListModel;
    @Bindable
    protected DialogListPresenter mDialog;

    protected DialogListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView, TextView titleText, TextView actionText) {
        // localFieldCount, the number of observable slots the subclass registers, is passed
        // straight through to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.actionText = actionText;
    }

    public abstract void setDialogListModel(@Nullable DialogListModel dialogListModel);

    public abstract void setDialog(@Nullable DialogListPresenter dialog);

   }
