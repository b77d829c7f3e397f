/*
 * Fills three fixed ad slots from the first three list items, each with text, link, id, icon and
 * an optional bubble image. applyModel runs each item through setBubbleStatus, which consults
 * BubbleTipManager and may rewrite the item's bubble status before it is copied into the slot's
 * observables. initView then starts a Glide download for each slot that has a bubble URL. A failed
 * download hides that slot's bubble and removes its BubbleTipManager entry. The click methods send
 * the slot's values to windowListener and then ask it to mark that slot's bubble read.
 */
package com.selravo.usercenter.data.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selravo.usercenter.R;
import com.selravo.usercenter.bubble.BubbleTipManager;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.data.entity.MineHorizontalAdsListItemEntity;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.List;

/**
 * 我的页 - 广告位入口
 */

public class MineHorizontalAdsVM extends BaseItemVM<List<MineHorizontalAdsListItemEntity>> {

    /**
     * Fields for slot 1. Slots 2 and 3 below repeat the same set for the second and third list
     * items.
     */
    public ObservableField<String> iconUrl1;
    public ObservableField<String> text1;
    public ObservableField<String> linkUrl1;

    public ObservableField<Integer> configId1;

    /**
     * Bubble image URL, status and visibility for slot 1. Visibility is true only when the status
     * is 1, and both are reset when the image fails to load.
     */
    public ObservableField<String> bubblePicUrl1;
    public ObservableField<Integer> bubbleStatus1;
    public ObservableBoolean bubbleVisible1;

    public ObservableField<String> iconUrl2;
    public ObservableField<String> text2;
    public ObservableField<String> linkUrl2;
    public ObservableField<Integer> configId2;
    public ObservableField<String> bubblePicUrl2;
    public ObservableField<Integer> bubbleStatus2;
    public ObservableBoolean bubbleVisible2;

    public ObservableField<String> iconUrl3;
    public ObservableField<String> text3;
    public ObservableField<String> linkUrl3;
    public ObservableField<Integer> configId3;
    public ObservableField<String> bubblePicUrl3;
    public ObservableField<Integer> bubbleStatus3;
    public ObservableBoolean bubbleVisible3;

    /**
     * Used for the BubbleTipManager check and for Glide requests.
     */
    private Context mContext;

    public MineHorizontalAdsVM(Context context) {
        this.iconUrl1 = new ObservableField<>();
        this.text1 = new ObservableField<>();
        this.linkUrl1 = new ObservableField<>();
        this.configId1 = new ObservableField<>();
        this.bubblePicUrl1 = new ObservableField<>();
        this.bubbleStatus1 = new ObservableField<>();
        this.bubbleVisible1 = new ObservableBoolean();
        this.iconUrl2 = new ObservableField<>();
        this.text2 = new ObservableField<>();
        this.linkUrl2 = new ObservableField<>();
        this.configId2 = new ObservableField<>();
        this.bubblePicUrl2 = new ObservableField<>();
        this.bubbleStatus2 = new ObservableField<>();
        this.bubbleVisible2 = new ObservableBoolean();
        this.iconUrl3 = new ObservableField<>();
        this.text3 = new ObservableField<>();
        this.linkUrl3 = new ObservableField<>();
        this.configId3 = new ObservableField<>();
        this.bubblePicUrl3 = new ObservableField<>();
        this.bubbleStatus3 = new ObservableField<>();
        this.bubbleVisible3 = new ObservableBoolean();
        this.mContext = context;
    }

    /**
     * Each click method reports first and then marks its own bubble read. The last argument to
     * onClick is the slot number, from 1 to 3.
     */
    public void click1() {
        if (windowListener != null) {
            windowListener.onClick(1, configId1.get(), linkUrl1.get(), text1.get(), 1);
            windowListener.setBubbleRead(text1.get(), bubblePicUrl1.get(), bubbleStatus1, bubbleVisible1);
        }
    }

    public void click2() {
        if (windowListener != null) {
            windowListener.onClick(1, configId2.get(), linkUrl2.get(), text2.get(), 2);
            windowListener.setBubbleRead(text2.get(), bubblePicUrl2.get(), bubbleStatus2, bubbleVisible2);
        }
    }

