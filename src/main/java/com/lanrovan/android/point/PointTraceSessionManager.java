/*
 * Hands out one session id per process, created on first request, and a new random trace id on
 * each call. It also tells registered listeners when the session id is set. Every id is a random
 * UUID with the dashes removed.
 */
package com.lanrovan.android.point;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The tracking session of this process: one session id, shared by events and web cookies, and a
 * fresh trace id for each request.
 */
public class PointTraceSessionManager {
    private static final PointTraceSessionManager INSTANCE = new PointTraceSessionManager();
    private final List<ISessionChangeListener> listeners = new ArrayList<>();
    private String sessionId;

    public interface ISessionChangeListener {
        void onSessionChanged(String oldSessionId, String newSessionId);
    }

    public static PointTraceSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The first call creates the id and tells each listener, with null as the old id; looping over
     * a copy lets a listener register others during the callback.
     */
    public synchronized String getSessionId() {
        if (sessionId == null) {
            String old = sessionId;
            sessionId = newId();
            for (ISessionChangeListener listener : new ArrayList<>(listeners)) {
                listener.onSessionChanged(old, sessionId);
            }
        }
        return sessionId;
    }

    public String getTraceId() {
        return newId();
    }

    public synchronized void addSessionChangeListener(ISessionChangeListener listener) {
        // Null listeners and repeats of one already registered are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
