package com.lanrovan.android.prismclient.dao;

/**
 * A stored record's summary line.
 */
public class Meta {
    public int id;
    public String meta;
}
