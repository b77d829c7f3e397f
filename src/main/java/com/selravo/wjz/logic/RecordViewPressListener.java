/*
 * Tells a click on the record view apart from a long press.
 */
package com.selravo.wjz.logic;

public interface RecordViewPressListener {
  void onRecordViewClicked();

  void onRecordViewLongPressed();
}
