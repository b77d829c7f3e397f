/*
 * Shows a sheet of borrowing and lending records in a refreshable list, with a button that opens
 * the add-bill screen. Records are loaded on a background thread from UserSheetChildService into
 * the model, and then the list and the borrowed/lent totals are redrawn. Long-pressing a record
 * can delete it: example entries only clear a stored flag, while real entries are removed from the
 * database and then synced to the cloud. Pull-to-refresh and each deletion start a sync that
 * covers only this sheet. When light cards are on, a suggestion card is inserted once at the top
 * of the list, after a delay. onInit must set up the model before initView, which builds views
 * only when a container is present.
 */
package com.selravo.wjz.mvp.presenter.billhomepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.bill.BorrowingListActivity;
import com.selravo.wjz.adapter.BorrowingSheetChildAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.SPHelper;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.SuggestionEmpterModel;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.LightCardTimeRecyclerScrollListener;
import com.selravo.wjz.mvp.model.BorrowingSheetModel;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.InconsistencyLinearLayoutManager;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BorrowingSheetPresenter extends HomepageBillPresenter<BorrowingSheetModel> {

    private SwipeRefreshLayout swipeRefreshLayout;
    BorrowingSheetChildAdapter adapter;
    RecyclerView recyclerView;
    CustomPositionDialog positionDialog;
    /**
     * Non-null only while a long-press dialog built from it is open, so a second long press during
     * that time opens nothing. The dialog's dismiss listener sets it back to null.
     */
    MaterialDialog.Builder dialogBuilder;
    /**
     * Bound to the main looper, so the delayed suggestion insert runs on the UI thread and can
     * touch the adapter and the RecyclerView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true and is set back to true by setBudgetAdvice. It is cleared once the suggestion
     * card is present, which moves refreshAdapter onto the showSuggestion path.
     */
    boolean suggestionEnabled = true;

    public BorrowingSheetPresenter(AccountFragView view) {
        super(view);
    }

    @Override
    public void onInit() {
        // A fresh insertion-ordered map replaces any earlier dataMap before the base
        // initialisation runs.
        this.dataMap = new LinkedHashMap();
        super.onInit();
        setModel(new BorrowingSheetModel());
        initView();
    }

    @Override
    public void onPageChanged(int selectPosition) {
        super.onPageChanged(selectPosition);
        // Each page change creates a new model and inflates another content view into the
        // container.
        setModel(new BorrowingSheetModel());
        initView();
    }

    @SuppressLint("StaticFieldLeak")
    final void refresh() {
        // The sync is only started here. The spinner is not tied to its completion.
        backupToCloud();
        // The background step does nothing. The task only routes back to the main thread, where
        // onPostExecute stops the refresh spinner.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void postData) {
                super.onPostExecute(postData);
                swipeRefreshLayout.setRefreshing(false);
            }
        }.execute();
    }

    private void backupToCloud() {
        // A uid of zero or below counts as logged out, and only a toast is shown. The toast says
        // data can be backed up to the cloud after logging in.
        if (UserInfoUtil.getInstance().getUid() <= 0) {
            ToastManager.getInstance().showCenterToast("登录后数据可备份至云端");
        } else {
            // The sync list holds just the current sheet id.
            List<Long> syncTypes = new ArrayList<>();
            syncTypes.add(getSheetId());
            IntentHelper.startTask(pageView.getContext(), new SyncTaskEvent(2, syncTypes));
        }
    }

    private void initView() {
        // The view is inflated with no parent, so it has to be added to the container explicitly.
        // When container is null, nothing below runs, including wiring the adapter.
        contentView = ((Activity) pageView).getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        if (container != null) {
            container.addView(contentView);
            findView(R.id.fabbutton_id).setVisibility(View.GONE);
            findView(R.id.ll_create_fund_bottom).setVisibility(View.VISIBLE);
            setFlag(8388608);
            findView(R.id.tv_create_fund).setOnClickListener(view -> openAddBill());
            swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.id_swipe_ly);
            swipeRefreshLayout.setColorSchemeResources(TintHelper.getThemeColor());
            swipeRefreshLayout.setOnRefreshListener(this::refresh);
            ((BorrowingSheetModel) getModel()).setLists(new ArrayList());
            recyclerView = (RecyclerView) findView(R.id.swipe_target);
            InconsistencyLinearLayoutManager linearLayoutManager = new InconsistencyLinearLayoutManager(pageView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
            // Add and remove animations last 1000 ms, the same length as the delay before the
            // suggestion card is inserted.
            defaultItemAnimator.setRemoveDuration(1000);
            defaultItemAnimator.setAddDuration(1000);
            recyclerView.setItemAnimator(defaultItemAnimator);
            adapter = new BorrowingSheetChildAdapter(pageView.getContext(), ((BorrowingSheetModel) getModel()).getLists());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object t, int position) {
                    // Only BorrowingBillClass rows open the detail list. Other rows, such as the
                    // suggestion card, ignore taps.
                    if (t instanceof BorrowingBillClass) {
                        BorrowingBillClass borrowingBillClass = (BorrowingBillClass) t;
                        IntentHelper.startActivity((Activity) pageView, BorrowingListActivity.class, "User_sheet_child_borrowing", borrowingBillClass);
                    }

                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object t, int position) {
                    if (t instanceof BorrowingBillClass && dialogBuilder == null) {
                        dialogBuilder = new MaterialDialog.Builder(pageView.getContext());
                        dialogBuilder.title("请选择").items(R.array.items_alter_and_delte)
                                .itemsCallback((dialog, itemView, which, text) -> {
                                    // Only the first dialog item acts here, and it leads to
                                    // confirmDelete. Any other choice just closes the dialog.
                                    if (which == 0) {
                                        confirmDelete(t);
                                    }
                                });
                        dialogBuilder.show().setOnDismissListener(dialog -> dialogBuilder = null);
                    }
                    return false;
                }
            });
            recyclerView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());
            // Source code 0 never matches the code-5 check in loadData.
            loadData(0);
            updateThemeColor(TintHelper.getThemeId(), TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
        }
    }

    private void confirmDelete(Object t) {
        BorrowingBillClass borrowingBillClass = (BorrowingBillClass) t;
        // An example entry has no database row. Deleting it writes false under the sheet child id
        // key and reloads.
        if (borrowingBillClass.isExample()) {
            SPHelper.putBoolean(getBaseView().getContext(), getSheetChildId() + "", false);
            loadData(0);
        } else {
            // A real entry needs confirmation, and only BUTTON_POSITIVE goes on to deleteBill.
            positionDialog = new CustomPositionDialog(getFragView().getThisActivity().getContext(), R.string.delete_prompt, R.string.delete_borrowing_real, R.string.cancel, R.string.delete, new CustomPositionDialog.OnCustomDialogClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            deleteBill(borrowingBillClass);
                            break;
                    }
                }
            });
            if (null != positionDialog) {
                positionDialog.setDismissListener(dialog -> {
                    // Clearing the field on dismiss drops the reference to the closed dialog.
                    positionDialog = null;
                });
                positionDialog.setOutsideCancelable(true);
                positionDialog.show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteBill(BorrowingBillClass bill) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getFragView().getThisActivity().showLoadingView(true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The sheet child row is deleted first, then every bill whose sheet child id
                // equals the record's id. The widget is refreshed after both deletions.
                UserSheetChildService.getInstance().deleteById(bill.getId());
                UserBillService.getInstance().deleteBySheetChildId(bill.getId());
                WidgetUpdater.getInstance().refreshWidget();
                return null;
            }

            @Override
            protected void onPostExecute(Void postData) {
                // Runs on the main thread: it hides loading, updates the model and totals,
                // redraws, then starts a sync of this sheet.
                getFragView().getThisActivity().hideLoadingView(false);
                // The deleted bill is removed from the model list before the totals are recomputed
                // from that list.
                ((BorrowingSheetModel) getModel()).delete(bill);
                updateSummary();
                if (null != adapter)
                    refreshAdapter();
                backupToCloud();
            }
        }.execute();
    }

    /**
     * Adds up the outstanding amount of each unfinished record. Borrowed sums go to cost and lent
     * sums go to income before showMonthStat is called.
     */
    private void updateSummary() {
        RespMonthStatClass respMonthStatClass = new RespMonthStatClass();
        double borrowed = 0.00;
        double beLend = 0.00;
        // When the flag stored under the sheet child id is true, the loop is skipped and both
        // totals stay 0.
        if (!SPHelper.getBoolean(MyApplication.getInstance().getAppContext(), getSheetChildId() + "")) {
            for (int i = 0, size = ((BorrowingSheetModel) getModel()).getLists().size(); i < size; i++) {
                Object t = ((BorrowingSheetModel) getModel()).getLists().get(i);
                if (t instanceof BorrowingBillClass) {
                    BorrowingBillClass billClass = (BorrowingBillClass) t;
                    // Records with finished equal to 1 are left out. Rows that are not
                    // BorrowingBillClass are skipped as well.
                    if (billClass.getFinished() != 1) {
                        // Worked example: benjin 1000 and amount 300 give 700 outstanding. Benjin
                        // 1000 and amount 1200 give -200, which is clamped to 0.
                        double amount = billClass.getBenjin() - billClass.getAmount();
                        if (amount < 0) {
                            amount = 0;
                        }
                        if (billClass.isJieru())
                            borrowed += amount;
                        else
                            beLend += amount;
                    }
                }
            }
        }
        respMonthStatClass.setCost(borrowed);
        respMonthStatClass.setIncome(beLend);
        showMonthStat(respMonthStatClass);
    }

    @Override
    public void updateThemeColor(long themePrimary, @ColorInt int themeAccent, @ColorInt int themePrimaryDark) {
        ((TextView) findView(R.id.tv_create_fund)).setTextColor(themeAccent);
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void loadData(final int LoadData_From) {
        new AsyncTask<Integer, Void, Integer>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask runs these in that
            // order.
            private LinkedHashMap<String, List<BorrowingBillClass>> loadedMap;

            @Override
            protected Integer doInBackground(Integer... integers) {
                loadedMap = UserSheetChildService.getInstance().queryMap();
                return integers[0];
            }

            @Override
            protected void onPostExecute(Integer postData) {
                ((BorrowingSheetModel) getModel()).setMap(loadedMap);
                if (null != adapter) {
                    refreshAdapter();
                }
                // The flag is sent only when the load came from event code 5 and the model list
                // then holds exactly 2 items.
                if (postData == 5 && ((BorrowingSheetModel) getModel()).getLists().size() == 2) {
                    sendFlag(536870912);
                }
                updateSummary();
            }
        }.execute(LoadData_From);
    }

    public void openAddBill() {
        // The add-bill screen receives a new VUserBill set to this sheet and the current time,
        // prepared by BillHelper.initBill, together with operate type -4 and presenter type 0.
        Intent intent = new Intent(pageView.getContext(), BillDetailsActivity.class);
        intent.putExtra("bill_operate_type", -4);
        VUserBill vUserBill = new VUserBill();
        vUserBill.user_sheet_id.set(getSheetId());
        vUserBill.transformTime(DateHelper.getCurrentTime(true));
        BillHelper.initBill(vUserBill);
        intent.putExtra("presenter_type", 0);
        intent.putExtra("RespText2Bill", vUserBill);
        pageView.getContext().startActivity(intent);
        LogUtil.tag("BillIntentUtil").i("埋点验证-->记一笔点击 3");
        // After the screen starts, a log line and an analytics event record the entry point.
        SkyLineManager.create(true).put("wjz_jzentrance_page_title", 3).put("wjz_bottom_jzbutton_type", 0).put("wjz_target_jz_way", 0).sendEvent("wjz_jzentrance_bottom_tab");
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    public void onEventMainThread(EventPayload eventCenter) {
        super.onEventMainThread(eventCenter);
        switch (eventCenter.getCode()) {
            // Case 5 has no break: it writes false under the sheet child id key and then reloads
            // like 4, 6 and 17.
            case 5:
                SPHelper.putBoolean(getFragView().getThisActivity().getContext(), getSheetChildId() + "", false);
            case 4:
            case 6:
            case 17:
                reload(eventCenter.getCode());
                break;
            // Code 21 only sends the flag and does not reload.
            case 21:
                sendFlag(536870912);
                break;
        }
    }

    private void reload(final int LoadData_From) {
        loadData(LoadData_From);
    }

    @Override
    public void onSyncFinished(RespSyncData data, int syncType, int result) {
        super.onSyncFinished(data, syncType, result);
        loadData(0);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        loadData(0);
    }

    @Override
    protected View getGuideView() {
        return findView(R.id.guide_view);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findView(R.id.swipe_target);
    }

    @Override
    protected void setBudgetAdvice(BudgetAdviceDb spend, ILightClickListener lightClickListener) {
        // Setting the flag makes the next refresh with light cards on either schedule a delayed
        // card insert or, if a card is already first, redraw the whole list. adapter must already
        // exist, so initView has to have run with a container.
        suggestionEnabled = true;
        adapter.setBudgetAdvice(spend);
        adapter.setLightClickListener(lightClickListener);
        refreshAdapter();
    }

    private synchronized void refreshAdapter() {
        // With light cards on, the first refresh after suggestionEnabled is set inserts the card
        // after a delay. Once the delayed insert clears the flag, later refreshes go through
        // showSuggestion instead. If the card is already present while the flag is still set,
        // the flag is cleared and the whole list is redrawn.
        if (lightCardEnabled) {
            // While the delayed insert is pending, each refresh posts another callback, but
            // delayShowSuggestion inserts only when no card is present yet.
            if (suggestionEnabled) {
                if (hasSuggestion()) {
                    suggestionEnabled = false;
                    adapter.notifyDataSetChanged();
                } else {
                    scheduleSuggestion();
                }
            } else {
                // Once the flag is cleared, a refresh redraws just the existing card at position
                // 0, or adds a card if the list no longer starts with one.
                showSuggestion();
            }
        } else {
            // With light cards off, no card is added and the list is redrawn as it is.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false for a null adapter, a null list or an empty list. Otherwise it is true only
     * when the first item is a SuggestionEmpterModel.
     */
    final boolean hasSuggestion() {
        return adapter != null && null != adapter.getList() && adapter.getList().size() > 0 ? adapter.getList().get(0) instanceof SuggestionEmpterModel : false;
    }

    private synchronized void scheduleSuggestion() {
        // The callback runs on the main looper after 1000 ms and is not cancelled anywhere.
        handler.postDelayed(() -> delayShowSuggestion(), 1000);
    }

    // Inserts the suggestion card at the top once, after the delay has passed
    private void delayShowSuggestion() {
        if (!hasSuggestion()) {
            // The card is inserted straight into the adapter's list, and only position 0 is
            // announced so the insert animates. Scrolling to the top keeps it visible.
            adapter.getList().add(0, new SuggestionEmpterModel());
            adapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
            suggestionEnabled = false;
        }
    }

    private void showSuggestion() {
        if (hasSuggestion()) {
            adapter.notifyItemChanged(0);
        } else {
            // Unlike the delayed path, this insert redraws the whole list.
            adapter.getList().add(0, new SuggestionEmpterModel());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClear() {
        super.onClear();
        // adapter is dereferenced without a null check, so onInit or onPageChanged must have built
        // it.
        adapter.clear();
    }

    @Override
    protected void onBudgetAdvice(BudgetAdviceDb budgetAdvice) {
        super.onBudgetAdvice(budgetAdvice);
    }
}
