// Stand-in for the Baidu location SDK's BDLocation (com.baidu, not served by any registry).
// Only the failed fix exists here: no coordinates, no city, no address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeNetWorkException = 63;

    private int locType = TypeNetWorkException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public boolean hasAddr() {
        return addrStr != null;
    }
}
