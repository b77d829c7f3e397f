/*
 * Hosts the income and expense bill page: an AccountFragment shows the bills, a record control
 * sits at the bottom, and a header bound to NewPageHeadVM shows either a month summary or a budget
 * summary. A header refresh starts with presenter.getLastestBillTime. onGetLatestBillTime then
 * requests the budget header when the sheet template id is 5, and the month header otherwise.
 * Scrolling in the fragment and SheetCardInvalidateEvent posts on the event bus also trigger
 * refreshes.
 */
package com.selravo.wjz.newbillpage.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillActivityLauncher;
import com.selravo.wjz.activity.bill.BillSearchActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.budget.activity.BaseBindingActivity;
import com.selravo.wjz.databinding.AbstractNewPageHeadBinding;
import com.selravo.wjz.fragment.AccountFragment;
import com.selravo.wjz.home.event.SheetCardInvalidateEvent;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.logic.RecordPresenter;
import com.selravo.wjz.logic.RecordViewAction;
import com.selravo.wjz.logic.RecordViewPressListener;
import com.selravo.wjz.maintab.helper.accountingway.AccountingWayManager;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.newbillpage.NewBillPageContract;
import com.selravo.wjz.newbillpage.vm.NewPageHeadVM;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 新流水记账页
 */

public class NewBillPageMVPActivity extends BaseBindingActivity<AbstractNewPageHeadBinding, NewPageHeadVM> implements View.OnClickListener, AccountFragment.OnScrollViewDynamicShowHeadResetListener, RecordViewPressListener, NewPageHeadVM.IGetLatestBillTime {

    private AbstractNewPageHeadBinding mBinding; // binding
    private NewPageHeadVM newPageHeadVM;
    private AccountFragment accountFragment;
    /**
     * Time of the month the header reflects; it starts at now and is replaced by the latest bill
     * time or by the fragment's scroll position.
     */
    private long mMilCashTime = DateHelper.getCurrentTimeMillis(true);
    private RecordViewAction recordViewAction;
    @Inject
    NewBillPageContract.NewBillPageView view;
    @Inject
    NewBillPageContract.NewBillPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the @Inject fields are set before initData uses
        // them.
        MyApplication.getComponent().inject(this);

        super.onCreate(savedInstanceState);
        // initData hands newPageHeadVM to the view, so it relies on initViewModel having already
        // assigned that field.
        initData();

        //--------- AccountFragment 集成的流水
        initFragment();

        //---------- 录入控件
        initRecord();

        loadHeadData();

        // Registered here and unregistered in onDestroy; onBillDataChanged fires only while this
        // activity is registered.
        EventBus.getDefault().register(this);

