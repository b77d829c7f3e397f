/*
 * Presents the help and feedback screen and sends each of its two rows to a different place. The
 * feedback row opens FeedbackActivity directly. The online customer service row builds a routing
 * URI whose query is encoded from a JSON object and hands it to NeutronBridge. When the route
 * completes, the "url" field of the JSON it returns is opened through PlanckManager. The layout
 * and navigation bar come from the base activity hooks getContentView and
 * updateNavigationBarStyle.
 */
package com.selravo.wjz.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.utils.IntentHelper;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.NeutronError;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.query.UrlQueryCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系我们和帮助界面
 */
@Router("app-wjz/feedBack")
public class HelpFeedbackActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Sent as the hostAddress parameter of the customer-center route built in onClick.
     */
    private static final String HOST_ADDRESS_PUB =
            "https://help.service.example/help/customerCenter/common/entrance";
    private static final String HOST_ADDRESS_DEV =
            "http://openapi.customer.k2.test.service.example/help/customerCenter/common/entrance";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both rows share this activity as their click listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.rl_online_customer).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
    }


    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int navigationBarStyle) {
        navigationBar.setTitle(getString(R.string.help_feedback_title));
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback:
                IntentHelper.startActivity(this, FeedbackActivity.class);
                break;
            case R.id.rl_online_customer:
                // 联系在线客服，跳到中控
                String url = "nt://custom-center/custom-center-page";
                JSONObject data = new JSONObject();
                try {
                    data.put("hostAddress", HOST_ADDRESS_PUB);
                    data.put("entranceID","2006");
                    // buildQuery turns the JSON fields into the query string. If building the JSON
                    // or the query throws, the exception is only printed and the route still goes
                    // out with the bare URI and no query.
                    url += "?" + UrlQueryCodec.buildQuery(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Routing is asynchronous. The result arrives in onDone, and a routing error
                // reaches onError, which does nothing.
                NeutronBridge.getInstance(this).route(url, this, new INeutronCallBack() {
                    @Override
                    public void onDone(String s) {
                        try {
                            // The route result is parsed as JSON. optString yields an empty string
                            // when "url" is absent, and a result that is not JSON is caught and
                            // printed, so nothing is opened.
                            JSONObject jsonObject = new JSONObject(s);
                            String customerCenterUrl = jsonObject.optString("url");
                            PlanckManager.getInstance().openUrl(getContext(), customerCenterUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(NeutronError neutronError) {

                    }
                });
                break;
        }
    }

    /**
     * 获取当前Activity要显示的布局资源id
     * @return res id of current activity layout
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_help_feedback;
    }

}
