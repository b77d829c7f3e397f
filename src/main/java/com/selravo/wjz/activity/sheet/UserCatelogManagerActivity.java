/*
 * Shows a category list that UserCatelogManagerPresenter fills and edits, reachable through the
 * router path app-wjz/catelogManager with an is_income short parameter. The activity only wires up
 * the view: the presenter supplies the RecyclerView adapter, reacts to the add menu item, and
 * receives the choices from the two kinds of dialog the activity shows for it. Setup is split, so
 * the presenter is created in onCreate but is attached and bound to the list only after the decor
 * view is posted.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.UserCatelogManagerPresenter;
import com.selravo.wjz.mvp.view.UserCatelogManagerView;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

@Router(value = "app-wjz/catelogManager",shortParams = {"is_income"})
public class UserCatelogManagerActivity extends BaseSwipeBackActivity implements UserCatelogManagerView {

    private UserCatelogManagerPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so it exists before initAfterDecorViewPost uses it.
        // Attaching it with setPresenter is deferred to that point.
        mPresenter = new UserCatelogManagerPresenter(this);
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        // The presenter is attached first and the list is bound right after, so the adapter handed
        // to the RecyclerView comes from an already attached presenter.
        setPresenter(mPresenter);
        initRecycyleView();
    }

    private void initRecycyleView(){
        LinearLayoutManager manger = new LinearLayoutManager(this);
        RecyclerView recyclerView = getView(R.id.rlv_datalist);
        recyclerView.setLayoutManager(manger);
        // The adapter is owned by the presenter, so changes to the list data go through it rather
        // than through this activity.
        recyclerView.setAdapter(mPresenter.getAdapter());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        // Only the add-category menu item is handled here. It is reported as consumed by returning
        // true, and every other id goes to the base class.
        if(itemId == R.id.action_add_catelog){
            mPresenter.showAddCatelog();
            return true;
        }
        return super.onItemSelectListener(itemId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycleview;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int type) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.setTitle(R.string.catelog_manager);
        navigationBar.inflateMenu(new int[]{R.menu.menu_add_catelog});
    }

    @Override
    public <T extends View> T getView(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void showDialog(int type, String title, int optionLeftID, int optionRightID, int userSheetID) {
        //启用自定义位置的dialog
        CustomPositionDialog dialog = new CustomPositionDialog(this,type,title,optionLeftID,optionRightID,new CustomPositionDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(int which) {
                // Whichever option is tapped, its index goes to onDeleteConfirmed, and the
                // presenter decides what that index means.
                mPresenter.onDeleteConfirmed(which);
            }


        });
        dialog.show();
    }

    @Override
    public void showItemsDialog(String title, String[] items, final int tag) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(title);
        builder.items(items);

        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The tag is captured from the call, so the presenter can tell which list the
                // chosen index belongs to. For example, index 0 with tag 2 is the first entry of
                // the list shown with tag 2.
                mPresenter.onCatelogActionSelected(which,tag);
            }
        });
        builder.show();
    }
}
