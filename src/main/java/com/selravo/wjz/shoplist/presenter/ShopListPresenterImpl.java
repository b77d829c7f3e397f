/*
 * Presenter for the main shopping-list screen. Each request method hands its call to the model
 * with a lambda, and the lambda routes the result to a private on... method that forwards it to
 * the matching view method. Request methods other than getCatelogExpenseList do nothing when the
 * model is null. The constructor registers this presenter with the view, so the view must be
 * non-null at construction.
 */
package com.selravo.wjz.shoplist.presenter;

import com.selravo.wjz.budget.entity.UserCatelogExpenseList;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.db.service.UserSheetShareService;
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
import com.selravo.wjz.shoplist.helper.ShopListMemoryDataManager;
import com.selravo.wjz.utils.AppUtil;

public class ShopListPresenterImpl implements ShopListContract.ShopListPresenter {
    private ShopListContract.ShopListModel model;
    private ShopListContract.ShopListView view;

    public ShopListPresenterImpl(ShopListContract.ShopListModel model, ShopListContract.ShopListView view) {
        this.model = model;
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void getCatelogExpenseList(BudgetQueryParams budgetQueryParams) {
        // Null params mean there is nothing to query and no callback fires.
        if (budgetQueryParams == null) {
            return;
        }
        // When the memory data manager reports isNeedSamples, no expense query runs and the view
        // is not notified.
        if (ShopListMemoryDataManager.getInstance().isNeedSamples()) {
            return;
        }

        // Works on a local uid copy; the params object itself is not changed.
        long uid = budgetQueryParams.uid;

        //判断账本类型并修改UID
        if (!AppUtil.isCurrentUserSheet()) {
            // For a sheet that is not the current user's own, the expenses are looked up under the
            // sheet owner's uid from UserSheetShareService.
            uid = UserSheetShareService.getInstance().getOwnUid(budgetQueryParams.user_sheet_id);
        }
        model.queryCatelogExpenseList(budgetQueryParams.user_sheet_id,
                budgetQueryParams.user_sheet_child_id,
                uid, budgetQueryParams.budget_time,
                userCatelogExpenseList -> onCatelogExpenseGet(userCatelogExpenseList));
    }

    @Override
    public void requestShopListData(WishListRequest request) {
        if (model != null) {
            // The request is captured so the callback can tell the view whether the result belongs
            // to the first page.
            model.requestShopListData(request, shopListData -> onShopListDataGet(request, shopListData));
        }
    }

    @Override
    public void requestSaveShopList(WishListSaveRequest wishListSaveRequest) {
        if (model != null) {
            // The model callback supplies the list position together with the saved item view
            // model, so the view can update that row.
            model.saveShopList(wishListSaveRequest, (position, data) -> onShopSaved(position, data));
        }
    }


    @Override
    public void requestHaveShopList(WishListHaveRequest wishListHaveRequest) {
        if (model != null) {
            model.haveShopList(wishListHaveRequest,
                    (position, status, data) -> onHaveStatusGet(position, status, data));
        }
    }

    @Override
    public void requestText2Bill(ReqText2Bill text2Bill) {
        if (model != null) {
            model.text2Bill(text2Bill, data -> onText2BillGet(data));
        }
    }

    @Override
    public void requestRecordShopList(WishRecordRequest wishRecordRequest) {
        if (model != null) {
            model.recordShopList(wishRecordRequest, data -> onShopRecorded(data));
        }
    }

    @Override
    public void requestDeleteShopList(WishListDeleteRequest wishListDeleteRequest, boolean isHave) {
        if (model != null) {
            // isHave is captured and passed back with the deleted id, since the model callback
            // supplies only the id.
            model.deleteShopList(wishListDeleteRequest, isHave, deleteId -> onShopDeleted(isHave, deleteId));
        }
    }

    @Override
    public void updateShopList(ShopListItem wishListItem) {
        if (model != null) {
            model.updateShopList(wishListItem, data -> onShopUpdated(data));
        }
    }

    /**
     * Every on... callback checks view first, so a result arriving with no view is dropped.
     */
    private void onCatelogExpenseGet(UserCatelogExpenseList data) {
        if (view != null) {
            view.notifyCatelogExpenseGet(data);
        }
    }

    /**
     * A null result reports a network error for that page. Otherwise the error state is cleared
     * first, then the VM lists, update position and extra info go to getList, and the head data
     * follows. A failed first page, for example, calls handleRequestShopListNetError(true, true).
     */
    private void onShopListDataGet(WishListRequest request, ShopListData data) {
        if (view != null) {
            if (data != null) {
                view.handleRequestShopListNetError(request.isFirstPage(), false);
                view.getList(request.isFirstPage(), data.getAlreadyHaveVMList(), data.getWantedVMList(), data.getUpdatePosition(), data.getShopListAdditionalInfo());
                view.getShopHeadData(data.getShopHeadData());
            } else {
                view.handleRequestShopListNetError(request.isFirstPage(), true);
            }
        }
    }

    /**
     * Position and status pass through unchanged from the model to the view.
     */
    private void onHaveStatusGet(int position, int status, ShopListItemVM data) {
        if (view != null) {
            view.getShopHaveStatus(position, status, data);
        }
    }

    private void onShopSaved(int position, ShopListItemVM data) {
        if (view != null) {
            view.getShopSaveData(position, data);
        }
    }

    private void onText2BillGet(RespText2Bill data) {
        if (view != null) {
            view.getText2Bill(data);
        }
    }

    private void onShopRecorded(ShopListItem data) {
        if (view != null) {
            view.getShopRecordData(data);
        }
    }

    private void onShopDeleted(boolean isHave, int deleteId) {
        if (view != null) {
            view.getShopDeleteData(isHave, deleteId);
        }
    }

    private void onShopUpdated(ShopListItem data) {
        if (view != null) {
            view.updateShopData(data);
        }
    }
}
