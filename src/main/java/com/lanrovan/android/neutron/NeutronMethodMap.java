/*
 * Resolves a route source to the proxy that handles it. The first getProxy call loads the proxy
 * table reflectively from NeutronManages and caches it. Each call then maps the source to a target
 * code through the current router config and looks that code up. If the table cannot be loaded, it
 * logs, records a CONFIG_NOT_CREATE status point and returns null. If no proxy matches, it throws
 * TargetNotImplement.
 */
package com.lanrovan.android.neutron;

import android.util.Log;

import com.lanrovan.android.neutron.error.PointBuilder;
import com.lanrovan.android.neutron.exception.TargetNotImplement;
import com.lanrovan.android.neutron.router.RouteStatus;
import com.lanrovan.android.neutron.util.ClassUtils;
import com.lanrovan.android.neutron.vo.RouterConfig;

import java.util.Map;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class NeutronMethodMap {
    private static transient boolean[] $jacocoData;
    private static NeutronMethodMap instance;
    /**
     * Null until the first getProxy call. It stays null if reflection yields nothing, so each call
     * retries the load.
     */
    Map<String, INeutronProxy> proxyMap;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        instance = new NeutronMethodMap();
        $jacocoInit[15] = true;
    }

    private NeutronMethodMap() {
        boolean[] zArr = $jacocoInit();
        zArr[0] = true;
    }

    public static NeutronMethodMap getInstance() {
        boolean[] $jacocoInit = $jacocoInit();
        NeutronMethodMap neutronMethodMap = instance;
        $jacocoInit[1] = true;
        return neutronMethodMap;
    }

    public INeutronProxy getProxy(String source) throws TargetNotImplement {
        boolean[] $jacocoInit = $jacocoInit();
        if (this.proxyMap != null) {
            $jacocoInit[2] = true;
        } else {
            $jacocoInit[3] = true;
            // The generated proxy table is loaded reflectively
            Object neutronManages = ClassUtils.createInstance("com.lanrovan.android.neutron.NeutronManages");
            $jacocoInit[4] = true;
            // Unchecked cast of the raw map; values are only checked as INeutronProxy when one is
            // fetched below.
            this.proxyMap = (Map) ClassUtils.getFieldValue(neutronManages, "proxyMap");
            $jacocoInit[5] = true;
        }
        if (this.proxyMap == null) {
            $jacocoInit[6] = true;
            Log.e("Neutron.Error", RouteStatus.CONFIG_NOT_CREATE.toString());
            $jacocoInit[7] = true;
            PointBuilder pointBuilder = new PointBuilder();
            RouteStatus status = RouteStatus.CONFIG_NOT_CREATE;
            $jacocoInit[8] = true;
            PointBuilder statusPoint = pointBuilder.setStatus(status);
            $jacocoInit[9] = true;
            // The status point is built and filled here, but nothing else is done with it in this
            // method.
            statusPoint.fillAttributes();
            $jacocoInit[10] = true;
            return null;
        }
        // Reads the router section on every call, so a config replaced through setConfig applies
        // from the next lookup.
        RouterConfig router = NeutronConfigManage.getInstance().getConfig().getRouter();
        $jacocoInit[11] = true;
        // A null or unknown target code both give null from the map and lead to the throw below.
        INeutronProxy proxy = this.proxyMap.get(router.getTargetCode(source));
        if (proxy == null) {
            $jacocoInit[12] = true;
            // The message names the original source, not the resolved target code.
            TargetNotImplement targetNotImplement = new TargetNotImplement("Neutron invoke1: 没有实现" + source + "的统跳接口");
            $jacocoInit[13] = true;
            throw targetNotImplement;
        }
        $jacocoInit[14] = true;
        return proxy;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-4359278024418712968L, "com/lanrovan/android/neutron/NeutronMethodMap", 16);
            $jacocoData = probes;
        }
        return probes;
    }
}
