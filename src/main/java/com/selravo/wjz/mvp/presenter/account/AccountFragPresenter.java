/*
 * Presenter for the account home fragment. It builds the strip of cost and income header cells,
 * fills each cell from bill sums and budget records, and forwards lifecycle, activity-result, sync
 * and template events to a child presenter chosen by createChildPresenter. Statistics pass through
 * three steps: buildMonthStats runs one UserBillService query per header key into a
 * RespMonthStatClass, fillMonthStat adds budget data through applyMonthBudget (which stores the
 * stat under currentMonth), and each update method reads it back through getMonthStat and writes
 * it into the matching CostIncomeHeadLayout. Stats are kept per month in monthStats, except for
 * template ids 3 and 5, which use the single currentMonthStat. The presenter also schedules guide
 * overlays: a background count of child sheets, a LongClickTask posted 500 ms later, and a layout
 * listener that shows the guide once the anchor row has a position and a size.
 */
package com.selravo.wjz.mvp.presenter.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.basicres.base.face.IBase;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.OverlayWindowManager;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.ViewModel;
import com.selravo.wjz.mvp.presenter.AdviceCardPresenter;
import com.selravo.wjz.mvp.presenter.GuestPopupPresenter;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.ui.view.headviewcostincome.CostIncomeHeadLayout;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the container presenter and, through its subclasses, as the child presenter. A
 * call on this instance is passed to childPresenter when one exists. onSyncData and onFuseRefresh
 * have empty bodies here, so they do work only in a subclass that overrides them.
 */
public class AccountFragPresenter<U extends ViewModel> extends AdviceCardPresenter<AccountFragView, U> implements OverlayWindowManager.OverlayShowListener, PresenterController.FuseUserSheetListener, PresenterController.SheetChangeListener, PresenterController.SynStateListener, PresenterController.UserSheetCatelogChangeListener {
    // <editor-fold defaultstate="collapsed" desc="字段属性和常量">
    protected boolean showsBudgetHead = false;                  // is current account supports budget feature
    /**
     * Both budget flags are only ever set to true in this class, so they stay true after a later
     * rebind whose head spec lacks those keys.
     */
    protected boolean showsBudgetCheckHead = false;

    /**
     * Maps a month key (the format stored in currentMonth) to its stats. Every read and write goes
     * through getMonthStat and putMonthStat, except in updateBudgetHead, which reads the map
     * directly.
     */
    protected LinkedHashMap<String, RespMonthStatClass> monthStats;
    /**
     * Holds the stats when the template id is 3 or 5. The month is ignored in that case, so each
     * put overwrites this value.
     */
    protected RespMonthStatClass currentMonthStat;
    protected RelativeLayout contentLayout;

    protected View rootView;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the delayed
     * long-click task runs on that thread.
     */
    private Handler handler = new Handler();
    final static private int LONG_CLICK_DELAY_INTV = 500;
    /**
     * Only the most recently scheduled task is held here, and it is the one cancelLongClickTask
     * removes.
     */
    private Runnable longClickTask;
    /**
     * The anchor row found by LongClickTask.run; checkAndShowOverlay reads it again on each layout
     * pass.
     */
    private View pinnedView;

    /**
     * Set by startAdviceTimer and refreshForTemplate. The guide code and isOverlayOnTop cast it to
     * Activity, so one of those calls must come first.
     */
    protected IBase activity;
    /**
     * Written by onOverlayShow. While it is true, checkAndShowOverlay shows no long-click guide.
     */
    boolean overlayShowing = false;
    OverlayWindowManager overlayManager = new OverlayWindowManager();
    private BudgetStatusCache budgetPrefs;
    private GuestPopupPresenter overviewPresenter;

    /**
     * The template-specific presenter. createChildPresenter replaces it, and most entry points
     * forward to it when it is non-null.
     */
    private AccountFragPresenter childPresenter;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="月内统计信息的存取">
    protected RespMonthStatClass getMonthStat(String month) {
        // For template 5 or 3 the month is ignored and the single stat is returned. Otherwise the
        // result is a map lookup, which is null for a month that was never stored.
        if (!(PresenterController.getInstance().getSheetTempleteId() == 5L || PresenterController.getInstance().getSheetTempleteId() == 3L)) {
            return monthStats.get(month);

        } else {
            return currentMonthStat;
        }
    }

