/*
 * View contract for a borrowing list: it exposes the activity and the LayoutCostIncome header
 * view, and sets the toolbar title.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;

public interface BorrowingListInterView extends IView {
    Base getThisActivity();
    LayoutCostIncome getLayoutCostIncomeView();
    void setToolBarTitle(String name);
}
