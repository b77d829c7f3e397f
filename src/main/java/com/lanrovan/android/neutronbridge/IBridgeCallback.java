package com.lanrovan.android.neutronbridge;

/**
 * The outcome of a bridged route: its data (string, Intent, Bundle or any object) or the error.
 */
public interface IBridgeCallback {
    void onDone(Object data);

    void onError(Error error);
}
