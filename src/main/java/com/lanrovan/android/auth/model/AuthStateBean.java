/*
 * One key/value auth state entry; both fields start null, and AuthState.getState skips entries
 * whose key is null.
 */
package com.lanrovan.android.auth.model;

public class AuthStateBean {
    private String key;
    private String value;

    public AuthStateBean() {

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
