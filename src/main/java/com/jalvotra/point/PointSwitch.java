/*
 * Answers feature checks for a foreground id and a background id. isEnabled ignores the id and
 * returns PointSdk.enabled, so both checks equal that flag.
 */
package com.jalvotra.point;

import android.support.annotation.VisibleForTesting;

public class PointSwitch {

  public PointSwitch() {
  }

  @VisibleForTesting public boolean checkForeground() {
    return isEnabled("fk_100001");
  }

  @VisibleForTesting public boolean checkBackground() {
    return isEnabled("bk_100000");
  }

  @VisibleForTesting public boolean isEnabled(String funcId) {
    if (!PointSdk.enabled) {
      return false;
    }

    return true;
  }
}
