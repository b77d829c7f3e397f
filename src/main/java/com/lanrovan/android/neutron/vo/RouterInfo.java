/*
 * A mutable record for one route. Its source field is the key RouterConfig stores it under, and
 * the remaining fields are read back per source.
 */
package com.lanrovan.android.neutron.vo;

public class RouterInfo {
    public String source;
    public String target;
    public String sourceType;
    public String targetType;
    public boolean needLogin;
    public boolean needAuth;
    public String authType;
    public String authAction;
    public String waxName;
}
