/*
 * Holds the views of a shop list input layout: two EditTexts, a divider, two RelativeLayouts, a
 * TabLayout and a save TextView. It also holds the @Bindable InputDialogVM whose name and price
 * ShopListBinding writes into the two EditTexts.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.shoplist.vm.InputDialogVM;

public abstract class ShopListBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText primaryEdit;
    @NonNull
    public final EditText secondaryEdit;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final RelativeLayout showLayout;
    @NonNull
    public final RelativeLayout tabContainer;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView saveButton;

    /**
     * Set only through ShopListBinding.setViewModel; while it is null, both EditTexts are bound to
     * null.
     */
    @Bindable
    protected InputDialogVM viewModel;

    /**
     * The parameter order must match the casts in ShopListBinding, where slot 7 is showLayout and
     * slot 4 is tabContainer; both are RelativeLayouts, so a swap would not fail.
     */
    protected ShopListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText primaryEdit
            , EditText secondaryEdit
            , View dividerLine
            , RelativeLayout showLayout
            , RelativeLayout tabContainer
            , TabLayout tabLayout
            , TextView saveButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryEdit = primaryEdit;
        this.secondaryEdit = secondaryEdit;
        this.dividerLine = dividerLine;
        this.showLayout = showLayout;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.saveButton = saveButton;
    }
}
