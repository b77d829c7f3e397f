/*
 * Shows one tab of goods search results as a two-column grid that loads page by page. loadData
 * wires the list and the top button, then refresh resets to page 1. requestSearch builds a request
 * from the tab index, search text and page and hands it to GoodsSearchLoader. dataGetFinish
 * appends the returned goods as HyVM items to the view model's list and updates the grid. Reaching
 * the end calls onLoadMore for the next page, and being offline shows an error view and marks a
 * reload for when the fragment becomes visible again.
 */
package com.selravo.buyadvice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.selravo.buyadvice.constant.SortType;
import com.selravo.buyadvice.data.entity.HyData;
import com.selravo.buyadvice.data.request.GoodsSearchRequest;
import com.selravo.buyadvice.data.response.GoodsSearchResponse;
import com.selravo.buyadvice.data.viewmodel.GoodsSearchResultVM;
import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.data.viewmodel.ItemVM;
import com.selravo.buyadvice.mvp.contract.GoodsSearchResultDataGetListener;
import com.selravo.buyadvice.mvp.presenter.GoodsSearchLoader;
import com.selravo.buyadvice.widget.recyclerview.LoadMoreCallback;
import com.selravo.buyadvice.widget.recyclerview.MotionEventInfo;
import com.selravo.buyadvice.widget.recyclerview.ObservableFooterRecyclerView;
import com.selravo.buyadvice.widget.recyclerview.ObservableScrollViewCallbacks;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseBindingFragment;
import com.selravo.wjz.basicres.base.viewmodel.BaseViewModel;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceServiceSkyLinePointName;
import com.selravo.wjz.componentservice.buyadvice.BuyAdviceTBService;
import com.selravo.wjz.componentservice.common.skyline.SkyLinePointType;
import com.selravo.wjz.componentservice.common.skyline.SkyLineTracker;
import com.selravo.wjz.componentservice.router.ComponentRouter;
import com.selravo.wjz.databinding.GoodsSearchResultBaseBinding;
import com.selravo.wjz.utils.NetworkUtils;

import java.util.LinkedList;
import java.util.List;

