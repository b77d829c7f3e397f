/*
 * Keeps a stack of live activities, with the bottom at index 0 and the top at the last index, so
 * other code can look up, remove or finish screens in bulk. Construction registers the manager as
 * the ViewManagerHolder listener, and push, popWithoutFinish and getActivity are reached through
 * that interface. popActivity both removes and finishes, while popWithoutFinish only removes. The
 * bulk finishing methods and getActivity lock on the instance while they walk the stack, but
 * getActivityStack hands out the live stack itself.
 */
package com.selravo.wjz.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.selravo.wjz.basiclib.api.holder.ViewManagerHolder;
import com.selravo.wjz.basiclib.api.dataface.ViewManagerListener;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.utils.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class ActivityStackManager implements ViewManagerListener {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ActivityStackManager instance = null;
    private Stack<Activity> activityStack = null;

    public ActivityStackManager() {
        activityStack = new Stack<Activity>();
        // Registration happens only after the stack exists, so a callback arriving through the
        // holder never finds a null field.
        ViewManagerHolder.getInstance().setListener(this);
    }

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy, so changes made by the caller alter what every method
     * here sees.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 获得堆栈的大小
     *
     * @return int
     */
    public int getStackSize() {
        return activityStack.size();
    }

    /**
     * Index 0 is the bottom of the stack. Any index outside 0..size-1 gives null instead of
     * throwing, which lets the top-relative getters below pass negative indexes.
     */
    public Activity getActivityAt(int index) {
        if (activityStack == null) {
            return null;
        }
        int size = activityStack.size();

        if (index >= 0 && index < size) {
            return activityStack.get(index);
        }
        return null;
    }

    public Activity getTopActivity() {
        if (activityStack == null) {
            return null;
        }
        return getActivityAt(activityStack.size() - 1);
    }

    public Activity getSecondTopActivity() {

        if (activityStack == null) {
            return null;
        }
        // With one activity the index is -1 and with none it is -2, and getActivityAt turns both
        // into null.
        return getActivityAt(activityStack.size() - 2);
    }

    /**
     * 入栈
     */
    @Override
    public void push(Activity activity) {
        if (activity == null) {
            return;
        }

        activityStack.push(activity);
    }

    /**
     * 出栈
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        LiveLog.logWithTag("ViewDataManager", "pop");

        // Removal comes before finish, so the stack no longer holds the activity by the time it
        // starts shutting down.
        popWithoutFinish(activity);
        activity.finish();

    }

    public void finishActivitiesOfClass(Class clazz) {
        if (clazz == null) {
            return;
        }
        // Matches the exact runtime class only, so subclasses of clazz are left alone. Removal
        // goes through the iterator so the walk does not fail with a
        // ConcurrentModificationException.
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (clazz.equals(activity.getClass())) {
                it.remove();
                activity.finish();
            }
        }
    }

    //保留栈底第一个activity，把后面对应类的销毁
    public void finishActivitiesOfClassExceptRoot(Class clazz) {
        if (clazz == null) {
            return;
        }
        Iterator<Activity> it = activityStack.iterator();
        // Counts entries as they are visited. The first one, where index becomes 1, is the bottom
        // of the stack and is never finished, even when its class matches.
        int index = 0;
        while (it.hasNext()) {
            Activity activity = it.next();
            ++index;
            if(index>1){
                if (clazz.equals(activity.getClass())) {
                    it.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 从栈中移除，不关闭
     */
    @Override
    public void popWithoutFinish(Activity activity) {
        if (activity == null) {
            LiveLog.logWithTag("ViewDataManager", "popWithoutFinish activity null~");
            return;
        }
        // Removes the first entry equal to the activity, searching from the bottom. An activity
        // not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }
    /**
     * 退出所有的Activity
     */
    public void finishAllActivities() {
        synchronized (this) {
            if (activityStack == null) {
                return;
            }
            // Walks from the top down, so as popActivity shrinks the stack by one each step, every
            // index still to be visited stays below the new size.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                popActivity(activityStack.get(i));
            }

            activityStack.empty();
        }
    }

    /**
     * 由上至下关闭Activity,直到指定的activity为止,栈底的Activity保留
     */
    public void finishActivitiesAbove(Activity activity) {
        synchronized (this) {
            if (activityStack == null) {
                return;
            }
            Activity stackActivity;
            int size = activityStack.size();
            // Stops before index 0, so the bottom activity survives, and the given activity is
            // kept as well. If that activity is null or absent, everything above the bottom is
            // finished. Example: with A, B, C, D from the bottom and activity B, D and C are
            // finished and A, B remain.
            for (int i = size - 1; i > 0; i--) {
                stackActivity = activityStack.get(i);
                LiveLog.logWithTag("ViewDataManager", "activity:"
                        + stackActivity.getClass().getName());
                if (activity != null && activity.equals(stackActivity)) {
                    break;
                }
                popActivity(activityStack.get(i));
            }
        }
    }

    public void finishAllExceptMain() {
        synchronized (this) {
            if (activityStack == null) {
                return;
            }
            MainViewActivity mainViewActivity = null;
            Activity stackActivity;
            int size = activityStack.size();
            // Every MainViewActivity is removed, and each except the lowest is finished, as are
            // all others. The last one seen, the lowest in the stack, is pushed back as the only
            // entry.
            for (int i = size - 1; i >= 0; i--) {
                stackActivity = activityStack.get(i);
                if(stackActivity instanceof MainViewActivity){
                    if(mainViewActivity!=null){
                        mainViewActivity.finish();
                    }
                    mainViewActivity = (MainViewActivity)stackActivity;
                    popWithoutFinish(mainViewActivity);
                }else{
                    popActivity(stackActivity);
                }
            }
            if(mainViewActivity!=null){
                activityStack.push(mainViewActivity);
            }
        }
    }

    /**
     * 获得activity
     */
    @Override
    public Activity getActivity(String activityName) {
        synchronized (this) {
            if (activityStack == null) {
                return null;
            }
            Activity stackActivity;
            int size = activityStack.size();
            // Searches from the top, so when several entries share the class name, the most
            // recently pushed one is returned. A name that StringUtil.isNotEmpty rejects matches
            // nothing, though every entry is still logged.
            for (int i = size - 1; i >= 0; i--) {
                stackActivity = activityStack.get(i);
                LiveLog.logWithTag("ViewDataManager",
                        "activity:" + stackActivity.getClass().getName());
                if (StringUtil.isNotEmpty(activityName) && activityName.equals(stackActivity.getClass().getName())) {
                    return stackActivity;
                }
            }
            return null;
        }
    }

    /**
     * 带到最前面
     */
    public void bringAppToFront(Activity activity) {
        if (activity == null) {
            return;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the first three tasks the system reports. It brings forward, together with
        // home, the first task whose top activity comes from this app's package; if none matches,
        // nothing happens.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(3);

        for (ActivityManager.RunningTaskInfo info : list) {
            if (activity.getPackageName().equals(info.topActivity.getPackageName())) {
                am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
    }
}
