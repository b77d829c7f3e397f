package com.lanrovan.android.prismclient.dao;

/**
 * A stored record's body: the file it was written to and its size in bytes.
 */
public class Payload {
    public int id;
    public String meta;
    public String payload;
    public long size;
}
