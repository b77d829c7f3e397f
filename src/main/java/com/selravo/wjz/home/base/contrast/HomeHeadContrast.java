/*
 * Groups the view, model, presenter and callback interfaces for the home header into one contract.
 * The presenter sits between an IHomeHeadView and an IHomeHeadModel. The model hands its results
 * back through a callback as a map of header holders keyed by string, and the view receives that
 * map through notifyHomeHeadDataGet.
 */
package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.IHeadHolder;
import com.selravo.wjz.home.vm.HomeHeadVM;
import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;

import java.util.Map;

public interface HomeHeadContrast {

    interface IHomeHeadView extends IBaseView<IHomeHeadPresenter>{
        void notifyUserSheetChanged(UserSheetDb sheetDb, int currCoverNum);

        void notifyHomeHeadDataGet(Map<String, IHeadHolder> result);

        void attachHomeHeadVM(HomeHeadVM vm);

        void detachHomeHeadVM(HomeHeadVM vm);
    }

    /**
     * Callback the model uses to return header data; both query methods of IHomeHeadModel report
     * through it with the same map type.
     */
    interface OnHomeHeadDataGetListener {

        void onHomeHeadDataGet(Map<String, IHeadHolder> result);
    }




    interface IHomeHeadModel extends ICardModel{
        void queryHomeHeadData(long sheetId,String curDate,OnHomeHeadDataGetListener listener);

        void queryHeadBudgetData(long sheetId,String curDate, OnHomeHeadDataGetListener listener);
    }


    interface IHomeHeadPresenter extends IBasePresenter<IHomeHeadView, IHomeHeadModel>{
        void changeUserSheet(UserSheetDb sheetDb, int currCoverNum);

        void loadHomeHeadData(long headType, String curDate);

        void loadHeadBudgetData(long type, String curDate);
    }

}
