/*
 * Maps CustomCenterService's class name to wax "custom-center" 1.0.0, so getWaxInfo gives that
 * entry for that class and null for any other. @Keep keeps the class from being removed when the
 * build shrinks code.
 */
package com.lanrovan.android.customcentersdk;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class CustomCenter_ComLanrovanAndroidCustomcentersdk_GeneratedWaxDim extends WaxDim {
    public CustomCenter_ComLanrovanAndroidCustomcentersdk_GeneratedWaxDim() {
        // Sizes the map for the single entry registered below.
        super.init(1);
        WaxInfo info = new WaxInfo("custom-center", "1.0.0");
        registerWaxDim(CustomCenterService.class.getName(), info);
    }
}
