// Stand-in for the WaxDim registry of the QQ open SDK package com.tencent.open.b (generated in the SDK's build, not
// served by any registry): registers the SDK classes of this package that the app has.
package com.tencent.open.b;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentOpenB_GeneratedWaxDim extends WaxDim {
    public SdkShare_ComTencentOpenB_GeneratedWaxDim() {
        super.init(0);
    }
}
