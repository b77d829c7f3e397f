package com.lanrovan.android.resource.resource;

public interface Resource {
    /**
     * 获取资源的名字
     *
     * @return 名字
     */
    String getName();

    /**
     * 唯一标示符，可以通过此标示符来判断这个资源是否是同一个资源。
     * @return ID
     */
    String uniqueId();
}
