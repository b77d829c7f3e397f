/*
 * Declares the record view's operations: switching between record, analysis and submit states,
 * querying them, showing voice level and text, and controlling its touch view.
 */
package com.selravo.wjz.logic;

public interface RecordViewContract {
  void setVoiceValue(int rms);

  void startRecordViewState();

  boolean isCancelStates();

  void analysisRecordState();

  void analysisUnResultState(CharSequence promptText);

  void setTouchViewCancel();

  boolean isRecording();

  void setText(int state, CharSequence text);

  boolean isAnalysisState();

  boolean autoInputText(String text);

  void beforeRecordViewState();

  void hide();

  boolean isShow();

  void setSubmitServerStateType();

  int getRecordType();

  void clearEditTextInput();

  void setTouchViewTouchEnable(boolean enable);
}
