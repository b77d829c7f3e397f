/*
 * Keeps the ordered list of item view models behind a shopping-advice screen in step with the
 * responses a presenter hands it, and relays state changes to a window listener. Each get…Data
 * callback finds its block's current slot through the attached BuyAdviceVM, where -1 means absent.
 * It then either updates the existing item in place, appends a new one, or removes a stale one.
 * After each change the whole list is re-sorted by sortOrder, and the listener is told the new
 * size and the catalog slot. attachVM must run before data arrives, since every callback returns
 * early while viewModel is null.
 */
package com.selravo.buyadvice.mvp.impl;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selravo.buyadvice.cache.LocalSettings;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.data.viewmodel.BaseItemVM;
import com.selravo.buyadvice.data.viewmodel.BrandInfoVM;
import com.selravo.buyadvice.data.viewmodel.BuyAdviceVM;
import com.selravo.buyadvice.data.viewmodel.CatalogVM;
import com.selravo.buyadvice.data.viewmodel.HhqVM;
import com.selravo.buyadvice.data.viewmodel.HyLoadingVM;
import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.data.viewmodel.JwyVM;
import com.selravo.buyadvice.data.viewmodel.NewBannerVM;
import com.selravo.buyadvice.data.viewmodel.OperationVM;
import com.selravo.buyadvice.data.viewmodel.PromotionBannerVM;
import com.selravo.buyadvice.data.viewmodel.TopVM;
import com.selravo.buyadvice.mvp.contract.BuyAdviceContract;
import com.selravo.buyadvice.mvp.iface.IBuyAdviceWindowListener;

import java.util.Collections;
import java.util.Iterator;

public class BuyAdviceViewImpl implements BuyAdviceContract.BuyAdviceView {

    /**
     * Failed cache loads keyed by code, 0 for top and 1 for catalog, so a repeat failure
     * overwrites its entry and the array holds at most these two keys; reload stays visible while
     * any entry remains.
     */
    private SparseArray<String> netErrors = new SparseArray<String>();
    private BuyAdviceVM viewModel;
    private IBuyAdviceWindowListener windowListener;
    private Context context;

    public BuyAdviceViewImpl(Context context) {
        this.context = context;
    }

    /**
     * The methods touching netErrors are synchronized on this instance, so recording, testing and
     * clearing do not interleave.
     */
    private synchronized void recordNetError(int code, String catch_key) {
        netErrors.put(code, catch_key);
    }

    private synchronized boolean hasNetError() {
        return netErrors.size() > 0;
    }

    @Override
    public synchronized void clearNetErrorArray() {
        netErrors.clear();
    }

    @Override
    public void removeVideo() {
        if (viewModel != null) {
            // The slot is looked up just before removal, so it reflects any re-sort done by
            // earlier notifications.
            final int videoVMPosition = viewModel.videoVMPosition();
            if (videoVMPosition != -1) {
                viewModel.dataList.remove(videoVMPosition);
                notifyDataChanged(false);
            }
        }
    }

    @Override
    public void hideRefreshView() {
        if (windowListener != null) {
            windowListener.hideRefreshView();
        }
    }

    /**
     * Sorting first means the size and catalog position handed to the listener describe the final
     * display order, not insertion order.
     */
    private void notifyDataChanged(boolean isTopOrCatalogData) {
        sortDataList();
        if (windowListener != null) {
            windowListener.notifyDataChanged(isTopOrCatalogData, viewModel.dataList.size(), viewModel.catalogVMPosition());
        }
    }

    /**
     * Same as notifyDataChanged but routed to the listener callback reserved for Jwy data.
     */
    private void notifyJwyDataChanged(boolean isTopOrCatalogData) {
        sortDataList();
        if (windowListener != null) {
            windowListener.notifyDataChangedWhenJwyDataGet(isTopOrCatalogData, viewModel.dataList.size(),
                    viewModel.catalogVMPosition());
        }
    }

    @Override
    public void attachVM(BuyAdviceVM vm) {
        this.viewModel = vm;
    }

