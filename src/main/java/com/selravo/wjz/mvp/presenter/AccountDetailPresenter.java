/*
 * Drives a bill list screen that shows bills for a chosen period. It keeps one BillQueryReq for
 * the current period. Tab clicks, date-pager picks and custom-range picks turn into begin/end
 * values on that query, and each one triggers a reload. A reload runs UserBillService queries on
 * an AsyncTask, stores the grouped bills in the view model, then pushes them to
 * ExpandableBillController and shows cost and income totals in LayoutResultCostIncome. Reaching
 * the list footer fetches further pages from the model's minday, and bus events with code 6 or 17
 * patch the model in place and recompute totals. initialize must run before any click or event,
 * because it creates the query and binds every view field.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.expandadapter.ExpandableBillController;
import com.selravo.wjz.adapter.expandadapter.ItemClickListener;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.api.HpBillList;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.database.Finance;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.AccountBillModel;
import com.selravo.wjz.mvp.view.AccountDetailView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.EmptyItem;
import com.selravo.wjz.ui.recycleview.LoadingFootItem;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.DatePageView;
import com.selravo.wjz.ui.view.DatePickStartToLastDialog;
import com.selravo.wjz.ui.view.LayoutResultCostIncome;
import com.selravo.wjz.ui.view.SlidingDatePagerView;
import com.selravo.wjz.ui.view.SlidingPageView;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.RotateAnimHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the click listener for the date header, the date panel and both period tabs, and as
 * the ExpandableBillController's row listener, so taps and long presses on bills arrive here.
 */
public class AccountDetailPresenter extends ViewContextPresenter<AccountDetailView, AccountBillModel> implements View.OnClickListener, ItemClickListener {

    /**
     * Single mutable query shared by every load: tab, pager and dialog handlers rewrite its type,
     * begin and end, and both background tasks read it and set its minday cursor.
     */
    private BillQueryReq billQuery;

    private TextView dateTitleView;

    private RecyclerViewWithFooter recyclerView;
    private ExpandableBillController billAdapter;
    private LayoutResultCostIncome resultView;

    /**
     * Only read once, by billQuery.setDays in initialize, so changing it afterwards does not
     * affect the query.
     */
    private int pageSize = 10;

    /**
     * Same instance that initialize registers through setViewModel; fetchMoreBills appends through
     * this field while other code reads through getViewModel().
     */
    private AccountBillModel billModel;

    private TextView yearTab;
    private TextView monthTab;
    private View filterContainer;

    private View datePanel;
    private SlidingDatePagerView datePager;

    /**
     * Non-null only while a long-press dialog is open; the dismiss listener clears it, so the next
     * long press builds a new dialog for the new bill.
     */
    private MaterialDialog.Builder optionsDialog;

    public AccountDetailPresenter(AccountDetailView view) {
        super(view);
        activity = (Base) view;
    }

    /**
     * The view cast to Base in the constructor, so a view that is not a Base fails there with
     * ClassCastException; it is used as the Context for dialogs, resources, intents and services.
     */
    Base activity;

