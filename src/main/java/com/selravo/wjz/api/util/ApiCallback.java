package com.selravo.wjz.api.util;

/**
 * Listener of an ApiTask. The same callback may be handed to several requests; count limits how
 * many of them are sent (ApiTask raises executeCount before each send).
 */
public abstract class ApiCallback<T> implements HttpListener<T> {
    private int count = Integer.MAX_VALUE;
    private int executeCount;
    private boolean record;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getExecuteCount() {
        return executeCount;
    }

    public void setExecuteCount(int executeCount) {
        this.executeCount = executeCount;
    }

    /**
     * A recorded request has its raw answer written to the live log.
     */
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
