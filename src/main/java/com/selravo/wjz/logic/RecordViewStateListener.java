/*
 * Reports the record view's state as an int code.
 */
package com.selravo.wjz.logic;

public interface RecordViewStateListener {
  void recordState(int state);
}
