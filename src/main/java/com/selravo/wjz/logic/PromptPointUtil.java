/*
 * Stores prompt points as bit flags in one long value per user, under "prompt_point" plus the user
 * ID in the "ad_filename" preference file. Setting ORs bits in, checking requires every bit of the
 * mask, and clearing removes them only when all are present. clearPointAndNotify clears on a
 * background thread and then posts an EventBus update.
 */
package com.selravo.wjz.logic;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class PromptPointUtil {

  /**
   * Runs on a new thread, and the event is posted only after the preference write.
   */
  public static void clearPointAndNotify(final long point) {

    new Thread(new Runnable() {
      @Override
      public void run() {

        clearPoint(point);

        EventBus.getDefault().post(new EventPayload(59,new CirclePointModel(point,false)));
      }
    }).start();
  }

  /**
   * Returns an empty string when no user is stored, so the signed-out state uses the bare
   * "prompt_point" key.
   */
  public static String getUidKey() {
    UserInfo user = UserInfoUtil.getInstance().getUser();
    String uid = "";

    if (user != null) {
      uid = user.getUid() + "";
    }

    return uid;
  }


  /**
   * This and clearPoint are synchronized on the class, so their read-modify-write steps don't
   * interleave.
   */
  public static synchronized void setPoint(long point) {
    PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
    long flags = helper.getValue("prompt_point" + getUidKey(), 0L);

    flags = flags | point;

    helper.putValue("prompt_point" + getUidKey(), flags);
  }

  public static long getPointFlags() {
    PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
    return helper.getValue("prompt_point" + getUidKey(), 0L);
  }

  public static boolean hasPoint(long point) {
    PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
    long flags = helper.getValue("prompt_point" + getUidKey(), 0L);
    // This is true only when every bit of point is already set, e.g. flags 0b0110 and point 0b0010
    // gives true; a point of 0 is always true.
    return (flags | point) == flags;
  }

  public static synchronized void clearPoint(long point) {
    PreferenceHelper helper = new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename");
    long flags = helper.getValue("prompt_point" + getUidKey(), 0L);

    // XOR removes the bits only after all of them are confirmed set: 0b0110 with point 0b0010
    // becomes 0b0100, while point 0b0011 leaves the flags unchanged.
    if ((flags | point) == flags) {
      flags = flags ^ point;
      helper.putValue("prompt_point" + getUidKey(), flags);
    }

  }

  public static void markShown(long point) {
    // This writes a separate boolean keyed by user ID plus point; the flag bits are not touched.
    new PreferenceHelper(MyApplication.getInstance().getAppContext(), "ad_filename").putValue(
        getUidKey() + point, true);
  }

  public static boolean containsAll(long flags, long point) {
    return (point | flags) == flags;
  }
}
