/*
 * Holds final references to a layout with a title row and two parallel numbered slots, each slot
 * having its own LinearLayout, RelativeLayout and tag, title and type TextViews. It also keeps one
 * nullable HhqVM that a subclass applies through setVm.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selravo.buyadvice.data.viewmodel.HhqVM;

/**
 * Binding of the two-goods promotion item.
 */
public abstract class HhqItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ImageView ivTitleDivider;

    /**
     * Fields ending in 1 and 2 form matching pairs of the same type, one field of each pair per
     * slot.
     */
    @NonNull
    public final LinearLayout llHhqGoods1;

    @NonNull
    public final LinearLayout llHhqGoods2;

    @NonNull
    public final RelativeLayout rlHhqPic1;

    @NonNull
    public final RelativeLayout rlHhqPic2;

    /**
     * subTitleLayout is typed only as View, so layout methods need a cast.
     */
    @NonNull
    public final View subTitleLayout;

    @NonNull
    public final TextView subTitleText;

    @NonNull
    public final TextView tagInfo1Text;

    @NonNull
    public final TextView tagInfo2Text;

    @NonNull
    public final TextView tileText;

    @NonNull
    public final TextView title1Text;

    @NonNull
    public final TextView title2Text;

    @NonNull
    public final TextView typeName1Text;

    @NonNull
    public final TextView typeName2Text;

    /**
     * Starts null; assigned only by subclasses.
     */
    @Nullable
    protected HhqVM vm;

    /**
     * Eight TextView parameters follow the layouts and subTitleLayout: tagInfo1, tagInfo2, title1,
     * title2, typeName1 and typeName2 in pairs, then subTitleText and tileText. All eight share
     * one type, so a misordered argument compiles and fills the wrong view.
     */
    protected HhqItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView arrowImage, ImageView ivTitleDivider, LinearLayout llHhqGoods1, LinearLayout llHhqGoods2, View subTitleLayout, RelativeLayout rlHhqPic1, RelativeLayout rlHhqPic2, TextView tagInfo1Text, TextView tagInfo2Text, TextView title1Text, TextView title2Text, TextView typeName1Text, TextView typeName2Text, TextView subTitleText, TextView tileText) {
        super(bindingComponent, root, localFieldCount);
        this.arrowImage = arrowImage;
        this.ivTitleDivider = ivTitleDivider;
        this.llHhqGoods1 = llHhqGoods1;
        this.llHhqGoods2 = llHhqGoods2;
        this.subTitleLayout = subTitleLayout;
        this.rlHhqPic1 = rlHhqPic1;
        this.rlHhqPic2 = rlHhqPic2;
        this.tagInfo1Text = tagInfo1Text;
        this.tagInfo2Text = tagInfo2Text;
        this.title1Text = title1Text;
        this.title2Text = title2Text;
        this.typeName1Text = typeName1Text;
        this.typeName2Text = typeName2Text;
        this.subTitleText = subTitleText;
        this.tileText = tileText;
    }

    public abstract void setVm(@Nullable HhqVM vm);

    @Nullable
    public HhqVM getVm() {
        return vm;
    }
}
