/*
 * Static helpers for image files: writing a bitmap as JPEG, checking sizes and existence, saving
 * or copying pictures into the system gallery through a temporary picture path, and compressing
 * with Luban into a private cache directory. cacheDir is shared static state that ensureCacheDir
 * fills once, so every cache-directory user calls it first. compressImageRecursive compresses its
 * own output again until the file fits a size limit or runs out of attempts, deleting the
 * intermediate files on the way back. The EXIF helpers turn the orientation tag into degrees and
 * rewrite a file rotated by that amount.
 */
package com.selravo.wjz.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.picker.bean.PhotoSaveResult;
import com.selravo.wjz.picker.callback.PhotoSaveCallback;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PhotoUtils {
    public static final String logTag = "a";
    public static String cacheDir;

    //存放图片
    public static File compressToFile(String path, Bitmap bitmap) {
        // Any file already at path is replaced. The bitmap is written as JPEG at quality 100. IO
        // errors are printed and null is returned.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    //解码图片文件
    public static Bitmap decodeFile(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Full decode, with no bounds-only pass and no sampling; BitmapFactory returns null when
        // the file can't be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * A null bitmap counts as 0 bytes. The first branch reports the allocated buffer, which can be
     * larger than the pixel data when a bitmap reuses a bigger buffer.
     */
    public static long getBitmapByteCount(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else {
            // Bytes per row times rows, e.g. 100x50 ARGB_8888 gives 400 * 50 = 20000.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Both an empty path and a missing file give 0, so 0 does not tell them apart from an empty
     * file.
     */
    public static long getFileSizeByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    public static boolean isPathExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File f = new File(filePath);
        return f.exists();
    }

    public static boolean isFileExists(File file) {
        return (file != null && file.exists());
    }

    //保存到系统相册
    //通过回调返回图片插入之后的绝对路径
    public static void saveToAlbum(final Context context, Bitmap bitmap, PhotoSaveCallback callback) {
        String path = getTempPath();
        deleteFile(path);
        final File file = compressToFile(path, bitmap);
        if (file == null) {
            if (callback != null) {
                callback.onPhotoSaveCallback(new PhotoSaveResult.Builder().buildFailure("保存相册失败").build());
            }
            return;
        }
        try {
            // insertImage reads the file from this path; if it throws FileNotFoundException, the
            // temp file is deleted and failure is reported. On success the temp file is kept
            // because its path is the result.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            scanMediaFile(context, file);//扫描相册文件
            if (callback != null) {
                callback.onPhotoSaveCallback(new PhotoSaveResult.Builder().buildSuccess(file.getAbsolutePath()).build());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            deleteFile(file.getAbsolutePath());
            if (callback != null) {
                callback.onPhotoSaveCallback(new PhotoSaveResult.Builder().buildFailure("保存相册失败").build());
            }
        }
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileUtils.getInstance().deleteFile(path);
    }

    public static void deleteFileIfExists(File file) {
        if (isFileExists(file)) {
            deleteFile(file.getAbsolutePath());
        }
    }

    /**
     * Same flow as saveToAlbum, but the source file's bytes are copied to the temp path instead of
     * being encoded. The catch covers createNewFile, the copy and insertImage, whose
     * FileNotFoundException is an IOException.
     */
    public static void copyToAlbum(final Context context, File srcFile, PhotoSaveCallback callback) {
        String path = getTempPath();
        deleteFile(path);
        File destFile = new File(path);
        try {
            destFile.createNewFile();
            FileUtils.getInstance().copyFiles(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
            MediaStore.Images.Media.insertImage(context.getContentResolver(), destFile.getAbsolutePath(), destFile.getName(), null);
            scanMediaFile(context, destFile);
            if (callback != null) {
                callback.onPhotoSaveCallback(new PhotoSaveResult.Builder().buildSuccess(destFile.getAbsolutePath()).build());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPhotoSaveCallback(new PhotoSaveResult.Builder().buildFailure("保存相册失败").build());
            }
        }
    }

    private static void scanMediaFile(Context context, File file) {
        Intent intent = new Intent().setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE").setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static String getTempPath() {
        Uri tempPath = StoragePaths.getInstance().getPictureUri(1);
        return tempPath != null ? tempPath.toString().replace("file://", "") : null;
    }

    /**
     * A prefix match against the directory including its trailing slash, so a sibling such as
     * wjz_luban_disk_cache_old/x does not match.
     */
    public static boolean isCacheFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ensureCacheDir();
        return path.startsWith(cacheDir);
    }

    /**
     * Computed once per process. A plain file sitting at the path is removed first so that mkdirs
     * can create the directory.
     */
    public static void ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = buildCacheDir();
            File file = new File(cacheDir);
            if (file.isFile()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    public static String buildCacheDir() {
        return MyApplication.getInstance().getAppContext().getFilesDir().toString() + File.separator + "wjz_luban_disk_cache/";
    }

    /**
     * Luban writes its output into cacheDir. Only one path is loaded, so only the first result is
     * used; an empty or null list gives null.
     */
    public static File compressImage(Context context, String filePath) throws IOException {
        ensureCacheDir();
        List<File> compressImageList = top.zibin.luban.Luban.with(context)
                .setTargetDir(cacheDir)
                .load(filePath)
                .get();
        if (compressImageList != null && compressImageList.size() > 0) {
            return compressImageList.get(0);
        }
        return null;
    }

    /**
     * limitCount is the number of passes left, and 0 returns the input untouched. The log's 3 -
     * limitCount numbers passes from a start of 3. Example with maxFileSize 200 KB and limitCount
     * 3: pass 1 gives 500 KB, pass 2 gives 250 KB, pass 3 gives 180 KB, which is returned. While
     * unwinding, each level deletes its own intermediate. The source file at filePath is never
     * deleted here.
     */
    public static File compressImageRecursive(final Context context, final String filePath, final long maxFileSize, int limitCount) throws Exception {
        if (limitCount == 0) {
            return new File(filePath);
        }
        File result = PhotoUtils.compressImage(context, filePath);
        limitCount--;
        LoggerManager.withTag(logTag).i("==> 执行第" + (3 - limitCount) + "次压缩， 文件路径：" + filePath +
                "，原图大小:" + PhotoUtils.getFileSizeByPath(filePath) + "，压缩之后大小:" + PhotoUtils.getFileSize(result) + "，压缩之后保存路径：" + getAbsolutePathOrNull(result));
        // A failed pass gives null. That null travels up, and each outer level still deletes its
        // own intermediate.
        if (result == null || !isFileExists(result)) {//压缩失败
            return null;
        }
        // Success as soon as the output fits the limit, with no further passes.
        if (getFileSize(result) <= maxFileSize) {
            return result;
        }
        // Out of attempts: the output is returned even though it is still larger than maxFileSize.
        if (limitCount == 0) {//已达到压缩次数上限
            return result;
        }
        File tempCompressedImage = compressImageRecursive(context, result.getAbsolutePath(), maxFileSize, limitCount);
        // This level's output is deleted unless the deeper call returned that same file, so the
        // file handed back to the caller is never removed.
        if (!isSameFile(tempCompressedImage, result)) {
            deleteFileIfExists(result);
            LoggerManager.withTag(logTag).i("==> 删除缓存的临时压缩文件:" + result.getAbsoluteFile());
        }
        return tempCompressedImage;
    }

    private static String getAbsolutePathOrNull(File file) {
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * False when either file is null; compares absolute paths, not canonical ones.
     */
    private static boolean isSameFile(File file1, File file2) {
        return !(file1 == null || file2 == null) && TextUtils.equals(file1.getAbsolutePath(), file2.getAbsolutePath());
    }

    /**
     * Counts every entry in the cache directory, subdirectories included, and creates the
     * directory if it is missing. listFiles returns null on an I/O error, which is counted as 0.
     */
    public static int getCacheFileCount() {
        int count = 0;
        ensureCacheDir();
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        if (files == null) {
            return 0;
        }
        count = files.length;
        return count;
    }

    /**
     * Only the 90, 180 and 270 orientations map to degrees. Normal, mirrored, transposed and
     * missing tags, and a file that can't be read, all give 0.
     */
    public static int getExifRotation(String filePath) {
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            exifRotation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
                default:
                    exifRotation = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exifRotation;
    }

    /**
     * Does nothing for 0. The file is decoded at inSampleSize 2, which halves each side (4000x3000
     * becomes 2000x1500), then rotated and written back over the same file as JPEG. A failed
     * decode shows up as an exception here and is only printed.
     */
    public static void rotateImageFile(int exifRotation, File file) {
        if (exifRotation > 0) {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap originBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                Bitmap rotateBitmap = rotateBitmap(exifRotation, originBitmap);
                compressToFile(file.getAbsolutePath(), rotateBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates about the origin with filtering. createBitmap sizes the result to the rotated
     * bounds, so at 90 degrees 2000x1500 becomes 1500x2000.
     */
    public static Bitmap rotateBitmap(int exifRotation, Bitmap originBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(exifRotation);
        Bitmap rotateBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

}
