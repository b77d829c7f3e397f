/*
 * Callback that receives either the result data of a request or a TrinityError.
 */
package com.lanrovan.android.trinityinterface;

public interface ITrinityCallback {
    void onSuccess(Object data);

    void onError(TrinityError error);
}
