/*
 * Contract for an object that pairs a resource item with its local file marker and reports whether
 * it is ready.
 */
package com.lanrovan.android.resource.resource;

import com.lanrovan.android.resource.ResourceMarker;

public interface IWaxResourceHolder {

    /**
     * @return 获取资源
     */
    ResourceItem resource();


    /**
     * @return 获取本地资源文件
     */
    ResourceMarker localFile();

    /**
     * @return 获取资源是否准备好了
     */
    boolean isReady();
}
