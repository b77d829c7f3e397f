/*
 * Runs a goods search by wrapping the callback-based BuyAdviceApi.searchGoods in an RxJava Single.
 * The Single is subscribed on the io scheduler and observed on the Android main thread, so the
 * listener runs on the main thread. A reply with code "0" yields its data, or null. A
 * "fail_network" reply yields a new response with code -524, and anything else yields null.
 */
package com.selravo.buyadvice.mvp.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.selravo.buyadvice.api.BuyAdviceApi;
import com.selravo.buyadvice.data.request.GoodsSearchRequest;
import com.selravo.buyadvice.data.response.GoodsSearchResponse;
import com.selravo.buyadvice.mvp.contract.GoodsSearchResultDataGetListener;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoodsSearchLoader {

    @SuppressLint("CheckResult")
    public void search(GoodsSearchRequest request, GoodsSearchResultDataGetListener listener){
       // Single.create defers the work, so the API call starts only when subscribe runs below.
       Single<GoodsSearchResponse> single= Single.create(createSearchSubscribe(request));

       // The Disposable returned by subscribe is discarded, which is why CheckResult is
       // suppressed, so the search cannot be cancelled from here.
       single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response, throwable) -> notifyResult(listener, response, throwable));
    }

    /**
     * throwable is ignored. On an error the listener receives the null response the BiConsumer
     * gets.
     */
    private static void notifyResult(GoodsSearchResultDataGetListener listener, GoodsSearchResponse response, Throwable throwable) throws Exception {
        if(listener!=null){
            listener.dataGetFinish(response);
        }
    }

    @NonNull
    private SingleOnSubscribe<GoodsSearchResponse> createSearchSubscribe(GoodsSearchRequest request) {
        return  (e) ->  requestGoodsSearch(request, e);
    }

    private void requestGoodsSearch(GoodsSearchRequest request, SingleEmitter e) throws Exception {
        BuyAdviceApi.searchGoods(request, new RetryableTask<BaseResponse<GoodsSearchResponse>>() {
            @Override
            public void finish(BaseResponse<GoodsSearchResponse> response) {
                // The code is compared as the string "0". The first check dereferences response
                // only after the null test, so a null reply falls through to the final branch.
                if(response!=null&&response.getCode().equals("0")){
                    if(response!=null&&response.getData()!=null){
                        e.onSuccess(response.getData());
                    }else{
                        e.onSuccess(null);
                    }
                }else if(response!=null&& "fail_network".equals(response.getCode())){
                    GoodsSearchResponse res = new GoodsSearchResponse();
                    res.setCode(-524L);
                    e.onSuccess(res);
                }else{
                    e.onSuccess(null);
                }
            }
        }, hashCode());

    }
}
