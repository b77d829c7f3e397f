package com.selravo.wjz.activity.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.basicres.base.Base;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: decodes the camera preview, or a picture chosen from the gallery, and returns
 * the code's text as extra "result" (RESULT_OK). A picture without a code returns an empty text.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA_PERMISSION = 9;
    private static final int REQUEST_PICK_PICTURE = 2;
    private static final int MAX_PICTURE_SIDE = 1024;

    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    @Override
    protected int getContentView() {
        return R.layout.activity_capture;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.RIGHT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        findViewById(R.id.tv_zxing_capture_choose_pic).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PICTURE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceHolder != null) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        stopCamera();
    }

    private void startCamera() {
        if (camera != null) {
            return;
        }
        if (!checkPermission(Manifest.permission.CAMERA)) {
            requestSystemPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            stopCamera();
            showToast(getString(R.string.capture_camera_error));
        }
    }

    private void stopCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (surfaceHolder != null) {
                    startCamera();
                }
            } else {
                showToast(getString(R.string.capture_no_camera_permission));
                finish();
            }
        }
    }

    /**
     * Each preview frame is decoded off the main thread; without a code the next frame is asked
     * for.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decodeHandler.post(() -> {
            final String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false));
            mainHandler.post(() -> {
                if (text != null) {
                    deliver(text);
                } else if (camera == frameCamera) {
                    camera.setOneShotPreviewCallback(this);
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showLoadingView(false);
            decodeHandler.post(() -> {
                String text = decodePicture(data);
                mainHandler.post(() -> {
                    hideLoadingView(true);
                    deliver(text == null ? "" : text);
                });
            });
        }
    }

    private String decodePicture(Intent data) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        } catch (Exception e) {
            return null;
        }
    }

    private String decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void deliver(String text) {
        Intent intent = new Intent();
        intent.putExtra("result", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
