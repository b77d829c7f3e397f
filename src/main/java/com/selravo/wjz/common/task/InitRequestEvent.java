/*
 * Runs the app's start-up requests as one task and reports when all of them are finished. Three
 * parts run from execute: a constant-list request that is skipped if it ran within the last day, a
 * boot-picture request, and one part that is marked done without any request. Each part ORs its
 * own bit into completedFlags and then calls checkAllDone. When the mask equals requiredFlags, the
 * task posts event 36 with its hashCode and notifies the finish callback. The responses also write
 * share text, bill tips and a credit-card link to preferences, adjust the time offset, and may
 * post a sticky marquee event.
 */
package com.selravo.wjz.common.task;

import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 初始化请求任务事件
 * <p/>
 * <p>
 *    包括 启动图，const_list：常量配置列表
 * </p>
 *
 */
public class InitRequestEvent implements TaskEvent {
    private final String eventName = "TaskRequestEvent";
    /**
     * When this is still null at execute, no requests are sent and the task completes at once.
     */
    private TaskFinish<TaskEvent> finishCallback;

    private final int constListFlag = 1;
    private final int bootPicFlag = 1 << 1;
    private final int shareFlag = 1 << 2;
    /**
     * The required mask is 1 + 2 + 4 = 7. completedFlags only grows by OR, so a bit that is set
     * again changes nothing.
     */
    private int requiredFlags = bootPicFlag + constListFlag + shareFlag;
    private int completedFlags = 0;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void execute() {
        // Bits set on this path: requestConstList sets 4 (at once or in its response), the
        // boot-picture response sets 1, and skipConstList sets 2 synchronously. Completion
        // therefore fires from whichever part finishes last.
        if(finishCallback != null) {
            requestConstList();
            requestBootPic();
            skipConstList();
        }else{
            // With no callback, all three bits are set locally, so checkAllDone posts event 36
            // without any network call.
            completedFlags |= constListFlag;
            completedFlags |= bootPicFlag;
            completedFlags |= shareFlag;

            checkAllDone();
        }
    }

    /**
     * 不发请求，直接标记该项已完成
     */
    private void skipConstList(){
        // Sets bit 2 at once, so completion depends only on the other two parts.
        completedFlags |= bootPicFlag;
        checkAllDone();
    }

    private void requestConstList(){
        long apiTimestamp = MemoryDataCache.getApiTime("/base/const_list", (long) 223442);
        // The request is skipped when the cached time is negative or less than 86,400,000 ms (24
        // h) old. For example, a fetch 3,600,000 ms ago gives 3,600,000 < 86,400,000, so bit 4 is
        // set immediately and no request is made.
        if (apiTimestamp < 0 || DateHelper.getCurrentTimeMillis(true) - apiTimestamp < 86400000) {
            completedFlags |= shareFlag;
            checkAllDone();
            return;
        }

        ApiInterfaceMethods.getConstList(new ApiCallback() {
            @Override
            public void finish(Object obj) {
                 handleConstList((RespConstList)obj);
            }

            public void handleConstList(RespConstList response) {
                // The bit is set before the status check, so a failed response still counts toward
                // completion.
                completedFlags |= shareFlag;

                if ("0000".equals(response.getStatus())) {
                    // The fetch time is recorded only on success, so after a failure the 24-hour
                    // skip does not apply on the next run.
                    MemoryDataCache.setApiTime("/base/const_list", (long) 223442, DateHelper.getCurrentTimeMillis(true));
                    DateHelper.setTimeOffset(response.getDate_timestamp());

                    RespConstList.Client_share_paramModel shareParam = response.getClient_share_param();
                    PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext());
                    // Each share field is written only when it is non-empty, so a blank field
                    // leaves the earlier stored value in place.
                    if (shareParam != null) {
                        if (StringUtil.isNotEmpty(shareParam.getTitle()))
                            pref.putValue("share_app_title", shareParam.getTitle());
                        if (StringUtil.isNotEmpty(shareParam.getContent()))
                            pref.putValue("share_app_content", shareParam.getContent());
                        if (StringUtil.isNotEmpty(shareParam.getLink()))
                            pref.putValue("share_app_link", shareParam.getLink());
                    }

                    List<String> billTips = response.getBill_tips();
                    // Tips are stored as a JSON array only when the list has at least one entry.
                    if (billTips != null && billTips.size() > 0)
                        pref.putValue("cons_list", new Gson().toJson(billTips));

                    //信用卡跳转url配置
                    if (response.getGo_credit_card() != null)
                        pref.putValue("sp_to_credit_card_url", response.getGo_credit_card());
                    else
                        pref.putValue("sp_to_credit_card_url", "");

                    // Event 29 is posted after the preferences are written, so listeners that
                    // react to it read the new values.
                    EventBus.getDefault().post(new EventPayload(29));
                }

                checkAllDone();
            }
        }, this.hashCode());
    }

    private void requestBootPic() {
        ApiInterfaceMethods.getBootPic(new ApiCallback() {
            @Override
            public void finish(Object obj) {
                handleBootPic((RespBootPic)obj);
            }

            public void handleBootPic(RespBootPic response) {
                // This bit is set whatever the response status is.
                completedFlags |= constListFlag;

                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    RespBootPic.AdMarquee adMarquee = response.getAd_marquee();
                    PreferenceHelper prefHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
                    if (adMarquee != null && StringUtil.isNotEmpty(adMarquee.getContent())) {
                        // The sticky event is posted only while the "admarquee" + id flag in the
                        // "ad_filename" preferences is false; for id 5 the key is "admarquee5".
                        // Being sticky, it also reaches subscribers that register later.
                        if (!prefHelper.getValue("admarquee" + adMarquee.getId(), false))
                            EventBus.getDefault().postSticky(new EventPayload(212, adMarquee));
                    }
                }

                checkAllDone();
            }
        }, this.hashCode());
    }

    /**
     * Called after each part. Completion fires only on the call that brings the bits to 7.
     * EventPayload code 36 carries this task's hashCode so listeners can match it.
     */
    private void checkAllDone(){
        if (completedFlags == requiredFlags) {
            LiveLog.logWithTag("TaskRequestEvent", "启动初始化请求已执行完毕！！！");

            EventBus.getDefault().post(new EventPayload(36, hashCode()));
            if(this.finishCallback != null)
                this.finishCallback.finish(InitRequestEvent.this);
        }
    }
}
