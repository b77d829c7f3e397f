/*
 * Merge screen that binds a FuseUserSheetPresenter and sends taps on the merge button to its
 * startFuse. When the presenter reports it is not visible, setup ends before binding, and the
 * button gets no listener.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.mvp.presenter.fuse.FuseUserSheetPresenter;

public class FuseUserSheetActivity extends BaseSwipeBackActivity implements View.OnClickListener, IView {
    private FuseUserSheetPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FuseUserSheetPresenter(this);
        // Stops before binding, leaving the merge button without a listener.
        if (!mPresenter.isVisible()) {
            return;
        }
        setPresenter(mPresenter);
        getView(R.id.tv_merge).setOnClickListener(this);
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        // The back icon and title are fixed, and type is not used.
        navigationBar.setTitle(R.string.merge_sheet);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_merge) {
            // Only taps on the merge button start the merge; other ids are ignored.
            mPresenter.startFuse();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fuse_user_sheet;
    }
}
