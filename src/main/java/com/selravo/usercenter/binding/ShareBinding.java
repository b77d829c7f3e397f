/*
 * Abstract base of the share layout binding. It holds the cancel button, the content image, the
 * share row, the two share buttons and the bindable ShareViewModel, and ShareBindingImpl wires the
 * buttons to the view model.
 */
package com.selravo.usercenter.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.usercenter.data.viewmodel.widgetvm.ShareViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ShareBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final RoundedImageView contentImage;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final TextView wechatButton;
    @NonNull
    public final TextView circleButton;
    @Bindable
    protected ShareViewModel viewModel;

    /**
     * Each view reference is assigned once here and stays fixed, as every view field is final.
     */
    protected ShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView cancelButton, RoundedImageView contentImage, LinearLayout shareLayout, TextView wechatButton, TextView circleButton) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.contentImage = contentImage;
        this.shareLayout = shareLayout;
        this.wechatButton = wechatButton;
        this.circleButton = circleButton;
    }
}
