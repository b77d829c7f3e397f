/*
 * Turns recognized speech or typed text into a bill and opens the screen that edits it. Text from
 * the RecordManager callbacks or from appendText collects in textBuffer, and sendRecognizeRequest
 * sends it to the text-to-bill API. On success handleResult opens a single-bill or bill-list
 * activity; on failure showError shows the retry prompt. A view must be attached before recording
 * starts, because every callback and the shared Handler timer go through recordView, and the
 * context given to the constructor must be an Activity that implements IBase.
 */
package com.selravo.wjz.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.bill.BillAddListActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiTask;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.AbstractBase;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.SoundPlayer;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.io.Serializable;

public class RecordPresenter {

    private static final String TAG = "g";
    /**
     * Set from outside; when above zero, checkBookState also requires a sub-sheet to be selected.
     */
    private int sheetChildCount;
    private RecordViewContract recordView;
    private IBase host;
    /**
     * Cached prompt that follows the "can try" or "can input" prefix; rewritten by
     * loadTemplatePrompt and, in guide mode, by buildFailPrompt.
     */
    private String promptText;
    /**
     * Accumulates recognized or typed text until a request is sent; showError clears it on the
     * voice path.
     */
    private StringBuffer textBuffer;
    private RecordManager recordManager;
    private boolean fromWidget;
    /**
     * Non-null only while a text-to-bill request is in flight; cancelRecognize uses it.
     */
    private ApiTask apiTask;
    /**
     * False between a successful recorder prepare and a prepare failure.
     */
    private boolean recordIdle = true;
    private boolean immerseGuide = false;
    /**
     * Slot 0 is a one-shot start sound set through setSoundPath, slot 1 the success sound and slot
     * 2 the failure sound.
     */
    private String[] soundPaths = new String[3];

