/*
 * Resource value built from a ResourceInfo and a path; its name, unique id and equality all come
 * from those two fields.
 */
package com.lanrovan.android.resource.resource;

import com.lanrovan.android.resource.model.ResourceInfo;

/**
 * 资源项，关键属性由 info 和 path 构成。
 */
public class ResourceItem implements Resource {

    private ResourceInfo info;

    private String path;

    @Override
    public String getName() {
        return info.getName();
    }

    /**
     * 资源访问路径
     *
     * @return path
     */
    public String getPath() {
        return path;
    }


    @Override
    public String uniqueId() {
        // Joins name, version, patch and path with no separator; e.g. name "a", version 1, patch 2
        // and path "/p" give "a12/p".
        return info.getName() + info.getVersion() + info.getPatch() + path;
    }

    public ResourceInfo getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ResourceItem))
            return false;

        ResourceItem other = (ResourceItem) o;

        // Both info and path must match, and hashCode mixes the same two fields, so equal items
        // always hash alike.
        if (!this.getInfo().equals(other.getInfo()))
            return false;

        return this.getPath().equals(other.getPath());

    }

    @Override
    public int hashCode() {
        return getInfo().hashCode() * 31 + getPath().hashCode();
    }
}
