/*
 * Holds two token strings fixed at construction; toString joins them as two key=value pairs
 * separated by a semicolon.
 */
package com.lanrovan.android.middleware.ex.model;

public class AuthTokens {
    private String kdToken;
    private String kdrToken;

    public AuthTokens(String kdToken, String kdrToken) {
        this.kdToken = kdToken;
        this.kdrToken = kdrToken;
    }

    @Override
    public String toString() {
        return "kdtoken=" + kdToken + ";kdrToken=" + kdrToken;
    }
}
