/*
 * Drives a bill-list screen: a recycler of bills grouped under day sections, an optional pager of
 * charts above it, and header figures for cost, income, balance and budget per month.
 * startAdviceTimer or refreshForTemplate sets currentMonth and calls bindCostIncomeHeads, which
 * inflates the views, builds the adapter and chart pages, and calls loadMonthData. Bills and month
 * stats are queried in AsyncTasks and applied on the main thread. Per-month stats are cached in
 * monthStats by month key. Events reaching onEventMainThread patch the model, that cache and the
 * header views in place. Long-press edits are sent to TaskService as BillSaveTask intents.
 */
package com.selravo.wjz.mvp.presenter.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mzule.activityrouter.router.Routers;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillDetailsActivity;
import com.selravo.wjz.adapter.expandadapter.ExpandableBillController;
import com.selravo.wjz.adapter.expandadapter.ItemClickListener;
import com.selravo.wjz.budget.view.BudgetSetViewImpl;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.BillSaveTask;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.card.light.ILightClickListener;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.logic.GuideManager;
import com.selravo.wjz.logic.LightCardTimeController;
import com.selravo.wjz.logic.WidgetUpdater;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespBillAdd;
import com.selravo.wjz.api.model.RespBootPic;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.model.view.AdviceItem;
import com.selravo.wjz.model.view.ChartItem;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VUserBill;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.AccountBillModel;
import com.selravo.wjz.mvp.view.AccountFragView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.LoadingFootItem;
import com.selravo.wjz.ui.recycleview.OnLoadMoreListener;
import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;
import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.CirclePageIndicator;
import com.selravo.wjz.ui.view.CustomViewPager;
import com.selravo.wjz.ui.view.LineChartLayout;
import com.selravo.wjz.ui.view.MarqueeView;
import com.selravo.wjz.ui.view.PieChartLayout;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.ui.view.ViewpagerHomeChart;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.SampleDataProvider;
import com.selravo.wjz.utils.SoundPlayer;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountPresenter extends AccountFragPresenter<AccountBillModel> implements ItemClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Two asset paths filled in initSounds. playKeySound plays index 0 for direction 1 and index 1
	 * for any other direction.
	 */
	private String[] soundPaths = new String[2];
	/**
	 * Builder for the long-press menu. It is non-null while a menu is open, and itemLongClicked
	 * builds nothing until unsetDialog clears it on dismiss.
	 */
	private MaterialDialog.Builder dialog;

	/**
	 * Created in initAdapter. Before that it is null, which is why most callers check it.
	 */
	private ExpandableBillController adapter;
	/**
	 * While true, updateFooterState schedules a delayed insert of the AdviceItem header instead of
	 * showing the suggest card. onAdviceBind sets it to true and insertHeaderItem sets it to
	 * false.
	 */
	private boolean needsDelayedRefresh = true;
	/**
	 * Chart page views keyed by head code ("1", "2", "11" or "12"). Built in setupChartPager,
	 * filled in loadChartData and refreshChartViews, and attached by ChartPagerAdapter.
	 */
	private HashMap<String, LinearLayout> pageViews;
	/**
	 * Non-null only when initAdapter inflated a chart header. maybeLoadChart uses it as a gate.
	 */
	private ViewpagerHomeChart chartPager;
	/**
	 * The same AccountBillModel handed to setViewModel. Some paths read it directly and others
	 * through getModel().
	 */
	private AccountBillModel model;
	private RecyclerViewWithFooter recyclerView;
	/**
	 * Bound to the main looper, so the delayed header insert from scheduleRefresh runs on the UI
	 * thread.
	 */
	private Handler handler2 = new Handler(Looper.getMainLooper());
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Holds at most one inflated marquee view, as child 0. showMarquee and the close button both
	 * empty it first.
	 */
	private LinearLayout noticeLayout;

	public AccountPresenter(AccountFragView view) {
		super(view);
	}

	/**
	 * After the superclass call, currentMonth becomes the month key of now, using DateHelper's
	 * default month start. Everything is then rebuilt.
	 */
	@Override
	public void startAdviceTimer() {
		super.startAdviceTimer();
		currentMonth = DateHelper.getMonthKey(DateHelper.getCurrentTime(true));
		bindCostIncomeHeads();
	}

	@Override
	public void refreshForTemplate(int monthTimes) {
		super.refreshForTemplate(monthTimes);
		// monthTimes is the sheet's begin-of-month day (AccountFragPresenter.refreshForTemplate), so
		// currentMonth is the bill-month key of now for that start day.
		currentMonth = DateHelper.getMonthKey(DateHelper.getCurrentTime(true), monthTimes);
		bindCostIncomeHeads();
	}

	/**
	 * A new monthStats map is created here. Because the map's identity changes, any loadMonthStat
	 * still running sees stats != monthStats and queries again. setupRecycler must run before
	 * initContent, because initAdapter hands recyclerView to the adapter and loadMonthData uses
	 * swipeRefresh.
	 */
	private void bindCostIncomeHeads() {
		monthStats = new LinkedHashMap<>();
		this.model = new AccountBillModel(activity.getContext());
		this.setViewModel(model);
		setupRecycler();
		initSounds();
		initContent();
	}

	/**
	 * Inflates the section-list layout straight into contentLayout (attachToRoot is true), then
	 * looks up the swipe layout, the recycler and the notice container. The notice container is
	 * found through the fragment view rather than rootView.
	 */
	private void initViews() {
		rootView = ((Activity)activity).getLayoutInflater().inflate(R.layout.layout_home_page_bill_section_list,
				contentLayout, true);
		swipeRefresh = (SwipeRefreshLayout) findViewInRoot(R.id.id_swipe_ly);
		noticeLayout = (LinearLayout) getFragView().getView(R.id.li_notice_layout_id);
		recyclerView = (RecyclerViewWithFooter) findViewInRoot(R.id.swipe_target);
	}

	/**
	 * Pull-to-refresh is disabled when the fragment carries a bill query request, so a filtered
	 * list cannot trigger a sync. Item add and remove animations last 1000 ms each.
	 */
	private void setupRecycler() {
		initViews();
		swipeRefresh.setColorSchemeResources(TintHelper.getThemeColor());
		swipeRefresh.setOnRefreshListener(this);
		if (getFragView().getBillQueryReq() != null) {
			swipeRefresh.setEnabled(false);
		}

		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		itemAnimator.setRemoveDuration(1000L);
		itemAnimator.setAddDuration(1000L);
		recyclerView.setItemAnimator(itemAnimator);
		recyclerView.setFootItem(new LoadingFootItem());
		recyclerView.setOnLoadMoreListener(this);
		// The listener receives a scroll state. Only SCROLL_STATE_IDLE, which is 0, is forwarded,
		// so onScrollIdle always receives 0 and its pos == 0 test passes.
		recyclerView.setViewScrollListener((pos) -> {
			if(pos == RecyclerView.SCROLL_STATE_IDLE)
				onScrollIdle(pos);
		});
	}

	/**
	 * Finds the month of the topmost visible row and loads its stat, so the header figures follow
	 * scrolling. If row 0 is the ChartItem header, row 1 is used instead. A SectionUserBill gives
	 * a date from its yyyyMMdd string, and a UserBill gives its cash time. Any exception,
	 * including an index error from a NO_POSITION (-1) lookup, is caught and printed.
	 */
	private void onScrollIdle(int pos) {
		try {
			if (pos == 0) {

				//加载账单列表的月份信息
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager layoutManager2 = (LinearLayoutManager) layoutManager;
					int firstVisibleItemPosition = layoutManager2.findFirstVisibleItemPosition();

					if(adapter != null)
					{
						if(adapter.getItems().size() > 0)
						{

							Object obj = adapter.getItems().get(firstVisibleItemPosition);
							if (obj == null) {
								return;
							}
							if (obj instanceof ChartItem) {
								if(adapter != null)
								{
									if(adapter.getItems().size() > 1)
									{
										obj = adapter.getItems().get(1);
										if (obj == null) {
											return;
										}
									}
								}
							}
							if (obj instanceof SectionUserBill) {

								loadMonthStat(DateHelper.parseTime(((SectionUserBill)obj).getClientSelfUserDate(), "yyyyMMdd"));

							} else if (obj instanceof UserBill) {

								loadMonthStat(((UserBill)obj).getCash_time());
							}

							//加载轻记账卡片的信息
							if (PresenterController.getInstance().getSheetTempleteId() == 9L) {
								int curPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
								if (curPos == RecyclerView.NO_POSITION) {
									return;
								}
								obj = adapter.getItems().get(curPos);
								// canScrollVertically(-1) is false only at the top of the list.
								// The timer is suspended away from the top and restarted at the
								// top.
								boolean canScroll = recyclerView.canScrollVertically(-1);
								LightCardTimeController.getInstance().setSuspended(canScroll);
								if (!canScroll) {
									LightCardTimeController.getInstance().restartTimer();
								}

								// The timer also restarts when the first visible row is the
								// AdviceItem header, and pauses for any other row.
								if (obj != null && obj instanceof AdviceItem) {
									LightCardTimeController.getInstance().restartTimer();
								} else {
										LightCardTimeController.getInstance().pauseTimer();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * validData is a '|'-separated list of head codes. For example, "2|12" yields a pie page for
	 * cost and a line page for daily cost. Codes 1 and 2 map to PieChartLayout and codes 11 and 12
	 * to LineChartLayout. Any other code gets no entry in pageViews. An empty or null string
	 * leaves the pager untouched.
	 */
	private void setupChartPager(CustomViewPager viewPager, CirclePageIndicator indicator, String validData) {
		if (StringUtil.isNotEmpty(validData)) {
			String[] headTypes = validData.split("\\|");
			if (headTypes == null) {
				return;
			}
			pageViews = new HashMap<String, LinearLayout>();
			PieChartLayout pieLayout = null;
			LineChartLayout lineLayout = null;
			for (String type : headTypes) {
				switch (type) {
					case "1":
					case "2":
						pieLayout = new PieChartLayout(activity.getContext());
						pageViews.put(type, pieLayout);
						break;
					case "11":
					case "12":
						lineLayout = new LineChartLayout(activity.getContext());
						pageViews.put(type, lineLayout);
						break;
				}
			}

			viewPager.setAdapter(new ChartPagerAdapter(headTypes));
			// The offscreen limit is set to the page count, so every prebuilt chart view stays
			// attached while paging.
			viewPager.setOffscreenPageLimit(headTypes.length);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int curPage, float v, int page2) {

				}

				@Override
				public void onPageSelected(int curPage) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			indicator.setViewPager(viewPager);
		}
	}

	/**
	 * Fills the model's chart lists for each page in pageViews on a background thread, then
	 * redraws through refreshChartViews on the main thread. Codes 2 and 12 query with the cost
	 * flag true, and codes 1 and 11 with false. The time range is worked out in onPreExecute, on
	 * the main thread, from the cost-income head map.
	 */
	@SuppressLint("StaticFieldLeak")
	private void loadChartData() {
		new AsyncTask<Void, Void, Void>() {
			// Both bounds stay 0 when neither head key "3" nor head key "1" applies, and 0..0 is
			// passed to the service as is.
			long startTime = 0;
			long endTime = 0;

			@Override
			protected Void doInBackground(Void... params) {
				String type;
				for (Map.Entry<String, LinearLayout> entry : pageViews.entrySet()) {
					type = entry.getKey();
					switch (type) {
						case "2":
							getModel().setPielistHomeHeadCost(UserBillService.getInstance().listCatelogCounts(startTime, endTime, getFragView().getUserSheetChildId(), true));
							break;
						case "1":
							getModel().setPielistHomeHeadIncome(UserBillService.getInstance().listCatelogCounts(startTime, endTime, getFragView().getUserSheetChildId(), false));
							break;
						case "12":
							getModel().setLinelistCashCost(UserBillService.getInstance().listDayTotals(startTime, endTime, getFragView().getUserSheetChildId(), true));
							break;
						case "11":
							getModel().setLinelistCashIncome(UserBillService.getInstance().listDayTotals(startTime, endTime, getFragView().getUserSheetChildId(), false));
							break;
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				refreshChartViews();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Head key "3" together with a positive year filter selects that whole year.
				// Because the key "1" check runs after it, key "1" replaces the range with
				// DateHelper's month bounds for argument 0 when both keys are present.
				if (getFragView().getLayoutCostIncomeView().getMapView().get("3") != null) {
					if (getFragView().getCurrentYearScreen() > 0) {
						startTime = DateHelper.getYearStartDate(getFragView().getCurrentYearScreen()).getTime();
						endTime = DateHelper.getYearEndDate(getFragView().getCurrentYearScreen()).getTime();
					}
				}

				if (getFragView().getLayoutCostIncomeView().getMapView().get("1") != null) {
					startTime = DateHelper.getMonthStartTime(0);
					endTime = DateHelper.getMonthEndTime(0);
				}
			}
		}.execute();
	}

	/**
	 * Pushes the model's lists into each page. Pie pages get true for cost (code 2) and false for
	 * income (code 1). Line pages get a title, a color resource, a base time from
	 * DateHelper.getMonthStartTime(0) and a cost flag. Code 11 uses color_40c1aa with false, and
	 * code 12 uses color_ff5a5b with true. The pager adapter is then notified.
	 */
	private void refreshChartViews() {
		for (Map.Entry<String, LinearLayout> entry : pageViews.entrySet()) {
			String type = entry.getKey();
			switch (type) {
				case "1":
					((PieChartLayout)entry.getValue())
							.setData(getModel().getPielistHomeHeadIncome(), false);
					break;
				case "2":
					((PieChartLayout)entry.getValue())
							.setData(getModel().getPielistHomeHeadCost(), true);
					break;
				case "11":
					long timeBefore = DateHelper.getMonthStartTime(0);
					((LineChartLayout)entry.getValue())
							.setData_lineChart_UserSheetInfoClass_before_formatTime(
									"日收入曲线",
									ContextCompat.getColor(getFragView().getThisActivity().getContext(), R.color.color_40c1aa),
									getModel().getLinelistCashIncome(),
									timeBefore,
									false
							);
					break;
				case "12":
					long timeBeforeOut = DateHelper.getMonthStartTime(0);
					((LineChartLayout)entry.getValue())
							.setData_lineChart_UserSheetInfoClass_before_formatTime(
									"日支出曲线",
									ContextCompat.getColor(getFragView().getThisActivity().getContext(), R.color.color_ff5a5b),
									getModel().getLinelistCashCost(),
									timeBeforeOut,
									true
							);
					break;
			}
		}

		if (chartPager != null) {
			chartPager.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * The adapter must exist before reloadData, because loadMonthData's background step calls
	 * adapter.refreshSheetData and its post step pushes sections into the adapter.
	 */
	private void initContent() {
		initAdapter();
		reloadData();
	}


	private void initSounds() {

		soundPaths[0] = "sounds/coins.mp3";
		soundPaths[1] = "sounds/cash.mp3";
	}


	/**
	 * After the superclass handles the event, the code selects an incremental update. Bill add
	 * (4), alter (6) and delete (17) patch the model and the cached month stat rather than
	 * reloading. Code 12 reloads fully, code 1 updates budgets, and 305 applies a year filter.
	 */
	@Override
	public void onEventMainThread(EventPayload p) {
		super.onEventMainThread(p);

		switch (p.getCode()) {
			// Payload is a RespBillAdd wrapping the saved bill. Example rows are dropped first so
			// the new bill is not listed beside sample data. The key sound plays only on the
			// unfiltered list.
			case 4:
				clearExampleData();
				UserBill bill = ((RespBillAdd) p.getPayload()).getData();
				updateStatForBill(bill, null);
				if (getFragView().getBillQueryReq() == null) {
					playKeySound(bill.getDirection());
				}
				getModel().addDataForBill(bill);
				refreshAdapter();
				// The count is adjusted for currentMonth, not for the month of the bill's cash
				// time.
				adjustBillCount(currentMonth, true);
				maybeLoadChart();
				refreshHeads();
				break;
			// The altered bill replaces its loaded copy. Stats move only if the old copy was found
			// (applyAlteredBill).
			case 6:
				applyAlteredBill(((RespBillAdd) p.getPayload()).getData());
				maybeLoadChart();
				refreshHeads();
				break;
			// Payload is the bill id as a Long.
			case 17:
				clearExampleData();
				deleteBill((Long) p.getPayload());
				maybeLoadChart();
				refreshHeads();
				break;
			// Payload is an int. Only 1 starts the long-click-to-delete guide.
			case 20:
				int check = (int) p.getPayload();
				if (check == 1) {
					startLongClickCheck(GuideManager.GUIDE_LONG_CLICK_TO_DELETE_BILL);
				}
				break;
			case 12:
				loadMonthData();
				break;
			// Three payload shapes are accepted. BudgetSaveInfo names its own month key, and
			// status 1 turns the budget check on. A Double of -1 turns the check off and keeps the
			// stored amount. Any other Double turns it on and stores the value. A Boolean only
			// redraws the heads. Each branch does nothing when no stat is cached for its month.
			case 1:
				Object payload = p.getPayload();
				if (payload instanceof BudgetSetViewImpl.BudgetSaveInfo) {
					BudgetSetViewImpl.BudgetSaveInfo obj = (BudgetSetViewImpl.BudgetSaveInfo) payload;
					String budgetTime = obj.getBudgetTime();
					double sheetTotalBudget = obj.getSheetTotalBudget();
					int status2 = obj.getStatus();
					RespMonthStatClass rmsc = getMonthStat(budgetTime);
					if (rmsc != null) {
						rmsc.setBudgetSet(true);
						if (status2 == 1) {
							rmsc.setBudgetCheck(true);
						} else {
							rmsc.setBudgetCheck(false);
						}
						rmsc.setBudget(sheetTotalBudget);

						updateBudgetHead(budgetTime);
						updateBudgetRemainHead(budgetTime);
					}

				} else if (payload instanceof Double) {

					double v = (Double) payload;
					LiveLog.logWithTag("EB_CHANGE_ACCOUNT_BUDGET_TXT", v + "");
					// The stat edited is currentMonth's, while the heads redrawn are for the month
					// key of now under DateHelper's default month start.
					String month = DateHelper.getMonthKey(DateHelper.getCurrentTime(true));
					RespMonthStatClass rmsc = getMonthStat(currentMonth);
					if (rmsc != null) {
						rmsc.setBudgetSet(true);
						if (v == -1) {
							rmsc.setBudgetCheck(false);
						} else {
							rmsc.setBudgetCheck(true);
							rmsc.setBudget(v);
						}
						updateBudgetHead(month);
						updateBudgetRemainHead(month);
					}
				} else if (payload instanceof Boolean) {
					boolean isHostBudget = (boolean) payload;
					RespMonthStatClass rmsc = getMonthStat(currentMonth);
					if (rmsc != null) {
						updateBudgetHead(rmsc.getMonth());
						updateBudgetRemainHead(rmsc.getMonth());
					}
				}
				break;
			// Removes the stored "push_user_like_data" preference value.
			case 58:
				PreferenceHelper preferenceHelper = new PreferenceHelper(activity.getContext());
				preferenceHelper.removeValue("push_user_like_data");
				break;
			// Codes 302 and 313 carry a travel or investment model whose name becomes the toolbar
			// title.
			case 302:
				TravelSheetChildModel model = (TravelSheetChildModel) p.getPayload();
				getFragView().reNameToolBarTitle(model.getName());
				break;
			case 313:
				InvestmentCostIncomeClass investmentCostIncomeClass = (InvestmentCostIncomeClass) p.getPayload();
				getFragView().reNameToolBarTitle(investmentCostIncomeClass.getName());
				break;
			// Closes the activity hosting the fragment view.
			case 303:
				((Activity)(getFragView().getThisActivity())).finish();
				break;
			case 212:
				RespBootPic.AdMarquee marqueeInfo = (RespBootPic.AdMarquee) p.getPayload();
				showMarquee(marqueeInfo);
				break;
			// Resets the model's list show type and pushes the bill map into the adapter. The
			// footer state is not updated here.
			case 310:
				getModel().resetListShowType();
				if(adapter!=null)
					adapter.setSectionData(getModel().getBill_map());
			    break;

			// Payload is a year. It is stored on currentMonth's stat and on the view, where
			// bindContentView, loadMoreBills and loadChartData read it as a year filter before the
			// reload.
			case 305:
				int year_section = (int)p.getPayload();
				getMonthStat(currentMonth).setCurrentYearScreen(year_section);
				getFragView().setCurrentYearScreen(year_section);
                maybeLoadChart();
				loadMonthData();
				break;
		}
	}

	/**
	 * Stores false under this template id, so the model does not add sample rows again. It then
	 * removes the sample item already in the model.
	 */
	private void clearExampleData() {
		ExampleNewStore.saveExampleFlag(getContext().getContext(), Long.toString(getSheetTempleteId()), false);
		getModel().clearExampleItem();
	}

	/**
	 * Charts reload only on the unfiltered list, and only when a chart header exists.
	 */
	private void maybeLoadChart() {
		if (getFragView().getBillQueryReq() == null && chartPager != null) {
			loadChartData();
		}
	}

	/**
	 * A marquee shown earlier resumes scrolling when the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(noticeLayout!=null)
		if(noticeLayout.getChildAt(0)!=null) {
			MarqueeView marqueeTextView = (MarqueeView) noticeLayout.getChildAt(0).findViewById(R.id.tv_top_notice_txtid);
			if(marqueeTextView!=null)
				marqueeTextView.startScroll();
		}
	}

	/**
	 * Replaces any shown notice with a freshly inflated marquee. Its close button empties the
	 * container and stores true under "admarquee" plus the marquee id in the "ad_filename"
	 * preferences. The adapter is refreshed so the list redraws beside the new notice.
	 */
	private void showMarquee(final RespBootPic.AdMarquee marqueeInfo) {
		noticeLayout.removeAllViews();
		View noticeLayoutView = ((Activity)activity).getLayoutInflater().inflate(R.layout.layout_marquee_textview, null);
		final ImageView iview_close_marquee = (ImageView) noticeLayoutView.findViewById(R.id.iv_close_marquee);
		iview_close_marquee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeLayout.removeAllViews();
				PreferenceHelper helper = new PreferenceHelper(activity.getContext(), "ad_filename");
				helper.putValue("admarquee" + marqueeInfo.getId(), true);
			}
		});
		MarqueeView marqueeTextView = (MarqueeView) noticeLayoutView.findViewById(R.id.tv_top_notice_txtid);
		marqueeTextView.setText(marqueeInfo.getContent());
		noticeLayout.addView(noticeLayoutView);
		marqueeTextView.startScroll();
		if (adapter != null) {
			adapter.refresh();
		}
	}



	/**
	 * alterDataForBill returns the copy it replaced. When it is null the bill was not in the
	 * loaded list, so the list is redrawn but no stat changes.
	 */
	private void applyAlteredBill(UserBill newBill) {
		if (newBill == null) {
			return;
		}
		UserBill oldBill = getModel().alterDataForBill(newBill);
		refreshAdapter();
		if (oldBill == null) {
			return;
		}
		replaceBillInStat(newBill, oldBill);
	}

	/**
	 * The count for currentMonth is decreased before removal. The removed bill returned by the
	 * model may be null, in which case removeBillFromStat returns at once.
	 */
	private void deleteBill(Long proKey) {
		adjustBillCount(currentMonth, false);
		UserBill oldBill = getModel().deleteUserBillByBillId(proKey);
		refreshAdapter();
		removeBillFromStat(oldBill);
	}

	@Override
	protected void onAdviceListEmpty() {
		if (adapter != null) {
			adapter.hideSuggestCard();
		}
	}

	/**
	 * A chart header is built only for the unfiltered list, when the sheet's home-chart string is
	 * non-empty and not "0". The inflated chart view becomes the adapter's advice view, and its
	 * chart data starts loading at once. When opened from the new-bill page, setShowHeader is not
	 * called.
	 */
	private void initAdapter() {
		boolean showHeader = false;
		String headTypes = null;
		View chartView = null;
		if (getFragView().getBillQueryReq() == null) {
			headTypes = SheetTempleteService.getInstance().getHomeChart(getFragView().getUserSheetChildId());
			if (StringUtil.isNotEmpty(headTypes) && !"0".equals(headTypes)) {
				showHeader = true;
				chartView = ((Activity)activity).getLayoutInflater().inflate(R.layout.adapter_item_home_chart_view,
						null);
			}
		}
		adapter = new ExpandableBillController(activity.getContext(), recyclerView, this);
		if (chartView != null) {
			adapter.setAdviceView(chartView);
			chartPager = (ViewpagerHomeChart) chartView.findViewById(R.id.viewpager_topchart_id);
			setupChartPager(chartPager, (CirclePageIndicator) chartView.findViewById(R.id.guide_indicator), headTypes);
			loadChartData();
		}

		if (getFragView().getIsFromNewBillPage() == false) {
			adapter.setShowHeader(showHeader);
		}
	}

	/**
	 * needsDelayedRefresh is reset so the next footer update reinserts the AdviceItem header after
	 * the delay. The adapter must already exist here.
	 */
	@Override
	protected void onAdviceBind(BudgetAdviceDb advice, ILightClickListener clickListener) {
		needsDelayedRefresh = true;
		adapter.setBudgetAdvice(advice);
		adapter.setLightClickListener(clickListener);

		updateFooterState();
	}

	/**
	 * Opens budget settings from an advice link only when the budget head is shown, the URL
	 * contains "budgetSetting", and the current sheet's uid equals the logged-in uid. The child
	 * sheet id is appended as a query parameter. "&budget_only_show=true" is added when the budget
	 * check head is shown.
	 */
	@Override
	protected void openAdviceLink(BudgetAdviceDb adviceDb) {
		super.openAdviceLink(adviceDb);
		if(this.showsBudgetHead==false)
			return;
		if (adviceDb.getNav_url().contains("budgetSetting")) {
			UserSheetDb currentSheet = PresenterController.getInstance().getCurrentSheet();
			if (currentSheet != null && currentSheet.getUid() == UserInfoUtil.getInstance().getUid()) {
				if (showsBudgetCheckHead) {
					Routers.open(getContext().getContext(), adviceDb.getNav_url() + "?User_sheet_child_id=" + getFragView().getUserSheetChildId() + "&budget_only_show=true");
				} else {
					Routers.open(getContext().getContext(), adviceDb.getNav_url() + "?User_sheet_child_id=" + getFragView().getUserSheetChildId());
				}
			}
		}
	}

	/**
	 * Reloads the first page of sections and the month stats. It returns early without a sheet id
	 * or model. hasMore is false when fewer sections come back than getApiday(): with getApiday()
	 * at 20 and 12 sections, the footer is set to its end state. Stats come from buildMonthStats
	 * over the head map, and example overrides are applied last so they win.
	 */
	@SuppressLint("StaticFieldLeak")
	public synchronized void loadMonthData() {
		if (PresenterController.getInstance().getSheetId() <= 0 || getModel() == null) {
			return;
		}

		maybeLoadChart();

		new AsyncTask<Void, Void, RespMonthStatClass>() {
			boolean hasMore = true;

			@Override
			protected RespMonthStatClass doInBackground(Void... voids) {
				if (bindContentView().size() < getModel().getApiday()) {
					hasMore = false;
				} else {
					hasMore = true;
				}
				if (adapter != null) {
					adapter.refreshSheetData();
				}

				RespMonthStatClass rmsc = null;

				// Runs on the background thread, together with bindContentView and
				// adapter.refreshSheetData above.
				rmsc = buildMonthStats(getFragView().getLayoutCostIncomeView().getMapView());

				return rmsc;
			}

			@Override
			protected void onPostExecute(RespMonthStatClass rmsc) {
				LiveLog.logWithTag("loadDataRefreshFromDb", "查询完成界面刷新操作");
				if (hasMore) {
					recyclerView.setLoading();
				} else {
					recyclerView.setEnd();
				}
				// On the main thread, the spinner stops, the model takes the stat, the sections
				// are redrawn, and the header figures are filled before any example overrides.
				swipeRefresh.setRefreshing(false);
				model.setStatClass(rmsc);
				refreshAdapter();
				fillMonthStat(rmsc);
				fillExampleStat(rmsc);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				if(recyclerView!=null)
				recyclerView.setLoading();
			}
		}.execute();
	}

	/**
	 * Clears minday before querying, whereas loadMoreBills queries with the minday the model
	 * already holds. A query request takes the filtered path. Otherwise sections are limited to
	 * the filtered year, or unbounded (0, 0) when none is set, and sample rows are added. The map
	 * is stored on the model and also returned so the caller can count sections.
	 */
	public LinkedHashMap<SectionUserBill, List<UserBill>> bindContentView() {
		getModel().setMinday(null);
		LinkedHashMap<SectionUserBill, List<UserBill>> bill_map = null;
		if (getFragView().getBillQueryReq() != null) {
			bill_map = UserBillService.getInstance().getBillsByDate(getModel().getApiday(), getModel().getMinday(), getFragView().getBillQueryReq());
			getModel().setBill_map(bill_map);
		} else {
		    long startTime = 0;
		    long endTime = 0;
            if (getFragView().getCurrentYearScreen() > 0) {
                startTime = DateHelper.getYearStartDate(getFragView().getCurrentYearScreen()).getTime();
                endTime = DateHelper.getYearEndDate(getFragView().getCurrentYearScreen()).getTime();
            }
			bill_map = UserBillService.getInstance().getBillSections(startTime, endTime, getModel().getApiday(), getModel().getMinday(), getFragView().getUserSheetChildId());
			getModel().setBill_map(bill_map);
			getModel().addExampleClassModel(getSheetTempleteId(), getFragView().getUserSheetChildId());
		}
		return bill_map;
	}

	/**
	 * Synchronized with loadMonthData and the footer update, so section data and footer state are
	 * set together. It does nothing before the adapter exists.
	 */
	private synchronized void refreshAdapter() {
		if (adapter != null) {
			adapter.setSectionData(getModel().getBill_map());
			updateFooterState();
		}
	}

	/**
	 * hasAdvice is set to false for the app's own package or the new-bill page, and this write
	 * persists on the field. With advice, the first call after onAdviceBind schedules the header
	 * and later calls show the suggest card. Without advice, it only refreshes the adapter.
	 */
	private synchronized void updateFooterState() {
		if (AppUtil.isWjzPackage(getContext().getContext()) || getFragView().getIsFromNewBillPage()) {
			hasAdvice = false;
		}
		if (hasAdvice) {
			if (needsDelayedRefresh) {
				scheduleRefresh();
			} else {
				adapter.showSuggestCard();
			}
		} else {
			adapter.refresh();
		}
	}

	/**
	 * Inserts the AdviceItem at index 0 and scrolls there so it is visible. It then clears
	 * needsDelayedRefresh so later footer updates show the suggest card instead.
	 */
	private void insertHeaderItem() {
		adapter.getItems().add(0, new AdviceItem());
		adapter.getAdapter().notifyItemInserted(0);
		recyclerView.scrollToPosition(0);
		needsDelayedRefresh = false;
	}

	private synchronized void scheduleRefresh() {
		// One-second delay on the main looper before the header check.
		handler2.postDelayed(() -> { ensureHeader(); }, 1000);
	}

	/**
	 * Inserts the header only when index 0 is not already an AdviceItem, so repeated scheduling
	 * does not stack headers. An empty list gets the header too.
	 */
	private void ensureHeader() {
		if (adapter.getAdapter() == null)
			return;

		if (adapter.getItems().size() > 0) {
			if (!(adapter.getItems().get(0) instanceof AdviceItem)) {
				insertHeaderItem();
			}
		} else {
			insertHeaderItem();
		}
	}

	/**
	 * Applies only with a non-zero child sheet id, a sample flag still set for this template, and
	 * a view that agrees to show the example. The head children and the speech button are
	 * disabled. An investment model overwrites cost and income, and a travel model overwrites cost
	 * and count and fills the cost pie with sample data. Failures are printed and skipped.
	 */
	private void fillExampleStat(RespMonthStatClass rmsc) {
		try {
			if (getFragView().getUserSheetChildId() != 0 && ExampleNewStore.isExampleNew(MyApplication.getInstance().getAppContext(), Long.toString(getSheetTempleteId()))
					&& getFragView().showExample(false))//如果是第一次显示示例数据
			{
				getFragView().getLayoutCostIncomeView().setAllChildEnableFalse();

				findViewInRoot(R.id.tav_press_speech).setEnabled(false);
				if(getFragView().getInvestmentmodel()!=null)
				{
					rmsc.setCost( (getFragView().getInvestmentmodel()).getCost());
					rmsc.setIncome( (getFragView().getInvestmentmodel()).getIncome());
					fillMonthStat(rmsc);
				}
				else if(getFragView().getTravelmodel()!=null)
				{
					rmsc.setCost( (getFragView().getTravelmodel()).getCostAll());
					rmsc.setCount( (getFragView().getTravelmodel()).getCount());
					fillMonthStat(rmsc);
					refreshPieCost();
				}

			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the cost pie data with SampleDataProvider's samples for this child sheet, then
	 * redraws all chart pages.
	 */
	private void refreshPieCost() {
		getModel().setPielistHomeHeadCost (SampleDataProvider.getInstance().getCatelogCountSamples(getFragView().getUserSheetChildId()));
		refreshChartViews();
	}

	/**
	 * Appends the next page of sections using the model's current minday, without resetting it and
	 * without rebuilding stats. It returns true, meaning no more, when fewer than getApiday()
	 * sections arrive. For example, 20 expected and 7 returned sets the end footer.
	 */
	@SuppressLint("StaticFieldLeak")
	private synchronized void loadMoreBills() {
		if (PresenterController.getInstance().getSheetId() <= 0) {
			return;
		}
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPostExecute(Boolean noMore) {
				LiveLog.logWithTag("loadDataRefreshFromDb", "查询完成界面刷新操作");
				swipeRefresh.setRefreshing(false);
				if (noMore) {
					recyclerView.setEnd();
				} else {
					recyclerView.setLoading();
				}
				refreshAdapter();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				LinkedHashMap<SectionUserBill, List<UserBill>> bill_map = null;
				if (getFragView().getBillQueryReq() != null) {
					bill_map = UserBillService.getInstance().getBillsByDate(getModel().getApiday(), getModel().getMinday(), getFragView().getBillQueryReq());
				} else {
                    long startTime = 0;
                    long endTime = 0;
                    if (getFragView().getCurrentYearScreen() > 0) {
                        startTime = DateHelper.getYearStartDate(getFragView().getCurrentYearScreen()).getTime();
                        endTime = DateHelper.getYearEndDate(getFragView().getCurrentYearScreen()).getTime();
                    }
					bill_map = UserBillService.getInstance().getBillSections(startTime, endTime, getModel().getApiday(), getModel().getMinday(), getFragView().getUserSheetChildId());
				}
				LiveLog.logWithTag("loadmoredata", bill_map.size() + "");
				model.addBillMap(bill_map);
				if (bill_map.size() < getModel().getApiday()) {
					return true;
				}
				return false;
			}
		}.execute();
	}

	/**
	 * A non-positive timestamp means now. The call does nothing when the month is already
	 * selected, so scrolling within one month queries at most once.
	 */
	@SuppressLint("StaticFieldLeak")
	private void loadMonthStat(final long timeStamp1) {
		long timeStamp;
		if (timeStamp1 <= 0) {
			timeStamp = DateHelper.getCurrentTime(true);
		} else {
			timeStamp = timeStamp1;
		}
		final String month = DateHelper.getMonthKey(timeStamp);
		if (this.selectedMonth != null && this.selectedMonth.equals(month)) {
			return;
		}

		// A cached stat is applied at once. Otherwise it is queried off the main thread, then cached
		// with putMonthStat and applied in onPostExecute.
		RespMonthStatClass rmsc = getMonthStat(month);
		if (rmsc != null) {
			applyMonthStat(timeStamp, month, rmsc);
		} else {
			// The map identity is captured, so a reset by bindCostIncomeHeads during the query can
			// be detected.
			final LinkedHashMap<String, RespMonthStatClass> stats = monthStats;
			new AsyncTask<Void, Void, RespMonthStatClass>() {
				@Override
				protected RespMonthStatClass doInBackground(Void... params) {
					RespMonthStatClass rmsc = queryMonthStat(timeStamp, month);

					LoggerManager.withTag(presenterName).i("==> add new monthQuery : " + month + ", " + StringUtils.toJson(rmsc));

					return rmsc;
				}

				@Override
				protected void onPostExecute(final RespMonthStatClass rmsc) {
					super.onPostExecute(rmsc);
					if (stats != monthStats) {
						// The month bounds changed while summing, so sum again with the new bounds.
						loadMonthStat(timeStamp1);
						return;
					}
					putMonthStat(month, rmsc);
					applyMonthStat(timeStamp, month, rmsc);
				}
			}.execute();
		}
	}

	/**
	 * Sums cost and income for one month and attaches its budget. Templates 3 and 5 sum every bill
	 * of the sheet with no time range and set no bounds. Other templates sum between DateHelper's
	 * month bounds for timeStamp and store those bounds. Templates 1, 2 and 8 look up the budget
	 * saved for this month key, and the rest use the default budget. This runs off the main thread
	 * from loadMonthStat.
	 */
	@NonNull
	public RespMonthStatClass queryMonthStat(long timeStamp, String month) {
		RespMonthStatClass rmsc = new RespMonthStatClass();

		long sheetId = PresenterController.getInstance().getSheetTempleteId();
		if (sheetId != 3L && sheetId != 5L) {
			long startTime = DateHelper.getMonthStartTime(timeStamp);
			long endTime = DateHelper.getMonthEndTime(timeStamp);
			rmsc.setCost(UserBillService.getInstance().sumSheetCash(getFragView().getUserSheetChildId(), startTime, endTime, true));
			rmsc.setIncome(UserBillService.getInstance().sumSheetCash(getFragView().getUserSheetChildId(), startTime, endTime, false));
			rmsc.setStart_time(startTime);
			rmsc.setEnd_time(endTime);
		} else {
			rmsc.setCost(UserBillService.getInstance().sumBills(PresenterController.getInstance().getSheetId(), getFragView().getUserSheetChildId(), true));
			rmsc.setIncome(UserBillService.getInstance().sumBills(PresenterController.getInstance().getSheetId(), getFragView().getUserSheetChildId(), false));
		}

		UserBudgetDb userBudgetDb = null;
		if (sheetId != 2L && sheetId != 8L && sheetId != 1L) {
			userBudgetDb = UserBudgetService.getInstance().findDefaultBudget(getFragView().getUserSheetChildId());
		} else {
			userBudgetDb = UserBudgetService.getInstance().findSheetBudgetByTime(getFragView().getUserSheetChildId(), month);
		}
		if (userBudgetDb != null) {
			rmsc.setBudgetSet(true);
			// Status 1 means the budget check is on. Any other status leaves it off, but the
			// amount is still stored.
			if (userBudgetDb.getStatus() == 1) {
				rmsc.setBudgetCheck(true);
			} else {
				rmsc.setBudgetCheck(false);
			}
			rmsc.setBudget(userBudgetDb.getBudget());
		} else {
			rmsc.setBudgetSet(false);
		}

		rmsc.setMonth(month);
		return rmsc;
	}

	/**
	 * Records selectedMonth so loadMonthStat skips this month next time, then redraws the cost,
	 * income, balance, budget and budget-remaining heads. The scroll listener, when set, gets both
	 * the timestamp and the month key.
	 */
	private void applyMonthStat(long timeStamp, String month, final RespMonthStatClass rmsc) {
		if (rmsc == null)
			return;
		this.selectedMonth = month;
		updateMonthCostHead(month);
		updateIncomeMonthHead(month);
		updateBalanceHead(month);
		updateBudgetHead(month);
		updateBudgetRemainHead(month);

		if (getFragView().getScrollViewDynamicShowHeadResetListener() != null) {
			getFragView().getScrollViewDynamicShowHeadResetListener().onScrollViewDynamicShowHeadReset(timeStamp, month);
		}
	}

	/**
	 * Subtracts a removed bill from its month's cached stat. It applies only when the head map has
	 * key "1" and a stat is cached. For cost (direction 0), a bill with baoxiao_allow 1 is
	 * subtracted only when baoxiao_had is 0. With baoxiao_had 1 or null the cost stays the same.
	 * For example, cost 300 minus a plain 50 bill gives 250. Heads redraw only for currentMonth.
	 */
	private void removeBillFromStat(UserBill oldBill) {
		if (getFragView().getLayoutCostIncomeView() == null || getFragView().getLayoutCostIncomeView().getMapView().get("1") == null) {
			return;
		}
		if (oldBill == null) {
			return;
		}
		String month = DateHelper.getMonthKey(oldBill.getCash_time());
		RespMonthStatClass rmsc = getMonthStat(month);
		if (rmsc != null) {
			if (oldBill.getDirection() == 0) {//是支出
				if (oldBill.getBaoxiao_allow() == 1) {//可报销
					if (oldBill.getBaoxiao_had() != null) {
						if (oldBill.getBaoxiao_had() == 0) {
							rmsc.setCost(rmsc.getCost() - oldBill.getCash());
						} else if (oldBill.getBaoxiao_had() == 1) {

						}
					}
				} else {
					rmsc.setCost(rmsc.getCost() - oldBill.getCash());
				}
				if (month.equals(currentMonth)) {
					updateMonthCostHead(month);
					updateBudgetHead(month);
					updateBudgetRemainHead(month);
				}
			} else {
				rmsc.setIncome(rmsc.getIncome() - oldBill.getCash());
				if (month.equals(currentMonth)) {
					updateIncomeMonthHead(month);
				}
			}
			model.setStatClass(rmsc);
		}
	}

	/**
	 * Formats the cash time as yyyyMMdd and parses it back, giving midnight of that day. Any two
	 * bills on the same day get equal keys.
	 */
	private long billDayKey(UserBill bill) {
		return DateHelper.parseTime(DateHelper.formatTime(bill.getCash_time(), "yyyyMMdd"), "yyyyMMdd");//同一天
	}

	/**
	 * On the same day, one delta update keeps the stat in step. When the day changed, the old bill
	 * is removed and the new one is added as if fresh, which also covers moves between months.
	 */
	private void replaceBillInStat(UserBill newBill, UserBill oldBill) {
		if (getFragView().getLayoutCostIncomeView() == null || getFragView().getLayoutCostIncomeView().getMapView().get("1") == null) {
			return;
		}
		long oldTime = billDayKey(oldBill);
		long newTime = billDayKey(newBill);
		if (newTime == oldTime) {
			updateStatForBill(newBill, oldBill);
		} else {
			removeBillFromStat(oldBill);
			updateStatForBill(newBill, null);
		}
	}

	/**
	 * Applies an added or edited bill to the cached stat of the new bill's month, and returns when
	 * none is cached. oldBill is null for an add. For an edit, isCurrentMonth is taken from the
	 * old bill. Income edits with the same direction use income + new − old: 1000 + 250 − 200 =
	 * 1050. A change from cost to income subtracts the old cash from cost and adds the new cash to
	 * income.
	 */
	private void updateStatForBill(UserBill newBill, UserBill oldBill) {
		if (getFragView().getLayoutCostIncomeView() == null || getFragView().getLayoutCostIncomeView().getMapView().get("1") == null) {
			return;
		}

		boolean isCurrentMonth = false;
		if (oldBill == null) {
			isCurrentMonth = isInCurrentMonth(newBill);
		} else {
			isCurrentMonth = isInCurrentMonth(oldBill);
		}
		String month = DateHelper.getMonthKey(newBill.getCash_time());
		final short direction = newBill.getDirection();
		if (direction == 1) {//Income
			RespMonthStatClass srmsc = getMonthStat(month);
			if (srmsc == null) {
				return;
			}
			double income = 0.0;
			if (oldBill != null) {
				if (oldBill.getDirection().intValue() == newBill.getDirection().intValue()) {
					income = srmsc.getIncome() + newBill.getCash() - oldBill.getCash();
				} else {
					if (srmsc != null) {
						srmsc.setCost(srmsc.getCost() - oldBill.getCash());
						if (isCurrentMonth) {
							updateMonthCostHead(month);
							updateBudgetHead(month);
							updateBudgetRemainHead(month);
						}
					}
					income = srmsc.getIncome() + newBill.getCash();
				}
			} else {
				if (srmsc != null) {
					income = srmsc.getIncome() + newBill.getCash();
				}
			}
			if (srmsc != null) {
				srmsc.setIncome(income);
			}
			if (month.equals(currentMonth)) {
				updateMonthCostHead(month);
				updateIncomeMonthHead(month);
				updateBudgetHead(month);
				updateBudgetRemainHead(month);
			}
			model.setStatClass(srmsc);
		} else {
			RespMonthStatClass crmsc = getMonthStat(month);
			if (crmsc == null) {
				return;
			}
			double cost = 0.0;
			if (oldBill != null) {
				if (oldBill.getDirection().intValue() == newBill.getDirection().intValue()) {
					// The baoxiao change type decides the cost delta. Type 0 gives cost + new −
					// old, type 1 gives −old, type 2 gives +new, and type 3 leaves cost unchanged.
					// For example, cost 500 with an 80 bill moving from baoxiao_had 0 to 1 gives
					// type 1 and 420.
					int type = baoxiaoChangeType(newBill, oldBill, crmsc);
					switch (type) {
						case 1:
							cost = crmsc.getCost() - oldBill.getCash();
							break;
						case 0:
							cost = crmsc.getCost() + newBill.getCash() - oldBill.getCash();
							break;
						case 2:
							cost = crmsc.getCost() + newBill.getCash();
							break;
						case 3:
							cost = crmsc.getCost();
							break;
					}
				} else {
					if (crmsc != null) {
						// For an income bill edited into a cost, the old cash leaves income first.
						// The variable is then reused for the new cost, which gains the new cash
						// unless the new bill already has baoxiao_had 1.
						cost = crmsc.getIncome() - oldBill.getCash();
						crmsc.setIncome(cost);

						int baoxiao = baoxiaoStatus(newBill);
						switch (baoxiao) {
							case 0:
								cost = crmsc.getCost() + newBill.getCash();
								break;
							case 1:
								cost = crmsc.getCost();
								break;
						}
					}
				}
			} else {
				if (crmsc != null) {
					cost = crmsc.getCost() + newBill.getCash();
				}
			}
			if (crmsc != null) {
				crmsc.setCost(cost);
			}
			if (month.equals(currentMonth)) {
				updateMonthCostHead(month);
				updateIncomeMonthHead(month);
				updateBudgetHead(month);
				updateBudgetRemainHead(month);
			}
			model.setStatClass(crmsc);
		}
	}

	/**
	 * Returns 1 only for baoxiao_allow 1 with baoxiao_had 1, and 0 otherwise, including a null
	 * baoxiao_had.
	 */
	private int baoxiaoStatus(UserBill newBill) {
		if (newBill.getBaoxiao_allow() == 1 && newBill.getBaoxiao_had() != null && newBill.getBaoxiao_had() == 1L) {
			return 1;
		}
		return 0;
	}

	/**
	 * Classifies an edit between two cost bills. Type 1: both allowed and baoxiao_had goes from 0
	 * to 1, or old not allowed and new allowed with baoxiao_had 1. Type 2: both allowed and
	 * baoxiao_had goes from 1 to 0, or new not allowed while old was allowed with baoxiao_had 1.
	 * Type 3: both allowed with baoxiao_had 1. Type 0: every other case, including a null
	 * baoxiao_had.
	 */
	private int baoxiaoChangeType(UserBill newBill, UserBill oldBill, RespMonthStatClass srmsc) {
		int changed = 0;
		if (newBill.getBaoxiao_allow() == 1) {
			if (oldBill.getBaoxiao_allow() == 1) {
				if (oldBill.getBaoxiao_had() != null) {
					if (oldBill.getBaoxiao_had() == 0) {
						if (newBill.getBaoxiao_had() != null && newBill.getBaoxiao_had() == 1) {//从无型号变成报销
							changed = 1;
						}
					} else if (oldBill.getBaoxiao_had() == 1) {
						if (newBill.getBaoxiao_had() != null) {
							if (newBill.getBaoxiao_had() == 0) {//从报销变成无型号
								changed = 2;
							} else if (newBill.getBaoxiao_had() == 1) {//两次都是报销
								changed = 3;
							}
						}
					}
				}
			} else {//从开始不可报销，到变成可报销
				if (newBill.getBaoxiao_had() != null && newBill.getBaoxiao_had() == 1) {//如果已经报销
					if (srmsc != null) {
						changed = 1;
					}
				}
			}
		} else {
			if (oldBill.getBaoxiao_allow() == 1) {
				if (oldBill.getBaoxiao_had() != null && oldBill.getBaoxiao_had() == 1) {
					if (srmsc != null) {
						changed = 2;
					}
				}
			}
		}
		return changed;
	}

	private void playKeySound(int direction) {
		PreferenceHelper preferenceHelper = new PreferenceHelper(activity.getContext());
		// The "set_keysound" preference defaults to true, so sound plays until the user turns it
		// off.
		if (preferenceHelper.getValue("set_keysound", true)) {//需要播放声音
			String path = "";
			if (direction == 1) {//收入
				path = soundPaths[0];
			} else {
				path = soundPaths[1];
			}
			SoundPlayer.playSound(path);
		}
	}

	@Override
	public void itemClicked(UserBill itemBill) {
		openBillDetail(itemBill);
	}

	/**
	 * Ignores bills whose uid is set and differs from the logged-in uid, and sample bills inside a
	 * child sheet. The menu resource depends on the bill: group sheets always get the alter/delete
	 * items. Otherwise a bill with baoxiao_had 1 gets items_delete_and_to_expense, and a markable
	 * one gets items_delete_and_expensed.
	 */
	@Override
	public void itemLongClicked(UserBill bill) {
		if (bill.getUid() != null && bill.getUid().longValue() != UserInfoUtil.getInstance().getUid())//不允许编辑删除他人的记录
		{
			return;
		}

		if (bill.isExample() && getFragView().getUserSheetChildId() > 0) {
			return;
		}

		// While a menu built earlier has not been dismissed, a new long press opens nothing.
		if (dialog == null) {
			dialog = new MaterialDialog.Builder(activity.getContext());
			int resID = R.array.items_alter_and_delte;
			boolean isGroupSheet = getFragView().needShowExpenseWhenLongClick();
			if (isGroupSheet == false && isBaoxiaoDone(bill)) {
				resID = R.array.items_delete_and_to_expense;
			} else {
				if (isGroupSheet == false && canMarkBaoxiao(bill)) {
					resID = R.array.items_delete_and_expensed;
				}
			}
			dialog.title("请选择")
					.items(resID)
					.itemsCallback((MaterialDialog.ListCallback) (materialDialog, view, which, charSequence) -> {
						// Choices are matched by their shown text. Both baoxiao labels toggle the
						// flag through markBaoxiaoDone, the delete label deletes, and any other
						// text does nothing.
						if (charSequence != null) {
							String text = charSequence.toString();
							switch (text) {
								case "已报销":
								case "待报销":
									markBaoxiaoDone(bill);
									break;
								case "删除":
									deleteBillWithCheck(bill);
									break;
							}
						}
					});
			dialog.show().setOnDismissListener(dialogInterface -> unsetDialog(dialogInterface));
		}
	}

	private void unsetDialog(DialogInterface dialogInterface) {
		dialog = null;
	}

	/**
	 * Toggles baoxiao_had on the passed bill itself, from 1 to 0, or from 0 or null to 1. It does
	 * nothing for a null bill or baoxiao_allow 0. A syncstatus of 9 becomes 1 before the save
	 * task, sent with payload -1, is queued.
	 */
	private void markBaoxiaoDone(UserBill itemBill) {
		if (itemBill == null || itemBill.getBaoxiao_allow() == 0) {
			return;
		}
		if (itemBill.getSyncstatus() == 9) {
			itemBill.setSyncstatus(1);
		}
		if (isBaoxiaoDone(itemBill)) {
			itemBill.setBaoxiao_had((short) 0);
		} else {
			if (canMarkBaoxiao(itemBill)) {
				itemBill.setBaoxiao_had((short) 1);
			}
		}

		submitBillTask(itemBill, -1);
	}

	/**
	 * For a bill with baoxiao_allow 1, exactly one of canMarkBaoxiao and isBaoxiaoDone is true,
	 * since a null baoxiao_had counts as unmarked.
	 */
	private boolean canMarkBaoxiao(UserBill bill) {
		return bill != null && bill.getBaoxiao_allow() == 1 && (bill.getBaoxiao_had() == null || bill.getBaoxiao_had().shortValue() == 0);
	}

	private boolean isBaoxiaoDone(UserBill bill) {
		return bill != null && bill.getBaoxiao_allow() == 1 && bill.getBaoxiao_had() != null && bill.getBaoxiao_had().shortValue() == 1;
	}

	/**
	 * Opens the detail screen with a copy of the bill. RespText2BillOther is true only when the
	 * bill has a uid different from the logged-in one. bill_operate_type is -1.
	 */
	private void openBillDetail(UserBill bill) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		if (bill.getUid() == null || bill.getUid().longValue() == UserInfoUtil.getInstance().getUid()) {
			param.put("RespText2BillOther", false);
		} else {
			param.put("RespText2BillOther", true);
		}
		param.put("Example_new", bill.isExample());

		VUserBill vBill = new VUserBill().assignment(bill);

		param.put("bill_operate_type", -1);
		param.put("RespText2Bill", vBill);
		IntentHelper.startActivityWithParams((Activity)activity, BillDetailsActivity.class, param);
	}

	/**
	 * A sample bill, while the template's sample flag is still set, is removed by clearing the
	 * flag and reloading, which drops every sample row at once. No save task is sent. Other bills
	 * go to the task service with payload -2.
	 */
	private void deleteBillWithCheck(UserBill itemBill) {
		boolean isExampleNew = ExampleNewStore.isExampleNew((Activity)activity, Long.toString(getSheetTempleteId()));
		if (itemBill != null && itemBill.isExample() && isExampleNew) {
			clearExampleData();
			loadMonthData();
			return;
		}

		submitBillTask(itemBill, -2);
	}

	/**
	 * Copies the bill into a UserBillDb, wraps it in a BillSaveTask with the given payload code
	 * (-1 from markBaoxiaoDone, -2 from deleteBillWithCheck), and starts TaskService with it under
	 * "task_type". The widget is refreshed right after queuing, not after the task finishes.
	 */
	private void submitBillTask(UserBill itemBill, int payload) {
		UserBillDb billDb = new UserBillDb().assignment(itemBill);
		// Hand the bill task to TaskService.
		BillSaveTask taskEvent = new BillSaveTask(billDb, payload);
		Intent i = new Intent(activity.getContext(), TaskService.class);
		i.putExtra("task_type", taskEvent);
		((Activity)activity).startService(i);

		WidgetUpdater.getInstance().refreshWidget();
	}

	@SuppressLint("StaticFieldLeak")
	@Override
	public void onRefresh() {
		// Logged-out users only get a toast. Logged-in users queue a sync task of type 2 for this
		// sheet alone, and onSyncData reloads the list when the sync reports back.
		if (UserInfoUtil.getInstance().getUid() <= 0) {
			ToastManager.getInstance().showCenterToast("登录后数据可备份至云端");
		} else {
			List<Long> sheetIds = new ArrayList<>();
			sheetIds.add(getSheetId());
			SyncTaskEvent taskEvent = new SyncTaskEvent(2, sheetIds);
			IntentHelper.startTask(activity.getContext(), taskEvent);
		}

		// The empty background step only lets onPostExecute stop the spinner on the main thread,
		// whether or not a sync was started.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				swipeRefresh.setRefreshing(false);
			}
		}.execute();
	}

	private void reloadData() {
		loadMonthData();
	}

	@Override
	public void onLoadMore() {//加载更多
		loadMoreBills();
	}

	@Override
	public void onSyncData(RespSyncData data, int taskType, int syncResult) {
		super.onSyncData(data, taskType, syncResult);
		loadMonthData();
	}

	@Override
	public void onFuseRefresh() {
		super.onFuseRefresh();
		loadMonthData();
	}

	/**
	 * Looks the recycler up in rootView by id instead of returning the field, so it matches the
	 * view inflated by the latest initViews.
	 */
	@Override
	protected RecyclerView getRecyclerView() {
		return (RecyclerView) findViewInRoot(R.id.swipe_target);
	}

	@Override
	public void onDestory() {
		super.onDestory();

		// The advice-card timer is stopped so it does not keep running after the view is destroyed.
		LightCardTimeController.getInstance().stopTimer();
	}

	@Override
	protected boolean shouldRegisterEventBus() {
		return true;
	}

	/**
	 * Pages the prebuilt chart views in pageViews in the order of the head codes. instantiateItem
	 * attaches the stored LinearLayout and returns it as the page key, so isViewFromObject matches
	 * a view against itself. destroyItem detaches it, and the same instance is attached again
	 * later. Page state is neither saved nor restored.
	 */
	private class ChartPagerAdapter extends PagerAdapter {
		private String[] pageKeys;

		ChartPagerAdapter(String[] keys) {
			pageKeys = keys;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public int getCount() {
			return pageKeys == null ? 0 : pageKeys.length;
		}

		/**
		 * Looks up the view for the code at this position and adds it to the container.
		 */
		public View createPage(ViewGroup parent, int position) {
			String opKey = pageKeys[position];
			LinearLayout pageView = pageViews.get(opKey);
			parent.addView(pageView);
			return pageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