    /**
     * Only the "自定义" title reacts: it opens a range dialog, and on commit the panel is hidden, the
     * arrow reset and the picked range applied, which reloads the list.
     */
    private SlidingPageView.OnTitleClickListener titleClickListener = new SlidingPageView.OnTitleClickListener() {
        @Override
        public void onClick(String title, TextView viewById) {
            if (title.equals("自定义")) {
                DatePickStartToLastDialog dialog = new DatePickStartToLastDialog(activity, 0, 0, new DatePickStartToLastDialog.CommitDateInter() {

                    @Override
                    public void setDate(YearMonthWeekModel dateModel) {
                        getView().getView(R.id.ll_date_pager_id).setVisibility(View.GONE);
                        RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
                        billQuery.setReqtype("自定义");
                        applyPickedDate(dateModel, "自定义");
                    }
                });
                dialog.show();
            }
        }
    };
    /**
     * 时间页面点击事件
     */
    private DatePageView.OnDateClickListener dateClickListener = new DatePageView.OnDateClickListener() {
        // The range is applied, and the reload started, before the panel is hidden.
        @Override
        public void onClick(DatePageView v, String title, YearMonthWeekModel dateModel) {
            applyPickedDate(dateModel, title);
            getView().getView(R.id.ll_date_pager_id).setVisibility(View.GONE);
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
        }
    };

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Order matters: bindViews must fill recyclerView before setupList uses it, and setDays and
     * initPeriod must set the range before reloadBills queries with it.
     */
    public void initialize(Bundle savedInstanceState) {
        // billQuery is restored from the saved state, or created new when there is none.
        if (savedInstanceState != null) {
            billQuery = (BillQueryReq) savedInstanceState.getSerializable("billQueryReq");
        }
        if (billQuery == null) {
            billQuery = new BillQueryReq();
        }
        billModel = new AccountBillModel(activity);

        setViewModel(billModel);
        bindViews();
        setupList();
        billQuery.setDays(pageSize);
        initPeriod();
        reloadBills();
    }

    @Override
    public void onClick(View v) {
        // Both tab branches run the same steps for mode 0 (year) or 1 (month): close the panel,
        // restyle the tabs, set the type and an explicit begin/end, update the title, move the
        // pager, and reload.
        switch (v.getId()) {
            case R.id.rl_date_top_id:
                toggleDatePanel();
                break;
            // Tapping the panel's own background closes it, the same as toggling from the header.
            case R.id.ll_date_pager_id:
                getView().getView(R.id.ll_date_pager_id).setVisibility(View.GONE);
                RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
                break;
            case R.id.tab_bill_year:
                hideDatePanel();
                updateTabSelection(0);
                billQuery.setType("本年");
                setPeriodRange(0);
                setDateTitle(0);
                selectDatePager(0);
                reloadBills();
                break;
            case R.id.tab_bill_month:
                hideDatePanel();
                updateTabSelection(1);
                billQuery.setType("本月");
                setPeriodRange(1);
                setDateTitle(1);
                selectDatePager(1);
                reloadBills();
                break;
        }
    }

    /**
     * Acts only when the panel is visible, so the arrow is not rotated back when the panel is
     * already closed.
     */
    private void hideDatePanel() {
        if (datePanel.isShown()) {
            datePanel.setVisibility(View.GONE);
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
        }
    }

    /**
     * Mode 0 sets both ends to the current calendar year; mode 1 uses DateHelper's current bill
     * month, which may differ from the calendar month; any other mode leaves the query untouched.
     */
    private void setPeriodRange(int mode) {
        switch (mode) {
            case 0: {
                long yearStart = DateHelper.getYearStart(Calendar.getInstance().get(Calendar.YEAR)).getTime();
                long yearEnd = DateHelper.getYearEnd(Calendar.getInstance().get(Calendar.YEAR)).getTime();
                billQuery.setBegin(yearStart);
                billQuery.setEnd(yearEnd);
                break;
            }
            case 1: {
                long monthStart = DateHelper.getCurrentBillMonthStart();
                billQuery.setBegin(monthStart);
                long monthEnd = DateHelper.getCurrentBillMonthEnd();
                billQuery.setEnd(monthEnd);
                break;
            }
        }
    }

    /**
     * Mode 0 formats today with the pattern "yyyy年"; mode 1 uses DateHelper's month title; other
     * modes leave the text unchanged.
     */
    private void setDateTitle(int mode) {
        switch (mode) {
            case 0:
                dateTitleView.setText(DateHelper.formatDate(new Date(), "yyyy年"));
                break;
            case 1:
                dateTitleView.setText(DateHelper.getCurrentMonthTitle());
                break;
        }
    }

