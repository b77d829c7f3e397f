/*
 * Runs a bill-entry panel that works in voice mode or text mode and keeps the panel's views in
 * step with a numeric recording state. Gesture callbacks from the press view move recordState
 * between idle, recording, moved-out and analysing, and each change is passed to the state
 * listeners. The presenter does the recording, recognition and submission, and calls back through
 * the contract methods to set the analysing, submitting and unrecognised states. showRecordView or
 * applyRecordType opens the panel, and hide closes it. The constructor looks up views at once, so
 * the Activity's layout must already be set.
 */
package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.RecordActivity;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.gobill.guessbill.GuessBillManager;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.ui.TouchActionView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.AnalysisView;
import com.selravo.wjz.ui.view.AudioWaveView;
import com.selravo.wjz.ui.view.RoundTextView;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.WaveView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Handles clicks on the cancel, send, manual and text buttons, and implements the contract the
 * presenter uses to push state changes back into the views.
 */
public class RecordViewAction implements View.OnClickListener, RecordViewContract {

    /**
     * Tag passed to LiveLog with each state-transition message.
     */
    private final String logTag = "RecordViewAction";

    /**
     * Must be an Activity: initViews, findView and the cancel button all cast it to Activity.
     */
    protected Context context;

    /**
     * Window decor view; when the panel opens, its height is copied onto ll_bottom so the bottom
     * area fills the window.
     */
    protected FrameLayout decorView;

    protected WaveView waveView;

    protected AudioWaveView audioWaveView;

    protected AnalysisView analysisView;

    protected ImageView voiceImage;

    protected InputMethodManager inputMethod;

    /**
     * Hold-to-talk view whose gesture callbacks drive the recording states; analysis makes it
     * untouchable and hide makes it touchable again.
     */
    protected TouchableView pressView;
    /**
     * 1 is voice and 2 is text; the entrance event in applyRecordType reports any other value as
     * manual.
     */
    protected int recordType = 1;

    // 0 idle, 1 recording, 2 recording with the finger moved out, 3 analysing, 4 submitting, 5 not recognised
    protected int recordState;

    /**
     * When true, cancel finishes the Activity and goes home, a hover uses applyRecordType instead
     * of switchRecordType, and a different fade animation is picked.
     */
    protected boolean fromWidget = false;

    /**
     * Copy-on-write lists let a listener add or remove itself during a notification without
     * breaking the loop.
     */
    private List<RecordViewStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private List<RecordViewPressListener> pressListeners = new CopyOnWriteArrayList<>();

    /**
     * When set, the touch callbacks and button clicks show the example toast and stop before
     * changing any state.
     */
    boolean exampleMode = false;
    protected RecordPresenter controller;
    /**
     * Set by switchRecordType when the requested type equals the current one, so showRecordView
     * can skip setting up a visible panel again.
     */
    protected boolean recordTypeUnchanged;
    /** 文字模式获得焦点时是否弹出软键盘 */
    protected boolean needShowInput = true;
    /**
     * Extra views told about each showRecordView and hide; addViewEvent rejects duplicates.
     */
    List<ViewEvent> viewEvents = new ArrayList<>();

    /**
     * Views are looked up here, so the Activity's content view must be set before this object is
     * built.
     */
    public RecordViewAction(Context context, RecordPresenter controller) {
        this.context = context;
        this.controller = controller;
        initViews();
    }

    /**
     * A listener that is already registered is ignored, so each listener gets one callback per
     * notification.
     */
    public void addStateListener(RecordViewStateListener l) {
        if (!stateListeners.contains(l)) {
            stateListeners.add(l);
        }
    }

    public void addPressListener(RecordViewPressListener l) {
        if (!pressListeners.contains(l)) {
            pressListeners.add(l);
        }
    }

    public void removePressListener(RecordViewPressListener l) {
        if (pressListeners.contains(l)) {
            pressListeners.remove(l);
        }
    }

