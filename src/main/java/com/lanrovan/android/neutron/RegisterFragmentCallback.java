package com.lanrovan.android.neutron;

import android.support.v4.app.Fragment;

import com.lanrovan.android.neutron.router.IBundle;

/**
 * Builds the Fragment a routed request opens.
 */
public interface RegisterFragmentCallback {
    Fragment callback(IBundle iBundle);
}
