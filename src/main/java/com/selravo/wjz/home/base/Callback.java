package com.selravo.wjz.home.base;

/**
 * An action handed to a dialog and run when its item is picked.
 */
public interface Callback {

    void onCall();
}
