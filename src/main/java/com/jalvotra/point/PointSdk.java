/*
 * Static entry point that sets up tracking on the host SDK's context and fans events out to
 * several trackers. init registers lifecycle callbacks on the Application, creates the shared
 * PointDatabaseHelper once and turns on optional parts according to its arguments. The event
 * methods forward each call to four tracker singletons in a fixed order. The context and host info
 * come from SdkManager, which must already hold an Application context, because init casts it.
 */
package com.jalvotra.point;

import android.app.Application;
import android.content.Context;

import com.jalvotra.point.analytics.EventTracker;
import com.jalvotra.point.analytics.LotuseedTracker;
import com.jalvotra.point.analytics.ScreenTracker;
import com.jalvotra.point.analytics.SkylineTracker;
import com.jalvotra.point.analytics.SwitchManager;
import com.jalvotra.point.model.EventKey;
import com.jalvotra.point.model.FeatureSwitch;
import com.jalvotra.point.network.PointApi;
import com.jalvotra.point.storage.PointDatabaseHelper;
import com.lanrovan.android.SDKManager.compiler.annotation.Init;
import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.wjz.tool.StringUtils;
import com.lanrovan.lib.common.assist.DebugLog;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.util.Map;

/**
 * Entrance of all Sdk methods.
 */
@Public(sdkName = "PointSDK")
public final class PointSdk {

  @Init(methodName = "init",
      paramTypes = {Boolean.class, String.class, String.class},
      sdkName = "PointSDK")
  public static void init(boolean isTest, final String secretId, final String appId) {
    // The three-argument form always turns collection on.
    init(isTest, secretId, appId, true);
  }

  @Init(methodName = "init",
      paramTypes = {Boolean.class, String.class, String.class, Boolean.class},
      sdkName = "PointSDK")
  public static void init(
      boolean isTest, final String secretId, final String appId, boolean collect) {
    Application app = (Application) PointSdk.getContext();
    // Each init call registers another callbacks instance, so calling init twice doubles the
    // foreground and background handling. The tracker below is created only when none exists yet.
    app.registerActivityLifecycleCallbacks(new PointLifecycleCallbacks());
    if (PointSdk.getTracker() == null) {
      tracker = new PointDatabaseHelper(SdkManager.getInstance().getContext(),
          "lib.point", 2);
    }
    if (isTest) {
      initBi();
    }
    // Runs only for a non-empty secretId, which is passed on to build the key for EventTracker's
    // listener.
    if (StringUtils.isNotEmpty(secretId)) {
      initFlurry(secretId);
    }
    if (collect) {
      initCollector();
    }
  }

  private static void initCollector() {
    SkylineTracker.getInstance().enable();
  }

  private static void initFlurry(String appId) {
    EventTracker.getInstance().setListener(new EventKey(appId, true));
    DebugLog.debug("PointSDK", "Flurry initialize！！");
  }

  private static void initBi() {
    SwitchManager.getInstance().setSwitch(new FeatureSwitch(true));
    DebugLog.debug("PointSDK", "BI initialize！！");
  }

  public static void trackEvent(String event) {
    // An event without a value is sent with an empty string, not null.
    PointSdk.trackEventWithValue(event, "");
  }

  public static void trackEventWithValue(String event, String value) {
    EventTracker.getInstance().logEvent(event, value);
    LotuseedTracker.getInstance().logEvent(event, value);
    ScreenTracker.getInstance().logEvent(event, value);
    SkylineTracker.getInstance().logEvent(event, value);
  }

  public static void trackEventWithParams(String event, Map<String, String> params) {
    EventTracker.getInstance().logEventWithMap(event, params);
    LotuseedTracker.getInstance().logEventWithMap(event, params);
    ScreenTracker.getInstance().logEventWithMap(event, params);
    SkylineTracker.getInstance().logEventWithMap(event, params);
  }

  public static Context getContext() {
    return SdkManager.getInstance().getContext();
  }

  public static HostInfoExtractor getHostInfo() {
    return SdkManager.getInstance().getExtractor();
  }

  public static PointDatabaseHelper getTracker() {
    return tracker;
  }

  public static PointApi getPointStore() {
    return PointApi.getInstance();
  }

  /**
   * Global flag read by PointSwitch.isEnabled; while it is false, every switch check returns
   * false.
   */
  public static boolean enabled = true;

  private static PointDatabaseHelper tracker;

}
