/*
 * Registers MiniApp under a WaxInfo naming sdk-share, after passing init the matching count of 1;
 * @Keep asks code shrinkers to retain this class.
 */
package com.tencent.open.miniapp;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenMiniapp_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenMiniapp_GeneratedWaxDim() {

        super.init(1);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(MiniApp.class.getName(), waxInfo);
    }

}
