/*
 * Maps names to subjects, with "APP" as a marker that points to the host app's subject.
 * lookupSubject first normalizes a raw name through WaxNameUtil.resolveWaxName and then resolves
 * the normalized name.
 */
package com.lanrovan.android.auth.model;

import com.lanrovan.android.auth.util.WaxNameUtil;

import java.util.HashMap;
import java.util.Map;

public class WaxToSubject {

    private Map<String, String> subjectMap = new HashMap<>();

    public WaxToSubject() {
    }

    public String lookupSubject(final String rawWaxName) {
        return resolveSubject(WaxNameUtil.resolveWaxName(rawWaxName));
    }

    /**
     * An unmapped name yields null. A name mapped to "APP" yields whatever is stored under
     * WaxNameUtil.getAppName(), which can itself be null.
     */
    public String resolveSubject(final String nakedWaxName) {

        String subject = subjectMap.get(nakedWaxName);

        // "APP" stands for the subject registered under the host app's name
        if ("APP".equals(subject)) {

            subject = subjectMap.get(WaxNameUtil.getAppName());
        }

        return subject;
    }

    public boolean isAppSubject(final String nakedWaxName) {

        // Checks the stored value directly, without the app-name redirection done by
        // resolveSubject.
        String subject = subjectMap.get(nakedWaxName);
        return ("APP".equals(subject));
    }

    public void putSubject(String waxName, String subject) {
        // A later call for the same name replaces the earlier subject.
        subjectMap.put(waxName, subject);
    }
}
