package com.lanrovan.android.trinitymanage.lifecycle;

public interface IAppStateListener {
    /**
     * The first screen of the process was created.
     */
    void onAppStart();

    void onForeground();

    void onBackground();

    /**
     * The last screen of the process was destroyed.
     */
    void onAppExit();
}