    /**
     * Bound to the looper of the thread that constructs the presenter; both timers share it, so
     * removeCallbacksAndMessages(null) cancels them together.
     */
    private Handler handler = new Handler();
    /**
     * In voice mode (type 1) this runs as the 15 s timeout from scheduleAnalysis and closes the
     * view with a busy-network toast. In guide mode it feeds the sample text and reposts itself
     * every 100 ms for as long as autoInputText returns true.
     */
    private Runnable autoInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordView.getRecordType() == 1) {
                ToastManager.getInstance().showLongToast(host.getContext().getString(R.string.network_is_busy_have_a_try_handwork_or_text_record));
                recordView.hide();
            } else if (immerseGuide){
                String content = host.getContext().getString(R.string.filling_100_yuan_calls_to_mother);
                if (recordView.autoInputText(content)) {
                    handler.postDelayed(this, 100L);
                }
            }
        }
    };

    /**
     * The cast fails at once if the context does not implement IBase; the permission listener is
     * registered here so request code 8 from startRecording comes back to this presenter.
     */
    public RecordPresenter(Context context) {
        host = (IBase) context;
        recordManager = new RecordManager();
        recordManager.setAnalysisListener(analysisListener);
        textBuffer = new StringBuffer();

        host.setRequestPermissionListener(permissionListener);
        initSoundPaths();
    }

    public void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
    }

    public void attachView(RecordViewAction recordView) {
        setRecordView(recordView);
    }

    public void setRecordView(RecordViewAction recordView) {
        this.recordView = recordView;
    }

    private void initSoundPaths() {
        soundPaths[1] = "sounds/mic_success.mp3";
        soundPaths[2] = "sounds/mic_fail.mp3";
    }

    public void setImmerseGuide(boolean immerseGuide) {
        this.immerseGuide = immerseGuide;
    }

    /**
     * A sheet id of 0 means no book is selected. For example, with sheetChildCount 0 and
     * subSheetId 0 the check still passes, but with sheetChildCount 2 it fails with the sub-book
     * toast.
     */
    public boolean checkBookState() {
        if (PresenterController.getInstance().getSheetId() == 0) {
            host.showToast("目前无账本，需解锁后新建账本");
            return false;
        }
        if (sheetChildCount > 0 && PresenterController.getInstance().getSubSheetId() == 0) {
            host.showToast("目前无子账本，需解锁后新建子账本");
            return false;
        }
        return true;
    }

    public boolean isImmerseGuide() {
        return immerseGuide;
    }

    /**
     * The bill starts with the current sheet, sub-sheet and time, and bill_operate_type 0 opens it
     * as a blank manual entry.
     */
    public void openManualBill() {
        if (checkBookState()) {
            VUserBill bill = new VUserBill();
            bill.user_sheet_child_id.set(PresenterController.getInstance().getSubSheetId());
            bill.user_sheet_id.set(PresenterController.getInstance().getSheetId());
            bill.transformTime(DateHelper.getCurrentTimeMillis(true));
            BillHelper.convertBillCurrency(bill);
            Intent intent = new Intent(host.getContext(), BillDetailsActivity.class);
            intent.putExtra("bill_operate_type", 0);
            intent.putExtra("RespText2Bill", bill);
            ((Activity) host).startActivity(intent);

            SkyLineManager.getInstance().sendEvent("wjz_click_bill_manual");
        }
    }

    public boolean isNetworkAvailable(){
        // getNetworkType returns -1 when there is no connection.
        return -1 != NetworkUtils.getNetworkType(host.getContext());
    }

    public void setSheetChildCount(int sheetChildCount) {
        this.sheetChildCount = sheetChildCount;
    }

    public void loadPromptText() {
        promptText =  loadTemplatePrompt();
    }

    /**
     * Styles the first four characters, so the prompt must be at least four characters long or
     * setSpan throws IndexOutOfBoundsException.
     */
    private SpannableString buildPromptSpan(String prompt){
        SpannableString span = new SpannableString(prompt);
        span.setSpan(new TextAppearanceSpan(host.getContext(), R.style.text_record_prompt_style), 0, 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void cancelPendingHint() {
        handler.removeCallbacksAndMessages(null);
    }


    public void sendRecognizeRequest(){
        // A buffer that is empty or only whitespace sends nothing and goes straight to the error
        // path with an empty message.
        if (StringUtil.isNotEmpty(textBuffer.toString().trim())) {
            ReqText2Bill reqText2Bill=new ReqText2Bill();
            reqText2Bill.setUser_sheet_id(PresenterController.getInstance().getSheetId());
            reqText2Bill.setContent(textBuffer.toString());
            // The way field carries the view's record type, which reportRecognizeEvent reads to
            // pick the analytics event.
            reqText2Bill.setWay(recordView.getRecordType());
            apiTask = ApiInterfaceMethods.text2Bill(reqText2Bill, new ApiCallback<RespText2Bill>(){
                @Override
                public void finish(RespText2Bill result) {
                    // Clearing apiTask and the timer first keeps a late timeout from closing the
                    // view after the answer arrives.
                    apiTask = null;
                    cancelPendingHint();
                    // A response that arrives after the view was hidden is dropped, but touch is
                    // still re-enabled below.
                    if (recordView.isShow()) {
                        if ("0000".equals(result.getStatus())) {
                            //识别成功
                            host.hideLoadingView(true);
                            handleResult(result);
                            if(recordView.getRecordType()==2){
                                // Only the typed path clears the edit box after a successful
                                // recognition.
                                recordView.clearEditTextInput();
                            }
                        } else {
                            if (recordView.getRecordType() == 1) {
                                playSound(soundPaths[2]);
                            }
                            showError(result.getMessage());
                        }
                    }
                    recordView.setTouchViewTouchEnable(true);
                }

            }, host.hashCode());

            reportRecognizeEvent(reqText2Bill);

        } else {
            recordView.setTouchViewTouchEnable(true);
            showError("");
        }
    }

    private void reportRecognizeEvent(ReqText2Bill reqText2Bill){
        // Any exception from the analytics calls is caught and ignored, so logging cannot
        // interrupt the request flow.
        if(reqText2Bill==null)return;
        try {
            if (reqText2Bill.getWay() == 1) {
                //语音
                EventLogger.logEvent("VoiceRecognize_Req");
                SkyLineManager.getInstance().put("wjz_jz_page_title", Integer.valueOf(1))
                        .sendEvent("wjz_jz_voice_recognize_req");
            } else if (reqText2Bill.getWay() == 2) {
                //键盘输入
                EventLogger.logEvent("TextRecognize_Req");
                SkyLineManager.getInstance().put("wjz_jz_page_title", Integer.valueOf(3))
                        .sendEvent("wjz_jz_text_recognize_req");
            }
        }catch (Exception e){
        }
    }

    private void showError(String message){
        ToastManager.getInstance().showCenterToast(message);
        recordView.setTouchViewTouchEnable(true);
        // Typed mode only removes the loading view; voice mode shows the retry prompt and empties
        // the buffer so the next recording starts clean.
        if (recordView.getRecordType() == 2) {
            host.hideLoadingView(true);
        } else {
            recordView.analysisUnResultState(buildFailPrompt());
            textBuffer.delete(0, textBuffer.length());
        }
        //识别失败，删除已识别的语音文件
        hasRecordedSound();
    }

    private void handleResult(RespText2Bill result){
        Serializable bill = result;
        Class clz;
        boolean recogizeSmartBill;
        // A non-null datas list means several bills were recognized, and the raw response goes to
        // the list screen. Otherwise the single bill is copied into a VUserBill with the user id,
        // sub-sheet and converted currency.
        if (result.getDatas() != null) {
            clz = BillAddListActivity.class;
            recogizeSmartBill = false;
        } else {
            clz = BillDetailsActivity.class;
            result.getData().setWay(recordView.getRecordType());
            VUserBill vUserBill = new VUserBill().assignment(result.getData());
            bill = vUserBill;
            vUserBill.uid.set(UserInfoUtil.getInstance().getUid());
            vUserBill.user_sheet_child_id.set(PresenterController.getInstance().getSubSheetId());
            BillHelper.convertBillCurrency(vUserBill);
            recogizeSmartBill = true;
        }

        Intent intent = new Intent(host.getContext(), clz);
        intent.putExtra("RespText2Bill", bill);
        intent.putExtra("User_sheet_child_id", PresenterController.getInstance().getSubSheetId());
        intent.putExtra("isImmerseGuide", immerseGuide);
        intent.putExtra("intent_is_point_event", recogizeSmartBill);
        intent.putExtra("intent_from_widget", fromWidget);
        intent.putExtra("show_smart_bill_menu", false);
        intent.putExtra("intent_from_record", true);
        // On the typed path both single and multiple results open with operate type 2 after any
        // open BillDetailsActivity is closed.
        if (recordView.getRecordType() == 2) {
            //键盘输入
            intent.putExtra("bill_operate_type", 2);

            ActivityStackManager.getInstance().finishActivitiesOfClass(BillDetailsActivity.class);
            host.getContext().startActivity(intent);
            if (fromWidget) {
                ((Activity) host).finish();
            }
        } else {
            // On the voice path only a single bill continues: it gets operate type 1 and the last
            // recording's path, and opens for result. A multi-bill voice answer falls through to
            // showError("").
            playSound(soundPaths[1]);
            if (bill instanceof VUserBill) {
                //语音
                intent.putExtra("bill_operate_type", 1);
                VUserBill userBill = (VUserBill) bill;
                userBill.soundPath.set(recordManager.getLastText());
                userBill.soundPathType.set(1);

                ActivityStackManager.getInstance().finishActivitiesOfClass(BillDetailsActivity.class);
                ((Activity) host).startActivityForResult(intent, 0);
                if (fromWidget) {
                    ((Activity) host).finish();
                }
            } else {
                showError("");
            }
        }
        // Hides the view after every branch, error included, then sets the bottom-slide transition
        // on the host.
        recordView.hide();
        ((Activity) host).overridePendingTransition(R.anim.anim_dialog_bottom_in, R.anim.anim_dialog_bottom_out);
    }

    public boolean hasRecordedSound() {
        // Returns whether FileUtils deleted the file at recordManager.getLastText().
        return FileUtils.getInstance().deleteFile(recordManager.getLastText());
    }

    public boolean isRecordIdle() {
        return recordIdle;
    }

    public void startRecording() {
        // Recording needs both a connection and the audio permission; without the permission, the
        // dialog uses request code 8, which permissionListener handles.
        if (isNetworkAvailable()) {
            if (PermissionUtils.hasRecordAudioPermission(host.getContext())) {
                recordManager.reset();
            } else {
                PermissionDialogs.showRecordAudioPermissionDialog(host.getContext(), 8);
            }
        } else {
            ToastManager.getInstance().showCenterToast("无网络情况下，可使用\"经典记账\"");
        }
    }

    public void scheduleAnalysis(boolean serialSchedule) {
        // Arms the 15 s voice timeout before sending, so the timer is already pending if the
        // answer is slow.
        handler.postDelayed(autoInputRunnable, 15000L);
        if (serialSchedule) {
            sendRecognizeRequest();
        }
    }

    public void cancelRecognize() {
        // Does nothing when no request is in flight; otherwise it deletes the recorded file before
        // cancelling the task.
        if (apiTask != null) {
            hasRecordedSound();
            apiTask.cancel();
        }
    }

    public void stopRecording() {
        recordManager.cancel();
    }

    RecordManager.AnalysisTextListener analysisListener = new RecordManager.AnalysisTextListener() {

        @Override
        public void soundValue(int value) {
            recordView.setVoiceValue(value);
        }

        @Override
        public void prepareFail() {
            recordIdle = true;
        }

        @Override
        public void prepareSuccess() {
            recordIdle = false;
            // The start sound plays only once: the slot is cleared after use and stays empty until
            // setSoundPath(0, ...) fills it again.
            String path = soundPaths[0];
            if (StringUtil.isNotEmpty(path)) {
                playSound(path);
                soundPaths[0] = null;
            }
            recordView.startRecordViewState();
        }

        @Override
        public void recordTooShort() {
            ToastManager.getInstance().showCenterToast("录音时间太短！");

            recordView.beforeRecordViewState();
            recordView.setTouchViewTouchEnable(true);
        }

        @Override
        public void startAnalysis() {
            recordView.analysisRecordState();
            // A request is sent only if the view actually entered the analysis state.
            if (recordView.isAnalysisState()) {
                sendRecognizeRequest();
            }
        }

        @Override
        public void initMacFail() {
            recordView.setTouchViewCancel();
            recordView.setTouchViewTouchEnable(true);
            // The permission hint appears only below Android 6.0 (API 23), where no runtime
            // permission prompt exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ToastManager.getInstance().showCenterToast("录音失败，请在设置的应用详情界面检查是否授予录音权限！");
            }
        }

        @Override
        public void recordFail() {
            recordView.setSubmitServerStateType();
            recordView.analysisUnResultState(buildFailPrompt());
            recordView.setTouchViewTouchEnable(true);
        }

        @Override
        public void unSpeech() {
            recordView.setSubmitServerStateType();
            recordView.analysisUnResultState(buildFailPrompt());
            recordView.setTouchViewTouchEnable(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ToastManager.getInstance().showCenterToast("未检测到您的语音，请确认设置中应用详情的录音权限是否开启");
            }
        }

        @Override
        public void analysisFail() {
            recordView.analysisUnResultState(buildFailPrompt());
        }

        @Override
        public void analysisText(String text) {
            // Partial text is appended and shown in the prompt view; empty text is skipped, but
            // the analysis-state check still runs.
            if (StringUtil.isNotEmpty(text)) {
                textBuffer.append(text);
                recordView.setText(R.id.tv_prompt, text);
            }
            if (recordView.isAnalysisState()) {
                sendRecognizeRequest();
            }
        }
    };

    public void handleCancelled() {
        cancelRecording();
        // The failure sound plays only if the view reports a cancel state after recording stops.
        if (recordView.isCancelStates()) {
            playSound(soundPaths[2]);
        }
    }

    public void cancelRecording() {
        recordManager.stop();
    }

    public void cancelHintTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    public void playFailSound() {
        playSound(soundPaths[2]);
    }

    public SpannableString buildFailPrompt() {
        // In guide mode the cached prompt is replaced by the guide text for the current template,
        // so later prompts reuse it.
        if (immerseGuide) {
            promptText = MemoryDataCache.getGuideText(2, PresenterController.getInstance().getSheetTempleteId());
        }
        return buildPromptSpan(host.getContext().getString(R.string.can_try)+promptText);
    }

    public SpannableString buildInputPrompt() {
        String prompt;
        // Guide text falls back to the built-in sample when empty. A hidden view or empty cache
        // loads a fresh template prompt without storing it; otherwise the cached prompt is reused.
        if (immerseGuide) {
            prompt = MemoryDataCache.getGuideText(2, PresenterController.getInstance().getSheetTempleteId());
            if (StringUtil.isEmpty(prompt)) {
                prompt = host.getContext().getString(R.string.please_input_that_filling_100_yuan_calls_to_mother);
            }
        } else if (!recordView.isShow() || StringUtil.isEmpty(promptText)) {
            prompt = BillHelper.getRecordPromptText(host.getContext(), PresenterController.getInstance().getSheetTempleteId());
        } else {
            prompt = promptText;
        }
        return buildPromptSpan(host.getContext().getString(R.string.can_input)+prompt);
    }

    public void startHintLoop() {
        if (immerseGuide) {
            // The first tick comes after 100 ms, and autoInputRunnable keeps reposting itself from
            // there.
            handler.postDelayed(autoInputRunnable, 100L);
        }
    }

    public String loadTemplatePrompt() {
        promptText = BillHelper.getRecordPromptText(host.getContext(), PresenterController.getInstance().getSheetTempleteId());
        return promptText;
    }

    public void appendText(String text) {
        textBuffer.append(text);
    }

    public void clearText() {
        textBuffer.delete(0, textBuffer.length());
    }

    private void playSound(String path) {
        // The key-sound setting defaults to on, and sounds play only while the view is shown.
        boolean isOpen = new PreferenceHelper(host.getContext()).getValue("set_keysound", Boolean.valueOf(true)).booleanValue();
        if (isOpen && recordView.isShow()) {
            SoundPlayer.playSound(path);
        }
    }

    private AbstractBase.RequestPermission permissionListener = new AbstractBase.RequestPermission() {
        @Override
        public void onRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode == 8) {
                // Permission granted resets the recorder just as startRecording does. When it is
                // denied and the system no longer shows a rationale, the user is sent to the
                // settings dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    recordManager.reset();
                } else if ((permissions.length>0) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) host.getContext(), permissions[0])) {
                    ShareDialogHelper.showOpenSettingsDialog(host.getContext(), host.getContext().getString(R.string.permission_open),host.getContext().getString(R.string.open_sys_record_permission));
                }
            }
        }
    };

    public void setSoundPath(int index, String path) {
        // The index must be 0, 1 or 2, or the array access throws.
        soundPaths[index] = path;
    }
}
