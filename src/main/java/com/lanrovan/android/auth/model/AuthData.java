/*
 * Auth request parameters passed between screens as JSON. Every string field starts as "" and both
 * flags start as false. When Gson parses JSON that leaves a field out, the value set by the
 * no-argument constructor stays in place.
 */
package com.lanrovan.android.auth.model;

import com.google.gson.Gson;

public class AuthData {
    public   String appId      = "";
    public   String userId     = "";
    public   String redirectUri= "";
    public   String authType   = "";
    public boolean needAgreement = false;
    public boolean forceAuth   = false;
    public   String dialogTitle = "";
    public   String dialogMessage= "";
    public String dialogButton = "";
    /**
     * Dialog layout, e.g. "floated-bottom".
     */
    public String type = "";

    public AuthData() {
    }

    @Override
    public String toString() {
        return toJson();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
