/*
 * Base type for a light card binding. It holds the advice logo, the clear icon and the rich text
 * view from the layout, plus a bindable LightCard. Mapping the views and updating them are left to
 * its subclass.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.home.card.light.LightCard;

public abstract class LightCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView adviceLogo;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView richText;
    /**
     * Written only through the subclass's setModel.
     */
    @Bindable
    protected LightCard model;

    protected LightCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView adviceLogo
            , ImageView clearIcon
            , TextView richText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adviceLogo = adviceLogo;
        this.clearIcon = clearIcon;
        this.richText = richText;
    }
}
