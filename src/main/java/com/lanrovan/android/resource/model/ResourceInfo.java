/*
 * Holds three strings with getters only. equals and hashCode compare them null-safely, so
 * instances with the same values work alike as map keys.
 */
package com.lanrovan.android.resource.model;

/**
 * Name, version and patch of a resource package; equal when all three are.
 */
public class ResourceInfo {
    private String name;
    private String version;
    private String patch;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getPatch() {
        return patch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceInfo)) {
            return false;
        }
        ResourceInfo other = (ResourceInfo) o;
        return eq(name, other.name) && eq(version, other.version) && eq(patch, other.patch);
    }

    @Override
    public int hashCode() {
        // Each null counts as 0, e.g. name "a" alone gives (97 * 31 + 0) * 31 + 0 = 93217, the
        // same for every equal instance.
        return ((name == null ? 0 : name.hashCode()) * 31 + (version == null ? 0 : version.hashCode())) * 31
                + (patch == null ? 0 : patch.hashCode());
    }

    private static boolean eq(String a, String b) {
        // Two nulls are equal; null never equals a string.
        return a == null ? b == null : a.equals(b);
    }
}
