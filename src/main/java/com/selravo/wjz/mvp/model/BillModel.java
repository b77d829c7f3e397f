/*
 * Extends HomePageModel with state for the bill page: the month shown, plus the travel or
 * investment data of the current sheet when its template uses them. initDataFinish reports
 * completion through an AsyncTask, whose onPostExecute runs on the main thread. getHomeShow clears
 * both travel and investment data before delegating, so each lookup starts without the previous
 * ones.
 */
package com.selravo.wjz.mvp.model;

import android.os.AsyncTask;

import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.custom_interface.TaskFinish;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;

/**
 * description: 账单页面model
 */

public class BillModel extends HomePageModel {

    //如果是旅游模板,保存当前的旅游数据
    private TravelSheetChildModel mTravelmodel;

    //保存当前的投资数据
    private InvestmentCostIncomeClass mInvestmentmodel;

    //月份显示
    private String mShowMonth;

    public BillModel() {

        // Starts on the current month as given by the inherited getThisMonth.
        this.mShowMonth = getThisMonth();
    }

    @Override
    public void initDataFinish(TaskFinish taskFinish, final int loadType) {

        // taskFinish.finish is called from onPostExecute, so it runs on the main thread with
        // whatever the background step returned.
        new AsyncTask<Void, Void, RespMonthStatClass>() {
            @Override
            protected RespMonthStatClass doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(RespMonthStatClass respMonthStatClass) {

                LiveLog.logWithTag("loadDataRefreshFromDb","查询完成界面刷新操作");
                taskFinish.finish(respMonthStatClass);
            }
        }.execute();
    }

    //设置当前旅游子账本,并同步子账本id
    public void setTravelmodel(TravelSheetChildModel travelmodel) {
        mTravelmodel = travelmodel;
        // Passing null clears the travel data but leaves the child sheet id as it was.
        if (travelmodel!=null){
            setUserSheetChildId(travelmodel.getSheet_child_id());
        }
    }

    public TravelSheetChildModel getTravelmodel() {
        return mTravelmodel;
    }

    public InvestmentCostIncomeClass getInvestmentmodel() {
        return mInvestmentmodel;
    }

    public void setInvestmentmodel(InvestmentCostIncomeClass investmentmodel) {
        mInvestmentmodel = investmentmodel;
    }

    public String getShowMonth() {
        return mShowMonth;
    }

    public void setShowMonth(String showMonth) {
        mShowMonth = showMonth;
    }

    @Override
    public int getHomeShow(long aSheetId) {

        setTravelmodel(null);
        setInvestmentmodel(null);
        return super.getHomeShow(aSheetId);
    }
}
