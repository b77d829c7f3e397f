/*
 * Holds one type name and two flags, all set by the constructor; PrismConfig.findByType matches
 * records by the type field.
 */
package com.lanrovan.android.prismclient.config;

/**
 * One collected data type of a namespace.
 */
public class MonitorBean {
    public String type;
    public boolean onlyWifi;
    public boolean isUploadPayload;

    public MonitorBean(String type, boolean onlyWifi, boolean isUploadPayload) {
        this.type = type;
        this.onlyWifi = onlyWifi;
        this.isUploadPayload = isUploadPayload;
    }
}
