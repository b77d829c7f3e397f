/*
 * Wraps Android Intent plumbing: starting activities, returning results, opening URLs and handing
 * task events to TaskService. Most activity launchers build an Intent from one of three builders
 * (paired strings, a map, or one serializable object), set the target class, then start it. The
 * Context variants add FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. Sync task events
 * pass through the shared PresenterController syncing flag, so only one non-forced sync launch
 * gets through until that flag is set back to false.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selravo.wjz.activity.launch.GuideActivity;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.mvp.PresenterController;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class IntentHelper {
    /**
     * 打开网页
     */
    public static void openUrl(Context context, String url) {
        // ACTION_VIEW with the parsed URI lets the system pick a handler; if no app can handle it,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }
    /**
     * 开启任务
     * @param context 当前活动
     * @param event  任务事件
     */
    public static void startTask(Context context, TaskEvent event) {

        // Every branch sends the same kind of Intent: aimed at TaskService, carrying the event
        // under the "task_type" extra.
        if(event instanceof SyncTaskEvent)//是否是同步事件
        {
            SyncTaskEvent syncTaskEvent=(SyncTaskEvent)event;

            // Type 4 and forced syncs start the service whatever the flag says, and leave the flag
            // unchanged.
            if(syncTaskEvent.getSyncType()==4 || syncTaskEvent.isForce())//类型为4或强制同步时直接启动，不受同步状态限制
            {
                Intent intent = new Intent(context, TaskService.class);
                intent.putExtra("task_type",syncTaskEvent);
                context.startService(intent);
                return;
            }
            // For normal syncs the flag is a gate: it is set to true before the service starts,
            // and while it stays true any later non-forced sync event is dropped without starting
            // anything.
            if(!PresenterController.getInstance().isSyncing())
            {
                PresenterController.getInstance().setSyncing(true);
                Intent intent = new Intent(context, TaskService.class);
                intent.putExtra("task_type",syncTaskEvent);
                context.startService(intent);
            }
        }
        else
        {
            // Non-sync events skip the flag entirely and always start the service.
            Intent intent = new Intent(context, TaskService.class);
            intent.putExtra("task_type",event);
            context.startService(intent);
        }


    }

    /**
     * 有登陆信息则启动任务
     * @param context 当前活动
     * @param event  任务事件
     */
    public static void startTaskIfLoggedIn(Context context, TaskEvent event){
        // When not logged in, the event is silently ignored and nothing is queued.
        if(PresenterController.getInstance().isLogin()){
            startTask(context,event);
        }
    }

    /**
     * 直接启动目标Activity
     */
    public static void startActivity(Activity context, Class targetClazz) {
        startActivityWithStrings(context, targetClazz, null, null);
    }

    /**
     * Map方式启动
     */
    public static void startActivityWithParams(Activity context, Class targetClazz,
                                               HashMap<String, Object> params) {
        // A null map yields an Intent with no extras.
        Intent intent = buildIntentFromMap(params);
        intent.setClass(context, targetClazz);
        context.startActivity(intent);
    }

    /**
     * 从上下文启动活动
     */
    public static void startActivityFromContext(Context context,
                                                Class targetClazz, HashMap<String, Object> params) {
        Intent intent = buildIntentFromMap(params);
        intent.setClass(context, targetClazz);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as a Service or the application context; an Activity caller keeps the
        // launch in its own task.
        if ((context instanceof Activity) == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 清空任务栈后启动活动，无切换动画
     */
    public static void startActivityClearTop(Activity context,
                                             Class targetClazz) {
        Intent intent = new Intent(context, targetClazz);
        intent.setClass(context, targetClazz);
        // setFlags replaces any flags rather than adding to them; NEW_TASK together with
        // CLEAR_TASK clears the existing task first, so the target becomes its only activity and
        // Back cannot return to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Zero for both enter and exit animations suppresses the transition; the call has to
        // follow startActivity to apply to this launch.
        context.overridePendingTransition(0,0);
    }

    /**
     * 首次启动时跳转到引导页
     */
    public static boolean redirectToGuideIfFirst(Activity context){
        // The guide shows while "guide_no_first" is false or missing; this method never stores
        // true, so it keeps redirecting until something else does. It returns true after launching
        // so the caller can stop its own startup path.
        if(! new PreferenceHelper(context).getBooleanValue("guide_no_first", false)){
            startActivity(context,GuideActivity.class);
            return true;
        }
        return false;
    }

    /**
     * 借助于字符串跳转
     */
    public static void startActivityWithStrings(Activity context, Class targetClazz,
                                                String key, String value) {
        startActivityWithStringArgs(context, targetClazz, key, value);
    }

    /**
     * 可变字符串参数跳转
     */
    public static void startActivityWithStringArgs(Activity context, Class targetClazz,
                                                   String... args) {
        // Arguments must come as key, value pairs, in the layout buildIntentFromStrings expects.
        Intent intent = buildIntentFromStrings(args);
        intent.setClass(context, targetClazz);
        context.startActivity(intent);
    }

    /**
     * 经由对象跳转
     */
    public static void startActivityWithExtra(Activity context, Class targetClazz,
                                              String key, Object value) {
        // The value must be Serializable or null; anything else fails the cast in
        // buildIntentWithObject with ClassCastException.
        Intent intent = buildIntentWithObject(key, value);
        intent.setClass(context, targetClazz);
        context.startActivity(intent);
    }

    /**
     * 从上下文启动带参数的活动
     */
    public static void startActivityFromContextWithExtra(Context context,
                                                         Class targetClazz, String key, Object value) {
        Intent intent = buildIntentWithObject(key, value);
        intent.setClass(context, targetClazz);
        if ((context instanceof Activity) == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动活动并等待结果
     */
    public static void startActivityForResult(Activity context,
                                              Class targetClazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, targetClazz);
        // The outcome is delivered to the calling activity's onActivityResult with this
        // requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 带参启动活动并等待结果
     */
    public static void startActivityForResultWithParams(Activity context,
                                                        Class targetClazz, int requestCode,
                                                        HashMap<String, Object> params) {
        Intent intent = buildIntentFromMap(params);
        intent.setClass(context, targetClazz);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置返回结果
     */
    public static void setResult(Activity context, int resultCode,
                                 String... args) {
        // A null args array gives a result Intent with no extras at all.
        context.setResult(resultCode, buildIntentFromStrings(args));
    }

    /**
     * 设置带参返回结果
     */
    public static void setResult(Activity context, int resultCode,
                                 String key, Serializable value) {
        // A call with two String arguments resolves to this overload rather than the varargs one,
        // because Java tries fixed-arity methods before varargs, so the value is stored with
        // putSerializable.
        context.setResult(resultCode, buildIntentWithObject(key, value));

    }

    /**
     * 从字符串构建意图，参数按键值成对排列
     */
    public static Intent buildIntentFromStrings(String... args) {
        Intent intent = new Intent();
        if (args != null) {
            Bundle bundle = new Bundle();
            // Steps by two, reading args[i] as a key and args[i+1] as its value; for example
            // ("id","7","name","a") puts id=7 and name=a. An odd count makes the last args[i+1]
            // index past the end and throw ArrayIndexOutOfBoundsException.
            for (int i = 0, len = args.length; i < len; i = i + 2) {
                bundle.putString(args[i], args[i + 1]);
            }
            intent.putExtras(bundle);
        }

        return intent;
    }

    /**
     * 从Map构建意图
     */
    public static Intent buildIntentFromMap(HashMap<String, Object> params) {
        Intent intent = new Intent();
        if (params != null) {
            Bundle bundle = new Bundle();
            Set<String> keySet = params.keySet();
            for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); ) {
                String key = iter.next();
                Object value = params.get(key);
                // Null values are skipped, so their keys are absent from the extras rather than
                // present with null.
                if (value == null) {
                    continue;
                }
                if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof String) {
                    bundle.putString(key, value.toString());
                } else if (value instanceof Integer) {
                    bundle.putInt(key, Integer.valueOf(value.toString()));
                } else {
                    // Any remaining value is stored as its toString text.
                    bundle.putString(key, String.valueOf(value.toString()));
                }
            }
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static Intent buildIntentWithObject(String key, Object value) {
        Intent intent = new Intent();
        // A null key gives a plain Intent with no extras; a null value with a non-null key is
        // stored as a null extra.
        if (key != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(key, (Serializable) value);
            intent.putExtras(bundle);
        }
        return intent;
    }

}
