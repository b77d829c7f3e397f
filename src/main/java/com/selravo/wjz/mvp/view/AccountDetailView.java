/*
 * View contract for an account detail screen: it exposes the hosting Base activity and shows a
 * date picker for a given period.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.basicres.base.Base;

public interface AccountDetailView extends IView {
    Base getThisActivity();
    void ShowDataPick(YearMonthWeekModel date);
}
