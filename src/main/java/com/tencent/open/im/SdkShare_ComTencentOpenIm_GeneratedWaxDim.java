/*
 * Registers IM under a WaxInfo naming sdk-share; init receives 1, matching the single
 * registration, and @Keep asks code shrinkers to retain the class.
 */
package com.tencent.open.im;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenIm_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenIm_GeneratedWaxDim() {

        super.init(1);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(IM.class.getName(), waxInfo);
    }

}
