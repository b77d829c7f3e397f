/*
 * Exposes a JavaScript bridge named WJZSaveWacToken through one lazily created shared instance.
 * When a page passes a JSON object whose "token" value is a string, the handler stores that token
 * with UserInfoUtil, calls SdkManager's notifyUserLogon, and answers the page with a
 * Gson-serialized WacTokenCallbackImpl whose status is "success". A call with no data, no token, a
 * non-string token or no Android context returns early and never invokes the page callback.
 */
package com.selravo.wjz.sdk.planck.bridge.midlleware;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lanrovan.webview.WebViewContext;
import com.android.lanrovan.webview.bridge.JsCallHandler;
import com.android.lanrovan.webview.bridge.JsResponseCallback;
import com.android.lanrovan.webview.middleware.BridgeInitMiddleWare;
import com.google.gson.Gson;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存页面传入的 token 并通知 SDK 用户已登录
 */

public class WacTokenJSBridgeMiddleware extends BridgeInitMiddleWare {
  private static volatile WacTokenJSBridgeMiddleware instance = null;

  /**
   * Double-checked locking: the volatile field makes a fully built instance visible to other
   * threads, and the second null check inside the lock stops two racing threads from each creating
   * one.
   */
  public static WacTokenJSBridgeMiddleware getInstance() {
    if (instance == null) {
      synchronized (WacTokenJSBridgeMiddleware.class) {
        if (instance == null) {
          instance = new WacTokenJSBridgeMiddleware();
        }
      }
    }
    return instance;
  }

  @Override
  public boolean allowDestroyCallback() {
    return false;
  }

  @Override
  public String getBridgeName() {
    return "WJZSaveWacToken";
  }

  private final JsCallHandler mJsCallHandler = new JsCallHandler() {
    @Override
    public void handle(
            @NonNull final WebViewContext webViewContext,
            @Nullable final JSONObject data,
            @NonNull final JsResponseCallback callback) {
      try {
        // JSONObject.get throws JSONException when the key is absent, so a missing token ends in
        // the catch block rather than through this null test; the page gets no answer either way.
        if (data == null || data.get("token") == null || webViewContext.getHost().getAndroidContext() == null) {
          return;
        }

        // Numbers, booleans or nested objects under "token" are ignored rather than converted to
        // text.
        if (!(data.get("token") instanceof String)) {
          return;
        }

        String wacToken = (String) data.get("token");
        UserInfoUtil.getInstance().setWacUserToken(wacToken);
        // The token is stored before the SDK is notified, so anything reacting to notifyUserLogon
        // can already read it through UserInfoUtil.
        SdkManager.getInstance().notifyUserLogon();

        WacTokenCallbackImpl tokenCallback = new WacTokenCallbackImpl();
        tokenCallback.setStatus("success");

        Gson gson = new Gson();
        // Gson leaves out the synthetic outer-instance reference of the inner class, so the page
        // receives {"status":"success"}.
        callback.callback(gson.toJson(tokenCallback));
      }catch (JSONException e){
        e.printStackTrace();
        return;
      }
    }
  };

  @Keep
  public class WacTokenCallbackImpl implements Serializable{

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String status;
  }

  @Override
  public JsCallHandler getJsCallHandler() {
    return mJsCallHandler;
  }
}