    /**
     * Keeps the presenter's copy of the flag in step; a null controller only skips that
     * forwarding.
     */
    public void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
        if (controller != null) {
            controller.setFromWidget(fromWidget);
        }
    }

    private boolean touchable;

    public void setTouchable(boolean enable) {
        touchable = enable;
    }

    /**
     * A non-Activity context fails the cast here. pressView is used right after lookup, so the
     * layout must contain tav_press_speech.
     */
    private void initViews() {
        decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        pressView = findView(R.id.tav_press_speech);
        pressView.setActionEventListener(actionCallback);
        voiceImage = findView(R.id.iv_voice);

        analysisView = findView(R.id.iv_analysis);
        waveView = findView(R.id.wv_wave);
        audioWaveView = findView(R.id.awv_view);

        // Routes the four buttons to onClick; setClickListeners skips ids that are not in the
        // layout.
        setClickListeners(R.id.iv_cancel, R.id.tv_send, R.id.iv_handwork, R.id.iv_textwork);
        inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Turns press gestures into recording steps: a hover starts recording, moving out shows the
     * cancel hint, moving back resumes, lifting stops and analyses, and a cancel resets to idle.
     */
    TouchActionView.ActionEventCallback actionCallback = new TouchActionView.ActionEventCallback() {
        @Override
        public void actionClick() {

            // Analytics are sent before the example check, so a click in example mode is still
            // counted.
            EventLogger.logEvent("VoiceEntrance_Click");
            SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0).sendEvent("wjz_jzentrance_voice");

            if (blockIfExample()) return;
            if (pressView != null && pressView instanceof TouchActionView) {
                // The bill screen opens with type 1 only when the sheet is ready, but the press
                // listeners are told of the click in both cases.
                if (AppUtil.isSheetReadyForUse()) {
                    BillActivityLauncher.launchBill(context, 1, null);
                }
                notifyClicked();
            }

            // When the panel is closed, the click is also counted as a sound-entry click.
            if(!isShow()){
                SkyLineManager.getInstance().sendEvent("wjz_click_bill_sound");
            }
        }

        @Override
        public void actionHover() {
            if (blockIfExample()) return;
            // A widget launch applies the type directly and skips showRecordView's checks; see
            // applyRecordType.
            if (fromWidget) {
                applyRecordType(1);
            } else {
                switchRecordType(1);
            }
            SkyLineManager.getInstance().sendEvent("wjz_click_bill_sound");
            // If the panel was just set up, beforeRecordViewState has already reset recordState to
            // 0 before recording starts; if showRecordView returned early, the previous state is
            // kept.
            controller.startRecording();
        }

        @Override
        public void actionHoverAgain() {
            if (blockIfExample()) return;
            resumeRecording();
        }

        @Override
        public void actionToCancel() {
            if (blockIfExample()) return;
            showCancelHint();
        }

        @Override
        public void actionUp() {
            // Listeners get the current state before any change. A lift does nothing when the
            // presenter is idle or analysis is already running. Only states 1 and 2 stop recording
            // and go to analysis, so a lift in state 0, 4 or 5 is ignored.
            if (blockIfExample()) return;
            notifyRecordState();
            if (controller.isRecordIdle()) {
                return;
            }
            if (recordState == 3) {
                return;
            }
            if (recordState == 2 || recordState == 1) {
                // analysisRecordState checks isRecordIdle again after stopRecording. If stopping
                // leaves the presenter idle, the state stays at 1 or 2, but the long-press
                // listeners and events still fire.
                controller.stopRecording();
                analysisRecordState();
                notifyLongPressed();
                EventLogger.logEvent("VoiceInput_LongPress");
                SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0).sendEvent("wjz_jzentrance_voice_longpressinput");
                SkyLineManager.getInstance().put("wjz_jz_page_title", 1).sendEvent("wjz_jz_voice_longpressinput");
            }
        }

        @Override
        public void actionCancel() {
            if (blockIfExample()) return;
            // The presenter drops the recording first, then the views return to idle state 0.
            controller.handleCancelled();
            beforeRecordViewState();
        }
    };


    @Override
    public void onClick(View v) {
        // Example mode blocks every button before the switch.
        if (exampleMode) {
            ToastManager.getInstance().showCenterToast(context.getString(R.string.text_is_example_new));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel:
                // From a widget, the flag is cleared, the Activity finishes and the home screen is
                // launched, instead of only collapsing the panel.
                if (fromWidget) {
                    fromWidget = false;
                    ((Activity) context).finish();
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    context.startActivity(home);
                } else {
                    hide();
                }

                break;
            case R.id.iv_handwork:
                hide();
                controller.openManualBill();
                EventLogger.logEvent("ManualEntrance_Click");
                SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0).sendEvent("wjz_jzentrance_manual");
                break;
            case R.id.iv_textwork:

                // Switching to text is refused while isRecording is true, that is, in states 1 to
                // 3.
                if (isRecording())
                    return;
                switchRecordType(2);
                SkyLineManager.getInstance().sendEvent("wjz_click_bill_text");
                EventLogger.logEvent("TextEntrance_Click");
                SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0).sendEvent("wjz_jzentrance_text");
                SkyLineManager.getInstance().put("wjz_jz_page_title", 1).sendEvent("wjz_jz_voice_to_text");
                break;
            case R.id.tv_send:
                // Empty input shows a toast and leaves the panel unchanged.
                EditText et = findView(R.id.et_input);
                String inputStr = et.getText().toString();
                if (StringUtil.isEmpty(inputStr)) {
                    ToastManager.getInstance().showCenterToast("请输入内容");
                    return;
                }
                // With a network, the typed text replaces the presenter's buffer and analysis is
                // scheduled with true; the voice path in analysisRecordState passes false. The
                // loading view appears only when the context is a MainView or RecordActivity, and
                // it is cast to Base.
                if (controller.isNetworkAvailable()) {
                    if (context instanceof MainView || context instanceof RecordActivity) {
                        ((Base) context).showLoadingView(false);
                    }
                    controller.clearText();
                    controller.appendText(inputStr);
                    controller.scheduleAnalysis(true);
                } else {
                    // Without a network, guide mode also resets and closes the panel; the toast is
                    // shown in both cases.
                    if (controller.isImmerseGuide()) {
                        beforeRecordViewState();
                        hide();
                    }
                    ToastManager.getInstance().showCenterToast("无网络情况下，可使用\"经典记账\"");
                }
                break;
        }
    }


    /**
     * implicitMode stores guide mode in the presenter and disables the text field; the two mode
     * buttons are disabled only if isshowViewGuide is also true. Leaving guide mode enables all
     * three, whatever isshowViewGuide is.
     */
    public void setInputState(boolean implicitMode , boolean isshowViewGuide) {
        controller.setImmerseGuide(implicitMode);

        EditText et = findView(R.id.et_input);
        if (implicitMode) {
            if (isshowViewGuide){
                findView(R.id.iv_textwork).setEnabled(false);
                findView(R.id.iv_handwork).setEnabled(false);
            }
            et.setEnabled(false);
        } else {
            findView(R.id.iv_textwork).setEnabled(true);
            findView(R.id.iv_handwork).setEnabled(true);
            et.setEnabled(true);
        }
    }


    public void setExampleMode(boolean enable) {
        this.exampleMode = enable;
    }

    /**
     * Reports the presenter's guide flag, not whether the text field has focus.
     */
    public boolean isEditing() {
        return controller.isImmerseGuide();
    }

    @Override
    public int getRecordType() {
        return recordType;
    }

    /**
     * Example: with type 1, switchRecordType(1) sets recordTypeUnchanged to true and a visible
     * panel is left as it is; switchRecordType(2) sets it to false and the panel is set up again
     * in text mode.
     */
    public void switchRecordType(int type) {
        recordTypeUnchanged = recordType == type;
        recordType = type;
        showRecordView();
    }

    /**
     * Repeats showRecordView's mode setup but skips the book-state check, the same-type shortcut,
     * the ll_bottom resize and the viewEvents calls; it also sends an entrance event for the type.
     */
    public void applyRecordType(int type) {
        recordType = type;

        int color = TintHelper.getThemeColor();
        setTextColor(R.id.tv_prompt, color);
        waveView.setColor(color);
        analysisView.setColor(color);
        // Sound slot 0 is set to the mic start sound each time the panel is set up.
        controller.setSoundPath(0, "sounds/mic_start.mp3");

        // Guess-bill suggestions switch to text mode only for type 2.
        GuessBillManager.getInstance().setTextMode(recordType == 2);

        if (recordType == 2) {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 3).sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            showTextInputMode();
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.VISIBLE);
            }
        } else {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 1).sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            controller.loadPromptText();
            beforeRecordViewState();
        }

        // Anchors the record touch view to the bottom of its parent before the centre panel fades
        // in.
        View pressTouchView = findView(R.id.tav_main_recordview);
        RelativeLayout.LayoutParams pressParams = (RelativeLayout.LayoutParams) pressTouchView.getLayoutParams();
        pressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pressTouchView.setLayoutParams(pressParams);


        animateCenterVisibility(View.VISIBLE);
        SkyLineManager.getInstance().put("wjz_if_widget", fromWidget ? 1 : 0)
                .sendEvent(recordType == 2 ? "wjz_jzentrance_text"
                        : recordType == 1 ? "wjz_jzentrance_voice"
                        : "wjz_jzentrance_manual");
    }

    /**
     * Returns with nothing changed when the presenter rejects the book state, or when the panel is
     * visible and switchRecordType found the same type.
     */
    public void showRecordView() {
        if (!controller.checkBookState()) {
            return;
        }
        if (isShow() && recordTypeUnchanged) {
            return;
        }

        int color = TintHelper.getThemeColor();
        setTextColor(R.id.tv_prompt, color);
        waveView.setColor(color);
        analysisView.setColor(color);
        controller.setSoundPath(0, "sounds/mic_start.mp3");

        GuessBillManager.getInstance().setTextMode(recordType == 2);

        if (recordType == 2) {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 3).sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            showTextInputMode();
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.VISIBLE);
            }
        } else {
            SkyLineManager.getInstance().put("wjz_jz_page_title", 1).sendPageEvent("wjz_jz_gatherpage_page", "记账操作页");
            controller.loadPromptText();
            beforeRecordViewState();
        }

        // While the panel is open, ll_bottom takes the full decor height, which is 0 if the decor
        // has not been laid out yet; hide shrinks it back to the record view's height.
        ViewGroup.LayoutParams llBottomParams = findView(R.id.ll_bottom).getLayoutParams();
        llBottomParams.height = decorView.getHeight();
        findView(R.id.ll_bottom).setLayoutParams(llBottomParams);

        View pressTouchView = findView(R.id.tav_main_recordview);
        RelativeLayout.LayoutParams pressParams = (RelativeLayout.LayoutParams) pressTouchView.getLayoutParams();
        pressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pressTouchView.setLayoutParams(pressParams);

        animateCenterVisibility(View.VISIBLE);
        for (ViewEvent viewEvent : viewEvents) {
            viewEvent.show();
        }
    }

    @Override
    public void hide() {
        controller.cancelHintTimer();
        if (!isShow()) {
            return;
        }
        pressView.cancelNotCallback();
        controller.cancelRecording();
        // The state is reset to 0 while rl_center is still visible, so state listeners see idle
        // before the views collapse.
        beforeRecordViewState();
        pressView.setVisibility(View.VISIBLE);
        pressView.setTouchable(true);
        // Only text mode has a keyboard, typed text and an input row to clear.
        if (recordType == 2) {
            hideKeyboard();
            clearEditTextInput();
            setViewVisibility(R.id.rl_input, View.GONE);
            if (controller.isImmerseGuide()) {
                setViewVisibility(R.id.cwv_press, View.GONE);
            }

        }
        ViewGroup.LayoutParams llBottomParams = findView(R.id.ll_bottom).getLayoutParams();
        llBottomParams.height = findView(R.id.tav_main_recordview).getHeight();
        findView(R.id.ll_bottom).setLayoutParams(llBottomParams);
        // rl_center is hidden directly rather than through animateCenterVisibility, so no fade
        // runs on close.
        setViewVisibility(R.id.rl_center, View.GONE);
        setViewVisibility(R.id.tav_main_recordview, View.VISIBLE);
        controller.cancelRecognize();

        // Closing leaves guide mode, which enables the buttons and text field again.
        if (controller.isImmerseGuide()) {
            setInputState(false, false);
        }
        for (ViewEvent viewEvent : viewEvents) {
            viewEvent.hide();
        }
    }

    /**
     * When a fade ends, an rl_center that is not VISIBLE, such as INVISIBLE, is set to GONE; a
     * visible one is left alone.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isShow()) {
                setViewVisibility(R.id.rl_center, View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Acts only when the visibility really changes, so opening an already open panel plays no
     * second fade. Widget launches load a different alpha animation from other launches.
     */
    private void animateCenterVisibility(int visibility) {
        View v = findView(R.id.rl_center);
        if (v == null) {
            return;
        }

        int currentVisibility = v.getVisibility();
        if (currentVisibility != visibility) {
            v.setVisibility(visibility);
            Animation anim = null;
            if (fromWidget) {
                anim = AnimationUtils.loadAnimation(context, R.anim.alpha_int_1f);
            } else {
                anim = AnimationUtils.loadAnimation(context, R.anim.alpha_int_0_55f);
            }
            anim.setAnimationListener(animationListener);
            v.setAnimation(anim);
            anim.start();
        }
    }

    /**
     * Returns true after showing the example toast, so each gesture callback can return at once.
     */
    private boolean blockIfExample() {
        if (exampleMode) {
            ToastManager.getInstance().showCenterToast(context.getString(R.string.text_is_example_new));
            return true;
        }
        return false;
    }

    /**
     * Null entries are skipped; add removes duplicates only through contains and does not reject
     * null.
     */
    private void notifyRecordState() {
        for (RecordViewStateListener l : stateListeners) {
            if (l != null) {
                l.recordState(recordState);
            }
        }
    }

    private void notifyLongPressed() {
        for (RecordViewPressListener l : pressListeners) {
            if (l != null) {
                l.onRecordViewLongPressed();
            }
        }
    }

    private void notifyClicked() {
        for (RecordViewPressListener l : pressListeners) {
            if (l != null) {
                l.onRecordViewClicked();
            }
        }
    }

    /**
     * State 4 is set by the presenter's submit step; a lift in this state is ignored by actionUp.
     */
    @Override
    public void setSubmitServerStateType() {
        recordState = 4;
        notifyRecordState();
    }


    /**
     * True for states 1 to 4 and for any value other than 0 or 5.
     */
    @Override
    public boolean isCancelStates() {
        return recordState != 0 && recordState != 5 ;
    }

    @Override
    public boolean isRecording() {
        return recordState == 1
                || recordState == 2
                || recordState == 3;
    }

    /**
     * Resets to idle state 0 and restores the voice layout: wave and press views shown, animations
     * stopped, mic icon and hint text restored, input row and analysis hidden, failure prompt
     * shown and cancel hint hidden. Runs when voice mode opens, on cancel, on hide, and when guide
     * mode has no network.
     */
    @Override
    public void beforeRecordViewState() {
        LiveLog.logWithTag(logTag, "准备录音");
        recordState = 0;
        notifyRecordState();

        waveView.setVisibility(View.VISIBLE);
        pressView.setVisibility(View.VISIBLE);
        audioWaveView.pause();
        waveView.stopAnimation();
        setMicIcon(R.drawable.ic_voice);
        controller.clearText();
        findView(R.id.rl_voice).setVisibility(View.VISIBLE);
        setTextRes(R.id.tv_prompt, R.string.hover_to_speak_and_bookkeeping);
        setViewVisibility(R.id.rl_input, View.GONE);
        hideAnalysisView();
        setPromptSpeech(View.VISIBLE, controller.buildFailPrompt());
        setPromptOperate(View.GONE, R.string.up_enter_cancel, ContextCompat.getColor(context, R.color.color_999999));
    }

    private void setMicIcon(int resId) {
        voiceImage.setImageDrawable(ImageUtil.getTintedDrawable(context, resId));
    }

    @Override
    public void startRecordViewState() {
        // Returns if recording is already in progress or the presenter is idle, so a repeated call
        // does not restart the animations.
        if (recordState == 1 || controller.isRecordIdle()) {
            return;
        }
        recordState = 1;
        notifyRecordState();

        LiveLog.logWithTag(logTag, "正在录音");
        showListeningPrompt();
        waveView.startAnimation();
        audioWaveView.resume();
        setMicIcon(R.drawable.ic_voice);
        analysisView.setVisibility(View.GONE);
        setPromptSpeech(View.VISIBLE, controller.buildFailPrompt());
        controller.clearText();

    }

    /**
     * Returns when the presenter is idle, when recording is already in progress, or when speech
     * was not recognised; otherwise, for example from state 2, it goes back to 1, restarts the
     * wave and cancels the hint timer.
     */
    private void resumeRecording() {
        if (controller.isRecordIdle() || (recordState == 1 || recordState == 5 || recordState == 6)) {
            return;
        }
        LiveLog.logWithTag(logTag, "回到正在录音状态");
        recordState = 1;
        notifyRecordState();

        waveView.startAnimation();
        controller.cancelHintTimer();
        showListeningPrompt();
    }

    /**
     * Moves to state 2 and shows the cancel text in the theme colour; showListeningPrompt later
     * puts the grey up-to-cancel text back.
     */
    private void showCancelHint() {
        if (controller.isRecordIdle() || (recordState == 2 || recordState == 5 || recordState == 6)) {
            return;
        }
        LiveLog.logWithTag(logTag, "正在录音，手指移出录音控件");
        recordState = 2;
        notifyRecordState();

        setTextRes(R.id.tv_prompt, R.string.listening);
        waveView.stopAnimation();
        controller.cancelHintTimer();
        setPromptOperate(View.VISIBLE, R.string.takeoff_enter_cancel, TintHelper.getThemeColor());
    }

    /**
     * Only states 1 and 2 lead to analysis. The press view is finished and made untouchable until
     * hide or setTouchViewTouchEnable restores touch, and scheduleAnalysis(false) starts voice
     * analysis before the analysing animation is shown.
     */
    @Override
    public void analysisRecordState() {
        if (controller.isRecordIdle() || recordState == 3) {
            return;
        }
        if (recordState == 1 || recordState == 2) {
            pressView.setFinish(true);
            pressView.setTouchable(false);
            LiveLog.logWithTag(logTag, "语音识别中");
            recordState = 3;
            notifyRecordState();
            controller.scheduleAnalysis(false);

            audioWaveView.pause();
            waveView.stopAnimation();
            setMicIcon(R.drawable.ic_circle_red);
            analysisView.setVisibility(View.VISIBLE);
            analysisView.startAnimation();
            setTextRes(R.id.tv_prompt, R.string.record_analysis);
            setViewVisibility(R.id.tv_prompt_speech, View.GONE);
            setPromptOperate(View.GONE, R.string.up_enter_cancel, ContextCompat.getColor(context, R.color.color_999999));
        }
    }

    private void showListeningPrompt() {
        setTextRes(R.id.tv_prompt, R.string.listening);
        setPromptOperate(View.VISIBLE, R.string.up_enter_cancel, ContextCompat.getColor(context, R.color.color_999999));
    }

    /**
     * Hides the voice controls, starts the presenter's hint loop, and binds the guess list, input
     * field and speech prompt to GuessBillManager before focusing the field.
     */
    private void showTextInputMode() {
        controller.clearText();
        setTextRes(R.id.tv_prompt, R.string.input_text_record_quickly);
        waveView.setVisibility(View.GONE);
        pressView.setVisibility(View.GONE);
        controller.startHintLoop();
        findView(R.id.rl_voice).setVisibility(View.GONE);
        findView(R.id.rl_input).setVisibility(View.VISIBLE);
        setPromptSpeech(View.VISIBLE, controller.buildInputPrompt());
        GuessBillManager.getInstance().bindViews(
                (RecyclerView) findView(R.id.rv_guess_bill),
                (EditText) findView(R.id.et_input),
                ((TextView) findView(R.id.tv_prompt_speech)));
        inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        focusTextInput();
    }

    /**
     * Stops both waves, hides the analysis view and shows the content with the unknown-keyword
     * icon; the press view stays visible so the user can record again.
     */
    private void showUnrecognized(CharSequence content) {
        waveView.stopAnimation();
        audioWaveView.pause();
        setPromptOperate(View.GONE, R.string.takeoff_enter_cancel, TintHelper.getThemeColor());
        setPromptSpeech(View.VISIBLE, content);
        hideAnalysisView();
        setMicIcon(R.drawable.ic_unknow_keyword);
        pressView.setVisibility(View.VISIBLE);
        controller.clearText();
        controller.hasRecordedSound();
    }

    /**
     * The visibility of rl_center alone decides whether the panel is open; a missing view counts
     * as closed.
     */
    @Override
    public boolean isShow() {
        return findView(R.id.rl_center) != null && findView(R.id.rl_center).getVisibility() == View.VISIBLE;
    }

    /**
     * The field always takes focus; the keyboard is requested with SHOW_IMPLICIT only when
     * needShowInput is true.
     */
    public void focusTextInput() {
        EditText et_input = findView(R.id.et_input);
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        if (needShowInput) {
            inputMethod.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    void hideKeyboard() {
        inputMethod.hideSoftInputFromWindow(findView(R.id.et_input).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Appends one character of content per call, at the position of the field's current length.
     * Example: field "ab" and content "abcd" appends "c" and returns true; once the field is as
     * long as content, it returns false. Only lengths are compared, not the characters already
     * typed.
     */
    @Override
    public boolean autoInputText(String content) {
        Editable text = ((EditText) findView(R.id.et_input)).getEditableText();
        int length = text.toString().length();
        if (length < content.length()) {
            String append = content.substring(length, length + 1);
            if (StringUtil.isNotEmpty(append)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                text.append(append);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVoiceValue(int amp) {
        audioWaveView.setValue(amp);
    }

    /**
     * The same event is never added twice, so it gets one show and one hide per panel change.
     */
    public void addViewEvent(ViewEvent viewEvent) {
        if (!viewEvents.contains(viewEvent)) {
            viewEvents.add(viewEvent);
        }
    }

    @Override
    public void setTouchViewCancel() {
        pressView.cancelEvent();
    }

    @Override
    public boolean isAnalysisState() {
        return recordState == 3;
    }

    /**
     * Moves to state 5 only once; repeated failures are ignored until another state is set. Plays
     * the fail sound and shows the given content as the prompt.
     */
    @Override
    public void analysisUnResultState(CharSequence content) {
        if (controller.isRecordIdle() || recordState == 5) {
            return;
        }
        LiveLog.logWithTag(logTag, "语音解析失败");
        recordState = 5;
        notifyRecordState();

        controller.cancelHintTimer();
        controller.playFailSound();
        setTextRes(R.id.tv_prompt, R.string.unknow_what_you_say);
        showUnrecognized(content);
    }

    @Override
    public void clearEditTextInput() {
        ((EditText) findView(R.id.et_input)).setText("");
    }

    @Override
    public void setTouchViewTouchEnable(boolean able) {
        pressView.setTouchable(able);
    }

    private void hideAnalysisView() {
        analysisView.stopAnimation();
        analysisView.setVisibility(View.GONE);
    }

    /**
     * Builds a two-colour state drawable and sets it as the press view's background, if that view
     * exists.
     */
    public void setPressTint(int first, int second) {
        TintHelper.ColorStateDrawable colorStateDrawable = TintHelper.createColorStateDrawable(first, second);
        View v = findView(R.id.tav_press_speech);
        if (v != null) {
            ViewBackgroundHelper.setViewBackground(v, colorStateDrawable);
        }
    }

    /**
     * Passes the mode on to the presenter as the sheet child count.
     */
    public void setMode(int mode) {
        controller.setSheetChildCount(mode);
    }

    /**
     * A textId of 0 keeps the current text while still applying the visibility and colour.
     */
    protected void setPromptOperate(int visibility, int textId, int color) {
        RoundTextView tv_prompt_operate = findView(R.id.tv_prompt_operate);
        tv_prompt_operate.setVisibility(visibility);
        tv_prompt_operate.setTextColor(color);
        tv_prompt_operate.setBackGround(color);
        if (textId != 0) {
            tv_prompt_operate.setText(textId);
        }
    }

    protected void setPromptSpeech(int visibility, CharSequence str) {
        setViewVisibility(R.id.tv_prompt_speech, visibility);
        setText(R.id.tv_prompt_speech, str);
    }

    protected void setClickListeners(int... ids) {
        for (int id : ids) {
            View v = findView(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * A null or empty result leaves the field's current text unchanged.
     */
    public void setInputText(String result) {
        if (!TextUtils.isEmpty(result)) {
            EditText et = findView(R.id.et_input);
            et.setText(result);
        }

    }

    protected void setTextRes(int id, int res) {
        setText(id, context.getString(res));
    }

    @Override
    public void setText(int id, CharSequence res) {
        TextView v = findView(id);
        if (v != null) {
            v.setText(res);
        }
    }

    protected void setTextColor(int id, @ColorInt int color) {
        TextView v = findView(id);
        if (v != null) {
            v.setTextColor(color);
        }
    }

    /**
     * Writes the visibility only when it differs; ids missing from the layout are ignored.
     */
    protected void setViewVisibility(int id, int visibility) {
        View v = findView(id);

        if (v != null) {
            int iv = v.getVisibility();
            if (iv != visibility) {
                v.setVisibility(visibility);
            }
        }
    }

    protected void setViewEnabled(int id, boolean enable) {
        View v = findView(id);
        if (v != null) {
            v.setEnabled(enable);
        }
    }

    /**
     * The cast is unchecked, so pairing an id with the wrong view type fails with
     * ClassCastException at the call site; a null context gives null.
     */
    protected <T extends View> T findView(int id) {
        return context == null ? null : (T) ((Activity) context).findViewById(id);
    }
}
