/*
 * Declares Retrofit POST calls that each send their argument as the request body to a fixed path
 * and return an RxJava Flowable of the parsed reply. Paths starting with '/' resolve against the
 * host of the base URL, not its path.
 */
package com.selravo.wjz.http;

import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.http.request.ConstListRequest;
import com.selravo.wjz.http.request.LoginRequest;
import com.selravo.wjz.model.HpUser;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.model.api.response.RespSyncData;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HttpPostApi {
    static final String TAG = "HttpPostApi";

    @POST("/base/const_list")
    public Flowable<RespConstList> getConstList(@Body ConstListRequest constListRequest);

    /**
     * syncAll takes a free-form map as its body, and its reply is wrapped in BaseResponse like
     * startUserLogin's, unlike getConstList's.
     */
    @POST("/sync/sync_all")
    public Flowable<BaseResponse<RespSyncData>> syncAll(@Body() HashMap<String,Object> map);

    @POST("/user/login")
    public Flowable<BaseResponse<HpUser>> startUserLogin(@Body() LoginRequest map);

}
