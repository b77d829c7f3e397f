/*
 * Drives the home page's sectioned bill list: when scrolling stops, it finds the month of the
 * first visible bill or section and shows that month's cost, income and budget figures. Month
 * figures are cached in the BillModel's month map under a formatted month key. On a miss, cost and
 * income for the current sheet child are summed on a background AsyncTask. A generation counter,
 * raised when the begin-of-month setting changes, makes a late result computed with old month
 * bounds get discarded and recomputed. Intent extras for a travel or investment child decide the
 * navigation menu and title, and every model cast relies on createModel returning a BillModel.
 */
package com.selravo.wjz.mvp.presenter.billhomepage;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.expandadapter.ItemClickListener;
import com.selravo.wjz.adapter.expandadapter.ExpandableBillController;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.HomeChartEmpterModel;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.mvp.model.BillModel;
import com.selravo.wjz.mvp.model.HomePageModel;
import com.selravo.wjz.mvp.view.HomePageView;
import com.selravo.wjz.ui.recycleview.OnLoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.DrawableUtil;
import com.selravo.wjz.utils.UserInfoUtil;

public class BillPresenter extends HomePagePresenter implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    ExpandableBillController sectionHelper;
    // Counts begin-of-month changes. Read and written on the main thread only.
    private int monthStatGeneration;
    /**
     * Click and long-click on bills are accepted and ignored.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void itemClicked(UserBill item) {
        }

        @Override
        public void itemLongClicked(UserBill item) {
        }
    };

    private class BillPresenterScrollListener implements RecyclerViewWithFooter.ViewScrollListener {

        private final BillPresenter presenter = BillPresenter.this;

        @Override
        public void scrollState(int scrollState) {
            // Any exception while reading positions or items is printed and dropped, leaving the
            // shown month unchanged.
            try {
                // The lookup runs only once scrolling settles, so a fling triggers one lookup
                // instead of many.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = presenter.getContentLayout().getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // With no controller or no items there is no bill to take a month from.
                        if (null == presenter.sectionHelper || presenter.sectionHelper.getItems().size() <= 0) {
                            return;
                        } else {
                            Object o = presenter.sectionHelper.getItems().get(firstVisibleItem);
                            if (null != o) {
                                // When the first visible item is the chart placeholder, the item
                                // at index 1 is used instead, provided there is more than one
                                // item.
                                if (o instanceof HomeChartEmpterModel && null != presenter.sectionHelper && presenter.sectionHelper.getItems().size() > 1) {
                                    o = presenter.sectionHelper.getItems().get(1);
                                    if (null == o) {
                                        return;
                                    }
                                }

                                if (o instanceof SectionUserBill) {//section
                                    // A section header carries its date as a "yyyyMMdd" string
                                    // that is parsed to a time, while a bill already holds its
                                    // cash time as a number.
                                    presenter.loadMonthStat(DateHelper.parseTime(((SectionUserBill) o).getClientSelfUserDate(), "yyyyMMdd"));
                                } else if (o instanceof UserBill) {
                                    presenter.loadMonthStat(((UserBill) o).getCash_time().longValue());
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected HomePageModel createModel(){
        // The model is always a BillModel, which the casts in this class rely on; a subclass
        // overriding attachChildView must keep returning one.
        return attachChildView();
    }

    public BillPresenter(HomePageView view) {
        super(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initNavigationBar(INavigationBar navigationBar, int logoUrl) {
        super.initNavigationBar(navigationBar,logoUrl);
        // A travel child wins over an investment child; without either, the search menu with the
        // analysis item visible is shown.
        if(((BillModel) getModel()).getTravelmodel() != null){
            navigationBar.inflateMenu(new int[]{com.selravo.wjz.R.menu.menu_travel_child});
            navigationBar.setTitle(((BillModel) getModel()).getTravelmodel().getName());
            // The modify action is hidden unless the travel child's uid equals the current user's.
            if(((BillModel) getModel()).getTravelmodel().getUid() != UserInfoUtil.getInstance().getUid()) {
                navigationBar.getMenuItem(com.selravo.wjz.R.id.action_travel_modify).setVisible(false);
            }
        }else if(((BillModel) getModel()).getInvestmentmodel() != null){
            navigationBar.inflateMenu(new int[]{com.selravo.wjz.R.menu.menu_investmentmodel_child});
            navigationBar.setTitle(((BillModel) getModel()).getInvestmentmodel().getName());
        }else{
            navigationBar.inflateMenu(new int[]{com.selravo.wjz.R.menu.menu_search});
            navigationBar.getMenuItem(R.id.action_analysis).setVisible(true);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    @Override
    protected void onBeginOfMonthChanged(int monthOffset) {
        // The generation is raised first so any month sum already running sees the change when it
        // finishes; then the month start moves by monthOffset and cached stats are cleared, since
        // they were summed with the old bounds.
        monthStatGeneration++;
        ((BillModel) getModel()).setThisMonth(DateHelper.getMonthTime(DateHelper.getCurrentTime(true),monthOffset));
        ((BillModel) getModel()).getMonthMap().clear();
    }

    @Override
    protected void onFuseFinished() {

    }

    @Override
    protected void onSyncDataReceived(RespSyncData respSync) {

    }

    @Override
    protected void initBillQueryReq() {
        // After the base request is set up, the investment and travel child models are read from
        // the intent, and a missing extra leaves null.
        super.initBillQueryReq();
        ((BillModel) getModel()).setInvestmentmodel((InvestmentCostIncomeClass) getIntentExtra("User_sheet_child_invsettemt", (Object) null));
        ((BillModel) getModel()).setTravelmodel((TravelSheetChildModel) getIntentExtra("User_sheet_child_obj", (Object) null));
    }

    protected BillModel attachChildView() {
        return new BillModel();
    }


    protected RecyclerViewWithFooter getContentLayout() {
        // Looks up the swipe target view and casts it, so the layout must declare it as a
        // RecyclerViewWithFooter.
        return (RecyclerViewWithFooter) getView().getView(R.id.swipe_target);
    }

    @Override
    protected int getLayoutResId() {
        return com.selravo.wjz.R.layout.layout_home_page_bill_section_list;
    }

    /**
     * 加载账单月统计数据.
     * @param time 账单时间.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadMonthStat(long time) {
        // A zero or negative time falls back to the current time.
        if (time <= 0) {
            time = DateHelper.getCurrentTime(true);
        }

        final String monthKey = DateHelper.formatMonth(time);
        final RespMonthStatClass monthStat = ((BillModel)getModel()).getRespMonthStatClass(monthKey);
        // A cached month is shown at once on the calling thread, without starting a task.
        if (null != monthStat) {
            showMonthStat(monthKey, monthStat);
        } else {
            final long monthTime = time;
            // The generation is captured on the main thread so it can be compared when the result
            // arrives.
            final int generation = monthStatGeneration;
            new AsyncTask<Void, Void, RespMonthStatClass>() {

                @Override
                protected RespMonthStatClass doInBackground(Void... params) {
                    RespMonthStatClass rmsc = new RespMonthStatClass();

                    long begin = DateHelper.getMonthStartTime(monthTime);
                    long end = DateHelper.getMonthEndTime(monthTime);
                    // Cost and income are two sums over the same month range for the current sheet
                    // child, told apart by the boolean flag.
                    rmsc.setCost(UserBillService.getInstance().sumCash(((BillModel) getModel()).getUserSheetChildId(), begin, end, true));
                    rmsc.setIncome(UserBillService.getInstance().sumCash(((BillModel) getModel()).getUserSheetChildId(), begin, end, false));
                    rmsc.setMonth(monthKey);

                    return rmsc;
                }

                @Override
                protected void onPostExecute(RespMonthStatClass monthStatClass) {
                    super.onPostExecute(monthStatClass);
                    // Example: generation 3 is captured, the month start changes meanwhile and
                    // raises it to 4, so this result is dropped; loadMonthStat then runs again
                    // with the same time, misses the cleared cache and captures 4. Only a result
                    // summed with the current bounds is cached and shown.
                    if (generation != monthStatGeneration) {
                        // The month bounds changed while summing, so sum again with the new bounds.
                        loadMonthStat(monthTime);
                        return;
                    }
                    ((BillModel) getModel()).putMonthMap(monthKey, monthStatClass);
                    showMonthStat(monthKey, monthStatClass);
                }
            }.execute();
        }
    }

    private void showMonthStat(String month, RespMonthStatClass statClass) {
        // A null result shows nothing; otherwise the shown month is set before cost, income,
        // budget and budget summary are refreshed for that month key.
        if (null != statClass) {
            ((BillModel)getModel()).setShowMonth(month);
            showMonthCost(month);
            showMonthIncome(month);

            updateBudgetForMonth(month);
            updateBudgetSummary(month);
        }
    }

    @Override
    public void applyHeaderStyle(long month, @ColorInt int fillColor,
                                 @ColorInt int strokeColor) {
        // The factory takes the stroke colour first and the fill colour second.
        ThemeMenager.ThemeCircleBackgroundDrawable bg = ThemeMenager.createCircleBackground(
                strokeColor, fillColor);
        View v = ((HomePageView)getView()).getView(R.id.tav_press_speech);
        // The speech button may be absent from this layout, in which case nothing is styled.
        if (null != v) {
            DrawableUtil.setBackground(v, bg);
        }
    }
}
