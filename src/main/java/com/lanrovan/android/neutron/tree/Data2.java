package com.lanrovan.android.neutron.tree;

public class Data2 {
    public final String source;

    public Data2(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "Data{" +
                "source='" + source + '\'' +
                '}';
    }
}
