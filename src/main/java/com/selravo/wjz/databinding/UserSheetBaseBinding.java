/*
 * Base for a user sheet row binding. It holds the cover and selected icons, the tinted root layout
 * and the name and member count texts as public final fields, each set once from views a subclass
 * has located. It also carries a bindable VUserSheet in mSheet, which UserSheetItemBinding fills
 * through setSheet.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.ui.tint.TintRelativeLayout;

public abstract class UserSheetBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivSelected;
    /**
     * This is the root view itself: the subclass passes slot 0 of its mapped views here instead of
     * keeping a separate root field.
     */
    @NonNull
    public final TintRelativeLayout rootLayout;
    @NonNull
    public final TextView tvMemberCount;
    @NonNull
    public final TextView tvName;
    // variables
    @Bindable
    protected VUserSheet mSheet;

    protected UserSheetBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivCover
        , ImageView ivSelected
        , TintRelativeLayout rootLayout
        , TextView tvMemberCount
        , TextView tvName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivCover = ivCover;
        this.ivSelected = ivSelected;
        this.rootLayout = rootLayout;
        this.tvMemberCount = tvMemberCount;
        this.tvName = tvName;
    }

}
