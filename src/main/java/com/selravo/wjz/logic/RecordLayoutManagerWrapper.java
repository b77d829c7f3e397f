/*
 * Drives voice and text bookkeeping input: it records through a RecordManager, collects recognized
 * text in a buffer, sends that text to the text-to-bill API and opens a bill detail or bill list
 * screen with the result. The host Context must be both an IBase and an Activity. setRecordView
 * must be called before recording starts or any callback runs, since nearly every path reads
 * recordView. One Handler carries both the 15-second timeout and the guide's auto-typing runnable,
 * and a response, stopAutoInput or clearPendingCallbacks removes everything queued on it.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ViewManager;
import com.selravo.wjz.activity.bill.BillAddListActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.imp.ApiTask;
import com.selravo.wjz.api.util.HttpListener;
import com.selravo.wjz.basicres.base.face.AbstractBase;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.AudioUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.MemoryDataCache;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PermissionUtils;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.point.PointSdkWrapper;

import java.io.Serializable;

/**
 * 录音管理控制对象
 */
public class RecordLayoutManagerWrapper {
    private static final String TAG = RecordLayoutManagerWrapper.class.getSimpleName();
    private RecordManager recordManager;
    /**
     * Starts true and becomes false only in prepareSuccess, so a recorder that never prepared
     * reads as failed.
     */
    private boolean prepareFailed = true;
    private IBase base;
    private RecordViewContract recordView;
    /**
     * Accumulates recognized or typed text until requestTextAnalysis sends it; it is emptied by
     * clearText or after a failed voice analysis.
     */
    private StringBuffer textBuffer;
    private String defaultInputText;
    /**
     * Non-null only while a text2Bill request is in flight, which is what cancelRequest relies on.
     */
    private ApiTask apiTask;
    private boolean fromWidget;
    private boolean immerseGuide = false;
    private int subSheetCount;
    /**
     * Index 0 is a one-shot sound set through setSoundPath and played once when recording is
     * prepared; index 1 is the success sound and index 2 the failure sound.
     */
    private String[] soundPaths = new String[3];
    private Handler handler = new Handler();

