/*
 * Hosts a LabelFragment in fragment_content and gives it the intent's extras as its arguments. A
 * fragment restored by the fragment manager is reused rather than added again. Only the back icon
 * is set in the toolbar.
 */
package com.selravo.wjz.activity.bill;

import android.content.Intent;
import android.os.Bundle;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.LabelFragment;

public class LabelActivity extends BaseSwipeBackActivity{

    @Override
    protected int getContentView() {
        return R.layout.activity_bills_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent args = getIntent();
        Bundle bundle = args.getExtras();
        // With no extras, no fragment is added and the container stays empty. A restored fragment
        // is kept and shown, so none is added a second time.
        if (bundle != null && getSupportFragmentManager().findFragmentById(R.id.fragment_content) != null) {
            // After re-creation the restored fragment is already attached, so it is only marked
            // visible again.
            getSupportFragmentManager().findFragmentById(R.id.fragment_content).setUserVisibleHint(true);
        } else if (bundle != null) {
            LabelFragment labelFragment = new LabelFragment();
            labelFragment.setArguments(bundle);
            labelFragment.setUserVisibleHint(true);
            // commitAllowingStateLoss lets the add go through even after state was saved. In that
            // case the fragment may not be restored on re-creation.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, labelFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int style) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
    }

    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }
}
