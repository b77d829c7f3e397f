/*
 * Declares Retrofit GET calls that fetch a WeixinResponseToken or a WeixinUserInfoResponse as
 * RxJava Flowables from an address the caller supplies.
 */
package com.selravo.wjz.http;

import com.selravo.wjz.api.model.WeixinResponseToken;
import com.selravo.wjz.api.model.WeixinUserInfoResponse;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpGetApi {
    static final String TAG = "HttpGetApi";

    /**
     * The request address comes from url, and each map entry becomes one query parameter.
     */
    @GET
    public Flowable<WeixinResponseToken> get_weixin_token(@Url String url, @QueryMap Map<String,String> map);

    @GET
    public Flowable<WeixinUserInfoResponse> get_weixin_userinfo(@Url String url, @QueryMap Map<String,String> map);
}
