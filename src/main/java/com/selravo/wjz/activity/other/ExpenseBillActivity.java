/*
 * Hosts an ExpenseBillFragment inside the ll_content container of the shared activity_common
 * layout, with a back icon and a share menu. onCreate either reuses the fragment the fragment
 * manager restored into ll_content or adds a new one. In both cases the fragment's navigation bar
 * is attached to this activity. The share item is forwarded to that same fragment instance.
 */
package com.selravo.wjz.activity.other;

import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.StatisticalAnalysisChild.ExpenseBillFragment;

public class ExpenseBillActivity extends BaseSwipeBackActivity {

    private ExpenseBillFragment expenseBillFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment is reused; otherwise a new one is made and placed into ll_content of activity_common.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof ExpenseBillFragment) {
            expenseBillFragment = (ExpenseBillFragment) getSupportFragmentManager().findFragmentById(R.id.ll_content);
            // A restored fragment still has its navigation bar wired to this new activity instance
            // before returning.
            expenseBillFragment.setupNavigationBar(this);
            return;
        }
        expenseBillFragment = new ExpenseBillFragment();
        // The new fragment is marked user-visible before it is added.
        expenseBillFragment.setUserVisibleHint(true);
        expenseBillFragment.setupNavigationBar(this);
        getSupportFragmentManager().beginTransaction().add(R.id.ll_content, expenseBillFragment).show(expenseBillFragment).commit();
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.RIGHT;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar nb, int type) {
        nb.setTitle(R.string.expense_bill);
        nb.setLeftIcon(R.drawable.ic_back_black);
        nb.inflateMenu(new int[]{R.menu.menu_share});
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        switch (itemId) {
            case R.id.action_notice_share:
                // Relies on onCreate having assigned expenseBillFragment on both the restore and
                // the new path.
                expenseBillFragment.shareAsImage();
                return true;
        }
        // Any other id, the back icon included, falls through to the base class.
        return super.onItemSelectListener(itemId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_common;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }
}
