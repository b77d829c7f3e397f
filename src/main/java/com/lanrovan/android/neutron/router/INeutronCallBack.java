/*
 * Receives a routing result: a data string on success, or a NeutronError.
 */
package com.lanrovan.android.neutron.router;

public interface INeutronCallBack {

    void onDone(String data);

    void onError(NeutronError e);
}
