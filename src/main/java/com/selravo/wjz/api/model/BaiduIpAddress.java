/*
 * Carries the city of an IP location address, exposed read-only.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class BaiduIpAddress implements Serializable{
    private String city;

    public String getCity(){
        return city;
    }
}
