/*
 * Singleton that decides, for a fragment or activity, whether an agreement step applies, and
 * relays results to global listeners. Both authorize overloads map the UI object to a Node through
 * NodeUtil and share checkAndAuthorize. That method resolves AuthData from the node's parent id
 * and data value. notifyAuthorized and notifyCancelled hand one object to every listener in the
 * matching list. Each method marks JaCoCo probes as it runs.
 */
package com.lanrovan.android.auth;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.auth.model.AuthState;
import com.lanrovan.android.auth.util.AuthUtil;
import com.lanrovan.android.auth.util.NodeUtil;
import com.lanrovan.android.neutron.tree.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AuthManager {
    private static transient boolean[] $jacocoData;
    private static String logTag;
    private static AuthManager instance;
    public static String authorizationListKey;
    private List<IGlobalAuthOnAuthCallBack> authCallbacks;
    private List<IGlobalAuthOnCancelCallBack> cancelCallbacks;
    private Map<String, AuthData> authorizationMap;
    private String tag;
    int callCount;
    String lastMessage;
    private boolean enabled;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logTag = "";
        authorizationListKey = "authorizationList";
        $jacocoInit[69] = true;
        // Created eagerly in the static initializer, so getInstance never returns null.
        instance = new AuthManager();
        $jacocoInit[70] = true;
    }

    private AuthManager() {
        boolean[] $jacocoInit = $jacocoInit();
        this.tag = "AuthManager";
        this.lastMessage = "";
        $jacocoInit[0] = true;
        this.authCallbacks = new ArrayList<>();
        $jacocoInit[1] = true;
        this.cancelCallbacks = new ArrayList<>();
        $jacocoInit[2] = true;
        this.authorizationMap = new ConcurrentHashMap<>();
        this.enabled = false;
        $jacocoInit[3] = true;
    }

    public static AuthManager getInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        AuthManager authManager = instance;
        $jacocoInit[4] = true;
        return authManager;
    }

    /**
     * The fragment's context is used only to show the toast on the forceAuth branch.
     */
    public boolean authorize(Fragment fragment) {
        boolean[] $jacocoInit = $jacocoInit();
        Node node = NodeUtil.getFragmentNode(fragment);
        $jacocoInit[28] = true;
        boolean checkAndAuthorize = checkAndAuthorize(node, fragment.getContext());
        $jacocoInit[29] = true;
        return checkAndAuthorize;
    }

    public boolean authorize(Activity activity) {
        boolean[] $jacocoInit = $jacocoInit();
        Node node = NodeUtil.getActivityNode(activity);
        $jacocoInit[30] = true;
        boolean checkAndAuthorize = checkAndAuthorize(node, activity);
        $jacocoInit[31] = true;
        return checkAndAuthorize;
    }

    /**
     * Returns true only when a node is found, forceAuth is false, needAgreement is true and
     * dialogTitle passes AuthState.isNonEmpty. A null node returns false before any lookup.
     * Otherwise node.parent and node.data must both be set, because they are dereferenced
     * directly.
     */
    private boolean checkAndAuthorize(Node node, Context context) {
        boolean[] $jacocoInit = $jacocoInit();
        if (node == null) {
            $jacocoInit[32] = true;
            return false;
        }
        AuthData data = AuthUtil.resolveAuthSubject(node.parent.id, node.data.value);
        // forceAuth wins over every other flag. A short toast says the authorization data is
        // outside the permitted call scope, and false is returned even if agreement is also
        // needed.
        if (data.forceAuth) {
            $jacocoInit[33] = true;
            Toast.makeText(context, "授权数据超出调用范围，无法使用", Toast.LENGTH_SHORT).show();
            $jacocoInit[34] = true;
            return false;
        } else if (!data.needAgreement) {
            $jacocoInit[35] = true;
            return false;
        } else {
            // Example: needAgreement true with an empty title gives false; the result is true only
            // when there is a title.
            boolean nonEmpty = AuthState.isNonEmpty(data.dialogTitle);
            $jacocoInit[36] = true;
            return nonEmpty;
        }
    }

    public int getCallCount() {
        boolean[] $jacocoInit = $jacocoInit();
        int i = this.callCount;
        $jacocoInit[55] = true;
        return i;
    }

    /**
     * Calls each IGlobalAuthOnAuthCallBack on the calling thread with the same object. An
     * ArrayList iterator drives the loop, so a listener that adds or removes listeners during it
     * causes ConcurrentModificationException. An exception from one listener stops the rest.
     */
    public void notifyAuthorized(Object dataWrapper) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[56] = true;
        for (IGlobalAuthOnAuthCallBack callback : this.authCallbacks) {
            $jacocoInit[57] = true;
            callback.onAuth(dataWrapper);
            $jacocoInit[58] = true;
        }
        $jacocoInit[59] = true;
    }

    /**
     * Follows the same delivery rules as notifyAuthorized, applied to the cancel listener list.
     */
    public void notifyCancelled(Object reason) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[60] = true;
        for (IGlobalAuthOnCancelCallBack callback : this.cancelCallbacks) {
            $jacocoInit[61] = true;
            callback.onCancel(reason);
            $jacocoInit[62] = true;
        }
        $jacocoInit[63] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        probes = org.jacoco.agent.rt.internal_8ff85ea.Offline.getProbes(-582011850113811733L, "com/lanrovan/android/auth/AuthManager", 71);
        $jacocoData = probes;
        return probes;
    }
}
