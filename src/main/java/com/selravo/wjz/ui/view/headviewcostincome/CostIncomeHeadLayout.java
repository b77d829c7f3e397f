/*
 * Shows one labelled figure as a cell of a home summary header and acts on taps according to its
 * type string. Call setTypeString before inflateLayout: type "3" inflates a year-filter layout and
 * every other type a month layout. Every text setter does nothing until inflateLayout has run.
 * Amount setters format through NumberUtils and render a styled label/value pair through
 * SpanTextHelper. onClick branches on the type: expense and income types open
 * BillSearchResultActivity with a BillQueryReq, type "3" shows a year dialog and posts the choice
 * over EventBus, and types "11" and "13" go through openBudgetPage, which picks a budget screen
 * and tab from the current sheet, user and stored budgets.
 */
package com.selravo.wjz.ui.view.headviewcostincome;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.activity.bill.BillSearchResultActivity;
import com.selravo.wjz.activity.setting.BudgetSettingActivity;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.budget.entity.param.BudgetQueryParams;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.shoplist.activity.WishListTabActivity;
import com.selravo.wjz.shoplist.fragment.BudgetDetailDisplayFragment;
import com.selravo.wjz.shoplist.fragment.BudgetDetailSetFragment;
import com.selravo.wjz.shoplist.fragment.BudgetSetFragment;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;
import com.lanrovan.wjz.common.analytics.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CostIncomeHeadLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Budget on/off cache that openBudgetPage reads before opening the wish-list screen. It is
     * assigned in the two-argument constructor, which the one-argument constructor also passes
     * through.
     */
    BudgetStatusCache sheetBudgetPrefs;
    private Context context;
    /**
     * Chooses both the inflated layout and the onClick branch. A null or empty value makes onClick
     * return at once, and a code with no case, such as "4" or "12", does nothing when tapped.
     */
    private String typeString;
    private TextView costHeaderView;
    /**
     * Year picked in the year dialog. 0 stands for "所有" and is also the starting value, so the
     * first dialog preselects index 0.
     */
    private int selectedYear = 0;
    /**
     * Years offered after "所有" in the year dialog, in list order. Null or empty leaves only "所有".
     */
    private List<Integer> listYearTime;
    /**
     * Child sheet id put into the "所有" bill queries of types "2" and "22" and into every budget
     * launch.
     */
    private long userSheetChildId;
    /**
     * Month queried by types "1" and "21". When it is empty the query falls back to "本月".
     */
    private String currentScrollMonth;
    private boolean example;  //是不是范例点击后会弹出提示

    /**
     * Month whose budget openBudgetPage opens. While it is null, openBudgetPage returns before
     * launching anything, in both template branches.
     */
    private RespMonthStatClass budgetCurrentMonth;
    private View noticePointView;//预算

    public CostIncomeHeadLayout(Context context) {
        this(context, null);
    }

    public CostIncomeHeadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        sheetBudgetPrefs = MyApplication.getComponent().getSheetBudgetPrefsManager();
    }

    public CostIncomeHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Inflates straight into this view. Until it runs, costHeaderView is null and every text
     * setter silently does nothing. It also makes this view its own click listener.
     */
    public void inflateLayout() {
        View view = null;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if ("3".equals(typeString)) {
            view = layoutInflater.inflate(R.layout.layout_head_year_screen, this);
        } else {
            view = layoutInflater.inflate(R.layout.layout_head_month_cost, this);
        }
        this.setOnClickListener(this);
        bindViews(view);
    }

    public List<Integer> getListYearTime() {
        return listYearTime;
    }

    public void setListYearTime(List<Integer> listYearTime) {
        this.listYearTime = listYearTime;
    }

    public String getTypeString() {
        return typeString;
    }

    /**
     * findViewById returns null when the inflated layout has no such id, which is why later code
     * null-checks both views.
     */
    private void bindViews(View view) {
        costHeaderView = (TextView) view.findViewById(R.id.tv_cost_headerview);
        noticePointView = view.findViewById(R.id.shoplist_notice_point_headlayout);
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    /**
     * Only "1" keeps the view enabled. Any other value, null included, disables it, and a disabled
     * view does not deliver clicks to onClick. Nothing here re-enables it.
     */
    public void setenabledClick(String clickable) {
        if (!"1".equals(clickable)) {
            setEnabled(false);
        }
    }

    /**
     * A null or non-positive year shows "所有" and a positive one shows its digits, the same texts
     * the year dialog lists.
     */
    public void setTextViewShowYearScreenTxt(Integer text) {
        if (text == null) {
            if (costHeaderView != null)
                costHeaderView.setText("所有");
        } else if (text > 0) {
            if (costHeaderView != null)
                costHeaderView.setText(String.valueOf(text));
        } else {
            if (costHeaderView != null)
                costHeaderView.setText("所有");
        }
    }

    /**
     * A null count is shown as 0, with "笔数" as the top part and the count as the bottom part.
     */
    public void setBillCount(Long billCount) {
        long count = 0;
        if (billCount == null) {
            count = 0;
        } else count = billCount;
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    "笔数", R.style.txt_budget_cost_income_topstyle_white,
                    String.valueOf(count), R.style.txt_budget_cost_income_bottomstyle_white));
    }

    /**
     * The amount goes through NumberUtils.formatWithWanUnit, then trimTrailingZeros, and is shown
     * under the given label. setCostTxt and setBorrowingTxt follow the same path.
     */
    public void setIncomeTxt(String precentText, double inconeTxt) {
        String incomeResult = NumberUtils.formatWithWanUnit(inconeTxt);
        String claimText = NumberUtils.trimTrailingZeros(incomeResult);
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    precentText, R.style.txt_budget_cost_income_topstyle_white,
                    claimText, R.style.txt_budget_cost_income_bottomstyle_white));
    }

    public String getCurrentScrllmonth() {
        return currentScrollMonth;
    }

    public void setCurrentScrllmonth(String currentScrllmonth) {
        this.currentScrollMonth = currentScrllmonth;
    }

    public void setCostTxt(String precentText, double costTxt) {
        String costresult = NumberUtils.formatWithWanUnit(costTxt);
        String claimText = NumberUtils.trimTrailingZeros(costresult);
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    precentText, R.style.txt_budget_cost_income_topstyle_white,
                    claimText, R.style.txt_budget_cost_income_bottomstyle_white));
    }

    public void setBorrowingTxt(String precentText, double borrowing) {
        String borrowingResult = NumberUtils.formatWithWanUnit(borrowing);
        String claimText = NumberUtils.trimTrailingZeros(borrowingResult);
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    precentText, R.style.txt_budget_cost_income_topstyle_white,
                    claimText, R.style.txt_budget_cost_income_bottomstyle_white));
    }

    //被点击
    @Override
    public void onClick(View v) {
        if (StringUtil.isEmpty(typeString))
            return;
        // Heads marked as examples, for instance through LayoutCostIncome.setAllChildEnableFalse,
        // only show a toast and never navigate.
        if (example) {
            ToastManager.getInstance().showCenterToast(context.getString(R.string.text_is_example_new));
            return;
        }
        switch (typeString) {
            // Types "1" and "21" query the scrolled month ("自定义月份" plus currentScrollMonth), or
            // "本月" when no month is set. They differ only in setIncome 0 versus 1.
            case "1": {
                HashMap<String, Object> map = new HashMap<>();
                BillQueryReq billQueryReq = new BillQueryReq();
                billQueryReq.setIncome(0);//支出
                if (StringUtil.isNotEmpty(currentScrollMonth)) {
                    billQueryReq.setType("自定义月份");
                    billQueryReq.setCurrentScrllMonth(currentScrollMonth);
                } else {
                    billQueryReq.setType("本月");
                }
                map.put("billQueryReq", billQueryReq);
                IntentHelper.startActivityFromContext(context, BillSearchResultActivity.class, map);
            }
            break;
            // Types "2" and "22" query all bills of the child sheet ("所有"), again split only by
            // setIncome 0 and 1.
            case "2": {//所有支出
                HashMap<String, Object> map = new HashMap<>();
                BillQueryReq billQueryReq = new BillQueryReq();
                billQueryReq.setIncome(0);//支出
                billQueryReq.setType("所有");
                billQueryReq.setUser_sheet_childId(userSheetChildId);
                map.put("billQueryReq", billQueryReq);
                IntentHelper.startActivityFromContext(context, BillSearchResultActivity.class, map);
            }
            break;
            case "21": {
                HashMap<String, Object> map = new HashMap<>();
                BillQueryReq billQueryReq = new BillQueryReq();
                billQueryReq.setIncome(1);//收入
                if (StringUtil.isNotEmpty(currentScrollMonth)) {
                    billQueryReq.setType("自定义月份");
                    billQueryReq.setCurrentScrllMonth(currentScrollMonth);
                } else {
                    billQueryReq.setType("本月");
                }
                map.put("billQueryReq", billQueryReq);
                IntentHelper.startActivityFromContext(context, BillSearchResultActivity.class, map);
            }
            break;
            case "22": {
                HashMap<String, Object> map = new HashMap<>();
                BillQueryReq billQueryReq = new BillQueryReq();
                billQueryReq.setIncome(1);//收入
                billQueryReq.setType("所有");
                billQueryReq.setUser_sheet_childId(userSheetChildId);
                map.put("billQueryReq", billQueryReq);
                IntentHelper.startActivityFromContext(context, BillSearchResultActivity.class, map);
            }
            break;
            case "3": {//筛选年份
                // Items are "所有" followed by listYearTime. With two stored years the list has
                // three entries, and "所有" is always at index 0.
                List<String> listYear = new ArrayList<>();
                listYear.add("所有");
                if (listYearTime != null && listYearTime.size() > 0) {
                    int yearSize = listYearTime.size();
                    for (int i = 0; i < yearSize; i++) {
                        listYear.add("" + String.valueOf(listYearTime.get(i)));
                    }
                }
                // The preselected index is the first entry whose text equals selectedYear. When
                // none matches, as with the starting 0, index 0 ("所有") stays selected.
                int selectedIndex = 0;
                for (int i = 0; i < listYear.size(); i++) {
                    if (String.valueOf(selectedYear).equals(listYear.get(i))) {
                        selectedIndex = i;
                        break;
                    }
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title("年筛选");
                builder.items(listYear);
                builder.widgetColor(TintHelper.getThemeColor());
                builder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String year = text.toString();
                        // Picking the entry already shown in the header closes the dialog without
                        // posting an event.
                        if (text.equals(costHeaderView.getText())) {
                            return true;
                        }
                        // Resetting first means a non-numeric pick such as "所有" fails the parse
                        // and leaves 0. The header then shows "所有" and event 305 carries 0, while
                        // a numeric pick carries that number.
                        selectedYear = 0;
                        try {
                            selectedYear = Integer.parseInt(year);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CostIncomeHeadLayout.this.costHeaderView.setText(text);
                        EventBus.getDefault().post(new EventPayload(305, selectedYear));
                        return true;
                    }
                });
                builder.show();
            }
            break;
            // Types "11" and "13" both open the budget page without the wish-list tab, and "13"
            // also sets the only-show flag for the non-C screen. "Home_Budget" is logged only for
            // the user's own current sheet, and it is logged even when openBudgetPage returned
            // without launching.
            case "11": {//去预算页面
                openBudgetPage(false,false);
                if (AppUtil.isCurrentUserSheet() && PresenterController.getInstance().getCurrentSheet() != null) {
                    EventLogger.logEvent("Home_Budget");
                }
            }
            break;
            case "13": {
                openBudgetPage(true,false);
                if (AppUtil.isCurrentUserSheet() && PresenterController.getInstance().getCurrentSheet() != null) {
                    EventLogger.logEvent("Home_Budget");
                }
            }
            break;
        }
    }

    /**
     * Sends the "wjz_home_budget" point first, then stops unless a current sheet exists and its
     * uid equals the logged-in uid. In template C it fills the map with the child id, budget
     * params and a tab index/tag for WishListTabActivity. Otherwise it opens
     * BudgetSettingActivity.
     */
    public void openBudgetPage(boolean onlyShowBudget,boolean showWishList) {
        SkyLineManager.getInstance().sendEvent("wjz_home_budget");
        UserSheetDb userSheetDb = PresenterController.getInstance().getCurrentSheet();
        if (userSheetDb == null || userSheetDb.getUid() != UserInfoUtil.getInstance().getUid())
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("User_sheet_child_id", userSheetChildId);// 设置子账本id
        // Stays -1 when budgetCurrentMonth is null or DateHelper cannot classify its month. The
        // return below then blocks both template branches.
        int dateFormatTyep = -1;
        if (budgetCurrentMonth != null) {//设置返回月份
            BudgetQueryParams budgetParams = budgetCurrentMonth.createBudgetMonthParams(userSheetChildId);
            map.put("budget_query_params", budgetParams);
            dateFormatTyep = DateHelper.getDateFormatType(budgetCurrentMonth.getMonth());
        }
        if (dateFormatTyep == -1)//日期有问题，不让跳
            return;
        // The first tab is chosen in this order: no budgets at all gives BudgetSetFragment, and a
        // budget for this month gives BudgetDetailDisplayFragment. A past month gives
        // BudgetSetFragment. Otherwise the previous month's budget is displayed if it exists, and
        // if it does not, BudgetDetailSetFragment opens with request code 1002.
        if (AppUtil.isTemplateGroupC()) {//有三种显示样式
            long sheetId = PresenterController.getInstance().getSheetId();
            long uid = UserInfoUtil.getInstance().getUid();
            List<UserBudgetDb> userBudgetDbList = UserBudgetService.getInstance().findBudgetsBySheet(
                    sheetId, userSheetChildId, uid);
            if (userBudgetDbList == null || userBudgetDbList.size() == 0) {
                putTabParams(map, 0, BudgetSetFragment.getFragmentName());
            } else {
                if (budgetCurrentMonth == null) {
                    return;
                }
                boolean isbeforecurrent = DateHelper.isBeforeCurrentMonth(budgetCurrentMonth.getMonth());
                UserBudgetDb monthBudgetDb = UserBudgetService.getInstance().findBudgetByTimeAndType(
                        userSheetChildId, budgetCurrentMonth.getMonth(), dateFormatTyep);
                if (monthBudgetDb != null) {
                    putTabParams(map, 0, BudgetDetailDisplayFragment.getFragmentTag());
                } else {
                    if (isbeforecurrent) {
                        putTabParams(map, 0, BudgetSetFragment.getFragmentName());
                    } else {//当月前一个月
                        // One millisecond before the parsed month time is taken as the preceding
                        // month's key, and that key's own format type is used for the lookup.
                        long millis = DateHelper.parseToMillis(budgetCurrentMonth.getMonth(), "yyyyMM");
                        String preMonth = DateHelper.getMonthKey(millis - 1);
                        int preType = DateHelper.getDateFormatType(preMonth);
                        UserBudgetDb preBudget = UserBudgetService.getInstance().findBudgetByTimeAndType(
                                userSheetChildId, preMonth, preType);
                        if (preBudget != null) {
                            // These params replace the ones built from budgetCurrentMonth, so the
                            // display fragment opens on the previous month.
                            BudgetQueryParams budgetParams = new BudgetQueryParams();
                            budgetParams.budget_time = preMonth;
                            budgetParams.uid = uid;
                            budgetParams.user_sheet_child_id = userSheetChildId;
                            budgetParams.user_sheet_id = sheetId;
                            map.put("budget_query_params", budgetParams);
                            putTabParams(map, 0, BudgetDetailDisplayFragment.getFragmentTag());
                        } else {
                            map.put("request_code", 1002);
                            putTabParams(map, 0, BudgetDetailSetFragment.getFragmentName());
                        }
                    }
                }
            }

            // showWishList writes tab index 1 over the 0 set above and keeps the chosen fragment
            // tag. Without it the activity opens only when the sheet's budget is on; when it is
            // off, nothing opens.
            if(showWishList){
                putTabParams(map, 1, "");
                IntentHelper.startActivityFromContext(context, WishListTabActivity.class, map);
            }else {
                if (sheetBudgetPrefs.isBudgetOn(PresenterController.getInstance().getSheetId())) {
                    IntentHelper.startActivityFromContext(context, WishListTabActivity.class, map);
                }
            }
        } else {//非样式C跳下面的
            // A fresh map is built here, so budget params and tab keys never reach
            // BudgetSettingActivity.
            HashMap<String, Object> parcelable = new HashMap<String, Object>();
            parcelable.put("User_sheet_child_id", userSheetChildId);// 设置子账本id
            if(onlyShowBudget){
                parcelable.put("budget_only_show",true);
            }
            IntentHelper.startActivityFromContext(context, BudgetSettingActivity.class, parcelable);// 跳转到预算设置页面
        }
    }

    /**
     * A null map is ignored. An empty tag writes only the index and leaves any earlier tag in
     * place, which is how the wish-list launch keeps the fragment tag.
     */
    private void putTabParams(HashMap<String, Object> map, int position, String fragmentTag) {
        if (map == null) {
            return;
        }
        map.put("bundle_key_tab_index", position);
        if (!TextUtils.isEmpty(fragmentTag)) {
            map.put("bundle_key_tab_tag", fragmentTag);
        }
    }


    //预算
    public void setRedHotVisible(int visible) {
        // Any visibility value is applied as given. The drawable is chosen only when showing:
        // yellow for theme ids 9 and 1, red for all others.
        if (noticePointView != null) {
            noticePointView.setVisibility(visible);
            if (visible == View.VISIBLE) {
                if (TintHelper.getThemeId() == 9
                        || TintHelper.getThemeId() == 1) {
                    noticePointView.setBackgroundResource(R.drawable.shape_yellowview_point);
                } else {
                    noticePointView.setBackgroundResource(R.drawable.shape_redview_point);
                }
            }
        }
    }

    /**
     * Takes an already formatted string, so only trailing zeros are trimmed and no 万-unit
     * formatting is applied. setBalanceTxt works the same way.
     */
    public void setBudgetTxt(String precentText, String budgetTxt) {
        budgetTxt = NumberUtils.trimTrailingZeros(budgetTxt);
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    precentText, R.style.txt_budget_cost_income_topstyle_white,
                    budgetTxt, R.style.txt_budget_cost_income_bottomstyle_white));
    }

    public void setBalanceTxt(String precentText, String balanceTxt) {
        balanceTxt = NumberUtils.trimTrailingZeros(balanceTxt);
        if (costHeaderView != null)
            costHeaderView.setText(SpanTextHelper.createTwoPartText(context,
                    precentText, R.style.txt_budget_cost_income_topstyle_white,
                    balanceTxt, R.style.txt_budget_cost_income_bottomstyle_white));
    }


    /**
     * Replaces the header with plain text and drops the two-part styling, as setLabelContent does.
     */
    public void setBudgetTxt(String budgetTxt) {
        if (costHeaderView != null)
            costHeaderView.setText(budgetTxt);
    }


    public void setLabelContent(CharSequence labelContent) {
        if (costHeaderView != null)
            this.costHeaderView.setText(labelContent);
    }

    /**
     * Must be set before a budget tap, because openBudgetPage builds its query params and date
     * format type from this object's month.
     */
    public void setBudgetCurrentMonth(RespMonthStatClass budgetMonth) {
        budgetCurrentMonth = budgetMonth;
    }

    public void setUserSheetChildId(long userSheetChildId) {
        this.userSheetChildId = userSheetChildId;
    }

    /**
     * While true, every tap only shows the example toast. Only calling this again with false
     * clears it.
     */
    public void setExmaple(boolean exmaple) {
        this.example = exmaple;
    }


}
