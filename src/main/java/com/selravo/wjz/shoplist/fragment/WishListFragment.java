/*
 * Shows a paged wish list in a RecyclerView and turns taps into presenter requests that add,
 * toggle bought state, delete, record a price or convert an item into a bill. onCreate builds a
 * ShopListViewImpl and a ShopListPresenterImpl. The fragment registers itself with that view as
 * its listener and implements the callbacks that show or hide the loading panel, refresh the
 * adapter, switch the error view, scroll and open the bill screen. Paging state lives in the
 * ShopListMemoryDataManager singleton: its last index feeds each list request, and it is cleared
 * on destroy and before a tab reload. Results from the detail and bill screens come back through
 * onActivityResult and lead to a refetch, an update or a price-record request, while EventBus
 * events and tab-reload callbacks trigger budget or list reloads.
 */
package com.selravo.wjz.shoplist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MainViewActivity;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.view.BudgetSetViewImpl.BudgetSaveInfo;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.fragment.BaseBindingFragment;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.widget.LinearLayoutManagerWrapper;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.maintab.helper.tab.TabDataReloadDispatcher;
import com.selravo.wjz.maintab.helper.tab.TabNavigationManager;
import com.selravo.wjz.maintab.iface.TabDataReloadListener;
import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.op.base.UrlNavigator;
import com.selravo.wjz.op.event.HomeTabSwitchEvent;
import com.selravo.wjz.op.toast.UriUtil;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.sdk.planck.PlanckManager;
import com.selravo.wjz.shoplist.activity.ShopListDetailActivity;
import com.selravo.wjz.shoplist.contract.ShopListContract;
import com.selravo.wjz.shoplist.data.BudgetBundle;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.ShopListTipsVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.model.ShopListModelImpl;
import com.selravo.wjz.shoplist.presenter.ShopListPresenterImpl;
import com.selravo.wjz.shoplist.presenter2.ShopListViewImpl;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import com.selravo.wjz.shoplist.iface.IShopListWindowListener;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.shoplist.vm.ShopListVM;
import com.selravo.wjz.shoplist.vm.InputDialogVM;
import com.selravo.wjz.shoplist.weight.InputDialogFragment;
import com.selravo.wjz.shoplist.weight.base.DataBindingDialogFragment;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.dialog.LoadingPanel;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.tool.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment behind the wish list page; it is the item click and view click listener of its
 * ShopListVM, the input dialog's save listener and a tab data reload listener.
 */
