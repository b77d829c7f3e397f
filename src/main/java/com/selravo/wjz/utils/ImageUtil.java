/*
 * Builds Universal Image Loader display options, tints drawables, starts the camera and the system
 * crop screen, turns a picked image's Uri into a file path, and writes or shrinks bitmaps. Every
 * option set starts from baseBuilder (memory and disk cache, EXIF rotation, RGB_565), so a change
 * there reaches every loader call. initImageLoader installs defaultOptions as the global fallback.
 * startCamera and startCrop return the Uri of the file the other app writes its result to;
 * resolvePath later chooses between that path and a gallery pick.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selravo.wjz.R;
import com.selravo.wjz.ui.tint.TintHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载参数、着色、拍照/裁剪与图片文件
 */
public class ImageUtil {

    /** 分享等场景下图片的最长边 */
    private static final int MAX_BITMAP_SIDE = 1280;

    /**
     * Later calls return at the guard, so the configuration from the first call stays in force for
     * the whole process.
     */
    public static void initImageLoader(Context context) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        // These defaults apply to any displayImage call that passes no options of its own.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * RGB_565 stores 2 bytes per pixel and has no alpha. A 1000x1000 image takes about 2 MB
     * instead of 4 MB, but transparent areas are lost. considerExifParams rotates photos by their
     * EXIF orientation.
     */
    private static DisplayImageOptions.Builder baseBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions defaultOptions() {
        return baseBuilder().build();
    }

    /**
     * getDefaultOptions, getDisplayOptions and getDisplayImageOptions all return the same base
     * options as defaultOptions.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return defaultOptions();
    }

    public static DisplayImageOptions getDisplayOptions() {
        return defaultOptions();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return defaultOptions();
    }

    /** 加载中、无地址和失败时都显示 res */
    public static DisplayImageOptions resOptions(int res) {
        return baseBuilder().showImageOnLoading(res).showImageForEmptyUri(res).showImageOnFail(res).build();
    }

    public static DisplayImageOptions displayOptions(int res) {
        return resOptions(res);
    }

    public static DisplayImageOptions roundedOptions(int radius) {
        return baseBuilder().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    public static DisplayImageOptions roundedOptions(int radius, int placeholder) {
        return baseBuilder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    public static DisplayImageOptions roundedOptionsWithPlaceholder(int radius, int placeholder) {
        return roundedOptions(radius, placeholder);
    }

    /** 圆形头像，没有头像时显示默认头像 */
    public static DisplayImageOptions headOptions(Context context) {
        int res = R.drawable.ic_default_avator_square;
        // CircleBitmapDisplayer crops the loaded bitmap to a circle before it is shown.
        return baseBuilder().showImageOnLoading(res).showImageForEmptyUri(res).showImageOnFail(res)
                .displayer(new CircleBitmapDisplayer()).build();
    }

    /** 返回着色后的副本，原 drawable 不变 */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource, which share that state by default. wrap lets
        // setTint work on versions before 5.0.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        return tintDrawable(ContextCompat.getDrawable(context, resId), color);
    }

    /** 用当前主题色着色 */
    public static Drawable getTintedDrawable(Context context, int resId) {
        // The color is read from TintHelper on each call, so drawables fetched after a theme
        // change get the new color.
        return getTintedDrawable(context, resId, TintHelper.getThemeColor());
    }

    /**
     * 打开相机拍照，照片写到图片目录下的新文件
     *
     * @return 照片文件的 Uri，没有相机或建不了文件时为 null
     */
    public static Uri startCamera(Activity activity, int requestCode) {
        // The picture file is created before the camera check. When no app handles
        // ACTION_IMAGE_CAPTURE, the method returns null and no camera is started.
        File file = StoragePaths.getInstance().createPictureFile(1);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (file == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        Uri uri = Uri.fromFile(file);
        // With EXTRA_OUTPUT the camera writes the photo to this file. The result Intent then
        // usually carries no image, and resolvePath falls back to the returned path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /**
     * 打开系统裁剪（1:1），结果写到新文件
     *
     * @return 裁剪结果的 Uri，建不了文件时为 null
     */
    public static Uri startCrop(Activity activity, Uri source, int requestCode) {
        File file = StoragePaths.getInstance().createPictureFile(1);
        if (file == null || source == null) {
            return null;
        }
        Uri output = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Requests a 1:1 aspect and a 300x300 output. return-data false keeps the bitmap out of
        // the result Intent, so the cropped image exists only in the output file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    /** 相册选图返回的 Intent 里图片的文件路径，取不到时为 null */
    public static String getPathFromIntent(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file Uri already holds the path. Any other scheme is treated as a content Uri, and its
        // DATA column is queried.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor and skips a null one. getColumnIndexOrThrow throws
        // IllegalArgumentException when the provider has no DATA column, and that becomes null
        // here.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    /** 拍照（data 不带图片）时用拍照路径，否则用相册选中的图片路径 */
    public static String resolvePath(Context context, String cameraPath, Intent data) {
        String path = getPathFromIntent(context, data);
        // An empty path counts as missing, so a camera result whose Intent has no data Uri
        // resolves to cameraPath.
        return TextUtils.isEmpty(path) ? cameraPath : path;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // Writes JPEG at quality 90 and returns compress's own result. It returns false when the
        // file cannot be opened or written, and the stream is closed in both cases.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** 最长边超过 1280 像素时按比例缩小 */
    public static Bitmap limitBitmapSize(Bitmap bitmap) {
        // Returns the same bitmap when neither side exceeds the limit, so callers must not assume
        // they got a copy.
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= MAX_BITMAP_SIDE) {
            return bitmap;
        }
        // Both sides scale by one factor. 2560x1440 gives 1280/2560 = 0.5 and a 1280x720 result;
        // 1000x3000 gives about 0.4267 and 427x1280.
        float scale = (float) MAX_BITMAP_SIDE / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
