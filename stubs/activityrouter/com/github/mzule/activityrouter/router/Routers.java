// Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter, not served by any registry).
// Finds the activities of the app's manifest that carry @Router and opens the one whose route matches
// the URL's host and path, with the query parameters as extras typed as the annotation says.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Routers {

    private static Map<String, Class<?>> routes;

    /** Returns true when an activity was found for the URL and started. */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        String route = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        Class<?> target = findRoutes(context).get(route);
        if (target == null) {
            return false;
        }
        Router router = target.getAnnotation(Router.class);
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (Arrays.asList(router.intParams()).contains(name)) {
                intent.putExtra(name, Integer.parseInt(value));
            } else if (Arrays.asList(router.longParams()).contains(name)) {
                intent.putExtra(name, Long.parseLong(value));
            } else if (Arrays.asList(router.booleanParams()).contains(name)) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else if (Arrays.asList(router.shortParams()).contains(name)) {
                intent.putExtra(name, Short.parseShort(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static synchronized Map<String, Class<?>> findRoutes(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> found = new HashMap<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(info.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    Router router = cls.getAnnotation(Router.class);
                    if (router != null) {
                        for (String route : router.value()) {
                            found.put(route, cls);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return found;
        }
        routes = found;
        return routes;
    }
}
