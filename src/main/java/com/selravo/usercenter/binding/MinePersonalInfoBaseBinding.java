/*
 * Declares the views and the bindable view-model slot for a personal-info header: a head frame, an
 * arrow image and a circular head image, with the MinePersonalInfoVM kept for subclasses to read
 * and bind.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selravo.usercenter.data.viewmodel.MinePersonalInfoVM;
import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MinePersonalInfoBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout headFrame;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final CircleImageView headImage;
    // variables
    @Bindable
    protected MinePersonalInfoVM viewModel;

    /**
     * Stores the three views resolved by the subclass; localFieldCount tells ViewDataBinding how
     * many observables may be registered.
     */
    protected MinePersonalInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
              FrameLayout headFrame, ImageView arrowImage, CircleImageView headImage) {
        super(bindingComponent, root, localFieldCount);
        this.headFrame = headFrame;
        this.arrowImage = arrowImage;
        this.headImage = headImage;
    }
}
