/*
 * Drives a bill home page through two levels of presenter. The outer instance owns the header
 * tiles and the content area, and builds one inner presenter picked by a home-show code, inflating
 * that presenter's layout into the content area. PresenterController events (sync results, sheet
 * fusion, header styling, user sheet changes) reach the outer instance, which either passes them
 * to the inner presenter or rebuilds it when a sheet change asks for another home-show. The static
 * creatingChild flag, set only inside createPresenter, stops the inner presenter's own constructor
 * from building a further child. The protected helpers fill the cost, income and budget tiles of a
 * lazily built LayoutCostIncome from the model's monthly stats.
 */
package com.selravo.wjz.mvp.presenter.billhomepage;

import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.Log;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.HomePageModel;
import com.selravo.wjz.mvp.view.HomePageView;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadLayout;
import com.selravo.wjz.ui.view.headviewcostincome.LayoutCostIncome;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtil;

import java.util.List;

public abstract class HomePagePresenter<T extends HomePageModel>
        extends BasePresenter<HomePageView, T>
        implements View.OnClickListener, PresenterController.FuseUserSheetListener,
        PresenterController.SheetChangeListener,PresenterController.SynStateListener
{

    /**
     * Built on the first call to getCostIncomeLayout and kept for the presenter's life. Its map
     * view holds header tiles under string keys, and each tile helper does nothing when its key is
     * absent.
     */
    private LayoutCostIncome costIncomeLayout;
    /**
     * Null when createPresenter has no case for the home-show code. It stays null in a presenter
     * built as a child, because creatingChild blocks the build there.
     */
    private HomePagePresenter childPresenter;
    // Set while createPresenter builds a child, so the child does not build one of its own.
    private static boolean creatingChild;

    public HomePagePresenter(HomePageView view) {
        super(view);
        // The model must be set before initBillQueryReq runs, since that method writes the
        // intent's query request into it through getModel().
        T model = createModel();
        setModel(model);

        initBillQueryReq();
        //创建子类的presenter
        int homeShow = getIntentExtra("sheet_temp_home_show",0);
        // When this constructor runs for a BillPresenter built by createPresenter, the flag is
        // true and this step is skipped, so nesting stops at one level.
        if (!creatingChild) {
            switchChildPresenter(createPresenter(homeShow));
        }
    }

    protected abstract int getLayoutResId();

    protected abstract T createModel();

    @Override
    public void synCompleted(RespTBase<RespSyncData> respSyncData, int resCode, int errorFrom) {
        // Sync data goes only to the child; this presenter's own onSyncDataReceived is not called
        // here.
        if (childPresenter != null && respSyncData != null && respSyncData.getData() != null) {
            childPresenter.onSyncDataReceived(respSyncData.getData());
        }

    }
    /**
     * 子类刷新界面
     *
     * @param respSyncData
     */
    protected abstract void onSyncDataReceived(RespSyncData respSyncData);
    /**
     * 用户账本改变事件
     *
     * @param userSheetDb
     * @param status
     */
    @Override
    public void userSheetsChange(UserSheetDb userSheetDb,int status) {
        // Statuses 6, 0 and 1 always lead into this branch, and status 2 does only when the sheet
        // is null or is the current sheet. Status 5 is handled below only for the current sheet
        // and a non-null user db; every other status is ignored.
        if (status == 6 || status == 0 || status == 1
                || (status == 2 && (userSheetDb == null || userSheetDb.getId() == getCurrentSheetId()))) {
            if (userSheetDb != null) {
                onTitleChanged(userSheetDb.getName());
                // The sheet's template id picks the new home-show. A sheet with another template
                // therefore gets a different child, or none when createPresenter has no case for
                // the code.
                int newHomeShow = ((HomePageModel) getModel()).getHomeShow(userSheetDb.getSheet_templete_id().longValue());
                HomePagePresenter newPresenter = createPresenter(newHomeShow);
                switchChildPresenter(newPresenter);
            } else {
                // With no sheet, the title falls back to the app name through showMessageRes.
                showMessageRes(R.string.app_name);
            }
        } else if (status == 5 && userSheetDb != null && userSheetDb.getId() == getCurrentSheetId() && getUserDb() != null) {
            // 如果是本币或月起始日变更才需要重置
            if (!userSheetDb.getCurrency().equals(getUserDb().getCurrency())) {
                Log.debug("userSheetsChange", "homepagebillpresenter 本币变化了");
                onCurrencyChanged();
            }
            // 如果月起始日变化了,支出和收入需要重新计算
            if (userSheetDb.getBegin_of_month() != getUserDb().getBegin_of_month()) {
                Log.debug("userSheetsChange", "homepagebillpresenter 月起始日变化了");
                // The month-start hook runs only when the cost tile under "1" or the income tile
                // under "21" exists; otherwise the change is ignored here.
                if (getCostIncomeLayout().getMapView().get("1")!= null
                        || getCostIncomeLayout().getMapView().get("21")!=null) {
                    onBeginOfMonthChanged(userSheetDb.getBegin_of_month());
                }
            }
        }
    }

    private void switchChildPresenter(HomePagePresenter childPresenter) {
        // The old child is destroyed before the field is replaced, so it is stopped before being
        // dropped.
        if (this.childPresenter != null) {
            this.childPresenter.onDestory();
        }
        this.childPresenter = childPresenter;
        if (childPresenter != null) {
            attachChildView();
        } else {
            // With no child, getContentLayout is called only because it clears the content area,
            // which leaves the area empty.
            getContentLayout();
        }
    }
    private void attachChildView() {
        LayoutInflater mInflater = LayoutInflater.from(getBaseHost().getContext());
        // Inflated with a null parent, then added to the content area that getContentLayout has
        // just emptied, so only one child view is present at a time.
        View child = mInflater.inflate(childPresenter.getLayoutResId(), null);
        RelativeLayout contentLayout = getContentLayout();
        contentLayout.addView(child);
    }

    private RelativeLayout getContentLayout(){
        // Each call removes all views in the content area. Both branches of switchChildPresenter
        // rely on this to drop the previous child's view.
        RelativeLayout contentLayout = (RelativeLayout) getView().getView(R.id.relay_center_homepage_content);
        contentLayout.removeAllViews();
        return contentLayout;
    }
    /**
     * 本币变化时回调
     */
    protected abstract void onCurrencyChanged();

    /**
     * 月起始日变化时回调
     *
     * @param beginOfMonth
     */
    protected abstract void onBeginOfMonthChanged(int beginOfMonth);

    /**
     * 账单合并完成
     * @param isSuccess
     * @param sheetId
     */
    @Override
    public void fuseFinish(boolean isSuccess, long sheetId) {
        // Fusion results are forwarded only when they succeeded for a positive sheet id that
        // matches the current sheet.
        if (childPresenter != null && isSuccess && sheetId > 0 && sheetId == getCurrentSheetId()) {
            childPresenter.onFuseFinished();
        }
    }
    /**
     * 合并完成
     */
    protected abstract void onFuseFinished();


    @Override
    public void applyHeaderStyle(long sheetId,@ColorInt int skinColor,@ColorInt int fontColor) {
        if (childPresenter != null) {
            // In the child the childPresenter field is null, so this base method goes no further
            // there.
            childPresenter.applyHeaderStyle(sheetId,skinColor,fontColor);
        }
    }

    /**
     * List updates are ignored; only the single-sheet overload above reacts to sheet changes.
     */
    @Override
    public void userSheetsChange(List<UserSheetDb> list,int status) {

    }

    /**
     * Returns null for every code but 0. The flag is reset in finally, so a BillPresenter
     * constructor that throws cannot leave it set and block later presenters from building
     * children.
     */
    public final HomePagePresenter createPresenter(int homeShow) {
        HomePagePresenter homePresenter = null;
        switch (homeShow) {
            case 0:
                creatingChild = true;
                try {
                    homePresenter = new BillPresenter((HomePageView) getView());
                } finally {
                    creatingChild = false;
                }
                break;
            default:
                break;
        }
        return homePresenter;
    }


    /*********************************************************************
     *
     * 创建titleBar
     */
    @Override
    public void initNavigationBar(INavigationBar iNavigationBar,int mode) {
        iNavigationBar.clear();
        //如果costincomelayout内部的数据为0不添加
        if (getCostIncomeLayout().getMapView().size() == 0) {
            // With no tiles the bar animates from its total height down to the toolbar height
            // instead of adding an empty header.
            iNavigationBar.startlayoutAnimation(iNavigationBar.getTotalHeight(), iNavigationBar.getToolbarHeight());
        } else {
            Resources res = getBaseHost().getContext().getResources();
            int extendViewHeight = res.getDimensionPixelSize(R.dimen.sixty_dp);
            // Mode 3 is the only mode that adds the header in its extended form.
            boolean isExtendView = mode == 3 ? true : false;
            iNavigationBar.addView(getCostIncomeLayout(), extendViewHeight, isExtendView);
            int skinColor = PresenterController.getInstance().getSkinColor();
            // A skin color of 0 counts as unset and leaves the bar background unchanged.
            if (skinColor != 0) {
                iNavigationBar.setBackGround(skinColor);
            }
        }
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentUserSheet();

        if (userSheetDb != null) {
            iNavigationBar.setTitle(userSheetDb.getName());
        } else {
            iNavigationBar.setTitle(R.string.app_name);
        }
        if (childPresenter != null) {
            // The child runs last on the same bar, after this presenter has set the header and the
            // title.
            childPresenter.initNavigationBar(iNavigationBar, mode);
        }

    }
    /**
     * 延时加载首页头部支出收入等信息
     */
    protected LayoutCostIncome getCostIncomeLayout() {
        // Created on first use with the host's context, so later calls return the same layout and
        // its tile map.
        if (costIncomeLayout == null) {
            costIncomeLayout = new LayoutCostIncome(getBaseHost().getContext());
        }
        return  costIncomeLayout;
    }

    /**
     * 月支出
     */
    protected void showMonthCost(String yyyyMM) {
        if (getCostIncomeLayout().getMapView().get("1") != null) {
            double monthCost = ((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM).getCost();
            // For example, "202403" reformatted from yyyyMM to M gives "3", so the label reads
            // "3月支出".
            String context = DateHelper.reformat(yyyyMM, "yyyyMM", "M") + "月支出";
            CostIncomeHeadLayout costHeadLayout = (CostIncomeHeadLayout) getCostIncomeLayout().getMapView().get("1");
            costHeadLayout.setCostTxt(context, monthCost);
            costHeadLayout.setCurrentScrllmonth(yyyyMM);
        }
    }

    /**
     * 月收入
     * @param yyyyMM
     */
    protected void showMonthIncome(String yyyyMM) {
        // Mirrors showMonthCost, but for the income tile under "21" and using the month's income.
        if (getCostIncomeLayout().getMapView().get("21") != null) {
            double monthIncome = ((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM).getIncome();
            String context = DateHelper.reformat(yyyyMM, "yyyyMM", "M") + "月收入";
            CostIncomeHeadLayout incomeHeadLayout = (CostIncomeHeadLayout) getCostIncomeLayout().getMapView().get("21");
            incomeHeadLayout.setIncomeTxt(context, monthIncome);
            incomeHeadLayout.setCurrentScrllmonth(yyyyMM);
        }
    }
    /**
     * 首页预算状况
     */
    protected void updateBudgetForMonth(String yyyyMM) {
        if (getCostIncomeLayout().getMapView().get("11") != null) {
            // The budget and its set and check flags come from the current month's stats, while
            // the subtracted cost comes from yyyyMM. A scrolled month is therefore measured
            // against this month's budget.
            RespMonthStatClass respMonthStatClass = ((HomePageModel) getModel()).getRespMonthStatClass(((HomePageModel) getModel()).getThisMonth());
            if (respMonthStatClass != null) {
                Double leftBudget = respMonthStatClass.getBudget();
                double monthCost = ((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM).getCost();
                CostIncomeHeadLayout budgetHeadLayout = (CostIncomeHeadLayout) getCostIncomeLayout().getMapView().get("11");
                boolean hasBudgetSet = respMonthStatClass.isBudgetSet();
                boolean needBudgetCheck = respMonthStatClass.isBudgetCheck();
                if (hasBudgetSet) {
                    if (needBudgetCheck) {
                        // For example, a budget of 1000 and a cost of 1200 give -200, which is
                        // shown as "预算超支" with the absolute amount 200.
                        leftBudget = leftBudget - monthCost;
                        budgetHeadLayout.setBudgetTxt(leftBudget < 0? "预算超支" : "预算余额", NumberUtil.formatAmount(Math.abs(leftBudget)));
                    } else {
                        // Without budget checking, the tile shows yyyyMM income minus cost. No abs
                        // is applied here, so the amount may be negative.
                        double leftValue = ((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM).getIncome() - monthCost;
                        budgetHeadLayout.setBudgetTxt("收支差额", NumberUtil.formatAmount(leftValue));
                    }
                } else {
                    //尚未设置预算
                    budgetHeadLayout.setBudgetTxt("预算\n未设置");
                }
                // Whatever text was chosen, the tile still receives the yyyyMM stats and the child
                // sheet id.
                budgetHeadLayout.setBudgetCurrentMonth(((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM));
                budgetHeadLayout.setUserSheetChildId(((HomePageModel) getModel()).getUserSheetChildId());

            }
        }
    }
    /**
     * 预算板块：显示预算余额或收支差额
     *
     * @param yyyyMM
     */
    protected void updateBudgetSummary(String yyyyMM) {
        if (getCostIncomeLayout().getMapView().get("13") != null) {
            // Unlike updateBudgetForMonth, the budget, cost and income all come from this month's
            // stats. yyyyMM only decides which month's stats the tile receives at the end.
            RespMonthStatClass respMonthStatClass = ((HomePageModel) getModel()).getRespMonthStatClass(((HomePageModel) getModel()).getThisMonth());
            if (respMonthStatClass != null) {
                Double leftBudget = respMonthStatClass.getBudget();
                double monthCost = respMonthStatClass.getCost();
                CostIncomeHeadLayout budgetHeadLayout = (CostIncomeHeadLayout) getCostIncomeLayout().getMapView().get("13");
                boolean hasBudgetSet = respMonthStatClass.isBudgetSet();
                boolean needBudgetCheck = respMonthStatClass.isBudgetCheck();
                if (hasBudgetSet) {
                    if (needBudgetCheck) {
                        // For example, a budget of 500 and a cost of 300 leave 200, which is shown
                        // as "预算余额" 200.
                        leftBudget = leftBudget - monthCost;
                        budgetHeadLayout.setBudgetTxt(leftBudget < 0? "预算超支" : "预算余额", NumberUtil.formatAmount(Math.abs(leftBudget)));
                    } else {
                        double leftValue = respMonthStatClass.getIncome() - monthCost;
                        budgetHeadLayout.setBudgetTxt("收支差额", NumberUtil.formatAmount(leftValue));
                    }
                } else {
                    //尚未设置预算
                    budgetHeadLayout.setBudgetTxt("预算\n未设置");
                }
                budgetHeadLayout.setBudgetCurrentMonth(((HomePageModel) getModel()).getRespMonthStatClass(yyyyMM));
                budgetHeadLayout.setUserSheetChildId(((HomePageModel) getModel()).getUserSheetChildId());

            }
        }
    }
    /**
     * 以字符串资源设置标题
     *
     * @param resId
     */
    protected void showMessageRes(int resId) {
        // The resource id is resolved through the host's context, so it needs a valid string
        // resource.
        onTitleChanged(getBaseHost().getContext().getString(resId));
    }

    /**
     * Empty by default; subclasses override it to show the title.
     */
    protected void onTitleChanged(String title) {

    }

    /**
     * Called from the constructor right after setModel. It copies the intent's billQueryReq extra
     * into the model, or null when that extra is absent.
     */
    protected void initBillQueryReq() {
        ((HomePageModel) getModel()).setBillQueryReq(getIntentExtra("billQueryReq",null));
    }

}
