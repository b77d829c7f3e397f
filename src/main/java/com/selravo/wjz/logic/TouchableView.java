/*
 * Operations of a touch-action view: setting its action callback, cancelling with or without that
 * callback, touch enabling, visibility and a finish flag.
 */
package com.selravo.wjz.logic;

import com.selravo.wjz.ui.TouchActionView;

public interface TouchableView {

  void setActionEventListener(TouchActionView.ActionEventCallback actionEventCallback);

  void cancelEvent();

  void cancelNotCallback();

  void setTouchable(boolean v);

  void setVisibility(int visibility);

  void setFinish(boolean finish);
}
