/*
 * Shows a single horizontal ad entry built from the first list element. Taps on the rl_content
 * view go to windowListener with the ad's id, link and text, framed by the fixed arguments 1 and
 * 1.
 */
package com.selravo.usercenter.data.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.bubble.BubbleUrlUtils;
import com.selravo.usercenter.data.entity.MineHorizontalAdsListItemEntity;

import java.util.List;

/**
 * 我的页 - 广告位入口
 */

public class MineHorizontalAdVM extends BaseItemVM<List<MineHorizontalAdsListItemEntity>> {

    public ObservableField<String> iconUrl;
    public ObservableField<String> text;
    public ObservableField<String> linkUrl;

    public ObservableField<Integer> configId;

    public MineHorizontalAdVM() {
        this.iconUrl = new ObservableField<>();
        this.text = new ObservableField<>();
        this.linkUrl = new ObservableField<>();
        this.configId = new ObservableField<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_horizontal_ad;
    }

    @Override
    public void applyModel(List<MineHorizontalAdsListItemEntity> data) {
        // A null or empty list, or a null first item, leaves the fields unchanged. Items after the
        // first are ignored.
        if (data != null && data.size() > 0 && data.get(0) != null) {
            iconUrl.set(BubbleUrlUtils.toFullUrl(data.get(0).getIconUrl()));
            text.set(data.get(0).getText());
            linkUrl.set(data.get(0).getLinkUrl());
            configId.set(data.get(0).getConfigId());
        }
    }

    @Override
    public void initView(View view, ItemVM vm) {
        // vm is not used; the listener calls this instance's onAdClick.
        if (view == null) return;

        view.findViewById(R.id.rl_content).setOnClickListener((v) -> onAdClick());
    }

    public void onAdClick() {
        if (windowListener != null) {
            // Values are read at tap time, so a later applyModel is reflected without rebinding
            // the view.
            windowListener.onClick(1, configId.get(), linkUrl.get(), text.get(),  1);
        }
    }
}