    /**
     * Maps tab mode to pager page: mode 0 (year) selects page 2 and mode 1 (month) selects page 1,
     * each at the current time.
     */
    private void selectDatePager(int index) {
        datePanel.setVisibility(View.GONE);
        switch (index) {
            case 0:
                datePager.setCurrentTimeSelected(2,
                        System.currentTimeMillis(), true);
                break;
            case 1:
                datePager.setCurrentTimeSelected(1,
                        System.currentTimeMillis(), true);
                break;
        }
    }

    /**
     * 初始查询范围
     */
    private void applyTypeRange() {
        // Converts the query's type string into begin/end. "本年", "本周" and "本月" set only begin, so
        // end keeps whatever value it held before. "自定义" leaves both ends as they are, "所有" sets
        // both to 0, and an unknown type changes nothing. A null type would throw in the switch,
        // which is why updateDateLabel checks for null first.
        switch (billQuery.getType()) {

            case "本年":
                long yearStart = DateHelper.getYearStart(Calendar.getInstance().get(Calendar.YEAR)).getTime(); //本年的第一天
                billQuery.setBegin(yearStart);
                break;
            case "去年":
                // The year is decremented before the range is built, so for current year Y the
                // range runs from the start of Y-1 to the end of Y-1.
                int lastYear = Calendar.getInstance().get(Calendar.YEAR);
                lastYear--;
                yearStart = DateHelper.getYearStart(lastYear).getTime();
                long yearEnd = DateHelper.getYearEnd(lastYear).getTime();
                billQuery.setBegin(yearStart);
                billQuery.setEnd(yearEnd);
                break;
            case "本周":
                YearMonthWeekModel monthWeekModel = DateHelper.getCurrentWeekModel(); //当年本周开始时间
                long starTime = monthWeekModel.getStartTime();
                billQuery.setBegin(starTime);
                break;
            case "上周":
                YearMonthWeekModel lastWeekModel = DateHelper.getLastWeekModel();
                billQuery.setBegin(lastWeekModel.getStartTime());
                billQuery.setEnd(lastWeekModel.getEndTime());
                break;

            case "本月":
                long monthStart = DateHelper.getBillMonthStart(DateHelper.getCurrentTimeMillis(true)); //本月第一天
                billQuery.setBegin(monthStart);
                break;
            case "上月":
                monthStart = DateHelper.getBillMonthStart(DateHelper.getLastMonthMillis());
                long monthEnd = DateHelper.getNextBillMonthEnd(monthStart);
                billQuery.setBegin(monthStart);
                billQuery.setEnd(monthEnd);
                break;
            case "自定义":
                break;
            case "自定义月份":
                // The stored scroll month is parsed with the pattern "yyyyMM". begin comes from
                // that month's start through getMonthStartMillis, and end from its last day
                // through getBillMonthLastMoment.
                String currentScrllMonth = billQuery.getCurrentScrllMonth();
                Date selDate = new Date(DateHelper.parseToMillis(currentScrllMonth, "yyyyMM"));
                monthStart = DateHelper.getMonthStartMillis(DateHelper.getStartOfMonth(selDate).getTime());
                monthEnd = DateHelper.getBillMonthLastMoment(DateHelper.getEndOfMonth(selDate).getTime());
                billQuery.setBegin(monthStart);
                billQuery.setEnd(monthEnd);//本月最后一天
                break;
            case "所有":
                billQuery.setBegin(0);
                billQuery.setEnd(0);
                break;

        }
    }

