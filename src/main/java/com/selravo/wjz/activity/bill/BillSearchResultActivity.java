/*
 * Screen showing bill search results. AccountDetailPresenter is created in onCreate and
 * initialized from the intent extras. When the view receives a picked year, month or week through
 * ShowDataPick, it forwards that period to the presenter. The screen uses the RIGHT transition.
 */
package com.selravo.wjz.activity.bill;

import android.os.Bundle;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.presenter.AccountDetailPresenter;
import com.selravo.wjz.mvp.view.AccountDetailView;

public class BillSearchResultActivity extends BaseSwipeBackActivity implements AccountDetailView {

	private AccountDetailPresenter mPresenter;

	@Override
	protected int getContentView() {
		return R.layout.activity_account_search_result;
	}

	@Override
	public Base getThisActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate, unlike the other bill screens, so that initialize runs immediately
		// with the intent extras.
		mPresenter = new AccountDetailPresenter(this);
		setPresenter(mPresenter);
		mPresenter.initialize(getIntent().getExtras());

	}

	@Override
	public void updateNavigationBarStyle(INavigationBar navigationBar,
			int modePattern) {
		navigationBar.setTitle(R.string.account_search_result);
		navigationBar.setLeftIcon(R.drawable.ic_back_black);
	}

	@Override
	  protected Base.TransitionMode getOverridePendingTransitionMode()
	  {
	    return Base.TransitionMode.RIGHT;
	  }

	@Override
	public void ShowDataPick(YearMonthWeekModel date) {
		// Guards against a call arriving before onCreate has created the presenter.
		if (mPresenter != null) {
			mPresenter.onPeriodChanged(date);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T getView(int reId) {

		return (T) findViewById(reId);
	}

}
