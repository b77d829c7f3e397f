package com.lanrovan.android.prismclient.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A report namespace: where its reports go, what it collects and its size limits.
 */
public class ConfigBean {
    public String namespace;
    public String url;
    /**
     * Records per report.
     */
    public int maxItem = 50;
    /**
     * Payload bytes per report, in KB.
     */
    public int maxBody = 512;
    /**
     * Mobile-data quota per 24 hours, in KB.
     */
    public int maxFlow = 2048;
    public List<MonitorBean> monitorList = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public long getMaxBody4Byte() {
        return maxBody * 1024L;
    }

    public long getMaxFlow4Byte() {
        return maxFlow * 1024L;
    }
}