    /**
     * Refreshes the range, then maps the type to a local index and the index to a pager page (0
     * week, 1 month, 2 year), a header text and an end anchor that decides where that page first
     * opens. "所有" and unknown types keep index -1 and fall to default, which shows the all_data
     * string with end 0. Example: "上周" gives index 0, page 0, and end = timestamp - 604800000 (7 ×
     * 24 × 3600 × 1000 ms), so the week page opens one week back.
     */
    private void updateDateLabel(long timestamp) {
        if (billQuery == null || billQuery.getType() == null) {
            return;
        }

        applyTypeRange();
        String type = billQuery.getType();
        int index = -1;
        switch (type) {
            case "本年":
                index = 5;
                break;
            case "去年":
                index = 6;
                break;
            case "本周":
                index = 2;
                break;
            case "上周":
                index = 0;
                break;
            case "本月":
                index = 3;
                break;
            case "上月":
                index = 1;
                break;
            case "自定义":
                index = 7;
                break;
            case "自定义月份":
                index = 4;
                break;
        }
        // Starts as the given time; individual cases move it to the period that should be selected
        // when the pager opens.
        long end = timestamp;
        int fragIndex = 1;
        switch (index) {
            case 1:
                fragIndex = 1;
                if (billQuery.getBegin() > 0) {
                    dateTitleView.setText(DateHelper.formatMonthRange(billQuery.getBegin()));
                } else {
                    dateTitleView.setText(DateHelper.getCurrentYear() + "年" + DateHelper.getPreviousMonth() + "月");
                }
                // Calendar.add moves the anchor back one month and rolls the year over, so January
                // goes to December of the previous year.
                Calendar lastMonth = Calendar.getInstance();
                lastMonth.setTimeInMillis(timestamp);
                lastMonth.add(Calendar.MONTH, -1);
                end = lastMonth.getTimeInMillis();
                break;
            case 3:
                fragIndex = 1;
                if (billQuery.getBegin() > 0) {
                    dateTitleView.setText(DateHelper.formatMonthRange(billQuery.getBegin()));
                } else {
                    dateTitleView.setText(DateHelper.getCurrentYear() + "年" + DateHelper.getCurrentMonth() + "月");
                }
                break;
            case 4:
                fragIndex = 1;
                if (billQuery.getBegin() > 0) {
                    dateTitleView.setText(DateHelper.formatMonthRange(billQuery.getBegin()));
                    end = billQuery.getEnd(); //当帐单并不是本月时，这里需要把月历返回到帐单月份处
                } else {
                    dateTitleView.setText(DateHelper.getCurrentYear() + "年" + DateHelper.getCurrentMonth() + "月");
                }
                break;
            case 5:
                fragIndex = 2;
                dateTitleView.setText(DateHelper.getCurrentYear() + "年");
                break;
            case 6:
                fragIndex = 2;
                // Uses the end of last year set by applyTypeRange, so the year page opens on the
                // previous year.
                end = billQuery.getEnd();
                dateTitleView.setText(Calendar.getInstance().get(Calendar.YEAR) - 1 + "年");
                break;
            case 0:
                fragIndex = 0;
                dateTitleView.setText("" + DateHelper.getLastWeekModel().getContent());
                end = timestamp - 604800000L; //七天的毫秒数604800000
                break;
            case 2:
                dateTitleView.setText("" + DateHelper.getCurrentWeekModel().getContent());
                fragIndex = 0;
                break;
            case 7:
                fragIndex = 1;
                // With end 0 the pager opens at the default position, and setupDatePager skips its
                // month adjustment because it requires endTime > 0.
                end = 0;
                dateTitleView.setText(DateHelper.formatDateRange(billQuery.getBegin(), billQuery.getEnd()));
                break;

            default:
                fragIndex = 1;
                end = 0;
                dateTitleView.setText(activity.getString(R.string.all_data));
                break;
        }

        setupDatePager(fragIndex, timestamp, end);  // 0周，1月，2年
    }

    /**
     * The loading footer stays visible until a load calls setEnd; reaching it calls onLoadMore,
     * which fetches the next page.
     */
    private void setupList() {
        initRecyclerView();
        recyclerView.setFootItem(new LoadingFootItem());
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
    }

    public void onPeriodChanged(YearMonthWeekModel data) {
    }


    private void onLoadMore() {
        loadMoreBills();
    }

