// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served by any registry).
// No push server is reached here: the client never gets an id and no message arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    // Nothing to start or register: there is no push server to connect to.
    public void initialize(Context context) {
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> userIntentServiceClass) {
    }

    /** The id the push server gives this client; null, as none is reached. */
    public String getClientid(Context context) {
        return null;
    }

    /** Reports an action on a message to the push server; false, as none is reached. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
