package com.lanrovan.android.neutronbridge;

import com.lanrovan.android.neutron.NeutronManage;

public class NeutronRouteChecker {

    /**
     * Whether the routing table has a target for the URL.
     */
    public static boolean canOpen(String url) {
        return NeutronManage.getInstance().canHandle(url);
    }
}
