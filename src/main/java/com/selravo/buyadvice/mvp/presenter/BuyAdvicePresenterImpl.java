/*
 * Relays between the buy-advice view and model. Each request method passes a listener to the
 * model, and the listener forwards the result to the view, skipping it when the view is null. Hy
 * list pages are turned into HyVM items. A first page clears the loading or empty item, shows
 * loading text, and replaces the list. Later pages are converted on an AsyncTask and appended.
 * Each hy response that carries items is recorded with model.putRequest under its catalog id.
 */
package com.selravo.buyadvice.mvp.presenter;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.os.AsyncTask;

import com.selravo.buyadvice.data.entity.HyData;
import com.selravo.buyadvice.data.request.HyRequest;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.buyadvice.data.response.HyResponse;
import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.mvp.contract.BuyAdviceContract;

import java.util.ArrayList;
import java.util.List;

public class BuyAdvicePresenterImpl implements BuyAdviceContract.BuyAdvicePresenter {

    private BuyAdviceContract.BuyAdviceView      view;
    private BuyAdviceContract.BuyAdviceModel model;

    public BuyAdvicePresenterImpl(BuyAdviceContract.BuyAdviceView buyAdviceView, BuyAdviceContract.BuyAdviceModel model) {
        view = buyAdviceView;
        this.model=model;
    }

    /**
     * Hy data is not part of this batch and is requested separately through requestHy.
     */
    @Override
    public void requestAll() {
        requestTop();
        requestOperationData();
        requestJwy();
        requestHhq();
        requestCatalog();
    }

    @Override
    public void requestTop() {
        if(model!=null){
            // The boolean reaching onTopData is the model's first argument, which is true only
            // when the network call failed.
            model.requestTop(this::onTopData);
        }
    }

    private void onTopData(boolean fromCache , TopResponse response){
        if(view!=null)view.getTopData(fromCache,response);
    }


    @Override
    public void requestOperationData() {
        if(model!=null){
            model.requestOperationData(this::onOperationData);
        }
    }

    private void onOperationData(OperationDataResponse response){
        if(view!=null)view.getOperationData(response);
    }

    @Override
    public void requestCatalog() {
        if(model!=null){
            model.requestCatalog(this::onCatalogData);
        }
    }

    private void onCatalogData(boolean fromCache,boolean isError,CatalogResponse response){
        if(view!=null)view.getCatalogData(fromCache,isError,response);
    }

    @Override
    public void requestHhq() {
        if(model!=null){
            model.requestHhq(this::onHhqData);
        }
    }

    private void onHhqData(HhqResponse response){
        if(view!=null)view.getHhqData(response);
    }

    @Override
    public void requestJwy() {
        if(model!=null){
            model.requestJwy(new BuyAdviceContract.OnGetJwyDataListener() {
                @Override
                public void getJwyData(JwyResponse response) {
                    if(view!=null)view.getJwyData(response);
                }

                @Override
                public void hideRefreshView() {
                    if(view!=null)view.hideRefreshView();
                }
            });
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public synchronized void requestHy(HyRequest request) {
        if(model==null||view==null){
            return;
        }

        if(request.isFirstPage()){
            view.clearHyLoadingEmptyVM();
            view.showEmptyView("加载中...");
            view.setLoading(true);
            model.requestHy(request,(fromCache,isFirstRequest,response)->onFirstPageHyData(request,fromCache,isFirstRequest,response));

        }else{//下拉
            view.setLoading(true);
            model.requestHy(request,(fromCache,isFirstRequest,response)->onMoreHyData(request,fromCache,isFirstRequest,response));
        }
    }

    /**
     * 处理加载首页数据
     */
    private void onFirstPageHyData(HyRequest request, boolean fromCache, boolean isFirstRequest, HyResponse response){
        // An empty or null result on a first request returns without changing the list. A stored
        // copy delivered earlier therefore stays when the network reply is empty, but loading is
        // still turned off. In the other case an empty list is shown.
        view.setLoading(false);
        if(response == null || response.getItems() == null || response.getItems().isEmpty()){//body has no data
            if(!isFirstRequest){
                showCatalogHyVm(isFirstRequest,new ArrayList<>());
            }
            return;
        }
        showCatalogHyVm(isFirstRequest,response.getItems());
        // Only responses with items are recorded, so requestCache keeps the last request that
        // produced data.
        model.putRequest(request.getCatalogId(), request);
    }


    /**
     * An empty page just ends loading, and the existing list and stored request stay as they are.
     */
    private void onMoreHyData(HyRequest request, boolean fromCache, boolean isFirstRequest, HyResponse response){
        if(view==null){
            return;
        }
        view.setLoading(false);
        if(response == null || response.getItems() == null || response.getItems().isEmpty()){//body has no data
            return;
        }
        appendHyData(response.getItems());
        model.putRequest(request.getCatalogId(), request);
    }

    /**
     * With no model the catalog is reported as empty.
     */
    @Override
    public synchronized boolean isCatalogHyDataEmpty(String catalogId) {
        if(model!=null){
            return model.isCatalogHyDataEmpty(catalogId);
        }
        return true;
    }

    @Override
    public synchronized void getCatalogHyCacheData(String catalogId) {
        if(model!=null){
            model.getCatalogHyCacheData(catalogId,this::onCatalogHyCache);
        }

    }

    /**
     * Cached lists are always shown with isFirstRequest false.
     */
    private void onCatalogHyCache(List<HyData> list){
        showCatalogHyVm(false,list);
    }

    @Override
    public void clearCatalogHyCacheData() {
        if(model!=null){
            model.clearCatalogHyCacheData();
        }
    }

    @Override
    public void removeVideo(String id) {
        if(model!=null){
            model.removeVideo(id,this::onRemoveVideo);
        }
    }

    /**
     * The view drops the video only when the model reports that the id was persisted.
     */
    private void onRemoveVideo(boolean result){
        if(result&&view!=null){
            view.removeVideo();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void showCatalogHyVm(boolean isFirstRequest,List<HyData> temp){
        synchronized (this){
            if(view!=null){
                view.clearHyLoadingEmptyVM();
                ObservableArrayList<HyVM> vmList = new ObservableArrayList<>();
                HyVM vm;
                for(HyData hy:temp){
                    vm = new HyVM();
                    vm.applyModel(hy);
                    vmList.add(vm);
                }
                view.getCatalogHyCacheVmData(isFirstRequest,vmList);
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    private synchronized void appendHyData(List<HyData> hyData) {

        if(view==null){
            return;
        }
        AsyncTask<List<HyData>,Void, ObservableArrayList<HyVM>> async = new AsyncTask<List<HyData>, Void, ObservableArrayList<HyVM>>() {

            @Override
            protected ObservableArrayList<HyVM> doInBackground(List<HyData>... lists) {
                ObservableArrayList<HyVM> vmList = new ObservableArrayList<>();
                HyVM vm;
                for(HyData hy:lists[0]){
                    vm = new HyVM();
                    vm.applyModel(hy);
                    vmList.add(vm);
                }
                return vmList;
            }

            @Override
            protected void onPostExecute(ObservableArrayList<HyVM> hyVms) {
                view.addMoreHyData(hyVms);
            }
        };
        async.execute(hyData);
    }
}
