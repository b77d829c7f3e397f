/*
 * Loads, decrypts and caches two data sets: lists of authorization states grouped by key, and a
 * flat key-to-subject string table. Each getter reads its source only while its cached field is
 * null. It passes the text through EncryptUtils.decryptAes with EncryptUtils.defaultValue and then
 * parses the JSON. A failed read or parse yields null, so the next call tries again. Subjects fall
 * back to a bundled asset when the file gives nothing, and setAuthorizations replaces the cached
 * states directly. Each method first fetches the shared JaCoCo probe array and marks the branches
 * it takes.
 */
package com.lanrovan.android.auth;

import com.lanrovan.android.auth.model.AuthState;
import com.lanrovan.android.auth.model.AuthStateBean;
import com.lanrovan.android.auth.model.WaxToSubject;
import com.lanrovan.android.auth.util.EncryptUtils;
import com.lanrovan.android.auth.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthConfigManager {
    private static transient boolean[] $jacocoData;
    /**
     * Built in the static initializer, so getInstance never returns null and all callers share one
     * pair of caches.
     */
    private static AuthConfigManager instance;
    AuthState authorizations;
    WaxToSubject waxSubjects;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        instance = new AuthConfigManager();
        $jacocoInit[62] = true;
    }

    private AuthConfigManager() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    public static AuthConfigManager getInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        AuthConfigManager authConfigManager = instance;
        $jacocoInit[1] = true;
        return authConfigManager;
    }

    /**
     * Reads the file at FileUtils.getAuthStatesPath only while the cache is null. A null parse
     * result leaves the cache null, so each later call reads and parses the file again until one
     * succeeds.
     */
    public AuthState getAuthorizations() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.authorizations == null) {
            $jacocoInit[3] = true;
            this.authorizations = parseAuthorizations(FileUtils.readFileAtPath(FileUtils.getAuthStatesPath()));
            $jacocoInit[4] = true;
        } else {
            $jacocoInit[2] = true;
        }
        $jacocoInit[5] = true;
        return this.authorizations;
    }

    public WaxToSubject getWaxSubjects() {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.waxSubjects == null) {
            $jacocoInit[7] = true;
            this.waxSubjects = parseWaxSubjects(FileUtils.readFileAtPath(FileUtils.getWaxSubjectPath()));
            $jacocoInit[8] = true;
        } else {
            $jacocoInit[6] = true;
        }
        // Taken when the file read gave null or its content failed to decrypt or parse, because
        // parseWaxSubjects returns null in both cases. If the bundled asset also fails, null is
        // returned and both sources are retried on the next call.
        if (this.waxSubjects == null) {
            $jacocoInit[10] = true;
            this.waxSubjects = parseWaxSubjects(FileUtils.readAssetAsString("wax_to_subject.json"));
            $jacocoInit[11] = true;
        } else {
            $jacocoInit[9] = true;
        }
        $jacocoInit[12] = true;
        return this.waxSubjects;
    }

    public synchronized void setAuthorizations(AuthState state) {
        boolean[] $jacocoInit = $jacocoInit();
        // A null state is ignored, so the cached value, or the pending lazy load, is kept. This
        // method therefore cannot clear the cache.
        if (state == null) {
            $jacocoInit[13] = true;
        } else {
            this.authorizations = state;
            $jacocoInit[14] = true;
        }
        $jacocoInit[15] = true;
    }

    /**
     * Expects decrypted JSON in which every value is an array of objects with targetBid and state
     * fields. For example, {"g":[{"targetBid":"b1","state":"1"}]} gives setStates("g", list),
     * where the list holds one bean with key b1 and value 1.
     */
    public AuthState parseAuthorizations(String jsonStr) {
        AuthState authState;
        boolean[] $jacocoInit = $jacocoInit();
        if (jsonStr == null) {
            $jacocoInit[25] = true;
            $jacocoInit[48] = true;
            return null;
        } else {
            try {
                $jacocoInit[26] = true;
                String decoded = EncryptUtils.decryptAes(jsonStr, EncryptUtils.defaultValue);
                $jacocoInit[27] = true;
                JSONObject json = new JSONObject(decoded);
                $jacocoInit[28] = true;
                Iterator<String> keys = json.keys();
                $jacocoInit[29] = true;
                authState = new AuthState();
                $jacocoInit[30] = true;
                while (keys.hasNext()) {
                    $jacocoInit[31] = true;
                    String key = keys.next();
                    $jacocoInit[32] = true;
                    // getJSONArray throws when a value is not an array, and getString throws when
                    // a field is missing. The catch then drops the whole partly built AuthState
                    // instead of skipping one entry.
                    JSONArray array = json.getJSONArray(key);
                    $jacocoInit[33] = true;
                    List<AuthStateBean> beanList = new ArrayList<>();
                    $jacocoInit[34] = true;
                    int j = 0;
                    $jacocoInit[35] = true;
                    while (j < array.length()) {
                        $jacocoInit[36] = true;
                        JSONObject authObj = array.getJSONObject(j);
                        $jacocoInit[37] = true;
                        String targetBid = authObj.getString("targetBid");
                        $jacocoInit[38] = true;
                        String state = authObj.getString("state");
                        $jacocoInit[39] = true;
                        AuthStateBean bean = new AuthStateBean();
                        $jacocoInit[40] = true;
                        bean.setKey(targetBid);
                        $jacocoInit[41] = true;
                        bean.setValue(state);
                        $jacocoInit[42] = true;
                        beanList.add(bean);
                        j++;
                        $jacocoInit[43] = true;
                    }
                    authState.setStates(key, beanList);
                    $jacocoInit[44] = true;
                }
            } catch (Exception e) {
                // Any failure, including decryption, is printed and mapped to null, which the
                // getters treat as not loaded.
                $jacocoInit[46] = true;
                e.printStackTrace();
                $jacocoInit[47] = true;
                $jacocoInit[48] = true;
                return null;
            }
        }
        $jacocoInit[45] = true;
        return authState;
    }

    /**
     * Uses the same null check and decrypt step as parseAuthorizations, but here the JSON is a
     * flat object. Each key and its getString value go to putSubject in the iterator's order.
     */
    public WaxToSubject parseWaxSubjects(String jsonStr) {
        WaxToSubject wax;
        boolean[] $jacocoInit = $jacocoInit();
        if (jsonStr == null) {
            $jacocoInit[49] = true;
            $jacocoInit[61] = true;
            return null;
        } else {
            try {
                $jacocoInit[50] = true;
                String decoded = EncryptUtils.decryptAes(jsonStr, EncryptUtils.defaultValue);
                $jacocoInit[51] = true;
                JSONObject json = new JSONObject(decoded);
                $jacocoInit[52] = true;
                Iterator<String> keys = json.keys();
                $jacocoInit[53] = true;
                wax = new WaxToSubject();
                $jacocoInit[54] = true;
                while (keys.hasNext()) {
                    $jacocoInit[55] = true;
                    String key = keys.next();
                    $jacocoInit[56] = true;
                    wax.putSubject(key, json.getString(key));
                    $jacocoInit[57] = true;
                }
            } catch (Exception e) {
                $jacocoInit[59] = true;
                e.printStackTrace();
                $jacocoInit[60] = true;
                $jacocoInit[61] = true;
                return null;
            }
        }
        $jacocoInit[58] = true;
        return wax;
    }

    /**
     * Returns the probe array cached in $jacocoData and fetches it from the JaCoCo offline agent
     * runtime on the first call. The static initializer, the constructor and every method index
     * into this one array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = org.jacoco.agent.rt.internal_8ff85ea.Offline.getProbes(-3157809456360919138L, "com/lanrovan/android/auth/AuthConfigManager", 63);
        $jacocoData = probes;
        return probes;
    }
}
