/*
 * Implements the shop-list model. Most methods send a request through ApiInterfaceMethods and
 * treat a BaseResponse whose code is "0" as success. On success an AsyncTask reads or changes the
 * ShopListMemoryDataManager singleton in doInBackground, then passes the result to the caller's
 * listener in onPostExecute. That singleton holds the state the methods share: requestShopListData
 * fills it, and the save, delete, update, have and record paths act on whatever already-have and
 * wanted lists it holds at that moment. text2Bill forwards its response unchanged, and
 * queryCatelogExpenseList reads the local database instead of the network.
 */
package com.selravo.wjz.shoplist.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.budget.entity.SheetTotalExpenseEntity;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.shoplist.contract.ShopListContract;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListNetData;
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import com.selravo.wjz.utils.DateHelper;

import java.util.List;

/**
 * Keeps no fields of its own; every list lookup or change goes through
 * ShopListMemoryDataManager.getInstance(), and every API call passes this object's hashCode() as
 * its last argument.
 */
public class ShopListModelImpl implements ShopListContract.ShopListModel {

    /**
     * Loads one page of the wish list from the server, merges it into the memory manager and
     * builds a ShopListData snapshot of the merged state for the listener.
     */
    @SuppressLint({"CheckResult", "StaticFieldLeak"})
    @Override
    public void requestShopListData(WishListRequest request, final ShopListContract.OnGetShopListDataListener listener) {
        // finish receives a plain Object and casts it to BaseResponse<ShopListNetData> unchecked,
        // so a response of another type fails with ClassCastException inside the callback.
        ApiInterfaceMethods.getWishList(request, new ApiCallback() {
            @Override
            public void finish(Object o) {
                onResponse((BaseResponse<ShopListNetData>) o);
            }

            public void onResponse(BaseResponse<ShopListNetData> response) {
                // A null response or any code other than "0" reports null to the listener right
                // away, without starting a background task.
                if (response == null || !response.getCode().equals("0")) {
                    listener.getShopListData(null);
                    return;
                }
                // A successful response with null data returns without calling the listener at
                // all, so the caller gets no callback in this case.
                if (response.getData() == null) {
                    return;
                }
                new AsyncTask<ShopListNetData, Boolean, ShopListData>() {
                    @Override
                    protected ShopListData doInBackground(ShopListNetData... listNetData) {
                        // The first page replaces the manager's data and any later page is
                        // appended to it; request is captured from the enclosing method, which is
                        // why the inner class can read it.
                        if (request.isFirstPage()) {
                            ShopListMemoryDataManager.getInstance().loadNetData(listNetData[0]);
                        } else {
                            ShopListMemoryDataManager.getInstance().loadMoreData(listNetData[0]);
                        }
                        ShopListData data = new ShopListData();
                        // Records where the request's target id sits in the merged data, read
                        // after loading so the position reflects the new page.
                        data.setUpdatePosition(ShopListMemoryDataManager.getInstance().getItemPosition(request.getTargetId()));
                        data.setPageData(ShopListMemoryDataManager.getInstance().getPageData());
                        data.setShopHeadData(ShopListMemoryDataManager.getInstance().getHeadData());
                        data.setAlreadyHaveVMList(ShopListMemoryDataManager.getInstance().getAlreadyHaveList());
                        data.setWantedVMList(ShopListMemoryDataManager.getInstance().getWantedList());
                        data.setShopListAdditionalInfo(ShopListMemoryDataManager.getInstance().getAdditionalInfo());
                        return data;
                    }

                    @Override
                    protected void onPostExecute(ShopListData data) {
                        // doInBackground always returns a new ShopListData, so this check does not
                        // filter any result it produces.
                        if (data != null) {
                            listener.getShopListData(data);
                        }
                    }
                }.execute(response.getData());
            }
        }, hashCode());
    }

    /**
     * Saves a wish on the server and, on success, adds the returned item to the memory manager's
     * wanted list before giving the listener a view model of it.
     */
    @SuppressLint({"CheckResult"})
    @Override
    public void saveShopList(WishListSaveRequest request, final ShopListContract.OnGetShopListSaveListener saveListener) {
        // A one-element array lets the background thread hand addItem's return value to
        // onPostExecute, since captured locals must be effectively final and cannot be reassigned.
        final int[] result = new int[1];
        ApiInterfaceMethods.saveWish(request, new ApiCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void finish(Object o) {
                onResponse((BaseResponse<ShopListItem>) o);
            }

            @SuppressLint("StaticFieldLeak")
            public void onResponse(BaseResponse<ShopListItem> response) {
                // Failure is reported as (0, null), while a successful response with null data
                // produces no callback.
                if (response == null || !response.getCode().equals("0")) {
                    if (saveListener != null) {
                        saveListener.getShopListSaveData(0, null);
                    }
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                new AsyncTask<ShopListItem, Boolean, ShopListItemVM>() {
                    @Override
                    protected ShopListItemVM doInBackground(ShopListItem... items) {
                        // The returned item always goes into the wanted list, never the
                        // already-have list, and addItem's int result becomes the first argument
                        // passed to the listener.
                        result[0] = ShopListMemoryDataManager.getInstance().addItem(ShopListMemoryDataManager.getInstance().getWantedList(), items[0]);
                        ShopListItemVM itemVM = new ShopListItemVM();
                        itemVM.applyModel(items[0]);
                        return itemVM;
                    }

                    @Override
                    protected void onPostExecute(ShopListItemVM itemVM) {
                        if (saveListener != null && itemVM != null) {
                            saveListener.getShopListSaveData(result[0], itemVM);
                        }
                    }
                }.execute(response.getData());
            }
        }, hashCode());
    }

