/*
 * Declares the contract for a screen split into presenter, view and model roles, plus
 * single-method callback interfaces. The presenter's request methods take no listener, while each
 * model request takes the matching On...Listener and returns nothing, so model results come back
 * through those callbacks rather than return values. Callback signatures mirror view methods, for
 * example getTopData with a first-call flag and a TopResponse, so a presenter can pass results
 * straight on. The model also keeps per-catalog HyData caches keyed by a string id, and
 * per-category HyRequest objects checked against a cursor id.
 */
package com.selravo.buyadvice.mvp.contract;

import android.databinding.ObservableList;

import com.selravo.buyadvice.data.entity.HyData;
import com.selravo.buyadvice.data.request.HyRequest;
import com.selravo.buyadvice.data.response.CatalogResponse;
import com.selravo.buyadvice.data.response.HhqResponse;
import com.selravo.buyadvice.data.response.HyResponse;
import com.selravo.buyadvice.data.response.JwyResponse;
import com.selravo.buyadvice.data.response.OperationDataResponse;
import com.selravo.buyadvice.data.response.TopResponse;
import com.selravo.buyadvice.data.viewmodel.BuyAdviceVM;
import com.selravo.buyadvice.data.viewmodel.HyVM;
import com.selravo.buyadvice.mvp.iface.IBuyAdviceWindowListener;

import java.util.List;

public interface BuyAdviceContract {
    /**
     * Only isCatalogHyDataEmpty returns a value; every other result has no return path here except
     * calls on BuyAdviceView.
     */
    interface BuyAdvicePresenter{
        void requestJwy();
        void requestOperationData();
        void requestHhq();
        void requestHy(final HyRequest hyRequest);
        void requestCatalog();
        void requestTop();
        void requestAll();
        void removeVideo(String videoId);
        void getCatalogHyCacheData(final String catalogId);
        void clearCatalogHyCacheData();
        boolean isCatalogHyDataEmpty(final String catalogId);
    }

    interface BuyAdviceView{
        void attachVM(final BuyAdviceVM buyAdviceVM);
        void setLoading(final boolean isLoading);
        void clearNetErrorArray();
        void showEmptyView(final String rid);
        void getHhqData(final HhqResponse hhqResponse);
        void getOperationData(final OperationDataResponse operationDataResponse);
        void getJwyData(final JwyResponse jwyResponse);
        void getTopData(final boolean isFirstCall, final TopResponse topResponse);
        void getCatalogData(final boolean isFirstCall, final boolean isShow, final CatalogResponse catalogResponse);
        void attachWindowListener(IBuyAdviceWindowListener windowListener);
        void removeVideo();
        void clearHyLoadingEmptyVM();
        void getCatalogHyCacheVmData(final boolean isRefresh, final ObservableList<HyVM> cacheVmList);
        void addMoreHyData(final ObservableList<HyVM> observableList);
        void hideRefreshView();
    }

    interface BuyAdviceModel{
        void requestJwy(final OnGetJwyDataListener onGetJwyDataListener);
        void requestOperationData(final OnGetOperationDataListener onGetOperationDataListener);
        void requestHhq(final OnGetHhqDataListener onGetHhqDataListener);
        void requestHy(final HyRequest hyRequest, final OnGetHyDataListener onGetHyDataListener);
        void requestCatalog(final OnGetCatalogDataListener onGetCatalogDataListener);
        void requestTop(final OnGetTopDataListener onGetTopDataListener);
        void removeVideo(final String videoId, final OnRemoveVideoListener onRemoveVideoListener);
        void getCatalogHyCacheData(final String categoryId, final OnGetCatalogCacheDataListener onGetCatalogCacheDataListener);
        /**
         * putCatalogHyData and getCatalogHyCacheData share the categoryId key; the read hands the
         * list to a listener instead of returning it.
         */
        void putCatalogHyData(final String categoryId, final List<HyData> hyDataList);
        void clearCatalogHyCacheData();
        boolean isCatalogHyDataEmpty(final String catalogId);
        /**
         * getRequest, putRequest and canRequest are keyed by the same category string; canRequest
         * also takes a cursorId, so its answer depends on both the category and the cursor.
         */
        HyRequest getRequest(String category);
        void putRequest(String category, HyRequest request);
        boolean canRequest(String category, String cursorId);
    }

    interface OnGetJwyDataListener{
        void getJwyData(JwyResponse jwyResponse);
        void hideRefreshView();
    }

    interface OnGetOperationDataListener{
        void getOperationData(OperationDataResponse operationDataResponse);
    }

    interface OnGetHhqDataListener{
        void getHhqData(HhqResponse hhqResponse);
    }

    interface OnGetHyDataListener{
        /**
         * Unlike the other data callbacks, this one has no same-named view method; the view takes
         * HyVM lists instead, through getCatalogHyCacheVmData and addMoreHyData.
         */
        void getHyData(final boolean isFirstFlag, final boolean isMoreData, HyResponse hyResponse);
    }

    interface OnGetCatalogDataListener{
        void getCatalogData(final boolean isFirstFlag, final boolean isShow, final CatalogResponse catalogResponse);
    }

    interface OnGetTopDataListener{
        void getTopData(final boolean isFirstFlag, final TopResponse topResponse);
    }

    interface OnRemoveVideoListener{
        void removeVideo(boolean isSuccess);
    }

    interface OnGetCatalogCacheDataListener{
        /**
         * Receives the cached list for the categoryId passed to
         * BuyAdviceModel.getCatalogHyCacheData.
         */
        void getCatalogCaccheData(List<HyData> cacheDataList);
    }
}