    @Override
    public void getTopData(boolean isUseCache, TopResponse model) {
        if (viewModel == null) {
            return;
        }
        // A cache read that produced nothing counts as a top-data failure; a null model without
        // the cache flag is ignored silently.
        if (isUseCache && model == null) {
            handleNetError("buyadvice_cache_top", 0);
        } else if (model != null) {
            viewModel.showReload.set(false);
            if (windowListener != null) {
                windowListener.showNetError(false);
            }
            // Each helper looks up its own slot afresh, so a removal by one helper cannot leave a
            // stale index for the next.
            updateTopVM(model);
            updateNewBanner(model);
            updateBrandInfo(model);
            updatePromotionBanner(model);
            // One notification covers all four top blocks, because the helpers only edit the list
            // and never notify.
            notifyDataChanged(true);
            if (windowListener != null) {
                windowListener.onTitleChanged(model.getTitle());
            }
        }
    }

    private void updateNewBanner(TopResponse model){
        final int newBannerVMPosition = viewModel.newBannerVMPosition();
        // A null or empty banner list drops any existing banner item rather than showing an empty
        // one.
        if (model.getBannerList()!=null && !model.getBannerList().isEmpty()){
            if (newBannerVMPosition == -1){
                NewBannerVM vm = new NewBannerVM();
                vm.applyModel(model);
                viewModel.dataList.add(vm);
            }else{
                NewBannerVM vm = (NewBannerVM) viewModel.dataList.get(newBannerVMPosition);
                vm.applyModel(model);
            }
        }else {
            if (isValidPosition(newBannerVMPosition)){
                viewModel.dataList.remove(newBannerVMPosition);
            }
        }
    }

    private void updateTopVM(TopResponse model) {
        final int topvmPosition = viewModel.topVMPosition();
        if (topvmPosition == -1) {
            TopVM vm = new TopVM();
            vm.applyModel(model);
            viewModel.dataList.add(vm);
        }else {
            // An existing top item only has its search hint refreshed; the rest of its fields keep
            // what the first applyModel set.
            TopVM vm = (TopVM) viewModel.dataList.get(topvmPosition);
            vm.searchHint.set(model.getSearchHint());
        }
    }

    /**
     * Accepts 0 to size-1; for a 3-item list, 2 is valid while -1 and 3 are rejected.
     */
    private boolean isValidPosition(int position){
        return position != -1 && position >= 0 &&
                position < viewModel.dataList.size();
    }

    @Override
    public void getHhqData(HhqResponse model) {
        if (viewModel == null || model == null) {
            return;
        }
        final int hhqVMPosition = viewModel.hhqVMPosition();
        // The block is shown only when exactly two items arrive; one or three items remove any
        // existing block, just like a null list.
        if (model.getItems() != null && model.getItems().size() == 2) {
            if (hhqVMPosition == -1) {
                HhqVM vm = new HhqVM();
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
                viewModel.dataList.add(vm);
            } else {
                HhqVM vm = (HhqVM) viewModel.dataList.get(hhqVMPosition);
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
            }
            notifyDataChanged(true);
        } else {
            if (isValidPosition(hhqVMPosition)) {
                viewModel.dataList.remove(hhqVMPosition);
                notifyDataChanged(true);
            }
        }

    }

    @Override
    public void getJwyData(JwyResponse model) {
        if (viewModel == null) {
            return;
        }
        // The window listener is re-attached even on reuse, so an item always reports to the
        // current listener.
        if (model != null) {
            final int jwyVMPosition = viewModel.jwyVMPosition();
            if (jwyVMPosition == -1) {
                JwyVM vm = new JwyVM();
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
                viewModel.dataList.add(vm);
            } else {
                JwyVM vm = (JwyVM) viewModel.dataList.get(jwyVMPosition);
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
            }
            notifyJwyDataChanged(true);
        }else {
            // A null response still ends the pull-to-refresh indicator, so the spinner does not
            // stay up.
            hideRefreshView();
        }
    }