    /**
     * Deletes a wish on the server, then removes it locally from the list that alreadyHave selects
     * and reports the removed position.
     */
    @Override
    public void deleteShopList(WishListDeleteRequest request, final boolean alreadyHave, final ShopListContract.OnGetShopListDeleteListener listener) {
        ApiInterfaceMethods.deleteWish(request, new ApiCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void finish(Object o) {
                onResponse((BaseResponse) o);
            }

            @SuppressLint("StaticFieldLeak")
            public void onResponse(BaseResponse response) {
                // A server failure reports -2, which keeps it apart from the -1 default used
                // below.
                if (response == null || !response.getCode().equals("0")) {
                    if (listener != null) {
                        listener.onShopListDeleteData(-2);
                    }
                    return;
                }
                // Starts at -1 and is read right after deleteItem returns, so the listener gets -1
                // unless deleteItem hands a position to the callback before then.
                final int[] position = {-1};
                new AsyncTask<Void, Boolean, Integer>() {
                    @Override
                    protected Integer doInBackground(Void... voids) {
                        // alreadyHave true targets the already-have list and false the wanted
                        // list, and request.getId() identifies the item to remove.
                        ShopListMemoryDataManager.getInstance().deleteItem(alreadyHave ? ShopListMemoryDataManager.getInstance().getAlreadyHaveList() : ShopListMemoryDataManager.getInstance().getWantedList(), request.getId(), position1 -> setResult(position, position1));
                        return position[0];
                    }

                    // Writes the reported position into the captured array, because the lambda
                    // cannot assign a local directly.
                    private void setResult(final int[] position, int position1) {
                        position[0] = position1;
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {
                        if (listener != null) {
                            listener.onShopListDeleteData(integer);
                        }
                    }
                }.execute();
            }
        }, hashCode());
    }

    /**
     * Updates an item in memory only, with no network call, choosing the list from the item's
     * alreadyHave flag.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void updateShopList(final ShopListItem item, final ShopListContract.OnUpdateShopListListener listener) {
        new AsyncTask<Void, Boolean, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // A flag of 1 means the already-have list and 0 means the wanted list; any other
                // value returns false without touching either list.
                if (item.getAlreadyHave() == 1) {
                    return ShopListMemoryDataManager.getInstance().updateItem(ShopListMemoryDataManager.getInstance().getAlreadyHaveList(), item);
                } else if (item.getAlreadyHave() == 0) {
                    return ShopListMemoryDataManager.getInstance().updateItem(ShopListMemoryDataManager.getInstance().getWantedList(), item);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (listener == null) {
                    return;
                }
                // The listener gets the same item back when updateItem succeeded and null
                // otherwise.
                listener.onUpdateShopData(aBoolean ? item : null);
            }
        }.execute();

    }

    /**
     * Marks a wish as had on the server, then calls the memory manager's switchItemList with the
     * returned item and reports the position and child position it gives.
     */
    @SuppressLint({"CheckResult"})
    @Override
    public void haveShopList(WishListHaveRequest request, final ShopListContract.OnGetShopListHaveListener haveListener) {
        // Both arrays are filled by the switchItemList callback, and each starts at 0 as an int
        // array default.
        final int[] index = new int[1];
        final int[] subIndex = new int[1];
        ApiInterfaceMethods.checkWishHave(request, new ApiCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void finish(Object o) {
                onResponse((BaseResponse<ShopListItem>) o);
            }

            @SuppressLint("StaticFieldLeak")
            public void onResponse(BaseResponse<ShopListItem> response) {
                // A server failure reports (-1, 0, null), while a successful response with null
                // data produces no callback.
                if (response == null || !response.getCode().equals("0")) {
                    if (haveListener != null) {
                        haveListener.getShopListHaveData(-1, 0, null);
                    }
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                new AsyncTask<ShopListItem, Boolean, ShopListItemVM>() {
                    @Override
                    protected ShopListItemVM doInBackground(ShopListItem... items) {
                        // A false result from switchItemList leads to a null view model, so
                        // onPostExecute calls no listener.
                        boolean result = ShopListMemoryDataManager.getInstance().switchItemList(items[0], (position, childPosition) -> setIndexes(index, subIndex, position, childPosition));
                        if (!result) {
                            return null;
                        }
                        ShopListItemVM itemVM = new ShopListItemVM();
                        itemVM.applyModel(items[0]);
                        return itemVM;
                    }

                    // Stores both indexes in the captured arrays so onPostExecute can read them on
                    // the main thread.
                    private void setIndexes(int[] index, int[] subIndex, int position, int childPosition) {
                        index[0] = position;
                        subIndex[0] = childPosition;
                    }

                    @Override
                    protected void onPostExecute(ShopListItemVM itemVM) {
                        // Because index[0] starts at 0 rather than -1, this check blocks only a -1
                        // passed in by the switchItemList callback, not a callback that was never
                        // made.
                        if (haveListener != null && itemVM != null && index[0] != -1) {
                            haveListener.getShopListHaveData(index[0], subIndex[0], itemVM);
                        }
                    }
                }.execute(response.getData());
            }
        }, hashCode());
    }

