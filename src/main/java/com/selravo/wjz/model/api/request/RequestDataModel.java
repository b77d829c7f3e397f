package com.selravo.wjz.model.api.request;

/**
 * State of one ApiTask request: path, record id, attempt step, JSON payload, signing and method.
 */
public class RequestDataModel<T> {
    public long id;
    public int step;
    public String key;
    public String json;
    public boolean sign;
    /** ApiTask.DEFAULT_REQUEST_TYPE (1) is GET; any other value posts. */
    public int requestType;
}
