/*
 * Runs a WeChat operation chosen by the operation_type extra. Auth and open-mini-program subscribe
 * the subscriber taken from their SubscriberHolder slot to the returned observable. The two share
 * types start a share. Any other value treats the intent as a WeChat callback, using the WeChat
 * auth info from AuthInfoRegistry. The auth data is saved across recreation so a rebuilt instance
 * can handle the returning intent, and onResume uses hadCalled and started to close the activity
 * when it returns without a handled callback.
 */
package com.soltabex.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.MiniProgramInfo;
import com.soltabex.share.R;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareType;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.auth.WeChatAuth;
import com.soltabex.share.auth.WeChatMiniProgramShareAuth;
import com.soltabex.share.auth.WeChatShareAuth;
import com.soltabex.share.util.AuthInfoRegistry;

import rx.Observable;
import rx.Subscriber;

public class WXBaseActivity extends Activity {

    public static final String EXTRA_OPERATION_TYPE = "operation_type"; //1 登录; 2 分享会话到微信; 3 分享朋友圈到微信; 4 开启小程序
    public static final String MINI_EXTRA_DATA = "MINI_EXTRA_DATA";
    public static final int OPERATION_TYPE_AUTH = 1;
    public static final int OPERATION_TYPE_SHARE_FRIEND = 2;
    public static final int OPERATION_TYPE_SHARE_CIRCLE = 3;
    public static final int OPERATION_TYPE_OPEN_MINI = 4;



    private WeChatAuth weixin;
    /**
     * Set once handleIntent reports that it handled a WeChat callback intent.
     */
    private boolean hadCalled;
    /**
     * False only until the first onResume, so the resume that follows creation never finishes the
     * activity.
     */
    private boolean started;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In a recreated instance the auth data comes from the saved bundle rather than the
        // intent; without it there is nothing to handle with, so the activity finishes.
        if(savedInstanceState != null) {
            IAuthInfo iAuthInfo = (IAuthInfo) savedInstanceState.getSerializable("auth_data");
            if(iAuthInfo == null){
                finish();
                return;
            }
            weixin = new WeChatMiniProgramShareAuth(this, (IAuthInfo) savedInstanceState.getSerializable("auth_data"));
            boolean result = weixin.handleIntent(getIntent());
            if(result) {
                hadCalled = true;
            }
            return;
        }

        // operation_type defaults to 0 when absent, which falls through to the callback branch at
        // the end.
        if(getIntent().getIntExtra(EXTRA_OPERATION_TYPE, 0) == OPERATION_TYPE_AUTH){
            //登录
            weixin = new WeChatMiniProgramShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra("auth_data"));
            Observable observable = weixin.doAuth();
            Subscriber subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
            if (subscriber != null) {
                observable.subscribe(subscriber);
            }
        }else if(getIntent().getIntExtra(EXTRA_OPERATION_TYPE, 0) == OPERATION_TYPE_SHARE_FRIEND){
            //分享好友
            weixin = new WeChatMiniProgramShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra("auth_data"));
            weixin.share((ShareContent) getIntent().getSerializableExtra("share_data"));
        }else if(getIntent().getIntExtra(EXTRA_OPERATION_TYPE, 0) == OPERATION_TYPE_SHARE_CIRCLE){
            //分享朋友圈
            weixin = new WeChatShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra("auth_data"));
            // Only the moments share uses WeChatShareAuth; every other branch uses
            // WeChatMiniProgramShareAuth.
            weixin.share((ShareContent) getIntent().getSerializableExtra("share_data"));
        }else if(getIntent().getIntExtra(EXTRA_OPERATION_TYPE, 0) == OPERATION_TYPE_OPEN_MINI){
            // 开启小程序
            weixin = new WeChatMiniProgramShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra("auth_data"));
            Observable<AuthResult> observable = ((WeChatMiniProgramShareAuth) weixin).shareMiniProgram(this, (MiniProgramInfo) getIntent().getSerializableExtra(MINI_EXTRA_DATA));
            Subscriber subscriber = SubscriberHolder.getInstance().takeOpenMiniSubscriber();
            if (subscriber != null) {
                observable.subscribe(subscriber);
            }
        } else{
            // 使用已注册的微信配置处理回调
            IAuthInfo iAuthInfo = AuthInfoRegistry.getInstance().authInfos.get(ShareType.TYPE_WEIXIN);
            weixin = new WeChatMiniProgramShareAuth(this, iAuthInfo);
            // A callback the handler does not accept shows an error toast; either way the activity
            // finishes at once.
            if (!weixin.handleIntent(getIntent())) {
                Toast.makeText(this, getString(R.string.cs_error_parameter_message), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the intent's auth data into the bundle so that onCreate can rebuild the handler
        // after recreation.
        outState.putSerializable("auth_data", getIntent().getSerializableExtra("auth_data"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean result = weixin.handleIntent(intent);
        if(result) {
            hadCalled = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, a share starts and WeChat comes to the front. On return, started is true,
        // so unless onNewIntent has handled a callback, the activity finishes.
        if (started && !hadCalled) {
            finish();
        }
        started = true;
    }

}
