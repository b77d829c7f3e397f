/*
 * Base for the guest popup dialog binding. It holds the same four dialog views as
 * DialogBaseBinding, as public final fields filled once by the constructor from views a subclass
 * has already located. It adds a bindable GuestPopupPresenter field that subclasses set through
 * setPresenter.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;

public abstract class DialogPresenterBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RelativeLayout lyDialogContent;
    @NonNull
    public final TextView tvBindImmediate;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Bindable
    protected GuestPopupPresenter presenter;

    protected DialogPresenterBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivClose
        , RelativeLayout lyDialogContent
        , TextView tvBindImmediate
        , TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.lyDialogContent = lyDialogContent;
        this.tvBindImmediate = tvBindImmediate;
        this.tvTitle = tvTitle;
    }

    /**
     * DialogPresenterBinding stores the presenter here and its click handlers read it at tap time.
     * The presenter can therefore be null until this is called, and taps then do nothing.
     */
    public abstract void setPresenter(@Nullable GuestPopupPresenter Presenter);
}