    @Override
    public void getOperationData(OperationDataResponse model) {
        if (viewModel == null || model == null) {
            return;
        }
        final int operationPosition = viewModel.operationPosition();
        // Fewer than four operation items means no operation block: an existing one is removed and
        // the list is notified.
        if (model.getItems().size() < 4){
            if (operationPosition == -1){
                return;
            }else {
                if (isValidPosition(operationPosition)){
                    viewModel.dataList.remove(operationPosition);
                    notifyDataChanged(true);
                    return;
                }
            }
        }
        // Reached with four or more items, or whenever an existing slot is kept, and builds or
        // refreshes the block.
        if (operationPosition == -1) {
            OperationVM operationVM = new OperationVM();
            operationVM.attachBuyAdviceWindow(windowListener);
            operationVM.applyModel(model);
            viewModel.dataList.add(operationVM);
        }else {
            OperationVM operationVM = (OperationVM) viewModel.dataList.get(operationPosition);
            operationVM.attachBuyAdviceWindow(windowListener);
            operationVM.applyModel(model);
        }
        notifyDataChanged(true);
    }

    /**
     * Collections.sort is stable, so items with equal sortOrder, such as appended Hy products,
     * keep their arrival order.
     */
    private void sortDataList() {
        Collections.sort(viewModel.dataList, (lhs, rhs) -> compareSortOrder(lhs, rhs));
    }

    /**
     * A negative, zero or positive difference orders items by ascending sortOrder, for example 2
     * before 5; a null item compares equal to everything.
     */
    private static int compareSortOrder(BaseItemVM lhs, BaseItemVM rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return lhs.sortOrder() - rhs.sortOrder();
    }

    /**
     * Mirrors getTopData for the catalog block, recording error code 1 on a failed cache read;
     * isDispatch is not consulted here.
     */
    @Override
    public void getCatalogData(boolean isDispatch, boolean isUseCache, CatalogResponse model) {
        if (viewModel == null) {
            return;
        }
        if (isUseCache && model == null) {
            handleNetError("buyadvice_cache_catalog", 1);
        } else if (model != null) {
            viewModel.showReload.set(false);
            if (windowListener != null) {
                windowListener.showNetError(false);
            }
            // The catalog item is notified before the first catalog is persisted and requested, so
            // the list already shows the catalog strip when Hy data is fetched.
            final int catalogVMPosition = viewModel.catalogVMPosition();
            if (catalogVMPosition == -1) {
                CatalogVM vm = new CatalogVM();
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
                viewModel.dataList.add(vm);
            } else {
                CatalogVM vm = (CatalogVM) viewModel.dataList.get(catalogVMPosition);
                vm.attachBuyAdviceWindow(windowListener);
                vm.applyModel(model);
            }
            notifyDataChanged(true);
            // Both stay null when the catalog list is null or empty, and the two checks below then
            // skip persisting and requesting.
            String catalogId = null;
            String catalogName = null;
            if (model.getCatalogs() != null && !model.getCatalogs().isEmpty()) {
                //设置第一个品类为缓存id
                catalogId = model.getCatalogs().get(0).getCatalogId();
                catalogName = model.getCatalogs().get(0).getName();
            }
            if (context != null && !TextUtils.isEmpty(catalogId)) {
                LocalSettings.getInstance(context).setValue(catalogId);
            }
            // Asks the window to load products for the first catalog; its name is passed along,
            // and may still be null even when the id is present.
            if (windowListener != null && !TextUtils.isEmpty(catalogId)) {
                windowListener.requestFirstCatalogHy(catalogId, catalogName);
            }
        }

    }

    @Override
    public void attachWindowListener(IBuyAdviceWindowListener listener) {
        this.windowListener = listener;
    }

    /**
     * Strips product items and loading or empty placeholders while keeping the header blocks,
     * typically before another catalog's products are loaded.
     */
    @Override
    public void clearHyLoadingEmptyVM() {
        synchronized (this) {
            if (viewModel != null) {
                Iterator<BaseItemVM> it = viewModel.dataList.iterator();
                if (it != null) {
                    while (it.hasNext()) {
                        BaseItemVM baseItemVM = it.next();
                        if ((baseItemVM != null && baseItemVM instanceof HyVM) ||
                                (baseItemVM instanceof HyLoadingVM)) {
                            it.remove();
                        }
                    }
                }
                // Notifies even when nothing was removed, so the listener always receives a fresh
                // size.
                notifyDataChanged(false);
            }
        }

    }

