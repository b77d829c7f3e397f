/*
 * Wraps an AuthResult as a ShareAuthInfo by copying its auth fields, adds a status string, and
 * serialises everything into one JSON string.
 */
package com.soltabex.share.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.soltabex.share.AuthResult;

public class ShareAuthInfo extends AuthResult {
    private String status;

    /**
     * Six fields are copied from authResult; channel is not among them, so toJson writes this
     * object's own channel value rather than authResult's.
     */
    public ShareAuthInfo(AuthResult authResult) {
        setAuthType(authResult.getAuthType());
        setExpiresTime(authResult.getExpiresTime());
        setNickName(authResult.getNickName());
        setRefreshToken(authResult.getRefreshToken());
        setSourceAccount(authResult.getSourceAccount());
        setToken(authResult.getToken());
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("refreshToken", getRefreshToken());
            json.put("sourceAccount", getSourceAccount());
            json.put("nickName", getNickName());
            json.put("expiresTime", getExpiresTime());
            json.put("authType", getAuthType());
            json.put("channel", getChannel());
            // status stays null until setStatus is called, and JSONObject.put with a null value
            // removes the key, so status is then absent from the output.
            json.put("status", status);
        } catch (JSONException e) {
        }
        // If a put throws, the exception is swallowed and the string holds only the keys written
        // before it.
        return json.toString();
    }
}
