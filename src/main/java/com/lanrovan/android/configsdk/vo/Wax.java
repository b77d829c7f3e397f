/*
 * A wax entry that Gson fills from JSON; entries order by name, and a null name sorts as the empty
 * string, ahead of every other name.
 */
package com.lanrovan.android.configsdk.vo;

/**
 * A wax entry of wax-info.json; sorted by name.
 */
public class Wax implements Comparable<Wax> {
    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int compareTo(Wax other) {
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareTo(b);
    }
}
