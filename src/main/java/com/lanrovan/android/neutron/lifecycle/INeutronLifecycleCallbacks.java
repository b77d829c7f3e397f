/*
 * Four stage hooks. Each must call subscriber.onNext or onError, or dispatch never continues.
 */
package com.lanrovan.android.neutron.lifecycle;

public interface INeutronLifecycleCallbacks {

    void onBeforeNeutron(NeutronEvent event, Subscriber subscriber);
    void onBeforeTarget(NeutronEvent event, Subscriber subscriber);
    void onAfterTarget(NeutronEvent event, Subscriber subscriber);
    void onAfterNeutron(NeutronEvent event, Subscriber subscriber);
}
