package com.lanrovan.android.neutron;

import com.lanrovan.android.neutron.router.IBundle;

/**
 * Calls a route's target; returns an Intent or Fragment to open, or null when the target answers
 * through the bundle's callback.
 */
public interface INeutronProxy {
    Object invoke(IBundle bundle);
}