public class GoodsSearchResultFragment extends BaseBindingFragment
        implements GoodsSearchResultDataGetListener,
        LoadMoreCallback,
        ObservableScrollViewCallbacks {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_TAB = "args_tab";
    private static final String ARG_SEARCH_CONTENT = "args_search_content";
    private int tabIndex;
    private String searchContent;
    private GoodsSearchResultVM searchResultVM;
    private ObservableFooterRecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private GridLayoutHelper gridHelper;
    private List<LayoutHelper> layoutHelpers;
    private GoodsSearchLoader presenter;
    /**
     * Set when a request was skipped for lack of network, so onVisible retries with a full
     * refresh.
     */
    private boolean pendingReload = false;

    private ImageView topButton;

    @Override
    protected BaseViewModel initViewModel() {
        // Creates the view model together with its item click handler; tryLoadData is the only
        // place searchResultVM is assigned.
        return tryLoadData();
    }


    private BuyAdviceTBService taobaoService;
    /**
     * Page to request next; refresh sets it to 1 and onLoadMore increments it.
     */
    private int pageNo;



    /**
     * Stores the tab index and search text as arguments, so they survive re-creation of the
     * fragment.
     */
    public static GoodsSearchResultFragment newInstance(int tabIndex, String searchContent) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tabIndex);
        args.putString(ARG_SEARCH_CONTENT, searchContent);
        GoodsSearchResultFragment fragment = new GoodsSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GoodsSearchResultFragment() {
        layoutManager = new VirtualLayoutManager(getActivity());
        // Two columns; the item count is set later from the loaded data.
        gridHelper = new GridLayoutHelper(2);
        layoutHelpers = new LinkedList<>();
        presenter = new GoodsSearchLoader();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the Bundle from newInstance; without arguments these calls throw.
        tabIndex = getArguments().getInt(ARG_TAB);
        searchContent = getArguments().getString(ARG_SEARCH_CONTENT);

        // May be null if no service is registered under the class's simple name, and onItemClick
        // then does nothing.
        taobaoService = (BuyAdviceTBService) ComponentRouter.getInstance().getService(BuyAdviceTBService.class.getSimpleName());
    }


    @Override
    protected void bindVariable() {
        ((GoodsSearchResultBaseBinding) dataBinding).setVariable(1, searchResultVM);
    }

    @Override
    public void dataGetFinish(GoodsSearchResponse response) {
        hideLoading();
        // Only a non-empty page is appended. Items are added to the existing list, so pages
        // accumulate until refresh clears it.
        if (searchResultVM != null && response != null && response.getItems() != null && !response.getItems().isEmpty()) {

            getRootView().findViewById(R.id.fragmentNetError).setVisibility(View.GONE);
            getRootView().findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
            getRootView().findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            for (HyData data : response.getItems()) {
                if (data != null) {
                    HyVM vm = new HyVM();
                    vm.title.set(data.getTitle());
                    // Joins the volume name and value with one space; for example, "Sold" and
                    // "200" give "Sold 200".
                    vm.volumeProp.set(data.getVolumePropName() + " " + data.getVolumePropValue());
                    vm.pricePropValue.set(data.getPricePropValue());
                    vm.tagInfo.set(data.getTagInfo());
                    vm.tagInfoVisible.set(!TextUtils.isEmpty(data.getTagInfo()));
                    vm.itemUrl.set(data.getItemUrl());
                    vm.pictUrl.set(data.getPictUrl());
                    searchResultVM.dataList.add(vm);
                }
            }
            // The grid needs the total item count before the layout helpers are re-applied and the
            // adapter is notified; after two pages of 10 this is 20.
            gridHelper.setItemCount(searchResultVM.dataList.size());
            layoutManager.setLayoutHelpers(layoutHelpers);
            refreshAdapter();


        } else if (searchResultVM.dataList.size() == 0) {

            // An empty response with no earlier items shows the no-data text; an empty later page
            // keeps what is already shown.
            getRootView().findViewById(R.id.fragmentNetError).setVisibility(View.GONE);
            getRootView().findViewById(R.id.recyclerview).setVisibility(View.GONE);
            getRootView().findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the first load-more after a refresh asks for
        // page 2.
        pageNo++;
        requestSearch();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Passes scroll events on to the host activity if it listens for them too.
        if (null != getActivity() && getActivity() instanceof ObservableScrollViewCallbacks) {
            ((ObservableScrollViewCallbacks) getActivity()).onScrollChanged(scrollY, firstScroll, dragging);
        }
        if (topButton != null) {
            topButton.setVisibility(shouldShowTopButton() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean shouldShowTopButton() {
        if (recyclerView != null && searchResultVM != null
                ) {
            // First visible adapter position, or -1 when nothing is laid out.
            int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (pos > -1) {
                ItemVM vm = searchResultVM.dataList.get(pos);
                if (vm != null) {
                    int index = searchResultVM.dataList.indexOf(vm);
                    // Shows the button once the first visible item is the fifth or later, which in
                    // two columns is from the third row on.
                    return index >= 4;
                }
            }
        }
        return false;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(MotionEventInfo scrollState) {

    }


    protected GoodsSearchResultVM tryLoadData() {
        // The method reference ties item clicks in the list to onItemClick.
        searchResultVM = new GoodsSearchResultVM(this::onItemClick);

        return searchResultVM;
    }

    private void onItemClick(ItemVM vm) {
        if (vm == null) {
            return;
        }
        // Only goods items react; any other item type is ignored.
        if (vm instanceof HyVM) {
            if (taobaoService != null) {
                taobaoService.openTB(getActivity(), ((HyVM) vm).itemUrl.get());
                // Records the 1-based position of the tapped item with the search-result goods
                // event; the third item gives 3.
                SkyLineTracker.create(SkyLinePointType.BUYADVICE)
                        .addParam(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getOrderNum(), searchResultVM.dataList.indexOf(vm) + 1)
                        .trackEvent(((BuyAdviceServiceSkyLinePointName) SkyLineTracker.currentPointName()).getBuysaveSearchresultGoods());
            }
        }
    }

    private void showLoading() {
        getRootView().findViewById(R.id.tv_data_loading).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        getRootView().findViewById(R.id.tv_data_loading).setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Views are looked up here because the binding exists only once loadData runs.
        topButton = (ImageView) ((GoodsSearchResultBaseBinding) getDataBinding()).getRoot().findViewById(R.id.iv_top);
        if (topButton != null) {
            topButton.setOnClickListener(this::onTopButtonClick);
            topButton.setVisibility(shouldShowTopButton() ? View.VISIBLE : View.GONE);
        }
        recyclerView = (ObservableFooterRecyclerView) ((GoodsSearchResultBaseBinding) getDataBinding()).getRoot().findViewById(R.id.recyclerview);
        // The fragment receives both scroll updates and load-more calls from the list.
        recyclerView.addScrollViewCallbacks(this);
        recyclerView.addLoadMoreCallback(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Puts 16 pixels on every side of each item.
                outRect.set(16, 16, 16, 16);
            }
        });
        // The grid helper must be in the list before the first result arrives, because
        // dataGetFinish hands this list to the layout manager.
        layoutHelpers.add(gridHelper);
        refresh();
    }

    private void onTopButtonClick(View v) {
        scrollToTop();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads from page 1 only if an earlier request was skipped while offline.
        if (pendingReload) {
            refresh();
        }
    }

    private void refresh() {
        pageNo = 1;
        if (searchResultVM != null && searchResultVM.dataList != null) {
            // Clearing here makes a refresh replace the earlier results instead of appending to
            // them.
            searchResultVM.dataList.clear();
        }
        showLoading();
        requestSearch();
    }

    private void requestSearch() {
        // When offline, shows the error view with a retry button, holds back the request and flags
        // a reload for onVisible.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            getRootView().findViewById(R.id.fragmentNetError).setVisibility(View.VISIBLE);
            getRootView().findViewById(R.id.recyclerview).setVisibility(View.GONE);
            getRootView().findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            getRootView().findViewById(R.id.btnRetry).setOnClickListener(this::onRetryClick);
            pendingReload = true;
            return;
        } else {
            getRootView().findViewById(R.id.fragmentNetError).setVisibility(View.GONE);
            getRootView().findViewById(R.id.recyclerview).setVisibility(View.VISIBLE);
            getRootView().findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }
        // Cleared only when a request is actually sent.
        pendingReload = false;
        GoodsSearchRequest request = buildRequest();
        presenter.search(request, this);
    }

    private void onRetryClick(View v) {
        // Retries with the current page number rather than starting a refresh.
        requestSearch();
    }

    @NonNull
    private GoodsSearchRequest buildRequest() {
        GoodsSearchRequest request = new GoodsSearchRequest();
        request.setPageNo(pageNo);
        // Ten items per page; the sort key comes from the SortType matching the tab index.
        request.setPageSize(10);
        request.setSort(SortType.fromCode(tabIndex).getKey());
        request.setText(searchContent);
        return request;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.buyadvice_fragment_goods_search_result;
    }


    private void refreshAdapter() {
        // Skips the notification if the list or its adapter is not set up yet.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
            // After jumping to the top, ends any touch gesture still in progress on the list.
            cancelTouchEvents(recyclerView);
        }

    }

    public void cancelTouchEvents(RecyclerView recyclerView) {
        long now = SystemClock.uptimeMillis();
        // Builds a cancel event stamped with the current uptime at coordinates (0, 0).
        MotionEvent cancel = MotionEvent.obtain(
                now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);// CANCEL事件
        recyclerView.dispatchTouchEvent(cancel);
    }


}
