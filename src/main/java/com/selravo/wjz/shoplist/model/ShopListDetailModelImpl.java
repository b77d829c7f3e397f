/*
 * Loads a wish-list item's details, loads recommended products, and saves an item. Each wraps a
 * callback-based API call in a Single that runs on the io scheduler and delivers on the Android
 * main thread. Each fetch or save helper turns the API's response code into one emission: the data
 * when the code is "0" and data is present, otherwise null or a marker item. The result goes to
 * the caller's listener, which may be null. Errors are not forwarded, so when the Single fails the
 * listener receives null.
 */
package com.selravo.wjz.shoplist.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.shoplist.contract.ShopListDetailContract;
import com.selravo.wjz.shoplist.data.request.WishListDetailRequest;
import com.selravo.wjz.shoplist.data.request.WishListRecommendProductRequest;
import com.selravo.wjz.shoplist.data.request.WishListSaveRequest;
import com.selravo.wjz.shoplist.data.response.ShopListItem;
import com.selravo.wjz.shoplist.data.response.ShopListRecommendData;
import com.selravo.wjz.utils.UserInfoUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

public class ShopListDetailModelImpl implements ShopListDetailContract.ShopListDetailModel {

    private AtomicInteger requestCounter = new AtomicInteger();

    /**
     * The returned Disposable is not kept, so the request runs to completion whatever the caller
     * does afterwards.
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestShopListDetailData(WishListDetailRequest request
            , ShopListDetailContract.OnGetShopListDetailDataListener listener) {
        Single.create(createDetailSource(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((r, error) -> notifyDetailFinished(listener, r, error));
    }


    /**
     * On failure r is null and error is ignored, so the listener receives null; a null listener
     * drops the result.
     */
    private static void notifyDetailFinished(ShopListDetailContract.OnGetShopListDetailDataListener listener
            , ShopListItem r, Throwable error) throws Exception {
        if (listener != null) {
            listener.dataGetFinish(r);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestShopListRecommendProductData(WishListRecommendProductRequest request
            , ShopListDetailContract.OnGetShopListDetailDataListener listener) {
        Single.create(createRecommendSource(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((r, error) -> notifyRecommendFinished(listener, r, error));
    }

    /**
     * Recommendation data goes through the same detail listener type that notifyDetailFinished
     * uses.
     */
    private static void notifyRecommendFinished(ShopListDetailContract.OnGetShopListDetailDataListener listener
            , ShopListRecommendData r, Throwable error) throws Exception {
        if (listener != null) {
            listener.dataGetFinish(r);
        }
    }

    /**
     * The try catches only exceptions raised while building the request or subscribing; failures
     * inside the Single reach notifySaveFinished as a null item.
     */
    @SuppressLint("CheckResult")
    @Override
    public void saveShopListDetailData(ShopListItem saveData
            , ShopListDetailContract.OnSaveShopListDetailDataListener listener) {
        try {
            Single.create(createSaveSource((toSaveRequest(saveData))))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((r, error) -> notifySaveFinished(listener, r, error));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as notifyDetailFinished: an error arrives as a null item.
     */
    private static void notifySaveFinished(ShopListDetailContract.OnSaveShopListDetailDataListener listener
            , ShopListItem r, Throwable error) throws Exception {
        if (listener != null) {
            listener.dataSaveFinish(r);
        }
    }

    /**
     * Defers the API call until subscription, which happens on the io scheduler.
     */
    @NonNull
    private SingleOnSubscribe<ShopListItem> createDetailSource(WishListDetailRequest request) {
        return new SingleOnSubscribe<ShopListItem>() {
            @Override
            public void subscribe(SingleEmitter<ShopListItem> emitter) throws Exception {
                fetchDetail(request, emitter);
            }
        };
    }

    /**
     * Maps the response to one emission. Code "0" with data emits that item. Code "fail_network"
     * emits a new item whose id is -524. Any other code, a null response or missing data emits
     * null, which the listener sees as null.
     */
    private void fetchDetail(WishListDetailRequest request
            , final SingleEmitter emitter) throws Exception {
        ApiInterfaceMethods.getWishDetail(request, new ApiCallback() {
            @Override
            public void finish(Object result) {
                // Unchecked cast, because the API layer hands back the result as Object.
                BaseResponse<ShopListItem> response = (BaseResponse<ShopListItem>) result;
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<ShopListItem> response) {
                if (response == null || !response.getCode().equals("0")) {
                    if (response != null && "fail_network".equals(response.getCode())) {
                        ShopListItem item = new ShopListItem();
                        item.setId(-524L);//-524 网络失败
                        emitter.onSuccess(item);
                    } else {
                        emitter.onSuccess(null);
                    }
                } else {
                    if (response.getData() != null) {
                        emitter.onSuccess(response.getData());
                    } else {
                        emitter.onSuccess(null);
                    }
                }
            }
        }, this.hashCode());
    }

    @NonNull
    private SingleOnSubscribe<ShopListRecommendData> createRecommendSource(WishListRecommendProductRequest request) {
        return new SingleOnSubscribe<ShopListRecommendData>() {
            @Override
            public void subscribe(SingleEmitter<ShopListRecommendData> emitter) throws Exception {
                fetchRecommend(request, emitter);
            }
        };
    }

    /**
     * Emits only when the code is "0" and data is present; any other outcome emits nothing.
     */
    private void fetchRecommend(WishListRecommendProductRequest request
            , final SingleEmitter emitter) throws Exception {
        ApiInterfaceMethods.getWishRecommend(request, new ApiCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void finish(Object result) {
                BaseResponse<ShopListRecommendData> response = (BaseResponse<ShopListRecommendData>) result;
                handleResponse(response);
            }

            @SuppressLint("CheckResult")
            public void handleResponse(BaseResponse<ShopListRecommendData> response) {

                if (response != null && response.getCode().equals("0")) {
                    if (response.getData() != null) {
                        emitter.onSuccess(response.getData());
                    }
                }

            }
        }, this.hashCode());
    }

    @NonNull
    private SingleOnSubscribe<ShopListItem> createSaveSource(WishListSaveRequest saveRequest) {
        return new SingleOnSubscribe<ShopListItem>() {

            @Override
            public void subscribe(SingleEmitter<ShopListItem> emitter) throws Exception {
                saveWishList(saveRequest, emitter);
            }
        };
    }

    /**
     * Unlike fetchDetail, there is no network-failure marker here: any non-"0" code, null response
     * or missing data emits null.
     */
    private void saveWishList(WishListSaveRequest request
            , final SingleEmitter emitter) throws Exception {
        ApiInterfaceMethods.saveWish(request, new ApiCallback() {
            @Override
            public void finish(Object result) {
                BaseResponse<ShopListItem> response = (BaseResponse<ShopListItem>) result;
                handleResponse(response);
            }

            public void handleResponse(BaseResponse<ShopListItem> response) {
                if (response == null || !response.getCode().equals("0")) {
                    emitter.onSuccess(null);
                } else {
                    if (response.getData() != null) {
                        emitter.onSuccess(response.getData());
                    } else {
                        emitter.onSuccess(null);
                    }
                }
            }
        }, this.hashCode());
    }

    /**
     * Copies the item's fields into a save request, taking the uid from the logged-in user rather
     * than from the item. A null item yields a request with no fields set.
     */
    private WishListSaveRequest toSaveRequest(ShopListItem item) {
        WishListSaveRequest request = new WishListSaveRequest();
        if (item != null) {
            request.setId(item.getId());
            request.setPrice(item.getPrice());
            request.setAlreadyRecorded(item.getAlreadyRecorded());
            request.setAlreadyHave(item.getAlreadyHave());
            request.setAlertTime(item.getAlertTime());
            request.setBoughtTime(item.getBoughtTime());
            request.setDeleted(item.getDeleted());
            request.setMustHave(item.getMustHave());
            request.setName(item.getName());
            request.setUserSheetId(item.getUserSheetId());
            request.setUid(UserInfoUtil.getInstance().getUid());
        }
        return request;
    }

}
