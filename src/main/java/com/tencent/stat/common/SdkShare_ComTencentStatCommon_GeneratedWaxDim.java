/*
 * Registers eighteen classes of this package, StatConstants, StatLogger and sixteen single-letter
 * ones, under one shared WaxInfo naming sdk-share. The constructor passes that count to init
 * before any registration.
 */
package com.tencent.stat.common;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentStatCommon_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentStatCommon_GeneratedWaxDim() {

        // 18 equals the registerWaxDim calls below, a through p plus the two named classes; change
        // both together.
        super.init(18);

        // The same WaxInfo reference goes to every call.
        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        // The listing starts at b, with a third and g placed after j.
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
        super.registerWaxDim(a.class.getName(), waxInfo);
        super.registerWaxDim(d.class.getName(), waxInfo);
        super.registerWaxDim(e.class.getName(), waxInfo);
        super.registerWaxDim(f.class.getName(), waxInfo);
        super.registerWaxDim(h.class.getName(), waxInfo);
        super.registerWaxDim(i.class.getName(), waxInfo);
        super.registerWaxDim(j.class.getName(), waxInfo);
        super.registerWaxDim(g.class.getName(), waxInfo);
        super.registerWaxDim(m.class.getName(), waxInfo);
        super.registerWaxDim(l.class.getName(), waxInfo);
        super.registerWaxDim(n.class.getName(), waxInfo);
        super.registerWaxDim(o.class.getName(), waxInfo);
        super.registerWaxDim(k.class.getName(), waxInfo);
        super.registerWaxDim(StatConstants.class.getName(), waxInfo);
        super.registerWaxDim(StatLogger.class.getName(), waxInfo);
        super.registerWaxDim(p.class.getName(), waxInfo);
    }

}
