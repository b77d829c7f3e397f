package com.selravo.wjz.http.request;

/**
 * Declares no fields; it is sent as the body of getConstList.
 */
public class ConstListRequest {
}
