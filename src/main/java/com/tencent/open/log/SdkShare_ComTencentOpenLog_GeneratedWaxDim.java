/*
 * Registers ten classes of this package, SLog, TraceLevel, Tracer and seven single-letter ones,
 * each under the same WaxInfo naming sdk-share, after calling init with that count.
 */
package com.tencent.open.log;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenLog_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentOpenLog_GeneratedWaxDim() {

        // 10 here equals the registerWaxDim calls below; keep both in step when the list changes.
        super.init(10);

        // One WaxInfo reference serves all ten calls.
        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(a.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
        super.registerWaxDim(d.class.getName(), waxInfo);
        super.registerWaxDim(e.class.getName(), waxInfo);
        super.registerWaxDim(SLog.class.getName(), waxInfo);
        super.registerWaxDim(f.class.getName(), waxInfo);
        super.registerWaxDim(g.class.getName(), waxInfo);
        super.registerWaxDim(TraceLevel.class.getName(), waxInfo);
        super.registerWaxDim(Tracer.class.getName(), waxInfo);
    }

}
