/*
 * Registers thirty-six classes of this package, from DeviceInfo and StatService to many
 * single-letter ones, against one WaxInfo naming sdk-share. The constructor first passes that
 * count to init, then calls registerWaxDim once per class with the name from getName, in the
 * listed order.
 */
package com.tencent.stat;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentStat_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentStat_GeneratedWaxDim() {

        // 36 equals the registrations below; a class added to or dropped from the list needs this
        // number changed with it.
        super.init(36);

        // A single WaxInfo reference is passed to all thirty-six calls rather than one per class.
        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(DeviceInfo.class.getName(), waxInfo);
        super.registerWaxDim(EasyActivity.class.getName(), waxInfo);
        super.registerWaxDim(EasyListActivity.class.getName(), waxInfo);
        // a_2 is registered under its name as it stands, between EasyListActivity and
        // MtaSDkException.
        super.registerWaxDim(a_2.class.getName(), waxInfo);
        super.registerWaxDim(MtaSDkException.class.getName(), waxInfo);
        super.registerWaxDim(NetworkMonitor.class.getName(), waxInfo);
        super.registerWaxDim(StatAppMonitor.class.getName(), waxInfo);
        super.registerWaxDim(b.class.getName(), waxInfo);
        super.registerWaxDim(StatConfig.class.getName(), waxInfo);
        super.registerWaxDim(c.class.getName(), waxInfo);
        super.registerWaxDim(e.class.getName(), waxInfo);
        super.registerWaxDim(f.class.getName(), waxInfo);
        super.registerWaxDim(d.class.getName(), waxInfo);
        super.registerWaxDim(StatGameUser.class.getName(), waxInfo);
        super.registerWaxDim(StatMid.class.getName(), waxInfo);
        super.registerWaxDim(StatNativeCrashReport.class.getName(), waxInfo);
        super.registerWaxDim(StatReportStrategy.class.getName(), waxInfo);
        super.registerWaxDim(g.class.getName(), waxInfo);
        super.registerWaxDim(h.class.getName(), waxInfo);
        super.registerWaxDim(i.class.getName(), waxInfo);
        super.registerWaxDim(j.class.getName(), waxInfo);
        super.registerWaxDim(l.class.getName(), waxInfo);
        super.registerWaxDim(m.class.getName(), waxInfo);
        // The list is not alphabetical: k follows m here, and n comes last after x.
        super.registerWaxDim(k.class.getName(), waxInfo);
        super.registerWaxDim(StatService.class.getName(), waxInfo);
        super.registerWaxDim(o.class.getName(), waxInfo);
        super.registerWaxDim(p.class.getName(), waxInfo);
        super.registerWaxDim(q.class.getName(), waxInfo);
        super.registerWaxDim(r.class.getName(), waxInfo);
        super.registerWaxDim(s.class.getName(), waxInfo);
        super.registerWaxDim(t.class.getName(), waxInfo);
        super.registerWaxDim(u.class.getName(), waxInfo);
        super.registerWaxDim(v.class.getName(), waxInfo);
        super.registerWaxDim(w.class.getName(), waxInfo);
        super.registerWaxDim(x.class.getName(), waxInfo);
        super.registerWaxDim(n.class.getName(), waxInfo);
    }

}
