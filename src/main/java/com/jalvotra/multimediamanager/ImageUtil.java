/*
 * Decodes image files into bitmaps sized to fit memory caps, shrinks, rotates and saves them as
 * compressed files, and estimates bitmap byte sizes. Decoding samples the file against
 * ImageSizeLimits.maxDecodeBytes and then scales the result down to ImageSizeLimits.maxScaleSize.
 * Saving re-compresses at falling quality until the output fits a byte cap. Each path reports
 * estimated allocations and resulting bitmaps to the shared BitmapBudget singleton, and calls its
 * trimMemory on OutOfMemoryError before one retry. correctOrientation ties these together: it
 * reads the EXIF rotation through reflection, fetches the bitmap from BitmapBudget, rotates it and
 * saves it with the default JPEG settings.
 */
package com.jalvotra.multimediamanager;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;

import com.lanrovan.file.FileCopier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Bytes are counted per pixel. A null config counts as 2, ALPHA_8 as 1, ARGB_4444 as 2 and RGBA_F16
 * as 8. Configs not listed (HARDWARE) stay at 1. Example: 100x50 ARGB_8888 gives 5000*4 = 20000 bytes.
 */
public class ImageUtil {
  /**
   * Per-thread marker that is set while saveBitmapCompressed retries after an OutOfMemoryError. A
   * second OutOfMemoryError inside that retry sees it set and returns false instead of recursing
   * again. Saves running on other threads keep their own marker.
   */
  private static final ThreadLocal<Boolean> sSaveRetrying = new ThreadLocal<Boolean>();

  /**
   * 获取bitmap所占用的大小
   * 
   * @return 所占用的内存的字节数
   */
  public static long getMemorySize(Bitmap bitmap) {
    if (bitmap == null) {
      return 0;
    }

    // The estimate comes from the dimensions and config through computeMemorySize, not from the
    // bitmap's real allocation, so the bytes-per-pixel table in the class comment applies. A null
    // bitmap counts as zero bytes.
    return computeMemorySize(bitmap.getWidth(), bitmap.getHeight(),
        bitmap.getConfig());
  }

  /**
   * 如果待加载的图片是采用BitmapFactory的sampling来decode bitmap，那也可以用于计算该bitmap占用的内存大小 因为Bitmap的width,height
   * config均可为推测得到
   * 
   * @return 所占用的内存的字节数
   */
  public static long computeMemorySize(int width, int height, Bitmap.Config config) {
    long memorySize = width * height;
    if (config == null) {
      memorySize *= 2;
    } else {
      // RGB_565 also counts 2 bytes per pixel. The decode and rotate paths assume this figure when
      // they record allocations as width*height*2.
      switch (config) {
      case ALPHA_8:
        break;
      case RGB_565:
        memorySize *= 2;
        break;
      case ARGB_4444:
        memorySize *= 2;
        break;
      case ARGB_8888:
        memorySize *= 4;
        break;
      case RGBA_F16:
        memorySize *= 8;
        break;
      }
    }

    return memorySize;
  }

