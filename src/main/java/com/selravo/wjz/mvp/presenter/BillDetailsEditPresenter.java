/*
 * Drives the bill entry and edit screen by turning taps, dialogs, the numeric keypad, activity
 * results and EventBus payloads into updates on the shared view model. On confirm, the amount is
 * range-checked and saveBill checks the category and date and copies the remark and source fields.
 * compressImages then prepares image paths off the main thread, and submitBill hands the bill to
 * TaskService before finishing the activity with result code 1111. The member and payment dialogs
 * share selectionDialog, so only one of them can be open at a time. billSaved, set in submitBill,
 * decides in onDestory whether recorded sound and camera files are deleted.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.CalanderActivity;
import com.selravo.wjz.activity.bill.PoiActivity;
import com.selravo.wjz.activity.setting.EditCommonActivity;
import com.selravo.wjz.activity.sheet.UserCatelogManagerActivity;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.event.BillDetailModifyEvent;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.common.task.PictureCompressEvent;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.databinding.CatelogTitleBaseBinding;
import com.selravo.wjz.db.service.UserMemberService;
import com.selravo.wjz.db.service.UserPayChannelService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.ModifyEventReporter;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.keyboard.rule.KeyboardRuleImplRecord;
import com.selravo.wjz.keyboard.view.NumKeyBoardManager;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.api.MPoiInfo;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.model.view.VUserSheetCatelog;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.BillCatelogsModel;
import com.selravo.wjz.mvp.model.BillDetailActivityCopyModel;
import com.selravo.wjz.mvp.model.VUserPayChannel;
import com.selravo.wjz.mvp.model.VUserSheetMember;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.op.event.OpAddBillEventManager;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.picker.PhotoSelectActivity;
import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.picker.bean.PhotoEntity;
import com.selravo.wjz.picker.bean.PhotoMedia;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.AutoTextSizeEditTextLayout;
import com.selravo.wjz.ui.view.AutoTextSizeText;
import com.selravo.wjz.ui.view.dialog.DialogListPresenter;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.ObjectDiffUtil;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账单操作
 */