    /**
     * Converts text to a bill through the API; unlike the other calls, the result is cast to
     * RespText2Bill and given to the listener with no code check and no background task.
     */
    @SuppressLint({"CheckResult"})
    @Override
    public void text2Bill(ReqText2Bill textBill, final ShopListContract.OnGetText2BillListener text2BillListener) {
        ApiInterfaceMethods.text2Bill(textBill, new ApiCallback() {
            @Override
            public void finish(Object o) {
                onResponse((RespText2Bill) o);
            }

            public void onResponse(RespText2Bill respText2Bill) {
                if (text2BillListener != null) {
                    text2BillListener.getText2Bill(respText2Bill);
                }
            }
        }, hashCode());
    }

    /**
     * Records a wish through the API and returns the server's item only if the memory manager
     * already holds it in the already-have list.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void recordShopList(WishRecordRequest request, ShopListContract.OnGetRecordShopListListener recordListener) {
        ApiInterfaceMethods.recordWish(request, new ApiCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void finish(Object o) {
                onResponse((BaseResponse<ShopListItem>) o);
            }

            @SuppressLint("StaticFieldLeak")
            public void onResponse(BaseResponse<ShopListItem> response) {
                // A null response or any code other than "0" reports null, while a successful
                // response with null data produces no callback.
                if (response == null || !response.getCode().equals("0")) {
                    if (recordListener != null) {
                        recordListener.onGetRecordData(null);
                    }
                    return;
                }
                if (response.getData() == null) {
                    return;
                }
                new AsyncTask<Void, Boolean, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        // Checks the returned item against the already-have list on a background
                        // thread.
                        return ShopListMemoryDataManager.getInstance().containsAlreadyHave(response.getData());
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if (recordListener != null && response.getData() != null) {
                            // A false containsAlreadyHave result also reaches the listener as
                            // null, so a null here can mean either a failed request or an item
                            // that is not in the list.
                            recordListener.onGetRecordData(aBoolean ? response.getData() : null);
                        }
                    }
                }.execute();
            }
        }, hashCode());
    }

    /**
     * Loads budget and expense data from the local database on a background thread and returns it
     * to the listener, with no network call.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryCatelogExpenseList(final long sheetId, final long childSheetId, final long uid, final String budget_time, final ShopListContract.OnCatelogExpenseGetListener listener) {
        new AsyncTask<Void, Boolean, UserCatelogExpenseList>() {
            @Override
            protected UserCatelogExpenseList doInBackground(Void... voids) {
                return loadCatelogExpenseList(sheetId, childSheetId, uid, budget_time, listener);
            }

            @Override
            protected void onPostExecute(UserCatelogExpenseList userCatelogExpenseList) {
                if (listener != null) {
                    listener.onCatelogExpenseGet(userCatelogExpenseList);
                }
            }
        }.execute();
    }

    /**
     * 从本地数据库加载账本在指定月份(yyyyMM)的预算及支出
     */
    private UserCatelogExpenseList loadCatelogExpenseList(long sheetId, long childSheetId, long uid, String budget_time, ShopListContract.OnCatelogExpenseGetListener listener) {
        // budget_time is parsed with the "yyyyMM" pattern into the start and end of that month,
        // and both database queries use this same range together with budget_time.
        long startTime = DateHelper.getCurrentMonthStart(budget_time, "yyyyMM");
        long endTime = DateHelper.getCurrentMonthEnd(budget_time, "yyyyMM");
        SheetTotalExpenseEntity entity = UserBillService.getInstance().getSheetExpense(sheetId, childSheetId, uid, startTime, endTime, budget_time);
        List<UserBudgetBase> budgetList = UserBillService.getInstance().listBudgetBases(sheetId, childSheetId, uid, startTime, endTime, budget_time);
        // The sheet ids, budget_time and budget list are always set, even when the expense query
        // finds nothing.
        UserCatelogExpenseList catelogExpenseLists = new UserCatelogExpenseList();
        catelogExpenseLists.setBudget_time(budget_time);
        catelogExpenseLists.setBudgetList(budgetList);
        catelogExpenseLists.setUser_sheet_child_id(childSheetId);
        catelogExpenseLists.setUser_sheet_id(sheetId);
        // With no SheetTotalExpenseEntity, the total budget and total expense are left unset and
        // the result goes back with only the fields above.
        if (entity != null) {
            catelogExpenseLists.setSheet_total_budget(entity.getAmount());
            catelogExpenseLists.setSheet_total_expense(entity.getTotal_cash());
        }
        return catelogExpenseLists;
    }

}