  /**
   * 将较大的bitmap文件scale为较小的bitmap
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, float maxScaleSize) {
    if (bitmap == null) {
      return null;
    }

    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    // When both sides already fit within maxScaleSize there is no scaling, and the same bitmap
    // instance is returned rather than a copy.
    if (maxScaleSize >= bitmapWidth && maxScaleSize >= bitmapHeight) {
      return bitmap;
    }

    // 等比例缩放
    float scale = 1;
    long scaleBitmapMemSize = 0;
    // The longer side is scaled to maxScaleSize and the other side follows by the same factor; a
    // square image takes the else branch. Example: 2000x1000 with maxScaleSize 500 gives scale
    // 0.25 and a recorded size of 500*0.25*1000*2 = 250000 bytes, that is 500x250 at 2 bytes per
    // pixel.
    if (bitmapWidth > bitmapHeight) {
      scale = maxScaleSize / bitmapWidth;
      scaleBitmapMemSize = (long) (maxScaleSize * scale * bitmapHeight * 2);
    } else {
      scale = maxScaleSize / bitmapHeight;
      scaleBitmapMemSize = (long) (maxScaleSize * scale * bitmapWidth * 2);
    }
    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);

    // 监控内存分配；记录预分配的内存
    BitmapBudget.getInstance().recordAllocation(scaleBitmapMemSize);

    // Filtering is off, so the downscale does no smoothing. The result is a new bitmap and the
    // source is left as it is.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
  }

  public static Bitmap decodeBitmap(String imgPath) {
    return decodeBitmapSampled(imgPath, ImageSizeLimits.maxDecodeBytes);
  }

  /**
   * 按内存上限采样解码图片，OOM时释放内存后重试
   */
  public static Bitmap decodeBitmapSampled(String imgPath, double maxAllocSize) {
    // A null path or a missing file returns null before any decoding.
    if (imgPath == null) {
      return null;
    }
    File imgFile = new File(imgPath);
    if (!imgFile.exists()) {
      return null;
    }

    BitmapFactory.Options opt = new BitmapFactory.Options();
    opt.inSampleSize = 1;
    // The first pass reads only the image bounds into outWidth and outHeight, without allocating
    // pixels.
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imgPath, opt);
    int width = opt.outWidth;
    int height = opt.outHeight;
    // The size is estimated at 2 bytes per pixel, matching the RGB_565 config used for the real
    // decode.
    int bitmapSize = width * height * 2;
    // A negative maxAllocSize skips sampling. The sample size is the square root of the over-cap
    // ratio, because sampling divides both sides, and the shift pair then forces it even. Example:
    // 24000000 bytes against a 6000000 cap gives sqrt(4) = 2; a ratio of 9 gives 3, which becomes
    // 2. A ratio below 2.25 rounds to 1 and the image is decoded at full size.
    if (maxAllocSize >= 0 && bitmapSize > maxAllocSize) {
      opt.inSampleSize = (int) Math.round(Math.sqrt(bitmapSize / maxAllocSize));
      if (opt.inSampleSize > 1) {
        opt.inSampleSize >>= 1;
        opt.inSampleSize <<= 1;
        // The bounds are decoded again with the sample size, so width and height become the
        // sampled dimensions that the decoder reports.
        BitmapFactory.decodeFile(imgPath, opt);
        width = opt.outWidth;
        height = opt.outHeight;
        bitmapSize = width * height * 2;
      }
    }
    // Recorded once, before the decode; the retry below does not record it again.
    BitmapBudget.getInstance().recordAllocation(bitmapSize);

    try {
      opt.inJustDecodeBounds = false;
      opt.inPreferredConfig = Bitmap.Config.RGB_565;
      Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opt);
      // After sampling, the bitmap is scaled again so its longer side is at most maxScaleSize.
      // Only that final bitmap is registered under imgPath.
      bitmap = ImageUtil.scaleBitmap(bitmap, ImageSizeLimits.maxScaleSize);
      BitmapBudget.getInstance().recordBitmap(imgPath, bitmap);

