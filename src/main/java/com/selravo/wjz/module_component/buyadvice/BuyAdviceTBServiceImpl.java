/*
 * Carries out the buy-advice component's outward actions: it opens a URL through the whitelist
 * opener, opens a Planck URL with the application context, navigates with UrlNavigator, and posts
 * video events on the default EventBus.
 */
package com.selravo.wjz.module_component.buyadvice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.utils.WhitelistUrlOpener;

import org.greenrobot.eventbus.EventBus;

public class BuyAdviceTBServiceImpl implements BuyAdviceTBService{
    @Override
    public void openTB(Activity activity, String url) {
        // A null activity or an empty URL is ignored, and the caller gets no feedback.
        if(activity == null || TextUtils.isEmpty(url)){
            return;
        }

        WhitelistUrlOpener.openWhitelistedUrl(url, activity);
    }

    @Override
    public void openPlanck(String planckUrl) {
        if (TextUtils.isEmpty(planckUrl))
            return;
        PlanckManager.getInstance().openUrl(MyApplication.getInstance().getAppContext(), planckUrl);
    }

    @Override
    public void setVideoPath(String videoPath) {
        // Posts event code 327 with the path. onVideoCacheCompleted posts the same code with null,
        // so subscribers can only tell the two apart by the payload.
        EventBus.getDefault().post(new EventPayload(327,videoPath));
    }

    @Override
    public void openView(Context context, String url) {
        new UrlNavigator(context).navigate(false,url,null);
    }

    @Override
    public void onVideoCacheCompleted() {
        EventBus.getDefault().post(new EventPayload(327,null));
    }
}
