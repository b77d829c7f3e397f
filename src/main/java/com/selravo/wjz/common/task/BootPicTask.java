/*
 * Fetches the startup response, which holds a marquee ad and a one-time popup notice, and posts
 * each on EventBus unless preferences show it was already handled. Preferences in the ad_filename
 * file hold the highest notice id seen and per-id flags. The task ends through onFinished whatever
 * the response status.
 */
package com.selravo.wjz.common.task;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.api.model.GfNoticeClass;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description: 广告</p>
 */
public class BootPicTask implements TaskEvent {
    private static final String TAG = "a";
    private TaskFinish<TaskEvent> finishCallback;

    @Override
    public void execute() {
        ApiInterfaceMethods.getBootPic(new ApiCallback() {
            @Override
            public void finish(Object respData) {
                RespBootPic data = (RespBootPic) respData;
                handleBootPic(data);
            }

            /**
             * 处理启动图
             */
            public void handleBootPic(RespBootPic data) {
                // Status is compared ignoring case; any other status goes straight to onFinished.
                if ("0000".equalsIgnoreCase(data.getStatus())) {
                    GfNoticeClass notice = data.getAd_pop_once_one_start();
                    RespBootPic.AdMarquee ad_marquee = data.getAd_marquee();
                    PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
                    if (ad_marquee != null && StringUtil.isNotEmpty(ad_marquee.getContent())) {
                        // The marquee is posted sticky only when the admarquee flag for its id is
                        // not set.
                        boolean contains = helper.getValue("admarquee" + ad_marquee.getId(), false);
                        if (!contains){
                            EventBus.getDefault().postSticky(new EventPayload(212, ad_marquee));
                        }
                    }

                    if (notice != null) {
                        long id = helper.getValue("ad_id", 0l);
                        // A notice newer than the stored ad_id is recorded and announced with both
                        // events. For example, with 5 stored and notice 7, it stores 7 and removes
                        // the uid key for 5.
                        if (notice.getId() > id) {
                            helper.putValue("ad_id", notice.getId());
                            PromptPointUtil.setPoint(1L);
                            LiveLog.logWithTag(TAG, "服务端返回结果表明,EB_SHOW_CIRCLE_POINT需要显示小圆点");
                            EventBus.getDefault().post(new EventPayload(59, new CirclePointModel(1l,true)));
                            EventBus.getDefault().post(new EventPayload(58, notice));
                            //清除uid subtypekey
                            helper.removeValue(PromptPointUtil.getUidKey() + id);
                        } else {
                            // A notice already seen is posted again only while the flag keyed by
                            // its id is false. The dot event is posted only while the uid key for
                            // its id is false.
                            if (!helper.getValue(notice.getId() + "", false)) {
                                EventBus.getDefault().post(new EventPayload(58, notice));
                            }
                            if (!helper.getValue(PromptPointUtil.getUidKey() +  notice.getId() , false)) {
                                //显示小圆点
                                EventBus.getDefault().post(new EventPayload(59, new CirclePointModel(1l, true)));
                            }
                        }
                    }
                }

                onFinished();
            }
        }, this.hashCode());
    }

    @Override
    public void setEventFinishCallback(TaskFinish<TaskEvent> finishListener) {
        this.finishCallback = finishListener;
    }

    private void onFinished(){
        LiveLog.logWithTag(TAG,"启动初始化请求已执行完毕！！！");
        // Posts code 36 with this task's hashCode, the same value used as the request tag, then
        // reports to the callback if one was set.
        EventBus.getDefault().post(new EventPayload(36, hashCode()));
        if (finishCallback != null) {
            finishCallback.finish(this);
        }
    }
}
