/*
 * Updates the statistical-analysis view when the shown sheet's settings or its sharing change. A
 * type 5 sheet event for the current sheet calls onchangeSheetEdit when the currency or the month
 * start day differs from the current sheet. A successful sync result that carries share entries
 * calls userSheetShareChange.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.view.StatisticalAnalysisViewOnlyUser;

import java.util.List;

public class StatisticalAnalysisSheetPresenter extends ViewContextPresenter<StatisticalAnalysisViewOnlyUser, ViewModel> implements PresenterController.SheetChangeListener, PresenterController.SynStateListener {

    public StatisticalAnalysisSheetPresenter(StatisticalAnalysisViewOnlyUser view) {
        super(view);
    }

    @Override
    public void userSheetsChange(final UserSheetDb userSheetDb, int type) {
        switch (type) {
            case 5:
                // Events for other sheets are ignored; the ids are compared with ==.
                if (userSheetDb.getId() == getSheetId()) {
                    // The incoming sheet must have a non-null currency. The currency and
                    // month-start checks are independent, so when both changed the view is
                    // notified twice.
                    if (getCurrentSheet() != null && !userSheetDb.getCurrency().equals(getCurrentSheet().getCurrency())) {//修改的是当前帐本并且本币变化了
                        LiveLog.logWithTag("userSheetsChange", "homepagebillpresenter 本币变化了");
                        getView().onchangeSheetEdit();
                    }
                    if (getCurrentSheet() != null && userSheetDb.getBegin_of_month() != getCurrentSheet().getBegin_of_month()) {//修改的是当前帐本并且月起始日变化了
                        LiveLog.logWithTag("userSheetsChange", "homepagebillpresenter 月起始日变化了");
                        getView().onchangeSheetEdit();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void userSheetsChange(List<UserSheetDb> userSheetDbList, int type) {
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> respTBase, int sheetId, int type) {
        // Only status "0000" is handled. A null or empty share list leaves the view as it is.
        if ("0000".equals(respTBase.getStatus())) {
            RespSyncData respSyncData = respTBase.getData();
            if (respSyncData != null && respSyncData.getUser_sheet_share_list() != null && respSyncData.getUser_sheet_share_list().size() > 0) {
                getView().userSheetShareChange();
            }
        }
    }
}
