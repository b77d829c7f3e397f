/*
 * Shows the four guide images in a swipeable pager with a circle indicator, and stores a
 * guide_no_first preference as soon as it opens. Each page is an inflated image layout loaded
 * through Universal Image Loader from a drawable resource id. Selecting the last page makes the
 * continue button visible, and tapping it starts RecommendActivity and finishes this screen.
 */
package com.selravo.wjz.activity.launch;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.ui.view.CirclePageIndicator;
import com.selravo.wjz.ui.view.CustomViewPager;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 新用户安装启动时显示的引导页
 */
public class GuideActivity extends BaseActivity {

    /**
     * Page order and page count both come from this array; getCount, the offscreen limit and the
     * last-page check all read its length.
     */
    private int[] images = new int[]{
            R.drawable.guidance_page_1,
            R.drawable.guidance_page_2,
            R.drawable.guidance_page_3,
            R.drawable.guidance_page_4};

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.FADE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // The flag is written on entry, before the user reaches the last page, so leaving early
        // still stores it.
        preferenceHelper.putValue("guide_no_first", Boolean.valueOf(true));
        CustomViewPager viewPaper = (CustomViewPager) findViewById(R.id.guide_viewPager);

        // The offscreen limit set next equals the page count, so all four pages stay instantiated
        // and swiping does not normally reach destroyItem.
        viewPaper.setAdapter(new ImagePagerAdapter());
        // 设置预加载
        viewPaper.setOffscreenPageLimit(images.length);
        viewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only index 3, the last of the four, shows the button; every other page uses
                // INVISIBLE, so the button keeps its space in the layout.
                if (position == images.length - 1) {
                    findViewById(R.id.btn_to_mainview).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_to_mainview).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);
        pageIndicator.setViewPager(viewPaper);
        ((TextView) findViewById(R.id.btn_to_mainview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes the guide, so going back from the recommend screen does not
                // return here.
                IntentHelper.startActivity(GuideActivity.this, RecommendActivity.class);
                finish();
            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getCount() {

            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The view returned by instantiateItem is itself the page key, so comparing it with
            // equals is enough.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and pages are rebuilt from the array when needed.
            return null;
        }

        public View createPageView(ViewGroup parent, int position) {
            View view;
            int colorResId = images[position];

            // The page is inflated with attachToRoot false and then added to the container below,
            // so the container holds the same view that destroyItem later removes.
            view = (FrameLayout) getLayoutInflater().inflate(R.layout.item_pager_image, parent, false);
            ImageView slideTitleImageView = (ImageView) view.findViewById(R.id.iv_view_pager_img);

            String imageUri = "drawable://" + colorResId;
            ImageLoader.getInstance().displayImage(imageUri, slideTitleImageView);
            parent.addView(view);
            return view;
        }
    }
}
