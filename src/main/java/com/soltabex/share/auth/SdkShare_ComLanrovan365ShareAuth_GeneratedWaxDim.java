/*
 * Registers nine share classes by name with the WaxDim base, all under one WaxInfo naming this
 * module.
 */
package com.soltabex.share.auth;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComLanrovan365ShareAuth_GeneratedWaxDim extends WaxDim {
    public SdkShare_ComLanrovan365ShareAuth_GeneratedWaxDim() {
        super.init(9);
        // The same WaxInfo instance is passed to every registration below.
        WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");
        super.registerWaxDim(ShareAuth.class.getName(), waxInfo);
        super.registerWaxDim(QqAuth.class.getName(), waxInfo);
        super.registerWaxDim(WeChatAuth.class.getName(), waxInfo);
        super.registerWaxDim(IAuth.class.getName(), waxInfo);
        super.registerWaxDim(QqShareAuth.class.getName(), waxInfo);
        super.registerWaxDim(QzoneShareAuth.class.getName(), waxInfo);
        super.registerWaxDim(WeiboShareAuth.class.getName(), waxInfo);
        super.registerWaxDim(WeChatMiniProgramShareAuth.class.getName(), waxInfo);
        super.registerWaxDim(WeChatShareAuth.class.getName(), waxInfo);
    }
}
