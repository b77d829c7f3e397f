/*
 * Registers the four share activities under one WaxInfo naming this SDK module and its version;
 * the count passed to init matches the four registerWaxDim calls that follow.
 */
package com.soltabex.share.activity;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

/**
 * 此类为wax自动生成类，用于注册组件的信息
 * */
@Keep
public class SdkShare_ComLanrovan365ShareActivity_GeneratedWaxDim extends WaxDim{
    public SdkShare_ComLanrovan365ShareActivity_GeneratedWaxDim(){
        super.init(4);
        WaxInfo waxInfo = new WaxInfo("sdk-share","1.1.10");
        registerWaxDim(ChooseShareActivity.class.getName(), waxInfo);
        registerWaxDim(WBAuthActivity.class.getName(), waxInfo);
        registerWaxDim(WBShareActivity.class.getName(), waxInfo);
        registerWaxDim(WXBaseActivity.class.getName(), waxInfo);
    }
}
