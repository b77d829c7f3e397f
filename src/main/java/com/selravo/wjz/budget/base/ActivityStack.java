/*
 * Keeps a single process-wide list of activities so that every open activity of one class can be
 * finished in one call. Activities enter through addActivity and leave through removeActivity, and
 * duplicates are ignored, so each instance appears at most once.
 */
package com.selravo.wjz.budget.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities = new ArrayList<>();

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void finishActivities(Class<? extends Activity> clazz) {
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // isInstance also matches subclasses of clazz.
            if (clazz.isInstance(activity)) {
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
                activity.finish();
            }
        }
    }
}
