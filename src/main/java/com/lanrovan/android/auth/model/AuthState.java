/*
 * Stores key/value state entries per subject and answers which state a key has and whether it
 * counts as authorized or writable.
 */
package com.lanrovan.android.auth.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthState {

    /**
     * One list per subject; setStates replaces the whole list rather than merging entries.
     */
    private final Map<String, List<AuthStateBean>> statesBySubject = new HashMap<String, List<AuthStateBean>>();

    public List<AuthStateBean> getStates(String subject) {
        // Null when no list was ever set for the subject.
        return statesBySubject.get(subject);
    }

    public boolean hasState(String subject, String key) {
        // True for an empty key or subject too, because getState then reports "AUTH".
        return (!TextUtils.isEmpty(getState(subject, key)));
    }

    public static boolean isNonEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Example: with key "k" and subject "s", an unknown "s" gives "", a list with no entry keyed
     * "k" gives "", and otherwise the first matching entry's value is returned.
     */
    public String getState(String subject, String key) {
        // Without a key or a subject the default "AUTH" state is reported
        if (TextUtils.isEmpty(key)) {
            return "AUTH";
        }
        if (TextUtils.isEmpty(subject)) {
            return "AUTH";
        }
        List<AuthStateBean> states = getStates(subject);
        if (states == null) {
            return "";
        }
        for (AuthStateBean state : states) {
            if (state.getKey()== null) {
                continue;
            }
            if (state.getKey().equals(key)) {
                // Later duplicates of the same key are never reached, and a null value is returned
                // as is.
                return state.getValue();
            }
        }
        return "";
    }

    /**
     * The state of key under subject, which the dialogs show by: "AUTH", "AUTH_UPDATE", "AUTH_ADD".
     */
    public String resolveDialogTitle(String subject, String key) {
        return getState(subject, key);
    }

    public boolean isAuthorized(String subject, String key) {
        // True only when the state is exactly "AUTH", which includes any call with an empty key or
        // subject.
        return !isNotAuthType(getState(subject, key));
    }

    public static boolean isNotAuthType(String subject) {
        // The argument is compared as a state value; null and every other string count as not
        // "AUTH".
        return !("AUTH".equals(subject));
    }

    public static boolean isWritableState(String key) {
        // Only these two states are writable; "AUTH" itself is not.
        return ("AUTH_UPDATE".equals(key) || "AUTH_ADD".equals(key));
    }

    public void setStates(String subject, List<AuthStateBean> stateBeenList) {
        statesBySubject.put(subject, stateBeenList);
    }
}
