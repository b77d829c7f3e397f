package com.selravo.wjz.home.base.contrast;

import com.selravo.wjz.greendao.BudgetAdviceDb;

import java.util.List;

/**
 * The home page's side of the light card: it receives the sheet's unread advices.
 */
public interface LightCardHomeContract {

    interface ILightCardHome {

        void onLightCardDataGetSuccess(List<BudgetAdviceDb> budgetAdviceDbs);

        void removeLightCardRV();
    }

    interface ILightCardHomePresenter {

        void loadLightCardData(long sheetId);
    }
}
