/*
 * Registers six classes of this package, AuthActivity and UiError among them, under one shared
 * WaxInfo naming sdk-share.
 */
package com.tencent.tauth;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.vo.WaxInfo;
import com.lanrovan.android.configsdk.waxdim.WaxDim;

@Keep
public class SdkShare_ComTencentTauth_GeneratedWaxDim extends WaxDim {

    public SdkShare_ComTencentTauth_GeneratedWaxDim() {

        // 6 equals the registerWaxDim calls below; init is called before any of them.
        super.init(6);

        final WaxInfo waxInfo = new WaxInfo("sdk-share", "1.1.10");

        super.registerWaxDim(AuthActivity.class.getName(), waxInfo);
        super.registerWaxDim(DefaultUiListener.class.getName(), waxInfo);
        super.registerWaxDim(IRequestListener.class.getName(), waxInfo);
        super.registerWaxDim(IUiListener.class.getName(), waxInfo);
        super.registerWaxDim(Tencent.class.getName(), waxInfo);
        super.registerWaxDim(UiError.class.getName(), waxInfo);
    }

}
