/*
 * Declares a manager over resources of type T that checks whether a resource is new, activates or
 * deactivates resources, commits and lists the latest ones; the mutating calls return a manager,
 * so calls can be chained.
 */
package com.lanrovan.android.resource.interfaces;

import com.lanrovan.android.resource.resource.IWaxResourceHolder;
import com.lanrovan.android.resource.resource.ResourceItem;

import java.util.List;

public interface IActiveWaxResourceManager<T extends ResourceItem> {

    boolean isNewResource(T resource);

    IActiveWaxResourceManager<T> activeIt(T resource);

    IActiveWaxResourceManager<T> deActiveIt(T resource);

    IWaxResourceHolder getWaxResourceHolder(String name);

    IActiveWaxResourceManager<T> commit();

    List<T> getLatestResources();


}
