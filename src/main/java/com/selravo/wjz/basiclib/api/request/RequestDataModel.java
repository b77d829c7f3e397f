package com.selravo.wjz.basiclib.api.request;

/**
 * State of one ApiTask request: path, record id, attempt step, signing and method.
 */
public class RequestDataModel<T> {
    public long id;
    public int step;
    public String key;
    public boolean sign;
    /** ApiTask.defaultRequestType (1) is GET; any other value posts. */
    public int requestType;
}
