/*
 * Supplies static data-binding adapters. Two map a boolean to a view's visibility, and one turns a
 * list of banners into a running image carousel. Banner images load through Glide from absolute
 * URLs. A tap goes through onBannerClick to the static pagerChildClickListener, which callers
 * register beforehand, and each page selection sends an exposure event to SkyLineTracker. The
 * listener and the auto-play flag are static, so every bound view shares them.
 */
package com.selravo.buyadvice.databinding;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingMethod;
import android.databinding.InverseBindingMethods;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.wjz.basiclib.api.network.ApiUrls;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@InverseBindingMethods(value = {
        @InverseBindingMethod(type = View.class, attribute = "visible", method = "getVisible"),
})
public class ViewBindingAdapters {
    private static boolean autoPlayEnabled;


    public final static String TAG = "ViewBindingAdapters";

    public static void setAutoPlayEnabled(boolean autoPlayEnabled) {
        ViewBindingAdapters.autoPlayEnabled = autoPlayEnabled;
    }

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visibleBool) {
        // False removes the view from layout with GONE instead of only hiding it.
        view.setVisibility(visibleBool ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("invisible")
    public static void setInvisible(View view, boolean invisibleBool) {
        // True shows the view and false makes it INVISIBLE, which keeps its space in the layout.
        view.setVisibility(invisibleBool ? View.VISIBLE : View.INVISIBLE);
    }

    @BindingAdapter("banner_datalist") //自定义参数名
    public static void bindBannerList(Banner banner, List<TopResponse.Banner> banners) {
        // If either argument is null, binding ends without touching the banner.
        if (banner == null || banners == null) {
            return;
        }
        List<String> bannerPictUrls = new ArrayList<>();
        // Keeps the order, so carousel image i matches banners entry i; the click and page
        // handlers rely on this when they index banners by position.
        for (TopResponse.Banner b : banners) {
            bannerPictUrls.add(toAbsoluteUrl(b.getPictUrl()));
        }
        // Chains the carousel setup: pages switch every 3000 ms, images load through the loader
        // below, taps go to onBannerClick, and start() begins cycling once all options are set.
        banner.setImages(bannerPictUrls)



                .setDelayTime(3000)

                .setImageLoader(new ImageLoader() {

                    @Override
                    public void displayImage(Context context, Object imageUrl, ImageView imageView) {
                        loadImage(context, imageUrl, imageView);

                    }

                    public void loadImage(Context context, Object imageUrl, ImageView imageView) {
                        // The loader receives the entries of bannerPictUrls, so the cast to String
                        // holds.
                        String image = (String) imageUrl;// 图片地址

                        com.bumptech.glide.Glide.with(context).load(image).into(imageView);

                    }

                    @Override
                    public ImageView createImageView(Context context) {

                        return new ImageView(context);

                    }
                })

                .setOnBannerListener(position -> {
                    onBannerClick(banners, position);
                })
                .start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LoggerManager.withTag(TAG).i("选中第%d个图片", position);
                // Guards the index before reading banners, because the carousel position is used
                // directly.
                if (position >= 0 && position < banners.size()) {
                    if (banners.get(position) != null) {
                        // Any exception while building or sending the tracking event is caught, so
                        // selecting a page never fails because of tracking.
                        try {

                            // Sends the banner's link URL and id with the banner-show event. The
                            // parameter and event names come from the current point-name object,
                            // cast to BuyAdviceServiceSkyLinePointName.
                            SkyLineTracker.create(SkyLinePointType.BUYADVICE)
                                    .addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTargetUrl(), banners.get(position).getLinkUrl())
                                    .addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getTaskId(), banners.get(position).getId())
                                    .trackEvent(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveHomeBannerShow());

                        } catch (Exception e) {

                        }
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private static void onBannerClick(List banners, int position) {
        LoggerManager.withTag(TAG).i("点击第%d个图片", position);
        // Ignores out-of-range positions, and does nothing for a null entry or when no listener is
        // registered.
        if (position >= 0 && position < banners.size()) {
            TopResponse.Banner banner = (TopResponse.Banner) banners.get(position);
            if (pagerChildClickListener != null && banner != null) {
                pagerChildClickListener.onPagerChildClick(banner);
            }
        }
    }


    public interface OnPagerChildClickListener {
        void onPagerChildClick(TopResponse.Banner banner);
    }


    // Shared by all bound banners, so the last listener set receives every tap.
    public static OnPagerChildClickListener pagerChildClickListener;

    public static void setPagerChildClickListener(OnPagerChildClickListener pagerChildClickListener) {
        ViewBindingAdapters.pagerChildClickListener = pagerChildClickListener;
    }

    // Leaves http or https URLs as they are and treats anything else as a path under
    // ApiUrls.photoUrl; for example, "img/a.jpg" becomes photoUrl + "img/a.jpg".
    private static String toAbsoluteUrl(String imgUrl) {
        if (URLUtil.isNetworkUrl(imgUrl)) {
            return imgUrl;
        } else {
            return ApiUrls.photoUrl + imgUrl;
        }
    }
}
