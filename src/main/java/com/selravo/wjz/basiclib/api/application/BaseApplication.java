/*
 * Application delegate that passes its six constructor arguments unchanged to
 * WCTinkerApplicationLike and adds no behavior of its own.
 */
package com.selravo.wjz.basiclib.api.application;

import android.app.Application;
import android.content.Intent;

import com.lanrovan.android.hotpatch.WCTinkerApplicationLike;

public class BaseApplication extends WCTinkerApplicationLike {
    public BaseApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applyStartTime, long applyVersion, Intent resultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applyStartTime, applyVersion, resultIntent);
    }
}
