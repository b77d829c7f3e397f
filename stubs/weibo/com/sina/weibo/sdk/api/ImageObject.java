// Stand-in for Weibo SDK 4.x's ImageObject (com.sina.weibo.sdk, not served by any registry).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
