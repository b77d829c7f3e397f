/*
 * Generates QR code bitmaps from key-value data and decodes QR codes from image files, using
 * ZXing. Encoding turns the map into a JSON object, encodes that text as a UTF-8 QR matrix, and
 * paints it black on white into a square ARGB_8888 bitmap. Decoding samples the image down toward
 * a target width, turns its pixels into a luminance source, and runs QRCodeReader. Each
 * synchronous method has an AsyncTask wrapper that runs it off the main thread and hands the
 * result, or null after any exception, to a TaskFinish listener. Generation is static, but
 * decoding needs an instance.
 */
package com.selravo.wjz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selravo.wjz.custom_interface.TaskFinish;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码工具类
 */
public class QrCodeUtils {
    private final String TAG = "QRCodeUtil";

    /**
     * 异步生成二维码 <br/>
     *
     * @param size         生成位图的尺寸
     * @param data         需要编码的数据，key会做为json对象的key值
     * @param taskListener 执行之后进行回调任务的监听器
     */
    public static void generateQrCodeAsync(final int size, HashMap<String, String> data, final TaskFinish<Bitmap> taskListener) {
        // A new task is built and executed for each call. Exceptions are caught inside it and
        // reach the caller only as a null bitmap.
        AsyncTask<HashMap<String, String>, Void, Bitmap> asyncDecodeTask = new AsyncTask<HashMap<String, String>, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(HashMap<String, String>... hashMaps) {
                Bitmap b = null;
                try {
                    b = encodeInBackground(hashMaps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return b;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the listener can update views; it is
                // still called, with null, when encoding failed.
                deliverBitmap(bitmap);
            }

            /**
             * 将数据编码成二维码
             *
             * @param params 二维码携带的数据
             */
            protected Bitmap encodeInBackground(HashMap<String, String>... params) {
                try {
                    Bitmap b = encodeQrCode(size, params[0]);
                    return b;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * 编码之后，将结果通知出去
             */
            protected void deliverBitmap(Bitmap bitmap) {
                if (taskListener != null) {
                    taskListener.finish(bitmap);
                }
            }
        };

        asyncDecodeTask.execute(data);
    }


    /**
     * 编码成二维码<br/>
     * 同步方法，在子线程中执行   <br/>
     *
     * @param size 生成位图的尺寸
     * @param data 需要编码的数据，key会做为json对象的key值
     * @return 返回编码后的二维码Bitmap
     */
    public static Bitmap encodeQrCode(final int size, HashMap<String, String> data) throws WriterException, IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        // Entries whose key StringUtil.isNotEmpty rejects are skipped, and a null value makes
        // JSONObject.put remove that key instead of storing it. The keys follow HashMap iteration
        // order, which is not insertion order.
        for (HashMap.Entry<String, String> item : data.entrySet()) {
            if (StringUtil.isNotEmpty(item.getKey())) {
                jsonObject.put(item.getKey(), item.getValue());
            }
        }

        // 二维码中的文字内容
        String caller = jsonObject.toString();


        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        final int QR_WIDTH = size;
        final int QR_HEIGHT = size;
        MultiFormatWriter writer = new MultiFormatWriter();
        // size is used as both width and height, so for size 300 the loops below fill 90000 pixel
        // ints for a 300x300 bitmap.
        BitMatrix matrix = writer.encode(caller, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

        int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
        for (int i = 0; i < QR_HEIGHT; i++) {
            for (int j = 0; j < QR_WIDTH; j++) {
                // matrix.get takes (x, y), so j is the column and i is the row. pixels is
                // row-major at index i*size+j, with set cells opaque black and all others opaque
                // white.
                if (matrix.get(j, i)) {
                    pixels[i * QR_WIDTH + j] = 0xff000000;

                } else {
                    pixels[i * QR_WIDTH + j] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap( QR_WIDTH, QR_HEIGHT,Bitmap.Config.ARGB_8888);

        // The stride equals the width because pixels holds the rows back to back with no padding.
        bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        return bitmap;
    }

    /**
     * 异步解析二维码
     *
     * @param filePath   二维码图片路径
     * @param targetSize 解析时期望的原始图片尺寸
     * @param taskListener 执行之后进行回调任务的监听器
     */
    public void decodeQrCodeAsync(String filePath, final int targetSize, final TaskFinish<Result> taskListener) {
        // This follows the generation pattern, so decode errors arrive as a null Result in the
        // main-thread callback.
        AsyncTask<String, Void, Result> asyncDecodeTask = new AsyncTask<String, Void, Result>() {

            @Override
            protected Result doInBackground(String... strings) {
                Result rt = null;
                try {
                    rt = decodeInBackground(strings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return rt;
            }

            @Override
            protected void onPostExecute(Result rt) {
                deliverResult(rt);
            }

            /**
             * 解析二维码
             *
             * @param params 图片路径参数
             */
            protected Result decodeInBackground(String... params) {
                try {
                    Result rt = decodeQrCode(params[0], targetSize);
                    return rt;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * 解析之后，将二维码的结果通知出去
             */
            protected void deliverResult(Result rt) {
                if (taskListener != null) {
                    taskListener.finish(rt);
                }
            }
        };
        asyncDecodeTask.execute(filePath);
    }

    /**
     * 解析二维码<br/>
     * 同步方法，在子线程中执行   <br/>
     *
     * @param filePath   二维码图片路径
     * @param targetSize 解析时期望的原始图片尺寸
     * @return 返回解析之后的二维码Result
     */
    public Result decodeQrCode(String filePath, final int targetSize) {
        Result rt = null;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and allocates no pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // This is integer division, so a 1080-wide image with targetSize 400 gives 2, which
        // BitmapFactory treats as a power of two, rounding down. An image narrower than targetSize
        // gives 0, which is raised to 1 below. targetSize 0 throws ArithmeticException outside the
        // try block.
        options.inSampleSize = options.outWidth / targetSize;
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; //防止其值小于等于0
        }
        options.inJustDecodeBounds = false;
        Bitmap scanBitmap = BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded leaves scanBitmap null. The exception that follows is
        // caught, like ZXing's failure to find a code, and the method returns null.
        try {
            int q_width = scanBitmap.getWidth();
            int q_height = scanBitmap.getHeight();
            int[] rgb = new int[q_width * q_height];
            // Copies the whole bitmap row by row into rgb with stride q_width, the packed ARGB
            // input that RGBLuminanceSource reads.
            scanBitmap.getPixels(rgb, 0, q_width, 0, 0, q_width, q_height);
            RGBLuminanceSource source = new RGBLuminanceSource(q_width, q_height, rgb);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            rt = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }

}