    /**
     * Serves two jobs on the same Handler: as a 15-second timeout posted by startTimeoutWatch, and
     * as a 100 ms typing tick for the guide.
     */
    private Runnable autoInputRunnable = new Runnable() {
        @Override
        public void run() {
            // For voice input (type 1), reaching this means no response arrived in time, so the
            // user is told and the view is closed.
            if (recordView.getRecordType() == 1) {
                ToastManager.getInstance().showLongToast(base.getContext().getString(R.string.network_is_busy_have_a_try_handwork_or_text_record));
                recordView.hide();
            } else if (immerseGuide) {//新手引导
                String text = base.getContext().getString(R.string.filling_100_yuan_calls_to_mother);
                // Reposts itself every 100 ms for as long as autoInputText returns true, which
                // types the guide sentence step by step.
                if (recordView.autoInputText(text)) {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    public RecordLayoutManagerWrapper(Context context) {
        // Throws ClassCastException if the Context does not implement IBase. The two listener
        // fields are already set here, because field initializers run before the constructor body.
        base = (IBase) context;
        recordManager = new RecordManager();
        recordManager.a(analysisTextListener);
        textBuffer = new StringBuffer();
        base.setRequestPermissionListener(requestPermissionListener);
        initSoundPaths();
    }

    /**
     * 是否从桌面小部件进入
     */
    public void setFromWidget(boolean fromWidget) {
        this.fromWidget = fromWidget;
    }

    public void setRecordView(RecordViewAction recordView) {
        this.recordView = recordView;
    }

    private void initSoundPaths() {
        soundPaths[1] = "sounds/mic_success.mp3";
        soundPaths[2] = "sounds/mic_fail.mp3";
    }

    public void setImmerseGuide(boolean b) {
        this.immerseGuide = b;
    }

    /**
     * Blocks bill creation with a toast when no sheet is selected; the sub-sheet check applies
     * only when subSheetCount is positive.
     */
    public boolean checkSheetAvailable() {
        if (PresenterController.a().getSheetId() == 0) {//检查当前账本是否为空
            base.showToast("目前无账本，需解锁后新建账本");
            return false;
        } else if (subSheetCount > 0 && PresenterController.a().i() == 0L) {//检查当前子账本是否为空
            base.showToast("目前无子账本，需解锁后新建子账本");
            return false;
        }
        return true;
    }

    public boolean isImmerseGuide() {
        return immerseGuide;
    }

    /**
     * Builds an empty bill for the current sheet and sub-sheet, stamped with the current time, and
     * opens the detail screen with operate type 0.
     */
    public void openManualBill() {// 记一笔
        if (!checkSheetAvailable()) return;
        VUserBill respText2Bill = new VUserBill();
        respText2Bill.user_sheet_child_id.a(PresenterController.a().i());
        respText2Bill.user_sheet_id.a(PresenterController.a().getSheetId());
        respText2Bill.transformTime(DateHelper.getCurrentTimeMillis(true));
        BillHelper.a(respText2Bill);
        Intent intent = new Intent(base.getContext(), BillDetailsActivity.class);
        intent.putExtra("bill_operate_type", 0);
        intent.putExtra("RespText2Bill", respText2Bill);
        ((Activity) base).startActivity(intent);
        SkyLineManager.getInstance().sendEvent("wjz_click_bill_manual");
    }

    public boolean isNetworkAvailable() {
        // Compares against -1 only; any other network type counts as available.
        return -1 != NetworkUtils.getNetworkType(base.getContext());
    }

    public void setSubSheetCount(int subSheetCount) {
        this.subSheetCount = subSheetCount;
    }

    public void refreshDefaultText() {
        defaultInputText = loadDefaultText();
    }

    /**
     * Styles the first four characters, so the text must be at least four characters long or
     * setSpan throws.
     */
    private SpannableString createStyledText(String text) {
        SpannableString ss = new SpannableString(text);
        TextAppearanceSpan span = new TextAppearanceSpan(base.getContext(), R.style.text_record_prompt_style);
        ss.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void clearPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void requestTextAnalysis() {
        // When the check on the trimmed buffer fails, no request is sent; the else branch
        // re-enables touch and reports an error with an empty message.
        if (StringUtil.m(textBuffer.toString().trim())) {
            ReqText2Bill req = new ReqText2Bill();
            req.setUser_sheet_id(PresenterController.a().getSheetId());
            req.setContent(textBuffer.toString());
            // The record type doubles as the request's way: 1 for voice and 2 for text, matching
            // reportRecognizeRequest.
            req.setWay(recordView.getRecordType());
            apiTask = ApiInterfaceMethods.text2Bill(req, new HttpListener<RespText2Bill>() {
                @Override
                public void finish(RespText2Bill respBody) {
                    handleResponse(respBody);
                }

                public void handleResponse(RespText2Bill respBody) {
                    // Clearing the task and the Handler first stops cancelRequest and the
                    // 15-second timeout from acting on a request that has already finished.
                    apiTask = null;
                    clearPendingCallbacks();
                    // A response that arrives after the view was hidden opens nothing, but touch
                    // is still re-enabled below.
                    if (recordView.isShow()) {
                        if ("0000".equals(respBody.getStatus())) {
                            base.hideLoadingView(true);
                            openResultPage(respBody);
                            // Only text input (type 2) clears the edit box after a successful
                            // analysis.
                            if (recordView.getRecordType() == 2) {
                                recordView.clearEditTextInput();
                            }
                        } else {
                            if (recordView.getRecordType() == 1) {
                                playSound(soundPaths[2]);
                            }
                            handleAnalysisError(respBody.getMessage());
                        }
                    }
                    recordView.setTouchViewTouchEnable(true);
                }
            }, base.hashCode());
            // Runs after the request is started, whatever its outcome; the try in the method keeps
            // reporting from breaking the caller.
            reportRecognizeRequest(req);

        } else {
            recordView.setTouchViewTouchEnable(true);
            handleAnalysisError("");
        }
    }

    private void reportRecognizeRequest(ReqText2Bill req) {
        if (req == null) return;
        try {
            if (req.getWay() == 1) {//语音识别
                PointSdkWrapper.onEvent("VoiceRecognize_Req");
                SkyLineManager.getInstance().put("wjz_jz_page_title", Integer.valueOf(1))
                        .sendEvent("wjz_jz_voice_recognize_req");
            } else if (req.getWay() == 2) {//文字识别
                PointSdkWrapper.onEvent("TextRecognize_Req");
                SkyLineManager.getInstance().put("wjz_jz_page_title", Integer.valueOf(3))
                        .sendEvent("wjz_jz_text_recognize_req");
            }
        } catch (Exception e) {
        }
    }

    //处理Text2Bills接口错误方法
    private void handleAnalysisError(String msg) {
        // Text input keeps its buffer and only drops the loading view. Voice input shows a retry
        // hint and empties the buffer so the next attempt starts clean. Both delete the recording
        // file.
        ToastManager.getInstance().showCenterToast(msg);
        recordView.setTouchViewTouchEnable(true);
        if (recordView.getRecordType() == 2) {
            base.hideLoadingView(true);
        } else {
            recordView.analysisUnResultState(createTryHint());
            textBuffer.delete(0, textBuffer.length());
        }
        deleteRecordFile();
    }

    private void openResultPage(RespText2Bill respBody) {
        boolean isPointEvent = false;
        Class desActivity = BillDetailsActivity.class;
        Object resultObject = respBody;
        // A non-null datas list means several bills, which go to the list screen as the raw
        // response. Otherwise the single bill is converted to a VUserBill with the user id and
        // sub-sheet id, and only this path flags a point event.
        if (respBody.getDatas() != null) {
            desActivity = BillAddListActivity.class;
        } else {
            isPointEvent = true;
            respBody.getData().setWay(recordView.getRecordType());

            VUserBill vUserBill = new VUserBill().assignment(respBody.getData());
            vUserBill.uid.a(UserInfoUtil.a().getUid());
            vUserBill.user_sheet_child_id.a(PresenterController.a().i());
            BillHelper.a(vUserBill);
            resultObject = vUserBill;
        }
        Activity base = (Activity) this.base;
        Intent intent = new Intent(this.base.getContext(), desActivity);
        intent.putExtra("RespText2Bill", (Serializable) resultObject);
        intent.putExtra("User_sheet_child_id", PresenterController.a().i());
        intent.putExtra("isImmerseGuide", immerseGuide);
        intent.putExtra("intent_is_point_event", isPointEvent);
        intent.putExtra("intent_from_widget", fromWidget);
        intent.putExtra("show_smart_bill_menu", false);
        intent.putExtra("intent_from_record", true);
        // Text results first finish any open BillDetailsActivity, so only one remains. When
        // launched from the widget, the host activity finishes too.
        if (recordView.getRecordType() == 2) {
            intent.putExtra("bill_operate_type", 2);
            ViewManager.getInstance().finishAllOfClass(BillDetailsActivity.class);
            this.base.getContext().startActivity(intent);
            if (fromWidget)
                base.finish();
        } else {//语音结果页，需要记录音频文件
            //播放识别成功音效
            playSound(soundPaths[1]);
            // Voice results attach the recording to the bill and open it for a result with request
            // code 0. A multi-bill result in voice mode is not opened; it is reported as an empty
            // error instead.
            if (resultObject instanceof VUserBill) {
                intent.putExtra("bill_operate_type", 1);
                //将带语音数据的识别结果数据传到下一个页面
                ((VUserBill) resultObject).soundPath.a(recordManager.d());
                ((VUserBill) resultObject).soundPathType.set(1);
                ViewManager.getInstance().finishAllOfClass(BillDetailsActivity.class);
                base.startActivityForResult(intent, 0);
                if (fromWidget) base.finish();
            } else {
                handleAnalysisError("");
            }
        }
        // Runs for every branch, including the error one, so the record view always closes here.
        recordView.hide();
        base.overridePendingTransition(R.anim.anim_dialog_bottom_in, R.anim.anim_dialog_bottom_out);
    }

    public boolean deleteRecordFile() {
        // Returns whatever FileUtils reports for the recording path, so it can be false when
        // nothing was recorded.
        return FileUtils.getInstance().deleteFile(recordManager.d());
    }

    public boolean isPrepareFailed() {
        return prepareFailed;
    }

    public void startRecord() {
        // Without network nothing starts and the user is pointed to classic bookkeeping. Without
        // permission the request uses code 8, and recording then starts from
        // requestPermissionListener once it is granted.
        if (isNetworkAvailable()) {
            if (PermissionUtils.hasRecordAudioPermission(base.getContext())) {
                recordManager.a();
            } else {
                PermissionUtils.requestRecordAudioPermission(base.getContext(), 8);
            }
        } else {
            ToastManager.getInstance().showCenterToast("无网络情况下，可使用\"经典记账\"");
        }
    }

    /**
     * Example: for voice input with no reply within 15000 ms, autoInputRunnable shows the
     * busy-network toast and hides the view; a reply before that clears the Handler first. When
     * mobileRecord is true, the analysis request is sent right away.
     */
    public void startTimeoutWatch(boolean mobileRecord) {
        handler.postDelayed(autoInputRunnable, 15000L);
        if (mobileRecord) requestTextAnalysis();
    }

    public void cancelRequest() {
        // Does nothing unless a request is in flight; otherwise the recording is deleted before
        // the task is cancelled.
        if (apiTask != null) {
            deleteRecordFile();
            apiTask.cancel();
        }
    }

    public void stopRecording() {
        recordManager.b();
    }

    public void onRecordCanceled() {
        abortRecording();
        // The failure sound plays only when the view reports the cancel state, not for every
        // abort.
        if (recordView.isCancelStates()) {
            playSound(soundPaths[2]);
        }
    }

    public void abortRecording() {
        recordManager.c();
    }

    public void stopAutoInput() {
        // Removes every queued callback, so the timeout is cancelled along with the guide typing.
        handler.removeCallbacksAndMessages(null);
    }

    public void playFailSound() {
        playSound(soundPaths[2]);
    }

    /**
     * In guide mode this overwrites defaultInputText with the guide text for the current template.
     * Example: the result is can_try followed by that text, with its first four characters styled.
     */
    public SpannableString createTryHint() {
        if (immerseGuide) {
            defaultInputText = MemoryDataCache.getGuideText(2, PresenterController.a().getSheetTempleteId());
        }
        return createStyledText(base.getContext().getString(R.string.can_try) + defaultInputText);
    }

    public SpannableString createInputHint() {
        String hintText;
        // Guide mode uses the cached guide text and falls back to a fixed resource string when
        // StringUtil.k accepts it. Otherwise the template text from BillHelper is used while the
        // view is hidden or when StringUtil.l accepts defaultInputText; if neither applies,
        // defaultInputText itself is used.
        if (immerseGuide) {
            hintText = MemoryDataCache.getGuideText(2, PresenterController.a().getSheetTempleteId());
            if (StringUtil.k(hintText))
                hintText = base.getContext().getString(R.string.please_input_that_filling_100_yuan_calls_to_mother);
        } else {
            if (!recordView.isShow())
                hintText = BillHelper.a(base.getContext(), PresenterController.a().getSheetTempleteId());
            else if (StringUtil.l(defaultInputText))
                hintText = BillHelper.a(base.getContext(), PresenterController.a().getSheetTempleteId());
            else
                hintText = defaultInputText;
        }
        return createStyledText(base.getContext().getString(R.string.can_input) + hintText);
    }


    public void startAutoInput() {
        // Only guide mode auto-types. The first tick fires after 100 ms, and autoInputRunnable
        // keeps rescheduling itself.
        if (immerseGuide)
            handler.postDelayed(autoInputRunnable, 100);
    }

    /**
     * 加载默认文本
     */
    public String loadDefaultText() {
        // Also stores the result in defaultInputText, so createTryHint and createInputHint pick it
        // up.
        defaultInputText = BillHelper.a(base.getContext(), PresenterController.a().getSheetTempleteId());
        return defaultInputText;
    }

    public void appendText(String left_content) {
        textBuffer.append(left_content);
    }

    public void clearText() {
        textBuffer.delete(0, textBuffer.length());
    }

    private AbstractBase.RequestPermission requestPermissionListener = new AbstractBase.RequestPermission() {
        @Override
        public void onRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                // Request code 8 matches the one passed to PermissionUtils.requestRecordAudioPermission in
                // startRecord; recording starts as soon as it is granted.
                case 8:// 录音权限回调
                    // If the user denied and rationale is no longer shown, the only way back is
                    // system settings, so a settings dialog is offered. A plain denial does
                    // nothing.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        recordManager.a();
                    } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) base.getContext(), permissions[0])) {//判断用户是否勾选不在提醒按钮
                        ShareDialogHelper.showOpenSettingsDialog(base.getContext(), base.getContext().getString(R.string.permission_open),
                                base.getContext().getString(R.string.open_sys_record_permission));
                    }
                    break;
            }
        }
    };

    RecordManager.AnalysisTextListener analysisTextListener = new RecordManager.AnalysisTextListener() {

        @Override
        public void soundValue(int value) {
            recordView.setVoiceValue(value);
        }

        @Override
        public void prepareFail() {
            prepareFailed = true;
        }

        @Override
        public void prepareSuccess() {
            prepareFailed = false;
            // The index-0 sound is cleared after playing, so it plays at most once per
            // setSoundPath call.
            String path = soundPaths[0];
            if (StringUtil.m(path)) {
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
            // Requests analysis only if the view actually switched into the analysis state.
            if (recordView.isAnalysisState()) {
                requestTextAnalysis();
            }
        }

        @Override
        public void initMacFail() {
            recordView.setTouchViewCancel();
            recordView.setTouchViewTouchEnable(true);
            // Below API 23 there is no runtime permission prompt, so the toast points the user to
            // the app settings instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//23以下
                ToastManager.getInstance().showCenterToast("录音失败，请在设置的应用详情界面检查是否授予录音权限！");
            }
        }

        @Override
        public void recordFail() {
            // Recording failure and no speech leave the view in the same retry state; touch is
            // re-enabled so the user can record again.
            recordView.setSubmitServerStateType();
            recordView.analysisUnResultState(createTryHint());
            recordView.setTouchViewTouchEnable(true);
        }

        @Override
        public void unSpeech() {
            recordView.setSubmitServerStateType();
            recordView.analysisUnResultState(createTryHint());
            recordView.setTouchViewTouchEnable(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ToastManager.getInstance().showCenterToast("未检测到您的语音，请确认设置中应用详情的录音权限是否开启");
            }
        }

        @Override
        public void analysisFail() {
            recordView.analysisUnResultState(createTryHint());
        }

        @Override
        public void analysisText(String result) {
            // The text is appended and shown only when StringUtil.m accepts it. The request is
            // still sent whenever the view is in the analysis state, even when nothing was
            // appended.
            if (StringUtil.m(result)) {
                textBuffer.append(result);
                recordView.setText(R.id.tv_prompt, result);
            }
            if (recordView.isAnalysisState()) {
                requestTextAnalysis();
            }
        }
    };

    private void playSound(String sound) {
        // Defaults to playing when the set_keysound preference is absent. A hidden view never
        // plays a sound.
        if (new SharedPrefsHelper(base.getContext()).get("set_keysound", Boolean.TRUE).booleanValue() && recordView.isShow()) {
            AudioUtil.playAssetAsyncSystemVolume(sound);
        }
    }

    public void setSoundPath(int index, String path) {
        // Index must be 0, 1 or 2, the array's length being 3; other values throw
        // ArrayIndexOutOfBoundsException.
        this.soundPaths[index] = path;
    }
}
