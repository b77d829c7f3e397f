/*
 * Scales a Bitmap down to fit a requested width and height and writes it to a file, usually as
 * JPEG. compressWithRetry asks computeScaleInfo for a scale matrix, applies it through
 * transformBitmap, retries the transform after OutOfMemoryError and hands the result to saveJpeg,
 * which delegates to saveBitmap. saveBitmap recycles its bitmap after writing it, so callers must
 * not use a bitmap after passing it in.
 */
package com.selravo.wjz.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.selravo.wjz.common.LiveLog;

import java.io.FileOutputStream;
import java.util.List;

public class CompressImage {

    //图片压缩回调
    public interface CompressImageCallBack {
        void compressFinish(List<String> imageFiles);
    }

    /**
     * 按 reqW 与 reqH 缩放图片后以 JPEG 保存，内存不足时重试
     */
    public static final boolean compressWithRetry(Bitmap srcBitmap,
                                                  String filePath,
                                                  float reqW,
                                                  float reqH,
                                                  int hasRetry,
                                                  int quality) {
        // Scratch holder that computeScaleInfo fills with the source size; its contents are not
        // read here.
        ImageSize srcSize = new ImageSize();

        // Orientation 0 means scale only, with no rotation. A null bitmap passes 0x0, which yields
        // a target width of 0 and skips the transform.
        ScaleResult scaleResult = computeScaleInfo(srcSize,
                srcBitmap != null ? srcBitmap.getWidth() : 0,
                srcBitmap != null ? srcBitmap.getHeight() : 0,
                reqW,
                reqH,
                0);
        if (srcBitmap != null) {
            // A width of 0 also arises when scaling truncates the width below one pixel; the
            // source is then saved unscaled.
            if (scaleResult.width != 0) {
                try {
                    // hasRetry counts attempts across the recursion: starting from 0, an
                    // OutOfMemoryError on attempts 1 to 3 triggers another call, and after a
                    // fourth failure the code falls through and saves the unscaled source.
                    hasRetry++;
                    LiveLog.logWithTag("CompressImage", "压缩图片第 " + hasRetry + " 次");
                    if (srcBitmap != null) {
                        srcBitmap = transformBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                                srcBitmap.getHeight(), scaleResult.matrix, false);
                        LiveLog.logWithTag("CompressImage", "压缩图片第 " + hasRetry + " 次成功");
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // 内存不足时重试，最多 3 次
                    if (hasRetry <= 3) {
                        return compressWithRetry(srcBitmap, filePath, reqW, reqH, hasRetry, quality);
                    }
                }
            }
            LiveLog.logWithTag("CompressImage", "压缩图片第 " + hasRetry + " 次成功");
        }
        return saveJpeg(srcBitmap, filePath, quality);
    }


    public static final boolean saveJpeg(Bitmap src,
                                         String filePath,
                                         int quality) {
        return saveBitmap(src, filePath,
                quality, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns compress's result, or false when src is null or writing throws. On the normal path
     * src is recycled even if compress returned false, so this call consumes it.
     */
    public static final boolean saveBitmap(Bitmap src,
                                           String filePath,
                                           int quality,
                                           Bitmap.CompressFormat compressFormat) {
        boolean result = false;
        if (src != null) {
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(filePath);
                result = src.compress(compressFormat, quality, os);
                os.flush();
                if (src != null && !src.isRecycled()) {
                    src.recycle();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    os.close();
                } catch (Exception ex) {
                    LiveLog.logWithTag("CompressImage", "关闭流错误");
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    private static class ImageSize {
        int width;
        int height;
    }

    /**
     * Target size after scaling, plus the matrix that produces it.
     */
    private static class ScaleResult extends ImageSize {
        Matrix matrix;
    }

    public static final Bitmap transformBitmap(Bitmap src,
                                               int x,
                                               int y,
                                               int width,
                                               int height,
                                               Matrix matrix,
                                               boolean filter) {
        return Bitmap.createBitmap(src, x, y, width, height, matrix, filter);
    }

    /**
     * Picks one uniform ratio so the result fits inside reqW x reqH without enlarging: when either
     * ratio is below 1 the smaller one wins, otherwise 1 is used. Example: 4000x3000 into
     * 1000x1000 gives ratios 0.25 and 0.333, so 0.25 and a 1000x750 result.
     */
    private static final ScaleResult computeScaleInfo(ImageSize srcSize,
                                                      int srcWidth,
                                                      int srcHeight,
                                                      float reqW,
                                                      float reqH,
                                                      int orientation) {
        float widthRatio;
        float heightRatio;
        switch (orientation) {
            // For 90 and 270 degrees the source sides swap, so ratios are measured against the
            // rotated size.
            case 90:
            case 270:
                widthRatio = reqW / ((float) srcHeight);
                heightRatio = reqH / ((float) srcWidth);
                srcSize.width = srcHeight;
                srcSize.height = srcWidth;
                break;
            default:
                widthRatio = reqW / ((float) srcWidth);
                heightRatio = reqH / ((float) srcHeight);
                srcSize.width = srcWidth;
                srcSize.height = srcHeight;
                break;
        }
        ScaleResult scaleResult = new ScaleResult();
        scaleResult.matrix = new Matrix();
        float ratio_delta = widthRatio - heightRatio;
        float ratio = 1.0f;
        if (widthRatio < 1.0f || heightRatio < 1.0f) {
            if (ratio_delta > 0.0f) {
                ratio = heightRatio;
            } else {
                ratio = widthRatio;
            }
        }
        scaleResult.width = (int) (((float) srcSize.width) * ratio);
        scaleResult.height = (int) (((float) srcSize.height) * ratio);
        scaleResult.matrix.setScale(ratio, ratio);
        // Rotation is applied after scaling, turning the scaled image about the origin.
        scaleResult.matrix.postRotate((float) orientation);
        return scaleResult;
    }
}
