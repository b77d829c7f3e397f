/*
 * Writes a bitmap as a JPEG to a given path or to the shared pictures directory, then tells the
 * media scanner about the new file.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存成 JPEG 文件并通知相册收录
 */
public class ImageFileUtil {

    /**
     * @param path     目标文件的完整路径
     * @param fileName 文件名（path 为空时存到公共图片目录下的这个文件名）
     * @return 保存后的路径，失败时为 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // A non-null path wins and fileName is ignored; with a null path the file goes into the
        // public pictures directory under fileName.
        File file = path != null ? new File(path)
                : new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; a false result from compress means nothing usable
            // was written, so null is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The broadcast is sent after the try block has closed the stream, so the scanner sees the
        // complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
