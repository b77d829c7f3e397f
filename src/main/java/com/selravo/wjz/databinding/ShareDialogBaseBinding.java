/*
 * Holds final references to a share dialog's close icon, RoundedImageView content image, share row
 * layout and two share text views, filled once by the subclass constructor.
 */
package com.selravo.wjz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ShareDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RoundedImageView contentImage;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final TextView wechatText;
    @NonNull
    public final TextView wechatCircleText;

    /**
     * Argument order matters: ShareDialogBinding passes slot 5 as wechatText and slot 4 as
     * wechatCircleText, and swapping the two TextView parameters would cause no type error.
     */
    protected ShareDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView closeIcon
            , RoundedImageView contentImage
            , LinearLayout shareLayout
            , TextView wechatText
            , TextView wechatCircleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.contentImage = contentImage;
        this.shareLayout = shareLayout;
        this.wechatText = wechatText;
        this.wechatCircleText = wechatCircleText;
    }
}
