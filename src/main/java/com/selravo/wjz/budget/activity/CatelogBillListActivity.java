/*
 * Shows the bills of one category in a list and keeps that list in step with bill edits made
 * elsewhere. Query parameters come from the launching intent, and the presenter is asked for the
 * list with them on every resume and whenever a 404-coded event brings a new catalog name. The
 * injected view is attached to the view model in onCreate and detached in onDestroy. Bill edit
 * events update or remove rows and set a flag that makes leaving the screen return RESULT_OK.
 */
package com.selravo.wjz.budget.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.activity.other.PhotoBigPicActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.budget.base.BudgetDisplayConstract;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.entity.param.CatelogQueryParams;
import com.selravo.wjz.budget.event.BillDetailModifyEvent;
import com.selravo.wjz.budget.vm.CatelogBillListVM;
import com.selravo.wjz.databinding.CatelogBillListBinding;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class CatelogBillListActivity extends BaseBindingActivity<CatelogBillListBinding, CatelogBillListVM> implements CatelogBillListVM.ICatelogBillListWindow {

    private Context mContext;
    private CatelogBillListBinding mBinding;
    @Inject
    BudgetDisplayConstract.BudgetDisplayView mView;
    @Inject
    BudgetDisplayConstract.BudgetDisplayPresenter mPresenter;
    private CatelogBillListVM mCatelogBillListVM;
    private INavigationBar mNavigationBar;
    private CatelogQueryParams mCatelogQueryParams;
    /**
     * Set once any BillDetailModifyEvent arrives. While true, leaving by the back key or by item
     * -1 returns RESULT_OK; otherwise no result is set.
     */
    private boolean need_reload_budget_display = false;

    @Override
    protected CatelogBillListVM initViewModel() {
        mCatelogBillListVM = new CatelogBillListVM(this);
        return mCatelogBillListVM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mView and mPresenter are already set when the
        // base class's creation steps run.
        MyApplication.getComponent().inject(this);
        mContext = this;
        super.onCreate(savedInstanceState);
        mBinding = getDataBinding();
        initRecyclerView();
        // Attaches the view model built in initViewModel. onDestroy detaches the same instance, so
        // these two calls must stay paired.
        mView.attachCatelogBillListVM(mCatelogBillListVM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from a bill detail screen
        // queries again with the current parameters.
        if(mPresenter != null){
            mPresenter.getCatelogBillList(mCatelogQueryParams);
        }
    }

    @Override
    public void onEventMainThread(EventPayload payload){
        int code = payload.getCode();

        // Only payloads coded 404 are handled, and their payload is cast to UserSheetCatalogDb. A
        // null payload still triggers a reload that keeps the old name.
        if(code == 404){
            if(mPresenter != null){
                UserSheetCatalogDb userSheetCatalogDb = (UserSheetCatalogDb) payload.getPayload();
                if(userSheetCatalogDb != null){
                    mCatelogQueryParams.catelog_name = userSheetCatalogDb.getName();
                }
                mPresenter.getCatelogBillList(mCatelogQueryParams);
                // The title changes only when the bar has already arrived through
                // updateNavigationBarStyle and the new name is not null.
                if(mNavigationBar != null && userSheetCatalogDb !=null && userSheetCatalogDb.getName()!=null) {
                    mNavigationBar.setTitle(userSheetCatalogDb.getName());
                }
            }
        }
    }

    private void initRecyclerView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void parseIntent() {
        if(getIntent() != null){
            // Stays null when the intent has no such extra; onResume then passes null to the
            // presenter.
            mCatelogQueryParams = (CatelogQueryParams) getIntent().getSerializableExtra("catelog_query_params");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.detachCatelogBillListVM(mCatelogBillListVM);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_catelog_expense_list;
    }

    @Override
    protected boolean isApplyEventBus() {
        return true;
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int theme) {
        if(mCatelogQueryParams != null) navigationBar.setTitle(mCatelogQueryParams.catelog_name);
        // Kept so that a later catalog event can change the title.
        mNavigationBar = navigationBar;
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    public boolean onItemSelectListener(int item) {
        // Only item -1 closes the screen; every item is reported as handled.
        if(item == -1){
            if(need_reload_budget_display == true) setResult(RESULT_OK);
            finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        //返回预算详情时刷新整个页面
        if(need_reload_budget_display == true){
            setResult(RESULT_OK);
            finish();
        }else{
            // With no bill change seen, the default back behaviour runs and no result is set.
            super.onBackPressed();
        }
    }

    @Override
    public void onRecyclerViewDataSetChanged() {
        // Full refresh, skipped while the RecyclerView has no adapter yet.
        if(mBinding.recyclerView.getAdapter() != null) mBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBillItemClick(UserBillEntity item) {
        HashMap<String,Object> parames = new HashMap<>();
        long billId = item.getId();
        // The row's id is looked up in the local bill store. If no record is found, the click does
        // nothing.
        UserBillDb userBill = UserBillService.getInstance().getBill(billId);
        if (userBill != null) {
            UserBill respText2Bill = new UserBill();
            // Copies the stored record into an API model and then a view model; the detail screen
            // receives that view model under RespText2Bill.
            respText2Bill.assignment(userBill);
            VUserBill vUserBill = new VUserBill().assignment(respText2Bill);
            parames.put("bill_operate_type", -1);
            parames.put("RespText2Bill", vUserBill);
            // Bills whose uid differs from the current user's uid are flagged as belonging to
            // someone else.
            if(item.getUid() == UserInfoUtil.getInstance().getUid()) {
                parames.put("RespText2BillOther", false);
            }else{
                parames.put("RespText2BillOther", true);
            }
            parames.put("Example_new", false);
            IntentHelper.startActivityWithParams(this, BillDetailsActivity.class, parames);
        }
    }

    @Override
    public void handleImageClick(String url) {
        if (!StringUtil.isNotEmpty(url))
            return;

        // Local file URLs open as they are; any other value goes through
        // ImageUrlBuilder.getScreenImageUrl first.
        if (!url.startsWith("file://")) {
            url = ImageUrlBuilder.getScreenImageUrl(getContext(), url, 1);
        }

        IntentHelper.startActivityFromContextWithExtra(getContext(), PhotoBigPicActivity.class, "urlPic", url);
    }

    /**
     * 账单详情信息发生变化
     */
    @Subscribe
    public void onBillDetailModifyEvent(BillDetailModifyEvent event){
        // Every operate type sets the reload flag, even types other than 0 and 1 that change no
        // row.
        need_reload_budget_display = true;
        //删除
        if(event.getOperate_type() == 0){
            mCatelogBillListVM.removeBill(event.getUserBillEntity());
        }
        //修改
        else if(event.getOperate_type() == 1){
            UserBillEntity userBillEntity = event.getUserBillEntity();
            // An edited bill with baoxiao_had 1 is removed from this list rather than updated; any
            // other value updates the row in place.
            if(userBillEntity.getBaoxiao_had() == 1) mCatelogBillListVM.removeBill(userBillEntity);
            else mCatelogBillListVM.updateBill(userBillEntity);
        }
    }
}
