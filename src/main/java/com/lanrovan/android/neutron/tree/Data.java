package com.lanrovan.android.neutron.tree;

public class Data {
    public final String source;
    /**
     * The wax (module) of the node: the host of its source URL, or the source itself for "app".
     */
    public final String key;
    public final String value;

    public Data(String source) {
        this.source = source;
        String host = source == null ? null : android.net.Uri.parse(source).getHost();
        this.key = host != null ? host : source;
        this.value = this.key;
    }

    @Override
    public String toString() {
        return "Data{" +
                "source='" + source + '\'' +
                '}';
    }
}
