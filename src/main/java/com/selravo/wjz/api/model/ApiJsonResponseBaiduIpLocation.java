/*
 * Wraps an IP location result: a content block with address and point, and an int status code that
 * starts at -1 until it is filled.
 */
package com.selravo.wjz.api.model;

/**
 * 百度ip地址定位
 */
public class ApiJsonResponseBaiduIpLocation {
    private BaiduIpContent content;
    private int status = -1;

    public BaiduIpContent getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
