/*
 * Static binding adapters for the user-center layouts. "usercenter_image" loads an image with
 * Glide from either an ImageOptions or a plain URL string. "visible" and "invisible" map a boolean
 * to a view's visibility.
 */
package com.selravo.usercenter.binding;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

@InverseBindingMethods({
        @InverseBindingMethod(type = View.class, attribute = "visible", method = "getVisible"),
})
public class UserCenterBindingAdapters {
    public static final String TAG = "ac";

    // Both image adapters share this attribute; the type of the bound value, ImageOptions or
    // String, selects which one runs.
    @BindingAdapter("usercenter_image")
    public static void setImageModel(ImageView imageView, ImageOptions imageOptions) {
        // A null options object or an empty URL returns early, so the view keeps whatever image it
        // already shows.
        if (imageOptions == null || TextUtils.isEmpty(imageOptions.getUrl())) {
            return;
        }
        // no fade: the head's CircleImageView keeps a still copy of the drawable it is given, the placeholder of a fade's first frame
        com.bumptech.glide.Glide.with(imageView.getContext()).load(imageOptions.getUrl()).placeholder(imageOptions.getCornerRadius()).dontAnimate().into(imageView);
    }

    @BindingAdapter("usercenter_image")
    public static void setImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        // GONE also removes the view's layout space; the "invisible" adapter below uses INVISIBLE,
        // which keeps that space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("invisible")
    public static void setInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
