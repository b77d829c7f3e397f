/*
 * Registers fourteen classes of this package, HttpUtils among them, with one shared WaxInfo naming
 * sdk-share; the constructor calls init first with that count, then registers each class by the
 * name getName returns.
 */
package com.tencent.open.utils;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenUtils_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenUtils_GeneratedWaxDim() {

        // 14 matches the registrations below, a through m plus HttpUtils; change both together.
        super.init(14);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(a.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
        super.registerWaxDim(d.class.getName(), waxInfo);
        super.registerWaxDim(e.class.getName(), waxInfo);
        super.registerWaxDim(f.class.getName(), waxInfo);
        super.registerWaxDim(HttpUtils.class.getName(), waxInfo);
        super.registerWaxDim(g.class.getName(), waxInfo);
        super.registerWaxDim(h.class.getName(), waxInfo);
        super.registerWaxDim(i.class.getName(), waxInfo);
        super.registerWaxDim(j.class.getName(), waxInfo);
        super.registerWaxDim(k.class.getName(), waxInfo);
        super.registerWaxDim(l.class.getName(), waxInfo);
        super.registerWaxDim(m.class.getName(), waxInfo);
    }

}
