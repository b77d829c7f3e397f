/*
 * Registers the three classes a, b and c of this package under one shared WaxInfo naming
 * sdk-share, after passing init a count equal to those registrations.
 */
package com.tencent.open.c;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenC_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenC_GeneratedWaxDim() {

        super.init(3);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(a.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
    }

}
