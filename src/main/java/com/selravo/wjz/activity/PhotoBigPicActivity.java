/*
 * Shows a single image full screen in a zoomable PhotoView. onCreate makes the status and
 * navigation bars translucent on API 19 and above, then loadPic reads an image URL from a string
 * extra of the intent and hands it to Universal Image Loader with the shared display options. A
 * tap listener built from this activity is attached whether or not a URL was given.
 */
package com.selravo.wjz.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.BitmapUtils;
import com.lanrovan.wjz.tool.StringUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图查看
 *
 */
public class PhotoBigPicActivity extends BaseActivity {
    @Bind(R.id.photoview_img)
    PhotoView photoviewImg;

    private String urlPic;
    //状态栏资源名
    private final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags exist from API 19, so older devices keep
        // their normal bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        loadPic();
    }

    private int getInternalDimensionSize(String key) {
        int result = 0;
        // The name is looked up among the platform's own dimension resources; an id of 0 means no
        // such resource, and the method then returns 0.
        int resourceId = getResources().getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void loadPic() {
        urlPic = getIntent().getStringExtra("");
        // With an empty or missing URL nothing is loaded and the view stays blank, but the tap
        // listener is still set.
        if (StringUtils.isNotEmpty(urlPic)) {
            ImageLoader.getInstance().displayImage(urlPic,photoviewImg, BitmapUtils.getDisplayOptions());
        }

        photoviewImg.setOnViewTapListener(new PhotoBigPicTapListener(this));
    }

    private void setStateBar(){
        int statusBarHeight = getInternalDimensionSize(STATUS_BAR_HEIGHT_RES_NAME);
        View statusBarView = new View(this);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        lp2.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp2);
        statusBarView.setBackgroundColor(Color.BLACK);
        // The black view is added straight to the window's decor view at the top, with the status
        // bar's height.
        FrameLayout decorViewGroup = (FrameLayout) getWindow().getDecorView();
        decorViewGroup.addView(statusBarView);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.FADE;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }
}
