package com.selravo.wjz.getui.handler.base;

import android.content.Context;

import com.selravo.wjz.api.model.MessageGetui;

/**
 * Handles one kind of push message: its effect in the app, then its notification.
 */
public interface GetuiHandler {

    /**
     * Runs whatever state the app is in (foreground or background).
     */
    void handleMessageAnyState(Context context, MessageGetui message);

    /**
     * Shows the notification of the handled message when the app is in the background
     * (appState 2), or always when force is set.
     */
    void notifyMessage(Context context, String messageId, String taskId, int appState, boolean force);
}
