/*
 * Backs the screen that lists a sheet's user categories and lets the user add, edit or delete
 * them. The constructor builds the view model from the activity's intent extras and wraps its
 * category list in an adapter that calls back here to create and bind rows. A long press stores
 * the chosen category in the view model and offers an action dialog; the edit and delete handlers
 * then act on that stored category. A confirmed delete removes the row, marks the cached catalog
 * entry deleted, starts a sync task and notifies other listeners. Add and reload events from
 * PresenterController update the list and the adapter together.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.AddCatelogActivity;
import com.selravo.wjz.activity.sheet.UserCatelogManagerActivity;
import com.selravo.wjz.adapter.BindingHolder;
import com.selravo.wjz.adapter.BindingRecycleAdapter;
import com.selravo.wjz.adapter.BindingRecycleCallBack;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.databinding.CatelogManagerBinding;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.view.VUserCatelogManager;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.UserCatelogManagerModel;
import com.selravo.wjz.mvp.view.UserCatelogManagerView;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;

import java.util.HashMap;
import java.util.List;

public class UserCatelogManagerPresenter extends BasePresenter<UserCatelogManagerView, UserCatelogManagerModel> implements BindingRecycleCallBack,PresenterController.UserSheetCatelogChangeListener {

    private BindingRecycleAdapter<VUserCatelogManager> adapter;

    public UserCatelogManagerPresenter(UserCatelogManagerView userCatelogManagerView) {
        super(userCatelogManagerView);
        // getIntentExtras goes through getContext, so the view must be a
        // UserCatelogManagerActivity with its intent already set.
        setViewModel(new UserCatelogManagerModel(getIntentExtras()));
        // The adapter holds the model's own list, so every change to the model must be followed by
        // the matching notify call.
        adapter = new BindingRecycleAdapter<>(getViewModel().getUserCatelogManagers(), this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Data loads through the view model, and the adapter is refreshed only when loading
        // finishes.
        getViewModel().initDataFinish(new TaskFinish() {
            @Override
            public void finish(Object ret) {
                adapter.notifyDataSetChanged();
            }
        }, 0);
    }

    public void showAddCatelog() {
        // Caps the list at 29 entries: with 29 already listed a toast is shown, while 28 still
        // opens the add screen.
        if (getViewModel().getUserCatelogManagers().size() >= 29) {
            getContext().showToast(getContext().getString(R.string.you_can_add_29_catelogs_at_most));
        } else {
            Intent intent = new Intent(getContext(), AddCatelogActivity.class);
            intent.putExtra("is_income", getViewModel().getIsIncome());
            getContext().startActivity(intent);
        }
    }

    private OnItemClickListener<VUserCatelogManager> itemClickListener = new OnItemClickListener<VUserCatelogManager>() {
        @Override
        public void onItemClick(ViewGroup parent, View view, VUserCatelogManager data, int position) {
            handleClick(parent, view, data, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, VUserCatelogManager data, int position) {
            return handleLongClick(parent, view, data, position);
        }

        private void handleClick(ViewGroup parent, View view, VUserCatelogManager data, int position) {

        }

        private boolean handleLongClick(ViewGroup parent, View view, VUserCatelogManager data, int position) {
            // A category whose name contains the localized "other" string cannot be edited or
            // deleted and gets a formatted message instead. The long press is consumed in both
            // branches.
            if (!data.name.get().contains(getContext().getString(R.string.other))) {
                // The chosen category is kept in the view model so that the later action and
                // delete handlers know which entry to act on.
                getViewModel().setUserCatelogManager(data);
                String[] items = getContext().getResources().getStringArray(R.array.category_actions);
                getPresenterView().showItemsDialog(getContext().getString(R.string.label_please_choose), items, 0);
            } else {
                String msg = String.format(getContext().getString(R.string.format_can_not_delete), data.name.get());
                getContext().showToast(msg);
            }
            return true;
        }
    };

    public void onDeleteConfirmed(int action) {
        // Only the positive button deletes; any other button leaves the list and the selection
        // unchanged.
        if (action == DialogInterface.BUTTON_POSITIVE) {
            // The model returns the removed row's index, so the adapter is told about the removal
            // after the list has changed.
            int position = getViewModel().deleteUserCatelogManager();
            adapter.notifyItemRemoved(position);
            //数据存储
            UserSheetCatalogDb userSheetCatalog = new UserSheetCatalogDb();
            // The selection is still read after the row is removed, so clearing it must stay the
            // last step.
            userSheetCatalog.setId(getViewModel().getUserCatelogManager().getId());
            userSheetCatalog.setIsincome(getViewModel().getIsIncome());
            // The cache is looked up by catelogid, and a category missing from the cache skips the
            // status change without error.
            UserSheetCatalogDb db = MemoryDataCache.getCatalogs(getSheetId()).get(getViewModel().getUserCatelogManager().getCatelogid());
            if (db != null) {
                db.setStatus(-1);
            }
            postSheetCatalogEvent();
            // The change event carries a new object with only the id and the income flag set,
            // under event code 3.
            PresenterController.getInstance().notifyCatalogChanged(userSheetCatalog, 3);
            getViewModel().setUserCatelogManager(null);
        }
    }

    public void onCatelogActionSelected(int position, int index) {
        // The first argument is the index of the chosen action: 0 opens the add screen in edit
        // mode with the selected category, 1 asks for delete confirmation, and any other value
        // does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(getContext(), AddCatelogActivity.class);
                intent.putExtra("is_income", getViewModel().getIsIncome());
                intent.putExtra("category_param", getViewModel().getUserCatelogManager());
                getContext().startActivity(intent);
                break;

            case 1:
                getPresenterView().showDialog(R.string.delete_prompt, getContext().getString(R.string.sure_delete_catelog), R.string.cancel, R.string.sure, 0);
                break;
        }
    }

    @Override
    public int getViewType(int position) {
        // Every row uses a single view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        VUserCatelogManager catelogManager = getViewModel().getUserCatelogManagers().get(position);
        holder.getBinding().setVariable(7, catelogManager);
        holder.getBinding().executePendingBindings();

        ((ImageView) holder.findView(R.id.iv_catelog)).setImageResource(BillHelper.getCategoryIconRes(catelogManager.getIcon_code()));

    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_catelog_manager_item, parent, false);
        CatelogManagerBinding binding = DataBindingUtil.bind(v);
        // The holder gets the list and the listener, so a click on a row is handed its own data
        // item.
        return new BindingHolder(v, binding, getViewModel().getUserCatelogManagers(), itemClickListener);
    }

    @Override
    protected UserCatelogManagerActivity getContext() {
        return (UserCatelogManagerActivity) getPresenterView();
    }

    private Bundle getIntentExtras() {
        return getContext().getIntent().getExtras();
    }

    @Override
    public void userSheetCatelogChange(UserSheetCatalogDb db, int event) {
        // Event 1 inserts a single row at the index the model returns, event 17 reloads the whole
        // list, and any other event is ignored.
        if(event == 1){
            int position = getViewModel().addUserCatelogManager(db);
            adapter.notifyItemInserted(position);
        }else if(event == 17){
            getViewModel().initDataFinish(data -> refreshAdapter(data), 0);
        }
    }

    private void refreshAdapter(Object o) {
        adapter.notifyDataSetChanged();
    }

    public BindingRecycleAdapter<VUserCatelogManager> getAdapter() {
        return this.adapter;
    }

    private void postSheetCatalogEvent() {
        HashMap<String, Object> datas = new HashMap<>();
        // The count of catalogs for the sheet is always sent. The pending list and the sheet id
        // are added only when there are pending entries.
        datas.put("user_sheet_catalog_max_updated", UserSheetCatalogService.getInstance().getCountBySheetId(getSheetId()));
        List<UserSheetCatalogDb> catalogList = UserSheetCatalogService.getInstance().listPendingSync(getSheetId());
        if (catalogList != null && catalogList.size() > 0) {
            datas.put("user_sheet_catalog_list", catalogList);
            datas.put("user_sheet_id", getSheetId());
        }
        // The sync task is started with type 5 from the current activity.
        IntentHelper.startTask(getContext(), new SyncTaskEvent(datas, 5));
    }
}
