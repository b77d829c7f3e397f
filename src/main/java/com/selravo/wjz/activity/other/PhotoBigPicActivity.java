/*
 * Full-screen viewer that loads one image from the "urlPic" intent extra into a zoomable PhotoView
 * and closes when the image is tapped. It creates no navigation bar, makes the system bars
 * translucent on API 19 and above, and uses a fade transition. Whenever it resumes, it pauses the
 * app's sensor listener and turns shake off.
 */
package com.selravo.wjz.activity.other;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.utils.ImageUtil;
import com.lanrovan.wjz.tool.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoBigPicActivity extends BaseSwipeBackActivity {
    @Bind(R.id.photoview_img)
    PhotoView photoviewImg;

    private String urlPic;
    private final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //>= API19（4.4）需要这两句代码
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        loadPic();
    }

    private void loadPic() {
        urlPic = this.getIntent().getStringExtra("urlPic");
        // A missing or empty URL leaves the view blank, but the tap listener is still attached, so
        // a tap still closes the screen.
        if (StringUtils.isNotEmpty(urlPic)) {
            ImageLoader.getInstance().displayImage(urlPic, photoviewImg, ImageUtil.defaultOptions());
        }

        photoviewImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.FADE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are switched off on every resume; nothing in this activity switches them back on.
        MyApplication.getInstance().pauseSensorListener();
        MyApplication.getInstance().setShakeEnabled(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_big_photo;
    }
}
