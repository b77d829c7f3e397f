/*
 * Two public fields, the user id and a code, which callers set directly with no accessors.
 */
package com.selravo.wjz.model.api.request;

/**
 * Parameters of /user/finance_auth.
 */
public class ReqGetLanrovanAuthInfo {
    public long uid;
    public String code;
}
