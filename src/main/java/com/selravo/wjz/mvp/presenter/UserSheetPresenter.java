/*
 * Presents the user's account sheets as a card list: it binds each sheet from the model's list to
 * an item view, builds the card background from the sheet's colour and loads its cover image.
 * Sheet changes reported through the controller's listener are applied to the model by change
 * type. Creation while logged out, or the login callback, triggers a model data load followed by a
 * sync task. Deleting the current sheet goes through a lazily built backups dialog; a successful
 * response removes the sheet locally, switches away from it, refreshes the widget and queues a
 * sync of the deleted id. The host view must be a MainViewActivity, since every UI call casts it
 * to one.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.sheet.AddSheetActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.view.VUserSheet;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.UserSheetManageModel;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintRelativeLayout;
import com.selravo.wjz.utils.ImageUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserSheetPresenter extends BasePresenter<MainView, UserSheetManageModel> implements BindingRecycleCallBack,
        PresenterController.LoginListener, PresenterController.SheetChangeListener {

    /**
     * Corner radius for every cover background; the drawable also receives three times this value,
     * so 6 gives 18.
     */
    int cornerRadius;
    /**
     * Sheet that deleteCurrentSheet removes; while it is null, a successful backups response
     * deletes nothing.
     */
    VUserSheet currentSheet;
    /**
     * Fixed item size that onCreateViewHolder applies only when both dimensions are positive;
     * otherwise the layout's own size is kept.
     */
    private float itemHeight;
    private float itemWidth;
    private OnItemClickListener<VUserSheet> itemClickListener;
    /**
     * Created on the first call to getBackupsDialog and destroyed together with this presenter.
     */
    private BackupsDialogPresenter backupsDialogPresenter;
    private BackupsDialogPresenter.BackupsDialogDismissListener backupsDismissListener;

    @Override
    protected IBase getContext() {
        return getActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sheets are loaded here only when not logged in; the login callback loads them otherwise.
        if (!isLoggedIn())
            loadUserSheets();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The dialog presenter exists only if getBackupsDialog was called, hence the null check.
        if (null != backupsDialogPresenter) {
            backupsDialogPresenter.onDestory();
        }
    }

    @Override
    public void login() {
        loadUserSheets();
    }

    @Override
    public void logout() {

    }

    @Override
    public void userSheetsChange(UserSheetDb changeSheetDb, int changeType) {
        // changeType selects how the model is updated for a single sheet; the list-based overload
        // handles deletions.
        switch (changeType) {
            case 0:
                // Type 0 hides the loading view that loadUserSheets may have shown and, having no
                // break, then runs the type 6 steps that clear and reapply the selection.
                getActivity().hideLoadingView(true);
            case 6:
                if (getModel().clearSheetSelected() > -1)
                    ;
                if (getModel().setItemSelect() > -1)
                    ;
                break;
            case 1://添加账本
                // A newly added sheet becomes the selected one: the old selection is cleared
                // before the add and the selection is reapplied after it.
                if (getModel().clearSheetSelected() > -1)
                    ;
                checkSheetCount(getModel().addUserSheet(changeSheetDb));
                if (getModel().setItemSelect() > -1)
                    ;
                break;
            case 2:
            case 4:
                // Types 2 and 4 add the sheet without touching the current selection.
                checkSheetCount(getModel().addUserSheet(changeSheetDb));
                break;
            case 5://编辑账本
                if (getModel().editUserSheet(changeSheetDb) > -1)
                    ;
                break;
            case 17:
                // Type 17 reloads sheets only while logged out.
                if (!isLoggedIn()) {
                    loadUserSheets();
                }
                break;
            default:
        }
    }

    private void checkSheetCount(int suc) {
        getModel().getUserSheets().size();
        switch (suc) {
            default:
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> changes, int changeType) {
        switch (changeType) {
            case 3://删除账本
                // The selection is reset only when at least one sheet was actually removed.
                if (getModel().deleteUserSheets(changes) > 0) {
                    getModel().setItemSelect();
                }
                break;
            case 5://编辑账本
                // Each changed sheet is edited on its own, and the result of each edit is not
                // checked.
                for (UserSheetDb sheetDb : changes) {
                    if (getModel().editUserSheet(sheetDb) > -1)
                        ;
                }
                break;
            default:
        }
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // position indexes the same model list that onCreateViewHolder hands to every holder, so
        // the adapter count and this list must stay in step.
        final VUserSheet userSheet = getModel().getUserSheets().get(position);

        // 刷新显示效果
        holder.getBinding().setVariable(8, userSheet);
        holder.getBinding().executePendingBindings();

        // 设置背景图片
        final ImageView iv = (ImageView) holder.findView(R.id.iv_cover);
        TintRelativeLayout rl = (TintRelativeLayout)holder.findView(R.id.rl_cover);
        // Only a sheet whose colour is exactly "#ff5a5b" gets the yellow selection mark; any other
        // value, null included, gets the red one.
        int bgid = "#ff5a5b".equals(userSheet.getBg_color()) ? R.drawable.ic_template_yellow_select:R.drawable.ic_template_red_select;
        final int offset = getActivity().getResources().getDimensionPixelSize(com.selravo.wjz.R.dimen.eight_dp);
        // The layout receives a factory for its background and then applies its current drawable
        // reference.
        rl.setTintBackgroundListener(() -> createCoverBackground(userSheet, offset));
        rl.setTintBackground(rl.getDrawableRef());

        // 设置选中图片
        ((ImageView)holder.findView(R.id.iv_select)).setImageResource(bgid);
        // Type 1 items are the add-sheet card and show a fixed selector instead of a cover image.
        if (userSheet.getType() == 1) {
            iv.setImageResource(R.drawable.selector_add_sheet);
        } else {
            // The old bitmap is cleared first so a reused view does not show another sheet's cover
            // while the new image loads.
            iv.setImageBitmap(null);
            final String path = StoragePaths.getInstance().getApiPath(1, userSheet.getBg_image());
            ImageLoader.getInstance().displayImage(path, iv, ImageUtil.getDisplayOptions());
        }
    }

    /**
     * 生成账本封面背景，没有背景色时使用灰色描边的白色背景.
     */
    private WeakReference createCoverBackground(VUserSheet sheet, int offset) {
        WeakReference reference;
        // A set colour fills the card, and a darker shade of it is passed alongside;
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        if (StringUtil.isNotEmpty(sheet.getBg_color())) {
            reference = new WeakReference<>(TintHelper.createLayeredStateList(TintHelper.getDarkerParsedColor(sheet.getBg_color()),
                    Color.parseColor(sheet.getBg_color()), cornerRadius, cornerRadius * 3, offset, 0));
        } else {
            // Without a colour the card is white with a one-dp stroke in the light grey colour
            // resource.
            int strokeWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.one_dp);
            reference = new WeakReference<>(TintHelper.createLayeredStateList(ContextCompat.getColor(getActivity(), R.color.color_dddddd),
                    ContextCompat.getColor(getActivity(), R.color.white), cornerRadius, cornerRadius * 3, offset,
                    strokeWidth));
        }
        // Only a weak reference is returned, so the drawable survives only while something else
        // holds it strongly.
        return reference;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_sheet_item, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The float sizes are truncated, so 120.7 becomes 120 pixels.
        if (itemWidth > 0 && itemHeight > 0) {
            layoutParams.width = (int) itemWidth;
            layoutParams.height = (int) itemHeight;
            view.setLayoutParams( layoutParams );
        }
        // Every holder shares the model's sheet list and the one click listener.
        BindingHolder holder = new BindingHolder(view, DataBindingUtil.bind(view), getModel().getUserSheets(), itemClickListener);
        return holder;
    }

    @Override
    public int getViewType(int position) {
        // A single item view type is used for all positions.
        return 0;
    }

    private void loadUserSheets() {
        // The callback runs once the model's initial data is ready, and in both branches a type 0
        // sync task is started.
        getModel().initDataFinish(o -> {
            if (isLoggedIn()) {
                long count = countSheets();
                IntentHelper.startTask(getActivity(), new SyncTaskEvent(0));
                // With no visible local sheet yet, a loading view is shown while the sync runs;
                // change type 0 later hides it.
                if (count <= 0L) {
                    getActivity().showLoadingView(false, "\u6b63\u5728\u540c\u6b65\u6570\u636e");
                }
            } else {
                IntentHelper.startTask(getActivity(), new SyncTaskEvent(0));
            }
        }, 0);
    }

    /**
     * 获取本地账本个数.
     */
    final long countSheets() {
        // Counts only the sheets the service treats as visible for the current user id.
        return UserSheetService.getInstance().countVisibleSheets(
                UserInfoUtil.getInstance().getUid());
    }

    final BackupsDialogPresenter getBackupsDialog() {
        if (null == backupsDialogPresenter) {
            backupsDialogPresenter = new BackupsDialogPresenter(getView(), (RespBase base) -> {
                // Only status "0000" deletes the current sheet, with action type 210; every
                // response hides the loading view and toasts its message.
                if ("0000".equals(base.getStatus())) {
                    // Inside the callback, getBackupsDialog returns the already stored instance
                    // rather than building a new one.
                    getBackupsDialog().hide();
                    deleteCurrentSheet(210);
                }
                getActivity().hideLoadingView(true);
                getActivity().showToast(base.getMessage());
            }, backupsDismissListener);
        }
        return backupsDialogPresenter;
    }

    /**
     * 删除当前账本.
     *
     * @param actionType 删除类型.
     */
    private void deleteCurrentSheet(int actionType) {
        if (null != currentSheet) {
            long sheetId = currentSheet.getId();
            // Steps in order: delete from storage, switch sheets through the controller with type
            // 3 using a copy of the deleted sheet, refresh the widget, then queue the sync.
            UserSheetService.getInstance().deleteSheet(sheetId);

            final UserSheetDb newSelectSheet = new UserSheetDb().assignment(currentSheet);
            PresenterController.getInstance().switchSheet(newSelectSheet, 3);

            WidgetUpdater.getInstance().refreshWidget();
            syncSheetToTask(sheetId, actionType);

        }
    }

    protected MainViewActivity getActivity() {
        // Throws ClassCastException if the view is not a MainViewActivity.
        return (MainViewActivity) getView();
    }

    /**
     * 打开添加账本的界面.
     *
     * @param isCanBack 是否允许返回.
     */
    final void openAddSheet(boolean isCanBack) {
        Intent intent = new Intent(getActivity(), AddSheetActivity.class);
        intent.putExtra("is_can_back", isCanBack);
        getActivity().startActivity(intent);
    }

    /**
     * 同步账本数据给task.
     *
     * @param id         账本id.
     * @param actionType 操作类型.
     */
    private void syncSheetToTask(long id, int actionType) {
        // The sync event takes a list, so the single id is wrapped and sent as a type 2 event with
        // the given action type.
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        IntentHelper.startTask(getActivity(), new SyncTaskEvent(2, ids, actionType));
    }

    protected UserSheetPresenter() {
        super(null);
    }
}
