/*
 * Supplies buy-advice data to the presenter by combining stored JSON in LocalSettings with
 * BuyAdviceApi calls. For top, hhq and the first hy page of the catalog equal to LocalSettings
 * getValue(), any stored copy is handed to the listener first. The network is then called only
 * when canRequest finds the copy empty or its time key outside BuyAdviceDateUtil's advice window,
 * and a successful reply overwrites both. Catalog, jwy and operation data are always fetched. Hy
 * pages are also held per catalog id in memory, with the last HyRequest per catalog, and removed
 * video ids are appended to a JSON set in preferences.
 */
package com.selravo.buyadvice.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.buyadvice.api.BuyAdviceApi;
import com.selravo.buyadvice.cache.LocalSettings;
import com.selravo.buyadvice.data.entity.HyData;
import com.selravo.buyadvice.data.request.HyRequest;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.buyadvice.data.response.HyResponse;
import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.mvp.contract.BuyAdviceContract;
import com.selravo.buyadvice.utils.BuyAdviceDateUtil;
import com.selravo.wjz.http.base.BaseResponse;
import com.selravo.wjz.basiclib.api.util.RetryableTask;
import com.lanrovan.wjz.tool.GsonUtil;
import com.lanrovan.wjz.tool.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class BuyAdviceModelImpl implements BuyAdviceContract.BuyAdviceModel {

    private Context                          context;
    /**
     * 内存中的cache
     */
    private HashMap<String, List<HyData>>    catalogHyCache = new LinkedHashMap<>();
    /**
     * Last HyRequest per catalog id whose response carried items, written by the presenter through
     * putRequest.
     */
    private HashMap<String,HyRequest>        requestCache   = new HashMap<>();

    public BuyAdviceModelImpl(Context context) {
        this.context = context;
    }

    /**
     * The first listener argument is false both for the stored copy and for a network success, and
     * true only when the network reply is missing or unsuccessful. If a stored copy exists and
     * canRequest refuses, the listener is called once with the stored copy and nothing else
     * happens.
     */
    @Override
    public void requestTop(BuyAdviceContract.OnGetTopDataListener callback) {
        if(context!=null){
            TopResponse response = (TopResponse) GsonUtil.fromJson(LocalSettings.getInstance(context).get("buyadvice_cache_top"), TopResponse.class);
            if(response!=null){
                callback.getTopData(false, response);
            }
        }
        // The stored JSON and its timestamp use separate keys, so an existing copy younger than
        // the advice window suppresses the network call.
        if(canRequest("buyadvice_cache_top", "top_request_time")){
            // hashCode() of this model is passed with each task, as in every other request here.
            BuyAdviceApi.getTop(new RetryableTask<BaseResponse<TopResponse>>(){

                @Override
                public void finish(BaseResponse<TopResponse> response) {
                    if(response!=null&&response.success()){
                        if(callback!=null){
                            if(context!=null){
                                LocalSettings.getInstance(context).put("buyadvice_cache_top", GsonUtil.toJson(response.getData(),TopResponse.class));
                                // Saving the time together with the data is what lets a later
                                // canRequest skip the call while inside the window.
                                LocalSettings.getInstance(context).put("top_request_time", String.valueOf(System.currentTimeMillis()));
                            }
                            callback.getTopData(false,response.getData());
                        }
                    }else{
                        if(callback!=null){
                            callback.getTopData(true,null);
                        }
                    }
                }
            },hashCode());
        }
    }

    /**
     * 判断是否可以请求新数据
     */
    @Override
    public boolean canRequest(String key, String requestTimeKey) {
        if(context==null){
            return false;
        }
        return (TextUtils.isEmpty(LocalSettings.getInstance(context).get(key)))||(!BuyAdviceDateUtil.isWithinAdviceWindow(LocalSettings.getInstance(context).get(requestTimeKey)));
    }

    /**
     * No canRequest check here, so the catalog is fetched on every call. A stored copy is
     * delivered as (true, false, data), a network success as (false, false, data), and a failure
     * as (false, true, null).
     */
    @Override
    public void requestCatalog(BuyAdviceContract.OnGetCatalogDataListener callback) {
        if(context !=null){
            CatalogResponse catalogResponse= (CatalogResponse) GsonUtil.fromJson(LocalSettings.getInstance(context).get("buyadvice_cache_catalog"), CatalogResponse.class);
            if(catalogResponse!=null){
                callback.getCatalogData(true,false,catalogResponse);
            }
        }

        BuyAdviceApi.getCatalog(new RetryableTask<BaseResponse<CatalogResponse>>() {
            @Override
            public void finish(BaseResponse<CatalogResponse> response) {
                if(response!=null&&response.success()){
                    if(callback!=null){
                        if(context!=null){
                            LocalSettings.getInstance(context).put("buyadvice_cache_catalog",GsonUtil.toJson(response.getData(),CatalogResponse.class));
                        }
                        callback.getCatalogData(false,false,response.getData());
                    }
                }else{
                    if(callback!=null){
                        callback.getCatalogData(false,true,null);
                    }
                }
            }
        }, hashCode());
    }

    /**
     * A failed or missing hhq reply calls no listener, so the view keeps whatever the stored copy
     * showed.
     */
    @Override
    public void requestHhq(BuyAdviceContract.OnGetHhqDataListener callback) {
        if(context!=null){
            HhqResponse response = (HhqResponse) GsonUtil.fromJson(LocalSettings.getInstance(context).get("buyadvice_cache_hhq"), HhqResponse.class);
            if(response!=null){
                callback.getHhqData(response);
            }
        }
        if(canRequest("buyadvice_cache_hhq", "hhq_request_time")){
            BuyAdviceApi.getHhqIndex(new RetryableTask<BaseResponse<HhqResponse>>() {

                @Override
                public void finish(BaseResponse<HhqResponse> response) {
                    if(response!=null&&response.success()){
                        if(callback!=null){
                            if(context!=null){
                                LocalSettings.getInstance(context).put("buyadvice_cache_hhq", GsonUtil.toJson(response.getData(), HhqResponse.class));
                                LocalSettings.getInstance(context).put("hhq_request_time", String.valueOf(System.currentTimeMillis()));
                            }
                            callback.getHhqData(response.getData());
                        }
                    }
                }
            }, hashCode());
        }

    }

    /**
     * Nothing is stored for jwy. On failure the listener's hideRefreshView is called instead of
     * passing data, so the view can stop its refresh indicator.
     */
    @Override
    public void requestJwy(BuyAdviceContract.OnGetJwyDataListener callback) {
        BuyAdviceApi.getJwyIndex(new RetryableTask<BaseResponse<JwyResponse>>() {
            @Override
            public void finish(BaseResponse<JwyResponse> response) {
                if(response!=null&&response.success()){
                    if(callback!=null){
                        callback.getJwyData(response.getData());
                    }
                }else{
                    if(callback!=null){
                        callback.hideRefreshView();
                    }
                }
            }
        }, hashCode());
    }

    /**
     * Any non-null response is forwarded without checking success(), so getData() of an
     * unsuccessful reply reaches the listener as it is.
     */
    @Override
    public void requestOperationData(BuyAdviceContract.OnGetOperationDataListener callback) {
        BuyAdviceApi.getOperationData(new RetryableTask<BaseResponse<OperationDataResponse>>(){
            @Override
            public void finish(BaseResponse<OperationDataResponse> response) {
                if(response!=null){
                    if(callback!=null){
                        callback.getOperationData(response.getData());
                    }
                }
            }
        }, hashCode());
    }

    /**
     * The stored JSON for hy exists only under the key returned by getValue(). It is therefore
     * shown only for a first request of the first page whose catalog id equals that value, and the
     * listener gets fromCache true.
     */
    @Override
    public synchronized void requestHy(HyRequest request, BuyAdviceContract.OnGetHyDataListener callback) {

        if(context!=null){
            if(request.isFirstRequest()&&request.isFirstPage()&& TextUtils.equals(request.getCatalogId(), LocalSettings.getInstance(context).getValue())){
                HyResponse response = (HyResponse) GsonUtil.fromJson(LocalSettings.getInstance(context).get(LocalSettings.getInstance(context).getValue()), HyResponse.class);
                if(response!=null){
                    callback.getHyData(true,request.isFirstRequest(),response);
                }
            }
        }

        // Paging always hits the network. A first request does so when it names a catalog other
        // than getValue(), or when canRequest allows it, checked with the getValue() key and the
        // shared hy_request_time.
        if(!request.isFirstRequest()){//下拉加载
            fetchHy(request,callback);
        }else{//首次进入或者刷新列表
            if(request.isFirstRequest()&& (!TextUtils.equals(request.getCatalogId(), LocalSettings.getInstance(context).getValue()) || canRequest(LocalSettings.getInstance(context).getValue(), "hy_request_time"))){
                fetchHy(request,callback);
            }
        }


    }

    /**
     * On success with data, a first page replaces the in-memory list for the catalog. When the
     * catalog equals getValue(), that page is also written to LocalSettings with hy_request_time.
     * A later page is appended to the in-memory list. The listener then receives (false,
     * isFirstRequest, data) even when data is null. An unsuccessful or missing reply yields null
     * data.
     */
    private void fetchHy(HyRequest request, BuyAdviceContract.OnGetHyDataListener callback) {
        BuyAdviceApi.getHyIndex(request, new RetryableTask<BaseResponse<HyResponse>>() {
            @Override
            public void finish(BaseResponse<HyResponse> response) {
                if(response!=null&&response.success()){
                    if(callback!=null){
                        if(response.getData()!=null){
                            if(request.isFirstPage()){
                                if(context!=null && TextUtils.equals(request.getCatalogId(),LocalSettings.getInstance(context).getValue())){
                                    LocalSettings.getInstance(context).put(LocalSettings.getInstance(context).getValue() , GsonUtil.toJson(response.getData(), HyResponse.class));
                                    LocalSettings.getInstance(context).put("hy_request_time",String.valueOf(System.currentTimeMillis()));
                                }
                                putCatalogHyData(request.getCatalogId(),response.getData().getItems());
                            }else{
                                // getCatalogHyData returns the map's own list when one exists, so
                                // addAll grows the stored list in place. Example: a 20-item first
                                // page followed by a 20-item second page leaves 40 items for that
                                // catalog id.
                                List<HyData> temp = getCatalogHyData(request.getCatalogId());
                                temp.addAll(response.getData().getItems());//增量缓存
                                putCatalogHyData(request.getCatalogId(),temp);
                            }
                        }
                        callback.getHyData(false,request.isFirstRequest(),response.getData());
                    }
                }else{
                    callback.getHyData(false,request.isFirstRequest(),null);
                }
            }
        },hashCode());
    }


    @Override
    public synchronized void putCatalogHyData(String catalogId, List<HyData> list) {
        catalogHyCache.put(catalogId, list);
    }

    /**
     * Unknown catalog ids and empty lists both count as empty.
     */
    @Override
    public synchronized boolean isCatalogHyDataEmpty(String catalogId) {
        List<HyData> temp = catalogHyCache.get(catalogId);
        return temp==null||temp.isEmpty();
    }

    /**
     * The listener always gets a list, empty for an unknown catalog id, and a stored list is
     * passed as the same instance the map holds.
     */
    @Override
    public synchronized void getCatalogHyCacheData(String catalogId,BuyAdviceContract.OnGetCatalogCacheDataListener listener) {
        if(listener!=null){
            if(catalogHyCache.get(catalogId)==null){
                listener.getCatalogCaccheData(new ArrayList<HyData>());
            }else{
                listener.getCatalogCaccheData(catalogHyCache.get(catalogId));
            }
        }
    }

    @Override
    public synchronized void clearCatalogHyCacheData() {
        catalogHyCache.clear();
    }

    /**
     * Not part of the contract interface. fetchHy uses it to read the list before appending.
     */
    public synchronized List<HyData> getCatalogHyData(String catalogId) {
        if(catalogHyCache.get(catalogId)==null){
            return new ArrayList<>();
        }
        return catalogHyCache.get(catalogId);
    }


    /**
     * Null or empty catalog ids are ignored, which matches getRequest returning null for them.
     */
    @Override
    public synchronized void  putRequest(String catalogId,HyRequest request) {
        if(!TextUtils.isEmpty(catalogId)){
            requestCache.put(catalogId,request);
        }
    }

    @Override
    public synchronized HyRequest getRequest(String catalogId) {
        if(TextUtils.isEmpty(catalogId)){
            return null;
        }
        return requestCache.get(catalogId);
    }

    /**
     * The listener learns only whether the id was persisted, as computed by addRemovedVideo.
     */
    @Override
    public void removeVideo(String hy_video_id, BuyAdviceContract.OnRemoveVideoListener listener) {
        if(listener!=null){
            listener.removeVideo(addRemovedVideo(hy_video_id));
        }

    }

    /**
     * Reads the JSON set stored in the sp_buyadvice preference file, adds the id, and writes the
     * whole set back. A null context or an empty id returns false without touching storage. Any
     * exception while parsing or writing returns false. A duplicate id leaves the set unchanged
     * but still rewrites it and returns true.
     */
    private boolean addRemovedVideo(String id){
        if(context!=null&&!TextUtils.isEmpty(id)){
            try {
                HashSet<String> hashSet;
                String content=  PreferenceHelper.getInstance(context,"sp_buyadvice").get("sp_buyadvice_video","");
                if(TextUtils.isEmpty(content)){
                    hashSet=new HashSet<>();
                }else {
                    hashSet = (HashSet<String>) GsonUtil.fromJson(content,HashSet.class);
                }
                hashSet.add(id);
                PreferenceHelper.getInstance(context,"sp_buyadvice").put("sp_buyadvice_video", GsonUtil.toJson(hashSet,HashSet.class));
                return true;
            }catch (Exception e){
                return false;
            }
        }
        return false;
    }
}
