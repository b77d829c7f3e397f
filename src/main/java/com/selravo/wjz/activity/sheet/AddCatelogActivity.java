/*
 * Screen for entering a new catalog name. The presenter is built before the base setup and dropped
 * if it reports it is not visible. Once the decor view is posted, a kept presenter is bound,
 * supplies the adapter for a six-column grid, and the name field gets focus. The confirm menu
 * action sends the trimmed name to the presenter, and dialog buttons report back to it with the
 * tag and object they were opened with.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.AddCatelogPresenter;
import com.selravo.wjz.mvp.view.AddCatelogView;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

public class AddCatelogActivity extends BaseSwipeBackActivity implements AddCatelogView
{
    /**
     * Null from onCreate onward when the presenter is not visible; initAfterDecorViewPost and
     * updateNavigationBarStyle test for that.
     */
    private AddCatelogPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Created before super.onCreate, so whether to keep it is settled before the base setup
        // runs.
        mPresenter = new AddCatelogPresenter(this);

        // Without arguments the presenter has finished this screen and has no model: the base setup
        // still runs, but without the presenter.
        if(!mPresenter.isVisible())
        {
            mPresenter = null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAfterDecorViewPost() {
        // The base step runs first; the presenter-dependent setup below runs only when a presenter
        // was kept.
        super.initAfterDecorViewPost();

        if(null != mPresenter)
        {
            setPresenter(mPresenter);
            initRecycleView();
            requestFource();
        }
    }

    /**
     * Makes the name field focusable and gives it focus, so it is ready for typing when the screen
     * opens.
     */
    private void requestFource()
    {
        EditText editText=getView(R.id.et_catelog_name);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
    }

    private void initRecycleView() {
        RecyclerView view = getView(R.id.rlv_datalist);
        view.setAdapter(mPresenter.getCatelogAdapter());
        // Six spans per row. With the lookup below, each type-0 item fills one span, so six sit
        // side by side, while any other type fills all six and takes a row of its own.
        GridLayoutManager layoutManager = new GridLayoutManager(AddCatelogActivity.this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one column, any other type the whole row
                if(mPresenter.getItemViewType(position) == 0)
                {
                    return 1;
                }
                else
                {
                    return 6;
                }
            }
        });
        view.setLayoutManager(layoutManager);
    }

    @Override
    public <T extends View> T getView(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public boolean onItemSelectListener(int menuId)
    {
        switch (menuId)
        {
            case R.id.action_sure:
                EditText name=getView(R.id.et_catelog_name);
                // The text is trimmed, so a name of only spaces reaches the presenter as an empty
                // string.
                mPresenter.saveCatelog(name.getText().toString().trim());
                break;
            default:
                break;
        }
        return super.onItemSelectListener(menuId);
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type)
    {
        if(null != mPresenter)
        {
            mPresenter.onNavigationBarChanged(navigationBar,type);
        }
    }

    @Override
    public void showDialog(int type, String content, int leftRid, int rightRid, int tag, Object obj)
    {
        // The lambda captures tag and obj, so the presenter can match the button press to the
        // request that opened the dialog.
        CustomPositionDialog customdlg = new CustomPositionDialog(
                this, type,
                content, leftRid,
                rightRid,
                (which) -> mPresenter.onDialogResult(which,tag,obj));
        customdlg.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_catelogs;
    }
}
