/*
 * Runs the feedback screen. It keeps the typed content within 200 characters and shows how many
 * are left. Voice input is appended to that text, and up to three photos can be attached.
 * photoEntities is the single list of attached photos: setPhotoUrls rebuilds the picture views
 * from it, and results from the photo picker (request code 1001) and the photo preview (request
 * code 1002) come back through onActivityResult. On submit, the content is checked, local photos
 * that are not yet compressed are compressed on a background thread, and the request is handed to
 * TaskService as a FeedbackSubmitTask before the activity finishes. The submitted flag decides
 * whether onDestory deletes compressed files. Bus events switch the feedback-history menu icon.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.ActionMenuItemView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.FeedbackActivity;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.FeedbackSubmitTask;
import com.selravo.wjz.logic.PromptPointUtil;
import com.selravo.wjz.logic.RecordManager;
import com.selravo.wjz.model.api.request.ReqFeedback;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.model.FeedbackHistoryModel;
import com.selravo.wjz.mvp.view.FeedbackView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.picker.PhotoPreviewActivity;
import com.selravo.wjz.picker.PhotoSelectActivity;
import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.ui.view.ViewPicSelect;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomActionSheetDialog;
import com.selravo.wjz.ui.view.dialog.CustomRecordDialog;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackView, FeedbackHistoryModel> {
    private LinearLayout picContainer;
    private EditText inputText;
    private TextView wordCountView;
    private CustomRecordDialog recordDialog;
    RecordManager recordManager;
    private ImageView addButton;
    CustomActionSheetDialog actionSheet = null;
    /**
     * Snapshot of the photo count, taken when the photo sheet is shown; openPhotoSelect uses it to
     * work out how many more photos the picker may return.
     */
    private int selectedCount;
    /**
     * Mirrors the add button's visibility and is set only by updateAddButton.
     */
    private boolean addEnabled = true;
    /**
     * Ordered attached photos. Because of how refreshPhotoViews inserts them, the picture views in
     * picContainer share these indexes, which indexOfPhoto relies on.
     */
    private ArrayList<PhotoEntity> photoEntities = new ArrayList<>();
    /**
     * Set just before the task is handed to TaskService, so onDestory keeps the compressed files
     * the upload still needs.
     */
    private boolean submitted = false;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        picContainer = (LinearLayout) getView().getView(R.id.ll_add);
        addButton = (ImageView) getView().getView(R.id.bt_add);
        inputText = (EditText) getView().getView(R.id.et_inputText);
        // The same 200 limit is checked again in updateWordCount and collectAndSubmit.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        wordCountView = (TextView) getView().getView(R.id.tv_wordNumber);

        // Shows the dotted history icon at startup when a prompt point of type 2 is pending.
        if (PromptPointUtil.hasPoint(2L)) {
            setFeedbackIcon(R.drawable.ic_msg_white_point);
        }
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        // Only code 59 with a CirclePointModel of type 2 changes the icon, dotted when isShow and
        // plain otherwise; every other event is ignored.
        if (event.getCode() == 59) {
            CirclePointModel model = (CirclePointModel)event.getPayload();
            if (model.type == 2L) {
                if (model.isShow) {
                    setFeedbackIcon(R.drawable.ic_msg_black_point);
                } else {
                    setFeedbackIcon(R.drawable.ic_msg_black);
                }
            }
        } else {
            event.getCode();
        }
    }

    /**
     * 设置反馈历史按钮的图标
     */
    @SuppressLint("RestrictedApi")
    private void setFeedbackIcon(int drawId) {
        ((ActionMenuItemView) getView().getView(R.id.action_feedback_history)).setIcon(ContextCompat.getDrawable(getContext(), drawId));
    }

    public void updateWordCount() {
        int inputLength = inputText.getText().length();
        if (inputLength <=200 ) {
            // Shows the characters left, for example 37 typed characters give 163 followed by the
            // suffix.
            int remainSize = 200 - inputLength;
            String wordNumberText = remainSize + "字以内";
            wordCountView.setText(wordNumberText);
        } else {
            wordCountView.setText(getContext().getString(R.string.feedback_longSize));
        }
    }

    private void startRecording() {
        // A fresh RecordManager is built on every voice input. The callbacks below dismiss
        // recordDialog, so it must already exist, which is why startVoiceInput shows the dialog
        // first.
        recordManager = new RecordManager();
        recordManager.reset();
        recordManager.setAnalysisListener(new RecordManager.AnalysisTextListener() {
            @Override
            public void recordTooShort() {
            }

            @Override
            public void unSpeech() {
            }

            @Override
            public void initMacFail() {

            }

            @Override
            public void prepareFail() {
                ToastManager.getInstance().showCenterToast(getContext().getString(R.string.prepareFail));
                recordDialog.dismiss();
            }

            @Override
            public void prepareSuccess() {

            }

            @Override
            public void soundValue(int value) {
                // Scales the raw level to a 0–5 volume by integer division: 20 gives 120/30 = 4,
                // 30 gives 6 capped to 5, and anything below 5 gives 0.
                int volumn = value*6/30;
                volumn = volumn > 5 ? 5 : volumn;
                recordDialog.setVolume(volumn);
            }

            @Override
            public void startAnalysis() {
                recordDialog.setVolume(0);
            }

            @Override
            public void analysisFail() {
                ToastManager.getInstance().showCenterToast(getContext().getString(R.string.feedback_analysisFail));
                recordDialog.dismiss();

            }

            @Override
            public void recordFail() {
                ToastManager.getInstance().showCenterToast(getContext().getString(R.string.feedback_record_fail_wait));
                recordDialog.dismiss();
            }

            @Override
            public void analysisText(String text) {
                // Recognised text is appended to the trimmed existing input, and the cursor is
                // moved to the end.
                String oldInput = inputText.getText().toString().trim();
                StringBuilder inputBuilder = new StringBuilder();
                inputBuilder.append(oldInput);
                inputBuilder.append(text);
                inputText.setText(inputBuilder.toString());
                inputText.setSelection(inputBuilder.length());
                recordDialog.dismiss();
            }
        });
    }

    private void showRecordDialog() {
        recordDialog = new CustomRecordDialog(getContext(),getContext().getString(R.string.cancel), getContext().getString(R.string.feedback_dialog_success));
        // Both buttons dismiss the dialog. The dismiss listener then cancels the recorder as well,
        // so any dismissal, including one from a record callback, ends with recordManager.cancel.
        recordDialog.setClickListener(new CustomRecordDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                recordManager.cancel();
                recordDialog.dismiss();
            }

            @Override
            public void doCancel() {
                recordManager.stop();
                recordDialog.dismiss();
            }
        });
        recordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                recordManager.cancel();
            }
        });
        recordDialog.show();
    }

    CustomActionSheetDialog.OnItemClick sheetItemListener = new CustomActionSheetDialog.OnItemClick() {
        @Override
        public void onItemClick(int position) {
            // -1 is treated as no selection. The sheet has a single item, so any other position
            // opens the picker, or asks for storage permission with request code 73, which
            // onPermissionResult answers.
            if (position == -1) {
                return;
            }
            if (PermissionUtils.hasStoragePermission(getContext())) {
                openPhotoSelect();
            } else {
                PermissionDialogs.showStoragePermissionDialog(getContext(), 73);
            }
        }

        @Override
        public void onDismiss() {
            // Clearing the reference makes showPhotoSheet build a new sheet next time.
            actionSheet = null;
        }
    };

    public void addPhotoPath(String path, int indexOfPath, int indexOfFragment) {
        boolean pathExists = PhotoUtils.isPathExists(path);
        if (pathExists) {
            if (!path.startsWith("file://")) {
                path = "file://" + path;
            }
            List<String> urlList = new ArrayList<>();
            urlList.add(path);
            setPhotoUrls(urlList, true);
        }
    }

    /**
     * Builds one picture view for a photo and inserts it at the front of picContainer, so the
     * other children stay after the pictures.
     */
    private void addPhotoView(PhotoEntity entity) {
        ViewPicSelect viewPic = new ViewPicSelect(getContext());
        viewPic.setPhotoEntity(entity);
        viewPic.setOnImageClickListener(new ViewPicSelect.onImageClickListener() {
            @Override
            public void onCancelClick(PhotoEntity entity) {
                // The view must be removed before the photo leaves the list, because its index is
                // looked up in that list.
                picContainer.removeViewAt(indexOfPhoto(entity));
                removePhoto(entity);
                updateAddButton();
            }

            @Override
            public void onPictureClick(PhotoEntity entity) {
                previewPhotos(indexOfPhoto(entity));
            }
        });
        int[] cancleValue = viewPic.getCancleValue();
        // Size is half the cancel-icon size plus the add button's size, for example a 40x40 icon
        // and a 150x150 button give 170x170.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cancleValue[0] / 2 + addButton.getWidth(), cancleValue[1] / 2 + addButton.getHeight());
        params.setMargins(0, 0, 5, 0);
        viewPic.setLayoutParams(params);
        picContainer.addView(viewPic, 0);
    }

    /**
     * Compares by identity, so only that exact instance is removed.
     */
    private void removePhoto(PhotoEntity photoEntity) {
        for (Iterator<PhotoEntity> it = photoEntities.iterator(); it.hasNext(); ) {
            PhotoEntity photo = it.next();
            if (photoEntity == photo) {
                it.remove();
            }
        }
    }

    /**
     * Returns the list position of the exact instance, or -1 when the list is empty or the
     * instance is not in it.
     */
    private int indexOfPhoto(PhotoEntity photo) {
        if (photoEntities == null || photoEntities.size() <= 0) {
            return -1;
        }
        int position = 0;
        for (PhotoEntity photoEntity : photoEntities) {
            if (photo == photoEntity) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * 跳到照片预览界面
     */
    private void previewPhotos(int previewIndex) {
        if (previewIndex == -1) {
            return;
        }

        if (photoEntities != null && photoEntities.size() > 0) {
            List<PhotoMedia> photos = new ArrayList<>();
            for (PhotoEntity entity : photoEntities) {
                PhotoMedia photo = new PhotoMedia();
                String imageUrl = entity.getImageUrl();
                photo.setImageUrl(imageUrl);

                if (imageUrl.startsWith("file://")) {
                    String path = imageUrl.replace("file://", "");
                    photo.setPath(path);
                }

                photos.add(photo);
            }

            HashMap<String, Object> args = new HashMap<>();
            args.put("photo_list", photos);
            args.put("photo_is_edit", true);
            args.put("photo_position", previewIndex);

            // Opens the preview in edit mode at the chosen photo; the edited list comes back under
            // request code 1002.
            IntentHelper.startActivityForResultWithParams(getContext(), PhotoPreviewActivity.class, 1002, args);
        }
    }

    public void showPhotoSheet() {
        // The sheet is reused while it exists and rebuilt only after its onDismiss cleared it.
        if (actionSheet == null) {
            actionSheet = new CustomActionSheetDialog(getContext());
            actionSheet.addItem(R.string.select_from_map_depot);
            actionSheet.setOnItemClickListener(sheetItemListener);
            actionSheet.setPosition(1);
            actionSheet.setTouchOutsideCancelable(true);
        }
        actionSheet.show();
        // Records the current count so the picker limit reflects photos already attached.
        setSelectedCount(photoEntities.size());
    }

    public void startVoiceInput() {
        // A network type of -1 is treated as no connection, because voice input needs the network.
        if (NetworkUtils.getNetworkType(getContext()) == -1) {
            ToastManager.getInstance().showCenterToast(getContext().getString(R.string.feedback_record_no_network));
            return;
        }
        if (PermissionUtils.hasRecordAudioPermission(getContext())) {
            showRecordDialog();
            startRecording();
        } else {
            PermissionDialogs.showRecordAudioPermissionDialog(getContext(), 8);
        }
    }

    /**
     * True when any local photo has not been compressed yet; a null or empty list gives false.
     */
    private boolean hasUncompressedFile(List<PhotoEntity> photoEntities) {
        if (photoEntities == null || photoEntities.size() == 0) {
            return false;
        }
        for (PhotoEntity entity : photoEntities) {
            if (entity.isLocalFile() && !entity.isCompressFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compresses the local photos if needed, then hands the feedback to the task service.
     * @param reqFeedback
     * @param networkType
     */
    private void submitFeedback(ReqFeedback reqFeedback, final int networkType) {
        // 检测并压缩图片
        if (photoEntities.size() > 0 && hasUncompressedFile(photoEntities)) {
            getView().showLoadingDialog();
            // Compression pipeline: observeOn before map runs compressPhoto on a new thread for
            // each photo, toList gathers the results, and the callbacks run on the main thread.
            // The same PhotoEntity instances are emitted, so they are changed in place. The early
            // return means submission happens only in onCompressDone.
            Flowable.fromIterable(photoEntities)
                    .observeOn(Schedulers.newThread())
                    .map(photo -> compressPhoto(photo))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entities -> onCompressDone(reqFeedback, networkType, entities),
                            throwable -> onCompressError(throwable));

            return;
        }
        submitToTaskService(reqFeedback, networkType);
    }

    private PhotoEntity compressPhoto(PhotoEntity entity) throws Exception {
        // Only local, uncompressed photos without an existing compressed file are processed. The
        // compressed path is cleared first, so a failed attempt leaves none.
        if (entity.isLocalFile() && !entity.isCompressFile() && !entity.isCompressFileExist()) {
            entity.setCompress_path(null);
            try {
                File outFile = PhotoUtils.compressImage(getContext(), entity.getFilePath());
                if (PhotoUtils.isPathExists(outFile.getAbsolutePath())) {
                    entity.setCompress_path(outFile.getAbsolutePath());

                    LoggerManager.withTag(presenterName).i("==> " + "原图片路径:" + entity.getFilePath() + ", 长度:" + PhotoUtils.getFileSizeByPath(entity.getFilePath())
                            + ", 压缩图片路径:" + outFile.getAbsoluteFile() + ", 长度:" + PhotoUtils.getFileSizeByPath(outFile.getAbsolutePath()));

                    // On success the photo's URL now points at the compressed copy.
                    entity.setImageUrl("file://" + outFile.getAbsoluteFile());
                } else {
                    entity.setCompress_path(null);
                }
            } catch (Exception e) {
                // The failure is swallowed, so the photo is returned unchanged and the rest of the
                // stream goes on.
                e.printStackTrace();
            }
        }
        return entity;
    }

    private void onCompressDone(ReqFeedback reqFeedback, int networkType, List<PhotoEntity> photoEntities) throws Exception {
        // Photos whose local file is no longer a cache file are dropped. If any were dropped, the
        // user sees the failure toast and the remaining photos are shown, and nothing is submitted
        // until the user taps submit again.
        boolean hasMissingFiles = removeMissingFiles(photoEntities);
        if (hasMissingFiles) {
            getView().hideLoadingDialog();
            getView().showToast("图片保存失败，请重新选择");

            List<String> imageUrls = extractUrls(photoEntities);
            setPhotoUrls(imageUrls, false);
            return;
        }
        getView().hideLoadingDialog();

        // Rebuilds photoEntities and the views from the compressed URLs before submitting, because
        // submitToTaskService reads photoEntities.
        List<String> imageUrls = extractUrls(photoEntities);
        setPhotoUrls(imageUrls, false);

        submitToTaskService(reqFeedback, networkType);
    }

    private void onCompressError(Throwable throwable) throws Exception {
        // The photos are kept unchanged and nothing is sent, so the user can retry.
        throwable.printStackTrace();
        getView().hideLoadingDialog();
        getView().showToast("图片保存失败，请重新选择");
    }

    // 弹窗"图片保存失败，请重新选择" 时删除丢失的文件
    private boolean removeMissingFiles(List<PhotoEntity> photoEntities) {
        boolean hasInvalidFile = false;
        Iterator<PhotoEntity> it = photoEntities.iterator();
        while (it.hasNext()) {
            PhotoEntity photo = it.next();
            String photoUrl = photo.getImageUrl();
            if (photoUrl.startsWith("file://")) {
                String photoPath = photoUrl.replace("file://", "");
                if (!PhotoUtils.isCacheFile(photoPath)) {
                    it.remove();
                    hasInvalidFile = true;
                }
            }
        }
        return hasInvalidFile;
    }

    private void collectAndSubmit() {
        // Both contact and content are trimmed. Content that is empty or longer than 200
        // characters is reported instead of sent.
        EditText tv_userInfo = (EditText) getView().getView(R.id.et_userInfo);
        ReqFeedback reqFeedback = new ReqFeedback();
        reqFeedback.setContact(tv_userInfo.getText().toString().trim());
        reqFeedback.setContent(inputText.getText().toString().trim());
        // The network type is read once here and carried through compression to the task.
        final int networkType = NetworkUtils.getNetworkType(getContext());
        if (StringUtil.isNotEmpty(reqFeedback.getContent()) && reqFeedback.getContent().length() <= 200) {
            submitFeedback(reqFeedback, networkType);
        } else {
            showContentError(reqFeedback.getContent());
        }
    }

    private void submitToTaskService(ReqFeedback reqFeedback, int networkType) {
        ArrayList<File> picfiles = new ArrayList<>();
        List<String> picurls = new ArrayList<>();
        for (PhotoEntity photo : photoEntities) {
            String photoUrl = photo.getImageUrl();
            picurls.add(photoUrl);
            if (photoUrl.startsWith("file://")) {
                photoUrl = photoUrl.replace("file://", "");
            }
            picfiles.add(new File(photoUrl));
        }
        reqFeedback.setPics(picurls);
        reqFeedback.setPicfiles(picfiles);

        // Must be set before finish, so the onDestory that follows keeps the compressed files the
        // task will upload.
        submitted = true;

        FeedbackSubmitTask task = new FeedbackSubmitTask(reqFeedback, networkType, extractUrls(photoEntities));
        Intent service = new Intent(getContext(), TaskService.class);
        // The task travels inside the service Intent as an extra, then the feedback activity
        // closes while TaskService does the sending.
        service.putExtra("task_type", task);

        getContext().startService(service);
        getContext().finish();
    }

    private List<String> extractUrls(List<PhotoEntity> photoEntities) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < photoEntities.size(); i++) {
            imageUrls.add(photoEntities.get(i).getImageUrl());
        }
        return imageUrls;
    }

    public void onSubmitClick() {
        collectAndSubmit();
    }

    private void showContentError(String contentInfo) {
        // Reached for content over 200 characters, which gets the too-long message, or for empty
        // content, which gets the general message.
        if (contentInfo.length() > 200) {
            ToastManager.getInstance().showCenterToast(getContext().getString(R.string.feedback_longSize));
        } else {
            ToastManager.getInstance().showCenterToast(getContext().getString(R.string.feedback_message));
        }
    }

    // 删除压缩文件
    private void deleteCompressedFiles() {
        // Only photos flagged as compressed are passed to deleteFile.
        for (PhotoEntity photo : photoEntities) {
            if (photo.isCompressFile()) {
                PhotoUtils.deleteFile(photo.getFilePath());
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();

        // Files are kept after a submit because the background task still uses them.
        if (!submitted) {
            deleteCompressedFiles();
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected FeedbackActivity getContext() {
        // The view must be the FeedbackActivity itself, since the presenter starts activities and
        // services through it.
        return (FeedbackActivity) getView();
    }


    private void openPhotoSelect() {
        int selectedCount = getSelectedCount();
        Intent intent = new Intent(getContext(), PhotoSelectActivity.class);
        // The picker may return only the remaining slots out of three, for example 1 photo
        // attached gives a limit of 2.
        intent.putExtra("photo_num_limit", 3 - selectedCount);
        getContext().startActivityForResult(intent, 1001);
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 73) {
            // On a grant the picker opens. On a denial where no rationale should be shown, meaning
            // the user has blocked the prompt, the user is pointed to system settings instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhotoSelect();
            } else if (permissions.length > 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                    ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open),  getContext().getString(R.string.open_sys_sd_card_permission));
                }
            }
        }
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == FeedbackActivity.RESULT_OK) {
            if (requestCode == 1001) {
                handleSelectedPhotos(data);
            } else if (requestCode == 1002) {
                handlePreviewResult(data);
            }
        }
    }

    private void handleSelectedPhotos(Intent data) {
        List<PhotoMedia> photos = (List<PhotoMedia>) data.getSerializableExtra("extra_result_media");
        if (photos != null && photos.size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (PhotoMedia photo : photos) {
                String compressPath = photo.getCompressPath();
                if (!TextUtils.isEmpty(compressPath)) {
                    // 有压缩图
                    if (!compressPath.startsWith("file://")) {
                        compressPath = "file://" + compressPath;
                    }
                    imageUrls.add(compressPath);
                } else {
                    imageUrls.add("file://" + photo.getPath());
                }
            }
            setPhotoUrls(imageUrls, true);
        }
    }

    private void handlePreviewResult(Intent data) {
        List<PhotoMedia> photos = (List<PhotoMedia>) data.getSerializableExtra("extra_result_media");
        if (photos != null && photos.size() > 0) {
            List<String> imageUrls = new ArrayList<>();
            for (PhotoMedia photo : photos) {
                // The preview result replaces the whole list. Remote images keep their URL, and
                // local ones use the same compressed-first rule as the picker.
                if (photo.isLocalFile()) {
                    String compressPath = photo.getCompressPath();
                    if (!TextUtils.isEmpty(compressPath)) {
                        // 有压缩图
                        if (!compressPath.startsWith("file://")) {
                            compressPath = "file://" + compressPath;
                        }
                        imageUrls.add(compressPath);
                    } else {
                        imageUrls.add("file://" + photo.getPath());
                    }
                } else {
                    imageUrls.add(photo.getImageUrl());
                }
            }
            setPhotoUrls(imageUrls, false);
        } else {
            // An empty result means every photo was removed in preview, so all photos and views
            // are cleared.
            setPhotoUrls(null, false);
        }
    }

    private void refreshPhotoViews(List<PhotoEntity> photoEntities) {
        // Walks backwards because each view is inserted at index 0. For [A, B, C], C is added,
        // then B before it, then A, which leaves A, B, C in list order.
        for (int i = photoEntities.size() - 1; i >= 0; i--) {
            addPhotoView(photoEntities.get(i));
        }
        updateAddButton();
    }

    public void updateAddButton() {
        // Three or more photos hide the add button; fewer show it.
        if (photoEntities.size() >= 3) {
            getView().getView(R.id.bt_add).setVisibility(View.GONE);
            addEnabled = false;
        } else {
            getView().getView(R.id.bt_add).setVisibility(View.VISIBLE);
            addEnabled = true;
        }
    }

    private void removePhotoViews() {
        int count = picContainer.getChildCount();
        List<ViewPicSelect> viewList = new ArrayList<ViewPicSelect>();
        // Picture views are collected first and removed afterwards, so removal does not shift the
        // indexes being scanned. Children that are not pictures, such as the add button, stay.
        for (int i = 0; i <= count - 1; i++) {
            if (picContainer.getChildAt(i) instanceof ViewPicSelect) {
                viewList.add((ViewPicSelect) picContainer.getChildAt(i));
            }
        }
        if (viewList.size() > 0) {
            for (ViewPicSelect view : viewList) {
                picContainer.removeView(view);
            }
        }
    }

    /**
     * Either appends the URLs to the current photos or replaces them. Both ways rebuild every
     * picture view from photoEntities, and a null or empty list clears all photos.
     */
    private void setPhotoUrls(List<String> urls, boolean append) {
        if (urls != null && urls.size() > 0) {
            if (append) {
                for (String imageUrl: urls) {
                    photoEntities.add(new PhotoEntity(imageUrl));
                }
                removePhotoViews();
                refreshPhotoViews(photoEntities);
            } else {
                removePhotoViews();
                photoEntities.clear();
                for (String imageUrl: urls) {
                    photoEntities.add(new PhotoEntity(imageUrl));
                }
                refreshPhotoViews(photoEntities);
            }

        } else {
            // urls为空则删除所有VIEW并清空图片
            removePhotoViews();
            photoEntities.clear();
            updateAddButton();
        }
    }
}
