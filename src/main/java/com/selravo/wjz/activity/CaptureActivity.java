/*
 * Runs a camera QR-code scanning screen, with a second path that decodes a picked image. onCreate
 * finds the views and starts the scan-line animation. Each onResume builds a fresh CameraManager
 * and either uses the existing preview surface or waits for surfaceCreated. Both paths go through
 * the camera permission check before initCamera opens the driver, creates the CaptureHandler and
 * computes the crop rectangle. A decoded result reaches handleDecode, which returns the text and
 * crop size to the caller and finishes. isHasSurface and mSurfaceHolder are shared by the surface
 * callbacks and the lifecycle methods.
 */
package com.selravo.wjz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.Result;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.scanner.camera.CameraManager;
import com.selravo.wjz.scanner.decode.BeepManager;
import com.selravo.wjz.scanner.decode.CaptureHandler;
import com.selravo.wjz.scanner.decode.InactivityTimer;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.QrCodeUtils;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 扫描相机界面
 */
public final class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Set on the first surfaceCreated and cleared in surfaceDestroyed. onResume reads it to decide
	 * between opening the camera at once and registering for the surface callback.
	 */
	private boolean isHasSurface = false;

	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;

	/**
	 * Request code passed to the permission request and matched again in
	 * onRequestPermissionsResult.
	 */
	private final int REQUEST_CAMERA_PERMISSION = 9;

	/**
	 * 跳到图库的返回码
	 */
	public static final int OPEN_MAP_DEPOT = 2;

	private CameraManager cameraManager;

	private CaptureHandler handler;

	private RelativeLayout scanContainer;
	private RelativeLayout scanCropView;
	private ImageView scanLine;

	private TextView tv_choose_pic;
	@Bind(R.id.common_toolbar)
	Toolbar mToolBar;

	private SurfaceView scanPreview = null;

	/**
	 * Crop area in camera-resolution pixels, filled by initCrop. It stays null until the camera
	 * has opened, yet handleDecode and getCropRect read it.
	 */
	private Rect mCropRect = null;

    private SurfaceHolder mSurfaceHolder;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The keep-screen-on flag is added before super.onCreate, so the window has it before the
		// content view is set up.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		initdata();
	}

	/**
	 * checkCamarePermission(检测相机权限)
	 */
	private void checkCamarePermission() {
		// If permission is missing, the outcome arrives in onRequestPermissionsResult, which
		// either calls initCamera or finishes the screen.
		if (PermissionUtils.hasCameraPermission(this)) {
			initCamera();
		} else {
			PermissionUtils.requestCameraPermission(this, REQUEST_CAMERA_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CAMERA_PERMISSION:
			// Only the first grant result is checked. An empty permissions array, as from a
			// cancelled request, counts as a denial and closes the activity.
			if (permissions.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initCamera();
			} else {
				showToast("没有授予相机权限！！！");
				finish();
			}
			break;
		}
	}

	/**
	 * initCamera(初始化相机)
	 */
	private void initCamera() {
		// Precondition: surfaceCreated or onResume must already have stored a holder.
		if (mSurfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A late second surface callback after the driver is open returns here, so the camera is
		// not reopened.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(mSurfaceHolder);
			// onResume and onPause both null the handler, so each resume builds one new handler
			// here.
			if (handler == null) {
				// 解码模式
				handler = new CaptureHandler(this, cameraManager, 768);
			}
			// initCrop runs only after openDriver because it reads the camera resolution.
			initCrop();
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	@Override
	protected void onPause() {
		// The handler is stopped and dropped before the camera driver is closed, so a later
		// initCamera starts from a fresh handler.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		beepManager.close();
		cameraManager.closeDriver();
		// When no surface was ever created, onResume registered this activity as a callback. It is
		// removed here so a late surfaceCreated does not open the camera while paused.
		if (!isHasSurface) {
			scanPreview.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The timer is paused in onPause and only shut down here, when the activity is destroyed.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 扫描成功，处理反馈信息
	 */
	public void handleDecode(Result obj, Bundle bundle) {
		// Needs mCropRect to be set and bundle to be non-null. It returns RESULT_OK with the text
		// and the crop size, then closes the screen.
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		Intent intent = new Intent();
		// The result carries the crop size in camera pixels next to the decoded text.
		bundle.putInt("width", mCropRect.width());
		bundle.putInt("height", mCropRect.height());
		bundle.putString("result", obj.getText());
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	private void initCrop() {
		// The camera resolution's y becomes the width and x becomes the height, swapping the axes
		// before scaling.
		int cameraWidth = cameraManager.getCameraResolution().y;
		int cameraHeight = cameraManager.getCameraResolution().x;

		int[] location = new int[2];
		scanCropView.getLocationInWindow(location);

		int cropLeft = location[0];
		// The status bar height is subtracted from the window y, so the top is measured below the
		// status bar.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = scanCropView.getWidth();
		int cropHeight = scanCropView.getHeight();

		// 获取布局中扫描框的位置信息
		int captureContainerWidth = scanContainer.getWidth();
		int captureContainerHeight = scanContainer.getHeight();

		// Each layout coordinate is scaled by camera size over container size. For example,
		// cropLeft 100, cameraWidth 1080 and container width 720 give x = 100*1080/720 = 150.
		// Multiplying first keeps precision, the integer division truncates, and a container width
		// of 0 throws ArithmeticException.
		int x = cropLeft * cameraWidth / captureContainerWidth;
		int y = cropTop * cameraHeight / captureContainerHeight;

		int width = cropWidth * cameraWidth / captureContainerWidth;
		int height = cropHeight * cameraHeight / captureContainerHeight;

		mCropRect = new Rect(x, y, x + width, y + height);
	}

	/**
	 * Reads the internal status_bar_height dimen id by reflection and converts it to pixels. Any
	 * exception is printed and 0 is returned, so the crop top is then left unadjusted.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged; it is still stored and passed on to the permission check.
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only the first surfaceCreated after a destroy triggers the permission check and camera
		// start.
		if (!isHasSurface) {
			isHasSurface = true;
			mSurfaceHolder = holder;
			checkCamarePermission();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for a new surfaceCreated instead of
		// reusing the holder.
		isHasSurface = false;
	}

	public Rect getCropRect() {
		return mCropRect;
	}

	/**
	 * displayFrameworkBugMessageAndExit(异常提示框)
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CaptureActivity.this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("Camera error");
		builder.setPositiveButton("OK", new CameraErrorOkListener(this));
		builder.setOnCancelListener(new CameraErrorCancelListener(this));
		builder.show();
	}

	/**
	 * 解析相册里面的二维码图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. The loading view is shown before the picked image is decoded
		// asynchronously.
		String photoPath = null;
		if (resultCode == Activity.RESULT_OK) {
			showLoadingView(true);
			switch (requestCode) {
			case OPEN_MAP_DEPOT:
				photoPath = getImagePath(data);
				break;

			}
			com.selravo.wjz.common.Log.debug("选择图片返回路径:", photoPath);
			QrCodeUtils compressor = new QrCodeUtils();
			// The decoded result or failure is delivered to PickedImageCallback, not returned
			// here.
			compressor.decodeQrCodeAsync(photoPath, 500, new PickedImageCallback(this));
		}

	}

	/**
	 * Queries the MediaStore DATA column for the returned Uri and reads the first row. The finally
	 * block closes the cursor even if reading the column throws.
	 */
	private String getImagePath(Intent data) {
		ContentResolver resolver = getContentResolver();
		String[] projection = { MediaStore.Images.Media.DATA };
		Uri uri = data.getData();
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		try {
			int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(index);
		} finally {
			cursor.close();
		}
	}

	private void initdata() {
		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);

		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		tv_choose_pic = (TextView) findViewById(R.id.tv_zxing_capture_choose_pic);
		tv_choose_pic.setOnClickListener(new PickPictureClickListener(this));
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);

		// Moves the scan line from the top of its parent down to 90% of the parent's height. It
		// takes 4.5 s per pass, and repeat count -1 with RESTART makes it jump back to the top and
		// run without end.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(4500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(animation);
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Posts restart_preview to the handler after the delay. The request is dropped when no handler
	 * exists, as after onPause.
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new CameraManager is built on every resume because onPause closed the previous driver.
		cameraManager = new CameraManager(getApplication());
		handler = null;
		// If the surface survived the pause, the camera is opened now. Otherwise surfaceCreated
		// starts it once the surface appears.
		if (isHasSurface) {
			mSurfaceHolder = scanPreview.getHolder();
			checkCamarePermission();
		} else {
			scanPreview.getHolder().addCallback(this);
		}
		inactivityTimer.onResume();
	}

	@Override
	protected Base.TransitionMode getOverridePendingTransitionMode() {
		return Base.TransitionMode.RIGHT;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_capture;
	}

	@Override
	protected boolean isApplyButterKnife() {
		return true;
	}

	@Override
	protected boolean isApplyEventBus() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	public void updateNavigationBarStyle(INavigationBar navigationBar, int refreshAttr) {
		// The title is set on the ButterKnife-bound toolbar, so binding must have run before this
		// is called.
		navigationBar.setLeftIcon(R.drawable.ic_back_white);
		mToolBar.setTitle("扫一扫");
	}
}
