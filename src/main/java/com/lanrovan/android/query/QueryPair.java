package com.lanrovan.android.query;

/**
 * One name=value pair of a query string, before encoding.
 */
public class QueryPair {
    private final String name;
    private final String value;

    public QueryPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
