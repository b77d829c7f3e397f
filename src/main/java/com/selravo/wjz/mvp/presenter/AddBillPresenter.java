/*
 * Adds bill-specific behaviour on top of the shared amount-input presenter. Each unit-style
 * refresh sets the reimbursing drawable, creates and starts the category presenter on the first
 * call only, then restyles the categories. A notice click opens the alert editor for a logged-in
 * user and sends anyone else to login. Teardown also destroys the category presenter if it was
 * ever created.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Intent;

import com.selravo.wjz.activity.other.NoticeAddActivity;
import com.selravo.wjz.api.model.UserAlertClass;
import com.selravo.wjz.mvp.model.BillCatelogsModel;
import com.selravo.wjz.mvp.view.BillDetailsActivityView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.utils.UserInfoUtil;

public class AddBillPresenter  extends AmountInputPresenter implements CustomObserver {

    public AddBillPresenter(BillDetailsActivityView view) {
        super(view);
    }

    @Override
    void updateUniteStyle() {
        super.updateUniteStyle();

        getView().setAddBillReimbursingDrawable();

        // Guarding on null means onCreate runs once, and later style refreshes reuse the same
        // category presenter.
        if (catelogPresenter == null) {
            catelogPresenter = new BillCatelogsPresenter(getView(), new BillCatelogsModel(), catelogClickListener, isIncome);
            catelogPresenter.onCreate();
        }

        updateCategoryStyle();
    }

    @Override
    public void onNoticeClick() {   //通知
        boolean login = UserInfoUtil.getInstance().ifLogin();
        if (login) {

            UserAlertClass entity = getViewModel().getUserAlertClass();
            // When there is no stored alert yet, a new one with circle "one" is sent as the
            // default.
            if (entity == null) {
                entity = new UserAlertClass();
                entity.setCircle("one");
            }

            Intent intent = new Intent(getContext(), NoticeAddActivity.class);
            intent.putExtra("userAlert", entity);
            intent.putExtra("is_send_notice", true);

            getContext().startActivity(intent);
        } else {
            navigateToLogin();
        }
    }

    @Override
    public void expandCatelogPanel() {
        hideKeyboard();
        getView().expandAnimation( catelogPresenter.getExpandViewHeight(), true );
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The category presenter only exists after updateUniteStyle has run, so it may still be
        // null here.
        if (catelogPresenter != null) {
            catelogPresenter.onDestory();
        }

    }

  
}
