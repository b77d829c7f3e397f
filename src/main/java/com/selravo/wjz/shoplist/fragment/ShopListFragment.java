/*
 * Shows a paged shopping wish list inside a tab. It builds its presenter and view object in
 * onCreate, and item clicks come in from ShopListVM. Results come back through the listener
 * methods the fragment implements, such as notifyDataChanged, netError and scrollToPosition. Each
 * page request reads its cursor from the ShopListMemoryDataManager singleton. That cursor is reset
 * to 0 before first-page reloads, and onDestroy clears the singleton. Actions such as marking an
 * item bought, saving, deleting or turning an item into a bill first show a loading panel, which
 * stopLoading or netError removes. The bill and detail screens report back through
 * onActivityResult, which relies on pendingWishId having been set when the price was tapped.
 */
package com.selravo.wjz.shoplist.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.budget.widget.ThemeTextView;
import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.point.PointTracker;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.home.widget.LinearLayoutManagerWrapper;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.GuidePresets;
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
import com.selravo.wjz.shoplist.activity.WishListTabFragment;
import com.selravo.wjz.shoplist.base.BaseTabFragment;
import com.selravo.wjz.shoplist.contract.ShopListContract;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.ShopListTipsVM;
import com.selravo.wjz.shoplist.data.TabSwichEvent;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.filter.ClickThrottle;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import com.selravo.wjz.shoplist.iface.IShopListWindowListener;
import com.selravo.wjz.shoplist.model.ShopListModelImpl;
import com.selravo.wjz.shoplist.presenter.ShopListPresenterImpl;
import com.selravo.wjz.shoplist.presenter2.ShopListViewImpl;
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
 * Acts as the list's window listener, the item and item-view click handler, and the input dialog's
 * data listener, so every user action and presenter callback ends up in this class.
 */
