/*
 * Drives a screen that lists the bills of one borrowing record. It binds the record, loads day
 * sections of bills from the local database in pages, feeds them to an ExpandableBillController
 * and keeps the header values (jiechu, lixi, amount) in step. Bill events posted on the EventBus
 * adjust both the view model and the in-memory totals of borrowingBill, so the header changes
 * without a reload. Pull-to-refresh starts a server sync, and its completion triggers loadBills.
 * Advice-card handling is inherited, and the overridden hooks push the advice into the adapter.
 * bindBorrowingBill must run before initView, because loadBills and the header code read
 * borrowingBill.
 */
package com.selravo.wjz.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.expandadapter.ItemClickListener;
import com.selravo.wjz.adapter.expandadapter.ExpandableBillController;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.LightCardTimeRecyclerScrollListener;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.AccountBillModel;
import com.selravo.wjz.mvp.view.BorrowingListInterView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.OnLoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.recycleview.LoadingFootItem;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc  借款
 */

public class BorrowingListPresenter extends AdviceCardPresenter<BorrowingListInterView, AccountBillModel> implements ItemClickListener, PresenterController.SynStateListener, OnLoadMoreListener, com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout.OnRefreshListener {

    private RecyclerViewWithFooter listView;
    private com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout swipeRefreshLayout;
    private com.selravo.wjz.adapter.expandadapter.ExpandableBillController adapter;
    /**
     * Non-null only while the long-press menu is open; the dismiss listener clears it.
     */
    private MaterialDialog.Builder dialogBuilder;
    /**
     * True until the advice header has been inserted with a scroll; onAdviceBind sets it back to
     * true.
     */
    private boolean firstPage = true;
    /**
     * Main-looper handler, used to delay the header check by one second.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    //借款数据model
    private BorrowingBillClass borrowingBill;

    public BorrowingListPresenter(BorrowingListInterView v) {
        super(v);
        // The view model holds the loaded bill sections and the paging state (apiday, minday) used
        // by both load methods.
        setViewModel(new AccountBillModel(getView().getThisActivity()));
    }


    public void initView() {
        initAdviceCards();
        getView().getLayoutCostIncomeView().setupHeadViews();
        listView = (RecyclerViewWithFooter) getView().getView(R.id.swipe_target);
        swipeRefreshLayout = (com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout) getView().getView(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeColors(TintHelper.getThemeColor());
        swipeRefreshLayout.setOnRefreshListener(this);
        LoadingFootItem footItem = new LoadingFootItem();
        listView.setFootItem(footItem);
        listView.setOnLoadMoreListener(this);
        listView.addOnScrollListener(new LightCardTimeRecyclerScrollListener());

        // The adapter is created last, so anything that runs before this point sees adapter as
        // null.
        adapter = new ExpandableBillController(getView().getThisActivity(), listView, this);

        loadBills();
    }

    @SuppressLint("StaticFieldLeak")
    public void loadBills() {
        // No query runs while the sheet id is zero or negative.
        if (PresenterController.getInstance().getSheetId() <= 0)
            return;

        new AsyncTask<Void, Void, Void>() {
            //是否有更多数据
            boolean hasMore = true;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //显示loading状态
                listView.setLoading();
            }

            @Override
            protected Void doInBackground(Void... params) {
                //加载完当前的数据后，如果还有数据要先把最大日期给清空，再去拿那边的数据
                getViewModel().setMinday(null);
                //加载当前折叠状态的账本数据
                LinkedHashMap<SectionUserBill, List<UserBill>> map_ = UserBillService.getInstance().getBillSections(0, 0, getViewModel().getApiday(), getViewModel().getMinday(), getBorrowingId());
                // Replaces the view model's map, unlike loadMoreBills, which appends through
                // addBillMap.
                getViewModel().setBill_map(map_);

                // Example records get an extra example entry added to the view model, with the
                // fixed argument 6 and the record's id.
                if (borrowingBill.isExample()) {
                    getViewModel().addExampleClassModel(6, borrowingBill.getId());
                }

                // Fewer day sections than apiday means the end was reached. For example, with
                // apiday 30, 12 sections gives hasMore false and the end footer, while 30 sections
                // keeps the loading footer for the next page.
                if (map_.size() < getViewModel().getApiday()) {
                    //如果查询数据少于一定天数
                    hasMore = false;
                } else {
                    //如果查询满足一定天数
                    hasMore = true;
                }

                // Runs inside doInBackground, ahead of updateAdapterData in onPostExecute.
                if (adapter != null)
                    adapter.refreshSheetData();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LiveLog.logWithTag("loadDataRefreshFromDb", "查询完成界面刷新操作");
                // 更新ui
                if (hasMore) {
                    listView.setLoading();
                } else {
                    listView.setEnd();
                }

                //加载完停止刷新
                swipeRefreshLayout.setRefreshing(false);

                // Pushes the new map into the adapter first; the header is then recomputed from
                // borrowingBill.
                updateAdapterData();

                //更新借款头部
                updateBorrowingHeader();
            }
        }.execute();
    }

    private void updateAdapterData() {
        if (adapter != null) {
            // Always reads the full map from the view model, so a fresh load and an appended page
            // are both rendered from the same source.
            adapter.setSectionData(getViewModel().getBill_map());
            updateLoadState();
        }
    }

    private void updateLoadState() {
        hasAdvice = false;
        if (hasAdvice) {
            if (firstPage) {
                scheduleHeaderInsert();
            } else {
                insertEmptyHeader();
            }
        } else {
            adapter.refresh();
        }
    }

    public synchronized void insertEmptyHeader() {
        // Inserts an AdviceItem placeholder at position 0 of the adapter's live item list and
        // redraws the whole list, without scrolling.
        List<Object> items = (List) adapter.getItems();
        items.add(0, new AdviceItem());

        adapter.notifyChanged();
    }


    /**
     * Same insertion as insertEmptyHeader, but it sends an insert notification for position 0 and
     * scrolls to the top; clearing firstPage makes later passes take the non-scrolling path.
     */
    private void insertHeaderAndScroll() {
        List<Object> items = adapter.getItems();
        items.add(0, new AdviceItem());
        adapter.getAdapter().notifyItemInserted(0);

        listView.scrollToPosition(0);
        firstPage = false;
    }