      return bitmap;
    } catch (OutOfMemoryError e) {
      // The budget is trimmed and the same options, already set for a full decode, are used for
      // one more attempt; a second OutOfMemoryError yields null.
      BitmapBudget.getInstance().trimMemory();
      try {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opt);
        bitmap = ImageUtil.scaleBitmap(bitmap, ImageSizeLimits.maxScaleSize);
        BitmapBudget.getInstance().recordBitmap(imgPath, bitmap);
        return bitmap;
      } catch (OutOfMemoryError e2) {
        return null;
      }
    }
  }

  /** 以JPEG格式、默认大小上限保存bitmap. */
  public static boolean saveBitmap(Bitmap bitmap, String savePath) {
    // The default cap 204800 is 200*1024 bytes, that is 200 KiB, and saveBitmapFormat uses the
    // same cap.
    return saveBitmapCompressed(bitmap, savePath, Bitmap.CompressFormat.JPEG,
        204800);
  }

  /** 以指定的CompressFormat保存Bitmap. */
  public static boolean saveBitmapFormat(Bitmap bitmap, String savePath,
      CompressFormat compressFormat) {
    return saveBitmapCompressed(bitmap, savePath, compressFormat, 204800);
  }

  /**
   * 触发保存bitmap到sdcard.
   * 
   * @param bitmap 要保存的bitmap，采用JPG压缩保存
   * @param savePath 保存路径
   * @param iMaxSaveFileSize 最大保存文件的字节数
   * @return 保存是否成功
   */
  public static boolean saveBitmapQuality(Bitmap bitmap, String savePath, int iMaxSaveFileSize) {
    return saveBitmapCompressed(bitmap, savePath, CompressFormat.JPEG, iMaxSaveFileSize);
  }

  /**
   * 保存bitmap到sdcard.
   * 
   * @param bitmap 要保存的bitmap
   * @param savePath 保存路径
   * @param compressFormat 压缩格式,includes Bitmap.CompressFormat.JPEG, PNG, and
   *        WEBP (not available for older devices)
   * @param iMaxSaveFileSize 最大保存文件的字节数
   * @return 保存是否成功
   */
  public static boolean saveBitmapCompressed(Bitmap bitmap, String savePath,
      CompressFormat compressFormat, int iMaxSaveFileSize) {
    boolean bSuc = false;
    // A null bitmap or path fails without touching the file.
    if (bitmap == null || savePath == null) {
      return bSuc;
    }

    File saveFile = new File(savePath);
    FileOutputStream strOut = null;
    ByteArrayOutputStream tmpStream = null;
    try {
      // Quality is lowered before each compress, so the passes run at 80, 60, 40, 20 and 0 and
      // nothing is tried at 100. Example: an image that compresses to 300000 bytes at 80 and
      // 180000 at 60 stops after the second pass under the 204800 default. For PNG the quality
      // value is ignored, so every pass gives the same size.
      int qulity = 100;
      tmpStream = new ByteArrayOutputStream();
      do {
        // reset drops the previous pass, so the size check sees only the output of this pass.
        tmpStream.reset();
        qulity -= 20;
        bSuc = bitmap.compress(compressFormat, qulity, tmpStream);
      } while (bSuc && tmpStream.size() > iMaxSaveFileSize && qulity > 0);

      // The loop can end at quality 0 still over the cap. The whole image is held in memory and
      // written only once it fits; the old file is removed only then, so a failed save keeps it.
      if (bSuc && tmpStream.size() <= iMaxSaveFileSize) {
        if (saveFile.exists()) {
          saveFile.delete();
        }
        strOut = new FileOutputStream(savePath);
        tmpStream.writeTo(strOut);
        // The bitmap is registered with the budget under savePath, the output location, not under
        // its source.
        BitmapBudget.getInstance().recordBitmap(savePath, bitmap);
      } else {
        // 压缩后仍超出大小上限，保存失败
        bSuc = false;
        Log.e("ImageUtil", "亲~ 你有图片保存失败，有空换一张吧!");
      }
    } catch (IOException e) {
      bSuc = false;
      Log.e("ImageUtil", "saveBitmap", e);
    } catch (OutOfMemoryError e) {
      Log.e("ImageUtil", "saveBitmap out of memory!!!", null);
      // 释放内存
      BitmapBudget.getInstance().trimMemory();
      if (Boolean.TRUE.equals(sSaveRetrying.get())) {
        return false;
      }
      // The flag is cleared in finally, so a later unrelated save on this thread gets its own
      // retry. The outer finally still closes this attempt's streams after the retry returns.
      sSaveRetrying.set(Boolean.TRUE);
      try {
        return ImageUtil
            .saveBitmapCompressed(bitmap, savePath, compressFormat, iMaxSaveFileSize);
      } finally {
        sSaveRetrying.set(Boolean.FALSE);
      }
    } finally {
      // Closing a ByteArrayOutputStream has no effect. The real resource is strOut, which is
      // closed whether the write succeeded or threw.
      if (tmpStream != null) {
        try {
          tmpStream.close();
        } catch (IOException e) {
        }
      }
      if (strOut != null) {
        try {
          strOut.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return bSuc;
  }

  /**
   * 原地旋转图片，用原图片filePath覆盖.
   */
  public static void rotateInPlace(String filePath) {
    // Input and output are the same path, so only a 90, 180 or 270 EXIF rotation leads to a
    // rewrite.
    correctOrientation(filePath, filePath);
  }

  /**
   * 调整后的图片保存为outputFile路径的图片. 如果filePath与outputFile相同，相当于rotateInPlace.
   */
  public static void correctOrientation(String filePath, String outputFile) {
    if (filePath == null) {
      return;
    }

    // Below SDK 5 no EXIF reading is tried. The file is copied unchanged to outputFile, or left
    // alone when both paths are the same.
    if (Integer.parseInt(Build.VERSION.SDK) < 5) {
      if (filePath.equals(outputFile)) {
        return;
      }
      FileCopier.copyFile(filePath, outputFile);
      return;
    }

    // 获取图片实际的旋转angle
    int angle = 0;
    try {
      // ExifInterface is reached only through reflection. Any failure here, such as a missing
      // class, field or method, is caught below and ends the call with nothing written.
      Class<?> exifClass = Class.forName("android.media.ExifInterface");
      if (exifClass == null) {
        return;
      }

      // 通过反射读取ExifInterface的属性值
      Constructor<?> exifConstructor =
          exifClass.getConstructor(new Class[] { String.class });
      Object exifInstance = exifConstructor.newInstance(filePath);

      Field fieldOrientation = exifClass.getDeclaredField("ORIENTATION_ROTATE_90");
      // These constants are static, so the object passed to getInt and get is ignored.
      int orientRotate90 = fieldOrientation.getInt(exifClass);

      fieldOrientation = exifClass.getDeclaredField("ORIENTATION_ROTATE_180");
      int orientRotate180 = fieldOrientation.getInt(exifClass);

      fieldOrientation = exifClass.getDeclaredField("ORIENTATION_ROTATE_270");
      int orientRotate270 = fieldOrientation.getInt(exifClass);

      // 获取文件方向
      fieldOrientation = exifClass.getDeclaredField("TAG_ORIENTATION");
      Object orientTag = fieldOrientation.get(exifClass);

      Method methodOrientation =
          exifClass.getMethod("getAttributeInt", new Class[] { String.class, int.class });
      int exifRotation =
          ((Integer) (methodOrientation.invoke(exifInstance,
              orientTag, Integer.valueOf(0)))).intValue();

      // Only the three plain rotations map to an angle. Any other value, including the default 0,
      // leaves the angle at 0. With equal paths nothing is then written; with different paths the
      // unrotated bitmap is still re-encoded to outputFile.
      if (exifRotation == orientRotate90) {
        angle = 90;
      } else if (exifRotation == orientRotate180) {
        angle = 180;
      } else if (exifRotation == orientRotate270) {
        angle = 270;
      } else {
        if (filePath.equals(outputFile)) {
          return;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // The bitmap comes from BitmapBudget rather than a direct decode. A null result makes
    // rotateBitmap return null, and then nothing is saved.
    Bitmap bitmap =
        BitmapBudget.getInstance().getCachedBitmap(filePath, true);
    Bitmap dstBitmap = rotateBitmap(filePath, bitmap, angle);
    if (dstBitmap != null) {
      // Saves as JPEG under the 204800-byte default, so a successful output is a re-encoded JPEG
      // whatever the source format was.
      saveBitmap(dstBitmap, outputFile);
    }
  }

  /**
   * Returns the input unchanged when the path or bitmap is null or the angle is 0. Otherwise it
   * records a width*height*2 estimate before building a rotated, filtered copy and registers that
   * copy under imgPath. The estimate also holds for 90 and 270, since swapping the sides keeps the
   * pixel count.
   */
  public static Bitmap rotateBitmap(String imgPath, Bitmap bitmap, int angle) {
    if (imgPath == null || bitmap == null) {
      return bitmap;
    }

    Bitmap retBitmap;
    if (angle != 0) {
      Matrix matrix = new Matrix();
      matrix.setRotate(angle);

      // 监控内存分配
      BitmapBudget.getInstance().recordAllocation(
          bitmap.getWidth() * bitmap.getHeight() * 2);

      // 旋转原图
      retBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
          matrix, true);
      BitmapBudget.getInstance().recordBitmap(imgPath, retBitmap);
    } else {
      retBitmap = bitmap;
    }

    return retBitmap;
  }
}
