package com.lanrovan.android.kumquatpaysdk;

import com.lanrovan.lib.common.sdk.SdkManager;

/**
 * Set-up of the installment-pay SDK.
 */
public class KumquatPayConfig {
    private static volatile boolean loggingEnabled;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * The SDK runs on the host's context and user; SdkManager.init must come first.
     */
    public static void validateConfig() {
        if (SdkManager.getInstance().getContext() == null || SdkManager.getInstance().getExtractor() == null) {
            throw new IllegalStateException("KumquatPay: SdkManager.init must run before the pay SDK is used");
        }
    }
}
