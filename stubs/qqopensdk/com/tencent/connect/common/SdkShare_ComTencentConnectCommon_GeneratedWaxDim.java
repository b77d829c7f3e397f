// Stand-in for the WaxDim registry of the QQ open SDK package com.tencent.connect.common (generated in the SDK's build, not
// served by any registry): registers the SDK classes of this package that the app has.
package com.tencent.connect.common;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentConnectCommon_GeneratedWaxDim extends WaxDim {
    public SdkShare_ComTencentConnectCommon_GeneratedWaxDim() {
        super.init(0);
    }
}
