/*
 * Contract the account fragment implements for its presenter. It exposes the fragment's state
 * (year screen position, bill query request, travel and investment models, bundle and several
 * flags) and takes UI commands such as loading indicators, dialogs, toolbar title changes and
 * sheet switches. initPresenter receives the saved instance state Bundle.
 */
package com.selravo.wjz.mvp.view;

import android.os.Bundle;

import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;

public interface AccountFragView extends IView {

    void onchangeSheet(long sheetId, int revenueType);

    void showLoading(boolean b);

    void hideLoading(boolean b);

    /**
     * setCurrentYearScreen and getCurrentYearScreen read and write the same position value.
     */
    void setCurrentYearScreen(int position);

    int getCurrentYearScreen();

    BillQueryReq getBillQueryReq();

    AccountFragment.OnScrollViewDynamicShowHeadResetListener getScrollViewDynamicShowHeadResetListener ();

    void reNameToolBarTitle(String sheetName);

    void showDialog(int iconTitle, int title, int message, int requestCode);

    boolean isDialogShowing();

    TravelSheetChildModel getTravelmodel();

    LayoutCostIncome getLayoutCostIncomeView();

    InvestmentCostIncomeClass getInvestmentmodel();

    Bundle getBundle();

    boolean isInterCeptKeyback();

    boolean showExample(boolean isInsert);

    boolean needShowExpenseWhenLongClick();

    boolean getIsFromNewBillPage();

    boolean getExpendState();

    long getUserSheetChildId();

    void initPresenter(Bundle savedInstanceState);

    IBase getThisActivity();

    boolean needUpdateNavigationBarOnCreate();
}
