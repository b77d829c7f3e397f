/*
 * Registers four classes of this package with the WaxDim base class, all sharing one WaxInfo that
 * carries the "sdk-share" name and a version string.
 */
package com.soltabex.share.util;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365ShareUtil_GeneratedWaxDim extends WaxDim {
    public SdkShare_ComLanrovan365ShareUtil_GeneratedWaxDim() {
        super.init(4);
        WaxInfo waxInfo;
        waxInfo = new WaxInfo("sdk-share", "1.1.10");
        registerWaxDim(com.soltabex.share.util.AuthInfoRegistry.class.getName(), waxInfo);
        registerWaxDim(com.soltabex.share.util.ShareUtil.class.getName(), waxInfo);
        registerWaxDim(com.soltabex.share.util.Md5Util.class.getName(), waxInfo);
        registerWaxDim(com.soltabex.share.util.AuthInfoParser.class.getName(), waxInfo);
    }
}
