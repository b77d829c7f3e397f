/*
 * Keeps home-page state for a sheet: the active bill query with its child sheet id, monthly
 * statistics keyed by month, and the current month key. getHomeShow drops the query and reads how
 * the template's home page is shown.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.utils.DateHelper;

import java.util.LinkedHashMap;

public class HomePageModel extends ViewModel {
    private BillQueryReq mBillQueryReq;
    private LinkedHashMap<String, RespMonthStatClass> mMonthMap = new LinkedHashMap<>();
    /**
     * Computed once, when the model is created, so it does not move to a new month unless
     * setThisMonth is called.
     */
    private String mThisMonth = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));
    private long mUserSheetChildId;

    public BillQueryReq getBillQueryReq() {
        return mBillQueryReq;
    }

    /**
     * The child id follows a non-null query, while passing null keeps the previous child id, so
     * getHomeShow resets the child id itself.
     */
    public void setBillQueryReq(BillQueryReq billQueryReq) {
        mBillQueryReq = billQueryReq;
        if(billQueryReq!= null){
            setUserSheetChildId(billQueryReq.getUser_sheet_childId());
        }
    }




    public String getThisMonth() {
        return mThisMonth;
    }

    public void setThisMonth(String thisMonth) {
        this.mThisMonth = thisMonth;
    }

    /**
     * Copies the entries into the held map in the given map's order; later changes to the argument
     * do not reach it.
     */
    public void setMonthMap(LinkedHashMap<String, RespMonthStatClass> monthMap) {
        mMonthMap.clear();
        mMonthMap.putAll(monthMap);
    }


    public LinkedHashMap<String, RespMonthStatClass> getMonthMap() {
        return mMonthMap;
    }

    public void putMonthMap(String month,RespMonthStatClass respMonthStatClass){
        mMonthMap.put(month,respMonthStatClass);
    }

    public long getUserSheetChildId() {
        return mUserSheetChildId;
    }

    public void setUserSheetChildId(long userSheetChildId) {
        mUserSheetChildId = userSheetChildId;
    }

    public RespMonthStatClass getRespMonthStatClass(String month){
        return mMonthMap.get(month);
    }

    /**
     * 清理掉查询条件，返回首页显示格式
     */
    public int getHomeShow(long templateId){
        //恢复默认查询
        setUserSheetChildId(0);
        setBillQueryReq(null);
        SheetTempleteDb sheetTempleteDb = SheetTempleteService.getInstance().findById(templateId);
        // Falls back to 0 when no template has the given id.
        int homeShow = sheetTempleteDb != null ? sheetTempleteDb.getHome_show() : 0;
        return homeShow;

    }
}