    protected void putMonthStat(String month, RespMonthStatClass statClass) {
        // Mirrors getMonthStat. For example, with template 3, putMonthStat("202401", a) followed
        // by putMonthStat("202402", b) leaves only b, and getMonthStat("202401") then returns b.
        if (!(PresenterController.getInstance().getSheetTempleteId() == 5L || PresenterController.getInstance().getSheetTempleteId() == 3L)) {
            monthStats.put(month, statClass);

        } else {
            currentMonthStat = statClass;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="构造和初始化">
    public AccountFragPresenter(AccountFragView view) {
        super(view);
        // Registers for overlay events so that overlayShowing follows the overlay's visibility.
        overlayManager.setOverlayShowListener(this);
        // When the application component is absent, budgetPrefs stays null.
        if (MyApplication.getComponent() != null)
            budgetPrefs = MyApplication.getComponent().getSheetBudgetPrefsManager();
    }

    /**
     * Captures the activity and rebuilds the header strip; bindContentView clears it first. The
     * advice cards are then loaded by the child if one exists, otherwise by this instance.
     */
    public void startAdviceTimer() {
        activity = getView().getThisActivity();
        bindContentView();

        if (childPresenter != null) {
            childPresenter.startAdviceTimer();
        } else {
            initAdviceCards();
        }
    }

    /**
     * The popup presenter is created once and reused. initWeixinApi runs on every call.
     */
    public void initOverlayPresenter() {
        if (overviewPresenter == null)
            overviewPresenter = new GuestPopupPresenter(getView());
        overviewPresenter.initWeixinApi();
    }

    /**
     * Works like startAdviceTimer but passes the sheet's new month start day on to the child. This
     * instance makes no use of the value itself.
     */
    public void refreshForTemplate(int startMonthDay) {
        this.activity = getView().getThisActivity();
        bindContentView();
        if (childPresenter != null) {
            childPresenter.refreshForTemplate(startMonthDay);
        } else {
            initAdviceCards();
        }
    }

    /** Template type the child presenter was created for (0 default, 1 travel, 2 investment, 3 borrowing). */
    private int presenterType;

    public int getPresenterType() {
        return presenterType;
    }

    /**
     * Any type outside 0–3 gets the same AccountPresenter as 0. The previous child is not
     * destroyed here; userSheetsChange calls onDestory on it before asking the view to switch
     * sheets.
     */
    public void createChildPresenter(int templateType) {/*不同页面添加不同的表头*/
        presenterType = templateType;
        switch (templateType) {
            case 0:
                childPresenter = new AccountPresenter(getView());
                break;
            case 1:
                childPresenter = new TravelSheetPresenter(getView());
                break;
            case 2:
                childPresenter = new InvestmentSheetPresenter(getView());
                break;
            case 3:
                childPresenter = new AccountBorrowingPresenter(getView());
                break;
            default:
                childPresenter = new AccountPresenter(getView());
                break;
        }
    }

    @Override
    public void onThemeChanged(long theme, @ColorInt int primaryColor, @ColorInt int accentColor) {
        if (childPresenter != null) {
            childPresenter.onThemeChanged(theme, primaryColor, accentColor);
        }
    }

    /**
     * Tears down the child and the popup presenter. It also removes the pending long-click task so
     * it cannot run against a destroyed view, and releases the overlay manager.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        if (childPresenter != null) {
            childPresenter.onDestory();
        }
        if (overviewPresenter != null) {
            overviewPresenter.onDestory();
        }
        cancelLongClickTask();
        overlayManager.onDestory();
    }

    /**
     * 显示帐单内容
     */
    private void bindContentView() {
        // Returns early when the view or its content container is gone, leaving contentLayout and
        // the existing head cells as they were.
        if (getView() == null || getView().getView(R.id.relay_center_homepage_content) == null) {
            return;
        }

        contentLayout = (RelativeLayout) getView().getView(R.id.relay_center_homepage_content);
        // Clears both the content area and the head strip before rebuilding, so repeated calls do
        // not stack duplicate head cells.
        contentLayout.removeAllViews();
        getView().getLayoutCostIncomeView().removeAllViews();

        bindCostIncomeHeads();
    }

    /**
     * Chooses the head spec: a child sheet (child id > 0) uses the child home head, otherwise the
     * home head is used. The budget flags below are computed from fieldShow even when the new-bill
     * page builds an empty strip.
     */
    private void bindCostIncomeHeads() {
        String fieldShow = "";
        if (getView().getUserSheetChildId() > 0L) {
            fieldShow = SheetTempleteService.getInstance().getChildHomeHead();
            getView().getLayoutCostIncomeView().buildHeadViews(SheetTempleteService.getInstance().getChildHomeHead());
        } else {
            fieldShow = SheetTempleteService.getInstance().getHomeHead();

            // 添加「帐单」添加按钮时不显示支出总额、收入总额等表头
            if (getView().getIsFromNewBillPage()) {
                if (PresenterController.getInstance().getSheetTempleteId() == 5L) {
                    getView().getLayoutCostIncomeView().buildHeadViews("");
                } else {
                    getView().getLayoutCostIncomeView().buildHeadViews("");
                }
            } else
                getView().getLayoutCostIncomeView().buildHeadViews(SheetTempleteService.getInstance().getHomeHead());
        }
        // A spec containing "11|1" or "13|1" turns on showsBudgetHead; only "13|1" also turns on
        // showsBudgetCheckHead. For example, a spec holding just "11|1" sets the first flag only.
        if (!TextUtils.isEmpty(fieldShow)) {
            if (fieldShow.contains("11|1") || fieldShow.contains("13|1")) {
                showsBudgetHead = true;
            }
            if (fieldShow.contains("13|1")) {
                showsBudgetCheckHead = true;
            }
        }
        // When no head cell was built and the view asks for a navigation bar update on create, the
        // bar's custom view is removed.
        if (getView().getLayoutCostIncomeView().getMapView().size() == 0 && getView().needUpdateNavigationBarOnCreate()) {
            getView().getThisActivity().getNavigationBar().clearCustomView();
        }
    }

    /**
     * Runs one query for each head cell key present in setView. Keys that write the same field
     * overwrite each other in the map's iteration order; for example, with both "1" and "2"
     * present, whichever comes later sets cost. Keys "11" and "13" are skipped here because
     * applyMonthBudget supplies budget data. For year keys, when no year is selected, begin and
     * end stay 0 and are passed to the query unchanged.
     */
    public RespMonthStatClass buildMonthStats(Map<String, CostIncomeHeadLayout> setView) {
        long begin, end;
        RespMonthStatClass respMonthStat = new RespMonthStatClass();
        for (Map.Entry<String, CostIncomeHeadLayout> entry : setView.entrySet()) {
            switch (entry.getKey()) {
                case "1":
                    /**加载每月支出*/
                    begin = DateHelper.getMonthBegin(0L);
                    end = DateHelper.getMonthEnd(0L);
                    respMonthStat.setCost(UserBillService.getInstance()
                            .sumSheetCash(getView().getUserSheetChildId(),
                                    begin, end, true));
                    break;
                case "2":
                    /**加载支出年*/
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    respMonthStat.setCost(UserBillService.getInstance()
                            .sumSheetCash(getView().getUserSheetChildId(),
                                    begin, end, true));
                    break;
                case "3":
                    /**加载年*/
                    respMonthStat.setListYearScreenTime(UserBillService.getInstance().listYears(getView().getUserSheetChildId()));
                    break;
                case "24":
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    // The net cost is stored only when positive, so zero or a negative result
                    // leaves cost at the stat's default.
                    double cost = UserBillService.getInstance().netCash(true, begin, end);
                    if (cost > 0) {
                        respMonthStat.setCost(cost);
                    }
                    break;

                case "21":
                    /**加载每月收入*/
                    begin = DateHelper.getMonthBegin(0L);
                    end = DateHelper.getMonthEnd(0L);
                    respMonthStat.setIncome(UserBillService.getInstance().sumSheetCash(getView().getUserSheetChildId(),
                            begin, end, false));
                    break;
                case "22":
                    /**加载年收入*/
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    respMonthStat.setIncome(UserBillService.getInstance().sumSheetCash(getView().getUserSheetChildId(),
                            begin, end, false));
                    break;
                case "4":
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    // As with key "24", the net income is stored only when it is greater than
                    // zero.
                    double income = UserBillService.getInstance().netCash(false, begin, end);
                    if (income > 0) {
                        respMonthStat.setIncome(income);
                    }
                    break;
                case "12":
                    /**加载年结余*/
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    double netCash = UserBillService.getInstance().sumSheetCash(getView().getUserSheetChildId(),
                            begin, end, false);
                    // The year income for the balance cell is not stored on the new-bill page.
                    if (!getView().getIsFromNewBillPage())
                        respMonthStat.setIncome(netCash);
                    break;
                case "23":
                    /**加载账单总数*/
                    begin = 0;
                    end = 0;
                    if (getView().getCurrentYearScreen() > 0) {
                        begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                        end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                    }
                    // Counts the bills in the selected year range for the current child sheet.
                    long billCount = UserBillService.getInstance().countBillsWithFilter(begin, end, getView().getUserSheetChildId());
                    respMonthStat.setCount(billCount);
                    break;
                default:
                    break;
            }
        }
        return respMonthStat;
    }

    /**
     * applyMonthBudget("") must run first. It resets currentMonth to the current billing month and
     * stores the passed stat under it, which every update call in the loop then reads back through
     * getMonthStat(currentMonth).
     */
    public void fillMonthStat(RespMonthStatClass respMonthStatClass) {
        applyMonthBudget(respMonthStatClass, "");
        for (Map.Entry<String, CostIncomeHeadLayout> entry : getView().getLayoutCostIncomeView().getMapView().entrySet()) {
            switch (entry.getKey()) {
                case "1":
                    /**加载每月支出*/
                    updateMonthCostHead(currentMonth);
                    break;
                case "2":
                    /**加载支出年*/
                    updateCostSummary(currentMonth);
                    break;
                case "24":
                    updateCostHead(currentMonth);
                    break;
                case "3":
                    /**加载年*/
                    updateYearScreen(currentMonth);
                    break;

                case "21":
                    /**加载每月收入*/
                    updateIncomeMonthHead(currentMonth);
                    break;
                case "22":
                    /**加载年收入*/
                    updateIncomeSummary(currentMonth);
                    break;
                case "4":
                    updateIncomeHead(currentMonth);
                    break;
                case "12":
                    /**加载年结余*/
                    updateBalanceHead(currentMonth);
                    break;
                case "11":
                    /**预算*/
                    updateBudgetHead(currentMonth);
                    break;
                case "13":
                    /**预算总额*/
                    updateBudgetRemainHead(currentMonth);
                    break;
                case "23":
                    /**账单总数*/
                    refreshBillCount(currentMonth);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set only by applyMonthBudget; it is the key under which fillMonthStat's stat is stored.
     */
    String currentMonth;/*当前切换月份*/

    String selectedMonth;/*当前选择月份*/

    /**
     * Copies the view's selected year into the stored stat, then pushes that year and the list of
     * available years to cell "3". Nothing happens if the month has no stat.
     */
    private void updateYearScreen(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("3") != null) {
            RespMonthStatClass stat = getMonthStat(month);
            if (stat == null) {
                return;
            }
            stat.setCurrentYearScreen(getView().getCurrentYearScreen());
            getView().getLayoutCostIncomeView().getMapView().get("3").setTextViewShowYearScreenTxt(stat.getCurrentYearScreen());
            getView().getLayoutCostIncomeView().getMapView().get("3").setListYearTime(stat.getListYearScreenTime());
        }
    }

    /**
     * An empty month falls back to the current billing month key. Template ids 2, 8 and 1 look up
     * the budget for that month; all others use the child sheet's default budget. With no budget
     * found, only budgetSet is cleared, and the budget amount and check flag stay as they were.
     * Status 1 turns on the check flag.
     */
    private void applyMonthBudget(RespMonthStatClass respMonthStatClass, String month) {
        if (StringUtil.isNotEmpty(month)) {
            currentMonth = month;
        } else {
            currentMonth = DateHelper.getMonthKey(DateHelper.getCurrentTimeMillis(true));
        }
        UserBudgetDb budgetDb = null;/*预算总额*/
        long templeteType = PresenterController.getInstance().getSheetTempleteId();
        if (templeteType == 2L || templeteType == 8L || templeteType == 1L) {
            budgetDb = UserBudgetService.getInstance().findSheetBudgetByTime(getView().getUserSheetChildId(), currentMonth);
        } else {
            budgetDb = UserBudgetService.getInstance().findDefaultBudget(getView().getUserSheetChildId());
        }

        if (budgetDb != null) {
            respMonthStatClass.setBudgetSet(true);
            if (budgetDb.getStatus() == 1) {
                respMonthStatClass.setBudgetCheck(true);
            } else {
                respMonthStatClass.setBudgetCheck(false);
            }
            respMonthStatClass.setBudget(budgetDb.getBudget());
        } else {
            respMonthStatClass.setBudgetSet(false);
        }
        respMonthStatClass.setMonth(currentMonth);
        // 存储当月的统计月份和预算信息
        putMonthStat(selectedMonth = currentMonth, respMonthStatClass);
    }

    /**
     * 每月支出
     *
     * @param month
     */
    void updateMonthCostHead(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("1") != null) {
            double cost = getCostOf(month);
            // Converts the "yyyyMM" month key into the label text shown next to the monthly cost.
            String timeString = DateHelper.reformatTime(month, "yyyyMM", "") + "";
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("1");
            layout.setCostTxt(timeString, cost);
            layout.setCurrentScrllmonth(month);
        }
    }

    /**
     * 年总支出
     */
    protected void updateCostHead(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("24") != null) {
            double cost = getCostOf(month);
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("24");
            layout.setCostTxt("", cost);
        }
    }

    /**
     * Makes sure a stat exists for currentMonth, then re-queries only the year totals. Cost is
     * refreshed when cell "2" or "12" exists, income when "22" or "12" exists, and the year list
     * when "3" exists. Cells "1", "21", "24", "4" and "23" are not refreshed here.
     */
    void refreshHeads() {
        RespMonthStatClass stat = getMonthStat(currentMonth);
        if (stat == null) {
            stat = new RespMonthStatClass();
            putMonthStat(currentMonth, stat);
        }

        if (getView().getLayoutCostIncomeView() != null) {
            long begin, end;
            if (getView().getLayoutCostIncomeView().getMapView().get("2") != null || (getView().getLayoutCostIncomeView().getMapView().get("12") != null)) {
                begin = 0;
                end = 0;
                if (getView().getCurrentYearScreen() > 0) {
                    begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                    end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                }
                stat.setCost(UserBillService.getInstance().sumSheetCash(getView().getUserSheetChildId(), begin, end, true));
            }

            if (getView().getLayoutCostIncomeView().getMapView().get("22") != null || (getView().getLayoutCostIncomeView().getMapView().get("12") != null)) {
                begin = 0;
                end = 0;
                if (getView().getCurrentYearScreen() > 0) {
                    begin = DateHelper.getYearStart(getView().getCurrentYearScreen()).getTime();
                    end = DateHelper.getYearEnd(getView().getCurrentYearScreen()).getTime();
                }
                stat.setIncome(UserBillService.getInstance().sumSheetCash(getView().getUserSheetChildId(), begin, end, false));
            }

            if (getView().getLayoutCostIncomeView().getMapView().get("3") != null) {
                stat.setListYearScreenTime(UserBillService.getInstance().listYears(getView().getUserSheetChildId()));
            }
        }

        updateCostSummary(currentMonth);
        updateIncomeSummary(currentMonth);
        updateBalanceHead(currentMonth);
        updateYearScreen(currentMonth);
        // The budget cells are redrawn only when there is no monthly cost cell.
        if (getView().getLayoutCostIncomeView().getMapView().get("1") == null) {
            updateBudgetHead(currentMonth);
            updateBudgetRemainHead(currentMonth);
        }
    }

    /**
     * 年总支出
     */
    void updateCostSummary(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("2") != null) {
            double cost = getCostOf(month);
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("2");
            layout.setCostTxt("", cost);
            layout.setUserSheetChildId(getView().getUserSheetChildId());
        }
    }

    protected void updateIncomeMonthHead(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("21") != null) {
            double cost = getIncomeOf(month);
            String timeString = DateHelper.reformatTime(month, "yyyyMM", "") + "";
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("21");
            layout.setIncomeTxt(timeString, cost);
            layout.setCurrentScrllmonth(month);
        }
    }

