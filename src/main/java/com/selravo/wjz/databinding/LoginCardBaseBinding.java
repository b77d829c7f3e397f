/*
 * Holds a login card layout's three icon ImageViews, a LinearLayout and three TextViews, and binds
 * a GuestPopupPresenter rather than a view model through the abstract setPresenter.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;

/**
 * Binding of the login card with three login choices.
 */
public abstract class LoginCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstActionText;

    @NonNull
    public final ImageView firstLoginIcon;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final TextView secondActionText;

    @NonNull
    public final ImageView secondLoginIcon;

    @NonNull
    public final ImageView thirdLoginIcon;

    @NonNull
    public final TextView tvTitle;

    /**
     * Named mPresenter while its accessors drop the m; it starts null until a subclass assigns it.
     */
    @Nullable
    protected GuestPopupPresenter mPresenter;

    /**
     * Parameters list secondActionText before firstActionText, the reverse of their names. Both
     * are TextViews, so passing them in name order compiles but swaps the two fields.
     */
    protected LoginCardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView firstLoginIcon, ImageView secondLoginIcon, ImageView thirdLoginIcon, LinearLayout llLogin, TextView secondActionText, TextView firstActionText, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.firstLoginIcon = firstLoginIcon;
        this.secondLoginIcon = secondLoginIcon;
        this.thirdLoginIcon = thirdLoginIcon;
        this.llLogin = llLogin;
        this.secondActionText = secondActionText;
        this.firstActionText = firstActionText;
        this.tvTitle = tvTitle;
    }

    public abstract void setPresenter(@Nullable GuestPopupPresenter mPresenter);

    /**
     * Returns the presenter reference as stored.
     */
    @Nullable
    public GuestPopupPresenter getPresenter() {
        return mPresenter;
    }
}
