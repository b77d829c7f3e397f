/*
 * Bill search result screen that builds presenter r in onCreate and passes it the launching
 * intent's whole extras bundle. It opens with the RIGHT transition mode and forwards each date
 * pick from ShowDataPick to the presenter.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.presenter.r;

public class BillSerchResultActivity extends BaseSwipeBackActivity implements com.selravo.wjz.mvp.b.a_2 {
    private r mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than after the decor view is posted, so the presenter is set
        // up before the extras are handed over.
        mPresenter=new r(this);
        setPresenter(mPresenter);
        mPresenter.a(getIntent().getExtras());
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_account_search_result;
    }


    @Override
    public void updateNavigationBarStyle(com.selravo.wjz.ui.a_2 navigationBar, int flag) {
        navigationBar.b(R.string.account_search_result);
        navigationBar.c(R.drawable.ic_back_white);
    }

    @Override
    protected Base.b_2 getOverridePendingTransitionMode() {
        return Base.b_2.RIGHT;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    public Base getThisActivity() {
        return this;
    }

    @Override
    public void ShowDataPick(YearMonthWeekModel model) {
        // Skips picks that arrive while no presenter is assigned.
        if (mPresenter!=null) {
            mPresenter.a(model);
        }
    }
}
