/*
 * Registers eleven classes of this package, a through k, under one shared WaxInfo naming
 * sdk-share, after passing that count to init.
 */
package com.tencent.stat.a;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentStatA_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentStatA_GeneratedWaxDim() {

        // 11 equals the registerWaxDim calls below; keep the two in step.
        super.init(11);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(a.class.getName(), waxInfo);
        // c is listed before b; the calls run in the listed order, not the alphabet's.
        super.registerWaxDim(c.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(d.class.getName(), waxInfo);
        super.registerWaxDim(e.class.getName(), waxInfo);
        super.registerWaxDim(f.class.getName(), waxInfo);
        super.registerWaxDim(g.class.getName(), waxInfo);
        super.registerWaxDim(h.class.getName(), waxInfo);
        super.registerWaxDim(i.class.getName(), waxInfo);
        super.registerWaxDim(j.class.getName(), waxInfo);
        super.registerWaxDim(k.class.getName(), waxInfo);
    }

}
