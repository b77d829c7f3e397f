/*
 * Screen for choosing a bill search type. Once the decor view is posted, it creates presenter s,
 * reads the SerchTypeModel passed under the "type" extra and hands it to s.a(model). The toolbar
 * shows a back icon and a sure menu item, whose selection calls s.a(). reviewToolbarTitile writes
 * the given text into the navigation bar title.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.model.view.SerchTypeModel;
import com.selravo.wjz.mvp.b.i;
import com.selravo.wjz.mvp.presenter.s;

public class BillSerchChooseTypeActivity extends BaseSwipeBackActivity implements i {
    private s billSerchChooseTypePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        billSerchChooseTypePresenter=new s(this);
        setPresenter(billSerchChooseTypePresenter);
        // Requires the launching intent to carry extras with a SerchTypeModel under "type";
        // missing extras throw NullPointerException, and another value type throws
        // ClassCastException.
        SerchTypeModel serchTypeModel= (SerchTypeModel) getIntent().getExtras().getSerializable("type");
        billSerchChooseTypePresenter.a(serchTypeModel);
    }

    @Override
    public void updateNavigationBarStyle(com.selravo.wjz.ui.a_2 navigationBar, int flag) {
        navigationBar.c(R.drawable.ic_back_white);
        navigationBar.a(new int[]{R.menu.menu_sure});
    }

    @Override
    public boolean onItemSelectListener(int id) {
        switch (id) {

            case R.id.action_sure:
                billSerchChooseTypePresenter.a();
                break;

            default:
                // Other ids go to the base handler, but this method still returns true for every
                // id whatever that handler returns.
                super.onItemSelectListener(id);

        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_serch_choose_type;
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public Base getThisActivity() {
        return this;
    }

    @Override
    public void reviewToolbarTitile(String title) {
        getNavitionBar().a(title);
    }

}
