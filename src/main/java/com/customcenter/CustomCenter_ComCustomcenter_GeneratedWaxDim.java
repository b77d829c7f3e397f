package com.customcenter;

import android.support.annotation.Keep;

import com.lanrovan.android.configsdk.waxdim.WaxDim;

/**
 * WaxDim descriptor of the custom-center package com.customcenter, which holds no class of the app's build.
 */
@Keep
public class CustomCenter_ComCustomcenter_GeneratedWaxDim extends WaxDim {
    public CustomCenter_ComCustomcenter_GeneratedWaxDim() {
        super.init(0);
    }
}