public class WishListFragment extends BaseBindingFragment implements
        TabDataReloadListener, IShopListWindowListener, ShopListVM.OnItemClickListener, ShopListVM.OnItemViewClickListener,
        InputDialogFragment.OnInputDataGetListener {

    //    用来做填写数据的vm
    InputDialogVM inputDataVM = new InputDialogVM();
    //    记录当前点击的条目ID，用来进行请求操作
    private long clickedItemId = -1;

    //    加载更多开关
    private boolean loadingMore = false;

    //    列表页面展示需要用到的参数
    private BudgetQueryParams queryParams = new BudgetQueryParams();

    //    传输过来的参数
    private BudgetQueryParams budgetParams;

    /**
     * Non-null only from the moment onLongClick shows its dialog until that dialog is dismissed,
     * so a second long press cannot open another one.
     */
    private MaterialDialog.Builder materialDialogBuilder;

    /**
     * View
     */
    ShopListContract.ShopListView shopListView;
    /**
     * present
     */
    ShopListContract.ShopListPresenter presenter;

    //    购物清单列表view
    private RecyclerView recyclerView;
    /**
     * Assigned as a side effect of createShopListVM, so it is set once createViewModel has run;
     * bindViewModel and the scroll listener rely on it.
     */
    private ShopListVM shopListVM;
    /**
     * Rebuilt on each showInputDialog call; event code 324 and clearInput act on the latest
     * instance.
     */
    InputDialogFragment inputDialog;

    /**
     * Returns a fresh ShopListVM that already has this fragment as its item and item-view click
     * listener.
     */
    @Override protected BaseItemVM createViewModel() {
        return createShopListVM();
    }

    /**
     * Created lazily by showLoadingDialog and set back to null by hideLoadingDialog, so each show
     * after a hide uses a new panel.
     */
    private LoadingPanel loadingDialog;
    /**
     * Set in initData; onTabDataReload reloads the list only after this is true.
     */
    private boolean initialized3 = false;

    /**
     * The arguments come from BudgetBundle for the sheet id that PresenterController holds at
     * creation time.
     */
    public static WishListFragment newInstance() {
        WishListFragment fragment = new WishListFragment();
        //配置生成数据
        Bundle bundle = BudgetBundle.generate(PresenterController.getInstance().getSheetId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The view and presenter are built before super.onCreate, so both exist before any base-class
     * setup runs; the reload listener added here is removed in onDestroy.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        shopListView = new ShopListViewImpl(getContext());
        presenter = new ShopListPresenterImpl(new ShopListModelImpl(), shopListView);
        super.onCreate(savedInstanceState);
        TabDataReloadDispatcher.getInstance().addListener(this);
    }

    protected Bundle arguments;

    /**
     * Captures the arguments the first time the page becomes visible; onTabDataReload can replace
     * them later.
     */
    @Override protected void onFirstVisible() {
        arguments = getArguments();
    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Code 1 reloads budget data only when the payload is a BudgetSaveInfo. Code 324 dismisses the
     * open input dialog, and every other code is ignored.
     */
    @Override public void onEventMainThread(EventPayload event) {
        int code = event.getCode();
        switch (code) {
            case 1:
                Object value = event.getPayload();
                if (value != null && value instanceof BudgetSaveInfo) {
                    reloadBudgetData();
                }
                break;
            case 324:
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only event types 1000, 1001, 1002 and 2000 trigger a budget reload; other types fall through
     * the switch and do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onSheetCardInvalidateEvent(
            SheetCardInvalidateEvent event) {
        switch (event.getEvent_type()) {
            case 1000:
            case 1001:
            case 1002:
            case 2000:
                reloadBudgetData();
                break;
        }
    }

    /**
     * Moves budget_time to the current month before asking the presenter for the category expense
     * list, so each reload queries the month in which it runs.
     */
    private void reloadBudgetData() {
        if (presenter != null && queryParams != null) {
            queryParams.budget_time = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));
            presenter.getCatelogExpenseList(queryParams);
        }
    }

    /**
     * Order matters: the query params are loaded first, then the VM is bound to the view, the
     * views are set up, and only then is the first page requested.
     */
    @Override protected void initData() {
        initialized3 = true;
        loadQueryParams();
        bindViewModel();
        initViews();
        //        向服务端请求数据
        requestShopList(0);
        SkyLineManager.getInstance().sendPageEvent("wjz_planlist_page", "欲购清单列表");
    }

    /**
     * Does nothing when arguments is null, which leaves queryParams with its defaults. Otherwise
     * budget_time from the arguments is copied and then overwritten with the current month key.
     */
    private void loadQueryParams() {
        if (arguments != null) {
            budgetParams = (BudgetQueryParams) arguments.getSerializable("budget_query_params");
            copyQueryParams();
            if (queryParams != null) {
                queryParams.budget_time = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));
                ShopListMemoryDataManager.getInstance().setQueryParams(queryParams);
            }
        }
    }

    /**
     * Copies only these six fields; any other field of queryParams keeps its current value.
     */
    private void copyQueryParams() {
        if (queryParams != null && budgetParams != null) {
            queryParams.start_time = budgetParams.start_time;
            queryParams.end_time = budgetParams.end_time;
            queryParams.user_sheet_id = budgetParams.user_sheet_id;
            queryParams.user_sheet_child_id = budgetParams.user_sheet_child_id;
            queryParams.budget_time = budgetParams.budget_time;
            queryParams.uid = budgetParams.uid;
        }
    }

    /**
     * Attaches this fragment as listener and shopListVM as data holder to the view; onDestroy
     * detaches the same VM.
     */
    private void bindViewModel() {
        if (shopListView != null) {
            shopListView.attachShopListListener(this);
            shopListView.attatchVM(shopListVM);
        }
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_wishlist_layout;
    }

    /**
     * Retry from the network error view restarts the list request with no target id.
     */
    private void onRetryClick(View view) {
        requestShopList(0);
    }

    /**
     * Wires retry, add and scroll handling; rootView must already be inflated, as findViewById is
     * called on it directly.
     */
    @SuppressLint("ClickableViewAccessibility") private void initViews() {
        rootView.findViewById(R.id.btnRetry).setOnClickListener(view -> onRetryClick(view));
        ((ThemeTextView) rootView.findViewById(R.id.ivAddShopList)).setOnClickListener(v -> onAddClick(v));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_shoplist_all);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //          只有停止滚动的时候才进行请求
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     * 必须在 已经滑动到屏幕最低端， 不能正在加载数据。
                     */
                    final boolean isEnd = isScrolledToBottom(recyclerView);
                    // A request is considered only when the list is scrolled to the bottom, no
                    // page is in flight, footItems holds more than one entry and the VM is not
                    // loading.
                    if (isEnd && !loadingMore && shopListVM.footItems.size() > 1 && !shopListVM.loading.get()) {
                        if (!ShopListMemoryDataManager.getInstance().isHasMore()) {
                            requestShopList(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the sheet is not the current user's and the fragment is attached, a toast is shown and
     * nothing else happens; otherwise taps closer than 500 ms apart are dropped.
     */
    private void onAddClick(View v) {
        if(!AppUtil.isCurrentUserSheet() && getActivity() != null){
            ToastManager.getInstance().showCenterToast(getActivity().getResources()
                    .getString(R.string.check_master_tips));
            return;
        }
        if (ClickThrottle.isIntervalElapsed(500)) {
            showInputDialog();
            SkyLineManager.create(true).sendEvent("wjz_planlist_itemadd");
        }
    }

    //        向服务端请求数据
    private void requestShopList(long idTarget) {
        // The last index stored in ShopListMemoryDataManager sets where the page starts, with 10
        // items per page; resetting it to 0 elsewhere makes this fetch start from the beginning.
        WishListRequest wishListRequest = new WishListRequest();
        wishListRequest.setLastIndex(ShopListMemoryDataManager.getInstance().getLastIndex());
        wishListRequest.setPageSize(10);
        wishListRequest.setUserSheetId(PresenterController.getInstance().getSheetId());
        // A non-zero target id is passed when the detail page reports a changed bought time, and 0
        // otherwise.
        wishListRequest.setTargetId(idTarget);
        //        首次进入购物清单，即请求第一次数据
        if (!wishListRequest.isFirstPage()) {
            // Non-first pages only raise the loadingMore flag, while the first page shows the
            // blocking loading panel.
            setLoading();
        } else {
            startLoading(false);
        }
        presenter.requestShopListData(wishListRequest);
    }

    /**
     * At the bottom when the visible extent plus the scroll offset reaches the total range. For
     * example, range 2000, extent 800 and offset 1200 give 2000 ≥ 2000, which is true. A null view
     * counts as not at the bottom.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView
                .computeVerticalScrollRange();
    }

    /**
     * Both listener roles of the VM are this fragment, which routes item, checkbox, price, tips
     * and budget taps back here.
     */
    protected ShopListVM createShopListVM() {
        shopListVM = new ShopListVM();
        //        设置条目回调
        shopListVM.setOnItemViewClickListener(this);
        shopListVM.setOnItemClickListener(this);
        return shopListVM;
    }

    /**
     * Undoes onCreate's listener registration and clears the shared memory manager, so a later
     * instance starts with empty paging state. It also resets the view's expanded flag and drops
     * dialog references.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        TabDataReloadDispatcher.getInstance().removeListener(this);
        ShopListMemoryDataManager.getInstance().clear();
        if (shopListView != null) {
            shopListView.detachVM(shopListVM);
            shopListView.setHasExpandAlreadyBuyRecycler(false);
        }
        loadingDialog = null;
        inputDialog = null;
    }

    /**
     * Inside MainViewActivity the navigation bar is hidden and the pupple_notice_point view is set
     * to GONE; in any other activity the bar stays visible. Returns early when the fragment is
     * detached.
     */
    @Override public void setupNavigationBar(INavigationBar navigationBar, int userVisibleHint) {
        if (getActivity() == null) {
            return;
        }
        boolean isMainActivity = getActivity() instanceof MainViewActivity;
        navigationBar.setNavVisible(!isMainActivity);
        if (isMainActivity) {
            MainViewActivity mainViewActivity = (MainViewActivity) getActivity();
            mainViewActivity.setVisibility(R.id.pupple_notice_point, View.GONE);
        }
        navigationBar.clear();
    }

    /**
     * 展开已买页面
     */
    private void expandAlreadyBuy() {
        //        更换页面状态，展开展示已买的列表
        shopListVM.loading.set(false);
        // The view reads this flag on the next refresh to include the already-bought list, so the
        // notify call must come after it.
        shopListView.setHasExpandAlreadyBuyRecycler(true);
        shopListView.notifyDataChanged();
    }

    /**
     * 展示商品输入框
     */
    public void showInputDialog() {
        // A new dialog is built on every call but always gets the same inputDataVM, so any text
        // left in it carries over until clearInput resets it.
        inputDialog = null;
        inputDialog = new DataBindingDialogFragment.Builder().setContext(getActivity())
                .setLayoutId(R.layout.dialog_input_fragment_layout).setViewModel(inputDataVM).setCancelable(true)
                .setGravity(Gravity.BOTTOM).build(InputDialogFragment.class);
        //        输入回调，点击保存回调
        inputDialog.setDataListener(this);
        // The dialog is shown before the dismiss listener is set; the listener hides the soft
        // keyboard each time the dialog closes.
        inputDialog.show(getChildFragmentManager(), InputDialogFragment.class.getSimpleName());
        inputDialog.setDismissListener(() -> {
            //        隐藏软键盘
            onInputDialogShown();
        });
        EventLogger.logEvent("Planlist_ItemAdd");
    }

    /**
     * Despite its name, this runs from the dialog's dismiss listener. It hides the keyboard 100 ms
     * later through a Handler bound to the calling thread's looper.
     */
    private void onInputDialogShown() {
        //        掐掉此时唤起的键盘
        new Handler().postDelayed(() -> hideKeyboardDelayed(), 100);
    }

    private void hideKeyboardDelayed() {
        hideKeyboard();
    }

    /**
     * Resets the view model of the current dialog; does nothing if no dialog has been shown yet.
     */
    @Override public void clearInput() {
        //清理默认数据
        if (inputDialog != null) {
            inputDialog.getViewModel().reset();
        }
    }

    /**
     * Hides the loading panel first, then fully rebinds the adapter.
     */
    @Override public void notifyDataChanged() {
        stopLoading();
        notifyAdapterChanged(recyclerView);
    }

    /**
     * Schedules the status guide only when the adapter holds exactly 4 items and footItems holds
     * exactly 1; any other counts do nothing.
     */
    private void scrollToLastItemIfNeeded() {
        int size1 = recyclerView.getLayoutManager().getItemCount();
        int size2 = shopListVM.footItems.size();
        //       引导
        if (size1 == 4 && size2 == 1) {
            //           延迟滑动
            recyclerView.postDelayed(() -> setupHaveCheckbox(), 100);
        }
    }

    /**
     * Uses the row at adapter position 3, which exists under the count check in
     * scrollToLastItemIfNeeded, but it may not be laid out yet. The layout listener removes itself
     * on its first call, so the guide is shown at most once per request.
     */
    private void setupHaveCheckbox() {
        int index = 3;
        View view = recyclerView.getLayoutManager().findViewByPosition(index);
        if (view != null) {
            RelativeLayout rlCBHave = view.findViewById(R.id.rlCBHave);
            if (rlCBHave != null) {
                rlCBHave.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        AppUtil.removeGlobalLayoutListener(rlCBHave, this);
                        GuidePresets.showShopListStatusGuide(getActivity(), rlCBHave);
                    }
                });
                // Forces a layout pass so the global layout listener fires even if nothing else
                // changes.
                rlCBHave.requestLayout();
            }
        }
    }

    /**
     * No-op when no adapter is attached yet.
     */
    private void notifyAdapterChanged(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override public void startLoading(boolean faded) {
        showLoadingDialog(faded);
    }

    @Override public void stopLoading() {
        hideLoadingDialog();
    }

    /**
     * For a non-first page, a network error only clears loadingMore. For the first page it shows
     * the error view and hides the list and the add button. When there is no network error, the
     * list and the add button are shown again.
     */
    @Override public void netError(boolean isRefreshFirst, boolean isNetError) {
        /**
         *  首次加载，且有网络错误，设定没有网络样式
         */
        stopLoading();
        if (isNetError) {
            if (!isRefreshFirst) {
                loadingMore = false;
            } else {
                rootView.findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.recycler_shoplist_all).setVisibility(View.GONE);
                rootView.findViewById(R.id.ivAddShopList).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.rlNetError).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_shoplist_all).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ivAddShopList).setVisibility(View.VISIBLE);
        }
    }

    //  记账
    @Override public void toHandAccountActivity(final RespText2Bill responseInfo) {
        // A null response is ignored; otherwise opening the bill screen is posted to a Handler
        // instead of being done inline.
        if (responseInfo == null) {
            return;
        }
        new Handler().post(() -> openBillDetail(responseInfo));
    }

    /**
     * Marks the parsed bill data with way 2 and converts it into a VUserBill for the current user
     * and sub-sheet, with the currency converted. It then opens BillDetailsActivity with request
     * code 111; the price result comes back to onActivityResult under result code 1111.
     */
    private void openBillDetail(final RespText2Bill responseInfo) {
        responseInfo.getData().setWay(2);
        VUserBill info = new VUserBill().assignment(responseInfo.getData());
        long uid = UserInfoUtil.getInstance().getUid();
        info.uid.set(uid);
        info.user_sheet_child_id.set(PresenterController.getInstance().getSubSheetId());
        BillHelper.convertBillCurrency(info);
        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        intent.putExtra("RespText2Bill", info);
        intent.putExtra("User_sheet_child_id", PresenterController.getInstance().getSubSheetId());
        intent.putExtra("isImmerseGuide", false);
        intent.putExtra("bill_operate_type", 2);
        startActivityForResult(intent, 111);
    }

    /**
     * Pairs with setEnd; together they keep the scroll listener from requesting while a page is in
     * flight.
     */
    @Override public void setLoading() {
        this.loadingMore = true;
    }

    @Override public void setEnd() {
        this.loadingMore = false;
    }

    /**
     * Refreshes first and scrolls 500 ms later, so the scroll runs against the new layout.
     */
    @Override public void scrollToPosition(int position) {
        notifyDataChanged();
        // 延迟500毫秒，防止滚动和布局放置同时进行
        recyclerView.postDelayed(() -> scrollToItem(position), 500);
    }

    private void scrollToItem(int position) {
        scrollToPositionSafely((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, position);
    }

    /**
     * Picks a scroll method from where the target sits relative to the visible rows. For example,
     * with rows 5 to 12 visible and a target of 8, child 3 is taken and the list scrolls by its
     * top offset so row 8 lands at the top. Targets above or below the visible range use
     * scrollToPosition. Any exception, such as a missing child or layout manager, is caught and
     * the scroll is skipped.
     */
    public void scrollToPositionSafely(LinearLayoutManager layoutManager, RecyclerView rv, int position) {
        try {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            if (position <= first) {
                // 如果跳转位置firstItem 之前(已经显示在布局中的第一项之前)
                rv.scrollToPosition(position);
            } else if (position <= last) {
                // 跳转位置在 firstItem 之后，lastItem 之前 (已经显示在布局中的项)
                int movePosition = position - first;
                int top = rv.getChildAt(movePosition).getTop();
                rv.scrollBy(0, top);
            } else {
                // 如果要跳转的位置在lastItem 之后，则先调用scrollToPosition(position)，
                rv.scrollToPosition(position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unlike notifyDataChanged, this does not hide the loading panel; it refreshes and then checks
     * whether the status guide should be shown.
     */
    @Override public void notifyDataChanedWhenSave() {
        notifyAdapterChanged(recyclerView);
        scrollToLastItemIfNeeded();
    }

    /**
     * Result code 1111 comes with a price from the bill screen, and 1112 comes with an item from
     * the detail screen; any other result, or a null intent, is ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1111 && data != null) {
            double price = data.getDoubleExtra("price", 0);
            // Without an item from an earlier price tap there is nothing to record, so the price
            // is dropped.
            if (clickedItemId == -1) {
                return;
            }
            startLoading(false);
            WishRecordRequest wishRecordRequest = new WishRecordRequest();
            wishRecordRequest.setId(clickedItemId);
            // The price is sent in cents, rounded to the nearest cent, e.g. 12.5 becomes 1250.
            wishRecordRequest.setPrice(Math.round(price * 100));
//            记录购买价格请求
            presenter.requestRecordShopList(wishRecordRequest);
            // Posted to the default EventBus after the record request is sent.
            EventBus.getDefault().post(new EventPayload(1));
        } else if (resultCode == 1112 && data != null) {
//            从详情页回传数据
            ShopListItem shopListItem = (ShopListItem) data.getSerializableExtra("wish_list_detail_obj");
            // Tells whether the bought time changed on the detail screen; defaults to false when
            // the extra is missing.
            boolean boughtTimeChanged = data.getBooleanExtra("wish_list_change_boughtime", false);
            // A missing item in the result means nothing is reloaded or updated.
            if (shopListItem != null) {
//                如果是购买时间变可了
                if (boughtTimeChanged) {
                    //        重置lastIndex,和数据
                    ShopListMemoryDataManager.getInstance().setLastIndex(0);
//        向服务端请求数据
                    requestShopList(shopListItem.getId());
                } else {
                    // When the bought time is unchanged, the presenter updates the item in place;
                    // a changed time instead refetches from index 0 targeting this item.
                    startLoading(false);
                    presenter.updateShopList(shopListItem);
                }
            }
        }
    }

    /**
     * Builds the save request from the dialog fields; a null VM is ignored.
     */
    @Override public void onSaveInputData(InputDialogVM dataVM) {
        if (dataVM == null) {
            return;
        }
        WishListSaveRequest wishListSaveRequest = new WishListSaveRequest();
        wishListSaveRequest.setName(dataVM.name.get());
        String priceString = dataVM.price.get();
        if (TextUtils.isEmpty(priceString)) {
            priceString = "0";
        }
        // Converts yuan text into a whole number of cents: an empty field becomes "0", which gives
        // 0, and "9.99" gives 999. Text that is not a number makes Double.valueOf throw, and the
        // exception is not caught here.
        wishListSaveRequest.setPrice(Math.round(Double.valueOf(priceString) * 100));
        String alertTime = dataVM.buyNoticeTime.get();
        if (TextUtils.isEmpty(alertTime)) {
            alertTime = "0";
        }
        // An empty alert time becomes 0; other text is parsed with Long.valueOf and is not caught
        // either.
        wishListSaveRequest.setAlertTime(Long.valueOf(alertTime));
        wishListSaveRequest.setMustHave(dataVM.mustBuy.get());
        wishListSaveRequest.setUserSheetId(PresenterController.getInstance().getSheetId());
        wishListSaveRequest.setUid(UserInfoUtil.getInstance().getUid());
        startLoading(false);
        //            数据保存，请求
        presenter.requestSaveShopList(wishListSaveRequest);
    }

    /**
     * When the sheet is not the current user's and the fragment is attached, only a toast is
     * shown; null items and items that are not ShopListItemVM are ignored.
     */
    @Override public void onCBClick(View view, ItemVM itemVM) {
        if(!AppUtil.isCurrentUserSheet() && getActivity() != null){
            ToastManager.getInstance().showCenterToast(getActivity().getResources()
                    .getString(R.string.check_master_tips));
            return;
        }
        if (itemVM == null) {
            return;
        }
//        点击状态,改变购物清单条目状态并请求接口
        if (itemVM instanceof ShopListItemVM) {
            ShopListItemVM shopListItemVM = (ShopListItemVM) itemVM;
            // Toggles the state: alreadyHave 1 sends action 0, and any other value sends action 1.
            int action = shopListItemVM.alreadyHave.get() == 1 ? 0 : 1;
            WishListHaveRequest wishListHaveRequest = new WishListHaveRequest();
//            action:0,设置为未成交， 1：设置为成为状态
            wishListHaveRequest.setAction(action);
            wishListHaveRequest.setId(shopListItemVM.getId());
//            复选框状态设置请求
            startLoading(false);
            presenter.requestHaveShopList(wishListHaveRequest);
            // Both trackers report the same item id, with the event names chosen by the toggle
            // direction.
            PointTracker.reportCardEvent((action == 0) ? "Planlist_DownItem_Undone" : "Planlist_UpItem_Done", shopListItemVM.getId());
            SkyLineManager.getInstance().put("wjz_item_id", shopListItemVM.getId())
                    .sendEvent((action == 0) ? "wjz_planlist_downitem_undone" : "wjz_planlist_upitem_done");
        }
    }

    /**
     * Has the same sheet guard as onCBClick, then drops taps closer than 1000 ms apart.
     */
    @Override public void onPriceClick(View view, ItemVM itemVM) {
        if(!AppUtil.isCurrentUserSheet() && getActivity() != null){
            ToastManager.getInstance().showCenterToast(getActivity().getResources()
                    .getString(R.string.check_master_tips));
            return;
        }
        if (ClickThrottle.isIntervalElapsed(1000)) {
//        点击金额,向记账页面传递数据，展示记账页面
            if (itemVM == null) {
                return;
            }
            if (itemVM instanceof ShopListItemVM) {
                ShopListItemVM shopListItemVM = (ShopListItemVM) itemVM;
                StringBuffer contentSb = new StringBuffer();
                contentSb.append(shopListItemVM.name.get()).append(" ").append(shopListItemVM.price.get());
                // Joins name and price with a space, then removes commas and trims. For example,
                // "Shoes" and "1,299.00" give "Shoes 1299.00". If the result is empty, nothing is
                // sent.
                String content = contentSb.toString().replaceAll(",", "").trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                startLoading(false);
                // Stored before the text-to-bill request so that the price returned later in
                // onActivityResult is recorded against this item.
                clickedItemId = shopListItemVM.getId();
//            构建请求参数，向服务端请求识别
                ReqText2Bill reqText2Bill = new ReqText2Bill();
// //设置所属表格
                reqText2Bill.setUser_sheet_id(PresenterController.getInstance().getSheetId());
                reqText2Bill.setContent(content);
                reqText2Bill.setWay(2);

                presenter.requestText2Bill(reqText2Bill);
                PointTracker.reportCardEvent("Planlist_DownItem_GotoJZ", shopListItemVM.getId());
                SkyLineManager.getInstance().put("wjz_item_id", shopListItemVM.getId()).sendEvent("wjz_planlist_downitem_gotojz");
            }
        }
    }

    /**
     * A tap on the tips row expands the already-bought section.
     */
    @Override public void onShowTipsClick(View view, ItemVM itemVM) {
//        更改状态,展开已买
        expandAlreadyBuy();
    }

    /**
     * For a sheet that is not the current user's, only a toast is shown. Template group B also
     * posts a switch to tab 1, and both groups log the tap.
     */
    @Override public void onSetBudgetClick() {
        if(!AppUtil.isCurrentUserSheet()){
            ToastManager.getInstance().showCenterToast(getContext().getResources()
                    .getString(R.string.check_master_tips));
            return;
        }
        if(AppUtil.isTemplateGroupB()){
            new HomeTabSwitchEvent.Builder().setTab(1).buildEvent().post();
        }
        EventLogger.logEvent("Planlist_GotoBudget");
        SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobudget");
    }

    /**
     * Taps closer than 1000 ms apart are dropped. Item rows open the detail page, header rows
     * follow their subtitle URL, and tips rows open their tips URL.
     */
    @Override public void onClick(ItemVM itemVM) {
        if (ClickThrottle.isIntervalElapsed(1000)) {
            //        点击进入详情页面,带数据
            if (itemVM != null && itemVM instanceof ShopListItemVM) {
                ShopListItemVM shopListItemVM = (ShopListItemVM) itemVM;
                Intent it = new Intent(getActivity(), ShopListDetailActivity.class);
                it.putExtra("wish_list_detail_id", shopListItemVM.getId());
                it.putExtra("wish_list_already_have", shopListItemVM.alreadyHave.get() == 1);
                // Request code 1112 is used here; the detail page answers with result code 1112,
                // which onActivityResult handles.
                startActivityForResult(it, 1112);
                // Analytics depend on alreadyHave: 1 reports a detail view in the bought list, 0
                // in the wish list, and other values report nothing.
                if (shopListItemVM.alreadyHave.get() == 1) {
                    PointTracker.reportCardEvent("Planlist_DownItem_Detail", shopListItemVM.getId());
                    SkyLineManager.getInstance().put("wjz_item_id", shopListItemVM.getId()).sendEvent("wjz_planlist_downitem_detail");
                } else if (shopListItemVM.alreadyHave.get() == 0) {
                    PointTracker.reportCardEvent("Planlist_UpItem_Detail", shopListItemVM.getId());
                    SkyLineManager.getInstance().put("wjz_item_id", shopListItemVM.getId()).sendEvent("wjz_planlist_upitem_detail");
                }
            } else if (itemVM != null && itemVM instanceof ShopListItemHeadVM) {
                ShopListItemHeadVM shopListItemHeadVM = (ShopListItemHeadVM) itemVM;
                String url = shopListItemHeadVM.getSubTitleUrl();
                // Invalid URIs are ignored. HTTP URLs go to UrlNavigator, and app-scheme URLs are
                // checked for the "shoppingGuide" path first.
                if (UriUtil.isValidUri(url)) {
                    if (UriUtil.isHttpUrl(url)) {
                        UrlNavigator navigator = new UrlNavigator(getActivity());
                        navigator.navigate(false, url, null);
                    } else if (UriUtil.isAppScheme(url)) {
                        String path = UriUtil.getPathWithoutSlash(url);
                        // Trims the path only when it is non-empty, so an empty path stays as it
                        // is.
                        path = StringUtils.isEmpty(path) ? path : path.trim();
                        boolean isForBuySave = TextUtils.equals("shoppingGuide",path);
                        if(isForBuySave){
                            // For "shoppingGuide", group B switches to tab 3, and both groups send
                            // the event; other app-scheme paths go to UrlNavigator.
                            if(AppUtil.isTemplateGroupB()){
                                new HomeTabSwitchEvent.Builder().setTab(3).buildEvent().post();
                            }
                            SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobuysave");
                        }else{
                            UrlNavigator navigator = new UrlNavigator(getActivity());
                            navigator.navigate(false, url, null);
                        }
                    }
                }
            } else if (itemVM != null && itemVM instanceof ShopListTipsVM) {
                ShopListTipsVM shopListTipsVM = (ShopListTipsVM) itemVM;
                String url = shopListTipsVM.tipsUrl.get();
                SkyLineManager.getInstance().put("wjz_target_url", url).sendEvent("wjz_planlist_newertips_click");
                PlanckManager.getInstance().openUrl(getContext(), url);
            }
        }
    }

    /**
     * Only the current user's sheet gets the menu, and only for item rows. A builder that is still
     * set means a dialog is already open, so the press is ignored.
     */
    @Override public void onLongClick(ItemVM itemVM) {
        if (!AppUtil.isCurrentUserSheet()) {
            return;
        }
        //        长按事件,删除购物清单条目
        if (itemVM != null && itemVM instanceof ShopListItemVM) {
            if (materialDialogBuilder == null) {
                materialDialogBuilder = new MaterialDialog.Builder(rootView.getContext());
                materialDialogBuilder.title("请选择").items(R.array.items_alter_and_delte)
                        .itemsCallback((dialog, itemView, which, text) -> {
                            // Every menu choice leads to deleteItem, whichever entry was picked.
                            deleteItem(itemVM, dialog, itemView, which, text);
                        });
                MaterialDialog dialog = materialDialogBuilder.show();
                // Clearing the builder on dismiss lets the next long press open a new dialog.
                dialog.setOnDismissListener(di -> clearMaterialDialog(di));
            }
        }
    }

    /**
     * Shows the loading panel, then asks the presenter to delete the item, passing whether it is
     * in the bought list.
     */
    private void deleteItem(ItemVM itemVM, MaterialDialog dialog, View itemView, int which, CharSequence text) {
        startLoading(false);
        ShopListItemVM shopListItemVM = (ShopListItemVM) itemVM;
        WishListDeleteRequest wishListDeleteRequest = new WishListDeleteRequest();
        wishListDeleteRequest.setId(shopListItemVM.getId());
//            删除请求
        presenter.requestDeleteShopList(wishListDeleteRequest, shopListItemVM.alreadyHave.get() == 1);
    }

    /**
     * Resets the guard that onLongClick checks.
     */
    private void clearMaterialDialog(DialogInterface dialogInterface) {
        materialDialogBuilder = null;
    }

    /**
     * Uses the activity decor view's window token; does nothing when the fragment is detached.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.removeFromContainer();
            loadingDialog = null;
        }
    }

    /**
     * The panel is put inside the activity's rl_shoplist_parent view; if the fragment is detached
     * at creation, no container is set. A panel that is already showing is not shown again.
     */
    private void showLoadingDialog(boolean faded) {
        if (loadingDialog == null) {
            loadingDialog = LoadingPanel.create(getContext());
            if (getActivity() != null) {

                loadingDialog.setContainer((ViewGroup) getActivity().findViewById(R.id.rl_shoplist_parent));
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDismissable(faded);
        }
    }

    /**
     * Acts only in template group B, where it rebuilds the arguments for the current sheet and
     * reapplies the add button's theme.
     */
    @Override public void onTabDataReload() {
        long userSheetId = PresenterController.getInstance().getSheetId();
        if(!AppUtil.isTemplateGroupB())return;
        this.arguments = BudgetBundle.generate(userSheetId);
        ThemeTextView themeTextView = (ThemeTextView) rootView.findViewById(R.id.ivAddShopList);
        themeTextView.applyTheme();
        // The list is reloaded only after initData has run, when the wish list tab is not selected
        // and the host is MainViewActivity. The memory manager is cleared and the last index set
        // to 0 before the request, so the fetch starts from the first page.
        if(initialized3 && !TabNavigationManager.getInstance().isWishListSelected() && getActivity() != null && getActivity() instanceof MainViewActivity){
            ShopListMemoryDataManager.getInstance().clear();
            loadQueryParams();
            ShopListMemoryDataManager.getInstance().setLastIndex(0);
            requestShopList(0);
        }

    }

}
