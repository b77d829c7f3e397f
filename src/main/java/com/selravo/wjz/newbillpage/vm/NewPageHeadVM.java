/*
 * View model for the header of the new bill page. It holds the header entity and three observable
 * spannable texts for binding, and turns taps on the expense or income area into navigation. Both
 * open methods first reset the shared parameter map, then fill the shared query request from
 * currentMonthMode, budgetEntry and currentScrollMonth, and finally start an activity from the
 * application context. The owner sets those values beforehand through the setters.
 * setLatestBillTime stores the time and forwards it to the optional listener.
 */
package com.selravo.wjz.newbillpage.vm;

import android.databinding.ObservableField;
import android.text.SpannableStringBuilder;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillSearchResultActivity;
import com.selravo.wjz.activity.setting.BudgetSettingActivity;
import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.newbillpage.entity.NewBillHeadEntity;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

/**
 * @desc 新收支页头部数据
 */
public class NewPageHeadVM extends BaseItemVM<NewBillHeadEntity> {

    /**
     * Month chosen by scrolling. When it is non-empty in current-month mode, the query uses the
     * custom-month type instead of this month.
     */
    public String          currentScrollMonth;

    public ObservableField<SpannableStringBuilder> titleText = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> summaryText = new ObservableField<>();
    public ObservableField<SpannableStringBuilder> amountText = new ObservableField<>();

    private boolean currentMonthMode;
    private boolean budgetEntry;

    private long            latestBillTime;
    private NewBillHeadEntity headEntity;
    /**
     * One request reused by every open call. Only the map is reset, so the income flag, type and
     * scroll month stay from the previous call until they are set again.
     */
    BillQueryReq queryReq = new BillQueryReq();
    /**
     * Created lazily by resetQueryParams and passed as the extras of each started activity.
     */
    private HashMap<String, Object> queryParams;
    private IGetLatestBillTime latestBillTimeListener;

    @Override
    public NewBillHeadEntity getModel() {
        return getHeadEntity();
    }

    @Override
    public void setModel(NewBillHeadEntity data) {
        setHeadEntity(data);
    }

    /**
     * Builds an expense query with income 0. In current-month mode it picks the custom month when
     * currentScrollMonth is set and this month otherwise; outside that mode it queries all bills.
     */
    public void openExpenseResult() {
        resetQueryParams();
        queryReq.setIncome(0);
        if (currentMonthMode) {
            if (StringUtil.isNotEmpty(currentScrollMonth)) {
                queryReq.setType("自定义月份");
                queryReq.setCurrentScrllMonth(currentScrollMonth);
            } else {
                queryReq.setType("本月");
            }
            queryParams.put("billQueryReq", queryReq);
        } else {
            queryReq.setType("所有");
            queryParams.put("billQueryReq", queryReq);
        }
        openBillSearchResult();
    }

    public void openIncomeResult() {
        resetQueryParams();
        if (budgetEntry) {
            // The budget page opens only when the logged-in uid equals the current sheet's uid. A
            // missing sheet counts as uid 0, and on a mismatch nothing opens.
            UserSheetDb userSheet = PresenterController.getInstance().getCurrentSheet();
            if (UserInfoUtil.getInstance().getUid() == (userSheet == null ? 0L : userSheet.getUid())) {
                //预算
                queryParams.put("User_sheet_child_id", 0);
                queryParams.put("budget_only_show", true);
                IntentHelper.startActivityFromContext(MyApplication.getInstance().getAppContext(), BudgetSettingActivity.class, queryParams);
            }
        } else {
            // Same type selection as openExpenseResult but with income 1. For example,
            // current-month mode with an empty currentScrollMonth gives type 本月.
            queryReq.setIncome(1);
            if (currentMonthMode) {
                if (StringUtil.isNotEmpty(currentScrollMonth)) {
                    queryReq.setType("自定义月份");
                    queryReq.setCurrentScrllMonth(currentScrollMonth);
                }else {
                    queryReq.setType("本月");
                }
            }else {
                queryReq.setType("所有");
            }
            queryParams.put("billQueryReq",queryReq);
            openBillSearchResult();

        }
    }
    private void openBillSearchResult() {
        IntentHelper.startActivityFromContext(MyApplication.getInstance().getAppContext(), BillSearchResultActivity.class, queryParams);
    }

    /**
     * Clearing the reused map keeps keys from an earlier navigation, such as the budget flags, out
     * of the next intent.
     */
    private void resetQueryParams() {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        } else {
            queryParams.clear();
        }
    }
    /**
     * The listener is called synchronously on every set, even when the value is unchanged.
     */
    public void setLatestBillTime(long latestBillTime) {
        this.latestBillTime = latestBillTime;
        if(latestBillTimeListener != null) {
            latestBillTimeListener.onGetLatestBillTime(latestBillTime);
        }
    }

    public void setHeadEntity(NewBillHeadEntity headEntity) {
        this.headEntity = headEntity;
    }

    public NewBillHeadEntity getHeadEntity(){
        return headEntity;
    }

    public void setCurrentScrollMonth(String currentScrollMonth) {
        this.currentScrollMonth = currentScrollMonth;
    }

    public void setBudgetEntry(boolean budgetEntry) {
        this.budgetEntry = budgetEntry;
    }

    public void setCurrentMonthMode(boolean currentMonthMode) {
        this.currentMonthMode = currentMonthMode;
    }

    public void setLatestBillTimeListener(IGetLatestBillTime latestBillTimeListener) {
        this.latestBillTimeListener = latestBillTimeListener;
    }

    public interface IGetLatestBillTime {
        void onGetLatestBillTime(long latestBillTime);
    }
}
