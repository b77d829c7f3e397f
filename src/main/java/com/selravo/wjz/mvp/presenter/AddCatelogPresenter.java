/*
 * Runs the screen for creating or editing a custom bill category. The constructor reads the launch
 * intent's extras into the model, and initData fills a grid of selectable icons split by group
 * header rows. On save, saveCatelog validates the name and icon and then writes the category
 * through UserSheetCatalogService. A new name inserts a fresh record, revives a matching record
 * whose status is -1, or is rejected as a duplicate; an edit goes through updateCatelog, which
 * picks action 8 or 9 and reaches saveInBackground directly or through a confirm dialog that
 * returns via onDialogResult. Each successful save updates the in-memory catalog cache, starts a
 * sync task, notifies PresenterController and closes the activity.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.sheet.AddCatelogActivity;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.RecycleViewCallback;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.view.VCatelogIcon;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.AddCatelogModel;
import com.selravo.wjz.mvp.view.AddCatelogView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.MemoryDataCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义类别
 */
public class AddCatelogPresenter extends BasePresenter<AddCatelogView, AddCatelogModel> implements RecycleViewCallback<VCatelogIcon> {

    /**
     * Padding on every side of each icon cell, worked out once in initView; onCreateViewHolder
     * reads it, so it must be set before the first cell is created.
     */
    private int itemPadding;

    /**
     * With no extras the activity is finished and hidden, and no model is set.
     */
    public AddCatelogPresenter(AddCatelogView view) {
        super(view);
        Bundle arg = getBundleArgs();
        if (arg == null) {
            getContext().finish();
            setVisible(false);
        } else {
            setViewModel(new AddCatelogModel(arg));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initView runs before initData so that itemPadding is known before the adapter starts
        // creating cells.
        initView();
        initData();
    }

    private void initView() {
        View rlvDatalist = getView().getView(R.id.rlv_datalist);
        // Splits the width left after six 32dp icons into 12 equal gaps, one on each side of each
        // icon; e.g. a 1080px list with 32dp = 96px leaves 1080 - 576 = 504, so each side gets
        // 42px.
        itemPadding = (rlvDatalist.getWidth()
                - getContext().getResources().getDimensionPixelSize(R.dimen.thirty_two_dp) * 6) / 12;
    }

    private void initData() {
        // The adapter shares the model's catalog list and calls back into this presenter for view
        // types, item count and binding.
        catelogAdapter = new RecycleAdapter<>(getViewModel().getCatelogs(), this);

        // In edit mode the name field and the preview icon are prefilled from the category being
        // edited.
        if (getViewModel().fromModificationStatus()) {
            String catelogName = getViewModel().getFromCategoryName();
            if (!TextUtils.isEmpty(catelogName)) {
                final EditText editText = (EditText) getView().getView(R.id.et_catelog_name);
                editText.setText(catelogName);
                editText.setSelection(catelogName.length());
                // The keyboard is shown 256 ms later from a Timer thread, and only while the
                // activity is still alive.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputManager != null && AppUtil.isActivityAlive(getContext()))
                            inputManager.showSoftInput(editText, 0);
                    }
                }, 256);
            }

