/*
 * Shows a guide image for following a WeChat public account, stretched to the full window width
 * with its height scaled to keep the drawable's aspect ratio.
 */
package com.selravo.wjz.activity;

import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;

public class BindWechatStrategyActivity extends BaseSwipeBackActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_wechat_strategy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        calculateImageViewDimens();
    }

    /**
     * Height is windowWidth times intrinsicHeight divided by intrinsicWidth. For example, a
     * 1080-pixel window and a 750×1500 drawable give 1080 × 1500 / 750 = 2160.
     */
    private void calculateImageViewDimens() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_strategy);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_bind_wechat_strategy);
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int originHeight = (windowWidth * drawable.getIntrinsicHeight());
        layoutParams.width = windowWidth;
        layoutParams.height = (int) (originHeight / (float)drawable.getIntrinsicWidth());
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navBar, int type) {
        super.updateNavigationBarStyle(navBar, type);
        navBar.setTitle("关注微信公众号");
        navBar.setLeftIcon(R.drawable.ic_back_black);
    }
}
