/*
 * Content block of an IP location result: it pairs address_detail (a BaiduIpAddress with the city)
 * with a BaiduIpPoint, both exposed read-only.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class BaiduIpContent implements Serializable {
    private BaiduIpAddress address_detail;
    private BaiduIpPoint point;

    public BaiduIpAddress getAddress_detail() {
        return address_detail;
    }

    public BaiduIpPoint getPoint(){
        return point;
    }
}
