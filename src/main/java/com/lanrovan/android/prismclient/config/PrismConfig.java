package com.lanrovan.android.prismclient.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The namespaces the client reports to. The report host is the API host setting (wjz.api.host),
 * and reports are kept in the local outbox (see PrismSend).
 */
public class PrismConfig {
    private static final PrismConfig INSTANCE = new PrismConfig();
    private final List<ConfigBean> namespaces = new ArrayList<>();

    private PrismConfig() {
        ConfigBean app = new ConfigBean();
        app.namespace = "wjz";
        app.url = System.getProperty("wjz.api.host", "http://localhost") + "/prism";
        app.monitorList.add(new MonitorBean("appCrash", false, true));
        app.monitorList.add(new MonitorBean("appBoot", false, false));
        app.monitorList.add(new MonitorBean("appLag", false, true));
        app.monitorList.add(new MonitorBean("netError", true, false));
        namespaces.add(app);
    }

    public static PrismConfig getInstance() {
        return INSTANCE;
    }

    public List<ConfigBean> getNamespaceList() {
        return namespaces;
    }

    /**
     * The namespace collecting this type; null when none does.
     */
    public ConfigBean findByType(String type) {
        for (ConfigBean config : namespaces) {
            for (MonitorBean monitor : config.monitorList) {
                if (monitor.type.equals(type)) {
                    return config;
                }
            }
        }
        return null;
    }
}
