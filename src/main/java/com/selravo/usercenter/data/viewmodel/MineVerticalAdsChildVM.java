/*
 * Holds the observable fields for one vertical-ad entry, filled by applyModel from a
 * MineVerticalAdsListItemEntity and bound through the child vertical-ad layout.
 */
package com.selravo.usercenter.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.binding.ImageOptions;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.data.entity.MineVerticalAdsListItemEntity;

public class MineVerticalAdsChildVM extends BaseVerticalVM<MineVerticalAdsListItemEntity> {
    /**
     * Set from the entity's status in applyModel, and reset to 0 by MineVerticalAdsVM's binder
     * when the bubble image fails to load.
     */
    public ObservableField<Integer> bubbleStatus = new ObservableField<>();
    public ObservableField<Boolean> bubbleVisible = new ObservableField<>();
    public ObservableField<Integer> tipsType = new ObservableField<>();
    public ObservableField<Boolean> tipsVisible = new ObservableField<>();
    public ObservableField<String> clientName = new ObservableField<>();
    public ObservableField<String> bubblePicUrl = new ObservableField<>();
    public ObservableField<String> tips = new ObservableField<>();
    public ObservableField<String> link = new ObservableField<>();
    public ObservableField<Integer> skylineOrder = new ObservableField<>();
    public ObservableField<Integer> configId = new ObservableField<>();
    public ObservableField<ImageOptions> roundImageInfo = new ObservableField<>();

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_child_vetical_ad;
    }

    @Override
    public void applyModel(MineVerticalAdsListItemEntity entity) {
        // A null entity leaves every field unchanged.
        if (entity != null) {
            clientName.set(entity.getClientName());
            // The icon URL and the bubble URL both pass through BubbleUrlUtils.toFullUrl before
            // they are stored.
            roundImageInfo.set(
                    new ImageOptions.Builder()
                            .setCornerRadius(R.drawable.usercenter_icon_default)
                            .setUrl(BubbleUrlUtils.toFullUrl(entity.getIconUrl()))
                            .build()
            );
            bubblePicUrl.set(BubbleUrlUtils.toFullUrl(entity.getBubblePicUrl()));
            tips.set(entity.getTips());
            bubbleStatus.set(entity.getBubbleStatus());
            // The bubble is shown only when the status equals 1. MineVerticalAdsVM's applyModel
            // has already changed the status to 0 for bubbles that checkAndUpdateBubble says to
            // hide.
            bubbleVisible.set(entity.getBubbleStatus() == 1);
            tipsType.set(entity.getTipsType());
            tipsVisible.set(entity.isTipsVisible());
            link.set(entity.getLink());
            // Position assigned by MineVerticalAdsVM, counting from 1 across all groups.
            skylineOrder.set(entity.getSkylineOrder());
            configId.set(entity.getConfigId());
        }
    }

    @Override
    public void initView(View view, ItemVM entity) {

    }
}
