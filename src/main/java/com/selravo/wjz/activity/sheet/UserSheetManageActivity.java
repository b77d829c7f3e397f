/*
 * Sheet management screen. Presenter bn is created in onCreate but attached only in
 * initAfterDecorViewPost, which does not call the superclass version. showItemsDialog builds a
 * titled MaterialDialog list and reports the tapped index to bn.a. Menu id -1 closes the screen,
 * and every other id is ignored.
 */
package com.selravo.wjz.activity.sheet;

import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.mvp.b.aj;
import com.selravo.wjz.mvp.presenter.bn;

public class UserSheetManageActivity  extends BaseSwipeBackActivity implements aj{
     private bn mPresenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter=new bn(this);
    }

    @Override
    protected void initAfterDecorViewPost() {
        // The null check guards against attaching a presenter that onCreate has not created.
        if (mPresenter!=null){
            setPresenter(mPresenter);
        }
    }


    @Override
    public void showItemsDialog(String title, String[] items){
        MaterialDialog.Builder dialog = new  MaterialDialog.Builder(this);
        dialog.title(title);
        dialog.items(items);
        dialog.itemsCallback(new  MaterialDialog.ListCallback() {
            @Override
            public void onSelection( MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // position is the zero-based index into the items array shown in the dialog.
                mPresenter.a(position);
            }
        });
        dialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recycleview;
    }

    @Override
    public void updateNavigationBarStyle(com.selravo.wjz.ui.a_2 navigationBar, int flag) {
        navigationBar.b(R.string.sheet_manage);
        navigationBar.c(R.drawable.ic_back_white);
    }

    @Override
    public boolean onItemSelectListener(int id) {
      switch(id) {
          // Id -1 closes the screen; every id, handled or not, returns true without reaching the
          // base handler.
          case -1:
              finish();
              break ;

          default:
              break;

      }

            return true;
        }

    @Override
    public <T extends View> T getView(int viewId) {
       return  (T)findViewById(viewId);
    }
}
