/*
 * Result data carrying an Intent that the link helpers start.
 */
package com.lanrovan.lib.link.result;

import android.content.Intent;

public class IntentResult implements ResultData {
  public Intent intent;
}
