/*
 * Declares the wish list's model, presenter and view roles and the one-method listeners that carry
 * results back. Each of the eight model methods takes its own listener type, and the presenter has
 * one request method matching each model call. The view side has result methods whose arguments
 * follow the listeners' (a position with a row VM, a bare ShopListItem and so on). It also has
 * attach methods for its presenter, its row VMs and a window listener.
 */
package com.selravo.wjz.shoplist.contract;

import com.selravo.wjz.api.model.ReqText2Bill;
import com.selravo.wjz.api.model.RespText2Bill;
import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.shoplist.data.ShopHeadData;
import com.selravo.wjz.shoplist.data.ShopListAdditionalInfo;
import com.selravo.wjz.shoplist.data.ShopListData;
import com.selravo.wjz.shoplist.data.ShopListItemVM;
import com.selravo.wjz.shoplist.data.request.WishListDeleteRequest;
import com.selravo.wjz.shoplist.data.request.WishListHaveRequest;
import com.selravo.wjz.shoplist.data.request.WishListRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.request.WishRecordRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.iface.IShopListWindowListener;
import com.selravo.wjz.shoplist.vm.ShopListVM;

import java.util.List;

/**
 * MVP contract of the wish list: server requests, the month budget and the list window.
 */
public interface ShopListContract {

    interface OnCatelogExpenseGetListener {
        void onCatelogExpenseGet(UserCatelogExpenseList expenseList);
    }

    interface OnGetShopListDataListener {
        void getShopListData(ShopListData data);
    }

    interface OnGetShopListSaveListener {
        void getShopListSaveData(int position, ShopListItemVM data);
    }

    interface OnGetShopListDeleteListener {
        void onShopListDeleteData(int position);
    }

    interface OnUpdateShopListListener {
        void onUpdateShopData(ShopListItem item);
    }

    interface OnGetShopListHaveListener {
        /**
         * Gives a status int with the position and row VM; the view's getShopHaveStatus instead
         * takes two positions, one for each list.
         */
        void getShopListHaveData(int position, int status, ShopListItemVM data);
    }

    interface OnGetText2BillListener {
        void getText2Bill(RespText2Bill data);
    }

    interface OnGetRecordShopListListener {
        void onGetRecordData(ShopListItem item);
    }

    interface ShopListModel {
        void requestShopListData(WishListRequest request, OnGetShopListDataListener listener);

        void saveShopList(WishListSaveRequest request, OnGetShopListSaveListener saveListener);

        /**
         * Which list the entry sits in is passed beside the request as alreadyHave, while the
         * listener returns only a position; the view's getShopDeleteData takes such a flag and a
         * position together.
         */
        void deleteShopList(WishListDeleteRequest request, boolean alreadyHave, OnGetShopListDeleteListener listener);

        void updateShopList(ShopListItem item, OnUpdateShopListListener listener);

        void haveShopList(WishListHaveRequest request, OnGetShopListHaveListener haveListener);

        void text2Bill(ReqText2Bill textBill, OnGetText2BillListener text2BillListener);

        void recordShopList(WishRecordRequest request, OnGetRecordShopListListener recordListener);

        /**
         * Budget figures are asked by sheet, child sheet and user id, with the month given as a
         * string; the presenter's getCatelogExpenseList instead takes one BudgetQueryParams.
         */
        void queryCatelogExpenseList(long sheetId, long childSheetId, long uid, String budgetTime, OnCatelogExpenseGetListener listener);
    }

    interface ShopListPresenter {
        void getCatelogExpenseList(BudgetQueryParams budgetQueryParams);

        void requestShopListData(WishListRequest request);

        void requestSaveShopList(WishListSaveRequest wishListSaveRequest);

        void requestHaveShopList(WishListHaveRequest wishListHaveRequest);

        void requestText2Bill(ReqText2Bill text2Bill);

        void requestRecordShopList(WishRecordRequest wishRecordRequest);

        void requestDeleteShopList(WishListDeleteRequest wishListDeleteRequest, boolean isHave);

        /**
         * Unlike the other presenter methods, this one takes a ShopListItem directly rather than a
         * request object, as the model's updateShopList does.
         */
        void updateShopList(ShopListItem wishListItem);
    }

    interface ShopListView {
        void notifyCatelogExpenseGet(UserCatelogExpenseList userCatelogExpenseList);

        void getShopHeadData(ShopHeadData headData);

        void notifyDataChanged();

        /**
         * Delivers one page: a hasMore flag, bought and wanted rows as two separate lists, and a
         * position and additionalInfo riding along.
         */
        void getList(boolean hasMore, List<ShopListItemVM> alreadyHaveVMList, List<ShopListItemVM> wantBuyVMList, int position, ShopListAdditionalInfo additionalInfo);

        void attatchVM(ShopListVM vm);

        void detachVM(ShopListVM vm);

        void attachShopListListener(IShopListWindowListener listener);

        void getShopSaveData(int firstUnchecked, ShopListItemVM vmData);

        void getShopHaveStatus(int wantedPosition, int alreadyHavePosition, ShopListItemVM vmData);

        void getShopDeleteData(boolean isAlreadyHaveList, int position);

        void getShopRecordData(ShopListItem shopListItem);

        void updateShopData(ShopListItem shopListItem);

        ShopListPresenter getPresenter();

        void attachPresenter(ShopListPresenter presenter);

        void getText2Bill(RespText2Bill respText2Bill);

        void setHasExpandAlreadyBuyRecycler(boolean hasExpandAlreadyBuyRecycler);

        /**
         * Takes whether the failed request was for the first page, which
         * WishListRequest.isFirstPage reports when lastIndex is 0 or less.
         */
        void handleRequestShopListNetError(boolean isFirstPage, boolean failed);
    }
}
