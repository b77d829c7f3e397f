/*
 * Specialises AddBillPresenter for a bill-details view: it refreshes the view after each unified
 * style update, swaps the left navigation icon for a close icon, and reports sheet type 2.
 */
package com.selravo.wjz.mvp.presenter;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;

public class TextBillPresenter extends AddBillPresenter  {

    public TextBillPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();
        refreshView();
    }

    /**
     * True only when the launching intent's extras hold bill_operate_type -3; missing extras give
     * false, and a missing key reads as 0.
     */
    @Override
    public boolean isSpecialOperateType() {
        Bundle bundle = getContext().getIntent().getExtras();
        if (bundle != null) {
            int bill_operate_type = bundle.getInt("bill_operate_type");
            return bill_operate_type == -3;
        }
        return false;

    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int state) {
        super.onNavigationBarChanged(navigationBar, state);
        navigationBar.setLeftIcon(R.drawable.ic_close_black);
    }

    @Override
    public int getSheetType() {
        return 2;
    }
}
