/*
 * Holds the Banner view and the NewBannerVM variable used by the banner binding. The subclass
 * passes in the mapped Banner, and bannerViewModel stays null until its setter runs.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.selravo.buyadvice.data.viewmodel.NewBannerVM;
import com.youth.banner.Banner;

public abstract class BannerBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Banner banner;
    // variables
    @Bindable
    protected NewBannerVM bannerViewModel;

    protected BannerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Banner banner
        ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
    }

}