            VCatelogIcon catelogIcon = getViewModel().getCatelogIcon();
            if (catelogIcon != null) {
                ImageView imgIcon = (ImageView) getView().getView(R.id.iv_catelog);
                imgIcon.setImageResource(catelogIcon.getDrawableId());
            }
        }

        // The model calls onDataChanged once its data is ready, and that redraws the grid.
        getViewModel().initDataFinish(o -> onDataChanged(o), 0);
    }

    /**
     * Ignores the payload and redraws every item.
     */
    private void onDataChanged(Object o) {
        catelogAdapter.notifyDataSetChanged();
    }


    /**
     * Only type 0 rows are icon cells that need binding; header rows keep the title they were
     * given when created.
     */
    @Override
    public void onBindViewHolder(MyViewHolder<VCatelogIcon> myViewHolder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            VCatelogIcon catelogIcon = getViewModel().getCatelogs().get(position);
            ImageView imageView = myViewHolder.getImageView(R.id.iv_top_image);
            imageView.setImageResource(catelogIcon.getDrawableId());
        }
    }

    /**
     * Types 1 to 8 each get a header TextView with a fixed group title and no click listener. Any
     * other type, including 0, gets an icon cell with the computed padding, a hidden caption and
     * clicks routed to itemClickListener.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == 1) {
            return new CatelogHolder(createHeader("生活消费类"), getViewModel().getCatelogs());
        }
        if (type == 2) {
            return new CatelogHolder(createHeader("旅行出行类"), getViewModel().getCatelogs());
        }
        if (type == 3) {
            return new CatelogHolder(createHeader("母婴消费类"), getViewModel().getCatelogs());
        }
        if (type == 4) {
            return new CatelogHolder(createHeader("装修家居类"), getViewModel().getCatelogs());
        }
        if (type == 5) {
            return new CatelogHolder(createHeader("校园班级类"), getViewModel().getCatelogs());
        }
        if (type == 6) {
            return new CatelogHolder(createHeader("生意赚钱类"), getViewModel().getCatelogs());
        }
        if (type == 7) {
            return new CatelogHolder(createHeader("人情借贷类"), getViewModel().getCatelogs());
        }
        if (type == 8) {
            return new CatelogHolder(createHeader("投资理财类"), getViewModel().getCatelogs());
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_image_bottom_text
                , viewGroup, false);
        int itemPadding2 = itemPadding;
        view.setPadding(itemPadding2, itemPadding2, itemPadding2, itemPadding2);
        view.findViewById(R.id.tv_text).setVisibility(View.GONE);
        return new MyViewHolder<>(view, getViewModel().getCatelogs(), itemClickListener);
    }

    /**
     * A null entry counts as type 0; otherwise the entry's own type decides between icon cell and
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        VCatelogIcon catelogIcon = getViewModel().getCatelogs().get(position);
        return catelogIcon == null ? 0 : catelogIcon.getType();
    }

    @Override
    public int getItemCount() {
        return getViewModel().getCatelogs().size();
    }

    /**
     * A tap stores the icon in the model as the selection and shows it in the preview; a long
     * press is consumed and does nothing else.
     */
    private OnItemClickListener<VCatelogIcon> itemClickListener = new OnItemClickListener<VCatelogIcon>() {
        @Override
        public void onItemClick(ViewGroup parent, View itemView, VCatelogIcon item, int position) {
            onIconSelected(parent, itemView, item, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View itemView, VCatelogIcon item, int position) {
            return onIconLongSelected(parent, itemView, item, position);
        }

        public void onIconSelected(ViewGroup parent, View itemView, VCatelogIcon item, int position) {
            getViewModel().setCatelogIcon(item);
            ImageView imgIcon = (ImageView) getView().getView(R.id.iv_catelog);
            imgIcon.setImageResource(item.getDrawableId());
        }

        public boolean onIconLongSelected(ViewGroup parent, View itemView, VCatelogIcon item, int position) {
            return true;
        }
    };

    /**
     * Builds a full-width header row on a light background with 20dp left padding, 10dp top and
     * bottom padding, and 14dp grey text.
     */
    private TextView createHeader(String text) {
        final int textPaddingDp = getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
        final int textPaddingLeftDp = getContext().getResources().getDimensionPixelSize(R.dimen.twenty_dp);
        RecyclerView.LayoutParams attributes = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f8f8f8));
        textView.setLayoutParams(attributes);
        textView.setPadding(textPaddingLeftDp, textPaddingDp, 0, textPaddingDp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }

    /**
     * The checks run in order (empty name, name containing "其他", no icon chosen) and only the
     * first failure is shown as a toast. A valid edit goes to updateCatelog; a valid add looks the
     * name up within this sheet and income flag.
     */
    public void saveCatelog(String catelogName) {
        String tips = null;
        if (TextUtils.isEmpty(catelogName))
            tips = getContext().getString(R.string.please_input_catelog_name);
        else if(catelogName.contains("其他")){
            tips = "自定义类别不允许创建包含 '其他' 字眼的分类";
        }
        else if (getViewModel().getCatelogIcon() == null)
            tips = "请选一个图标";

        if (tips != null) {
            getContext().showToast(tips);
        } else {
            if(getViewModel().fromModificationStatus()){
                updateCatelog(catelogName);
            }
            else{
                UserSheetCatalogDb catelog = UserSheetCatalogService.getInstance()
                        .findByUserSheetIncomeName(getSheetId(),getViewModel().getIsIncome(), catelogName);
                if (catelog == null) {
                    // A new category goes after the highest sort order in this sheet, e.g. a
                    // current maximum of 12 gives 13.
                    int maxOrder = UserSheetCatalogService.getInstance().getMaxSortOrder(getSheetId());
                    maxOrder++;

                    catelog = getViewModel().getCatelog(catelogName);
                    catelog.setSort_order(maxOrder);
                    // The id is saved before insertCatalog and restored after it, so the cache
                    // entry below is keyed by that saved id.
                    long addCalalogId = catelog.getId();
                    UserSheetCatalogService.getInstance().insertCatalog(catelog);
                    catelog.setId(addCalalogId);

                    MemoryDataCache.getCatalogs(getSheetId()).put(catelog.getId(), catelog);
                    broadcastCatelogUpdate();
                    PresenterController.getInstance().notifyCatalogChanged(catelog, 1);
                    getContext().finish();
                } else if (catelog.getStatus() == -1) {
                    UserSheetCatalogDb tCatelog = MemoryDataCache.getCatalogs(getSheetId()).get(catelog.getId());
                    if (tCatelog != null) {
                        tCatelog.setIcon_code(getViewModel().getCatelogIcon().getCode());
                        tCatelog.setStatus(1);
                    }

                    catelog.setIcon_code(getViewModel().getCatelogIcon().getCode());
                    catelog.setStatus(1);//活跃的类别
                    if (catelog.getSyncstatus() == 9 || catelog.getSyncstatus() == -1)
                        catelog.setSyncstatus(1);

                    UserSheetCatalogService.getInstance().save(catelog);
                    broadcastCatelogUpdate();
                    PresenterController.getInstance().notifyCatalogChanged(catelog, 1);
                    getContext().finish();
                } else {
                    getContext().showToast("该账本下分类名称重复");
                }
            }
          
        }
    }


    /**
     * 编辑类别对话框确定后操作
     * @param which
     * @param requestCode
     * @param data
     */
    public void onDialogResult(int which, int requestCode, Object data) {
        // Only the positive button with a catalog payload continues; requestCode carries the 8 or
        // 9 chosen in updateCatelog and becomes the save action.
        if (which == DialogInterface.BUTTON_POSITIVE && data != null)
            if (data instanceof UserSheetCatalogDb)
                saveInBackground(requestCode, (UserSheetCatalogDb) data);
    }

    /**
     * An unchanged name and icon close the screen without writing anything. Otherwise the new name
     * is looked up in the sheet. A different category with that name blocks the save if its status
     * is above -1, is left alone at -3, and at any other status takes the edit with action 9. If
     * the name is unused, or belongs to the edited category, that category is updated with action
     * 8.
     */
    private void updateCatelog(String catelogName){
        String oldName = getViewModel().getFromCategoryName();
        String oldCode = getViewModel().getFromCategoryIconCode();
        String newCode = getViewModel().getCatelogIcon().getCode();
        //不做任何更改
        if(catelogName.equals(oldName) && newCode.equals(oldCode)){
            getContext().finish();
            return;
        }

        UserSheetCatalogDb catelog = UserSheetCatalogService.getInstance()
                .findByUserSheetIncomeName(getSheetId(), getViewModel().getIsIncome(), catelogName);

        if( catelog != null && getViewModel().getFromCategoryId()!=catelog.getCatalog_id()) { //找到 且不是原来那个类别 弹出冲突
            int status = catelog.getStatus();
            if(status > -1)   //当前存在 产生冲突
            {
                getContext().showToast("该账本下分类名称重复");
            }
            else if(status == -3) { //被合并类别不能再编辑

            }
            else { //状态之前删除过相同的
                applyEdit(oldName, catelogName, newCode, catelog, 9);
            }

        }
        else{
            // When the new name is unused, the record to change is found by the old name instead.
            if(catelog == null)
                catelog = UserSheetCatalogService.getInstance()
                        .findByUserSheetIncomeName(getSheetId(), getViewModel().getIsIncome(), oldName);
            applyEdit(oldName, catelogName, newCode, catelog, 8);
        }

    }

    /**
     * Sets the new name, icon and status 1 on the record in memory, and turns any sync status
     * other than 0 into 1. Writing waits for confirmation only when the category has bills and its
     * name changes; otherwise it saves at once.
     */
    private void applyEdit(String oldName, String newName, String newCode, UserSheetCatalogDb catelog, int requestCode){
        catelog.setName(newName);
        catelog.setIcon_code(newCode);
        if(catelog.getSyncstatus() != 0)
            catelog.setSyncstatus(1);
        catelog.setStatus(1);
        if(!(getViewModel().getFromBillCount()<=0||oldName.equals(newName))) //有账单 且名字改变 弹框提示确定修改 继续
        {
            // The dialog passes the given action, so a confirmed edit runs the matching branch in
            // saveInBackground.
            getContext().showDialog(R.string.str_edit_confirm_title, getContext().getString(R.string.str_edit_reconfirm_content), R.string.cancel, R.string.sure, requestCode, catelog);

        }
        else { //直接更新
            saveInBackground(requestCode, catelog);
        }
    }

    /**
     * Database work runs on the AsyncTask background thread and the notifications run back on the
     * main thread. Any action other than 8 or 9 returns false, and onUpdated then does nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private void saveInBackground(final int action,final UserSheetCatalogDb curCatelog) {
        new AsyncTask() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                return updateInBackground((UserSheetCatalogDb[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onUpdated((Boolean) o);
            }

            protected Boolean updateInBackground(UserSheetCatalogDb... params) {
                if(action != 8 && action != 9){
                    return false;
                }

                UserSheetCatalogDb catalog = params[0];
                // The edited record is saved first. For action 9, the record still holding the old
                // name is then marked -3, and the old category id's budget and bills are moved to
                // the surviving record's catalog_id.
                UserSheetCatalogService.getInstance().save(catalog);
                long oldCatalogId = getViewModel().getFromCategoryId();
                if(action == 9){ //与之前删除的同名类别合并
                    UserSheetCatalogDb oldCatalog = UserSheetCatalogService.getInstance()
                            .findByUserSheetIncomeName(getSheetId(), getViewModel().getIsIncome(), getViewModel().getFromCategoryName());
                    //编辑情况下把原来类别状态设成-3
                    if(oldCatalog != null){
                        oldCatalog.setStatus(-3);
                        if(oldCatalog.getSyncstatus() != 0)
                            oldCatalog.setSyncstatus(1);
                        UserSheetCatalogService.getInstance().save(oldCatalog);
                    }

                    //update budget's type_id & sync status
                    UserBudgetDb budget = UserBudgetService.getInstance().findBudgetByTypeId(oldCatalogId);
                    if(budget != null){
                        // The budget takes both the surviving record's catalog_id and its sync
                        // status.
                        budget.setType_id(catalog.getCatalog_id());
                        budget.setSyncstatus(catalog.getSyncstatus());
                        UserBudgetService.getInstance().updateBudget(budget);
                    }

                    //update bills type_id & sync status
                    List<UserBillDb> bills = UserBillService.getInstance().listBillsByCatelog(getSheetId(), oldCatalogId);
                    if(bills != null && bills.size()>0){
                        for (UserBillDb bill: bills) {
                            // A bill whose sync status is 0 keeps it; any other sync status
                            // becomes 1 before the batch update.
                            bill.setCatelog1(catalog.getCatalog_id());
                            if(bill.getSyncstatus() != 0)
                                bill.setSyncstatus(1);
                        }
                        UserBillService.getInstance().updateBills(bills);
                    }
                }

                // The cache entry stays under the edited category's id but takes the saved
                // record's name, icon and catalog_id, so after action 9 it mirrors the merged
                // record.
                UserSheetCatalogDb tCatelog = MemoryDataCache.getCatalogs(getSheetId()).get(oldCatalogId);
                if (tCatelog != null) {
                    tCatelog.setIcon_code(catalog.getIcon_code());
                    tCatelog.setName(catalog.getName());
                    tCatelog.setCatalog_id(catalog.getCatalog_id());
                }

                return true;
            }

            // On success it starts a sync, notifies PresenterController with code 17, closes the
            // screen and posts event 404 carrying the saved record.
            protected void onUpdated(Boolean bResult) {   //编辑类别更新完毕 发出通知

                if(bResult){
                    broadcastCatelogUpdate();
                    PresenterController.getInstance().notifyCatalogChanged(curCatelog, 17);
                    getContext().finish();

                    EventBus.getDefault().post(new EventPayload(404, curCatelog));
                }
            }
        }.execute(new UserSheetCatalogDb[]{curCatelog});
    }

    /**
     * The count entry is always present. The pending-sync list and sheet id are added only when
     * pending records exist, so the size > 1 test starts the sync task (code 5) only in that case.
     */
    private void broadcastCatelogUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        //获取当前分类的可以来同步的最大id和分类数组
        params.put("user_sheet_catalog_max_updated", UserSheetCatalogService.getInstance().getCountBySheetId(getSheetId()));
        List<UserSheetCatalogDb> userSheetCatelogs = UserSheetCatalogService.getInstance().listPendingSync(getSheetId());
        if (userSheetCatelogs != null && userSheetCatelogs.size() > 0) {
            params.put("user_sheet_catalog_list", userSheetCatelogs);
            params.put("user_sheet_id", getSheetId());
        }

        if (params.size() > 1)
            IntentHelper.startTask(getContext(), new SyncTaskEvent(params, 5));
    }

    public RecycleAdapter<VCatelogIcon> getCatelogAdapter() {
        return catelogAdapter;
    }

    private RecycleAdapter<VCatelogIcon> catelogAdapter;

    /**
     * Header holder, built with a null click listener so header rows ignore taps.
     */
    class CatelogHolder extends MyViewHolder<VCatelogIcon> {

        public CatelogHolder(View itemView, List<VCatelogIcon> list) {
            super(itemView, list, null);
        }
    }

    /**
     * The activity's intent extras, which may be null; the constructor checks for that.
     */
    private Bundle getBundleArgs(){
        return getContext().getIntent().getExtras();
    }

    @Override
    protected AddCatelogActivity getContext() {
        // The view is the activity itself, so this cast holds only while the view is an
        // AddCatelogActivity.
        return (AddCatelogActivity) getView();
    }

    @Override
    public void onNavigationBarChanged(INavigationBar bar, int type) {
        bar.setLeftIcon(R.drawable.ic_back_black);
        bar.inflateMenu(new int[]{R.menu.menu_sure});

        int addTitleStrID;
        if(getViewModel().fromModificationStatus())
            addTitleStrID = R.string.edit_format_category;
        else addTitleStrID = R.string.add_format_catelog;

        String str = getContext().getString(addTitleStrID);
        Object[] arg = new Object[1];
        arg[0] = getViewModel().getIsIncome() == 1?getContext().getString(R.string.income)
                :getContext().getString(R.string.cash);

        bar.setTitle(String.format(str, arg));
    }
}
