// Stand-in for the WaxDim registry of the QQ open SDK package com.tencent.connect.auth (generated in the SDK's build, not
// served by any registry): registers the SDK classes of this package that the app has.
package com.tencent.connect.auth;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentConnectAuth_GeneratedWaxDim extends WaxDim {
    public SdkShare_ComTencentConnectAuth_GeneratedWaxDim() {
        super.init(1);
        WaxInfo info = new WaxInfo("sdk-share", "1.1.10");
        registerWaxDim(QQToken.class.getName(), info);
    }
}