    public synchronized void scheduleHeaderInsert() {
        // Waits one second on the main thread, so the check sees whatever items are present at
        // that time.
        handler.postDelayed(() -> checkHeaderInsert(), 1000);
    }


    //检测是否需要插入header
    private void checkHeaderInsert() {
        // Skips the check while the controller has no inner RecyclerView adapter yet.
        if (adapter.getAdapter() == null)
            return;

        if (adapter.getItems().size() > 0) {
            // Inserts only when position 0 is not already an AdviceItem, so repeated checks never
            // stack two headers; an empty list always gets one.
            if (!(adapter.getItems().get(0) instanceof AdviceItem)) { // no header
                insertHeaderAndScroll();
            }
        } else { //empty list
            insertHeaderAndScroll();
        }
    }

    /**
     * 更新借款头部金额显示
     */
    private void updateBorrowingHeader() {
        if (borrowingBill != null) {
            double jiechu = borrowingBill.getBenjin();
            double totalAmount = borrowingBill.getAmount();
            // jieru is the part of amount above jiechu, floored at zero, and lixi adds it to the
            // stored lixi. For example, jiechu 1000, amount 1200 and stored lixi 50 give jieru 200
            // and lixi 250, while amount 800 gives jieru 0 and lixi 50.
            double jieru = totalAmount - jiechu;
            if (jieru < 0) {
                jieru = 0;
            }
            double lixi = borrowingBill.getLixi() + jieru;
            // Only the label strings depend on isJieru; both branches show the same jiechu, lixi
            // and totalAmount, and the view map must hold all three keys.
            if (borrowingBill.isJieru()) {
                //如果是借入把head的数据给设置
                getView().getLayoutCostIncomeView().getMapView().get("jiechu_jieru").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_left_jieru), jiechu);
                getView().getLayoutCostIncomeView().getMapView().get("lixishouru_lixizhichu").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_mid_lixizhichu), lixi);
                getView().getLayoutCostIncomeView().getMapView().get("shoukuan_haikuan").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_right_haikuan), totalAmount);
            } else {
                getView().getLayoutCostIncomeView().getMapView().get("jiechu_jieru").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_left_jiechu), jiechu);
                getView().getLayoutCostIncomeView().getMapView().get("lixishouru_lixizhichu").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_mid_lixishouru), lixi);
                getView().getLayoutCostIncomeView().getMapView().get("shoukuan_haikuan").setBorrowingTxt(getView().getThisActivity().getString(R.string.borrowing_top_right_shoukuan), totalAmount);
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    public void loadMoreBills() {
        if (PresenterController.getInstance().getSheetId() <= 0) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                //加载当前折叠状态的账本数据
                LinkedHashMap<SectionUserBill, List<UserBill>> map_ = UserBillService.getInstance().getBillSections(0, 0, getViewModel().getApiday(), getViewModel().getMinday(), getBorrowingId());
                // Unlike loadBills, minday is not cleared before this query, and the result is
                // appended to the existing map instead of replacing it.
                getViewModel().addBillMap(map_);

                // The returned Boolean is true when fewer than apiday sections came back, and
                // onPostExecute then shows the end footer. For example, apiday 30 with 5 sections
                // returns true.
                if (map_.size() < getViewModel().getApiday()) {
                    //如果查询数据少于一定天数
                    return true;
                } else {
                    //如果查询满足一定天数
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean haveMore) {
                super.onPostExecute(haveMore);
                LiveLog.logWithTag("loadDataRefreshFromDb", "查询完成界面刷新操作");
                // 更新ui
                //加载完停止刷新
                swipeRefreshLayout.setRefreshing(false);
                if (haveMore) {
                    listView.setEnd();
                } else {
                    listView.setLoading();
                }
                updateAdapterData();
            }
        }.execute();
    }


    public void bindBorrowingBill(BorrowingBillClass borrowingBill) {
        // A null record is ignored, and any previously bound borrowingBill stays in place.
        if (borrowingBill != null) {
            this.borrowingBill = borrowingBill;
            String name = borrowingBill.getMemberName();
            String borrowingTitle;
            // The title format is chosen by isJieru and filled with the member name.
            if (borrowingBill.isJieru()) { //借入
                borrowingTitle = String.format(getView().getThisActivity().getString(R.string.format_borrow_from), name);
            } else { //借出
                borrowingTitle = String.format(getView().getThisActivity().getString(R.string.format_borrow_to), name);
            }

            getView().setToolBarTitle(borrowingTitle);
        }
    }


    @Override
    public void itemClicked(UserBill item) {
        //item点击
        openBillDetail(item);
    }

    @Override
    public void itemLongClicked(UserBill item) {
        //item长按删除
        //当uid不为空时说明是同步过来的 要进行权限判定
        if (item.getUid() == null || item.getUid() == UserInfoUtil.getInstance().getUid()) {
            UserBill data = item;
            // A non-null builder means a dialog is already showing, so further long presses are
            // ignored until the dismiss listener clears the field.
            if (dialogBuilder == null) {
                dialogBuilder = new MaterialDialog.Builder(getView().getThisActivity());
                dialogBuilder.title("请选择").items(R.array.items_alter_and_delte).itemsCallback((dialog, view, which, text) -> {
                    // Only choice 0 deletes. EventPayload(5) is posted after the delete service has
                    // been started.
                    if (which == 0) {
                        deleteBill(data);
                        EventBus.getDefault().post(new EventPayload(5));
                    }
                });
                dialogBuilder.show().setOnDismissListener(di -> dialogBuilder = null);
            }
        }
    }

    private void deleteBill(UserBill bill) {
        //删除账单
        UserBillDb db = new UserBillDb().assignment(bill);
        BillSaveTask task = new BillSaveTask(db, -2);
        // The task reaches TaskService through the "task_type" extra, and the delete itself runs
        // in that service.
        Intent intent = new Intent(getView().getThisActivity(), TaskService.class);
        intent.putExtra("task_type", task);

        getView().getThisActivity().startService(intent);
        // Requested right after startService returns, so it does not wait for the delete to
        // finish.
        WidgetUpdater.getInstance().refreshWidget();
    }

    private void openBillDetail(UserBill bill) {
        //打开账单详情
        HashMap<String, Object> pa = new HashMap<>();
        VUserBill billD = new VUserBill().assignment(bill);
        // The details screen gets a VUserBill copy of the bill and its example flag, with
        // operation type -1, unlike the 0 used by openNewBillDetails.
        pa.put("bill_operate_type", -1);
        pa.put("RespText2Bill", billD);
        pa.put("Example_new", bill.isExample());
        IntentHelper.startActivityWithParams(getView().getThisActivity(), BillDetailsActivity.class, pa);
    }

    /**
     * 开启新建账单详情
     */
    public void openNewBillDetails() {
        // The new bill is pre-filled with this record's id, the sheet id, the member name and the
        // current time, then passed through BillHelper.convertBillCurrency; a bound borrowingBill
        // is required.
        VUserBill bill = new VUserBill();
        bill.user_sheet_child_id.set(borrowingBill.getId());
        bill.user_sheet_id.set(getSheetId());
        bill.user_member.set(borrowingBill.getMemberName());
        bill.transformTime(DateHelper.getCurrentTimeMillis(true));
        BillHelper.convertBillCurrency(bill);

        // The category is looked up by the record's bg_image code; when none matches, the intent
        // carries no is_income extra.
        UserSheetCatalogDb catalog = BillHelper.findCatalogByIconCode(getSheetId(), borrowingBill.getBg_image());
        Intent intent = new Intent(getView().getThisActivity(), BillDetailsActivity.class);
        intent.putExtra("bill_operate_type", 0);
        if (catalog != null) {
            intent.putExtra("is_income", BillHelper.isIncome(catalog));
        }
        intent.putExtra("RespText2Bill", bill);
        getView().getThisActivity().startActivity(intent);

        LoggerManager.withTag("BillIntentUtil").i("埋点验证-->记一笔点击 4");

        // The analytics event is sent after the activity starts, with the fixed values 4, 0 and 0.
        SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title", 4)
                .put("wjz_bottom_jzbutton_type", 0)
                .put("wjz_target_jz_way", 0)
                .sendEvent("wjz_jzentrance_bottom_tab");
    }

    @Override
    public void onLoadMore() {
        loadMoreBills();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onRefresh() {
        // A user without a positive uid only sees a toast; the spinner is still stopped by the
        // task below.
        if (UserInfoUtil.getInstance().getUid() <= 0) {
            ToastManager.getInstance().showCenterToast(getView().getThisActivity().getString(R.string.login_to_upload_service_cloud));
        } else {
            List<Long> params = new ArrayList<>();
            params.add(getSheetId());
            // The sync task carries only the current sheet id; its result arrives through
            // synCompleted, which reloads the bills.
            SyncTaskEvent task = new SyncTaskEvent(2, params);
            IntentHelper.startTask(getView().getThisActivity(), task);
        }
        // The background step does nothing; the task only defers setRefreshing(false) to a later
        // main-thread callback.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                //加载完停止刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        }.execute();

    }

    public long getBorrowingId() {
        // 0 means no record is bound, and finishBorrowing treats it as nothing to finish.
        return borrowingBill == null ? 0 : borrowingBill.getId();
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respTBase, int i, int i1) {
        //当返回的数据不为null
        if (null != respTBase && null != respTBase.getData()) {
            // Reloads from the database only when the response and its data are both non-null.
            loadBills();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        switch (payload.getCode()) {
            // Code 6 carries a RespBillAdd with an edited bill; the view model and the totals are
            // updated in place, then the header is redrawn.
            case 6: {
                RespBillAdd payload2 = (RespBillAdd) payload.getPayload();
                onBillAltered(payload2.getData());
                updateBorrowingHeader();
                break;
            }
            // Code 4 carries a newly added bill; the totals are raised first, then the bill goes
            // into the view model and the list and header are refreshed.
            case 4: {
                RespBillAdd payload2 = (RespBillAdd) payload.getPayload();
                UserBill bill = payload2.getData();
                addBillToBorrowing(bill);
                getViewModel().addDataForBill(bill);
                updateAdapterData();
                updateBorrowingHeader();
                break;
            }
            case 17: {
                //更新账单
                onBillDeleted((Long) payload.getPayload());
                updateBorrowingHeader();
                break;
            }
        }
    }

    /**
     * 新增借款账单的时候更新数据
     *
     * @param bill
     */
    private void addBillToBorrowing(UserBill bill) {
        // Bills without catelog1, or with a code outside 82 to 87, leave the totals unchanged. For
        // example, catelog1 83 with cash 20 raises lixi by 20.
        if (bill != null && bill.getCatelog1() != null) {
            // The Long code is narrowed to int for the switch.
            int code = (int) bill.getCatelog1().longValue();
            double cash = bill.getCash();
            switch (code) {
                case 82:
                case 85: {
                    borrowingBill.setBenjin(borrowingBill.getBenjin() + cash);
                    break;
                }
                case 83:
                case 86: {
                    borrowingBill.setLixi(borrowingBill.getLixi() + cash);
                    break;
                }
                case 84:
                case 87: {
                    borrowingBill.setAmount(borrowingBill.getAmount() + cash);
                    break;
                }
            }
        }
    }

    protected void onBillDeleted(Long billId) {
        // The bill is removed from the view model first, and the returned bill (null when nothing
        // is removed) drives the subtraction.
        UserBill bill = getViewModel().deleteUserBillByBillId(billId);
        updateAdapterData();
        subtractBillFromBorrowing(bill);
    }

    /**
     * 删除借款中的账单
     *
     * @param bill
     */
    private void subtractBillFromBorrowing(UserBill bill) {
        // Mirrors addBillToBorrowing with the same code pairs, so adding a bill and then removing
        // it returns the totals to their earlier values.
        if (bill != null && bill.getCatelog1() != null) {
            int code = (int) bill.getCatelog1().longValue();
            double cash = bill.getCash();
            switch (code) {
                case 82:
                case 85: {
                    borrowingBill.setBenjin(borrowingBill.getBenjin() - cash);
                    break;
                }
                case 83:
                case 86: {
                    borrowingBill.setLixi(borrowingBill.getLixi() - cash);
                    break;
                }
                case 84:
                case 87: {
                    borrowingBill.setAmount(borrowingBill.getAmount() - cash);
                    break;
                }
            }
        }
    }

    protected void onBillAltered(UserBill bill) {
        if (bill == null) return;
        //更新账单 先更新数据model 然后更新借款数据 在刷新借款头部
        UserBill old = getViewModel().alterDataForBill(bill);
        updateAdapterData();
        if (old == null) return;
        //在详情页有可能类目变了 所以我们先减后加
        subtractBillFromBorrowing(old);
        addBillToBorrowing(bill);
    }

    /**
     * 结束该笔借款
     */
    public void finishBorrowing() {
        if (getBorrowingId() == 0) {
            return;
        }
        // Marks the record as finished in the database with value 1, posts EventPayload 5 and then
        // closes the screen.
        UserSheetChildService.getInstance().updateFinished(getBorrowingId(), 1);

        EventBus.getDefault().post(new EventPayload(5));
        getView().getThisActivity().finish();
    }


    @Override
    protected void onAdviceBind(BudgetAdviceDb advice, ILightClickListener listener) {
        // Each bound advice resets firstPage, so the next header insertion scrolls to the top
        // again.
        firstPage = true;
        adapter.setBudgetAdvice(advice);
        adapter.setLightClickListener(listener);

    }


    @Override
    protected void onAdviceListEmpty() {
        // adapter stays null until initView has created it.
        if (adapter != null) {
            adapter.hideSuggestCard();
        }
    }

    @Override
    protected void openAdviceLink(BudgetAdviceDb advice) {
        super.openAdviceLink(advice);
    }
}
