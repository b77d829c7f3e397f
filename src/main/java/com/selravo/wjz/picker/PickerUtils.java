package com.selravo.wjz.picker;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Media type checks of the picture picker.
 */
public class PickerUtils {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /**
     * Kind of media of a MIME type: 1 picture, 2 video, 3 audio. Unknown types count as pictures.
     */
    public static int getMediaType(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            if (pictureType.startsWith("video")) {
                return TYPE_VIDEO;
            }
            if (pictureType.startsWith("audio")) {
                return TYPE_AUDIO;
            }
        }
        return TYPE_IMAGE;
    }

    /**
     * True for a GIF picture.
     */
    public static boolean checkPictureType(String pictureType) {
        return "image/gif".equalsIgnoreCase(pictureType);
    }

    /**
     * A picture more than three times as high as it is wide, shown scrollable from its top.
     */
    public static boolean isLongImage(Bitmap bitmap) {
        return bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > bitmap.getWidth() * 3;
    }
}
