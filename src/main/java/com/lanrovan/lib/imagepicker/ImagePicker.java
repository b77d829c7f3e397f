package com.lanrovan.lib.imagepicker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanrovan.lib.imagepicker.utils.ToastUtils;

import java.util.List;

/**
 * Entry to the image picker: the global config and the image browser.
 */
public class ImagePicker {
    private static ImagePickerConfig config = ImagePickerConfig.builder().build();

    public static ImagePickerConfig getConfig() {
        return config;
    }

    public static void setConfig(ImagePickerConfig newConfig) {
        if (newConfig != null) {
            config = newConfig;
        }
    }

    /**
     * Opens the image at index current of urls in the device's viewer; nothing when preview is
     * off in the config or the index is outside the list.
     */
    public static void browse(Context context, List<String> urls, int current) {
        if (!config.isPreview() || urls == null || current < 0 || current >= urls.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(current)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "无法预览图片");
        }
    }
}
