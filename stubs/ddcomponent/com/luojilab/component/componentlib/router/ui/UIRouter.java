// Stand-in for DDComponent's UIRouter (com.luojilab.component.componentlib.router.ui, not served by any registry).
// openUri("DDComp://host/path") starts the activity of the app whose @RouteNode path matches, when a
// component has registered that host.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.HashSet;
import java.util.Set;

public class UIRouter {

    private static final UIRouter instance = new UIRouter();

    private final Set<String> hosts = new HashSet<>();

    public static UIRouter getInstance() {
        return instance;
    }

    public synchronized void registerUI(String host) {
        hosts.add(host);
    }

    public synchronized void unregisterUI(String host) {
        hosts.remove(host);
    }

    /** Returns true when a registered host has an activity for the path and it was started. */
    public boolean openUri(Context context, String url, Bundle bundle) {
        Uri uri = Uri.parse(url);
        synchronized (this) {
            if (!hosts.contains(uri.getHost())) {
                return false;
            }
        }
        Class<?> target = findActivity(context, uri.getPath());
        if (target == null) {
            return false;
        }
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static Class<?> findActivity(Context context, String path) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) {
                return null;
            }
            for (ActivityInfo info : activities) {
                try {
                    Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                    RouteNode node = cls.getAnnotation(RouteNode.class);
                    // Any registered host reaches any annotated activity: the host is only checked
                    // against the set, never paired with the path.
                    if (node != null && node.path().equals(path)) {
                        return cls;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
