/*
 * Drives a screen that lists the user's account sheets as a horizontal strip of cards, where an
 * entry of type 1 acts as an "add" card, and lets the user switch, merge, delete, back up or leave
 * shared sheets and join one by scanning a QR code. The model's list backs the adapter, so every
 * model change is followed here by a matching adapter notify call. A long press stores the sheet
 * in selectedSheet, a dialog choice then starts a background SyncTaskEvent, and its outcome
 * returns through synCompleted keyed by syncProcess, where handlers read selectedSheet again.
 * Sheet changes and login arrive as PresenterController listener callbacks.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.ActivityStackManager;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.CaptureActivity;
import com.selravo.wjz.activity.sheet.AddSheetActivity;
import com.selravo.wjz.activity.sheet.FuseUserSheetActivity;
import com.selravo.wjz.activity.sheet.UserSheetActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiResult;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.task.SaveSheetEvent;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.cons.AnalyticsEvents;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.UserSheetManageModel;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintRelativeLayout;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.PermissionDialogs;
import com.selravo.wjz.utils.PermissionUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.ShareDialogHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.selravo.wjz.utils.CurrencyLocationStrategy;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.tool.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves as the adapter's binding callback and also listens for login, sheet-change and sync-state
 * events from PresenterController.
 */
public class UserSheetManagePresenter extends BasePresenter<MainView, UserSheetManageModel>
        implements
        BindingRecycleCallBack,
        PresenterController.LoginListener,
        PresenterController.SheetChangeListener,
        PresenterController.SynStateListener {

    /**
     * Set once the first data load finishes, so that the delayed showLoadingIfNeeded check does
     * not show a spinner after data has already arrived.
     */
    private boolean dataLoaded2 = false;
    private GuestPopupPresenter sheetMenuPresenter;
    private RecyclerView recyclerView;
    /**
     * Read by the item decoration and the card size math. All three sizes are filled in
     * initRecyclerView and stay zero until it runs.
     */
    private float spacing;
    private float itemWidth;
    private float itemHeight;

    /**
     * Runs during construction, so getContext(), which casts the view given to the super
     * constructor, must already work here. The value and its triple are passed as radii to the
     * cover tint.
     */
    private int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.four_dp);
    /**
     * The sheet picked by the last long press. The dialog, delete, backup and exit-unite handlers
     * read it, and backupsDismissListener clears it after a backup or delete dismissal.
     */
    private VUserSheet selectedSheet;
    /**
     * Created lazily by getBackupsDialog, so it may still be null in onDestory and onBackupResult.
     */
    private BackupsDialogPresenter backupsDialog;
    private BindingRecycleAdapter<VUserSheet> sheetAdapter;

    public UserSheetManagePresenter(MainView mainView) {
        super(mainView);
        setViewModel(new UserSheetManageModel());
    }

    /**
     * The list is built before loading so the adapter exists when the load callback fires. When
     * the user is logged in, loading is not started here; login() starts it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initRecyclerView();
        if (!isLogin()) {
            loadSheetData();
        }
        SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_pulldown");
    }


    /**
     * The child presenters are created only on demand, so each is released only if it exists.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (backupsDialog != null) {
            backupsDialog.onDestory();
        }
        if (sheetMenuPresenter != null) {
            sheetMenuPresenter.onDestory();
        }
    }

    /**
     * There is one layout for every card. The add card is told apart in onBindViewHolder by
     * getType() == 1.
     */
    @Override
    public int getViewType(int position) {
        return 0;
    }

    private void initRecyclerView() {
        // The adapter wraps the model's live list, not a copy of it, so any model mutation must be
        // followed by a notify call.
        sheetAdapter = new BindingRecycleAdapter<>(getViewModel().getUserSheets(), this);
        LinearLayoutManager layoutManger = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView = (RecyclerView) getView().getView(R.id.sheet_rv);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts a gap of spacing to the right of every card except the last. spacing is
                // read when layout runs, not when the decoration is created, so assigning it a few
                // lines later still takes effect.
                outRect.right = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() -
                        1 ? 0 : (int) spacing;

            }
        });
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setAdapter(sheetAdapter);
        // A zero change duration makes notifyItemChanged calls, such as selection toggles, redraw
        // at once without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        spacing = getContext().getResources().getDimension(R.dimen.sixteen_dp);
        // Eight gaps are taken from the screen width before it is shared among three cards. For
        // example, a 1080px screen with 48px spacing gives (1080 − 384) / 3 = 232px wide, and 232
        // / 0.8 = 290px tall.
        itemWidth = (ScreenUtil.getScreenWidth(getContext()) - spacing * 8) / 3;
        itemHeight = itemWidth / 0.8f;
    }

    /**
     * Each inflated card is forced to the computed width and height. The holder receives the
     * shared list and the click listener so it can pass the tapped item to them.
     */
    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_sheet_item, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        view.setLayoutParams(lp);
        return new BindingHolder(view, DataBindingUtil.bind(view), getViewModel().getUserSheets(), itemClickListener);
    }

    /**
     * Field initializers run in declaration order during construction, so this listener exists
     * before any holder is created.
     */
    private OnItemClickListener<VUserSheet> itemClickListener = new OnItemClickListener<VUserSheet>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VUserSheet item, int position) {
            onSheetClick(parent,view, item, position);
        }
        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VUserSheet item, int position) {
            return onSheetLongClick(parent,view,item,position);
        }
        // Tapping the add card opens the add screen, with back navigation allowed, for a logged-in
        // user. A guest gets the sheet menu presenter instead. Tapping any other card only
        // switches sheets when it is not the current one and no sync is running.
        public void onSheetClick(ViewGroup parent, View view, VUserSheet item, int position) {
            if (item.getType() == 1) {
                if (isLogin()) {
                    openAddSheetWithBack(true);
                    SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_add");
                } else {
                    getSheetMenuPresenter().initWeixinApi();
                }
                return;
            }
            if (getSheetId() != item.getId()) {
                if (checkNotSyncing()) {
                    EventBus.getDefault().post(new EventPayload(48));
                    getContext().showLoadingView(false, getContext().getString(R.string.changing_user_sheet));
                    SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_select");
                    // The switch itself runs as a background task. The loading view shown just
                    // above stays up until some later callback hides it.
                    IntentHelper.startTask(getContext(), new SaveSheetEvent(item, 0));
                }
            }
        }

        // Long presses on the add card are ignored. The user's own sheet gets the
        // merge/edit/delete list with request code 6. A sheet owned by someone else gets the
        // merge/unbind list with request code 5, but only when no sync is running. The press is
        // always consumed.
        public boolean onSheetLongClick(ViewGroup parent, View view, VUserSheet item, int position) {
            if (item.getType() != 1) {
                if (item.getUid() == UserInfoUtil.getInstance().getUid()) {
                    selectedSheet = item;
                    String[] items = getContext().getResources().getStringArray(R.array.merge_edit_and_delete);
                    getView().showItemsDialog(getContext().getString(R.string.label_please_choose), items, 6);
                } else {
                    // 退出联手记账
                    if (checkNotSyncing()) {
                        selectedSheet = item;
                        String[] items = getContext().getResources().getStringArray(R.array.merge_and_unbind);
                        getView().showItemsDialog(getContext().getString(R.string.label_please_choose), items, 5);
                    }
                }
            }
            return true;
        }
    };

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // Variable id 3 is bound and flushed at once, so a recycled view shows the new item before
        // the cover and tint below are applied.
        VUserSheet item = getViewModel().getUserSheets().get(position);
        holder.getBinding().setVariable(3, item);
        holder.getBinding().executePendingBindings();
        ImageView iv_cover = (ImageView) holder.findView(R.id.iv_cover);
        TintRelativeLayout rl_cover = (TintRelativeLayout) holder.findView(R.id.rl_cover);
        int strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);

        // The tint drawable is built lazily from the captured item and stroke width, and can be
        // rebuilt from this listener when needed.
        rl_cover.setTintBackgroundListener(() -> createCoverTint(item, strokeWidth));
        rl_cover.setTintBackground(rl_cover.getDrawableRef());
        // This is an exact, case-sensitive string match. Any other colour, including null, gets
        // the red selection icon.
        int drawRes = "#ff5a5b".equals(item.getBg_color()) ? R.drawable.ic_template_yellow_select : R.drawable.ic_template_red_select;
        ((ImageView) holder.findView(R.id.iv_select)).setImageResource(drawRes);

        if (item.getType() == 1) {
            iv_cover.setImageResource(R.drawable.selector_add_sheet);
        } else {
            // The old bitmap is cleared first so that a recycled card does not show the previous
            // sheet's cover while the new one loads.
            iv_cover.setImageBitmap(null);
            String coverUrl = StoragePaths.getInstance().getApiPath(1, item.getBg_image());
            ImageLoader.getInstance().displayImage(coverUrl, iv_cover, ImageUtil.defaultOptions());
        }

    }

    /**
     * A sheet with a background colour gets a darker variant of it plus the colour itself, with no
     * selected stroke. Color.parseColor throws on a malformed colour string. A sheet without a
     * colour falls back to fixed grey and white with a one-dp selected stroke. The drawable is
     * wrapped in a WeakReference.
     */
    private WeakReference createCoverTint(VUserSheet item, int strokeWidth) {
        if (StringUtil.isNotEmpty(item.getBg_color())) {
            return new WeakReference<>(TintHelper.createLayeredStateList(TintHelper.getDarkerParsedColor(item.getBg_color()), Color.parseColor
                    (item.getBg_color()), cornerRadius, 3 * cornerRadius, strokeWidth, 0));
        } else {
            int selectedStroke = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);
            return new WeakReference<>(TintHelper.createLayeredStateList(ContextCompat.getColor(getContext(), R.color.color_dddddd), ContextCompat.getColor
                    (getContext(), R.color.white), cornerRadius, 3 * cornerRadius, strokeWidth,
                    selectedStroke));
        }
    }

    /**
     * Nothing happens for a negative position or an empty list. Otherwise the strip scrolls to one
     * card before the selected one, capped at the last index, and leaves a two-spacing offset. For
     * example, position 4 of 10 scrolls to 3, and position 12 of 10 scrolls to 9.
     */
    private void scrollToSheet(RecyclerView recyclerView, int scrollPos) {
        if (scrollPos >= 0 && getViewModel().getUserSheetTotalSize() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int scrollToPos = Math.min(scrollPos - 1, getViewModel().getUserSheetTotalSize() - 1);
            layoutManager.scrollToPositionWithOffset(scrollToPos, (int) spacing * 2);
        }
    }

    /**
     * Returns null when the list holds one entry or fewer, or before the RecyclerView exists. It
     * also returns null when no card is completely visible, because the position lookup then
     * yields NO_POSITION.
     */
    private View getFirstVisibleItemView() {
        if (getViewModel().getUserSheets().size() > 1 && recyclerView != null) {
            LinearLayoutManager layoutManger = (LinearLayoutManager) recyclerView.getLayoutManager();
            return layoutManger.findViewByPosition(layoutManger.findFirstCompletelyVisibleItemPosition());
        }
        return null;
    }

    private void showSelectGuide() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        int recordCount = preferenceHelper.getValue("record_count", 0);
        // The guide call on the left runs first whatever the record count is, because && evaluates
        // left to right. Its result, together with a count of at least 6, decides whether the flag
        // bit gets stored.
        if (GuidePresets.showLongClickEditSheetGuide(getContext(), getFirstVisibleItemView(), GuideManager.GUIDE_LONG_CLICK_TO_EDIT_SHEET) && recordCount >= 6) {
            int current = preferenceHelper.getValue("guide_value", 0);
            // The bit is ORed into the existing flags so other bits survive. For example, a stored
            // value of 5 becomes 65541.
            int mask = current | 0x10000;
            preferenceHelper.putValue("guide_value", mask);
        } else if (recordCount >= 6) {
            GuidePresets.showLongClickEditSheetGuide(getContext(), getFirstVisibleItemView(), 65536);
        }
    }

    private void loadSheetData() {
        // When a sync is running, the spinner is delayed by 200 ms and shown only if data has
        // still not arrived, which avoids a flash for quick loads.
        if (isSyncing()) {
            //加载中, 如果当前还没有数据，先显示loading框
            new Handler(Looper.getMainLooper()).postDelayed(() -> showLoadingIfNeeded(), 200);
        }
        getViewModel().initDataFinish(this::onInitDataFinished, 0);
    }

    private void showLoadingIfNeeded() {
        if (getContext() != null && !dataLoaded2) {
            getContext().showLoadingView(false);
        }
    }

    /**
     * The loaded flag is set before the activity check so that a pending delayed spinner stays
     * hidden even if the screen is closing. setItemSelect marks the current sheet and returns the
     * position to scroll to.
     */
    private void onInitDataFinished(Object lastOpenSheetDb) {
        dataLoaded2 = true;
        if (!AppUtil.isActivityAlive(getContext()))
            return;
        getContext().hideLoadingView(true);
        int scrollPos = getViewModel().setItemSelect();
        scrollToSheet(recyclerView, scrollPos);
        showSelectGuide();
    }

    @Override
    public void login() {
        loadSheetData();
    }

    @Override
    public void logout() {
    }

    /**
     * Each flag applies a single-sheet change to the model and the adapter. 2 and 4 add a sheet, 5
     * edits one, 3 deletes one, 6 moves the selection, 1 moves the selection and adds a sheet, 0
     * closes the page, and 10 finishes the activity without hiding the loading view.
     */
    @Override
    public void userSheetsChange(UserSheetDb sheetDb, int sheetChangeFlag) {
        int ret = 0;
        int pos = 0;
        switch (sheetChangeFlag) {
            case 2:
            case 4:
                ret = getViewModel().addUserSheet(sheetDb);
                notifyAdapterForChange(ret);
                break;
            case 5: //账本信息更新
                ret = getViewModel().editUserSheet(sheetDb);
                if (ret > -1) {
                    sheetAdapter.notifyItemChanged(ret);
                }
                break;
            case 3:
                onSheetDeleted(sheetDb);
                break;
            case 6:
                // The previously selected position is cleared and redrawn before the new one is
                // marked, so both cards update their state.
                ret = getViewModel().clearSheetSelected();
                if (ret > -1) {
                    sheetAdapter.notifyItemChanged(ret);
                }
                pos = getViewModel().setItemSelect();
                if (pos > -1) {
                    sheetAdapter.notifyItemChanged(pos);
                }
                break;
            case 1:
                ret = getViewModel().clearSheetSelected();
                if (ret > -1) {
                    sheetAdapter.notifyItemChanged(ret);
                }
                ret = getViewModel().addUserSheet(sheetDb);
                notifyAdapterForChange(ret);
                pos = getViewModel().setItemSelect();
                if (pos > -1) {
                    sheetAdapter.notifyItemChanged(pos);
                }
                break;
            case 0:
                // The close waits 700 ms when the incoming sheet is the long-pressed one and it is
                // still marked selected. Otherwise the close is posted with no delay, to the next
                // main-loop pass.
                if (sheetDb != null && selectedSheet != null && selectedSheet.isSelected.get() && selectedSheet.getId() == sheetDb.getId()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> finishPage(), 700);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> finishPage(), 0);
                }
                break;
            case 10:
                getContext().finish();
                break;
            default:
                break;
        }
    }

    private void finishPage() {
        getContext().hideLoadingView(true);
        getContext().finish();
    }

    /**
     * The return codes of addUserSheet map to adapter updates. 0 redraws the last entry, 1 inserts
     * just before the final entry, and 2 inserts at the end. For example, with 5 entries after the
     * add, code 1 notifies an insert at index 3. Any other code triggers no update.
     */
    private void notifyAdapterForChange(int ret) {
        int size = getViewModel().getUserSheets().size();
        switch (ret) {
            case 0:
                sheetAdapter.notifyItemChanged(size - 1);
                break;
            case 1:
                sheetAdapter.notifyItemInserted(size - 2);
                break;
            case 2:
                sheetAdapter.notifyItemInserted(size - 1);
                break;
            default:
                break;
        }
    }

    /**
     * This is the batch form. Flag 5 redraws each edited sheet that is found. Flag 3 deletes them
     * all and, if at least one was removed, reselects and refreshes the whole list, because
     * positions may have shifted.
     */
    @Override
    public void userSheetsChange(List<UserSheetDb> sheetDbs, int sheetFlag) {
        int ret = 0;
        switch (sheetFlag) {
            case 5: {
                for (UserSheetDb sheetDb : sheetDbs) {
                    ret = getViewModel().editUserSheet(sheetDb);
                    if (ret > -1) {
                        sheetAdapter.notifyItemChanged(ret);
                    }
                }
            }
            break;
            case 3: {
                ret = getViewModel().deleteUserSheets(sheetDbs);
                if (ret > 0) {
                    getViewModel().setItemSelect();
                    sheetAdapter.notifyDataSetChanged();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Request code 5 comes from the merge/unbind list. Choice 0 only shows a toast, and any other
     * choice asks for confirmation under request code 1, which onExitUniteConfirmed handles.
     * Request code 6 comes from the owner's list.
     */
    public void onDialogItemSelected(int which, int requestCode) {
        switch (requestCode) {
            case 5: {
                if (selectedSheet != null) {
                    if (which == 0) {
                        getContext().showToast(getContext().getString(R.string.you_can_merge_that_the_sheet_is_yours));
                    } else {
                        getView().showDialog(R.string.unbind_prompt, getContext().getString(R.string.remove_prompt), R.string.cancel, R.string.remove, 1);
                    }
                }
            }
            break;
            case 6: {
                onSheetMenuSelected(which);
            }
            break;
            default:
                break;
        }
    }


    private long getLocalSheetCount() {
        return UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid());
    }

    /**
     * Only the positive button of the request-code-1 dialog acts. The task's third argument is 1,
     * the value that synCompleted routes to onExitUniteResult.
     */
    public void onExitUniteConfirmed(int which, int requestCode) {
        if (1 == requestCode &&
                DialogInterface.BUTTON_POSITIVE == which
                && selectedSheet != null) {
            List<Long> delIds = new ArrayList<>();
            delIds.add(selectedSheet.getId());
            getContext().showLoadingView(false, getContext().getString(R.string.exiting_unite_recording_and_do_not_shut_application));
            IntentHelper.startTask(getContext(), new SyncTaskEvent(2, delIds, 1));
        }
    }

    /**
     * "0000" is the success status. A null or failing response is logged and reported. Success
     * goes on to the exitUnite server call.
     */
    private void onExitUniteResult(RespTBase<RespSyncData> resp) {
        if (resp == null || !"0000".equals(resp.getStatus())) {
            LiveLog.logWithTag(presenterName, "退出联手记时，同步失败");
            getContext().hideLoadingView(true);
            getContext().showToast("退出联手记失败");
        } else {
            exitUnite();
        }
    }

    /**
     * A successful backup sync is passed on to the dialog's requestBackup only when the dialog
     * exists. In every other case a failure toast is shown.
     */
    private void onBackupResult(RespTBase<RespSyncData> resp) {
        if (backupsDialog != null && resp != null && "0000".equals(resp.getStatus())) {
            backupsDialog.requestBackup();
        } else {
            getContext().hideLoadingView(true);
            getContext().showToast(getContext().getString(R.string.backup_user_sheet_fail));
        }
    }

    private void onDeleteSheetResult(RespTBase<RespSyncData> resp) {
        if ("0000".equals(resp.getStatus())) {
            getBackupsDialog().hide();
            performUniteAction(211);
        } else {
            getContext().hideLoadingView(true);
            getContext().showToast("删除账本失败");
        }
    }

    /**
     * Both outcomes hide the loading view. Only a failure also shows a toast. syncType values
     * other than 210 and 211 are ignored.
     */
    private void onSheetOpResult(int syncType, RespTBase<RespSyncData> resp) {
        if (syncType == 210) {
            if ("0000".equals(resp.getStatus())) {
                getContext().hideLoadingView(true);
            } else {
                getContext().hideLoadingView(true);
                getContext().showToast("备份账本失败");
            }
        } else if (syncType == 211) {
            if ("0000".equals(resp.getStatus())) {
                getContext().hideLoadingView(true);
            } else {
                getContext().hideLoadingView(true);
                getContext().showToast("删除账本失败");
            }
        }
    }

    /**
     * 刷新记账本联手人数
     */
    private void updateUnitedCount(long sheetId, long count) {
        getViewModel().resetUnitedCount(sheetId, count);
    }

    /**
     * The adapter is refreshed only when the model reports that it added at least one sheet.
     */
    private void refreshFullSheetList() {
        int ret = getViewModel().addFullUserSheetsWithSorted();
        if (ret > 0) {
            sheetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Choice 0 opens the merge screen for the selected sheet. Choice 1 deletes it: a guest deletes
     * at once. A logged-in user is blocked while more than one pending share record exists.
     * Otherwise, if no sync is running, a sheet that still has bills offers a backup first, and an
     * empty sheet is deleted straight away. Any other choice does nothing.
     */
    private void onSheetMenuSelected(int which) {
        if (selectedSheet == null) {
            return;
        }
        switch (which) {
            case 0:
                Intent intent = new Intent(getContext(), FuseUserSheetActivity.class);
                intent.putExtra("user_sheet", selectedSheet);
                getContext().startActivity(intent);
                break;
            case 1:// 删除联手记账 先提示其他成员均需退出联手记账
                if (!isLogin()) {
                    performUniteAction(211);
                } else if (UserSheetShareService.getInstance().countPendingBySheet(selectedSheet.getId()) > 1) {
                    getContext().showToast(getContext().getString(R.string.unite_sheet_can_be_delete_when_all_member_exit_it));
                } else {
                    if (checkNotSyncing()) {
                        if (UserBillService.getInstance().countBySheet(selectedSheet.getId()) > 0) {
                            getBackupsDialog().setSheetId(selectedSheet.getId());
                            getBackupsDialog().setDismissResult(3);
                            getBackupsDialog().show();
                        } else {
                            performUniteAction(211);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Created on first use, with onUniteResponse as its response callback and
     * backupsDismissListener for its buttons.
     */
    private BackupsDialogPresenter getBackupsDialog() {
        if (backupsDialog == null) {
            backupsDialog = new BackupsDialogPresenter(getView(),
                    base -> onUniteResponse(base), backupsDismissListener);
        }
        return backupsDialog;
    }

    /**
     * A successful response closes the dialog and runs the local delete with flag 210. The loading
     * view is hidden and the server message shown in both outcomes.
     */
    private void onUniteResponse(RespBase resp) {
        if ("0000".equals(resp.getStatus())) {
            getBackupsDialog().hide();
            performUniteAction(210);
        }
        getContext().hideLoadingView(true);
        getContext().showToast(resp.getMessage());
    }


    /**
     * The sheet's stored currency info is removed and saved before the model drops the sheet. When
     * the deleted sheet was the current one and more than one entry remains, the first entry
     * becomes the new current sheet through a background task.
     */
    private void onSheetDeleted(UserSheetDb sheetDb) {
        CurrencyLocationStrategy.getInstance().removeCurrencyInfo(sheetDb.getId());
        CurrencyLocationStrategy.getInstance().saveCurrencyInfo();
        int ret = getViewModel().deleteUserSheet(sheetDb);
        if (ret > -1) {
            sheetAdapter.notifyItemRemoved(ret);
            if (getViewModel().getUserSheets().size() > 1 && sheetDb.getId() == PresenterController.getInstance().getSheetId()) {
                //选择第一个，然后切换
                VUserSheet toSheet = getViewModel().getUserSheets().get(0);
                IntentHelper.startTask(getContext(), new SaveSheetEvent(toSheet, 3));
            } else {
                getContext().hideLoadingView(true);
            }

            // This is a database count, not the list size. If visible sheets remain, the trailing
            // entry style is restored. Otherwise the saved sheet id is reset to 0 and a
            // non-cancellable add screen opens, unless one is already on the activity stack.
            if (UserSheetService.getInstance().countVisibleSheets(UserInfoUtil.getInstance().getUid()) > 0) {
                ret = getViewModel().setLastItemStyle();
                if (ret > -1) {
                    sheetAdapter.notifyItemInserted(ret);
                }
            } else {
                PresenterController.getInstance().saveSavedSheetId(0);
                if (ActivityStackManager.getInstance().getActivity(AddSheetActivity.class.getName()) == null) {
                    openAddSheet();
                }
            }

        } else {
            getContext().hideLoadingView(true);
        }
    }

    /**
     * The sheet id is captured, the sheet is removed locally with its dependents, and a copy built
     * from selectedSheet is handed to switchSheet with flag 3. Only then is the server task
     * queued, carrying actionFlag as its process code.
     */
    private void performUniteAction(int actionFlag) {
        if (selectedSheet != null) {
            long sheetId = selectedSheet.getId();
            // 1. 删除选择的账本信息
            UserSheetService.getInstance().deleteSheetCascade(sheetId);
            UserSheetDb toSheet = new UserSheetDb().assignment(selectedSheet);
            getContext().showLoadingView(false);
            PresenterController.getInstance().switchSheet(toSheet, 3);
            sendUniteTask(sheetId, actionFlag);
        }
    }

    private void sendUniteTask(long sheetId, int actionFlag) {
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(sheetId);
        IntentHelper.startTask(getContext(), new SyncTaskEvent(2, ids, actionFlag));
    }

    /**
     * The backup button queues task process 3, whose result reaches onBackupResult. The delete
     * button queues process 209, whose result reaches onDeleteSheetResult. selectedSheet is
     * cleared only when the dialog closes with one of those two codes.
     */
    private BackupsDialogPresenter.BackupsDialogDismissListener backupsDismissListener = new BackupsDialogPresenter.BackupsDialogDismissListener() {
        @Override
        public void onClickBackup() {
            if (selectedSheet != null) {
                getContext().showLoadingView(false, getContext().getString(R.string.please_wait_for_backuping));
                List<Long> ids = new ArrayList<Long>();
                ids.add(selectedSheet.getId());
                IntentHelper.startTask(getContext(), new SyncTaskEvent(2, ids, 3));
            }
        }

        @Override
        public void onClickDelete() {
            if (selectedSheet != null) {
                getContext().showLoadingView(false, "正在删除账本，请稍后...");
                List<Long> ids = new ArrayList<Long>();
                ids.add(selectedSheet.getId());
                IntentHelper.startTask(getContext(), new SyncTaskEvent(2, ids, 209));
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog, int which) {
            if (which == 3 || (which == 209)) {
                selectedSheet = null;
            }
        }
    };

    /**
     * The server call is tagged with the activity's hashCode. On success the local delete runs off
     * the main thread, and the event post, the sheet switch and the toast follow on it. Both steps
     * read selectedSheet, so it must stay set until they finish.
     */
    private void exitUnite() {
        if (selectedSheet == null)
            return;
        ApiInterfaceMethods.exitBillShare(selectedSheet.getId(), new ApiResult() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void finish(Object output) {
                RespBase resp = (RespBase) output;
                if ("0000".equals(resp.getStatus())) {
                    new AsyncTask<RespBase, Object, Object>() {

                        @Override
                        protected Object doInBackground(RespBase... params) {
                            UserSheetService.getInstance().deleteSheet(selectedSheet.getId());
                            return params[0];
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            RespBase response = (RespBase) o;
                            EventBus.getDefault().post(new EventPayload(48));
                            PresenterController.getInstance().switchSheet(new UserSheetDb().assignment(selectedSheet), 3);
                            getContext().showToast(response.getMessage());
                        }
                    }.execute(resp);
                } else {
                    getContext().showToast(resp.getMessage());
                    getContext().hideLoadingView(true);
                }
            }
        }, getContext().hashCode());
    }

    /**
     * Returns false and shows a toast when a sync is in progress. Every user-started change that
     * calls this is blocked during a sync.
     */
    private boolean checkNotSyncing() {
        if (isSyncing()) {
            getContext().showToast(getContext().getString(R.string.please_wait_for_sync));
            return false;
        }
        return true;
    }

    /**
     * syncProcess picks the handler, and 4 is ignored. Any other value is treated as a general
     * sync: the list is rebuilt when local sheets exist or auto-fusing is on, the loading view is
     * hidden, and each visible sheet's shared-member count is recomputed from pending share
     * records.
     */
    @Override
    public void synCompleted(@NonNull RespTBase<RespSyncData> resp, int syncProcess, int syncType) {
        if (syncProcess == 1) {
            onExitUniteResult(resp);
        } else {
            switch (syncProcess) {
                case 3:
                    onBackupResult(resp);
                    break;
                case 4:
                    break;
                case 209:
                    onDeleteSheetResult(resp);
                    break;
                case 210:
                case 211:
                    onSheetOpResult(syncProcess, resp);
                    break;
                default:
                    if (getLocalSheetCount() != 0 || PresenterController.getInstance().isAutoFusing()) {
                        refreshFullSheetList();
                    }
                    getContext().hideLoadingView(true);
                    List<UserSheetDb> uniteList = UserSheetService.getInstance().listVisibleSheetsOrdered(UserInfoUtil.getInstance().getUid());
                    for (UserSheetDb sheetDb : uniteList) {
                        long count = UserSheetShareService.getInstance().countPendingBySheet(sheetDb.getId());
                        updateUnitedCount(sheetDb.getId(), count);
                    }
                    break;
            }
        }
    }

    /**
     * The current activity's extras are copied first, and "is_can_back" is set afterwards, so
     * false overrides any copied value.
     */
    private void openAddSheet() {
        Intent intent = new Intent(getContext(), AddSheetActivity.class);
        if (getContext() != null) {
            intent.putExtras(getContext().getIntent());
        }
        intent.putExtra("is_can_back", false);
        getContext().startActivity(intent);
    }

    /**
     * The view is cast on every call, so this presenter only works with a UserSheetActivity view,
     * and any other view type throws ClassCastException.
     */
    @Override
    protected UserSheetActivity getContext() {
        return (UserSheetActivity) getView();
    }

    private void openAddSheetWithBack(boolean isCanBack) {
        Intent intent = new Intent(getContext(), AddSheetActivity.class);
        intent.putExtra("is_can_back", isCanBack);
        getContext().startActivity(intent);
    }

    /**
     * A guest gets the sheet menu. A logged-in user opens the scanner under request 1011 if the
     * camera is allowed, and otherwise sees a permission dialog under code 9, which
     * onPermissionResult handles. The analytics events are logged in every case.
     */
    public void onScanClick() {
        //扫码加入其他账本
        if (!isLogin()) {
            showSheetMenu();
        } else {
            if (PermissionUtils.hasCameraPermission(getContext())) {
                IntentHelper.startActivityForResult(getContext(), CaptureActivity.class, 1011);
            } else {
                PermissionDialogs.showCameraPermissionDialog(getContext(), 9);
            }
        }
        EventLogger.logEvent(AnalyticsEvents.Companion.getAppScanEvent());
        EventLogger.logEvent("ScanEntrance_Click");
        SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_scan");
    }

    private void showSheetMenu() {
        getSheetMenuPresenter().initWeixinApi();
    }

    private GuestPopupPresenter getSheetMenuPresenter() {
        if (sheetMenuPresenter == null) {
            sheetMenuPresenter = new GuestPopupPresenter(getView());
        }
        return sheetMenuPresenter;
    }

    //同步账本
    public void onSyncClick() {
        syncSheets(8);
        SkyLineManager.getInstance().sendEvent("wjz_home_sheetchange_sync");
    }

    /**
     * A guest is shown the sheet menu instead. Flag 8 matches no case in synCompleted's switch.
     */
    private void syncSheets(int flag) {
        if (!isLogin()) {
            showSheetMenu();
        } else {
            IntentHelper.startTask(getContext(), new SyncTaskEvent(1, null, flag));
            getView().showLoadingView(false);
        }
    }

    /**
     * Only code 9 is handled. When the permission is granted the scanner opens. When it is denied
     * and the system will not show a rationale again, the user is pointed to the settings screen
     * instead.
     */
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int perRequestCode = requestCode;
        switch (perRequestCode) {
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    IntentHelper.startActivityForResult(getContext(), CaptureActivity.class, 1011);
                } else {
                    if (permissions.length > 0) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getContext(), permissions[0]);
                        if (!showRequestPermission) {
                            ShareDialogHelper.showOpenSettingsDialog(getContext(), getContext().getString(R.string.permission_open), getContext().getString(R.string.open_sys_camora_permission));
                        }
                    }
                }
                break;
        }
    }

    /**
     * A scan result must be JSON holding "user_sheet_id". For example, {"user_sheet_id":"123"}
     * posts event 403 with the id 123. Bad JSON or a non-numeric id is caught and printed with no
     * toast. Other request codes go to the sheet menu presenter if it exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        String result = bundle.getString("result");
                        if (TextUtils.isEmpty(result)) {
                            getContext().showToast("未发现二维码信息");
                        } else {


                            JSONObject json = new JSONObject(result);
                            if (json.has("user_sheet_id")) {
                                long bookId = Long.parseLong(json.getString("user_sheet_id"));
                                EventBus.getDefault().post(new EventPayload(403, bookId));
                            } else {
                                getContext().showToast("无效二维码");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (sheetMenuPresenter != null) {
                sheetMenuPresenter.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
