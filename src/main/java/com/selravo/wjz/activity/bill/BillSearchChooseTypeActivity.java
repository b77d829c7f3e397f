/*
 * Screen for choosing a bill search type. After the decor view is posted, it creates
 * BillSearchChoosePresenter and passes it the SearchTypeModel from the intent's "type" extra, so
 * the intent must carry extras. The toolbar's confirm menu item calls confirmSelection on the
 * presenter. The presenter sets the toolbar title back through reviewToolbarTitile.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.view.SearchTypeModel;
import com.selravo.wjz.mvp.presenter.BillSearchChoosePresenter;
import com.selravo.wjz.mvp.view.BillSerchChooseView;

public class BillSearchChooseTypeActivity extends BaseSwipeBackActivity implements
		BillSerchChooseView {

	private BillSearchChoosePresenter billSerchChooseTypePresenter;

	@Override
	protected int getContentView() {
		return R.layout.activity_bill_search_choose_type;
	}

	@Override
	public Base getThisActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initAfterDecorViewPost() {
		super.initAfterDecorViewPost();
		billSerchChooseTypePresenter = new BillSearchChoosePresenter(this);
		setPresenter(billSerchChooseTypePresenter);

		// Assumes getExtras() is non-null and that "type" holds a SearchTypeModel; otherwise this
		// throws.
		billSerchChooseTypePresenter
				.onTypeSelected((SearchTypeModel) getIntent().getExtras()
						.getSerializable("type"));
	}

	@Override
	public void updateNavigationBarStyle(INavigationBar navigationBar,
			int modePattern) {
		navigationBar.setLeftIcon(R.drawable.ic_back_black);
		navigationBar.inflateMenu(new int[] { R.menu.menu_sure });
	}

	@Override
	public boolean onItemSelectListener(int itemReId) {

		// Only the confirm item is handled here; other items go to the base class, but true is
		// returned in every case.
		switch (itemReId) {
		case R.id.action_sure:
			billSerchChooseTypePresenter.confirmSelection();
			break;
		default:
			super.onItemSelectListener(itemReId);
			break;
		}

		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T getView(int reId) {
		return (T) findViewById(reId);
	}

	@Override
	public void reviewToolbarTitile(String s) {
		getNavigationBar().setTitle(s);
	}
}
