/*
 * Turns the host's Activity lifecycle events into app-level events for registered listeners. Two
 * counters track created and started activities. A listener hears onAppStart or onForeground when
 * a count goes from 0 to 1, and onBackground or onAppExit when it falls back to 0. A stop or
 * destroy caused by a configuration change is recorded in a separate counter and not subtracted;
 * the matching start or create of the recreated activity then uses up that record, so a rotation
 * fires no events.
 */
package com.lanrovan.android.trinitymanage.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host's activities and tells listeners when the app starts, goes to the foreground or
 * background, and exits. Watches from the first getInstance after SdkManager.init.
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AppStateManager instance;
    /**
     * Copy-on-write, so a listener can register while an event is being dispatched without
     * breaking the loop.
     */
    private final List<IAppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int created;
    private int started;
    private int stoppedForConfigChange;
    private int destroyedForConfigChange;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
            // Callbacks are registered only when SdkManager's context is an Application; otherwise
            // this instance never receives events.
            if (SdkManager.getInstance().getContext() instanceof Application) {
                ((Application) SdkManager.getInstance().getContext()).registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void registerAppStateListener(IAppStateListener listener) {
        // Null listeners and listeners already registered are ignored, so each one is notified
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This is the re-creation after a config-change destroy: it uses up that record and leaves
        // created unchanged.
        if (destroyedForConfigChange > 0) {
            destroyedForConfigChange--;
            return;
        }
        // Post-increment, so listeners hear onAppStart only when the count moves from 0 to 1.
        if (created++ == 0) {
            for (IAppStateListener listener : listeners) {
                listener.onAppStart();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (stoppedForConfigChange > 0) {
            stoppedForConfigChange--;
            return;
        }
        if (started++ == 0) {
            for (IAppStateListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // For example, on a rotation with started at 1, this stop sets the pending count to 1 and
        // started stays 1. The new activity's start then uses up the pending count, so neither
        // onBackground nor onForeground fires.
        if (activity.isChangingConfigurations() && started > 0) {
            stoppedForConfigChange++;
            return;
        }
        // The started > 0 guard keeps the count from going below zero when a stop arrives for an
        // activity whose start was never counted.
        if (started > 0 && --started == 0) {
            for (IAppStateListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Same scheme as onActivityStopped, applied to the created count and onAppExit.
        if (activity.isChangingConfigurations() && created > 0) {
            destroyedForConfigChange++;
            return;
        }
        if (created > 0 && --created == 0) {
            for (IAppStateListener listener : listeners) {
                listener.onAppExit();
            }
        }
    }
}
