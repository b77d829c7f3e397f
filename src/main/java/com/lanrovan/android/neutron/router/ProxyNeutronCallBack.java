/*
 * Forwards results to a delegate that may be null. Each error's stack trace is printed before the
 * null check, so it is logged even when nobody is listening.
 */
package com.lanrovan.android.neutron.router;

public class ProxyNeutronCallBack implements INeutronCallBack {

    private INeutronCallBack callBack;

    public ProxyNeutronCallBack(INeutronCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onDone(String data) {
        if(callBack == null){
            return;
        }
        callBack.onDone(data);
    }

    @Override
    public void onError(NeutronError e) {
        e.printStackTrace();
        if(callBack == null){
            return;
        }
        callBack.onError(e);
    }
}
