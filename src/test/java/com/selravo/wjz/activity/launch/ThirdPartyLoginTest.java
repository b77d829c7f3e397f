/*
 * Covers sign-in through QQ and WeChat on a device with neither app. Background tasks run inline
 * and the login screen is built. WeChat replies are produced through the WeChat SDK's own message
 * channel and handed to WXEntryActivity, whose handling is checked through started intents and
 * UserInfoUtil. A second test calls requestWeixinToken directly and inspects the request
 * parameters before the reply arrives.
 */
package com.selravo.wjz.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.selravo.wjz.R;
import com.selravo.wjz.TestServer;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.SheetFixture;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiTask;
import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * J07: no QQ and no WeChat app here. QQ's answer (not installed) leaves the login screen as it was;
 * WeChat's answers, sent the way the WeChat app sends them, end the sign-in (cancel) or sign in with
 * the server stand-in's WeChat OAuth (a code).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @Test
    public void qqAndWeixinAnswers() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.get();
        UserInfoUtil.getInstance().setUserData(null, false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        SheetFixture.runUntil(() -> true);
        // The WeChat button is hidden here, so WeChat replies are injected through weixinAnswer
        // instead of a tap.
        assertEquals(View.GONE, login.findViewById(R.id.btn_weixin_login).getVisibility());

        login.findViewById(R.id.btn_qq_login).performClick();
        // Without the agreement box checked, the QQ tap stops at this toast; the box is checked
        // before the second tap.
        assertEquals(login.getString(R.string.agree_no_permission_tips), SheetFixture.toast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_qq_login).performClick();
        SheetFixture.runUntil(() -> true);
        assertNull(shadowOf(login).getNextStartedActivity());

        weixinAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertNull(shadowOf(login).getNextStartedActivity());
        // A cancelled reply must neither open a screen nor leave a user signed in.
        assertFalse(UserInfoUtil.getInstance().ifLogin());

        // The nanoTime suffix gives each run its own code, and the expected nickname below is
        // built from the same value.
        String code = "jobsa" + System.nanoTime();
        weixinAnswer(BaseResp.ErrCode.ERR_OK, code);
        // peek polls without consuming, leaving the intent for the assertion that follows.
        SheetFixture.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainViewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, UserInfoUtil.getInstance().getLastLoginType());
        assertEquals("微信用户" + code, UserInfoUtil.getInstance().getUser().getNick());
        controller.destroy();
    }

    /** The code goes to the app's server (the stand-in) without the app secret, and comes back as a token. */
    @Test
    public void weixinTokenRequestCarriesNoSecret() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestServer.get();
        String code = "jobsb" + System.nanoTime();
        WeixinResponseToken[] token = new WeixinResponseToken[1];
        ApiTask task = ApiInterfaceMethods.requestWeixinToken(code, new ApiCallback<WeixinResponseToken>() {
            @Override
            public void finish(WeixinResponseToken t) {
                token[0] = t;
            }
        }, 1);
        // The parameter map is read as soon as the call returns, before the callback has been
        // seen, so the check concerns the request as it was built.
        assertFalse(task.getMainHandler().getParamsMap().containsKey("secret"));
        SheetFixture.runUntil(() -> token[0] != null);
        assertEquals(0, token[0].getErrcode());
        // The reply's openid is the code with a wx_ prefix: code jobsb123 would come back as
        // wx_jobsb123.
        assertEquals("wx_" + code, token[0].getOpenid());
    }

    /** The WeChat app's reply to the sign-in request, delivered to the app's WXEntryActivity. */
    private static void weixinAnswer(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "huaerapp";
        Bundle bundle = new Bundle();
        // The response is written into the bundle through the SDK's own toBundle, then the token
        // key is added beside those fields.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // MMessageActV2.send starts an activity in the target package. Under Robolectric that
        // start is only recorded, so the next line picks up its intent and the test checks that it
        // resolves to WXEntryActivity.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // Building WXEntryActivity with the recorded intent is what lets it handle the reply;
        // without this step the reply would sit unprocessed in the queue.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        SheetFixture.runUntil(() -> true);
    }
}
