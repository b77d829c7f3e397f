package com.selravo.wjz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.common.BackgroundTask;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.request.ReqReg;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.utils.UserInfoUtil;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Signs a new user in the way a WeChat login does: /user/oauth_reg on the stand-in server (no code
 * needed for an oauth account), then UserInfoUtil keeps the answer. Runs the app's AsyncTasks inline
 * from then on, so a test reads each server answer after idling the main looper.
 */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static HpUser signIn(String openid) {
        TestServer.get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The API calls run as BackgroundTasks (ApiTask), which keep their own executor.
        try {
            java.lang.reflect.Field executor = BackgroundTask.class.getDeclaredField("sDefaultExecutor");
            executor.setAccessible(true);
            executor.set(null, (java.util.concurrent.Executor) Runnable::run);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ReqReg req = new ReqReg();
        req.setOauth("weixin");
        req.setOpenid(openid);
        req.setNick(openid);
        HpUser[] user = new HpUser[1];
        ApiInterfaceMethods.register(req, new ApiCallback<RespTBase<HpUser>>() {
            @Override
            public void finish(RespTBase<HpUser> resp) {
                user[0] = resp.getData();
            }
        }, 0);
        shadowOf(Looper.getMainLooper()).idle();
        if (user[0] == null) {
            throw new IllegalStateException("the stand-in server gave no user for " + openid);
        }
        UserInfoUtil.getInstance().setUserData(user[0], false);
        return user[0];
    }
}
