// Stand-in for youth Banner's ImageLoader (com.youth.banner, not served by any registry): makes the view
// of one page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
