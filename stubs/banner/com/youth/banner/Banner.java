// Stand-in for youth Banner (com.youth.banner, not served by any registry): a ViewPager of images shown
// through its ImageLoader, turning pages every delay time while it has more than one.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one page per image when start is called, made and filled by the ImageLoader (a bare
 * ImageView when none is set), and turns to the next page every delay time while there are two or
 * more pages; unlike the library, it draws no indicator or titles.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private int delayTime = 2000;
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // Past the last page this jumps back to page 0, so that turn scrolls back across
                // every page instead of looping on seamlessly as the library does.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /** Builds the pages from the images set so far and starts turning them. */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            final int position = i;
            page.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, delayTime);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager.getAdapter() != null) {
            removeCallbacks(autoPlay);
            postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