    @Override
    public synchronized void getCatalogHyCacheVmData(boolean isFromCache, android.databinding.ObservableList<HyVM> data) {
        if (viewModel != null) {
            // No products turns into a single empty-state placeholder instead of an append.
            if (data == null || data.isEmpty()){
                showEmptyView("找不到相关商品");
                return;
            }
            // Products are appended and then placed by sortOrder, behind the header blocks if
            // their order values are higher.
            viewModel.dataList.addAll(data);
            notifyDataChanged(isFromCache);
        }
    }

    @Override
    public void showEmptyView(String tips) {
        if (viewModel != null) {
            // Each call appends another placeholder; clearHyLoadingEmptyVM is what removes them.
            HyLoadingVM vm = new HyLoadingVM();
            vm.tips.set(tips);
            viewModel.dataList.add(vm);
            notifyDataChanged(false);
        }
    }

    /**
     * Paging append for further products; unlike getCatalogHyCacheVmData it has no empty check and
     * always notifies with false.
     */
    @Override
    public void addMoreHyData(android.databinding.ObservableList<HyVM> data) {
        if (viewModel != null) {
            viewModel.dataList.addAll(data);
            notifyDataChanged(false);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (windowListener != null) {
            windowListener.setLoading(isLoading);
        }
    }

    /**
     * Records the failure first so hasNetError already counts it when showReload is set.
     */
    private void handleNetError(String key, int code) {
        recordNetError(code, key);
        viewModel.showReload.set(hasNetError());
        if (windowListener != null) {
            // Evaluated as (context present and top cache empty) or catalog cache empty, so
            // missing cached catalog data alone is enough to show the error view.
            if (context != null && TextUtils.isEmpty(LocalSettings.getInstance(context).get("buyadvice_cache_top")) ||
                    TextUtils.isEmpty(LocalSettings.getInstance(context).get("buyadvice_cache_catalog"))) {
                windowListener.showNetError(hasNetError());
            }
        }

    }

    private void updateBrandInfo(TopResponse model){
        if (viewModel == null){
            return;
        }
        final int brandVMPosition = viewModel.brandVMPosition();
        // An empty brand URL removes the brand item and stops, so the branches below always see a
        // non-empty URL.
        if (TextUtils.isEmpty(model.getBrandInfo())){
            if (brandVMPosition != -1){
                viewModel.dataList.remove(brandVMPosition);
            }
            return;
        }
        // A new brand item is built from the full model; an existing one only has its image URL
        // replaced.
        if (brandVMPosition == -1){
            BrandInfoVM vm = new BrandInfoVM();
            vm.applyModel(model);
            viewModel.dataList.add(vm);
        }else {
            if (!TextUtils.isEmpty(model.getBrandInfo())){
                BrandInfoVM vm = (BrandInfoVM) viewModel.dataList.get(brandVMPosition);
                vm.setImageUrl(model.getBrandInfo());
            }else {
                if (isValidPosition(brandVMPosition))
                viewModel.dataList.remove(brandVMPosition);
            }
        }
    }

    private void updatePromotionBanner(TopResponse model){
        if (viewModel == null){
            return;
        }
        final int promotionBrandPosition = viewModel.promotionBrandPosition();
        // Shown only when the promotion banner exists and has an image URL; otherwise any existing
        // promotion item is dropped.
        if (model.getPromotionBanner() != null&&
                !TextUtils.isEmpty(model.getPromotionBanner().getImageUrl())){
            if (promotionBrandPosition == -1){
                PromotionBannerVM vm = new PromotionBannerVM();
                vm.applyModel(model);
                viewModel.dataList.add(vm);
            }else {
                PromotionBannerVM vm = (PromotionBannerVM) viewModel.dataList.get(promotionBrandPosition);
                vm.setPromotionUrl(model);
            }
        }else {
            if (isValidPosition(promotionBrandPosition)){
                viewModel.dataList.remove(promotionBrandPosition);
            }
        }
    }


}
