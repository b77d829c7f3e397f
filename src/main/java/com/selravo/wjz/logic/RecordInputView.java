/*
 * Record panel that switches between a voice layout and a text-input layout and finishes the
 * hosting activity when the panel is left. applyRecordType and showRecordView both set theme
 * colors, the start sound, GuessBillManager's text mode and an analytics page event, then build
 * the layout for recordType. hide undoes that layout, cancels recording and recognition, and
 * finishes the activity. In onClick the right text saves the typed state and opens manual entry,
 * and the voice image returns to voice mode. In example mode every click routed here only shows a
 * toast.
 */
package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.gobill.guessbill.GuessBillManager;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;

public class RecordInputView extends RecordViewAction {

    /**
     * Class name of the launching screen, compared against BillDetailsActivity's name in onClick.
     */
    private String source;

    public RecordInputView(Context context, RecordPresenter recordPresenter, String source) {
        super(context, recordPresenter);
        // Registers clicks for the right text and the voice image, and hides iv_cancel for this
        // panel.
        setClickListeners(new int[]{R.id.right_tv, R.id.voice_iv});
        setViewVisibility(R.id.iv_cancel, View.GONE);
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        //实例模式 不允许设置
        if (exampleMode) {
            ToastManager.getInstance().showCenterToast(context.getString(R.string.text_is_example_new));
            return;
        }
        if (v.getId() == R.id.right_tv) {
            // While a long-press recording runs, the click is dropped instead of leaving in the
            // middle of a recording.
            if (isRecording()) {//长按录音中
                return;
            }
            // The manual bill screen is opened unless the source is the bill details activity,
            // which is already open beneath.
            if (!TextUtils.equals(source, BillDetailsActivity.class.getName())) {
                controller.openManualBill();
            }
            // The record type and typed text are saved before finish(), so they are still held in
            // RecordStateHolder after this activity closes.
            initViews();
            //关闭记一笔
            ((Activity) context).finish();
            // Type 2 is text and is reported with page title 3. Any other type is reported as
            // voice with page title 1.
            if (getRecordType() == 2) {
                SkyLineManager.getInstance().put("wjz_jz_page_title", 3).sendEvent("wjz_jz_text_to_tradition");
            } else {
                SkyLineManager.getInstance().put("wjz_jz_page_title", 1).sendEvent("wjz_jz_voice_to_tradition");
            }
        } else if (v.getId() == R.id.voice_iv) {
            // The text panel's voice image goes back to the voice panel, as iv_textwork goes to text.
            hideKeyboard();
            // Type 1 is voice, matching the codes used by the entrance event in applyRecordType (2
            // text, 1 voice, others manual).
            switchRecordType(1);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Captures the current record type and the et_input text into RecordStateHolder's shared
     * state.
     */
    private void initViews() {
        EditText et = (EditText) findView(R.id.et_input);
        RecordState recordState = new RecordState(getRecordType(), et.getText().toString());
        RecordStateHolder.INSTANCE.setState(recordState);
    }

    @Override
    public void setInputState(boolean enable, boolean showSlogan) {
        controller.setImmerseGuide(enable);
        if (enable) {
            if (showSlogan) {
                setViewEnabled(R.id.iv_textwork, false);
                setViewEnabled(R.id.iv_handwork, false);
            }
            setViewEnabled(R.id.et_input, false);
        } else {
            setViewEnabled(R.id.iv_textwork, true);
            setViewEnabled(R.id.iv_handwork, true);
            setViewEnabled(R.id.et_input, true);
        }
    }

    @Override
    public void applyRecordType(int recordType) {
        // Shows the layout for the new type. This line hides nothing.
        setViewVisibility(recordType == 2 ? R.id.rl_input : R.id.voice_ll, View.VISIBLE);
        this.recordType = recordType;
        int primaryColor = TintHelper.getThemeColor();
        setTextColor(R.id.tv_prompt, primaryColor);
        waveView.setColor(primaryColor);
        analysisView.setColor(primaryColor);

        controller.setSoundPath(0, "sounds/mic_start.mp3");

        // Guessing runs in text mode only for type 2.
        GuessBillManager.getInstance().setTextMode(recordType == 2);

        if (recordType == 2) {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 3)
                    .sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            showTextInputMode();
            // In text mode cwv_press appears only while the immersive guide is active, and hide()
            // removes it under the same condition.
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.VISIBLE);
            }
        } else {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 1)
                    .sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            controller.loadPromptText();
            beforeRecordViewState();
        }
        // Entrance event: 2 is text, 1 is voice, and any other value is manual. wjz_if_widget is 1
        // when the panel was launched from the widget.
        SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0).sendEvent(
                recordType == 2 ? "wjz_jzentrance_text" : recordType == 1 ? "wjz_jzentrance_voice" : "wjz_jzentrance_manual");
    }


    /**
     * 显示录音界面
     */
    @Override
    public void showRecordView() {
        // If the book-state check fails, nothing is shown. A panel that is already visible is left
        // alone when the type has not changed, so repeated calls do not rerun the prompt and hint
        // setup.
        if (!controller.checkBookState()) {
            return;
        } else {
            if (isShow() && recordTypeUnchanged) {
                //已经显示了录音界面，就不要再显示了
                return;
            }
        }


        // Same setup as applyRecordType, but here the voice row is also hidden or shown explicitly
        // for the current type.
        int primaryColor = TintHelper.getThemeColor();
        setTextColor(R.id.tv_prompt, primaryColor);
        waveView.setColor(primaryColor);
        analysisView.setColor(primaryColor);
        controller.setSoundPath(0, "sounds/mic_start.mp3");

        GuessBillManager.getInstance().setTextMode(recordType == 2);

        if (recordType == 2) {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 3)
                    .sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            showTextInputMode();
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.VISIBLE);
            }
            setViewVisibility(R.id.voice_ll, View.GONE);
        } else {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 1)
                    .sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            controller.loadPromptText();
            beforeRecordViewState();
            setViewVisibility(R.id.voice_ll, View.VISIBLE);
        }
        //活动显示了
        for (ViewEvent event : viewEvents) {
            event.show();
        }
    }

    /**
     * 隐藏录音界面
     */
    @Override
    public void hide() {
        // The hint timer is cancelled even when the panel is already hidden. Everything after the
        // visibility check runs only for a shown panel.
        controller.cancelHintTimer();
        if (!isShow()) {
            return;
        }
        // The press view is cancelled without firing its callback, then set visible again, which
        // undoes showTextInputMode hiding it.
        pressView.cancelNotCallback();
        if (recordType == 1) {
            // Only voice mode has a recording to cancel.
            controller.cancelRecording();
        }
        pressView.setVisibility(View.VISIBLE);
        if (recordType == 2) {
            hideKeyboard();
            // In text mode the keyboard is closed and the typed text cleared before the input row
            // is hidden.
            clearEditTextInput();

            setViewVisibility(R.id.rl_input, View.GONE);
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.GONE);
            }
        }
        controller.cancelRecognize();
        // Releases the guide lock set by setInputState, so the switches and the text field are
        // enabled again.
        if (controller.isImmerseGuide()) {
            setInputState(false, false);
        }
        //活动消失了
        for (ViewEvent event : viewEvents) {
            event.hide();
        }
        ((Activity) context).finish();
    }

    /**
     * 切换为文字输入模式
     */
    private void showTextInputMode() {
        controller.clearText();
        setTextRes(R.id.tv_prompt, R.string.input_text_record_quickly);
        waveView.setVisibility(View.GONE);
        pressView.setVisibility(View.GONE);
        controller.startHintLoop();
        setViewVisibility(R.id.rl_voice, View.GONE);
        setViewVisibility(R.id.rl_input, View.VISIBLE);
        setPromptSpeech(View.VISIBLE, controller.buildInputPrompt());
        // GuessBillManager is bound again to this panel's guess list, input field and prompt
        // speech view every time text mode is shown.
        GuessBillManager.getInstance().bindViews((RecyclerView) findView(R.id.rv_guess_bill), (EditText) findView(R.id.et_input), (TextView) findView(R.id.tv_prompt_speech));
        // The input method service is obtained before focusTextInput runs.
        inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        focusTextInput();
    }

    @Override
    public void beforeRecordViewState() {
        super.beforeRecordViewState();
        // After the base preparation, the voice row is forced visible.
        setViewVisibility(R.id.voice_ll, View.VISIBLE);
    }

    // Settings from the hosting RecordActivity.
    public void setIntentFromWidget(boolean fromWidget) {
        setFromWidget(fromWidget);
    }

    /** Whether focusing the text field also opens the soft keyboard. */
    public void setNeedShowInput(boolean needShowInput) {
        this.needShowInput = needShowInput;
    }

    /** Immersive guide (the field is filled in automatically) and example mode. */
    public void setGuideStatus(boolean showGuide, boolean example) {
        // showGuide is passed as both the guide flag and the slogan flag, so guide mode also locks
        // the text and hand switches.
        setInputState(showGuide, showGuide);
        setExampleMode(example);
    }

    public void setRecordType(int recordType) {
        // Runs the full applyRecordType setup, including analytics events, not just a field
        // assignment.
        applyRecordType(recordType);
    }

    public void setRecordText(String text) {
        setInputText(text);
    }

    public void showSoftInput() {
        focusTextInput();
    }
}