public class BillDetailsEditPresenter extends BillDetailsBasePresenter implements BillCatelogsPresenter.OnViewPagerPageSelectedListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Created lazily by initKeyboard on the first showKeyboard call and null until then, which is
     * why hideKeyboard, onKeyDown and onDestory test it for null.
     */
    protected NumKeyBoardManager keyboard;
    /**
     * Held by whichever member or payment dialog is open. While it is non-null, neither show
     * method opens another dialog, and each dialog's onDismissed sets it back to null.
     */
    private DialogListPresenter selectionDialog;
    /**
     * Category pager presenter, created in updateUniteStyle only when isCatelogHidden returns
     * false. resetCatelog is reached from this pager's page callback and relies on it being set.
     */
    protected BillCatelogsPresenter catelogPresenter;
    private boolean keyboardVisible;
    /**
     * Set by openCamera from ImageUtil.startCamera. handleCameraResult reads it, and
     * cleanupTempFiles uses it to delete the captured file when the bill was not saved.
     */
    private Uri cameraUri;  //拍照Uri
    /**
     * Set only in submitBill, just before the activity finishes, so onDestory skips
     * cleanupTempFiles after a successful save.
     */
    private boolean billSaved;  //账单是否已保存，用于判断是否需要删除临时文件
    private final int pageType = 1;
    /**
     * Created on the first openSheetCatelogManager call and reused afterwards.
     */
    private GuestPopupPresenter sheetCatelogManager;
    /**
     * Shared by every member dialog built in showMemberDialog. A tap writes the member into the
     * view model, and a long tap may queue the member for deletion.
     */
    private final OnItemClickListener<VUserSheetMember> memberClickListener = new OnItemClickListener<VUserSheetMember>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VUserSheetMember user, int position) {
            onMemberClick(parent, view,  user, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VUserSheetMember user, int position) {

            return onMemberLongClick(parent, view,  user, position);
        }
        public void onMemberClick(ViewGroup parent, View view, VUserSheetMember user, int position) {
            // Id and name are set together so the saved bill and the displayed label refer to the
            // same member.
            getViewModel().user_member_id.set(user.getId());
            getViewModel().user_member.set(user.getName());
        }
        public boolean onMemberLongClick(ViewGroup parent, View view, VUserSheetMember user, int position) {
            //账本的创建者可以删除成员，如果成员的创建者Uid为0，说明这个成员是公共成员，不可以删除

            UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
            // With no current sheet, the user is treated as the owner.
            boolean isOwner = sheetDb == null ||  sheetDb.getUid() == UserInfoUtil.getInstance().getUid();
            // A member with uid 0 is never offered for deletion, whatever the owner check gives.
            // The member is kept in the view model so that onDialogItemAction action 4 knows which
            // one to delete.
            if (user.getUid() != 0 && isOwner) {
                getViewModel().setSheetMember(user);
                getView().showDeleteMemberItemsDialog();
            }
            // Returns true whether or not the delete dialog opened.
            return true;
        }
    };
    /**
     * Follows the same pattern for payment channels: a tap selects, and a long tap on a channel
     * with a non-zero uid stores it and opens the delete dialog that onDialogItemAction action 3
     * completes. Unlike members, no owner check applies.
     */
    private final OnItemClickListener<VUserPayChannel> payChannelClickListener  = new OnItemClickListener<VUserPayChannel>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VUserPayChannel vUser, int position) {
            onChannelClick(parent, view,  vUser, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VUserPayChannel vUser, int position) {
            return onChannelLongClick(parent, view,  vUser, position);
        }

        public void onChannelClick(ViewGroup parent, View view, VUserPayChannel vUser, int position) {
            getViewModel().user_pay_channel_id.set(vUser.getId());
            getViewModel().user_pay_channel_name.set(vUser.getName());
        }
        public boolean onChannelLongClick(ViewGroup parent,  View view, VUserPayChannel vUser, int position) {
            if (vUser.getUid() != 0) {
                getViewModel().setPayChannel(vUser);
                getView().showDeletePayChannelItemsDialog();
            }
            return true;
        }
    };

    public BillDetailsEditPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    public boolean isUniteStyle() {
        return true;
    }

    /**
     * Applies the operate style, then builds the category pager only when categories are not
     * hidden. It registers this presenter for page changes, so onPageSelected drives the
     * income/expense switch. Image long-press is enabled only outside example mode.
     */
    @Override
    void updateUniteStyle() {
        getView().initBillOperateStyle(this);
        if (!isCatelogHidden()) {
            catelogPresenter = new BillCatelogsPresenter(getView(), new BillCatelogsModel(), catelogClickListener, isIncome);
            catelogPresenter.onCreate();
            catelogPresenter.setPageSelectedListener(this);
        }
        if(isExample == false) getView().setImageLongClick();
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    //金额输入框获得焦点时停止光标闪烁并隐藏数字键盘
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                ((AutoTextSizeEditTextLayout)getView().getView(R.id.et_cost)).stopCursorBlink();
                hideKeyboard();
            }
        }
    };

    protected boolean isAlertFieldEnabled() {
        return false;
    }

    /** Debit/credit forms list their categories themselves instead of the category pager. */
    protected boolean isCatelogHidden() {
        return isFundDetail();
    }

    /**
     * Making the touched view focusable in touch mode lets it take focus from this touch.
     * Returning false leaves the event to the view's own handling.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.setFocusableInTouchMode(true);
            return false;
        }
    };

    /**
     * Passed to BillCatelogsPresenter. Taps go to onCatelogClick, and long taps are not consumed.
     */
    protected OnItemClickListener<VUserSheetCatelog> catelogClickListener = new OnItemClickListener<VUserSheetCatelog>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VUserSheetCatelog item, int position) {
            onCatelogClick(view, item);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VUserSheetCatelog item, int position) {
            return false;
        }
    };

    /**
     * Builds the numeric keypad once; later calls do nothing because keyboard is non-null. The
     * amount text view gets a listener that re-measures the keypad height when it loses focus. The
     * keypad is capped at 1.0E8, and a KeyboardRuleImplRecord binds it to the amount text.
     */
    void initKeyboard() {
        if (keyboard == null) {
            final AutoTextSizeEditTextLayout cash = (AutoTextSizeEditTextLayout) getView().getView(R.id.et_cost);
            ((AutoTextSizeText) cash.getEditText()).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (keyboard != null) {
                            keyboard.measureKeyboardHeight();
                        }
                    }
                }
            });
            keyboard = new NumKeyBoardManager(getContext());
            keyboard.setMaxNum(1.0E8);
            KeyboardRuleImplRecord keyBoardRule = new KeyboardRuleImplRecord(getContext(), cash.getEditText(), keyboard);
            // The hide callback writes the final amount into the view model and then closes the
            // keypad. It is registered only when the bill has a currency; without one, no hide
            // callback is set.
            if (StringUtil.isNotEmpty(getViewModel().getCurrency())) {
                keyBoardRule.setKeyBoardStateListener(new KeyboardRuleImplRecord.KeyBoardStateListener() {
                    @Override
                    public void hide(double sign) {
                        getViewModel().setCash(sign);
                        hideKeyboard();
                    }
                });
            }
            keyboard.setKeyBoardRule(keyBoardRule);
        }
    }

    /**
     * Can be called repeatedly, because initKeyboard builds the keypad only once.
     */
    public void showKeyboard() {
        initKeyboard();
        keyboard.show();
    }

    /**
     * The null checks allow calls before the keypad exists or when the amount view is absent,
     * which matters because many click handlers call this first.
     */
    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.hide();
        }
        if (getView().getView(R.id.et_cost) != null)
            ((AutoTextSizeEditTextLayout)getView().getView(R.id.et_cost)).stopCursorBlink();
    }


    /**
     * 点击图片，弹出图片操作对话框
     * @param pos 图片位置
     */
    @Override
    public void onPictureClick(View view, final int pos) {
        hideKeyboard();
        getView().showSelectedPictureDialog(pos);
    }

    /**
     * 确认按钮响应
     */
    @Override
    public void onConfirmClick() {
        hideKeyboard();
        final String remark = getTextByViewId(R.id.et_remark);
        final String source = getTextByViewId(R.id.et_source);
        // Nothing happens while the activity reports its loading view as shown, and this check
        // runs before the amount is read.
        if (getContext().isLoadingShow()) {
            return;
        }
        final double cash1 = getCashValue();
        // How the amount is routed: 0 shows the zero toast; a value with 0 < cash <= 9999999.99,
        // such as 12.5, goes to saveBill; a larger value, such as 10000000, shows the limit toast;
        // negative values fall through to the input prompt.
        if(cash1 == 0){
           getContext().showToast(getContext().getString(R.string.cash_value_can_not_be_zero));
        }else if (cash1 > 0 && cash1 <= 9999999.99) {
            saveBill(remark, source);
        } else if (cash1 > 9999999.99) {
            getContext().showToast(getContext().getString(R.string.limit_prompt));
        } else {
            getContext().showToast(getContext().getString(R.string.please_input_cash_value));
        }
    }

    /**
     * Parses the amount view's text after passing it through NumberUtils.filterNumericChars. It is
     * protected so subclasses can supply the amount differently.
     */
    protected double getCashValue() {
        return Double.parseDouble(NumberUtils.filterNumericChars(((AutoTextSizeEditTextLayout)getView().getView(R.id.et_cost)).getText().toString()));
    }

    /**
     * Checks the category and date, copies the form text into the view model, and lets onBillSaved
     * run before compressImages. compressImages ends in submitBill once the images are ready.
     */
    private void saveBill(String remark, String source) {
        // A catelog1 of 0 means no category is selected, and resetCatelog sets exactly this value
        // after a page switch.
        if (getViewModel().catelog1.get() == 0) {
            getContext().showToast(getContext().getString(R.string.please_select_category));
            return;
        }
        long now = DateHelper.getCurrentTimeMillis(true);
        // Gives the start of the next day. At 15:00 today, adding 24 h lands tomorrow afternoon,
        // and getDayStartMillis takes that back to tomorrow 00:00, so any day_time from then on is
        // rejected.
        long tomorrow = DateHelper.getDayStartMillis(now + 24 * 3600 * 1000L);
        // 不支持未来日期的账单
        if (getViewModel().day_time.get() >= tomorrow) {
            getContext().showToast(getContext().getString(R.string.we_un_support_a_feature_bill));
            return;
        }

        getViewModel().remark.set(remark);
        getViewModel().content.set(source);
        // Only sheet type -1 refreshes the updated timestamp here.
        if (getSheetType() == -1) {
            getViewModel().updated.set(DateHelper.getCurrentTimeMillis(true));
        }
        getViewModel().isIncome.set(isIncome);
        // Both reimbursement fields are zeroed, so an income bill keeps no reimbursement state set
        // earlier on the expense side.
        if (isIncome) {
            //收入不参与报销
            getViewModel().baoxiao_had.set((short) 0);
            getViewModel().baoxiao_allow.set(0);
        }
        // An empty hook in this class. Subclasses run their work here before the images are
        // compressed and the bill is submitted.
        onBillSaved();
        compressImages();
    }

    /**
     * 所有图片已经准备好, 可以提交账单了
     */
    private void onImagesReady() {
        // The single route from every outcome of compressImages (no images, all already
        // compressed, or a finished async compression) to submitBill.
        submitBill();
    }

    protected void onBillSaved() {

    }
    /**
     * 是否有未压缩的本地图片
     */
    private boolean hasUncompressedFiles(List<PhotoEntity> list) {
        // Returns true as soon as one entity is local and not yet a compressed file. A null or
        // empty list gives false.
        if (list == null || list.size() == 0) {
            return false;
        }
        for (PhotoEntity entity: list) {
            if (entity.isLocalFile() && !entity.isCompressFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 遍历图片路径, 删除丢失的本地图片
     * @param images 图片路径
     * @return 是否删除过图片
     */
    private boolean removeMissingFiles(List<String> images) {
        Iterator<String> iterator = images.iterator();
        boolean deletedAny = false;
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item.startsWith("file://")) {
                String p = item.replace("file://", "");
                if (!PhotoUtils.isCacheFile(p)) {
                    iterator.remove();
                    deletedAny = true;
                }
            }
        }
        return deletedAny;
    }

    private List<String> buildImageUrls(List<PhotoEntity> expandedImages) {
        if (expandedImages == null || expandedImages.size() == 0) {
            return null;
        }
        List<String> images = new ArrayList<>();
        for (PhotoEntity entity: expandedImages) {
            if (entity.isCompressFileExist()) {
                images.add("file://" + entity.getCompress_path());
            } else {
                images.add(entity.getImageUrl());
            }
        }
        return images;
    }


    /**
     * Follows one of three paths. With no images it sets the images to null and submits. When
     * every local image is already compressed, it builds the list synchronously and submits.
     * Otherwise it shows a loading dialog, compresses on a new thread, and submits from the
     * main-thread subscriber.
     */
    @SuppressLint("CheckResult")
    private void compressImages() {
        LoggerManager.withTag(presenterName).i("==> current compressFile count before compress:" + PhotoUtils.getCacheFileCount());
        BillDetailsActivityView view = getView();
        //获取当前的图片
        List<PhotoEntity> expandedImages = view.getCurrentPhotoList();
        //遍历图片路径，对本地图片进行压缩
        if (expandedImages.size() > 0) {
            if (!hasUncompressedFiles(expandedImages)) {
                //本地文件已经全部压缩
                List<String> images = buildImageUrls(expandedImages);
                //保存图片路径到viewModel
                getViewModel().setImages(images);
                onImagesReady();
                return;
            }

            view.showLoadingDialog();
            // Each entity passes through both map steps on a new thread, and toList waits for all
            // of them, so the subscriber receives one list in the original order.
            Flowable.fromIterable(expandedImages)
                    .observeOn(Schedulers.newThread())
                    .map(new Function<PhotoEntity, PhotoEntity>() {
                        @Override
                        public PhotoEntity apply(@io.reactivex.annotations.NonNull PhotoEntity entity) throws Exception {
                            //未压缩的本地图片进行压缩
                            if (entity.isLocalFile() && !entity.isCompressFile() && !entity.isCompressFileExist()) {
                                // Only local images that are not themselves compressed outputs and
                                // have no existing compressed copy get here, so a repeated confirm
                                // reuses earlier results. The path is cleared first, so a failed
                                // or thrown compression leaves no earlier compressed path on the
                                // entity.
                                entity.setCompress_path(null);

                                try {
                                    File file =  PhotoUtils.compressImageRecursive(getContext(), entity.getFilePath(), 51200L, 3);
                                    if (file != null && PhotoUtils.isPathExists(file.getAbsolutePath()) ) {
                                        entity.setCompress_path(file.getAbsolutePath());
                                        LoggerManager.withTag(presenterName).i("==> 原图片路径:" + entity.getFilePath() + ", 长度:" + PhotoUtils.getFileSizeByPath(entity.getFilePath())
                                        + "\n压缩图片路径:" + file.getAbsoluteFile()+ ", 长度:" + PhotoUtils.getFileSizeByPath(file.getAbsolutePath()));
                                    }else {
                                        entity.setCompress_path(null);
                                    }
                                } catch (Exception e) {
                                    // An exception is logged for that image only; the entity
                                    // continues with a null compressed path and the next map step
                                    // falls back to getImageUrl.
                                    e.printStackTrace();
                                }
                            }
                            return entity;
                        }
                    })
                    .map(new Function<PhotoEntity, String>() {
                        @Override
                        public String apply(@io.reactivex.annotations.NonNull PhotoEntity entity) throws Exception {
                            if (entity.isCompressFileExist()) {
                                return "file://" + entity.getCompress_path();
                            } else {
                                return entity.getImageUrl();
                            }

                        }
                    })
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<String>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull List<String> images) throws Exception {
                            //移除丢失的本地图片
                            if (removeMissingFiles(images)) {
                                getView().hideLoadingDialog();
                                getView().showToast("图片保存失败，请重新选择");
                                getView().loadImages(images, false);
                            } else {
                                getView().loadImages(images, false);
                                getViewModel().setImages(images);
                                getView().hideLoadingDialog();
                                onImagesReady();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // An error anywhere in the chain ends the save with a toast, and nothing
                        // is submitted.
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            getView().hideLoadingDialog();
                            getView().showToast("图片保存失败，请重新选择");
                        }
                    });
        }else {
            //保存图片路径到viewModel
            getViewModel().setImages(null);
            onImagesReady();
        }
    }

    /**
     * Runs only when canSave allows it, which is always in this class. The order matters:
     * billSaved is set before finish so onDestory keeps the temp files, and the save task starts
     * before the activity finishes. Counting and reporting come last, and only for the listed
     * sheet types.
     */
    protected void submitBill() {
        if (canSave()) {
            //标记账单已保存
            billSaved = true;

            // For special operate types, an empty diff from buildBillParams sets the alert field
            // content flag to false, and any difference sets it to true. Payloads with codes 63
            // and 317 are then posted on the default EventBus.
            if(isSpecialOperateType()){
                boolean newBill = buildBillParams().isEmpty();
                getViewModel().setAlertFieldContent(!newBill);
                EventBus.getDefault().post(new EventPayload(63, getViewModel()));
                EventBus.getDefault().post(new EventPayload(317, buildBillParams()));
            }

            // Only a view model of type VUserBill produces a BillDetailModifyEvent, which is built
            // with operate type 1.
            if(getViewModel() instanceof  VUserBill){
                VUserBill userBill = (VUserBill)getViewModel();
                new BillDetailModifyEvent.Builder().
                        setOperateType(1).
                        setUserBill(userBill.convert2UserBillEntity()).buildEvent().post();
            }

            MyApplication.getComponent().getCardParser().setSheetBillRecordStatus(PresenterController.getInstance().getSheetId(),UserInfoUtil.getInstance().getUid(),true);

            // editMode is passed through to BillSaveTask as its status argument.
            startSaveTask(getViewModel().getUserBill(), getSheetType(), editMode);
            Intent intent = new Intent();
            // Result code 1111 returns the saved cash to the caller under the "price" key.
            intent.putExtra("price", getViewModel().getUserBill().getCash());
            getContext().setResult(1111, intent);
            getContext().finish();

            int sheetType = getSheetType();
            // Sheet types 0, 1, 2, 3, -3 and -4 count the save, fire the local remind event and
            // refresh the widget, while type -1 and any other type skip this. Reporting exceptions
            // are caught, so they cannot interrupt a save already handed to the service.
            if (sheetType == 0 || sheetType == 1 || sheetType == 2
                        || sheetType == 3 || sheetType == -3 || sheetType == -4) {
                MyApplication.getComponent().getBillSaveRecordManager().accumulateCount(1);
                OpAddBillEventManager.getInstance().fireLocalRemindBillAddEvent();
                WidgetUpdater.getInstance().refreshWidget();
                try {
                    reportSaveEvent(sheetType);
                    reportRecognizeStats();
                } catch (Exception e) {
                }
            }
        }


    }

    /**
     * Runs only when isPointEvent is set. The diff is built off the main thread, where
     * ModifyEventReporter is also called, and EventLogger then runs in onPostExecute on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    protected void reportRecognizeStats() {
        if (!isPointEvent) {
            return;
        }
        //上报识别结果被修改的字段
        new AsyncTask<Void, Void, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                return buildParamMap(params);
            }
            @Override
            protected void onPostExecute(HashMap<String, String> stringStringHashMap) {
                reportResult(stringStringHashMap);
            }
            protected HashMap<String, String> buildParamMap(Void... params) {
                Map<String, Object> params2 = buildBillParams();
                HashMap<String, String> map = new HashMap<>();
                for (Map.Entry<String, Object> entry: params2.entrySet()) {
                    // The exchange field is reported as its reciprocal, so a diff value of 6.5
                    // becomes 1/6.5, about 0.1538. All other values are turned into strings
                    // unchanged.
                    if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equals("exchange")) {
                        double value = Double.valueOf(String.valueOf(entry.getValue()));
                        map.put(entry.getKey(), String.valueOf(1 / value));
                    } else {
                        map.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }

                }
                // Sheet type 1 reports with argument 2 and sheet type 2 with argument 4; other
                // types call ModifyEventReporter not at all.
                if (getSheetType() == 1) {
                    ModifyEventReporter.reportModify(map, 2);
                } else if (getSheetType() == 2) {
                    ModifyEventReporter.reportModify(map, 4);
                }
                return map;
            }

            protected void reportResult(HashMap<String, String> map) {
                // An empty map means no compared field differed, so nothing is logged.
                if (map.isEmpty()) {
                    return;
                }
                if (getSheetType() == 1) {
                    EventLogger.logEvent("VoiceRecognize_Modify", map);
                } else if (getSheetType() == 2) {
                    EventLogger.logEvent("TextRecognize_Modify", map);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Fills a fresh BillDetailActivityCopyModel from the current state and diffs it against
     * copyModel, so the map holds only the fields that differ. Any exception yields an empty map,
     * which callers treat as no difference.
     */
    private Map<String, Object>  buildBillParams() {
        try {
            BillDetailActivityCopyModel modelCopy = new BillDetailActivityCopyModel();
            fillCopyModel(modelCopy);
            Map<String, Object> value = ObjectDiffUtil.diffObjects(copyModel, modelCopy, BillDetailActivityCopyModel.class);
            return value;
        } catch (Exception e) {
        }

        return new HashMap<String, Object>();
    }

    /**
     * Type 0 and every type other than 1 and 2 send the manual save event with page title 0. Type
     * 1 sends the voice pair. Type 2 sends the text pair only when isPointEvent is set, and
     * otherwise nothing is reported.
     */
    private void reportSaveEvent(int type){
        if(type==0){
            EventLogger.logEvent("ManuaInput_Save");
            SkyLineManager.getInstance().put("wjz_jz_page_title", 0).sendEvent("wjz_jz_manual_save");
        }else if(type==1){
            EventLogger.logEvent("VoiceInput_Save");
            SkyLineManager.getInstance().put("wjz_jz_page_title", 2).sendEvent("wjz_jz_voice_save");
        }else if(type==2){
            if(isPointEvent) {
                EventLogger.logEvent("TextInput_Save");
                SkyLineManager.getInstance().put("wjz_jz_page_title", 4).sendEvent("wjz_jz_text_save");
            }
        }else{
            SkyLineManager.getInstance().put("wjz_jz_page_title", 0).sendEvent("wjz_jz_manual_save");
        }
    }

    /**
     * Hook for subclasses to block submitBill. Returning false makes confirm stop silently after
     * the images are prepared.
     */
    protected boolean canSave() {
        return true;
    }

    /**
     * The BillSaveTask travels to TaskService as the "task_type" extra, so the save runs in the
     * service and is not tied to this activity, which finishes right after.
     */
    protected void startSaveTask(UserBillDb model, int biller, boolean status) {
        BillSaveTask task = new BillSaveTask(model, biller, status);

        Intent intent = new Intent(getContext(), TaskService.class);
        intent.putExtra("task_type", task);
        getContext().startService(intent);
    }

    /**
     * Cycles the reimbursement state. In sheet type -1 the order is not allowed (allow 0), then
     * needs reimbursing (allow 1, had 0), then reimbursed (allow 1, had 1), then back to allow 0.
     * In other sheet types it toggles allow between 0 and 1.
     */
    @Override
    public void onReimbursingClick() {
        switch (getViewModel().baoxiao_allow.get()) {
            case 0:
                updateReimbursing(1, (short) 0);
                break;
            case 1:
                if (getViewModel().baoxiao_had.get() == 0) {
                    if (getSheetType() == -1) {
                        updateReimbursing(1, (short) 1);
                    } else {
                        updateReimbursing(0, (short) 0);
                    }
                } else {
                    updateReimbursing(0, (short) 0);
                }
                break;
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Stores the time of day as milliseconds from midnight plus one second. For example, 09:30
        // gives (1 + 32400 + 1800) * 1000 = 34201000. The picker's seconds argument is not used in
        // this sum.
        getViewModel().setDetailTime((1 + ((hourOfDay * 3600) + (minute * 60))) * 1000);
    }

    /**
     * Writes allow first and then styles the button. Allow 0 always clears had. Allow 1 stores had
     * only in sheet type -1, where the text tells reimbursed (had 1) from needs reimbursing. Other
     * sheet types get a text id of 0 and a final argument of true.
     */
    protected void updateReimbursing(int reimbursing, short had) {
        getViewModel().baoxiao_allow.set(reimbursing);
        switch (reimbursing) {
            case 0:
                getViewModel().baoxiao_had.set((short) 0);
                if (getSheetType() == -1) {
                    getView().setReimbursing(R.string.need_not_reimbursing, R.drawable.ripple_click_bg_gray_stroke_4radius,
                            R.color.white, false);
                } else {
                    getView().setReimbursing(0, R.drawable.ripple_click_bg_white_gray_border_stroke_4radius,
                            R.color.color_999999, false);
                }
                break;
            case 1:
                if (getSheetType() == -1) {
                    getViewModel().baoxiao_had.set(had);
                    if (had == 1) {
                        getView().setReimbursing(R.string.have_reimbursing, R.drawable.ripple_click_bg_white_green_border_stroke_4radius,
                                R.color.color_40c1aa, false);
                    } else {
                        getView().setReimbursing(R.string.need_reimbursing, R.drawable.ripple_click_bg_white_red_border_stroke_4radius,
                                R.color.theme_red_color, false);
                    }
                } else {
                    getView().setReimbursing(0, R.drawable.ripple_click_bg_white_red_border_stroke_4radius,
                            R.color.theme_red_color, true);
                }
                break;
        }
    }

    /**
     * Dispatches EventBus payloads by code. Each case casts the payload to the type its sender
     * posts, and codes not listed are ignored.
     */
    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()) {
            case 19:
                onPoiSelected((MPoiInfo) payload.getPayload());
                break;
            case 2:
                getViewModel().setDetailTime((Long) payload.getPayload());
                break;
            case 9:
                getViewModel().setDayTimeStemp((Long) payload.getPayload());
                break;
            case 6:
                // A save response whose tag equals the local bill id replaces that id with the
                // server id, so the later picture response with code 62 matches this bill.
                RespBillAdd respBillAdd = (RespBillAdd) payload.getPayload();
                if (respBillAdd.getTag() != null && respBillAdd.getTag().longValue() == getViewModel().getId()) {
                    getViewModel().id.set(respBillAdd.getData().getId().longValue());
                }
                break;
            case 62:
                RespBillAdd respPictureAdd = (RespBillAdd) payload.getPayload();
                // Only the picture response for this bill's id updates picfile. Each stored path
                // is then mapped through resolveLocalPath before the images are shown again.
                if(getViewModel().getId() == respPictureAdd.getData().getId().longValue()){
                    getViewModel().picfile.set(respPictureAdd.getData().getPic());
                    List<String> images = getViewModel().getFilePathList();
                    for (int i = 0 ; i < images.size(); i++) {
                        images.set(i, resolveLocalPath(images.get(i)));
                    }
                    getView().loadImages(images, false);
                }
                break;
            case 7:
                PictureCompressEvent.CompressResult result = (PictureCompressEvent.CompressResult) payload.getPayload();
                // The loading view is hidden before the branch, so it is released on both success
                // and failure.
                getContext().hideLoadingView(false);
                if (result.success) {
                    // The prefix is added when missing, so loadImage always receives a file URI in
                    // the same form as paths built elsewhere.
                    if (!result.filePath.startsWith("file://")) {
                        result.filePath = "file://" + result.filePath;
                    }
                    getView().loadImage(result.filePath, getMode());
                } else {
                    // The upload hint is restored only when the bill has no saved picture.
                    if (StringUtil.isEmpty(getViewModel().picfile.get())) {
                        getView().setHint(R.id.tv_photo, getContext().getString(R.string.upload_picture_or_take_photo));
                    }
                    getContext().showToast("失败了,请换张图片试试！");
                }
                break;
            case 404:
                // A category chosen elsewhere replaces the selected category id, its name and its
                // icon. A null payload is ignored.
                UserSheetCatalogDb catelog = (UserSheetCatalogDb) payload.getPayload();
                if (catelog != null) {
                    getViewModel().catelog1.set(catelog.getCatalog_id());
                    getViewModel().catelogName.set(catelog.getName());
                    int resId = BillHelper.getCategoryIconRes(catelog.getIcon_code());
                    ((ImageView) getView().getView(R.id.iv_category)).setImageResource(resId);
                }
                break;
        }
    }

    @Override
    public void onOtherViewClick() {
        hideKeyboard();
    }

    @Override
    public void onDetailTimeClick() {
        hideKeyboard();
        Calendar cal = Calendar.getInstance();
        // The picker starts at the day start plus the stored time-of-day offset.
        cal.setTimeInMillis(getViewModel().day_time.get() + getViewModel().detail_time.get());
        getView().showDetailTimeDialog(cal);
    }

    @Override
    public void onDateClick() {
        hideKeyboard();
        Intent intent = new Intent(getContext(), CalanderActivity.class);
        intent.putExtra("date", getViewModel().cash_timestamp.get());
        getContext().startActivity(intent);
    }

    @Override
    public boolean onViewClick(int viewId) {
        hideKeyboard();
        return super.onViewClick(viewId);
    }

    /**
     * The place picked in PoiActivity (event 19). The "address not visible" entry keeps its text as
     * the poi, which updateViews and the binding treat as no address.
     */
    private void onPoiSelected(MPoiInfo payload) {
        if (payload == null || payload.getPoiInfo() == null) {
            return;
        }
        getViewModel().setPoiInfo(payload);
        com.baidu.mapapi.search.core.PoiInfo info = payload.getPoiInfo();
        String hidden = getContext().getString(R.string.address_is_not_visible);
        if (payload.isPoiVisible()) {
            getViewModel().poi.set(info.name);
            if (info.location != null) {
                getViewModel().lat.set(info.location.latitude);
                getViewModel().lng.set(info.location.longitude);
            }
        } else {
            getViewModel().poi.set(hidden);
        }
        // isPoiVisible is true only when the address display setting equals 1, poi is non-empty,
        // and poi is not the hidden-address text. A hidden entry therefore always gives false.
        getViewModel().isPoiVisible.set(getViewModel().getShowAddress() == 1
                && StringUtil.isNotEmpty(getViewModel().poi.get()) && !getViewModel().poi.get().equals(hidden));
    }

    @Override
    public void onLocationClick() {
        Intent intent = new Intent(getContext(), PoiActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Returns an empty string when the id is missing or the view is not a TextView, so saveBill
     * always receives a non-null remark and source.
     */
    protected String getTextByViewId(int vid) {
        View  tv = getView().getView(vid);
        if (tv != null && tv instanceof TextView) {
            return ((TextView) tv).getText().toString();
        } else {
            return "";
        }
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    public void onActionSelected(int action) {
    }

    /**
     * The base teardown runs first. Then temp files are deleted if the bill was not saved, and the
     * keypad, the open dialog and the category pager are released.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        //未保存账单，删除录音和拍照文件
        if (!billSaved) {
            cleanupTempFiles();
        }
        if (keyboard != null) {
            keyboard.reset();
        }
        if (selectionDialog != null) {
            selectionDialog.onDestory();
        }
        if (catelogPresenter != null) {
            catelogPresenter.onDestory();
        }
    }

    /**
     * The sound recording is kept for sheet type -1. The camera file is deleted whenever
     * openCamera set cameraUri, using the path from getCameraPath.
     */
    private void cleanupTempFiles() {
        if (getViewModel() != null) {
            if (StringUtil.isNotEmpty(getViewModel().soundPath.get()) && getSheetType() != -1) {
                FileUtils.getInstance().deleteFile(getViewModel().soundPath.get());
            }
            if (cameraUri != null) {
                FileUtils.getInstance().deleteFile(getCameraPath());
            }
        }
    }

    /**
     * 处理图片操作选项
     */
    @Override
    public void onPhotoAction(int action) {
        // Request codes 73 (storage) and 9 (camera), passed to the permission dialogs, are the
        // same codes hookPermissions checks to retry the action after a grant.
        switch (action) {
            case 0://从相册选择
                if (!PermissionUtils.hasStoragePermission(getContext())) {
                    PermissionDialogs.showStoragePermissionDialog(getContext(), 73);
                    return;
                }
                openGallery();
                break;
            case 1://相机拍照
                if (!PermissionUtils.hasCameraPermission(getContext())) {
                    PermissionDialogs.showCameraPermissionDialog(getContext(), 9);
                    return;
                }
                openCamera();
                break;
            case 2://删除照片
                // The value from getMode is used both as the index of the image to delete and as
                // the index passed to the view.
                int mode = getMode();
                getViewModel().deleteImageByIndex(mode);
                getView().notifyPhotoDelete(mode);
                break;
            default:
                break;
        }
    }

    private void openGallery() {
        int mode = getMode();
        Intent intent = new Intent(getContext(), PhotoSelectActivity.class);
        // The limit is three minus getMode; for example, a mode of 1 gives 2. The result comes
        // back with request code 3 and goes to handleGalleryResult.
        intent.putExtra("photo_num_limit", 3 - mode);
        getContext().startActivityForResult(intent, 3);
    }

    /**
     * A grant reruns the blocked action. On denial, if the system would no longer show a rationale
     * for the first permission, a dialog points the user to settings; otherwise nothing is shown.
     */
    @Override
    public void hookPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 73) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
                return;
            }
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                ShareDialogHelper.showOpenSettingsDialog(getContext(),
                        getContext().getString(R.string.permission_open),
                        getContext().getString(R.string.open_sys_sd_card_permission));
            }
        }
        if (requestCode == 9) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                return;
            }
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0])) {
                ShareDialogHelper.showOpenSettingsDialog(getContext(),
                        getContext().getString(R.string.permission_open),
                        getContext().getString(R.string.open_sys_camora_permission));
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Request code 1 comes from ImageUtil.startCamera in openCamera,
     * code 3 from openGallery, and code 1004 is the multi-select result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                handleCameraResult(data);
            } else if (requestCode == 3) {
                handleGalleryResult(data);
            } else if (requestCode == 1004) {
                handleMultiSelectResult(data);
            }
        }
    }

    private void handleCameraResult(Intent data) {
        // A null cameraUri, or one without a path, means no photo was started here, so a toast is
        // shown instead.
        if (cameraUri != null && !TextUtils.isEmpty(cameraUri.getPath())) {
            String uri = resolveUriPath(cameraUri);
            if (!uri.startsWith("file://")) {
                uri = "file://"+uri;
            }
            compressCameraPhoto(uri);
        } else {
            getContext().showToast("照片异常!!!");
        }
    }


    /**
     * Rotates the captured file in place by its EXIF rotation on a new thread, then shows it with
     * loadImage on the main thread. Any failure ends in a toast.
     */
    private void compressCameraPhoto(String uri) {
        Flowable.just(uri)
                .observeOn(Schedulers.newThread())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        String path = s.replace("file://", "");
                        int degree = PhotoUtils.getExifRotation(path);
                        LoggerManager.withTag(presenterName).i("==> photo from camera degree is :" + degree);
                        PhotoUtils.rotateImageFile(degree, new File(path));
                        // The URI string is passed on unchanged; only the file contents can
                        // change.
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String path) throws Exception {
                        getView().loadImage(path, getMode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getContext().showToast("照片异常!!!");
                    }
                });
    }

    /**
     * 加载相册选择的图片
     */
    private void handleGalleryResult(Intent data) {

        //获取图片地址list
        List<PhotoMedia> mediaList = (List<PhotoMedia>) data.getSerializableExtra("extra_result_media");
        if (mediaList != null && mediaList.size() > 0) {
            List<String> images = new ArrayList<>();
            for (PhotoMedia media : mediaList) {
                String imagePath = media.getCompressPath();
                if (PhotoUtils.isPathExists(imagePath)) {
                    imagePath = imagePath.startsWith("file://") ? imagePath :
                            "file://" + imagePath;
                    images.add(imagePath);
                }else {
                    imagePath = media.getPath();
                    if (PhotoUtils.isPathExists(imagePath)) {
                        images.add("file://" + imagePath);
                    }
                }
            }
            getView().loadImages(images, true);
        }
    }

    /**
     * 处理多选回调
     * @param data
     */
    private void handleMultiSelectResult(Intent data) {

        //获取图片地址list
        List<PhotoMedia> mediaList = (List<PhotoMedia>) data.getSerializableExtra("extra_result_media");
        // Local items are handled as in handleGalleryResult, and remote items keep their URL. A
        // null or empty result clears both the view model images and the view, unlike the
        // single-pick path.
        if (mediaList != null && mediaList.size() > 0) {
            List<String> images = new ArrayList<>();
            for (PhotoMedia media: mediaList) {
                String imagePath;
                if (media.isLocalFile()) {
                    imagePath = media.getCompressPath();
                    if (PhotoUtils.isPathExists(imagePath)) {
                        imagePath = imagePath.startsWith("file://") ? imagePath :
                                "file://" + imagePath;
                        images.add(imagePath);
                    } else {
                        imagePath = media.getPath();
                        if (PhotoUtils.isPathExists(imagePath)) {
                            images.add("file://" + imagePath);
                        }
                    }
                } else {
                    //网络图片地址
                    images.add(media.getImageUrl());
                }

            }
            getView().loadImages(images, false);
        } else {
            getViewModel().setImages(null);
            getView().loadImages(null, false);
        }
    }

    /**
     * Applies the same path derivation as resolveUriPath to cameraUri, and cleanupTempFiles uses
     * it to delete the captured file.
     */
    @Deprecated
    private String getCameraPath() {
        String cameraPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraPath = cameraUri.toString();
        } else {
            cameraPath = cameraUri.getPath();
        }
        if (cameraPath.contains("content://com.selravo.wjz.fileprovider/")) {
            int start = cameraPath.lastIndexOf("/");
            int end = cameraPath.length();
            String name = cameraPath.substring(start, end);
            cameraPath = StoragePaths.getInstance().getFilesDir("picture/") + name;
        }
        return cameraPath;
    }

    /**
     * From Android N the URI string is used; before that, the plain path. A file-provider content
     * URI is mapped into the app's picture/ files directory by its last segment, so a URI ending
     * in /a.jpg becomes getFilesDir("picture/") + "/a.jpg", keeping the leading slash.
     */
    private String resolveUriPath(Uri uri) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = uri.toString();
        } else {
            path = uri.getPath();
        }
        if (path.contains("content://com.selravo.wjz.fileprovider/")) {
            int start = path.lastIndexOf("/");
            int end = path.length();
            String name = path.substring(start, end);
            path = StoragePaths.getInstance().getFilesDir("picture/") + name;
        }
        return path;
    }


    /**
     * The returned URI is stored so that handleCameraResult (request code 1) and cleanupTempFiles
     * can find the file.
     */
    private void openCamera() {
        MyApplication.getInstance().sensorFlag = true;
        cameraUri = ImageUtil.startCamera(getContext(), 1);
    }

    /**
     * 选择成员弹窗
     */
    @Override
    public void showMemberDialog() {
        // Returns early while any selection dialog is open. The owner flag passed to the dialog
        // uses the same rule as the member long-press handler.
        boolean isOwner = false;
        UserSheetDb sheetDb = PresenterController.getInstance().getCurrentSheet();
        isOwner = sheetDb == null ||  sheetDb.getUid() == UserInfoUtil.getInstance().getUid();
        if (selectionDialog != null) {
            return;
        }
        selectionDialog = new DialogListPresenter<VUserSheetMember>(getContext(), getView(), 1, true, isOwner, "选择" + getViewModel().chooseMember.get(), "添加") {
            @Override
            public List<VUserSheetMember> getDataList() {
                // Rows come from loadMembers, which subclasses may override, and are wrapped as
                // VUserSheetMember.
                List<UserMemberDb> list = loadMembers();
                List<VUserSheetMember> res = new ArrayList<>();
                for (UserMemberDb memberDb : list) {
                    VUserSheetMember remark = new VUserSheetMember().assignment(memberDb);
                    res.add(remark);
                }
                return res;
            }

            @Override
            public OnItemClickListener<VUserSheetMember> getItemClickListener() {
                return memberClickListener;
            }

            @Override
            public View.OnClickListener getActionClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged-in users may add members while fewer than 100 exist. Guests may
                        // add only when getTempleteHomeShow is 3 and fewer than 5 members exist;
                        // otherwise the guest popup opens.
                        if (UserInfoUtil.getInstance().ifLogin()) {
                            if (selectionDialog.getDataSize() >= 100) {
                                getContext().showToast(getContext().getContext().getString(R.string.you_can_add_100_members_at_most));
                            } else {
                                Intent intent = new Intent(getContext().getContext(), EditCommonActivity.class);
                                intent.putExtra("presenter_type", 3);
                                intent.putExtra("member", BillDetailsEditPresenter.this.getViewModel().chooseMember.get());
                                getContext().getContext().startActivity(intent);
                            }
                        } else {
                            if (BillDetailsEditPresenter.this.getViewModel().getTempleteHomeShow() == 3 && selectionDialog.getDataSize() < 5) {
                                Intent intent = new Intent(getContext().getContext(), EditCommonActivity.class);
                                intent.putExtra("presenter_type", 3);
                                intent.putExtra("member", BillDetailsEditPresenter.this.getViewModel().chooseMember.get());
                                getContext().getContext().startActivity(intent);
                            } else {

                                openSheetCatelogManager();
                            }

                        }
                    }
                };
            }

            @Override
            public void onDismissed() {
                // Clearing the pending member and selectionDialog allows the next dialog to open.
                BillDetailsEditPresenter.this.getViewModel().setSheetMember(null);
                selectionDialog.onDestory();
                selectionDialog = null;
            }
        };

    }

    /** A guest is asked to log in (guest login popup). */
    protected void navigateToLogin() {
        openSheetCatelogManager();
    }

    /**
     * Reuses a single GuestPopupPresenter and calls initWeixinApi on every call. It is reached
     * from the guest branches of both dialogs, the category edit entries and navigateToLogin.
     */
    protected void openSheetCatelogManager() {
        if (sheetCatelogManager == null) {
            sheetCatelogManager = new GuestPopupPresenter(getView());
        }
        sheetCatelogManager.initWeixinApi();
    }

    /**
     * 选择支付方式
     */
    @Override
    public void showPayChannelDialog() {
        // Uses the same single-dialog rule as the member dialog, but the owner flag is always
        // true. Logged-in users may add channels while fewer than 20 exist; guests get the guest
        // popup.
        if (selectionDialog != null) {
            return;
        }
        selectionDialog = new DialogListPresenter<VUserPayChannel>(getContext(), getView(), 1, true, true, "选择支付方式", "添加") {

            @Override
            public List<VUserPayChannel> getDataList() {
                // The list shown is exactly what listDeletedChannels returns, wrapped as
                // VUserPayChannel.
                List<UserPayChannelDb> list = UserPayChannelService.getInstance().listDeletedChannels();
                List<VUserPayChannel> res = new ArrayList<>();
                for (UserPayChannelDb payChannelDb : list) {
                    VUserPayChannel remark = new  VUserPayChannel().assignment(payChannelDb);
                    res.add(remark);
                }
                return res;
            }

            @Override
            public OnItemClickListener<VUserPayChannel> getItemClickListener() {
                return payChannelClickListener;
            }

            @Override
            public View.OnClickListener getActionClickListener() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfoUtil.getInstance().ifLogin()) {
                            if (selectionDialog.getDataSize() >= 20) { //支付方式最多二十个
                                String message = String.format(getContext().getContext().getString(R.string.format_you_can_add_some_members_at_most), String.valueOf(20));
                                getContext().showToast(message);
                            } else {
                                Intent intent = new Intent(getContext().getContext(), EditCommonActivity.class);
                                intent.putExtra("presenter_type", 2);
                                getContext().getContext().startActivity(intent);
                            }
                        } else {
                            openSheetCatelogManager();
                        }
                    }
                };
            }

            @Override
            public void onDismissed() {
                BillDetailsEditPresenter.this.getViewModel().setPayChannel(null);
                selectionDialog.onDestory();
                selectionDialog = null;
            }
        };

    }


    /**
     * Completes the deletes queued by the long-press handlers. Action 3 marks the stored pay
     * channel deleted and action 4 the stored member, each posting code 47 with the removed item.
     * A member deletion also starts a sync through postMemberUpdate. If no item is stored, nothing
     * happens.
     */
    @Override
    public void onDialogItemAction(int position, int action) {
        switch (action) {
            case 3:
                if (getViewModel().getPayChannel() != null) {
                    UserPayChannelService.getInstance().markDeletedById(getViewModel().getPayChannel().getId());
                    EventBus.getDefault().post(new EventPayload(47, getViewModel().getPayChannel()));
                }
                break;
            case 4:
                if (getViewModel().getSheetMember() != null) {
                    UserMemberService.getInstance().markMemberDeleted(getViewModel().getSheetMember().getId());
                    EventBus.getDefault().post(new EventPayload(47, getViewModel().getSheetMember()));
                    postMemberUpdate();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Always sends the sheet's member count under user_member_max_updated. The member list and the
     * sheet id are added only when findPendingMembers returns rows.
     */
    private void postMemberUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_member_max_updated", UserMemberService.getInstance().getCountBySheetId(getSheetId()));
        List<UserMemberDb> models = UserMemberService.getInstance().findPendingMembers(getSheetId());
        if (models != null && models.size() > 0) {
            params.put("user_member_list", models);
            params.put("user_sheet_id", getSheetId());
        }
        IntentHelper.startTask(getContext(), new SyncTaskEvent(params, 0));
    }

    /** Members offered by the member dialog. */
    protected List<UserMemberDb> loadMembers() {
        return UserMemberService.getInstance().findVisibleMembers(getSheetId());
    }

    /**
     * 点击分类动作
     *
     * @param view 所点击的view
     * @param item 数据
     */
    protected void onCatelogClick(View view, VUserSheetCatelog item) {
        // A category from the other direction flips isIncome and restyles the screen, except for
        // the edit entries -1000 and -1001. Those open the category manager for logged-in users
        // and the guest popup for guests. A normal category is stored, animated and used to
        // refresh the budget.
        if (item.getIsincome() == 1 && !isIncome && !item.getIcon_code().equals("-1001")) {
            isIncome = !isIncome;
            updateDirectionStyle(isIncome);
        } else if (item.getIsincome() == 0 && isIncome && !item.getIcon_code().equals("-1000")) {
            isIncome = !isIncome;
            updateDirectionStyle(isIncome);
        }
        switch (item.getIcon_code()) {
            case "-1000":    //如果该分类是编辑分类,前往编辑分类界面
            case "-1001":
                if (UserInfoUtil.getInstance().ifLogin()) {
                    Intent intent = new Intent(getContext(), UserCatelogManagerActivity.class);
                    intent.putExtra("is_income", item.getIsincome());
                    getContext().startActivity(intent);
                } else {
                    openSheetCatelogManager();
                }
                break;
            default:
                // Clears the flag set by onPageSelected, so isScrolling reports false once a
                // category is picked.
                catelogAnimating = false;
                getView().createAnimation((ImageView) view.findViewById(R.id.iv_top_image), (TextView) view.findViewById(R.id.tv_text));
                getViewModel().catelog1.set(item.getCatalog_id());
                getViewModel().catelogName.set(item.getName());
                // Requires the view model to be a VUserBill, because of the cast.
                updateBudget((VUserBill) getViewModel());
                break;
        }


    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    /**
     * Watches the system soft keyboard. When it appears while the amount field is not focusable,
     * keyboardVisible becomes true. When it closes while the field is focusable, the cursor blink
     * and the numeric keypad come back and keyboardVisible becomes false.
     */
    private AppUtil.SoftKeyBoardWatcher softKeyboardHelper = new AppUtil.SoftKeyBoardWatcher(getContext(), new AppUtil.OnSoftKeyBoardVisibleListener() {
        @Override
        public void onSoftKeyBoardVisible(boolean isVisible, int heightDifference) {
            AutoTextSizeEditTextLayout view = (AutoTextSizeEditTextLayout) getView().getView(R.id.et_cost);
            if (isVisible) {
                if (!view.hasFocusable()) {
                    keyboardVisible = isVisible;
                }
            } else {
                if (view.hasFocusable()) {
                    view.startCursorBlink();
                    showKeyboard();
                    keyboardVisible = isVisible;
                }
            }
        }
    });

    /**
     * Back closes an open numeric keypad and consumes the key. Every other case returns false, so
     * the activity handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean keyboardUp = keyboard != null && keyboard.isShow();
            if (keyboardUp) {
                keyboard.hide();
                return true;
            }
            return false;
        }
        return false;
    }


    //切换到支出页
    @Override
    public void onExpenseTabClick(View view) {
        // Ignored in example mode, and a tap on the tab that is already selected does nothing. The
        // page change itself is handled in onPageSelected.
        if (!isExample) {
            hideKeyboard();
            if (!view.isSelected()) {
                getView().setCurrentItem(0);
            }
        }

    }

    //切换到收入页
    @Override
    public void onIncomeTabClick(View view) {
        if (!isExample) {
            hideKeyboard();
            if (!view.isSelected()) {
                // Clearing initialSelection makes the resulting page change reset the category,
                // unlike the first automatic selection.
                initialSelection = false;
                getView().setCurrentItem(1);
            }
        }

    }

    //添加可滑动的标题栏
    @Override
    public void onNavigationBarChanged(INavigationBar view, int offset) {
        // Inflates the scroll title, tints both indicator strips with the theme color and binds
        // this presenter to the title before adding it to the bar.
        View title = LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_title_view, null);
        title.findViewById(R.id.v_scroll_left).setBackgroundColor(TintHelper.getThemeColor());
        title.findViewById(R.id.v_scroll_right).setBackgroundColor(TintHelper.getThemeColor());
        CatelogTitleBaseBinding binding = (CatelogTitleBaseBinding) DataBindingUtil.bind(title);
        binding.setPresenter(this);
        view.addTitleView(title);
    }

    /**
     * True from a page change until the next category tap, and exposed through isScrolling.
     */
    private boolean catelogAnimating;
    /**
     * Lets the first page selection of an income bill keep its category.
     */
    private boolean initialSelection = true;

    /**
     * Page 1 means income. When a bill opened as income gets its first selection while
     * initialSelection is true, it keeps its category. Every later change clears the category
     * through resetCatelog.
     */
    @Override
    public void onPageSelected(int position) {
        catelogAnimating = true;
        boolean isIncome2 = position == 1;
        updateDirectionStyle(isIncome2);
        if (initialSelection && isIncome) {
            initialSelection = false;
            isIncome = isIncome2;
            return;
        }
        isIncome = isIncome2;
        resetCatelog();
    }
    //重置已选分类
    private void resetCatelog() {
        // A value of 0 makes saveBill ask for a category again.
        getViewModel().catelog1.set(0L);
        getViewModel().catelogName.set(null);
        refreshBudget();
        ((ImageView) getView().getView(R.id.iv_category)).setImageResource(R.drawable.ic_question_mark);
        // Uses the pager's expand height, passed with false, so the pager must exist here.
        getView().expandAnimation(catelogPresenter.getExpandViewHeight(), false);
    }

    public boolean isScrolling() {
        return catelogAnimating;
    }


}
