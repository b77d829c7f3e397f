package com.lanrovan.android.prismmonitorclient.net;

/**
 * A failed request as reported to the client.
 */
public class NetErrorBean {
    public String url;
    public String netState;
    public String responseInfo;
    public String responseInfoHash;
}
