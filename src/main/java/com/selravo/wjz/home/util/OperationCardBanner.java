/*
 * Shows operation cards as an auto-scrolling image banner. bind stores the rendered callback,
 * hides the logo when its URL is empty and configures the pager and adapter, then calls
 * operateCardRendered only when reportRendered is set. Each page is a full-width image whose
 * height is 0.387 of the screen width. Tapping a page sends two tracking reports with a derived
 * order number, then opens the card's link through the shared static openUrl. startAutoScroll and
 * stopAutoScroll act only after setupPager has stored the pager, and release undoes the static
 * context stored there.
 */
package com.selravo.wjz.home.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.home.base.IOperateRendered;
import com.selravo.wjz.home.entity.data.pagercard.PagerCardResObj;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.ui.view.AutoCirclePageIndicator;
import com.selravo.wjz.ui.view.AutoViewPager;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OperationCardBanner extends OperationCardBase {
	
    public void bind(final Context context, String encryptLogoUrl, final ImageView logoView, final AutoCirclePageIndicator indicator, final AutoViewPager viewPager,final android.databinding.ObservableArrayList<PagerCardResObj> data, final long taskId, IOperateRendered rendered, boolean reportRendered) {
        setRendered(rendered);
        updateLogoVisibility(encryptLogoUrl,logoView);
        setupPager(context,indicator, viewPager, data,taskId);
        if (this.rendered != null && reportRendered) {
            this.rendered.operateCardRendered(taskId);
        }
    }

    private void setRendered(IOperateRendered rendered) {
        this.rendered = rendered;
    }

    private void setupPager(final Context context, final AutoCirclePageIndicator indicator, final AutoViewPager viewPager, final android.databinding.ObservableArrayList<PagerCardResObj> data, final long taskId) {
        // Stored statically so that openUrl can navigate without a context argument, until release.
        OperationCardBase.appContext = context;
        adapter = new CardPagerAdapter(context,taskId);
        adapter.setData(data);
        this.viewPager = viewPager;
        // Swaps in a fixed-duration scroller so that page turns use the 200 passed here instead of
        // the default animation time.
        setScrollerDuration(context,viewPager,200);
        // Automatic paging is turned on only with four or more items; fewer items leave the banner
        // still.
        viewPager.setAuto(data.size() >= 4);
        viewPager.setInterceptAndMeasureChild(false);
        // This works only because this.viewPager was assigned just above; startAutoScroll does
        // nothing while that field is null.
        startAutoScroll();
        resizePager(context, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(indicator);
        // A limit equal to the item count keeps every page instantiated, so swiping never rebuilds
        // images.
        viewPager.setOffscreenPageLimit(data.size());
        indicator.setViewPager(viewPager);
        indicator.setAuto(true);
    }

    /**
     * Lets go of the context bind stored for openUrl once its screen is destroyed; openUrl then falls
     * back to the application context.
     */
    public void release(Context context) {
        // The check is by identity, so a call from a screen whose context was already replaced by
        // a later bind leaves that newer context in place.
        if (OperationCardBase.appContext == context) {
            OperationCardBase.appContext = null;
        }
    }

    public void startAutoScroll() {
        if (viewPager != null) {
            viewPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    private void updateLogoVisibility(String encryptLogoUrl, ImageView logoView) {
        if (StringUtil.isEmpty(encryptLogoUrl)) {
            logoView.setVisibility(View.GONE);
        }else {
            logoView.setVisibility(View.VISIBLE);
        }
    }

    private void resizePager(Context context,AutoViewPager viewPager) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // This is skipped when the pager has no layout params yet; otherwise they must be
        // RelativeLayout params or the cast fails. A 1080 px screen gives a 1080 by 417 pager
        // (1080 × 0.387 = 417.96, truncated).
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.height = (int) (layoutParams.width * 0.387);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    private AutoViewPager viewPager;
    private CardPagerAdapter adapter;

    private class CardPagerAdapter extends PagerAdapter {

        private List<PagerCardResObj> items;

        private Context context;

        private long taskId;

        public CardPagerAdapter(Context context,long taskId) {
            this.context = context;
            this.taskId = taskId;
        }

        public void setData(List<PagerCardResObj> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A null entry still gets a page loaded from absoluteUrl of an empty path, and its
            // click does nothing because onItemClick returns early.
            final PagerCardResObj data = items.get(position);

            int width = ScreenUtils.getScreenWidth(context);
            ImageView img = createBannerImage(container.getContext(), width, 0.387);

            ImageLoader.getInstance().displayImage(absoluteUrl(data == null ? "" : data.getImg_url()), img, ImageUtil.resOptions(R.drawable.iv_card_banner_holder));
            img.setOnClickListener(view -> onItemClick(data, position, view));

            // The image itself is the page key: isViewFromObject matches it by equals and
            // destroyItem removes it.
            container.addView(img);

            return img;
        }
        /**
         * Reports the tap to PointTracker and as a SkyLineManager event, both with the same order
         * number and absolute image URL, then opens the link.
         */
        private void onItemClick(PagerCardResObj obj,int position,View v){
            if (obj == null) return;
            int orderNum = toOrderNum(position);
            PointTracker.reportArticleClick("Home_OperationCard_DetailClick", taskId, obj.getLink_url(), absoluteUrl(obj.getImg_url()), orderNum, null);
            SkyLineManager.getInstance()
                    .put("wjz_task_id", taskId)
                    .put("wjz_cardarea_type", 3)
                    .put("wjz_target_url", obj.getLink_url())
                    .put("wjz_img_url", absoluteUrl(obj.getImg_url()))
                    .put("wjz_order_num", orderNum)
                    .put("wjz_article_title","")
                    .sendEvent("wjz_home_card_operation_click");
            openUrl(obj.getLink_url());
        }
            /**
             * 将页面位置换算为展示顺序号：
             * 第0页对应倒数第二项，最后一页对应第1项，其余位置即为顺序号
             */
            private int toOrderNum(int position){
                // With 5 pages, position 0 reports 3, position 4 reports 1, and positions 1 to 3
                // report themselves.
                if (position == 0)
                    return getCount() - 2;
                else if (position == getCount() - 1)
                    return 1;
                else
                    return position;
            }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {

            // The default result keeps existing pages in place when notifyDataSetChanged runs, so
            // a changed list does not rebuild pages already shown.
            return super.getItemPosition(object);
        }
        @Override
        public int getCount() {
            // With no data set yet the count is zero pages, so instantiateItem is not reached
            // before setData.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }
    }

    @NonNull
    private ImageView createBannerImage(Context context,int screenWidth,double ratio) {
        ImageView img = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = screenWidth;
        params.height = (int) (screenWidth * ratio);
        img.setLayoutParams(params);
        // FIT_XY stretches the image to fill the exact box, ignoring its own aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

}
