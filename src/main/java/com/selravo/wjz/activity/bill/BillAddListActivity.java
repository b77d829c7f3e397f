/*
 * Screen for entering several bills at once. It slides in from the bottom with swipe-back turned
 * off, and BillAddListPresenter owns the bill list, the adapter and saving. The presenter calls
 * back through BillAddListView to find views, set text and visibility, attach its adapter, ask
 * which row to delete and close the screen. A widget-launch flag is read once in onCreate, passed
 * to the presenter, and used to skip the gesture check on resume.
 */
package com.selravo.wjz.activity.bill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.BillAddListPresenter;
import com.selravo.wjz.mvp.view.BillAddListView;

/**
 * 添加多个帐单页面
 */

public class BillAddListActivity extends BaseSwipeBackActivity implements BillAddListView {

    private BillAddListPresenter mPresenter;
    /**
     * Set from the intent_from_widget extra, and false when the extra is missing.
     */
    private boolean mIsFromWidget = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_tran_recycleview;
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);

        mPresenter = new BillAddListPresenter(this);
        setPresenter(mPresenter);

        // The flag is read in onCreate, so it is in place before isCheckGestureOnResume reads
        // mIsFromWidget on the first resume.
        if (getIntent() != null) {
            mIsFromWidget = getIntent().getBooleanExtra("intent_from_widget", false);
            mPresenter.setFromWidget(mIsFromWidget);
        }
    }

    @Override
    protected boolean isCheckGestureOnResume() {
        if (mIsFromWidget) {
            return false;
        }
        return super.isCheckGestureOnResume();
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(viewId);
    }

    @Override
    public void setText(int viewId, String text) {
        // A missing view is ignored, but a view of another type fails the cast in getView.
        TextView txt = getView(viewId);
        if (txt != null) {
            txt.setText(text);
        }
    }

    @Override
    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int navigationBarLevel) {
        navigationBar.setLeftIcon(R.drawable.ic_close_black);
        navigationBar.setTitle(R.string.record_some_bills);
        navigationBar.inflateMenu(new int[]{R.menu.menu_save});
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        // The save item asks the presenter to save, and any other id goes to the base handler.
        // True is returned either way, so the event always counts as consumed.
        switch (itemId) {
            case R.id.action_sure:
                this.mPresenter.saveNewBills();
                break;
            default:
                super.onItemSelectListener(itemId);
        }
        return true;
    }

    @Override
    public void showMaterialDialog(final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.label_please_choose)
                .items(R.array.items_alter_and_delte)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Every item in the list, whatever its label, removes the bill at the
                        // chosen position, because which is never looked at.
                        mPresenter.removeBill(position);
                    }
                });

        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void recycleViewSetAdapter() {
        // The layout must contain rlv_datalist, or the next line throws. The adapter comes from
        // the presenter's getRecycleAdapter.
        RecyclerView recyclerView = getView(R.id.rlv_datalist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.mPresenter.getRecycleAdapter());
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
