/*
 * Declares a policy for resources of type T that handles one resource with a callback, applies
 * several at once, and exposes an active-resource manager.
 */
package com.lanrovan.android.resource.interfaces;

import com.lanrovan.android.resource.ICallback;
import com.lanrovan.android.resource.resource.ResourceItem;

public interface IResourcePolicy<T extends ResourceItem> {
    void onResource(T resource, ICallback<Object> onBatchCommitCallback);

    void apply(T... resource) throws Exception;

    IActiveWaxResourceManager<ResourceItem> getActiveResourceManager();
}
