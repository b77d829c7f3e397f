/*
 * Keeps one ordered list of section view models (vm.dataList) in step with top, catalog, hhq, jwy,
 * operation and hy responses. Each response callback looks up its section's current position,
 * where -1 means absent. It then appends a new view model, refreshes the existing one in place, or
 * removes it when the response has nothing to show. Each change is followed by a sort on
 * sortOrder, which moves appended items into their section slot, and a call telling the window
 * listener the new list size and catalog position. The response callbacks do nothing until
 * attachVM supplies the view model. Failed cache loads are recorded per error type in a
 * synchronized SparseArray that drives the reload flag and the net-error display.
 */
package com.selravo.buyadvice.mvp.view;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selravo.buyadvice.cache.CacheManager;
import com.selravo.buyadvice.data.entity.CatalogData;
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
     * Used for cache access in getCatalogData and updateNetErrorState.
     */
    private Context context;
    /**
     * Receives list-change, title, error and loading calls, and is handed to the hhq, jwy,
     * operation and catalog view models; every direct call on it is preceded by a null check.
     */
    private IBuyAdviceWindowListener windowListener;
    /**
     * Owns dataList and the per-section position lookups; it stays null until attachVM is called.
     */
    private BuyAdviceVM vm;

    /**
     * Maps an error type (0 for the top load, 1 for the catalog load) to the cache key whose load
     * came back empty; it is emptied only by clearNetErrorArray.
     */
    private SparseArray<String> netErrorArray = new SparseArray<>();

    public BuyAdviceViewImpl(Context context) {
        this.context = context;

    }

    /**
     * Synchronized with hasNetError and clearNetErrorArray so the array is never read while it is
     * being changed; putting the same type twice overwrites the entry, so each type is counted
     * once.
     */
    private synchronized void putNetError(int key, String cacheKey) {
        netErrorArray.put(key, cacheKey);
    }

    /**
     * Stays true once any type is recorded: a failed top load followed by a failed catalog load
     * gives size 2, and it only returns to false after clearNetErrorArray.
     */
    private synchronized boolean hasNetError() {
        return netErrorArray.size() > 0 ? true : false;
    }

    @Override
    public synchronized void clearNetErrorArray() {
        netErrorArray.clear();
    }

    @Override
    public void removeVideo() {
        if (vm != null) {
            int videoVMPosition = vm.videoVMPosition();
            if (videoVMPosition != -1) {
                vm.dataList.remove(videoVMPosition);
                notifyListChanged(false);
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
     * Sorts before notifying so that the size and catalog position sent to the listener describe
     * the final order; callers have already checked that vm is non-null.
     */
    private void notifyListChanged(boolean needUpdate) {
        sortDataList();
        if (windowListener != null) {
            windowListener.notifyDataChanged(needUpdate, vm.dataList.size(), vm.catalogVMPosition());
        }
    }

    /**
     * Same sort as notifyListChanged, but reports through the listener's jwy-specific callback.
     */
    private void notifyJwyDataChanged(boolean needUpdate) {
        sortDataList();
        if (windowListener != null) {
            windowListener.notifyDataChangedWhenJwyDataGet(needUpdate, vm.dataList.size(), vm.catalogVMPosition());
        }
    }

    @Override
    public void attachVM(BuyAdviceVM vm) {
        this.vm = vm;
    }

    @Override
    public void getTopData(boolean isFromCache, TopResponse response) {
        if (vm != null) {
            if (isFromCache && response == null) {
                updateNetErrorState("buyadvice_cache_top", 0);
            } else if (response != null) {
                vm.showReload.set(false);
                if (windowListener != null) {
                    windowListener.showNetError(false);
                }

                // Each helper below looks up its own position afresh, so an item added or removed
                // by an earlier helper never leaves a stale index; none of them notifies, so the
                // single notifyListChanged afterwards covers all four.
                updateTop(response);
                updateNewBanner(response);
                updateBrand(response);
                updatePromotionBanner(response);

                notifyListChanged(true);

                if (windowListener != null) {
                    windowListener.onTitleChanged(response.getTitle());
                }
            }
        }
    }

    /**
     * A null or empty banner list removes the existing banner item; otherwise the item is created
     * and appended, or the response is reapplied to the existing one.
     */
    private void updateNewBanner(TopResponse response) {
        int newBannerVMPosition = vm.newBannerVMPosition();
        if (response.getBannerList() == null || response.getBannerList().isEmpty()) {
            if (isValidPosition(newBannerVMPosition)) {
                vm.dataList.remove(newBannerVMPosition);
            }
        } else {
            if (newBannerVMPosition == -1) {
                NewBannerVM newBannerVM = new NewBannerVM();
                newBannerVM.applyModel(response);
                vm.dataList.add(newBannerVM);
            } else {
                ((NewBannerVM) vm.dataList.get(newBannerVMPosition)).applyModel(response);
            }
        }
    }

    /**
     * The top item is never removed; applyModel runs only when the item is created, and later
     * responses only pass it the new search hint.
     */
    private void updateTop(TopResponse response) {
        int topVMPosition = vm.topVMPosition();
        if (topVMPosition == -1) {
            TopVM topVM = new TopVM();
            topVM.applyModel(response);
            vm.dataList.add(topVM);
        } else {
            ((TopVM) vm.dataList.get(topVMPosition)).searchHint.a(response.getSearchHint());
        }
    }

    /**
     * Besides treating -1 as absent, the bounds check keeps a reported position at or beyond the
     * list size from being used for removal.
     */
    private boolean isValidPosition(int topVMPosition) {
        return topVMPosition != -1 && topVMPosition >= 0 && topVMPosition < vm.dataList.size();
    }

    @Override
    public void getHhqData(HhqResponse response) {
        if (vm != null && response != null) {
            int hhqVMPosition = vm.hhqVMPosition();

            if (response.getItems() == null || response.getItems().size() != 2) {
                if (isValidPosition(hhqVMPosition)) {
                    vm.dataList.remove(hhqVMPosition);
                    notifyListChanged(true);
                }

            } else {
                if (hhqVMPosition == -1) {
                    HhqVM hhqVM = new HhqVM();
                    hhqVM.attachBuyAdviceWindow(windowListener);
                    hhqVM.applyModel(response);
                    vm.dataList.add(hhqVM);
                } else {
                    HhqVM hhqVM = (HhqVM) vm.dataList.get(hhqVMPosition);
                    // The current listener is attached again on every refresh, so a listener set
                    // after the item was created still reaches it.
                    hhqVM.attachBuyAdviceWindow(windowListener);
                    hhqVM.applyModel(response);
                }

                notifyListChanged(true);
            }

        }
    }

    @Override
    public void getJwyData(JwyResponse response) {
        if (vm != null) {
           if (response != null){
            int jwyVMPosition = vm.jwyVMPosition();
            if (jwyVMPosition == -1) {
                JwyVM jwyVM = new JwyVM();
                jwyVM.attachBuyAdviceWindow(windowListener);
                jwyVM.applyModel(response);
                vm.dataList.add(jwyVM);
            } else {
                JwyVM jwyVM = (JwyVM) vm.dataList.get(jwyVMPosition);
                jwyVM.attachBuyAdviceWindow(windowListener);
                jwyVM.applyModel(response);
            }

            notifyJwyDataChanged(true);
           }else {
               hideRefreshView();
           }
        }
    }

    @Override
    public void getOperationData(OperationDataResponse response) {
        if (vm != null && response != null) {
            int operationPosition = vm.operationPosition();
            // 当数据条目小于4个时, 删除模块
            if (response.getItems().size() < 4) {
                // With fewer than four items and no module in the list, the method returns without
                // notifying; with 3 items and a module at a valid position, the module is removed
                // and the method returns.
                if (operationPosition == -1) {
                    return;
                } else {
                    if (isValidPosition(operationPosition)) {
                        vm.dataList.remove(operationPosition);
                        notifyListChanged(true);
                        return;
                    }
                }
            }

            if (operationPosition == -1) {
                OperationVM operationVM = new OperationVM();
                operationVM.attachBuyAdviceWindow(windowListener);
                operationVM.applyModel(response);
                vm.dataList.add(operationVM);
            } else {
                OperationVM operationVM = (OperationVM) vm.dataList.get(operationPosition);
                operationVM.attachBuyAdviceWindow(windowListener);
                operationVM.applyModel(response);
            }
            notifyListChanged(true);
        }
    }

    /**
     * Sorts in ascending sortOrder, and a null entry compares equal to anything. Collections.sort
     * is stable, so items with equal sortOrder keep the order in which they were appended.
     */
    private void sortDataList() {
        Collections.sort(vm.dataList, (lhs, rhs) -> {
            return lhs != null && rhs != null ? lhs.sortOrder() - rhs.sortOrder() : 0;
        });
    }

    @Override
    public void getCatalogData(boolean needUpdate, boolean isCache, CatalogResponse response) {
        if (vm != null) {
            if (isCache && response == null) {
                updateNetErrorState("buyadvice_cache_catalog", 1);
            } else if (response != null) {
                vm.showReload.set(false);
                if (windowListener != null) {
                    windowListener.showNetError(false);
                }

                int catalogVMPosition = vm.catalogVMPosition();
                if (catalogVMPosition == -1) {
                    CatalogVM catalogVM = new CatalogVM();
                    catalogVM.attachBuyAdviceWindow(windowListener);
                    catalogVM.applyModel(response);
                    vm.dataList.add(catalogVM);
                } else {
                    CatalogVM catalogVM = (CatalogVM) vm.dataList.get(catalogVMPosition);
                    catalogVM.attachBuyAdviceWindow(windowListener);
                    catalogVM.applyModel(response);
                }
                notifyListChanged(true);

                // Both stay null when the catalog list is null or empty, so neither the cache call
                // nor the listener request below runs.
                String currentCatalogId = null;
                String currentCatalogName = null;
                if (response.getCatalogs() != null && !response.getCatalogs().isEmpty()) {
                    currentCatalogId = ((CatalogData) response.getCatalogs().get(0)).getCatalogId();
                    currentCatalogName = ((CatalogData) response.getCatalogs().get(0)).getName();
                }

                if (context != null && !TextUtils.isEmpty(currentCatalogId)) {
                    CacheManager.a(context).a(currentCatalogId);
                }

                if (windowListener != null && !TextUtils.isEmpty(currentCatalogId)) {
                    windowListener.requestFirstCatalogHy(currentCatalogId, currentCatalogName);
                }
            }
        }
    }

    @Override
    public void attachWindowListener(IBuyAdviceWindowListener windowListener) {
        this.windowListener = windowListener;
    }

    @Override
    public synchronized void clearHyLoadingEmptyVM() {
        if (vm != null) {
            Iterator<BaseItemVM> iterator = vm.dataList.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    BaseItemVM baseItemVM = iterator.next();
                    if (baseItemVM != null && baseItemVM instanceof HyVM || baseItemVM instanceof HyLoadingVM) {
                        iterator.remove();
                    }
                }
            }
            notifyListChanged(false);
        }
    }

    @Override
    public synchronized void getCatalogHyCacheVmData(boolean needUpdate, ObservableArrayList<HyVM> hyVMArrayList) {
        if (vm != null) {
            if (hyVMArrayList == null || hyVMArrayList.isEmpty()) {
                showEmptyView("找不到相关商品");
            } else {
                vm.dataList.addAll(hyVMArrayList);
                notifyListChanged(needUpdate);
            }
        }
    }

    @Override
    public void showEmptyView(String hint) {
        if (vm != null) {
            HyLoadingVM hyLoadingVM = new HyLoadingVM();
            hyLoadingVM.tips.set(hint);
            vm.dataList.add(hyLoadingVM);
            notifyListChanged(false);
        }
    }

    @Override
    public void addMoreHyData(ObservableArrayList<HyVM> hyVMArrayList) {
        if (vm != null) {
            vm.dataList.addAll(hyVMArrayList);
            notifyListChanged(false);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (windowListener != null) {
            windowListener.setLoading(isLoading);
        }
    }

    private void updateNetErrorState(String cacheKey, int error_type) {
        // The reload flag becomes true here, because the array has just received an entry; whether
        // the listener shows the net error depends as well on the cache lookups for the top and
        // catalog keys.
        putNetError(error_type, cacheKey);
        vm.showReload.set(hasNetError());

        if (windowListener != null) {
            if ((context != null && TextUtils.isEmpty(CacheManager.a(context).b("buyadvice_cache_top"))) ||
                    TextUtils.isEmpty(CacheManager.a(context).b("buyadvice_cache_catalog"))) {
                windowListener.showNetError(hasNetError());
            }
        }
    }

    private void updateBrand(TopResponse response) {
        // An empty brand string removes the existing brand item; otherwise a new item is created,
        // or the existing one is given the new image url.
        if (vm != null) {
            int brandVMPosition = vm.brandVMPosition();

            if (TextUtils.isEmpty(response.getBrandInfo())) {
                if (brandVMPosition != -1) {
                    vm.dataList.remove(brandVMPosition);
                }
            } else {
                if (brandVMPosition == -1) {
                    BrandInfoVM brandInfoVM = new BrandInfoVM();
                    brandInfoVM.applyModel(response);
                    vm.dataList.add(brandInfoVM);
                } else {
                    if (!TextUtils.isEmpty(response.getBrandInfo())) {
                        ((BrandInfoVM) vm.dataList.get(brandVMPosition)).setImageUrl(response.getBrandInfo());
                    } else {
                        if (isValidPosition(brandVMPosition)) {
                            vm.dataList.remove(brandVMPosition);
                        }
                    }
                }
            }
        }
    }

    private void updatePromotionBanner(TopResponse response) {
        // A missing promotion banner or one with an empty image url removes the existing item;
        // otherwise the item is created, or the existing one is updated through setPromotionUrl.
        if (vm != null) {
            int promotionBrandPosition = vm.promotionBrandPosition();

            if (response.getPromotionBanner() == null || TextUtils.isEmpty(response.getPromotionBanner().getImageUrl())) {
                if (isValidPosition(promotionBrandPosition)) {
                    vm.dataList.remove(promotionBrandPosition);
                }
            } else {
                if (promotionBrandPosition == -1) {
                    PromotionBannerVM promotionBannerVM = new PromotionBannerVM();
                    promotionBannerVM.applyModel(response);
                    vm.dataList.add(promotionBannerVM);
                } else {
                    ((PromotionBannerVM) vm.dataList.get(promotionBrandPosition)).setPromotionUrl(response);
                }
            }

        }
    }
}