    /**
     * Passing this presenter as the ItemClickListener routes row taps to itemClicked and long
     * presses to itemLongClicked.
     */
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setEmptyItem(new EmptyItem());
        billAdapter = new ExpandableBillController(activity, recyclerView, this);
    }


    /**
     * Full reload. The background half resets the paging cursor, replaces the model's bill map and
     * computes Finance totals. onPostExecute then, on the UI thread, hands the map to the adapter,
     * shows the totals and sets the footer state.
     */
    private void loadBills() {
        new AsyncTask<Void, Void, HpBillList>() {

            @Override
            protected HpBillList doInBackground(Void... params) {
                return queryBills(params);
            }

            @Override
            protected void onPostExecute(HpBillList bills) {
                showBills(bills);
            }

            protected HpBillList queryBills(Void... params) {
                // A null minday makes the query start from the beginning of the range; loadMore
                // instead sets it to the model's minday to continue from there.
                billQuery.setMinday(null);
                LinkedHashMap<SectionUserBill, List<UserBill>> bills = UserBillService.getInstance().getBillsByDays(billQuery);
                getViewModel().setBill_map(bills);
                Finance finance = UserBillService.getInstance().getFinance(billQuery);
                HpBillList monthBill = new HpBillList();
                RespMonthStatClass stat = new RespMonthStatClass();
                stat.setCost(finance.getExpenditure());
                stat.setIncome(finance.getIncome());
                monthBill.setStat(stat);
                monthBill.setBill_list(bills);

                if (billAdapter != null) {
                    billAdapter.refreshSheetData();
                }
                return monthBill;
            }

            protected void showBills(HpBillList result) {
                if (billAdapter != null) {
                    billAdapter.setSectionData(getViewModel().getBill_map());
                }
                updateStatistics(result.getStat());
                // Compares the number of section keys in the map, not the number of bills, with
                // getApiday. For example, with an apiday of 10 and 7 sections returned, the footer
                // shows the end and no more pages are requested.
                if (result.getBill_list().size() < getViewModel().getApiday()) {
                    recyclerView.setEnd();
                } else {
                    recyclerView.setLoading();
                }
            }
        }.execute();
    }


    /**
     * datePanel and the ll_date_pager_id click target are the same view; several methods look it
     * up again by id rather than through datePanel.
     */
    private void bindViews() {
        dateTitleView = (TextView) getView().getView(R.id.tv_date_top_id);
        recyclerView = (RecyclerViewWithFooter) getView().getView(R.id.recyclerview);
        resultView = (LayoutResultCostIncome) getView().getView(R.id.account_top_recore_viewid);

        getView().getView(R.id.rl_date_top_id).setOnClickListener(this);
        getView().getView(R.id.ll_date_pager_id).setOnClickListener(this);

        datePager = (SlidingDatePagerView) getView().getView(R.id.sdpv_date);
        datePanel = getView().getView(R.id.ll_date_pager_id);
        bindTabViews();
    }

    private void setFilterVisible(boolean visible) {
        filterContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Modes 0 and 1 show the filter container and swap the selected state and colour (white for
     * the chosen tab, color_666666 for the other); mode 2 only hides the container.
     */
    private void updateTabSelection(int mode) {
        switch (mode) {
            case 0:
                setFilterVisible(true);
                yearTab.setSelected(true);
                yearTab.setTextColor(activity.getResources().getColor(R.color.white));
                monthTab.setSelected(false);
                monthTab.setTextColor(activity.getResources().getColor(R.color.color_666666));
                break;
            case 1:
                setFilterVisible(true);
                yearTab.setSelected(false);
                yearTab.setTextColor(activity.getResources().getColor(R.color.color_666666));
                monthTab.setSelected(true);
                monthTab.setTextColor(activity.getResources().getColor(R.color.white));
                break;
            case 2:
                setFilterVisible(false);
                break;
        }
    }

    private void bindTabViews() {
        yearTab = (TextView) getView().getView(R.id.tab_bill_year);
        monthTab = (TextView) getView().getView(R.id.tab_bill_month);
        yearTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        filterContainer = getView().getView(R.id.tab_bill_container);
        // The container starts hidden; only updateTabSelection with mode 0 or 1 makes it visible.
        filterContainer.setVisibility(View.GONE);
    }

    /**
     * Uses DateHelper.getCurrentTimeMillis(true) as the reference time for both the header and the
     * pager's first page.
     */
    private void initPeriod() {
        long now = DateHelper.getCurrentTimeMillis(true);
        updateDateLabel(now);
    }

    /**
     * Adds the week, month and year pages in that order, each starting from a fixed earliest date
     * parsed from a yyyyMMdd constant and reaching to time. Only the page matching index receives
     * endTime as its selected position; the others get 0. The by_date array must hold at least
     * four entries, because entry 3 becomes the extra title. setParamsComlpate is called last,
     * after every page and the title are added.
     */
    private void setupDatePager(int index, long time, long endTime) {
        datePager.setThemeColor(TintHelper.getDarkerThemeColor());
        datePager.setDateClickListener(dateClickListener);
        datePager.setOnTitleClickListener(titleClickListener);
        datePager.setDefaultItem(index);
        long startTime = DateHelper.parseToMillis("19900101", "yyyyMMdd");
        String[] mContent = activity.getResources().getStringArray(R.array.by_date);
        switch (index) {
            case 0:
                datePager.addDatePage("byweek", mContent[0], 9, startTime, time, endTime);
                datePager.addDatePage("bymonth", mContent[1], 12, startTime, time, 0);
                datePager.addDatePage("byyear", mContent[2], 12, startTime, time, 0);
                break;
            case 1://账单月份如果设置的不是当月，要设置可用的月历到账单月份处，用于月份视图刚进入是能在账单月份处
                // When a scroll month is stored, both time and endTime jump to that month and its
                // end. Otherwise endTime moves back one month when AppUtil.isNowInBillingMonth is
                // false.
                if (endTime > 0) {
                    if (StringUtil.isNotEmpty(billQuery.getCurrentScrllMonth())) {
                        Date selDate = new Date(DateHelper.parseToMillis(billQuery.getCurrentScrllMonth(), "yyyyMM"));
                        time = selDate.getTime();
                        endTime = DateHelper.getEndOfMonth(selDate).getTime();
                    } else {
                        Calendar lastMonth = Calendar.getInstance();
                        lastMonth.setTimeInMillis(endTime);
                        if (!AppUtil.isNowInBillingMonth()) {
                            lastMonth.add(Calendar.MONTH, -1);
                        }
                        endTime = lastMonth.getTimeInMillis();
                    }
                }
                datePager.addDatePage("byweek", mContent[0], 9, startTime, time, 0);
                datePager.addDatePage("bymonth", mContent[1], 12, startTime, time, endTime);
                datePager.addDatePage("byyear", mContent[2], 12, startTime, time, 0);
                break;
            case 2:
                datePager.addDatePage("byweek", mContent[0], 9, startTime, time, 0);
                datePager.addDatePage("bymonth", mContent[1], 12, startTime, time, 0);
                datePager.addDatePage("byyear", mContent[2], 12, startTime, time, endTime);
                break;
        }
        datePager.addTitle(mContent[3]);
        datePager.setParamsComlpate();
    }

    /**
     * Builds the header text from the model type, writes the picked range into the query, records
     * the title as reqtype, forces the type to "自定义" and reloads. For "DATE", equal start and end
     * days give a single "M月d日" text; different days give "start-end". An unknown type leaves the
     * text null, so the header keeps its old value.
     */
    private void applyPickedDate(YearMonthWeekModel dateModel, String title) {
        String currentTTime = null;
        switch (dateModel.getType()) {
            case "DATE":
                String startTime = DateHelper.formatTime(dateModel.getStartTime(),
                        "M月d日");
                String endTime = DateHelper.formatTime(dateModel.getEndTime(),
                        "M月d日");
                currentTTime = startTime;
                if (!startTime.equals(endTime))
                    currentTTime += "-" + endTime;

                break;
            case "WEEK":
                currentTTime = DateHelper.formatTime(dateModel.getStartTime(),
                        "M月d日") + "-"
                        + DateHelper.formatTime(dateModel.getEndTime(),
                        "M月d日");
                break;
            case "MONTH":
                currentTTime = DateHelper.formatMonthRange(DateHelper.getMonthStartMillis(dateModel.getEndTime()));
                break;
            case "YEAR":
                currentTTime = String.format(activity.getString(R.string.format_year), dateModel.getContent());
                break;
        }

        // Month picks are snapped with getMonthStartMillis and getBillMonthLastMoment; every other
        // type uses the model's start and end unchanged.
        if ("MONTH".equalsIgnoreCase(dateModel.getType())) {
            billQuery.setBegin(DateHelper.getMonthStartMillis(dateModel.getStartTime()));
            billQuery.setEnd(DateHelper.getBillMonthLastMoment(dateModel.getEndTime())); //本月最后一天
        } else {
            billQuery.setBegin(dateModel.getStartTime());
            billQuery.setEnd(dateModel.getEndTime());
        }
        billQuery.setReqtype(title);
        billQuery.setType("自定义");
        if (StringUtil.isNotEmpty(currentTTime))
            ((TextView) getView().getView(R.id.tv_date_top_id)).setText(currentTTime);
        reloadBills();
    }


    /**
     * The arrow's rotation follows the panel: it turns to true when opening and back to false when
     * closing.
     */
    public void toggleDatePanel() {
        View panel = getView().getView(R.id.ll_date_pager_id);
        if (panel.isShown()) {
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), false);
            panel.setVisibility(View.GONE);
        } else {
            RotateAnimHelper.rotateArrow(getView().getView(R.id.iv_date_top_id), true);
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void reloadBills() {
        loadBills();
    }

    /**
     * 事件回调
     *
     * @param eventData 回传回来的数据
     */
    @Override
    public void onEventMainThread(EventPayload eventData) {
        // Code 6 carries a RespBillAdd whose data is merged into the model. The adapter is
        // refreshed even when the merge returns null, but totals are recomputed only for a
        // non-null result. Code 17 carries a Long bill id that is removed from the model before
        // the adapter and totals are refreshed. All other codes are ignored.
        switch (eventData.getCode()) {
            case 6:
                RespBillAdd respBillAdd = (RespBillAdd) eventData.getPayload();
                if (respBillAdd.getData() == null) {
                    return;
                }
                UserBill alterApi = getViewModel().alterDataForBill(respBillAdd.getData());
                if (billAdapter != null) {
                    billAdapter.setSectionData(getViewModel().getBill_map());
                }
                if (alterApi == null)
                    return;
                refreshStatistics();
                break;
            case 17:
                getViewModel().deleteUserBillByBillId((Long) eventData.getPayload());
                if (billAdapter != null) {
                    billAdapter.setSectionData(getViewModel().getBill_map());
                }
                refreshStatistics();
                break;
        }
    }


    /**
     * A null stat object or null fields become 0.0. The null check on baoxiao_had comes before the
     * comparison with 1, so a missing value takes the else branch. When it is 1, only the cost is
     * shown through setBaoXiaoHad.
     */
    public void updateStatistics(RespMonthStatClass statInfo) {
        Double totalCost = null;
        Double totalIncome = null;
        if (statInfo != null) {
            totalCost = statInfo.getCost();
            totalIncome = statInfo.getIncome();
        }

        if (totalCost == null)
            totalCost = 0.0;

        if (totalIncome == null)
            totalIncome = 0.0;
        if (billQuery.getBaoxiao_had() != null && billQuery.getBaoxiao_had() == 1) {
            resultView.setBaoXiaoHad(totalCost);
        } else {
            resultView.setCostAndIncome(totalCost, totalIncome);
        }

    }

    @Override
    public void itemClicked(UserBill bill) {
        openBillDetails(bill);
    }

    @Override
    public void itemLongClicked(final UserBill bill) {
        // A null uid counts as the current user's bill; a bill with a different uid gets no
        // dialog.
        if (bill.getUid() != null && bill.getUid() != UserInfoUtil.getInstance().getUid())
            return;
        if (optionsDialog == null) {
            optionsDialog = new MaterialDialog.Builder(activity);
            optionsDialog.title("请选择")
                    .items(R.array.items_alter_and_delte)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
                            // Only position 0 has an action, which deletes the bill; any other
                            // choice just closes the dialog.
                            switch (position) {
                                case 0:
                                    deleteBill(bill);
                                    break;
                            }
                        }
                    });
            // Clearing the builder on dismiss lets the next long press show a fresh dialog.
            optionsDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    optionsDialog = null;
                }
            });
        }
    }


    /**
     * Opens BillDetailsActivity with a VUserBill copy of the bill and operate type -1.
     * RespText2BillOther is true only when the bill has a uid that differs from the current
     * user's.
     */
    private void openBillDetails(UserBill bill) {
        HashMap<String, Object> params = new HashMap<>();
        if (bill.getUid() == null || bill.getUid().longValue() == UserInfoUtil.getInstance().getUid()) {
            params.put("RespText2BillOther", false);
        } else {
            params.put("RespText2BillOther", true);
        }

        VUserBill userBill2 = new VUserBill().assignment(bill);
        params.put("bill_operate_type", -1);
        params.put("RespText2Bill", userBill2);
        IntentHelper.startActivityWithParams(activity, BillDetailsActivity.class, params);
    }


    /**
     * Converts the bill to a UserBillDb, wraps it in a BillSaveTask with code -2 and hands it to
     * TaskService as the "task_type" extra. The list is not changed here, and the widget refresh
     * is requested right after the service starts, without waiting for the task.
     */
    private void deleteBill(UserBill userBill) {
        UserBillDb userBill2 = new UserBillDb().assignment(userBill);
        BillSaveTask task = new BillSaveTask(userBill2, -2);
        Intent intent = new  Intent(activity, TaskService.class);
        intent.putExtra("task_type", task);
        activity.startService(intent);
        WidgetUpdater.getInstance().refreshWidget();

    }

    /**
     * Queries Finance synchronously on the calling thread with the current query, then shows the
     * totals through updateStatistics.
     */
    private void refreshStatistics() {
        Finance finance = UserBillService.getInstance().getFinance(billQuery);
        RespMonthStatClass statInfo = new RespMonthStatClass();
        statInfo.setCost(finance.getExpenditure());
        statInfo.setIncome(finance.getIncome());
        updateStatistics(statInfo);
    }


    private void loadMoreBills() {
        fetchMoreBills();
    }

    /**
     * Next-page load. The background half sets minday to the model's getMinday cursor and appends
     * the result through addBillMap. It reports the last page when fewer sections than getApiday
     * came back. onPostExecute sets the footer and pushes the whole map to the adapter.
     */
    private void fetchMoreBills() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return loadMore(params);
            }

            @Override
            protected void onPostExecute(Boolean isLast) {
                showLoadResult(isLast);

            }

            protected Boolean loadMore(Void... params) {
                billQuery.setMinday(getViewModel().getMinday());
                LinkedHashMap<SectionUserBill, List<UserBill>> bill_list = UserBillService.getInstance().getBillsByDays(billQuery);
                billModel.addBillMap(bill_list);
                if (bill_list.size() < getViewModel().getApiday()) {
                    return true;
                }
                return false;
            }

            protected void showLoadResult(Boolean isLast) {
                if (isLast) {
                    recyclerView.setEnd();
                } else {
                    recyclerView.setLoading();
                }
                if (billAdapter != null) {
                    billAdapter.setSectionData(getViewModel().getBill_map());
                }
            }
        }.execute();
    }
}
