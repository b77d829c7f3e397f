/*
 * Holds the personal-info header values. applyModel copies the VIP flag, the clickability and the
 * accounting-streak text, using a fixed fallback sentence when the streak text is empty. A tap on
 * the streak is forwarded to windowListener when one is set.
 */
package com.selravo.usercenter.data.viewmodel;

import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import com.selravo.usercenter.R;
import com.selravo.usercenter.binding.ImageOptions;
import com.selravo.usercenter.data.entity.MinePersonalInfoEntitiy;

public class MinePersonalInfoVM extends BaseItemVM<MinePersonalInfoEntitiy> {

    public ObservableField<String>  daysOfStickingToAccounting;//已经坚持记账

    public ObservableField<String> userNickName;//用户昵称

    public ObservableField<ImageOptions> roundImageInfo;//圆头像

    public ObservableField<Boolean> clickAble;//是否可点击

    public ObservableField<Boolean> vipMember;//会员标记

    public MinePersonalInfoVM(){
        daysOfStickingToAccounting = new ObservableField<>();
        this.userNickName = new ObservableField<>();
        roundImageInfo = new ObservableField<>();
        clickAble = new ObservableField<>();
        vipMember = new ObservableField<>();
    }

    /**
     * Does nothing when no windowListener is attached.
     */
    public void onStickToAccountClick() {
        if (windowListener != null) {
            windowListener.onStickToAccountClick();
        }
    }

    @Override
    public void initView(View view, ItemVM vm) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_item_personal_info;
    }

    @Override
    public void applyModel(MinePersonalInfoEntitiy mMinePersonalInfoEntitiy) {
        // A null entity leaves every field as it was. userNickName and roundImageInfo are not
        // touched here.
        if (mMinePersonalInfoEntitiy != null) {
            vipMember.set(mMinePersonalInfoEntitiy.isVipMember());
            clickAble.set(mMinePersonalInfoEntitiy.isClickAble());
            // A null or empty streak text is replaced by a fixed encouragement sentence, so the
            // bound text is never empty after this call.
            daysOfStickingToAccounting.set(TextUtils.isEmpty(mMinePersonalInfoEntitiy.getDaysOfStickingToAccounting())?"每个巨大的改变，都从细小处开始":mMinePersonalInfoEntitiy.getDaysOfStickingToAccounting());
        }
    }
}