public class ShopListFragment extends BaseTabFragment implements IShopListWindowListener, ShopListVM.OnItemClickListener,
        ShopListVM.OnItemViewClickListener, InputDialogFragment.OnInputDataGetListener {

    /**
     * Built in onCreate and attached to this fragment and shopListVM in bindViewModel; the
     * presenter drives the list through it.
     */
    ShopListContract.ShopListView shopListView;
    ShopListContract.ShopListPresenter presenter;
    /**
     * One view model reused by every input dialog this fragment opens, so typed values stay until
     * clearInput resets them.
     */
    InputDialogVM inputData = new InputDialogVM();
    InputDialogFragment inputDialog;
    /**
     * Parameters as passed in the fragment arguments; queryParams below is the copy that is
     * changed and sent.
     */
    private BudgetQueryParams argQueryParams;
    private ShopListVM shopListVM;
    private MaterialDialog.Builder menuDialogBuilder;
    private RecyclerView recyclerView;
    private LoadingPanel loadingDialog;
    /**
     * Id of the wish whose price was tapped for bill entry; -1 means none, and onActivityResult
     * ignores a price result while it is -1.
     */
    private long pendingWishId = -1;
    /**
     * True while a later page is being fetched; setLoading sets it and setEnd or netError clears
     * it, which keeps the scroll listener from sending a second page request.
     */
    private boolean isLoadingMore = false;
    private BudgetQueryParams queryParams = new BudgetQueryParams();

    /**
     * Creates a new ShopListVM on each call and stores it in shopListVM, so the list model is
     * whichever one the base class last asked for.
     */
    @Override
    protected BaseItemVM createViewModel() {
        return createShopListVM();
    }

    public static ShopListFragment newInstance() {
        ShopListFragment fragment = new ShopListFragment();
        return fragment;
    }

    /**
     * The view and presenter are built before super.onCreate, so they already exist for any work
     * the base class does during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        shopListView = new ShopListViewImpl(getContext());
        presenter = new ShopListPresenterImpl(new ShopListModelImpl(), shopListView);
        super.onCreate(savedInstanceState);
    }

    /**
     * One-shot flag: onVisibilityChanged loads only while it is true and then clears it;
     * setNeedLoadData(true) arms one more reload.
     */
    public boolean needLoadData = true;

    public void setNeedLoadData(boolean needLoadData) {
        this.needLoadData = needLoadData;
    }

    /**
     * Resetting the cursor to 0 makes the request fetch the first page; the visible flag becomes
     * isAnim, so the loading panel appears only when the tab turns visible, though the load
     * happens either way.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (needLoadData) {
            loadArguments();
            ShopListMemoryDataManager.getInstance().setLastIndex(0);
            requestShopList(visible);
            needLoadData = false;
        }
    }

    /**
     * Code 324 closes any open input dialog, and code 1 refreshes the category expense only when
     * its payload is a BudgetSaveInfo; other codes are ignored.
     */
    @Override
    public void onEventMainThread(EventPayload event) {
        switch (event.getCode()) {
            case 324:
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                break;
            case 1:
                Object obj = event.getPayload();
                if (obj != null && obj instanceof BudgetSetViewImpl.BudgetSaveInfo) {
                    refreshCatelogExpense();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only event types 1000, 1001, 1002 and 2000 refresh the category expense; every other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSheetCardInvalidateEvent(SheetCardInvalidateEvent event) {
        switch (event.getEvent_type()) {
            case 1000:
            case 1001:
            case 1002:
            case 2000:
                refreshCatelogExpense();
                break;
            default:
                break;
        }
    }

    /**
     * budget_time is reset to the current month key before each request, so the refresh always
     * asks for the current month whatever month the arguments held.
     */
    private void refreshCatelogExpense() {
        if(presenter != null && queryParams != null) {
            queryParams.budget_time = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));
            presenter.getCatelogExpenseList(queryParams);
        }
    }

    /**
     * Arguments are read first so queryParams is ready, and the view model is bound before the
     * views are wired. The first list request then uses target 0 and the cursor kept in the memory
     * manager.
     */
    @Override
    protected void initData() {
        loadArguments();
        bindViewModel();
        initViews();
        requestShopList(0L);

        SkyLineManager.getInstance().sendPageEvent("wjz_planlist_page", "欲购清单列表");
    }

    /**
     * Without arguments nothing changes and the manager is not updated. Otherwise the argument
     * values are copied in, and budget_time is then overwritten with the current month before
     * queryParams is shared with the memory manager.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            argQueryParams = (BudgetQueryParams) getArguments().getSerializable("budget_query_params");

            copyArgQueryParams();

            if (queryParams != null) {
                queryParams.budget_time = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));

                ShopListMemoryDataManager.getInstance().setQueryParams(queryParams);
            }
        }
    }

    /**
     * Copies the fields one by one so queryParams stays a separate object from the argument; if
     * either one is null, nothing is copied.
     */
    private void copyArgQueryParams() {
        if (queryParams == null || argQueryParams == null) {
            return;
        }

        queryParams.start_time = argQueryParams.start_time;
        queryParams.end_time = argQueryParams.end_time;
        queryParams.user_sheet_id = argQueryParams.user_sheet_id;
        queryParams.user_sheet_child_id = argQueryParams.user_sheet_child_id;
        queryParams.budget_time = argQueryParams.budget_time;
        queryParams.uid = argQueryParams.uid;
    }

    private void bindViewModel() {
        if (shopListView != null) {
            shopListView.attachShopListListener(this);
            shopListView.attatchVM(shopListVM);
        }
    }

    /**
     * rootView comes from the base class, so this must run after the layout has been inflated, as
     * initData does.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        rootView.findViewById(R.id.btnRetry).setOnClickListener(view -> onRetryClick(view));

        ((ThemeTextView) rootView.findViewById(R.id.ivAddShopList)).setOnClickListener(view -> onAddClick(view));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_shoplist_all);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));

        // A further page is requested only when scrolling stops at the bottom and no page request
        // is pending. footItems must also hold more than one entry, the view model must not be
        // loading, and the memory manager's isHasMore must be false.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once the list has come to rest at its bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && isScrolledToBottom(recyclerView)
                        && !isLoadingMore
                        && shopListVM.footItems.size() > 1
                        && !shopListVM.loading.get()
                        && !ShopListMemoryDataManager.getInstance().isHasMore()) {
                    // Target 0 with the manager's current lastIndex continues from wherever the
                    // previous page ended.
                    requestShopList(0L);
                }
            }
        });
    }

    private void onRetryClick(View view) {
        requestShopList(0L);
    }

    /**
     * Users not on their own sheet only get a toast. A 500 ms throttle keeps a double tap from
     * opening two input dialogs.
     */
    private void onAddClick(@SuppressWarnings("unused") View view) {
        if (!AppUtil.isCurrentUserSheet() && getActivity() != null) {
            ToastManager.getInstance().showCenterToast(getActivity().getResources().getString(R.string.check_master_tips));
            return;
        }

        if (ClickThrottle.isIntervalElapsed(500)) {
            showInputDialog();

            SkyLineManager.create(true)
                    .sendEvent("wjz_planlist_itemadd");
        }
    }

    /**
     * Always requests 10 items with target 0 from the stored cursor. isAnim only decides whether
     * the loading panel shows; unlike the long overload, this one never sets isLoadingMore.
     */
    private void requestShopList(boolean isAnim) {
        WishListRequest request = new WishListRequest();
        request.setLastIndex(ShopListMemoryDataManager.getInstance().getLastIndex());
        request.setPageSize(10);
        request.setUserSheetId(PresenterController.getInstance().getSheetId());
        request.setTargetId(0);

        if (isAnim) {
            startLoading(false);
        }

        presenter.requestShopListData(request);
    }

    /**
     * A first-page request shows the full loading panel, and any later page only sets
     * isLoadingMore so the list stays usable. targetId is sent as given; onActivityResult passes
     * the id of a changed item here.
     */
    private void requestShopList(long targetId) {
        WishListRequest request = new WishListRequest();
        request.setLastIndex(ShopListMemoryDataManager.getInstance().getLastIndex());
        request.setPageSize(10);
        request.setUserSheetId(PresenterController.getInstance().getSheetId());
        request.setTargetId(targetId);
        if (!request.isFirstPage()) {
            setLoading();
        } else {
            startLoading(false);
        }

        presenter.requestShopListData(request);
    }


    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * with range 2000, extent 800 and offset 1200, the sum is 2000 and counts as the bottom. A
     * null view gives false.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        } else {
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
        }
    }

    /**
     * Registers this fragment as both the row click listener and the row-part click listener
     * before handing the model back.
     */
    protected ShopListVM createShopListVM() {
        shopListVM = new ShopListVM();
        shopListVM.setOnItemViewClickListener(this);
        shopListVM.setOnItemClickListener(this);
        return shopListVM;
    }

    /**
     * Clearing the singleton lets the next instance start from an empty cursor. Detaching the
     * model and resetting the expand flag leaves the shared view object with no hold on this
     * fragment's data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        ShopListMemoryDataManager.getInstance().clear();

        if (shopListView != null) {
            shopListView.detachVM(shopListVM);
            shopListView.setHasExpandAlreadyBuyRecycler(false);
        }
        loadingDialog = null;
        inputDialog = null;

    }

    /**
     * Only true when the parent is a WishListTabFragment whose wish list tab is selected; any
     * other parent gives false.
     */
    @Override
    public boolean needUpdateNavigationBarOnResume() {
        if (getParentFragment() != null && getParentFragment() instanceof WishListTabFragment) {
            return ((WishListTabFragment) getParentFragment()).isWishListTabSelected();
        } else {
            return false;
        }
    }

    /**
     * Removes the toolbar's right-side views whatever the pager position is.
     */
    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int viewPagerCurrentItem) {
        navigationBar.clearToolbarRightView();
    }

    /**
     * Stops the model's loading state, tells the view to include the already-bought list, and
     * redraws.
     */
    private void expandAlreadyBuy() {
        shopListVM.loading.set(false);
        shopListView.setHasExpandAlreadyBuyRecycler(true);
        shopListView.notifyDataChanged();
    }

    /**
     * A new dialog is built on every call but shares inputData, so earlier input stays until
     * cleared. When it closes, the keyboard is hidden after a short delay.
     */
    public void showInputDialog() {
        inputDialog = null;
        inputDialog = new DataBindingDialogFragment.Builder()
                .setContext(getActivity())
                .setLayoutId(R.layout.dialog_input_fragment_layout)
                .setViewModel(inputData)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .build(InputDialogFragment.class);
        inputDialog.setDataListener(this);
        inputDialog.show(getChildFragmentManager(), InputDialogFragment.class.getSimpleName());
        inputDialog.setDismissListener(() -> scheduleHideKeyboard());
        EventLogger.logEvent("Planlist_ItemAdd");
    }

    /**
     * Runs the hide 100 ms later through a Handler on the current thread's looper rather than
     * inside the dismiss callback.
     */
    private void scheduleHideKeyboard() {
        new Handler().postDelayed(this::hideKeyboardDelayed, 100);
    }

    private void hideKeyboardDelayed() {
        hideSoftKeyboard();
    }

    /**
     * Does nothing when no dialog has been created.
     */
    @Override
    public void clearInput() {
        if (inputDialog != null) {
            inputDialog.getViewModel().reset();
        }
    }

    /**
     * Removes the loading panel first, then redraws the whole list.
     */
    @Override
    public void notifyDataChanged() {
        stopLoading();
        notifyAdapter(recyclerView);
    }

    /**
     * The guide shows only when the adapter holds exactly 4 items and footItems holds one. The 100
     * ms delay lets the refreshed list lay out before position 3, the fourth row, is looked up.
     */
    private void checkGuideHighlight() {
        if (recyclerView.getLayoutManager().getItemCount() == 4 &&
                shopListVM.footItems.size() == 1) {
            recyclerView.postDelayed(this::highlightGuideView, 100);
        }
    }

    /**
     * If the fourth row is off screen, nothing happens. Otherwise the listener waits for the next
     * layout of the rlCBHave area, removes itself on first call so the guide shows once, and
     * requestLayout forces that layout pass.
     */
    private void highlightGuideView() {
        View cbHave = recyclerView.getLayoutManager().findViewByPosition(3);
        if (cbHave != null) {
            final RelativeLayout cbLayout = (RelativeLayout) cbHave.findViewById(R.id.rlCBHave);
            if (cbLayout != null) {
                cbLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        AppUtil.removeGlobalLayoutListener(cbLayout, this);
                        GuidePresets.showShopListStatusGuide(getActivity(), cbLayout);
                    }
                });
                cbLayout.requestLayout();
            }
        }
    }

    /**
     * A list without an adapter is left as it is.
     */
    private void notifyAdapter(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void startLoading(boolean cancelable) {
        showLoading(cancelable);
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    /**
     * The loading panel is always removed. A failed first page with canShow swaps the list and add
     * button for the error view, and one without canShow only clears isLoadingMore. A failure on a
     * later page shows the list and add button again and hides the error view.
     */
    @Override
    public void netError(boolean canShow, boolean isfirstPage) {
        stopLoading();
        if (isfirstPage) {
            if (canShow) {
                rootView.findViewById(R.id.rlNetError).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.recycler_shoplist_all).setVisibility(View.GONE);
                rootView.findViewById(R.id.ivAddShopList).setVisibility(View.GONE);
            } else {
                isLoadingMore = false;
            }
        } else {
            rootView.findViewById(R.id.rlNetError).setVisibility(View.GONE);
            rootView.findViewById(R.id.recycler_shoplist_all).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ivAddShopList).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response is ignored; otherwise the bill screen opens on a later pass of the looper
     * rather than inside this callback.
     */
    @Override
    public void toHandAccountActivity(RespText2Bill respText2Bill) {
        if (respText2Bill == null) return;

        new Handler().post(() -> openBillDetail(respText2Bill));
    }

    /**
     * Sets way to 2 and then copies the parsed bill into a VUserBill stamped with the user and
     * sub-sheet. Its currency is converted before the details screen opens with request code 111.
     * That screen's result comes back through onActivityResult.
     */
    private void openBillDetail(RespText2Bill respText2Bill) {
        respText2Bill.getData().setWay(2);
        VUserBill vUserBill = new VUserBill().assignment(respText2Bill.getData());
        vUserBill.uid.set(UserInfoUtil.getInstance().getUid());
        vUserBill.user_sheet_child_id.set(PresenterController.getInstance().getSubSheetId());

        BillHelper.convertBillCurrency(vUserBill);

        Intent intent = new Intent(getActivity(), BillDetailsActivity.class);
        intent.putExtra("RespText2Bill", vUserBill);
        intent.putExtra("User_sheet_child_id", PresenterController.getInstance().getSubSheetId());
        intent.putExtra("isImmerseGuide", false);
        intent.putExtra("bill_operate_type", 2);

        startActivityForResult(intent, 111);
    }

    @Override
    public void setLoading() {
        isLoadingMore = true;
    }

    @Override
    public void setEnd() {
        isLoadingMore = false;
    }

    /**
     * Redraws first, then waits 500 ms so the refreshed rows are laid out before scrolling.
     */
    @Override
    public void scrollToPosition(final int position) {
        notifyDataChanged();
        recyclerView.postDelayed(() -> scrollToPositionDelayed(position), 500);
    }

    private void scrollToPositionDelayed(int position) {
        scrollToItem((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, position);
    }

    /**
     * Targets at or above the first visible row, or below the last, use scrollToPosition. A
     * visible target is scrolled by its child's top so it lands at the top: with rows 2 to 6 shown
     * and index 4, child 2 is that row and scrollBy moves it up by its top. Any exception leaves
     * the list where it is.
     */
    public void scrollToItem(final LinearLayoutManager layoutManager, RecyclerView recyclerView, int index) {
        try {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (index <= firstItem) {
                recyclerView.scrollToPosition(index);
            } else if (index <= lastItem) {
                int top = recyclerView.getChildAt(index - firstItem).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                recyclerView.scrollToPosition(index);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws the list without removing the loading panel, then checks whether the status guide
     * should be shown.
     */
    @Override
    public void notifyDataChanedWhenSave() {
        notifyAdapter(recyclerView);
        checkGuideHighlight();
    }

    /**
     * Result 1111 records a purchase price for pendingWishId and then posts an EventPayload with
     * code 1. Result 1112 comes from the detail screen: a changed bought time reloads from the
     * first page with that item as target, and any other change updates the item through the
     * presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1111 && data != null) {
            double price = data.getDoubleExtra("price", 0D);
            if (pendingWishId == -1) {
                return;
            }

            startLoading(false);
            WishRecordRequest wishRecordRequest = new WishRecordRequest();
            wishRecordRequest.setId(pendingWishId);
            // Yuan to cents, rounded: 12.34 becomes 1234.
            wishRecordRequest.setPrice(Math.round(price * 100));
            presenter.requestRecordShopList(wishRecordRequest);

            EventBus.getDefault().post(new EventPayload(1));
        } else if (resultCode == 1112 && data != null) {
            ShopListItem item = (ShopListItem) data.getSerializableExtra("wish_list_detail_obj");
            boolean boughtTimeUpdated = data.getBooleanExtra("wish_list_change_boughtime", false);
            if (item != null) {
                if (boughtTimeUpdated) {
                    ShopListMemoryDataManager.getInstance().setLastIndex(0);
                    requestShopList(item.getId());
                } else {
                    startLoading(false);
                    presenter.updateShopList(item);
                }
            }
        }
    }

    /**
     * Empty price and notice-time fields become 0. The price is sent in cents, so "9.99" becomes
     * 999. Double.valueOf and Long.valueOf throw NumberFormatException on text that is not a
     * number.
     */
    @Override
    public void onSaveInputData(InputDialogVM data) {
        if (data == null) {
            return;
        }

        WishListSaveRequest request = new WishListSaveRequest();
        request.setName(data.name.get());
        request.setPrice(Math.round(Double.valueOf(TextUtils.isEmpty(data.price.get()) ? "0" : data.price.get()) * 100));
        request.setAlertTime(Long.valueOf(TextUtils.isEmpty(data.buyNoticeTime.get()) ? "0" : data.buyNoticeTime.get()));
        request.setMustHave(data.mustBuy.get());
        request.setUserSheetId(PresenterController.getInstance().getSheetId());
        request.setUid(UserInfoUtil.getInstance().getUid());

        startLoading(false);
        presenter.requestSaveShopList(request);
    }

    /**
     * Toggles the bought state: an item with alreadyHave 1 sends action 0, and any other value
     * sends action 1. The tracking event names follow the chosen action.
     */
    @Override
    public void onCBClick(View v, ItemVM vm) {
        if (!AppUtil.isCurrentUserSheet() && getActivity() != null) {
            ToastManager.getInstance().showCenterToast(getActivity().getResources().getString(R.string.check_master_tips));
            return;
        }

        if (vm == null) {
            return;
        }
        if (vm instanceof ShopListItemVM) {
            ShopListItemVM item = (ShopListItemVM) vm;
            int action = item.alreadyHave.get() == 1 ? 0 : 1;
            WishListHaveRequest request = new WishListHaveRequest();
            request.setAction(action);
            request.setId(item.getId());
            startLoading(false);
            presenter.requestHaveShopList(request);

            PointTracker.reportCardEvent(action == 0 ? "Planlist_DownItem_Undone" : "Planlist_UpItem_Done", item.getId());
            SkyLineManager.getInstance().put("wjz_item_id", item.getId()).sendEvent(action == 0 ? "wjz_planlist_downitem_undone" : "wjz_planlist_upitem_done");
        }
    }

    /**
     * Sends "name price" with commas removed as text to be turned into a bill, so a name Lamp with
     * price 1,299 sends "Lamp 1299". pendingWishId is stored first so the later price result can
     * be tied to this wish. A 1000 ms throttle drops repeated taps.
     */
    @Override
    public void onPriceClick(View v, ItemVM vm) {
        if (!AppUtil.isCurrentUserSheet() && getActivity() != null) {
            ToastManager.getInstance().showCenterToast(getActivity().getResources().getString(R.string.check_master_tips));
            return;
        }

        if (ClickThrottle.isIntervalElapsed(1000)) {
            if (vm == null || !(vm instanceof ShopListItemVM)) {
                return;
            }
            ShopListItemVM item = (ShopListItemVM) vm;
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append(item.name.get()).append(" ").append(item.price.get());
            String txt2BillText = strBuffer.toString().replaceAll(",", "").trim();
            if (!TextUtils.isEmpty(txt2BillText)) {
                startLoading(false);
                pendingWishId = item.getId();
                ReqText2Bill reqText2Bill = new ReqText2Bill();
                reqText2Bill.setUser_sheet_id(PresenterController.getInstance().getSheetId());
                reqText2Bill.setContent(txt2BillText);
                reqText2Bill.setWay(2);
                presenter.requestText2Bill(reqText2Bill);

                PointTracker.reportCardEvent("Planlist_DownItem_GotoJZ", item.getId());
                SkyLineManager.getInstance().put("wjz_item_id", item.getId()).sendEvent("wjz_planlist_downitem_gotojz");
            }
        }
    }

    /**
     * Tapping the tips row shows the already-bought items.
     */
    @Override
    public void onShowTipsClick(View v, ItemVM vm) {
        expandAlreadyBuy();
    }

    /**
     * Posts event 319 with a TabSwichEvent that selects position 1 without notify; users not on
     * their own sheet only get a toast.
     */
    @Override
    public void onSetBudgetClick() {
        if (!AppUtil.isCurrentUserSheet()) {
            ToastManager.getInstance().showCenterToast(getContext().getResources().getString(R.string.check_master_tips));
            return;
        }

        EventBus.getDefault().post(new EventPayload(319,
                new TabSwichEvent.Builder()
                        .setSelectPosition(1)
                        .setNotify(false)
                        .build()));

        EventLogger.logEvent("Planlist_GotoBudget");
        SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobudget");
    }


    /**
     * Handles three row kinds under a 1000 ms throttle. A wish item opens its detail screen with
     * request code 1112. A head row follows its subtitle URL, and a tips row opens its URL through
     * PlanckManager; other kinds are ignored.
     */
    @Override
    public void onClick(ItemVM vm) {
        if (ClickThrottle.isIntervalElapsed(1000)) {
            if (vm != null && vm instanceof ShopListItemVM) {
                ShopListItemVM item = (ShopListItemVM) vm;
                Intent intent = new Intent(getActivity(), ShopListDetailActivity.class);
                intent.putExtra("wish_list_detail_id", item.getId());
                intent.putExtra("wish_list_already_have", item.alreadyHave.get() == 1);
                startActivityForResult(intent, 1112);
                if (item.alreadyHave.get() == 1) {
                    PointTracker.reportCardEvent("Planlist_DownItem_Detail", item.getId());
                    SkyLineManager.getInstance().put("wjz_item_id", item.getId()).sendEvent("wjz_planlist_downitem_detail");
                } else if (item.alreadyHave.get() == 0) {
                    PointTracker.reportCardEvent("Planlist_UpItem_Detail", item.getId());
                    SkyLineManager.getInstance().put("wjz_item_id", item.getId()).sendEvent("wjz_planlist_upitem_detail");
                }
            } else if (vm != null && vm instanceof ShopListItemHeadVM) {
                // Invalid URIs do nothing and http URLs go to UrlNavigator. An app-scheme URL
                // whose trimmed path is shoppingGuide switches to home tab 3 only in template
                // group B and is always tracked; any other path also goes to UrlNavigator.
                String url = ((ShopListItemHeadVM) vm).getSubTitleUrl();
                if (UriUtil.isValidUri(url)) {
                    if (UriUtil.isHttpUrl(url)) {
                        new UrlNavigator(getActivity()).navigate(false, url, null);
                    } else if (UriUtil.isAppScheme(url)) {
                        String path = UriUtil.getPathWithoutSlash(url);
                        if (TextUtils.equals("shoppingGuide", !StringUtils.isEmpty(path) ? path.trim() : path)) {
                            if(AppUtil.isTemplateGroupB()){
                                new HomeTabSwitchEvent.Builder().setTab(3).buildEvent().post();
                            }
                            SkyLineManager.getInstance().sendEvent("wjz_planlist_gotobuysave");
                        } else {
                            new UrlNavigator(getActivity()).navigate(false, url, null);
                        }
                    }
                }
            } else if (vm != null && vm instanceof ShopListTipsVM) {
                String tipsUrl = ((ShopListTipsVM) vm).tipsUrl.get();
                SkyLineManager.getInstance().put("wjz_target_url", (Object) tipsUrl).sendEvent("wjz_planlist_newertips_click");
                PlanckManager.getInstance().openUrl(getContext(), tipsUrl);
            }
        }
    }

    /**
     * Only for the current user's sheet and wish item rows. A non-null menuDialogBuilder means a
     * menu is already showing, so no second one opens; choosing an entry calls deleteWishItem with
     * the long-pressed row.
     */
    @Override
    public void onLongClick(ItemVM vm) {
        if (!AppUtil.isCurrentUserSheet()) {
            return;
        }

        if (vm != null && vm instanceof ShopListItemVM) {
            if (menuDialogBuilder == null) {
                menuDialogBuilder = new MaterialDialog.Builder(host.getContext());
                menuDialogBuilder.title("请选择").items(R.array.items_alter_and_delte)
                        .itemsCallback((d, v, which, item) -> deleteWishItem(vm, d, v, which, item));
                menuDialogBuilder.show().setOnDismissListener(di -> onMenuDismissed(di));
            }
        }
    }

    /**
     * Sends the item id together with whether it is already bought.
     */
    private void deleteWishItem(ItemVM vm, MaterialDialog dialog, View v, int which, CharSequence item) {
        startLoading(false);
        ShopListItemVM target = (ShopListItemVM) vm;
        WishListDeleteRequest deleteRequest = new WishListDeleteRequest();
        deleteRequest.setId(target.getId());
        presenter.requestDeleteShopList(deleteRequest, target.alreadyHave.get() == 1);
    }

    /**
     * Clearing the builder lets the next long press open a menu again.
     */
    private void onMenuDismissed(DialogInterface dialog) {
        menuDialogBuilder = null;
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view has focus; with no
     * activity or input manager it returns.
     */
    private void hideSoftKeyboard() {
        if(getActivity() == null) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Drops the panel after removing it, so the next showLoading creates a new one.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.removeFromContainer();
            loadingDialog = null;
        }
    }

    /**
     * The panel is created lazily and attached to rl_shoplist_parent only while an activity is
     * present. The isShowing check keeps repeated calls from showing it twice.
     */
    private void showLoading(boolean cancelable) {

        if (loadingDialog == null) {
            loadingDialog = LoadingPanel.create(getContext());
            if (getActivity() != null) {
                loadingDialog.setContainer((ViewGroup) getActivity().findViewById(R.id.rl_shoplist_parent));
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDismissable(cancelable);
        }
    }

    /**
     * Returning true registers this fragment for the EventBus subscribers above.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shoplist_layout;
    }

    @Override
    public String getTabTitle() {
        return "欲购清单";
    }

    @Override
    public Drawable getTabIcon() {
        return null;
    }
}
