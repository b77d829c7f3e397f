/*
 * Makes the startup requests, the constant list and the boot picture with its marquee, and tracks
 * their completion with three bit flags in doneFlags. Every completion path ORs in its bit and
 * calls finishIfAllDone. Once all three bits are set, that method posts EventPayload(36) and calls
 * the finish callback. When no callback is set, no request is made and all bits are set at once.
 */
package com.selravo.wjz.common.task;

import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.common.Log;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.MemoryDataCache;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名描述：APP启动时候，请求类的需要异步执行
 */
public class TaskRequestEvent implements TaskEvent {

    private TaskFinish<TaskEvent> finishCallback;
    private final String tag = "TaskRequestEvent";
    /**
     * The flags are 1, 2 and 4, so allDoneFlags is 7. For example, constant list plus misc gives
     * 6, and the boot picture reply then brings it to 7.
     */
    private final int bootPicDoneFlag = 1;
    private final int miscDoneFlag = 1 << 1;
    private final int constListDoneFlag = 1 << 2;
    private int allDoneFlags = bootPicDoneFlag | miscDoneFlag | constListDoneFlag;
    /**
     * Bits are only ever ORed in, so once a bit is set it stays set.
     */
    private int doneFlags = 0x00000000;

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> eventFinish) {
        finishCallback = eventFinish;
    }

    @Override
    public void execute() {
        // Both requests are asynchronous. The misc bit is set right away, so the task finishes
        // once both replies (or the skip path) have arrived.
        if (finishCallback != null) {
            requestConstList();
            requestBootPic();
            markMiscDone();
        } else {
            // Without a callback every bit is set directly. finishIfAllDone then posts the event
            // and skips the null callback.
            doneFlags |= bootPicDoneFlag;
            doneFlags |= miscDoneFlag;
            doneFlags |= constListDoneFlag;
            finishIfAllDone();
        }
    }

    private void markMiscDone() {
        doneFlags |= miscDoneFlag;
        finishIfAllDone();
    }

    /**
     * 常量列表请求
     */
    private void requestConstList() {
        // Reads the time of the last successful constant-list fetch, stored under this path and
        // key.
        long dateConstList = MemoryDataCache.getApiTime("/base/const_list", 223442L);
        long pasTime = DateHelper.getTimeMillis(true) - dateConstList;
        // 24 hours is 86,400,000 ms.
        long constantTimeOutMills = 24 * 60 * 60 * 1000;
        // For example, a fetch 25 hours ago gives 90,000,000 ms elapsed, which is at least
        // 86,400,000, so a new request is sent. A fetch 2 hours ago skips the request and marks
        // the bit done at once.
        if (dateConstList >= 0L && pasTime >= constantTimeOutMills)
        {
            ApiInterfaceMethods.getConstList(new HttpListener() {
                @Override
                public void finish(Object o) {
                    handleConstList((RespConstList) o);
                }

                public void handleConstList(RespConstList respConstList) {
                    // The bit is set before the status check, so a non-"0000" reply still counts
                    // as done.
                    doneFlags |= constListDoneFlag;
                    if ("0000".equals(respConstList.getStatus())) {
                        // The fetch time is updated only on success, so a failed fetch is retried
                        // on the next launch.
                        MemoryDataCache.setApiTime("/base/const_list", 223442L, DateHelper.getTimeMillis(true));
                        DateHelper.setServerTimestamp(respConstList.getDate_timestamp());
                        RespConstList.Client_share_paramModel clientModel = respConstList.getClient_share_param();
                        SharedPrefsHelper sp = new SharedPrefsHelper(MyApplication.getInstance().getAppContext());
                        if (clientModel != null) {
                            if (StringUtil.isNotEmpty(clientModel.getTitle())) {
                                sp.put("share_app_title", clientModel.getTitle());
                            }

                            if (StringUtil.isNotEmpty(clientModel.getContent())) {
                                sp.put("share_app_content", clientModel.getContent());
                            }

                            if (StringUtil.isNotEmpty(clientModel.getLink())) {
                                sp.put("share_app_link", clientModel.getLink());
                            }
                        }

                        List<String> bill_tips = respConstList.getBill_tips();
                        if (bill_tips != null && bill_tips.size() > 0) {
                            String consListJson = (new Gson()).toJson(bill_tips);
                            sp.put("cons_list", consListJson);
                        }

                        // An absent credit-card URL is stored as an empty string, replacing any
                        // earlier value.
                        if (respConstList.getGo_credit_card() != null) {
                            sp.put("sp_to_credit_card_url", respConstList.getGo_credit_card());
                        } else {
                            sp.put("sp_to_credit_card_url", "");
                        }
                        EventBus.getDefault().post(new EventPayload(29));
                    }
                    finishIfAllDone();
                }
            }, hashCode());
        } else {
            doneFlags |= constListDoneFlag;
            finishIfAllDone();
        }
    }

    /**
     * 请求广告
     */
    private void requestBootPic() {
        //请求APP启动界面广告和首页的跑马灯
        ApiInterfaceMethods.getBootPic(new HttpListener() {
            @Override
            public void finish(Object o) {
                handleBootPic((RespBootPic) o);
            }

            public void handleBootPic(RespBootPic respTag) {
                // The bit is set first so that any status still lets the task complete.
                doneFlags |= bootPicDoneFlag;
                if ("0000".equalsIgnoreCase(respTag.getStatus())) {
                    RespBootPic.AdMarquee admarquee = respTag.getAd_marquee();
                    SharedPrefsHelper adSP = new SharedPrefsHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
                    // The marquee is posted only when its content is non-empty and its
                    // "admarquee"+id flag in "ad_filename" is false. It is posted sticky, so
                    // subscribers that register later still receive it.
                    if (admarquee != null && StringUtil.isNotEmpty(admarquee.getContent()) && !adSP.get("admarquee" + admarquee.getId(), false)) {
                        EventBus.getDefault().postSticky(new EventPayload(212, admarquee));
                    }
                }
                finishIfAllDone();
            }
        }, hashCode());

    }

    //判断所有事件都执行
    private void finishIfAllDone() {
        // Requires exact equality with 7, so the event and callback wait until all three bits are
        // set.
        if (doneFlags == allDoneFlags) {
            Log.d(tag, "启动初始化请求已执行完毕！！！");
            EventBus.getDefault().post(new EventPayload(36, hashCode()));
            if (finishCallback != null) {
                finishCallback.finish(this);
            }
        }
    }
}
