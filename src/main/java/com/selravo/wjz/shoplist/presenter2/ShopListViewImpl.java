/*
 * Drives the shopping-list screen from presenter callbacks. Each callback updates the attached
 * ShopListVM: the wanted list (items), the bought list (footItems), the head data or the tips. It
 * then rebuilds budgetItems, the single flat list the window shows, and tells the
 * IShopListWindowListener to refresh on the main thread. Both items and footItems keep a header
 * view model at index 0, so presenter positions are shifted by one, and a size of one means the
 * section has no products. Most edits end by asking the presenter to reload the catalogue expense
 * list, and notifyCatelogExpenseGet turns that data into the budget header in a background task.
 */
package com.selravo.wjz.shoplist.presenter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.shoplist.contract.ShopListContract;
import com.selravo.wjz.shoplist.data.ItemVM;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListAdditionalInfo;
import com.selravo.wjz.shoplist.data.ShopListBudgetHeadVM;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListDecorationVM;
import com.selravo.wjz.shoplist.data.ShopListHeadData;
import com.selravo.wjz.shoplist.data.ShopListHeadItem;
import com.selravo.wjz.shoplist.data.ShopListItemFootVM;
import com.selravo.wjz.shoplist.data.ShopListItemHeadVM;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.ShopListTipsItem;
import com.selravo.wjz.shoplist.data.ShopListTipsVM;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import com.selravo.wjz.shoplist.helper.comparator.BoughtTimeVmComparator;
import com.selravo.wjz.shoplist.helper.comparator.MustHaveVmComparator;
import com.selravo.wjz.shoplist.iface.IShopListWindowListener;
import com.selravo.wjz.shoplist.vm.ShopListVM;
import com.selravo.wjz.utils.NumberUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ShopListViewImpl implements ShopListContract.ShopListView {
    public static final String TAG = "b";

    private ShopListVM viewModel;
    private Context context;
    private ShopListContract.ShopListPresenter presenter;
    private Handler mainHandler;
    private IShopListWindowListener listener;
    /**
     * When true, refreshViewModel clears the loading flag so the bought section is shown instead
     * of a footer. Within this class it is only ever set to true: when the wanted list is empty,
     * or when an item moves to the bought list.
     */
    private boolean expandAlreadyBuyRecycler = false;

    public ShopListViewImpl(Context context) {
        // Bound to the main looper so that refresh, scroll and network-error callbacks reach the
        // listener on the UI thread, whatever thread the presenter calls from.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void notifyCatelogExpenseGet(final UserCatelogExpenseList userCatelogExpenseList) {
        // Without expense data the header keeps its previous content; only the loading indicator
        // is stopped.
        if (userCatelogExpenseList == null) {
            stopLoading();
            return;
        }

        new AsyncTask<Void, Void, ShopListHeadData>() {
            @Override
            protected ShopListHeadData doInBackground(Void... params) {
                double totalBudget = userCatelogExpenseList.getSheet_total_budget();
                double totalExpense = userCatelogExpenseList.getSheet_total_expense();
                // A total budget of exactly zero is treated as no budget set.
                boolean hasBudget = totalBudget != 0.0d;

                double remanentBudget = totalBudget - totalExpense;
                boolean isOverBudget = remanentBudget < 0.0d;

                // The wanted counts and prices come from the memory manager's head data. Returning
                // null here makes onPostExecute skip the update.
                if(ShopListMemoryDataManager.getInstance().getHeadData() == null) {
                    return null;
                }

                //待购商品判断
                int wantedSize = ShopListMemoryDataManager.getInstance().getHeadData().getWantBuyCount();
                int mustHaveSize = ShopListMemoryDataManager.getInstance().getHeadData().getMustHaveCount();
                boolean hasWantedList = wantedSize != 0 ? true : false;
                boolean hasMustHaveList = mustHaveSize != 0 ? true : false;
                // The stored totals are divided by 100 before they are compared with the budget
                // figures.
                double wantedPrice = ShopListMemoryDataManager.getInstance().getHeadData().getTotalPrice() / 100.0d;
                double mustHaveWantedPrice = ShopListMemoryDataManager.getInstance().getHeadData().getMustHaveTotalPrice() / 100.0d;
                // Example: budget 500, expense 300, stored total 25000. Then remanentBudget is
                // 200, wantedPrice is 250 and isBudgetEnough is false, so with must-have items
                // present the header shows the must-have count and price.
                boolean isBudgetEnough = (remanentBudget - wantedPrice) >= 0.0d ? true : false;

                String wantNumberStr = "";
                // The must-have count is shown only when both counts are non-zero, a budget is
                // set, and the budget cannot cover everything or is already overspent. Every other
                // case with wanted items shows the total wanted count.
                if (hasWantedList) {
                    if (hasMustHaveList) {
                        if (isBudgetEnough && !isOverBudget) {
                            wantNumberStr = wantedSize + " 件\n待购商品";
                        } else if (hasBudget) {
                            wantNumberStr = mustHaveSize + " 件\n必买";
                        } else {
                            wantNumberStr = wantedSize + " 件\n待购商品";
                        }
                    } else {
                        wantNumberStr = wantedSize + " 件\n待购商品";
                    }
                } else {
                    wantNumberStr = "最近没有要买的商品";
                }
                String tips;

                // The absolute value is used so that one string serves both the remaining and the
                // overspent wording. For example, a remainder of -12.5 gives "12.5", and the
                // overspend message supplies the sign.
                String budgetRange = NumberUtils.trimTrailingZeros(String.valueOf(NumberUtils.roundDouble(Math.abs(remanentBudget), 2)));
                // The tips line depends on three facts: whether a budget is set, whether anything
                // is wanted, and whether the budget is already overspent or too small for the
                // wanted total.
                if (hasBudget) {
                    if (hasWantedList) {
                        if (!isOverBudget) {
                            if (isBudgetEnough) {
                                tips = "本月预算剩余" + budgetRange + "， 请合理购买哦";
                            } else {
                                tips = "本月预算剩余" + budgetRange + "， 不够买下全部" + wantedSize + "件";
                            }
                        } else {
                            tips = "本月预算超支" + budgetRange + "， 下个月再买吧";
                        }
                    } else {
                        if (!isOverBudget) {
                            tips = "本月预算剩余" + budgetRange + "， 快去添加要买的商品吧";
                        } else {
                            tips = "本月预算超支" + budgetRange + "， 下个月再买吧";
                        }
                    }
                } else {
                    if (hasWantedList) {
                        tips = "快去 设置预算， 合理安排消费吧";
                    } else {
                        tips = "快加入想要的商品吧";
                    }
                }

                String aimCostStr;
                // The same condition as the must-have branch of wantNumberStr, so the count and
                // the estimated cost in the header describe the same set of items.
                if (hasWantedList && hasMustHaveList && (!isBudgetEnough || isOverBudget) && hasBudget) {
                    aimCostStr = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(mustHaveWantedPrice)) + "\n预计花费";
                } else {
                    aimCostStr = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(wantedPrice)) + "\n预计花费";
                }

                ShopListHeadData headData = new ShopListHeadData();
                headData.setAimCost(aimCostStr);
                headData.setTips(tips);
                headData.setWantBuy(wantNumberStr);
                headData.setHasWantBuy(hasWantedList);

                return headData;
            }

            @Override
            protected void onPostExecute(ShopListHeadData shopListHeadData) {
                // The result is dropped when head data was missing or no view model is attached
                // any more.
                if (shopListHeadData != null && viewModel != null) {
                    viewModel.headData.set(shopListHeadData);
                    notifyDataChanged();
                }
            }
        }.execute();
    }

    @Override
    public void getShopHeadData(ShopHeadData headData) {
        if (viewModel == null) {
            return;
        }

        // In sample mode the head is built locally and no expense request is sent; otherwise the
        // header waits for the expense list.
        viewModel.empty.set(ShopListMemoryDataManager.getInstance().isNeedSamples());
        if (ShopListMemoryDataManager.getInstance().isNeedSamples()) {
            viewModel.headData.set(ShopListMemoryDataManager.getInstance().createHeadData());
            notifyDataChanged();
        } else {
            loadCatelogExpenseList();
        }
    }

    /**
     * Defers the scroll to the main thread so the list is rebuilt before the listener scrolls.
     */
    private void postScrollTo(final int scroll) {
        if (viewModel == null) {
            return;
        }

        mainHandler.post(() -> {
            scrollTo(scroll);
        });
    }

    private void scrollTo(int scroll) {
        // Rebuilding first means the scroll position refers to the new budgetItems order.
        refreshViewModel();
        if (null != listener) {
            listener.scrollToPosition(scroll);
        }
    }

    /**
     * Like notifyDataChanged, but it ends with the listener's save-specific refresh callback.
     */
    private void postNotifyDataChangedWhenSave() {
        if (viewModel == null) {
            return;
        }
        mainHandler.post(() -> notifyDataChangedWhenSave());
    }

    private void notifyDataChangedWhenSave() {
        refreshViewModel();
        if (null != listener) {
            listener.notifyDataChanedWhenSave();
        }
    }

    /**
     * Brings the empty and loading flags up to date and regenerates budgetItems from items and
     * footItems. Every refresh path calls it before notifying the listener.
     */
    private void refreshViewModel() {
        if (null == viewModel) {
            return;
        }

        if (ShopListMemoryDataManager.getInstance().isNeedSamples()) {
            viewModel.empty.set(true);
        } else {
            viewModel.empty.set(false);
        }


        // Once the bought section is expanded, loading is cleared so rebuildDisplayList shows the
        // bought items rather than the footer placeholder.
        if (null != viewModel && expandAlreadyBuyRecycler) {
            viewModel.loading.set(false);
        }

        rebuildDisplayList();
    }

    @Override
    public void notifyDataChanged() {
        if (null == viewModel) {
            return;
        }
        mainHandler.post(() -> notifyListenerDataChanged());
    }

    private void notifyListenerDataChanged() {
        refreshViewModel();
        if (null != listener) {
            listener.notifyDataChanged();
        }
    }

    /**
     * Puts a header at index 0 of both lists, which is why other methods add one to presenter
     * positions. In sample mode the wanted header hides its subtitle and arrow, and the arrow also
     * needs a non-empty subtitle.
     */
    private void addHeadItems(ShopListAdditionalInfo additionalInfo) {
        ShopListItemHeadVM wantHeaderVm = new ShopListItemHeadVM();
        ShopListHeadItem wantHeader = new ShopListHeadItem();
        wantHeader.setTitle("最近要买");

        if (null != additionalInfo) {
            wantHeader.setSubTitle(additionalInfo.getSubTitle());
            wantHeader.setSubTitleUrl(additionalInfo.getSubTitleUrl());
            wantHeader.setSubTitleVisible(!ShopListMemoryDataManager.getInstance().isNeedSamples());
            wantHeader.setArrowVisible(!ShopListMemoryDataManager.getInstance().isNeedSamples() && (null != additionalInfo.getSubTitle() && !additionalInfo.getSubTitle().isEmpty()));
        } else {
            wantHeader.setSubTitleVisible(false);
            wantHeader.setArrowVisible(false);
        }
        wantHeaderVm.applyModel(wantHeader);
        viewModel.items.add(wantHeaderVm);

        ShopListItemHeadVM alreadyBuyHeaderVm = new ShopListItemHeadVM();
        ShopListHeadItem alreadyBuyHeader = new ShopListHeadItem();
        alreadyBuyHeader.setTitle("已买");
        alreadyBuyHeader.setSubTitleVisible(false);
        alreadyBuyHeader.setArrowVisible(false);
        alreadyBuyHeaderVm.applyModel(alreadyBuyHeader);
        viewModel.footItems.add(alreadyBuyHeaderVm);
    }

    @Override
    public void getList(boolean hasMore, List<ShopListItemVM> alreadyHaveVMList, List<ShopListItemVM> wantBuyVMList, int position, ShopListAdditionalInfo additionalInfo) {
        if (null != viewModel) {
            //加入新人提示
            if (null != additionalInfo && null != additionalInfo.getTips() && !additionalInfo.getTips().isEmpty()) {
                //事件埋点,新人提示展示
                SkyLineManager.getInstance().put("wjz_target_url", (Object) additionalInfo.getTipsUrl()).sendEvent("wjz_planlist_newertips_show");

                ShopListTipsItem tipsItem = new ShopListTipsItem();
                tipsItem.setShowTips(true);
                tipsItem.setTips(additionalInfo.getTips());
                tipsItem.setTipsUrl(additionalInfo.getTipsUrl());
                this.viewModel.tipsItem.set(tipsItem);
            }

            // Clearing the lists and adding the headers first places the presenter's lists at
            // index 1 onwards.
            viewModel.items.clear();
            viewModel.footItems.clear();
            addHeadItems(additionalInfo);
            viewModel.items.addAll(wantBuyVMList);
            viewModel.footItems.addAll(alreadyHaveVMList);

            // A wanted list holding only its header expands the bought section. Otherwise loading
            // turns on only when the bought list has products, so they stay behind the footer
            // until expanded.
            if (viewModel.items.size() <= 1) {
                setHasExpandAlreadyBuyRecycler(true);
            } else {
                viewModel.loading.set(viewModel.footItems.size() <= 1 ? false : true);
            }
        }

        // Both branches rebuild and refresh on the main thread. A non-zero position, including -1,
        // also asks the listener to scroll there.
        if (0 != position) {
            postScrollTo(position);
        } else {
            notifyDataChanged();
        }

        if (null != listener) {
            // With no more pages the listener is told the list has ended; otherwise only the
            // loading indicator stops.
            if (!hasMore) {
                listener.setEnd();
            } else {
                listener.stopLoading();
            }
        }
    }

    @Override
    public void attatchVM(ShopListVM vm) {
        this.viewModel = vm;
    }

    @Override
    public void detachVM(ShopListVM vm) {
        if (null != viewModel) {
            viewModel.items.clear();
            viewModel.footItems.clear();
            viewModel.budgetItems.clear();
        }
    }

    @Override
    public void attachShopListListener(IShopListWindowListener listener) {
        this.listener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getShopSaveData(final int firstUnchecked, final ShopListItemVM vmData) {
        // A null item means the save failed, so the user gets a network toast and nothing is
        // inserted.
        if (null == vmData) {
            stopLoading();
            showToast("网络不给力");
            return;
        }
        // A one-element array, so the anonymous task can advance the start position.
        final int[] begin = {firstUnchecked};
        if (null != viewModel) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    //移除样板数据
                    removeSampleItems();

                    //关闭Tips
                    if (null != viewModel.tipsItem && null != viewModel.tipsItem.get()) {
                        viewModel.tipsItem.get().setShowTips(false);
                    }

                    // This rebuild happens before the insertion. The new item reaches budgetItems
                    // through the refresh posted two lines below.
                    refreshViewModel();
                    // Adding one skips the header. For example, firstUnchecked 0 inserts the saved
                    // item at index 1, directly under the wanted header.
                    begin[0] += 1;
                    viewModel.items.add(begin[0], vmData);

                    postNotifyDataChangedWhenSave();
                    loadCatelogExpenseList();
                    if (null != listener) {
                        listener.clearInput();
                    }
                    stopLoading();
                }
            }.execute();
        }
    }

    /*
    添加成功后去掉说明列表
     */
    private void removeSampleItems() {
        // Only the wanted list is scanned. Removing through the iterator avoids a concurrent
        // modification error while looping.
        Iterator it = viewModel.items.iterator();

        while (null != it && it.hasNext()) {
            ItemVM item = (ItemVM) it.next();
            if (item instanceof ShopListItemVM) {
                if (((ShopListItemVM) item).isSample.get()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 请求分类支出列表
     */
    private synchronized void loadCatelogExpenseList() {
        if (null != getPresenter()) {
            getPresenter().getCatelogExpenseList(ShopListMemoryDataManager.getInstance().getQueryParams());
        }
    }

    @Override
    public void getShopHaveStatus(int wantedPosition, int alreadyHavePosition, ShopListItemVM vmData) {
        if (null == vmData || null == vmData.alreadyHave) {
            stopLoading();
            showToast("网络不给力");
            return;
        }
        // The alreadyHave value picks the direction: 1 moves the item into the bought list, 0
        // moves it back to the wanted list.
        int firstUnchecked = vmData.alreadyHave.get();
        if (null == viewModel) {
            return;
        }

        // An empty list means getList has not yet added the headers, so the position arithmetic
        // below would not hold.
        if (viewModel.footItems.size() == 0 || viewModel.items.size() == 0) {
            return;
        }

        // Both positions shift past the header. A presenter position of -1 becomes 0, which skips
        // the removal.
        wantedPosition = wantedPosition + 1;
        alreadyHavePosition = alreadyHavePosition + 1;
        if (firstUnchecked == 1) {
            // Example: wantedPosition 2 and alreadyHavePosition 0 insert the item at footItems
            // index 1 and remove items index 3.
            viewModel.footItems.add(alreadyHavePosition, vmData);
            if (wantedPosition != 0) {
                viewModel.items.remove(wantedPosition);
            }
            // The item just bought must be visible, so the bought section is expanded.
            setHasExpandAlreadyBuyRecycler(true);
        } else if (firstUnchecked == 0) {
            viewModel.items.add(alreadyHavePosition, vmData);
            if (wantedPosition != 0) {
                viewModel.footItems.remove(wantedPosition);
            }
        }

        //刷新载面
        notifyDataChanged();

        //重新加载预算计划
        loadCatelogExpenseList();

        //加载数据成功 or 失败
        stopLoading();

    }

    @Override
    public void getShopDeleteData(boolean isAlreadyHaveList, int position) {
        // -2 marks a failed request and shows a network toast; -1 stops loading silently with no
        // list change.
        if (position == -2) {
            stopLoading();
            showToast("网络不给力");
            return;
        }

        if (position == -1) {
            stopLoading();
            return;
        }

        //数据中添加头部表示,造成position偏移
        position += 1;
        if (null == viewModel) {
            return;
        }

        if (isAlreadyHaveList) {
            viewModel.footItems.remove(position);
        } else {
            viewModel.items.remove(position);
        }

        // When nothing real is left, the memory lists are refilled with sample items and replayed
        // through getList. Its position of -1 is non-zero, so the replay goes through
        // postScrollTo.
        if (ShopListMemoryDataManager.getInstance().isEmpty()) {
            //显示空的数据
            viewModel.headData.set(ShopListMemoryDataManager.getInstance().createHeadData());
            notifyDataChanged();

            //删除全部数据添加Sample
            ShopListMemoryDataManager.getInstance().getAlreadyHaveList().clear();
            ShopListMemoryDataManager.getInstance().getWantedList().clear();
            ShopListMemoryDataManager.getInstance().addSampleItems();

            ShopListData shopListData = new ShopListData();
            shopListData.setAlreadyHaveVMList(ShopListMemoryDataManager.getInstance().getAlreadyHaveList());
            shopListData.setWantedVMList(ShopListMemoryDataManager.getInstance().getWantedList());
            shopListData.setShopListAdditionalInfo(ShopListMemoryDataManager.getInstance().getAdditionalInfo());

            getList(true, shopListData.getAlreadyHaveVMList(), shopListData.getWantedVMList(), -1, shopListData.getShopListAdditionalInfo());

            stopLoading();
        } else {
            // The wanted section has only its header left, so the bought section is expanded.
            if (viewModel.items.size() <= 1) {
                setHasExpandAlreadyBuyRecycler(true);
            }

            //刷新载面
            notifyDataChanged();

            //重新加载预算计划
            loadCatelogExpenseList();

            //加载数据成功 or 失败
            stopLoading();
        }
    }

    /**
     * Fixed order: budget head first. Then a decoration and the wanted items if any products
     * exist, then a decoration and the bought items if any exist and loading is off. The footer
     * placeholder follows while loading, and the tips entry always comes last.
     */
    private void rebuildDisplayList() {
        viewModel.budgetItems.clear();
        //头部
        ShopListBudgetHeadVM headVM = new ShopListBudgetHeadVM(context);
        headVM.setSetBudgetClickListener(this::onSetBudgetClick);
        headVM.applyModel(viewModel.headData.get());
        viewModel.budgetItems.add(headVM);
        //数据待买商品
        if (viewModel.items.size() > 1) {
            viewModel.budgetItems.add(new ShopListDecorationVM());
            viewModel.budgetItems.addAll(viewModel.items);
        }
        //已买商品
        if (viewModel.footItems.size() > 1) {
            // While loading, bought products are left out and the footer view model stands in for
            // them.
            if (!viewModel.loading.get()) {
                viewModel.budgetItems.add(new ShopListDecorationVM());
                viewModel.budgetItems.addAll(viewModel.footItems);
            }
        }
        if (viewModel.loading.get()) {
            ShopListItemFootVM footVM = new ShopListItemFootVM();
            viewModel.budgetItems.add(footVM);
        }
        //TIPs
        ShopListTipsVM tipsVM = new ShopListTipsVM();
        tipsVM.applyModel(viewModel.tipsItem.get());
        viewModel.budgetItems.add(tipsVM);
    }

    /**
     * Bound as the budget head's set-budget click callback in rebuildDisplayList.
     */
    private void onSetBudgetClick() {
        listener.onSetBudgetClick();
    }

    public void showToast(String msg) {
        if (null != listener) {
            listener.showToast(msg);
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getShopRecordData(final ShopListItem shopListItem) {
        if (null == shopListItem) {
            stopLoading();
            showToast("网络不给力");
            return;
        }
        if (null == viewModel) {
            return;
        }

        // footItems is passed as the task parameter, so the update and sort run off the main
        // thread while holding this object's monitor.
        new AsyncTask<List<ItemVM>, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(List<ItemVM>... params) {
                return updateItemAndSort(params[0], shopListItem);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    notifyDataChanged();
                    loadCatelogExpenseList();
                }
                stopLoading();
            }
        }.execute(viewModel.footItems);

    }

    /**
     * Applies the new model to every view model whose id matches, then re-sorts the whole list. It
     * returns false only when the list is null.
     */
    private boolean updateItemAndSort(List<ItemVM> alreadyHave, ShopListItem shopListItem) {
        synchronized (this) {
            if (null == alreadyHave) {
                return false;
            }

            Iterator it = alreadyHave.iterator();
            while (null != it && it.hasNext()) {
                ItemVM itemVM = (ItemVM) it.next();
                if (null != itemVM && itemVM instanceof ShopListItemVM && ((ShopListItemVM) itemVM).getId() == shopListItem.getId()) {
                    ((ShopListItemVM) itemVM).applyModel(shopListItem);
                }
            }

            // A bought item is ordered with BoughtTimeVmComparator; any other alreadyHave value
            // uses MustHaveVmComparator.
            if (shopListItem.getAlreadyHave() == 1) {
                Collections.sort(alreadyHave, new BoughtTimeVmComparator());
            } else {
                Collections.sort(alreadyHave, new MustHaveVmComparator());
            }
        }

        return true;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void updateShopData(final ShopListItem shopListItem) {
        if (null == shopListItem) {
            stopLoading();
            return;
        }
        if (null == viewModel) {
            return;
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The item's alreadyHave value picks the list: 1 means footItems, 0 means items.
                // Any other value returns false, so no refresh happens but loading still stops.
                if (shopListItem.getAlreadyHave() == 1) {
                    return updateItemAndSort(viewModel.footItems, shopListItem);
                } else if (shopListItem.getAlreadyHave() == 0) {
                    return updateItemAndSort(viewModel.items, shopListItem);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (aBoolean) {
                    notifyDataChanged();
                    loadCatelogExpenseList();
                }
                stopLoading();
            }
        }.execute();
    }

    @Override
    public ShopListContract.ShopListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void attachPresenter(ShopListContract.ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getText2Bill(RespText2Bill respText2Bill) {
        // The loading indicator stops even when the listener or the response is missing.
        stopLoading();
        if (null == listener || null == respText2Bill) {
            return;
        }

        // Only status "0000" hands the response to toHandAccountActivity; any other status shows
        // the response message as a toast.
        if ("0000".equals(respText2Bill.getStatus())) {
            listener.toHandAccountActivity(respText2Bill);
        } else {
            listener.showToast(respText2Bill.getMessage());
        }
    }

    private void stopLoading() {
        if (null != listener) {
            listener.stopLoading();
        }
    }

    @Override
    public void setHasExpandAlreadyBuyRecycler(boolean hasExpandAlreadyBuyRecycler) {
        this.expandAlreadyBuyRecycler = hasExpandAlreadyBuyRecycler;
    }

    @Override
    public void handleRequestShopListNetError(boolean isTimeout, boolean isUrl) {
        // Posted to the main thread so the listener shows the error on the UI thread.
        mainHandler.post(() -> showNetError(isTimeout, isUrl));
    }

    private void showNetError(boolean isTimeout, boolean isUrl) {
        if (null != listener) {
            listener.netError(isTimeout, isUrl);
        }
    }
}
