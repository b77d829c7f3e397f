/*
 * Holds a named place with coordinates; lat and lng default to 0.0, which is itself a valid point,
 * not a sign that the value is absent.
 */
package com.selravo.wjz.model.api;

/**
 * A place used for bills.
 */
public class HpPoi {
    private String poi;
    private String address;
    private double lat;
    private double lng;

    public String getPoi() {
        return poi;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
