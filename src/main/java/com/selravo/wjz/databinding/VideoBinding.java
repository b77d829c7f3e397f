/*
 * Holds a single ImageView taken from the inflated layout, set once by the constructor, and a
 * protected bindable VideoVM slot that subclasses assign and use when handling clicks.
 */
package com.selravo.wjz.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.selravo.buyadvice.data.viewmodel.VideoVM;

public abstract class VideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVideo;
    @Bindable
    protected VideoVM video;

    protected VideoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivVideo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivVideo = ivVideo;
    }
}
