package com.lanrovan.android.logsdk.model;

/**
 * One stored log line.
 */
public class LogItem {
    public long id;
    public long time;
    public String content;
}
