package com.lanrovan.android.trinityinit;

import com.lanrovan.android.trinitymanage.TrinityManager;
import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * Starts the SDK platform on the host context; SdkManager.init must have run.
 */
public class TrinityInitializer {

    public static void init() {
        TrinityManager.getInstance().init(SdkManager.getInstance().getContext());
    }
}
