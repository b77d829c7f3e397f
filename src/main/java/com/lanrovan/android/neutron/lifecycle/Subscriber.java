/*
 * Signal a lifecycle listener uses to continue or fail dispatch.
 */
package com.lanrovan.android.neutron.lifecycle;

import com.lanrovan.android.neutron.router.NeutronError;

public interface Subscriber {
    void onNext();
    void onError(NeutronError error);
}
