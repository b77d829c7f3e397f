/*
 * Groups the contracts of the bill flow page. A NewBillPagePresenter is bound to a NewBillPageView
 * and a NewBillPageModel. The model loads month head data, budget data and the latest bill time,
 * and answers through the three listener interfaces. The head and budget listeners carry a month
 * string with the entity, which matches the view's method signatures. The model also exposes maps
 * of head and budget entities keyed by string.
 */
package com.selravo.wjz.newbillpage;

import android.content.Context;

import com.selravo.wjz.home.base.ICardModel;
import com.selravo.wjz.mvp.base.IBasePresenter;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.newbillpage.entity.NewBillBudgetHeadEntity;
import com.selravo.wjz.newbillpage.entity.NewBillHeadEntity;
import com.selravo.wjz.newbillpage.vm.NewPageHeadVM;

import java.util.HashMap;

/**
 * View, model, presenter and callback contracts of the bill flow page.
 */
public interface NewBillPageContract {

    interface NewBillPageView extends IBaseView<NewBillPagePresenter> {

        /**
         * These void get methods receive data instead of returning it; the month string
         * accompanies each entity.
         */
        void getHeadData(String month, NewBillHeadEntity headEntity);

        void getBudgetHeadData(String month, NewBillBudgetHeadEntity budgetHeadEntity);

        void getLastedtBillTime(long lastestBillTime);

        void attachNewPageHeadSetVM(NewPageHeadVM pageHeadSetVM);
    }

    interface NewBillPageModel extends ICardModel {

        HashMap<String, NewBillHeadEntity> getMap();

        HashMap<String, NewBillBudgetHeadEntity> getBugetMap();

        void loadHeadData(Context context, long sheetId, long time, String monthKey, OnHeadDataGetListener listener);

        void loadBudgetData(Context context, long accountId, long childId, long thirdChildId, long time, String monthKey, OnBudgetDataGetListener listener);

        void getLatestBillTime(long sheetId, OnGetLatestBillTimeListener listener);
    }

    interface NewBillPagePresenter extends IBasePresenter<NewBillPageView, NewBillPageModel> {

        void loadMothHeadData(Context context, long sheetId, long time, String month);

        /**
         * The arguments come in a different order from NewBillPageModel.loadBudgetData, which
         * takes the three ids first and then the time and month key; keep this in mind when
         * forwarding.
         */
        void loadBudgetData(Context context, long sheetId, long times, String monthKey, long childId, long thirdChilId);

        void getLastestBillTime(long sheetId);
    }

    interface OnHeadDataGetListener {

        void onHeadDateGet(String month, NewBillHeadEntity headEntity);
    }

    interface OnBudgetDataGetListener {

        void onBudgetDataGet(String month, NewBillBudgetHeadEntity headEntity);
    }

    interface OnGetLatestBillTimeListener {

        void onGetLatestBillTime(long latestBillTime);
    }
}
