/*
 * Startup screen that waits for storage permission, then shows a cached advertisement, logs in and
 * moves on to the lock or main screen. With permission already held, onCreate starts PushManager
 * and initdate at once; otherwise the same work starts from onRequestPermissionsResult. initdate
 * runs loadAdPic before login, so an advertisement with a duration can raise TOTALTIME before
 * login uses it. redictToMainViewActivity stores the returned user data and navigates once.
 */
package com.selravo.wjz.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.request.ReqLogin;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.api.model.RespReg;
import com.selravo.wjz.api.model.UserBillShare;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.utils.ActivityNavigator;
import com.selravo.wjz.utils.AppVersionHelper;
import com.selravo.wjz.utils.BitmapUtils;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.lanrovan.wjz.tool.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

public class SplashActivity extends BaseLockActivity {

    private final int REQUEST_PHONE_STATE_PERMISSION = 72;

    private final int REQUEST_SD_CARD_PERMISSION = 0x09;
    private String getuicliendId;
    boolean isAlreadlyLogin;
    RespReg respReg;
    private ImageView iv_ad;
    /**
     * Splash wait in milliseconds, 1500 by default, replaced by the advertisement's duration in
     * loadAdPic.
     */
    int TOTALTIME = 1500;

    /**
     * Set on the first successful redictToMainViewActivity call so later calls do nothing.
     */
    private boolean isAlreadlyRedict;
    TextView tv_splash_redict;
    long firstTime;
    int needTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        needLock = false;
        setContentView(R.layout.activity_splash);
        iv_ad = (ImageView) findViewById(R.id.iv_splash_ad);
        tv_splash_redict = (TextView) findViewById(R.id.tv_splash_redict);
        if (PermissionUtils.hasStoragePermission(this)) {
            PushManager.getInstance().initialize(this.getApplicationContext());
            firstTime = System.currentTimeMillis();
            initdate();
        } else {
            PermissionUtils.requestStoragePermission(this, REQUEST_SD_CARD_PERMISSION);
        }
        tv_splash_redict.setOnClickListener(new RedictClickListener(this) );
    }

    private void initdate() {
        api = new ApiClient();

        loadAdPic();
        getuicliendId = PushManager.getInstance().getClientid(this);
        login();

    }


    /**
     * The cached list is JSON stored under ad_splash in the ad_filename preferences; an empty
     * value skips the advertisement and keeps the default wait.
     */
    private void loadAdPic() {
        String ADJSON = new PreferenceHelper(this, "ad_filename").getString("ad_splash", "");
        if (StringUtils.isNotEmpty(ADJSON)) {
            Type type = new BootPicTypeToken(this).getType();
            List<RespBootPic.BootPic> bootPics = (List<RespBootPic.BootPic>) new com.google.gson.Gson().fromJson(ADJSON, type);
            long unixTime = System.currentTimeMillis() / 1000;
            RespBootPic.BootPic bootPic = null;
            // Picks the first entry whose window strictly contains the current time in Unix
            // seconds. For now = 1000, an entry with start 900 and end 1100 matches, while one
            // starting exactly at 1000 does not.
            for (int i = 0; i < bootPics.size(); i++) {
                if (bootPics.get(i).getStartdate() < unixTime && unixTime < bootPics.get(i).getEnddate()) {
                    bootPic = bootPics.get(i);
                    break;
                }
            }
            if (bootPic != null) {
                if (StringUtils.isNotEmpty(bootPic.getAndroid())) {
                    String url = ImageUrlBuilder.buildScaledImageUrl(this, bootPic.getAndroid(), 1);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv_ad, BitmapUtils.getDisplayOptions());
                    // For a 3-second advertisement, TOTALTIME becomes 3000 and the countdown runs
                    // 4000 ms in 1000 ms ticks. A duration of zero or less keeps 1500 and starts
                    // no countdown.
                    if(bootPic.getSeconds()>0) {
                        TOTALTIME = bootPic.getSeconds()*1000;
                        tv_splash_redict.setVisibility(View.VISIBLE);
                        new SplashCountDownTimer(this, TOTALTIME + 1000, 1000L).start();
                    }
                }
            }
        }
    }


    /**
     * Without a stored unionid, no request is sent and LoginDelayRunnable runs after TOTALTIME.
     * Otherwise the request carries the openid, the unionid and the push client id, which initdate
     * reads just before calling login.
     */
    private void login() {
        String unid = sp.getString("unionid", "");
        String openid = sp.getString("openid", "");
        if (StringUtils.isEmpty(unid)) {
            new Handler().postDelayed(new LoginDelayRunnable(this), TOTALTIME);
        } else {
            ReqLogin reqLogin = new AppVersionHelper().createLoginRequest(this);
            reqLogin.setOpenid(openid);
            reqLogin.setUnionid(unid);
            reqLogin.setGetuiClientId(getuicliendId);
            api.login(reqLogin, new LoginCallback(this));
        }

    }

    /**
     * A storage denial only shows a toast, and startup continues either way, resetting firstTime
     * and running initdate. The phone-state code calls login only when the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SD_CARD_PERMISSION:
                if (permissions.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showToast("没有授予SD卡权限！！！");
                }
                firstTime = System.currentTimeMillis();
                initdate();
                PushManager.getInstance().initialize(this.getApplicationContext());
                break;
            case REQUEST_PHONE_STATE_PERMISSION:
                if (permissions.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    login();
                } else {
                    showToast("没有授予读取设备状态权限！！！");
                }
                break;
            default:
        }
    }


    /**
     * A null respReg or a repeat call does nothing. Otherwise the user, passport and bill share
     * data go into the application object before the next screen starts. The lock_enable
     * preference, the key the settings screen writes, then chooses between LockActivity with
     * to_main_true and MainViewActivity.
     */
    final void redictToMainViewActivity(RespReg respReg) {
        if (respReg != null && !isAlreadlyRedict) {
            isAlreadlyRedict = true;
            UserPassport passportCache = respReg.getData().getUserPassport();
            UserBillShare billShareCache = respReg.getData().getUserBillShare();
            UserInfo userInfoCache = respReg.getData().getUser();
            application.setUserInfo(userInfoCache);
            application.setUserPassport(passportCache);
            application.setUserBillShare(billShareCache);
            if (new PreferenceHelper(this).getBoolean("lock_enable", false))
                ActivityNavigator.startActivityWithExtra(this, LockActivity.class, "to_main_true", true);
            else
                ActivityNavigator.startActivity(this, MainViewActivity.class);
            // Finishing removes the splash from the back stack, so pressing back does not return
            // to it.
            finish();
        }
    }
}
