/*
 * Runs the borrowing and lending list of an account page. It inflates the list layout into the
 * page, loads borrowing records grouped by date on a background task, shows them in a RecyclerView
 * and recomputes the outstanding totals shown in the month summary. A long press offers deletion,
 * which marks the record and its bills deleted off the main thread, updates the model and starts a
 * sync when a user is logged in. Bus events, sync results and refreshes all reload through
 * findChildViewAt. When advice is present, an AdviceItem is kept at the top of the adapter's
 * items, and the first time it is inserted after a one-second delay.
 */
package com.selravo.wjz.mvp.presenter.account;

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
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.AdviceItem;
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
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AccountBorrowingPresenter extends AccountFragPresenter<BorrowingSheetModel> {
    private RecyclerView recyclerView;
    private BorrowingSheetChildAdapter adapter;
    private MaterialDialog.Builder dialogBuilder;
    private SwipeRefreshLayout refreshLayout;
    private CustomPositionDialog positionDialog;
    /**
     * True means the advice row still has to be placed at the top through the delayed path.
     * onAdviceBind sets it, and it is cleared once that row exists.
     */
    private boolean placeholderPending = true;
    /**
     * This handler is bound to the main looper, so the delayed advice insert runs on the UI
     * thread.
     */
    private Handler handler3 = new Handler(Looper.getMainLooper());

    public AccountBorrowingPresenter(AccountFragView view) {
        super(view);
    }

    /**
     * monthStats is reset before the base call. A fresh model must exist before initList(), which
     * fills its list and hands it to the adapter.
     */
    @Override
    public void startAdviceTimer() {
        monthStats = new LinkedHashMap<>();
        super.startAdviceTimer();
        setViewModel(new BorrowingSheetModel());
        initList();
    }

    /**
     * Switching template rebuilds the model and inflates and adds a fresh list layout for the new
     * sheet.
     */
    @Override
    public void refreshForTemplate(int sheetID) {
        super.refreshForTemplate(sheetID);
        setViewModel(new BorrowingSheetModel());
        initList();
    }

    @SuppressLint("StaticFieldLeak")
    private void bindCostIncomeHeads() {
        backupIfLoggedIn();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            protected void onPostExecute(Void param) {
                super.onPostExecute(param);
                refreshLayout.setRefreshing(false);
            }
        }.execute();

    }

    private void backupIfLoggedIn() {
        long uid = UserInfoUtil.getInstance().getUid();
        // A uid of zero or less is treated as logged out and only gets a prompt. Otherwise a sync
        // task is started for a list holding just this sheet's id.
        if (uid <= 0L) {
            ToastManager.getInstance().showCenterToast("登录后数据可备份至云端");
        } else {
            List<Long> slist = new ArrayList<>();
            slist.add(getSheetId());
            SyncTaskEvent event = new SyncTaskEvent(2, slist);
            IntentHelper.startTask(activity.getContext(), event);
        }
    }

    /**
     * The layout is inflated without a parent and attached only when contentLayout exists. If
     * contentLayout is null, the method returns before the adapter and refresh layout are created.
     */
    private void initList() {
        rootView = ((Activity) activity).getLayoutInflater().inflate(R.layout.layout_home_page_travel_list, null);
        if (contentLayout == null) {
            return;
        }
        contentLayout.addView(rootView);

        findViewInRoot(R.id.fabbutton_id).setVisibility(View.GONE);
        findViewInRoot(R.id.ll_create_fund_bottom).setVisibility(View.VISIBLE);
        postDelayedOverlayAction(GuideManager.GUIDE_CREATE_A_LEND_MONEY);

        findViewInRoot(R.id.tv_create_fund).setOnClickListener((View view) -> bindContentView());
        refreshLayout = (SwipeRefreshLayout) findViewInRoot(R.id.id_swipe_ly);
        refreshLayout.setColorSchemeResources(TintHelper.getThemeColor());
        refreshLayout.setOnRefreshListener(() -> bindCostIncomeHeads());
        // The model list must be set before the adapter is built, because the adapter is given
        // getLists().
        getViewModel().setLists(new ArrayList<>());


        recyclerView = (RecyclerView) findViewInRoot(R.id.swipe_target);
        InconsistencyLinearLayoutManager linearLayoutManager = new InconsistencyLinearLayoutManager(activity.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations run for one second each.
        animator.setRemoveDuration(1000);
        animator.setAddDuration(1000);
        recyclerView.setItemAnimator(animator);
        adapter = new BorrowingSheetChildAdapter(activity.getContext(), getViewModel().getLists());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                if (item instanceof BorrowingBillClass) {
                    BorrowingBillClass borrowingBillClass = (BorrowingBillClass) item;
                    IntentHelper.startActivityWithExtra((Activity) activity, BorrowingListActivity.class, "User_sheet_child_borrowing", borrowingBillClass);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                if (item instanceof BorrowingBillClass) {
                    // The null check stops repeated long presses from opening a second dialog, and
                    // dismissing the dialog clears the builder again. Only the first item (which
                    // == 0) acts, by asking to delete.
                    if (dialogBuilder == null) {
                        dialogBuilder = new MaterialDialog.Builder(activity.getContext());
                        dialogBuilder.title("请选择").items(R.array.items_alter_and_delte).itemsCallback(
                            (MaterialDialog dialog, View itemView, int which, CharSequence text) -> {
                                if (which == 0) {
                                    confirmDelete(item);
                                }
                            });
                        dialogBuilder.show().setOnDismissListener((DialogInterface dialogInterface) -> {
                            dialogBuilder = null;
                        });
                    }
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());
        // The initial load uses code 0, so the guide check in onPostExecute never fires here.
        findChildViewAt(0);
        onThemeChanged(TintHelper.getThemeId(), TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
    }

    private void confirmDelete(Object item) {
        // An example entry is not deleted from the database. Instead, the example flag for this
        // sheet's template is cleared and the list is reloaded.
        BorrowingBillClass bbc = (BorrowingBillClass) item;
        if (bbc.isExample()) {
            ExampleNewStore.saveExampleFlag(getContext().getContext(), Long.toString(getSheetTempleteId()), false);
            findChildViewAt(0);
            return;
        }
        // Deletion happens only when the positive button is pressed, and the dialog reference is
        // dropped on dismiss.
        positionDialog = new CustomPositionDialog(getView().getThisActivity().getContext(),
            R.string.delete_prompt, R.string.delete_borrowing_real,
            R.string.cancel, R.string.delete,
            (which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteBill(bbc);
                }
            }
        );
        if (positionDialog != null) {
            positionDialog.setDismissListener((DialogInterface dialogInterface) -> {
                positionDialog = null;
            });
            positionDialog.setCancelOutside(true);
            positionDialog.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteBill(BorrowingBillClass billVtem) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                getView().getThisActivity().showLoadingView(true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                UserSheetChildService.getInstance().markChildDeleted(billVtem.getId());
                UserBillService.getInstance().markChildBillsDeleted(billVtem.getId());
                WidgetUpdater.getInstance().refreshWidget();
                return null;
            }

            protected void onPostExecute(Void param) {
                getView().getThisActivity().hideLoadingView(false);
                //减少汇总数
                getViewModel().delete(billVtem);
                recalcSummary();
                if (adapter != null) {
                    refreshAdapter();
                }
                backupIfLoggedIn();
            }
        }.execute();
    }

    /**
     * Sums what remains open across all borrowing records, as principal minus amount clamped at
     * zero. Money marked isJieru goes to cost and the rest to income. For example, principal 1000
     * with amount 300 adds 700, and amount 1200 adds 0. While the template's example flag is set,
     * both totals stay 0.
     */
    private void recalcSummary() {
        RespMonthStatClass monthAC = new RespMonthStatClass();
        double allJiekuan = 0;
        double allHuanKuan = 0;

        boolean isNewAccountBookExample = ExampleNewStore.isExampleNew(MyApplication.getInstance().
            getAppContext(), Long.toString(getSheetTempleteId()));
        if (!isNewAccountBookExample) {
            int size = getViewModel().getLists().size();
            for (int i = 0; i < size; i++) {
                Object object = getViewModel().getLists().get(i);
                if (object instanceof BorrowingBillClass) {
                    BorrowingBillClass tag = (BorrowingBillClass) object;
                    // Records with finished equal to 1 add nothing.
                    if (!(tag.getFinished() == 1)) {
                        double remain = tag.getBenjin() - tag.getAmount();
                        remain = remain < 0 ? 0 : remain;
                        if (tag.isJieru()) {
                            allJiekuan = allJiekuan + remain;
                        } else {
                            allHuanKuan = allHuanKuan + remain;
                        }
                    }
                }
            }
        }
        monthAC.setCost(allJiekuan);
        monthAC.setIncome(allHuanKuan);
        fillMonthStat(monthAC);
    }

    /**
     * Only the create button's text colour follows the theme, and the theme id and darker colour
     * are ignored.
     */
    @Override
    public void onThemeChanged(long themeId, @ColorInt int color1, @ColorInt int action) {
        TextView textview = (TextView) findViewInRoot(R.id.tv_create_fund);
        textview.setTextColor(color1);
    }

    @SuppressLint("StaticFieldLeak")
    private synchronized void findChildViewAt(int position) {
        new AsyncTask<Integer, Void, Integer>() {
            private LinkedHashMap<String, List<BorrowingBillClass>> loadedMap;

            @Override
            protected Integer doInBackground(Integer... integers) {
                loadedMap = UserSheetChildService.getInstance().groupByDate();
                return integers[0];
            }

            @Override
            protected void onPostExecute(Integer integer) {
                getViewModel().setMap(loadedMap);
                if (adapter != null) {
                    refreshAdapter();
                }
                // The long-click guide is scheduled only after a code 5 reload that leaves exactly
                // two items in the list.
                if (integer == 5) {
                    if (getViewModel().getLists().size() == 2) {
                        postDelayedOverlayAction(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY);
                    }
                }
                recalcSummary();
            }
        }.execute(position);
    }

    /**
     * Opens the bill details screen with a bill preset to this sheet and the current time, with
     * its currency converted. It then logs the tap and sends an analytics event.
     */
    public void bindContentView() {
        Intent intent = new Intent(activity.getContext(), BillDetailsActivity.class);
        intent.putExtra("bill_operate_type", -4);
        VUserBill bill = new VUserBill();
        bill.user_sheet_id.set(getSheetId());
        bill.transformTime(DateHelper.getCurrentTimeMillis(true));
        BillHelper.convertBillCurrency(bill);
        intent.putExtra("presenter_type", 0);
        intent.putExtra("RespText2Bill", bill);
        activity.getContext().startActivity(intent);
        LoggerManager.withTag("BillIntentUtil").i("埋点验证-->记一笔点击 3");
        SkyLineManager.create(true).put("wjz_jzentrance_page_title", 3)
            .put("wjz_bottom_jzbutton_type", 0)
            .put("wjz_target_jz_way", 0).sendEvent("wjz_jzentrance_bottom_tab");
    }

    /**
     * Codes 4, 6 and 17 reload the list with that code. Code 5 first clears the example flag, and
     * code 21 only schedules the long-click guide.
     */
    @Override
    public void onEventMainThread(EventPayload payload2) {
        super.onEventMainThread(payload2);
        switch (payload2.getCode()) {
            case 4:
            case 6:
            case 17:
                showActionFor(payload2.getCode());
                break;
            case 5:
                ExampleNewStore.saveExampleFlag(getView().getThisActivity().getContext(),
                    Long.toString(getSheetTempleteId()), false);
                showActionFor(payload2.getCode());
                break;
            case 21:
                postDelayedOverlayAction(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY);
                break;
        }
    }

    private void showActionFor(int billEvent) {
        findChildViewAt(billEvent);
    }

    /**
     * After a sync the grouped records are reloaded so the list reflects the synced data.
     */
    @Override
    public void onSyncData(RespSyncData syncData, int origin, int synTag) {
        super.onSyncData(syncData, origin, synTag);
        findChildViewAt(0);
    }

    /**
     * A fused refresh also triggers a reload with code 0.
     */
    @Override
    public void onFuseRefresh() {
        super.onFuseRefresh();
        findChildViewAt(0);
    }

    @Override
    protected View getAnchorHostView() {
        return findViewInRoot(R.id.guide_view);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return (RecyclerView) findViewInRoot(R.id.swipe_target);
    }

    /**
     * Resetting the pending flag makes the next refresh re-decide whether the advice row must be
     * inserted.
     */
    @Override
    protected void onAdviceBind(BudgetAdviceDb adviceDb, ILightClickListener listener) {
        placeholderPending = true;
        adapter.setAdviceDb(adviceDb);
        adapter.setListener(listener);
        refreshAdapter();
    }

    /**
     * With no advice the whole list is redrawn. With advice still pending, a missing row is
     * inserted later with no redraw now, while an existing row clears the flag and redraws
     * everything. Once the flag is clear, only the top row is updated or added.
     */
    private synchronized void refreshAdapter() {
        if (hasAdvice) {
            if (placeholderPending) {
                if (!hasPlaceholder()) {
                    schedulePlaceholder();
                } else {
                    placeholderPending = false;
                    adapter.notifyDataSetChanged();
                }
            } else {
                updatePlaceholder();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when the adapter's first item is an AdviceItem; a null adapter or an empty
     * list gives false.
     */
    private boolean hasPlaceholder() {
        BorrowingSheetChildAdapter childAdapter = adapter;
        if (childAdapter != null && childAdapter.getItems() != null && childAdapter.getItems().size() > 0) {
            return childAdapter.getItems().get(0) instanceof AdviceItem;
        }
        return false;
    }

    // The advice item is inserted at the top after a short delay
    private synchronized void schedulePlaceholder() {
        // Several calls before the delay ends queue several inserts, but insertPlaceholder()
        // checks again, so only one row is added.
        handler3.postDelayed(() -> insertPlaceholder(), 1000);
    }

    /**
     * The list scrolls to position 0 so the inserted row is visible, and the pending flag is
     * cleared only when the row was actually added.
     */
    private void insertPlaceholder() {
        if (!hasPlaceholder()) {
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
            placeholderPending = false;
        }
    }

    /**
     * An existing row is only rebound. A missing one is added at once, without the delay, followed
     * by a full redraw.
     */
    private void updatePlaceholder() {
        if (hasPlaceholder()) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.getItems().add(0, new AdviceItem());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When no advice is left, the adapter drops its advice row.
     */
    @Override
    protected void onAdviceListEmpty() {
        super.onAdviceListEmpty();
        adapter.removeAdviceItem();
    }

    @Override
    protected void openAdviceLink(BudgetAdviceDb adviceDb) {
        super.openAdviceLink(adviceDb);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

}
