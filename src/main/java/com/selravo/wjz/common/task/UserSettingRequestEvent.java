/*
 * Fetches the user's settings from the server and applies them to preferences and alarms. On
 * success it caches alerts, posts event 67, and stores the daily bill reminder and smart-tips
 * switches, scheduling an alarm when the reminder is on. On failure it reschedules the reminder
 * from a per-user time stored locally. finishIfDone then posts event 36 with this task's hashCode
 * and calls the finish callback.
 */
package com.selravo.wjz.common.task;

import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.api.model.UserSettingClass;
import com.selravo.wjz.api.model.RespUserSetting;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AlarmScheduler;
import com.selravo.wjz.utils.JsonHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserSettingRequestEvent implements TaskEvent{
    public static final int TASK_USER_SETTING = 1;

    private final String eventName = "TaskUserRequestEvent";
    private TaskFinish<TaskEvent> finishCallback;
    /**
     * This field is static, so it is shared by all instances, and each constructor call overwrites
     * it for every instance.
     */
    private static int taskType;

    private final int userFlag = 1;
    /**
     * Only one part exists, so the mask is complete once userFlag is set.
     */
    private int completedFlags = 0;


    public UserSettingRequestEvent(final int taskType){
        UserSettingRequestEvent.taskType = taskType;
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * <li> 根据类别调用不同的执行体
     * @see #runFromBranch()
     * */
    @Override
    public void execute() {
        // Both branches end in requestUserSettings, so the type changes only how finishIfDone
        // behaves.
        if(taskType == TASK_USER_SETTING)
            requestUserSettings();
        else
            runFromBranch();
    }

    private void runFromBranch(){
        requestUserSettings();
    }

    private void requestUserSettings(){
        ApiInterfaceMethods.getUserSettings(new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleSetting((RespUserSetting)obj);
            }

            public void handleSetting(RespUserSetting response) {
                PreferenceHelper prefHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());

                // The flag is set before the status check, so finishIfDone sees it on both the
                // success and failure paths.
                completedFlags |= userFlag;

                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    MemoryDataCache.addAlerts(response.getAlert_list());

                    // Event 67 is posted after the alerts are added to the cache.
                    EventBus.getDefault().post(new EventPayload(67));

                    List<UserSettingClass> datas = response.getData();

                    // A success response with no data list still completes the task.
                    if(datas == null) {
                        finishIfDone();
                        return;
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        UserSettingClass usc = datas.get(i);
                        if ("day_bill_tips".equalsIgnoreCase(usc.getThekey())) {
                            // For the value "on,21", str[0] is "on", so set_day is true, and
                            // str[1] gives set_inttime 21 and an alarm is scheduled with 21. "off"
                            // stores set_day false with no time and no alarm. A non-numeric second
                            // part throws NumberFormatException.
                            String[] str = usc.getThevalue().split(",");
                            // "on" is matched case-sensitively here, but case-insensitively for
                            // zhineng_tips.
                            boolean blnFlag = "on".equals(str[0]);
                            prefHelper.putValue("set_day", blnFlag);

                            if (str.length > 1) {
                                int intTime = Integer.parseInt(str[1]);
                                prefHelper.putValue("set_inttime", intTime);

                                if (blnFlag)
                                    AlarmScheduler.scheduleClockAlarm(MyApplication.getInstance().getAppContext(), 1, intTime, 0, 0, 0, MyApplication.getInstance().getAppContext().getString(R.string.bill_notice), 0);
                            }
                        } else if ("zhineng_tips".equalsIgnoreCase(usc.getThekey()))
                            prefHelper.putValue("set_zhineng", "on".equalsIgnoreCase(usc.getThevalue()));
                    }
                } else {
                    // The local fallback applies only when the reminder was stored as on.
                    boolean isDay = prefHelper.getValue("set_day", false);

                    if (isDay) {
                        String jsonMaps = prefHelper.getValue("bill_notice_list", "");
                        if (!TextUtils.isEmpty(jsonMaps)) {
                            HashMap<String, Integer> maps = (HashMap<String, Integer>) JsonHelper.fromJson(jsonMaps, HashMap.class);
                            // The stored map is keyed by the user id as a string.
                            Object timeValue = ((HashMap<?, ?>) maps).get(String.valueOf(UserInfoUtil.getInstance().getUid()));

                            // instanceof Number accepts any numeric type the JSON parse yields, so
                            // 21.0 becomes 21. A missing uid or a non-number value schedules
                            // nothing.
                            if (timeValue instanceof Number) {
                                int jsonTime = ((Number) timeValue).intValue();
                                AlarmScheduler.scheduleClockAlarm(MyApplication.getInstance().getAppContext(), 1, jsonTime, 0, 0, 0, MyApplication.getInstance().getAppContext().getString(R.string.bill_notice), 0);
                            }
                        }
                    }
                }

                finishIfDone();
            }
        }, this.hashCode());
    }

    /**
     * 仅仅在requestUserSettings时被调用.
     * */
    private void finishIfDone(){
        // A nonzero taskType completes without looking at the flags and without logging. Type 0
        // requires userFlag, which handleSetting sets before any call here.
        if(UserSettingRequestEvent.taskType != 0){
            EventBus.getDefault().post(new EventPayload(36, hashCode()));
            if(this.finishCallback != null)
                this.finishCallback.finish(UserSettingRequestEvent.this);
        }else if(completedFlags == userFlag){
                EventBus.getDefault().post(new EventPayload(36, hashCode()));
                LiveLog.logWithTag("TaskUserRequestEvent", "启动初始化请求已执行完毕！！！");


                if(this.finishCallback != null)
                    this.finishCallback.finish(UserSettingRequestEvent.this);
          }
    }
}