        StatusBarHelper.setStatusBarColor(this, TintHelper.getThemeColor());
    }

    /**
     * Refreshes the header on the main thread for the five event types listed in the switch; all
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillDataChanged(SheetCardInvalidateEvent event) {
        switch (event.getEvent_type()) {
            case 2000:
            case 2004:
            case 1000:
            case 1001:
            case 1002:
                loadHeadData();
                break;
            default:
                break;
        }
    }

    private void initData() {
        mBinding = getDataBinding();
        view.attachPresenter(presenter);
        view.attachNewPageHeadSetVM(newPageHeadVM);
    }

    /**
     * Starts the header refresh chain; the result arrives later through the model, presenter and
     * view, not as a return value.
     */
    private void loadHeadData() {
        presenter.getLastestBillTime(0);

    }

    private void initRecord() {
        RecordPresenter presenter = new RecordPresenter(getContext());
        recordViewAction = new RecordViewAction(getContext(), presenter);
        presenter.setRecordView(recordViewAction);
        recordViewAction.setExampleMode(false);
        SkyLineManager.getInstance().put("wjz_jzentrance_page_title", 1)
                .sendPageEvent("wjz_jzentrance_gatherpage_page", "收支流水页");
        recordViewAction.setPressTint(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor());
        recordViewAction.addPressListener(this);
        // The bottom bar shows only when the accounting way is voice; the null check skips layouts
        // without ll_bottom.
        if (findViewById(R.id.ll_bottom) != null)
            findViewById(R.id.ll_bottom).setVisibility(AccountingWayManager.getInstance().isVoiceWay() ? View.VISIBLE : View.GONE);
        ImageView ivBillAdd = (ImageView) findViewById(R.id.ivBillAdd);
        ivBillAdd.setBackgroundResource(R.drawable.icon_add);
        ViewBackgroundHelper.applyTintBackground(ivBillAdd);
        ivBillAdd.setOnClickListener(this);
    }

    private void initFragment() {
        // After recreation the fragment manager may already hold the AccountFragment; reusing it
        // keeps a second copy from being added to the container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_fragment_id);
        if (restored instanceof AccountFragment) {
            accountFragment = (AccountFragment) restored;
            accountFragment.setPageEnabled(false);
            accountFragment.setUserVisibleHint(true);
            return;
        }
        accountFragment = new AccountFragment();
        accountFragment.setPageEnabled(false);
        //传递参数
        Bundle bundle = getBundleByHomeShow();
        accountFragment.setArguments(bundle);
        accountFragment.setUserVisibleHint(true);
        // commitAllowingStateLoss lets the add go ahead even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.content_fragment_id, accountFragment).commitAllowingStateLoss();
    }

    private boolean isDecoratonSheet() {
        return PresenterController.getInstance().getSheetTempleteId() == 5L;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Registers this activity for scroll callbacks on every AccountFragment that attaches,
        // whether it is new or restored.
        if (fragment instanceof AccountFragment) {
            ((AccountFragment) fragment).setScrollListener(this);
        }
    }

    @Override
    public void onScrollViewDynamicShowHeadReset(long milCashTime, String milCashTime_str) {
        // A fragment time of 0 falls back to now. The month header is skipped for template 5
        // sheets, which get the budget header in onGetLatestBillTime.
        if (!isDecoratonSheet()) {
            mMilCashTime = (milCashTime == 0) ? DateHelper.getCurrentTimeMillis(true) : milCashTime;
            presenter.loadMothHeadData(this, 0, mMilCashTime, DateHelper.getMonthKey(mMilCashTime));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On each resume, hides the fragment's own cost and income header if it is visible, so
        // only this page's header shows.
        LayoutCostIncome headView = accountFragment.getLayoutCostIncomeView();

        if (headView != null && headView.getVisibility() == View.VISIBLE) {
            headView.setVisibility(View.GONE);
        }
    }

    @NonNull
    private Bundle getBundleByHomeShow() {
        // The arguments give the fragment the sheet's home-show setting and mark that it runs
        // inside this page.
        Bundle bundle = new Bundle();
        int homeShow = PresenterController.getInstance().getHomeShow();
        bundle.putInt("sheet_temp_home_show", homeShow);
        bundle.putBoolean("is_from_new_bill_page", true);
        return bundle;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int parent_style) {
        navigationBar.setTitle(getString(R.string.income_expend_bill));
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.inflateMenu(new int[]{R.menu.menu_newbill_search});
        navigationBar.getToolBar().setTitleTextColor(0xFFFFFFFF);
    }

    @Override
    public boolean onItemSelectListener(int rId) {
        // Logs the click and opens search, then still returns the superclass result, so other
        // handling of the item is not cut off.
        if (rId == R.id.action_newbill_search) {
            EventLogger.logEvent("QueryBillEntrance_Click");
            SkyLineManager.getInstance().sendEvent("wjz_home_moredots_billquery");
            IntentHelper.startActivity(this, BillSearchActivity.class);
        }
        return super.onItemSelectListener(rId);
    }

    @Override
    protected NewPageHeadVM initViewModel() {
        // The only assignment of newPageHeadVM; it also registers this activity as the VM's
        // latest-bill-time listener.
        newPageHeadVM = new NewPageHeadVM();
        newPageHeadVM.setLatestBillTimeListener(this);
        return newPageHeadVM;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the record control when it is shown and consumes the key; otherwise normal
        // back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && recordViewAction.isShow()) {
            recordViewAction.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The fragment's presenter is destroyed before super.onDestroy, and the press listener is
        // removed only if recordViewAction exists.
        if (accountFragment != null) {
            accountFragment.destroyPresenter();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != recordViewAction) {
            recordViewAction.removePressListener(this);
        }
    }

    @Override
    public void onGetLatestBillTime(long latestBillTime) {
        mMilCashTime = latestBillTime;
        // Template 5 sheets get the budget header for the current time with ids 0, ignoring the
        // latest bill time. Other sheets get the month header for the month of the latest bill.
        if (isDecoratonSheet() == true) {
            long curTime = DateHelper.getCurrentTimeMillis(true);
            this.presenter.loadBudgetData(this, 0, curTime, DateHelper.getMonthKey(curTime), 0, 0);
        } else {
            presenter.loadMothHeadData(this, 0, mMilCashTime, DateHelper.getMonthKey(mMilCashTime));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBillAdd:
                // Adding a bill waits for the sheet to be ready and for the accounting way query,
                // whose callback supplies the way used to launch the bill screen.
                if (AppUtil.isSheetReadyForUse()) {
                    AccountingWayManager.getInstance().queryAccountingWay(callback ->
                            BillActivityLauncher.launchBillWithTrack(getContext(), callback.getAccountingWay(), 1, null));
                }
                break;
        }
    }

    /**
     * The two record callbacks only log and send an event; they do not change the record control.
     */
    @Override
    public void onRecordViewLongPressed() {
        LoggerManager.withTag(TAG).i("埋点验证--> 语音长按 1");
        SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title", 1)
                .sendEvent("wjz_jzentrance_bottom_voice_longpressinput");
    }

    @Override
    public void onRecordViewClicked() {
        LoggerManager.withTag(TAG).i("埋点验证--> 语音点击 1");
        SkyLineManager.create(true)
                .put("wjz_jzentrance_page_title", 1)
                .put("wjz_bottom_jzbutton_type", 1)
                .put("wjz_target_jz_way", 1)
                .sendEvent("wjz_jzentrance_bottom_tab");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_bill_page_mvp;
    }
}
