/*
 * Registers five classes of this package, JniInterface and SecureJsInterface among them, under one
 * shared WaxInfo naming sdk-share.
 */
package com.tencent.open.web.security;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenWebSecurity_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenWebSecurity_GeneratedWaxDim() {

        // 5 equals the registerWaxDim calls that follow; the list mixes a, b and c with the two
        // named classes.
        super.init(5);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(a.class.getName(), waxInfo);
        super.registerWaxDim(JniInterface.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(SecureJsInterface.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
    }

}
