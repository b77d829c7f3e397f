/*
 * Shows a login screen where tapping the layout runs clickWeiXin, and while the screen is open it
 * runs a Baidu LocationClient with options from LocationUtils. onCreate can post an event telling
 * other screens to finish, then binds the views and starts location. onDestroy stops the client
 * before unbinding.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.selravo.wjz.R;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.utils.LocationUtils;

import org.greenrobot.eventbus.EventBus;

public class WeixinLoginActivity extends BaseLockActivity {
    String TAG = WeixinLoginActivity.class.getName();

    private boolean finishOther;

    @Bind(R.id.weixin_login_layout)
    RelativeLayout weixinLoginLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixinlogin);
        needLock = false;
        Bundle bundle = getIntent().getExtras();
        // Without extras, finishOther stays false and no event is posted.
        if (bundle != null) {
            finishOther = bundle.getBoolean("finishOther");
        }
        if (finishOther) {
            // 通知其他页面结束
            EventBus.getDefault().post(new EventMessage<>(30));
        }
        // Binding must follow setContentView because the views it looks up come from that layout.
        ButterKnife.bind(this);
        initBdLoc();
    }

    LocationClient mLocationClient;
    int requestSum;
    private final int REQUEST_LOACTION_PERMISSION = 73;
    /**
     * Stops and unregisters any earlier client before making a new one. Calling this again, as the
     * permission result does, therefore leaves just one client running.
     */
    private void initBdLoc() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locBDListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(application.getApplicationContext());
        mLocationClient.setLocOption(LocationUtils.getLocationOption());
        mLocationClient.registerLocationListener(locBDListener);
        mLocationClient.start();
    }

    private BDLocationListener locBDListener = new BaiduLocationListener(this);

    @OnClick(R.id.weixin_login_layout)
    public void onClick(View view){
        clickWeiXin();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locBDListener);
            mLocationClient.stop();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Location restarts for this request code whatever the grant results are.
            case REQUEST_LOACTION_PERMISSION:
                initBdLoc();
                break;
        }
    }
}
