/*
 * Declares a collector that returns a list of built-in resource holders.
 */
package com.lanrovan.android.resource.interfaces;

import com.lanrovan.android.resource.resource.IWaxResourceHolder;

import java.util.List;

public interface IBuiltInWaxResourceCollector {
    List<IWaxResourceHolder> collect();
}
