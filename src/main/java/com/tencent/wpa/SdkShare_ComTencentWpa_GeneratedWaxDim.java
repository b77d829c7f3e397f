/*
 * Registers this package's one class under the sdk-share WaxInfo, with init given a count of one
 * to match.
 */
package com.tencent.wpa;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentWpa_GeneratedWaxDim extends WaxDim  {
    public SdkShare_ComTencentWpa_GeneratedWaxDim() {
        super.init(1);
        WaxInfo info = new WaxInfo("sdk-share","1.1.7");
        registerWaxDim(WPA.class.getName(),info);
    }
}