    public void click3() {
        if (windowListener != null) {
            windowListener.onClick(1, configId3.get(), linkUrl3.get(), text3.get(), 3);
            windowListener.setBubbleRead(text3.get(), bubblePicUrl3.get(), bubbleStatus3, bubbleVisible3);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_horizontal_ads;
    }

    @Override
    public void applyModel(List<MineHorizontalAdsListItemEntity> data) {
        // Fewer than three items updates nothing at all, so a two-item list keeps whatever the
        // slots held before. Items past the third are ignored.
        if (data == null || data.size() < 3) return;

        MineHorizontalAdsListItemEntity ad1 = data.get(0);
        MineHorizontalAdsListItemEntity ad2 = data.get(1);
        MineHorizontalAdsListItemEntity ad3 = data.get(2);
        // A null item skips only its own slot; the other two are still filled.
        if (ad1 != null) {
            iconUrl1.set(BubbleUrlUtils.toFullUrl(ad1.getIconUrl()));
            text1.set(ad1.getText());
            linkUrl1.set(ad1.getLinkUrl());
            configId1.set(ad1.getConfigId());

            // Called before the bubble fields are read, because it may rewrite the item's status
            // in place.
            setBubbleStatus(ad1);
            bubblePicUrl1.set(BubbleUrlUtils.toFullUrl(ad1.getBubblePicUrl()));
            bubbleStatus1.set(ad1.getBubbleStatus());
            // For example, status 1 with the check returning false stays 1 and shows the bubble.
            // With true it becomes 0 and hides it.
            bubbleVisible1.set(ad1.getBubbleStatus() == 1 ? true : false);
        }

        if (ad2 != null) {
            iconUrl2.set(BubbleUrlUtils.toFullUrl(ad2.getIconUrl()));
            text2.set(ad2.getText());
            linkUrl2.set(ad2.getLinkUrl());
            configId2.set(ad2.getConfigId());

            setBubbleStatus(ad2);
            bubblePicUrl2.set(BubbleUrlUtils.toFullUrl(ad2.getBubblePicUrl()));
            bubbleStatus2.set(ad2.getBubbleStatus());
            bubbleVisible2.set(ad2.getBubbleStatus() == 1 ? true : false);
        }

        if (ad3 != null) {
            iconUrl3.set(BubbleUrlUtils.toFullUrl(ad3.getIconUrl()));
            text3.set(ad3.getText());
            linkUrl3.set(ad3.getLinkUrl());
            configId3.set(ad3.getConfigId());

            setBubbleStatus(ad3);
            bubblePicUrl3.set(BubbleUrlUtils.toFullUrl(ad3.getBubblePicUrl()));
            bubbleStatus3.set(ad3.getBubbleStatus());
            bubbleVisible3.set(ad3.getBubbleStatus() == 1 ? true : false);
        }
    }

    private void setBubbleStatus(MineHorizontalAdsListItemEntity data) {
        // The key parts are the ad text and the raw bubble URL, and the status is passed
        // unchanged. The return value only matters when the status is 1.
        boolean showBubbleTips = BubbleTipManager.getInstance().checkAndUpdateBubble(mContext, data.getText(), data.getBubblePicUrl(), data.getBubbleStatus());
        if (data.getBubbleStatus() == 1) {
            data.setBubbleStatus(showBubbleTips ? 0 : 1);
        }
    }

    @Override
    public void initView(View view, ItemVM vm) {
        // Bubble values come from the vm argument, not from this instance, so vm has to be a
        // MineHorizontalAdsVM that has already had applyModel run on it.
        if (view == null || vm == null || !(vm instanceof MineHorizontalAdsVM)) return;

        MineHorizontalAdsVM mineHorizontalAdsVM = (MineHorizontalAdsVM) vm;
        ImageView ivBubble1 = (ImageView) view.findViewById(R.id.iv_bubble_1);
        ImageView ivBubble2 = (ImageView) view.findViewById(R.id.iv_bubble_2);
        ImageView ivBubble3 = (ImageView) view.findViewById(R.id.iv_bubble_3);

        // Each slot loads on its own; a missing view or an empty URL skips only that slot.
        loadBubblePic(ivBubble1, mineHorizontalAdsVM.bubblePicUrl1.get(), mineHorizontalAdsVM.bubbleStatus1, mineHorizontalAdsVM.bubbleVisible1, mineHorizontalAdsVM.text1.get());
        loadBubblePic(ivBubble2, mineHorizontalAdsVM.bubblePicUrl2.get(), mineHorizontalAdsVM.bubbleStatus2, mineHorizontalAdsVM.bubbleVisible2, mineHorizontalAdsVM.text2.get());
        loadBubblePic(ivBubble3, mineHorizontalAdsVM.bubblePicUrl3.get(), mineHorizontalAdsVM.bubbleStatus3, mineHorizontalAdsVM.bubbleVisible3, mineHorizontalAdsVM.text3.get());
    }

    /**
     * bubbleStatus and bubbleVisible are the slot's own observables. tips is the slot text, which
     * is used with the URL to name the BubbleTipManager entry to remove.
     */
    private void loadBubblePic(ImageView imageView, final String bubblePicUrl, ObservableField<Integer> bubbleStatus, ObservableBoolean bubbleVisible, String tips) {
        if (imageView != null && !TextUtils.isEmpty(bubblePicUrl)) {
            Glide.with(mContext)
                    .load(bubblePicUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String bubbleUrl, Target<GlideDrawable> target, boolean isFirstResource) {
                            LoggerManager.withTag("用户中心").i("图片加载失败-->%s", bubblePicUrl);
                            // On failure the slot's status goes to 0 and its bubble hides through
                            // the bound observables. Then the entry keyed by this text and URL is
                            // removed.
                            bubbleStatus.set(0);
                            bubbleVisible.set(false);
                            BubbleTipManager.getInstance().removeBubble(BubbleTipManager.getInstance().buildBubbleKey(tips, bubblePicUrl));

                            // Returning false leaves the target's failure handling to Glide.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String bubbleUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide set the image into the view.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }
}
