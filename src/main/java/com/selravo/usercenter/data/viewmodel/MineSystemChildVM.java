/*
 * Holds one row of the Mine page system list. applyModel copies name, tips, link, id and bubble
 * data from the entity, and builds the row's image options from the icon URL and a drawable chosen
 * by client name. Bubble visibility follows the entity's status directly, with no BubbleTipManager
 * check. initView does nothing.
 */
package com.selravo.usercenter.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.binding.ImageOptions;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.data.entity.MineSystemListItemEntity;

public class MineSystemChildVM extends BaseItemVM<MineSystemListItemEntity> {

    /**
     * Raw bubble status from the entity; bubbleVisible is true only when this is 1.
     */
    public ObservableField<Integer> bubbleStatus;

    public ObservableField<Boolean> bubbleVisible; // 判断气泡是否为显示状态

    public ObservableField<Integer> tipsType;

    public ObservableField<Boolean> tipsVisible; // tips是否显示

    public ObservableField<String> clientName;

    public ObservableField<String> bubblePicUrl;

    public ObservableField<String> tips;

    public ObservableField<ImageOptions> roundImageInfo;

    public ObservableField<String> link;

    public ObservableField<Integer> configId;

    @Override
    public void initView(View view, ItemVM vm) {

    }

    public MineSystemChildVM() {
        bubbleStatus = new ObservableField<>();
        bubbleVisible = new ObservableField<>();
        tipsType = new ObservableField<>();
        tipsVisible = new ObservableField<>();
        clientName = new ObservableField<>();
        bubblePicUrl = new ObservableField<>();
        tips = new ObservableField<>();
        roundImageInfo = new ObservableField<>();
        link = new ObservableField<>();
        configId = new ObservableField<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_child_system;
    }

    @Override
    public void applyModel(MineSystemListItemEntity data) {
        // A null entity leaves the row unchanged.
        if (data != null) {
            clientName.set(data.getClientName());
            bubblePicUrl.set(BubbleUrlUtils.toFullUrl(data.getBubblePicUrl()));
            tips.set(data.getTips());
            // Reads clientName, which is set two lines above, so that assignment has to stay
            // first. The icon URL also goes through toFullUrl here.
            roundImageInfo.set((new ImageOptions.Builder().setCornerRadius(generateDefalutImg(clientName.get())).setUrl(BubbleUrlUtils.toFullUrl(data.getIconUrl()))).build());
            tipsVisible.set(data.isTipsVisible());
            tipsType.set(data.getTipsType());
            bubbleStatus.set(data.getBubbleStatus());
            // Unlike the ad view models, the status is not checked against BubbleTipManager, so
            // status 1 always shows the bubble.
            bubbleVisible.set(data.getBubbleStatus() == 1 ? true : false);
            link.set(data.getLink());
            configId.set(data.getConfigId());
        }
    }

    /**
     * Picks an icon by exact client name. Unknown names and "设置" both get the default icon. A null
     * name also gets the default icon.
     */
    private int generateDefalutImg(String clientName) {
        int imgId = R.drawable.usercenter_icon_default;
        // Switching on a null String throws NullPointerException, so null is mapped to an empty
        // string, which falls through to the default branch.
        switch (clientName == null ? "" : clientName) {
            case "设置":
                imgId = R.drawable.usercenter_icon_default;
                break;
            // Matching uses String equality, so a name with surrounding spaces takes the default
            // branch.
            case "记账提醒":
                imgId = R.drawable.usercenter_icon_notice;
                break;
            case "推荐给好友":
                imgId = R.drawable.usercenter_icon_share;
                break;
            case "帮助与反馈":
                imgId = R.drawable.usercenter_icon_feedback;
                break;
            default:
                imgId = R.drawable.usercenter_icon_default;
                break;

        }

        return imgId;
    }
}