    void updateIncomeHead(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("4") != null) {
            double cost = getIncomeOf(month);
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("4");
            layout.setIncomeTxt("", cost);
        }
    }

    /**
     * 年总收入
     */
    void updateIncomeSummary(String month) {
        if (getView().getLayoutCostIncomeView() != null && getView().getLayoutCostIncomeView().getMapView().get("22") != null) {
            double cost = getIncomeOf(month);
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("22");
            layout.setIncomeTxt("", cost);
            layout.setUserSheetChildId(getView().getUserSheetChildId());
        }
    }

    /**
     * 结余
     *
     * @param month
     */
    void updateBalanceHead(String month) {
        if (getView().getLayoutCostIncomeView().getMapView().get("12") != null) {
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get("12");
            double yearTotalCost = getCostOf(month);
            double yearTotalIncome = getIncomeOf(month);
            // For example, income 5000 and cost 3200 give a balance of 1800, formatted by
            // formatWithWanUnit. A missing stat counts as 0 on both sides.
            double balance = yearTotalIncome - yearTotalCost;
            if (getView().getIsFromNewBillPage()) {
                layout.setBalanceTxt("", NumberUtils.formatWithWanUnit(balance));
            } else
                layout.setBalanceTxt("", NumberUtils.formatWithWanUnit(balance));
        }
    }

    /**
     * 预算
     *
     * @param month
     */
    void updateBudgetHead(String month) {
        // Templates 3 and 5 use currentMonthStat. Otherwise the presence check uses currentMonth
        // while the read uses month, so the result is null whenever currentMonth has no entry,
        // even if month does.
        if (getView().getLayoutCostIncomeView().getMapView().get("11") != null) {
            RespMonthStatClass stat = null;
            long templeteType = PresenterController.getInstance().getSheetTempleteId();
            if (templeteType == 3L || templeteType == 5L) {
                stat = currentMonthStat;
            } else {
                if (monthStats.get(currentMonth) == null) {
                    stat = null;
                } else {
                    stat = monthStats.get(month);
                }
            }
            applyBudgetText(stat, month, "11");
        }
    }

    /**
     * Does nothing for a null stat. Key "11" shows income minus cost and ignores the budget
     * amount.
     */
    private void applyBudgetText(RespMonthStatClass stat, String month, String keyName) {
        if (stat != null) {
            Double budgetAmount = 0d;
            budgetAmount = stat.getBudget();
            double yearTotalCost = getCostOf(month);
            CostIncomeHeadLayout layout = getView().getLayoutCostIncomeView().getMapView().get(keyName);
            boolean isBudgetSet = stat.isBudgetSet();
            boolean isBudgetCheck = stat.isBudgetCheck();

            if (TextUtils.equals(keyName, "11")) {
                layout.setBudgetTxt("", NumberUtils.formatWithWanUnit(getIncomeOf(month) - yearTotalCost));
            } else if (TextUtils.equals(keyName, "13")) {
                // Key "13" shows text only when a budget is set, is nonzero and has its check flag
                // on. It shows |budget − cost|: budget 2000 with cost 2500 gives −500, shown as
                // 500, and cost 1500 also shows 500.
                if (isBudgetSet) {
                    if (budgetAmount == 0) {
                        layout.setBudgetTxt("");
                    } else {
                        if (isBudgetCheck) {
                            double balance = budgetAmount - yearTotalCost;
                            if (balance < 0) {
                                layout.setBudgetTxt("", NumberUtils.formatWithWanUnit(Math.abs(balance)));
                            } else {
                                layout.setBudgetTxt("", NumberUtils.formatWithWanUnit(Math.abs(balance)));
                            }
                        } else {
                            layout.setBudgetTxt("");
                        }
                    }
                } else {
                    layout.setBudgetTxt("");
                }
            }
            // The stat and the child sheet id are handed to the cell whenever the stat is
            // non-null, whatever text was chosen above.
            layout.setBudgetCurrentMonth(stat);
            layout.setUserSheetChildId(getView().getUserSheetChildId());
        }
    }

    /**
     * 预算总额
     *
     * @param month
     */
    void updateBudgetRemainHead(String month) {
        if (getView().getLayoutCostIncomeView().getMapView().get("13") != null) {
            RespMonthStatClass stat = null;
            stat = getMonthStat(month);
            // Uses getMonthStat, so it follows the template 3/5 single-stat rule, unlike
            // updateBudgetHead's direct map read.
            applyBudgetText(stat, month, "13");
        }
    }

    public double getCostOf(String month) {
        // Returns 0 when no stat is stored for the month.
        return getMonthStat(month) == null ? 0 : getMonthStat(month).getCost();
    }

    public double getIncomeOf(String month) {
        return getMonthStat(month) == null ? 0 : getMonthStat(month).getIncome();
    }

    /**
     * Treats a missing count as 0 and clamps the result at 0. For example, count 0 with add=false
     * gives −1, which becomes 0. With no stored stat the cell shows the new value, but the value
     * is kept nowhere, so a later refreshBillCount shows null.
     */
    void adjustBillCount(String month, boolean add) {
        if (getView().getLayoutCostIncomeView() == null || (getView().getLayoutCostIncomeView().getMapView().get("23") == null)) {
            return;
        }
        Long count = getMonthStat(month) == null ? null : getMonthStat(month).getCount();
        if (count == null) {
            count = 0L;
        }
        count = add ? count + 1 : count - 1;
        if (count < 0) {
            count = 0L;
        }
        if (getMonthStat(month) != null) {
            getMonthStat(month).setCount(count);
        }
        getView().getLayoutCostIncomeView().getMapView().get("23").setBillCount(count);
    }

    public void refreshBillCount(String month) {
        if (getView().getLayoutCostIncomeView() == null || (getView().getLayoutCostIncomeView().getMapView().get("23") == null)) {
            return;
        }
        Long count = getMonthStat(month) == null ? null : getMonthStat(month).getCount();
        // A missing stat or count is passed as null to the cell.
        getView().getLayoutCostIncomeView().getMapView().get("23").setBillCount(count);
    }

    boolean isInCurrentMonth(UserBill userBill) {
        return AppUtil.isInBillingMonth(userBill.getCash_time());
    }

    public void pauseChildPresenter() {
        if (childPresenter != null) {
            childPresenter.pauseChildPresenter();
        }
    }

    public <T extends View> T findViewInRoot(int resId) {
        // The unchecked cast means a wrong target type fails with ClassCastException at the
        // caller's assignment. It returns null while rootView is unset.
        return rootView != null ? (T) rootView.findViewById(resId) : null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="应用接口调用管理">
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The child receives the result first, then the popup presenter; both receive it when both
        // exist.
        if (childPresenter != null) {
            childPresenter.dispatchActivityResult(requestCode, resultCode, data);
        }
        if (overviewPresenter != null) {
            overviewPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /** Button tapped in the dialog of AccountFragView.showDialog; goes to the template's child presenter like the other view calls. */
    public void handleDialogItem(int which) {
        if (childPresenter != null) {
            childPresenter.handleDialogItem(which);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (childPresenter != null) {
            childPresenter.onResume();
        }
    }

    /**
     * Each of these three queries returns false when no child exists.
     */
    public boolean childHandlesBack() {
        return childPresenter != null ? childPresenter.childHandlesBack() : false;
    }

    public boolean childHandlesTouch() {
        return childPresenter != null ? childPresenter.childHandlesTouch() : false;
    }

    public boolean childHasContent() {
        return childPresenter != null ? childPresenter.childHasContent() : false;
    }

    public boolean isOverlayOnTop() {/*导航蒙层是否显示*/
        // Returns true only when the decor view's last child has the manager overlay id. Any
        // exception is printed and gives false, for example when activity is null or not an
        // Activity, or when the decor view has no children.
        try {
            FrameLayout rootView = (FrameLayout) ((Activity) activity).getWindow().getDecorView();
            View uppestView = rootView.getChildAt(rootView.getChildCount() - 1);
            int topViewId = uppestView.getId();
            if (topViewId == R.id.relayout_activity_manager_id) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="模板和用户账本变更监听器">
    @Override
    public void userSheetsChange(List<UserSheetDb> userSheetDbs, int changeType) {
    }

    @Override
    public void userSheetsChange(final UserSheetDb userSheetDb, int changeType) {
        // Because && binds tighter than ||, the sheet id check applies only to changeType 2. Types
        // 6, 0 and 1 proceed for any sheet. A null sheet on those types resets the title to the
        // app name.
        if (changeType == 6 || changeType == 0 || changeType == 1 || changeType == 2 && userSheetDb.getId() == getSheetId()) {/*切换账本添加和删除账本*/
            if (userSheetDb != null) {
                activity.getNavigationBar().setTitle(userSheetDb.getName());
                if (childPresenter != null) {
                    childPresenter.onDestory();
                }
                getView().onchangeSheet(userSheetDb.getSheet_templete_id(), changeType);
            } else {
                activity.getNavigationBar().setTitle(R.string.app_name);
            }
        } else if (changeType == 5 && userSheetDb.getId() == getSheetId() && getCurrentSheet() != null) {/*用户账本模板本币和月起始日变化*/
            if (!userSheetDb.getCurrency().equals(getCurrentSheet().getCurrency())) {
                LiveLog.logWithTag("userSheetsChange", "homepagebillpresenter 本币变化了");
                startAdviceTimer();
            }
            if (userSheetDb.getBegin_of_month() != getCurrentSheet().getBegin_of_month()) {
                LiveLog.logWithTag("userSheetsChange", "homepagebillpresenter 月起始日变化了");
                boolean b = getView().getLayoutCostIncomeView().getMapView().get("1") != null || getView().getLayoutCostIncomeView().getMapView().get("21") != null;
                if (b) {
                    refreshForTemplate(userSheetDb.getBegin_of_month());
                }
            }
        }
        // Independently of changeType, the title follows the incoming sheet name whenever it
        // differs from the current sheet's name or no current sheet exists.
        if (userSheetDb != null && userSheetDb.getName() != null && (getCurrentSheet() == null || !userSheetDb.getName().equals(getCurrentSheet().getName()))) {
            activity.getNavigationBar().setTitle(userSheetDb.getName());
        }
    }

    @Override
    public void userSheetCatelogChange(UserSheetCatalogDb userSheetCatalogDb, int changeType) {
        // Any catalog change rebuilds the heads and advice cards.
        startAdviceTimer();
    }

    @Override
    public void synCompleted(RespTBase<RespSyncData> responseSynchroData, int origin, int synTag) {
        // With no child yet, the view re-creates the presenter from its bundle and the response is
        // not used. With a child, a null response or null data is dropped.
        if (childPresenter == null) {
            getView().initPresenter(getView().getBundle());
        } else {
            if (responseSynchroData == null || responseSynchroData.getData() == null) {
                return;
            }
            childPresenter.onSyncData(responseSynchroData.getData(), origin, synTag);
        }
    }

    public void onSyncData(RespSyncData respSyncData, int origin, int synTag) {
    }

    @Override
    public void fuseFinish(boolean complete, long templateId) {
        // Acts only for a completed fuse whose id is positive and equals getSheetId().
        if (complete && templateId > 0 && templateId == getSheetId()) {
            if (childPresenter == null) {/*合并完成，子presenter还没创建*/
                getView().initPresenter(getView().getBundle());
            } else {
                childPresenter.onFuseRefresh();
            }
        }
    }

    public void onFuseRefresh() {
    }
    // </editor-fold>

    /**
     * 分发模板切换的消息
     *
     * @param templateId
     */
    public void dispatchTemplateChange(int templateId) {
        if (childPresenter != null) {
            childPresenter.dispatchTemplateChange(templateId);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="引导的入口">
    protected View getAnchorHostView() {
        return null;
    }

    protected RecyclerView getRecyclerView() {
        return null;
    }

    protected void postDelayedOverlayAction(final int type) {
        if (getAnchorHostView() == null) {
            return;
        }
        // Posting through the anchor view runs the guide on the UI thread 200 ms later.
        // showActionFor calls getAnchorHostView again at that time.
        getAnchorHostView().postDelayed(() -> showActionFor(type), 200);
    }

    private void showActionFor(int type) {
        // A type other than these three shows nothing.
        if (type == GuideManager.GUIDE_CREATE_A_TRAVEL) {
            GuidePresets.showCreateTravelGuide((Activity) activity, getAnchorHostView());
        } else if (type == GuideManager.GUIDE_CREATE_A_INVESTMENT) {
            GuidePresets.showCreateInvestmentGuide((Activity) activity, getAnchorHostView());
        } else if (type == GuideManager.GUIDE_CREATE_A_LEND_MONEY) {
            GuidePresets.showAddLendMoneyGuide((Activity) activity, getAnchorHostView());
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="长按引导相关">
    @SuppressLint("StaticFieldLeak")
    protected void startLongClickCheck(int templateType) {
        // Counts child sheets across all sheets of the current template on a background thread and
        // stops once the total exceeds 1. For example, two sheets with one child each give 2, so
        // the result is false; one sheet with one child gives true. On a true result,
        // onPostExecute posts the task on the main thread after 500 ms.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                runIfAllowed(aBoolean);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                List<UserSheetDb> userSheetDbs = UserSheetService.getInstance().listByTemplate(PresenterController.getInstance().getSheetTempleteId());
                int total = 0;
                for (UserSheetDb sheetDb : userSheetDbs) {
                    total += UserSheetChildService.getInstance().listChildrenBySheet(sheetDb.getId()).size();// 查询所有子账本
                    if (total > 1) {/*只有一个账本并且一个账本也没有子账本就显示引导*/
                        return false;
                    }
                }
                return true;
            }

            protected void runIfAllowed(Boolean checkPass) {
                if (checkPass) {
                    longClickTask = new LongClickTask(templateType);
                    LoggerManager.withTag(presenterName).w("==> Post long click task 500ms later");
                    handler.postDelayed(longClickTask, LONG_CLICK_DELAY_INTV);
                }
            }
        }.execute();
    }

    /**
     * The bill-delete guide anchors at row 1 when the chart spec is "0" and at row 2 otherwise,
     * including when no template exists (the spec stays ""). Travel anchors at row 0, investment
     * and lending at row 1, and any other type gets null.
     */
    View getAnchorView(int templateType) {/*获取不同的anchorView*/
        View targetView = null;
        if (templateType == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_BILL) {
            SheetTempleteDb sheetTemplete = PresenterController.getInstance().getSheetTemplete();
            String showChartString = "";
            if (sheetTemplete != null) {
                if (getView().getUserSheetChildId() > 0) {
                    showChartString = sheetTemplete.getChild_home_chart();// 子账本
                } else {
                    showChartString = sheetTemplete.getHome_chart();
                }
                if (StringUtil.isEmpty(showChartString)) {
                    showChartString = "";
                }
            }

            if (showChartString.equals("0")) {
                targetView = findChildViewAt(1);
            } else {
                targetView = findChildViewAt(2);
            }
        } else if (templateType == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL) {
            targetView = findChildViewAt(0);
        } else if (templateType == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT) {
            targetView = findChildViewAt(1);
        } else if (templateType == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY) {
            targetView = findChildViewAt(1);
        }
        return targetView;
    }

    /**
     * The position field holds the guide type passed to getAnchorView, not a list position.
     */
    public class LongClickTask implements Runnable {
        private int position;

        public LongClickTask(int pos) {
            this.position = pos;
        }

        @Override
        public void run() {
            pinnedView = getAnchorView(position);
            if (pinnedView != null) {
                ViewTreeObserver vto = pinnedView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        checkAndShowOverlay();
                    }
                });
                pinnedView.requestLayout();
            }
        }

        private void checkAndShowOverlay() {
            int[] pin = new int[2];
            pinnedView.getLocationOnScreen(pin);
            LoggerManager.withTag(presenterName).w(pin[1] + "");
            LoggerManager.withTag(presenterName).w("==> width:" + pinnedView.getWidth() + ", height:" + pinnedView.getHeight());
            // Shows the guide only when the anchor's top lies below screen y 0, it has a nonzero
            // size and no overlay is already showing.
            if (pin[1] > 0 && isLaidOut(pinnedView) && !overlayShowing) {
                if (position == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_BILL) {
                    GuidePresets.showLongClickDeleteRecordGuide((Activity) activity, pinnedView);
                } else if (position == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_TRAVEL) {
                    GuidePresets.showLongClickDeleteGuide((Activity) activity, pinnedView);
                } else if (position == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_INVESTMENT) {
                    GuidePresets.showLongClickDeleteInvestmentGuide((Activity) activity, pinnedView);
                } else if (position == GuideManager.GUIDE_LONG_CLICK_TO_DELETE_OR_FINISH_A_LEND_MONEY) {
                    GuidePresets.showLongClickDeleteTipGuide((Activity) activity, pinnedView);
                }
            }
        }
    }

    private boolean isLaidOut(View view) {
        return view.getWidth() != 0 && view.getHeight() != 0;
    }

    public void cancelLongClickTask() {/* 取消长按预约 */
        // Removes only the most recently posted task. A task that has already run keeps its layout
        // listener.
        if (handler != null && longClickTask != null) {
            handler.removeCallbacks(longClickTask);
        }
    }

    private View findChildViewAt(int target) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return null;
        }
        // Shifts the target row by one when hasAdvice is true. findViewByPosition returns null for
        // a row that is not currently laid out.
        if (hasAdvice) {
            target = target + 1;
        }
        return recyclerView.getLayoutManager().findViewByPosition(target);
    }
    // </editor-fold>

    @Override
    public void onOverlayShow(boolean isShow) {
        LoggerManager.withTag(presenterName).w("==> onOverlayShow:" + isShow);
        // Keeps overlayShowing in step with the overlay manager so long-click guides do not stack
        // on a visible overlay.
        overlayShowing = isShow;
    }
}
