package com.lanrovan.android.SDKManager.sdk;

/**
 * An SDK's registered initializer.
 */
public interface ISdkInit {
}
