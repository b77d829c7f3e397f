/*
 * Builds the labels shown in the home head card for a sheet, choosing which labels appear from the
 * home_head string of the sheet's template. Both query methods look up the sheet, take its
 * template ID, reuse a key-ordered map from headCache or parse one with parseHomeHead, then fill
 * the map's values with IHeadHolder objects from createHeadHolder on a background AsyncTask and
 * pass the map to the listener on the main thread. The cached map is the same object that is
 * returned and refilled in place, so holders from one query remain in it for the next query on
 * that template. Each holder computes its text when created and only formats it in
 * getLabelContent.
 */
package com.selravo.wjz.home.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.cache.BudgetStatusCache;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.db.service.UserBudgetService;
import com.selravo.wjz.db.service.UserSheetService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.IHeadHolder;
import com.selravo.wjz.home.base.contrast.HomeHeadContrast;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.ui.view.SpanTextHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页头部卡片 Model
 */
public class HomeHeadModel implements HomeHeadContrast.IHomeHeadModel {
    /**
     * Passed to SpanTextHelper whenever a holder formats its styled label.
     */
    private Context context;
    /**
     * Reports whether the global budget switch is on; consulted only for templates 1, 2 and 8 in
     * createBudgetHolder.
     */
    private BudgetStatusCache budgetChecker;
    /**
     * Maps a template ID to its parsed head map. Entries are added after a successful parse and
     * never removed here, and the stored map is the same instance handed to listeners, so its
     * values reflect the most recent holders built for that template.
     */
    private ConcurrentHashMap<Long, LinkedHashMap<String, IHeadHolder>> headCache = new ConcurrentHashMap<>();

    public HomeHeadModel(Context context, BudgetStatusCache budgetChecker) {
        this.context = context;
        this.budgetChecker = budgetChecker;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryHomeHeadData(final long sheet_id, final String month, final HomeHeadContrast.OnHomeHeadDataGetListener listener) {
        new AsyncTask<Void, Void, Map<String, IHeadHolder>>() {
            @Override
            protected Map<String, IHeadHolder> doInBackground(Void... params) {
                return loadHeadData(params);
            }

            @Override
            protected void onPostExecute(Map<String, IHeadHolder> map) {
                notifyResult(map);
            }

            protected Map<String, IHeadHolder> loadHeadData(Void... voids) {
                // A missing sheet, a missing template or a home_head that parses to null all end
                // in a null result delivered to the listener.
                UserSheetDb sheetDb = UserSheetService.getInstance().getSheet(sheet_id);
                if (sheetDb != null) {
                    long sheet_templete_id = sheetDb.getSheet_templete_id();
                    LinkedHashMap<String, IHeadHolder> templeteHead = getCachedHead(sheet_templete_id);
                    if (templeteHead == null) {
                        SheetTempleteDb templeteDb = SheetTempleteService.getInstance().getTempleteById(sheet_templete_id);
                        if (templeteDb == null) {
                            return null;
                        }
                        // Parsing happens once per template ID; later calls for that ID skip the
                        // template lookup entirely.
                        templeteHead = parseHomeHead(templeteDb.getHome_head());
                        if (templeteHead == null) {
                            return null;
                        }
                        headCache.put(sheet_templete_id, templeteHead);
                    }
                    Set<Map.Entry<String, IHeadHolder>> entries = templeteHead.entrySet();
                    // Replacing values of existing keys with put during entrySet iteration does
                    // not change the map's structure, so the loop keeps the key order from
                    // parseHomeHead. Keys that createHeadHolder does not handle get a null value.
                    for (Map.Entry<String, IHeadHolder> entry : entries) {
                        String k = entry.getKey();
                        IHeadHolder v = createHeadHolder(k, sheet_id, sheet_templete_id, month);
                        templeteHead.put(k, v);
                    }
                    return templeteHead;
                }
                return null;
            }

            protected void notifyResult(Map<String, IHeadHolder> map) {
                // A null listener means the built map is delivered nowhere, though it stays
                // cached.
                if (listener != null) {
                    listener.onHomeHeadDataGet(map);
                }
            }
        }.execute();
    }

    /**
     * Shares the sheet, template and cache steps of queryHomeHeadData; only the refill loop
     * differs.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void queryHeadBudgetData(final long sheet_id, final String month, final HomeHeadContrast.OnHomeHeadDataGetListener listener) {
        new AsyncTask<Void, Void, Map<String, IHeadHolder>>() {
            @Override
            protected Map<String, IHeadHolder> doInBackground(Void... params) {
                return loadHeadData(params);
            }

            @Override
            protected void onPostExecute(Map<String, IHeadHolder> map) {
                notifyResult(map);
            }

            protected Map<String, IHeadHolder> loadHeadData(Void... voids) {
                UserSheetDb sheetDb = UserSheetService.getInstance().getSheet(sheet_id);
                if (sheetDb != null) {
                    long sheet_templete_id = sheetDb.getSheet_templete_id();
                    LinkedHashMap<String, IHeadHolder> templeteHead = getCachedHead(sheet_templete_id);
                    if (templeteHead == null) {
                        SheetTempleteDb templeteDb = SheetTempleteService.getInstance().getTempleteById(sheet_templete_id);
                        if (templeteDb == null) {
                            return null;
                        }
                        templeteHead = parseHomeHead(templeteDb.getHome_head());
                        if (templeteHead == null) {
                            return null;
                        }
                        headCache.put(sheet_templete_id, templeteHead);
                    }
                    Set<Map.Entry<String, IHeadHolder>> entries = templeteHead.entrySet();
                    for (Map.Entry<String, IHeadHolder> entry : entries) {
                        String k = entry.getKey();
                        // Only keys 11 and 13 are rebuilt; every other key keeps the holder stored
                        // by an earlier query on this cached map, or null if the map was just
                        // parsed, so calling this before queryHomeHeadData leaves those labels
                        // without holders.
                        if (TextUtils.equals(k, "11") || TextUtils.equals(k, "13")) {//判断为预算相关
                            IHeadHolder v = createHeadHolder(k, sheet_id, sheet_templete_id, month);
                            templeteHead.put(k, v);
                        }
                    }
                    return templeteHead;
                }
                return null;
            }

            protected void notifyResult(Map<String, IHeadHolder> map) {
                if (listener != null) {
                    listener.onHomeHeadDataGet(map);
                }
            }
        }.execute();
    }

    /**
     * 创建 HeadHolder
     *
     * @param headType         头部卡片类型
     * @param sheet_id         账本ID
     * @param sheet_templete_id 模版ID
     * @param month            月份 (yyyyMM)
     */
    private IHeadHolder createHeadHolder(String headType, long sheet_id, long sheet_templete_id, String month) {
        // Maps a head type key to its builder. Types 3, 4, 22 and 24 pass parseHomeHead but reach
        // the final else, so their map value is null.
        if (TextUtils.equals(headType, "1")) {//月支出
            return createMonthExpenseHolder(sheet_id, month);//月支出
        } else if (TextUtils.equals(headType, "21")) {//月收入
            return createMonthIncomeHolder(sheet_id, month);//月收入
        } else if (TextUtils.equals(headType, "12")) {//差额
            return createBalanceHolder(sheet_id, month);
        } else if ((TextUtils.equals(headType, "11") || TextUtils.equals(headType, "13"))) {//预算
            return createBudgetHolder(sheet_id, sheet_templete_id, month, headType);
        } else if (TextUtils.equals(headType, "23")) {//笔数
            return createRecordCountHolder(sheet_id);
        } else if (TextUtils.equals(headType, "2")) {//总支出
            return createExpenseHolder(sheet_id);
        } else {
            return null;
        }
    }

    /**
     * 创建总支出Holder
     */
    private IHeadHolder createExpenseHolder(long sheet_id) {
        // Summed over the whole sheet with no time range, so this holder ignores the month and its
        // getMonth returns null.
        double c = UserBillService.getInstance().sumBills(sheet_id, 0, true);
        final String a = "支出";
        final String b = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(c));
        return new IHeadHolder() {
            @Override
            public CharSequence getLabelContent() {
                return SpanTextHelper.createTwoPartText(context, a, R.style.txt_budget_cost_income_topstyle_white, b, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                return null;
            }
        };
    }

    /**
     * 创建笔数Holder
     */
    private IHeadHolder createRecordCountHolder(long sheet_id) {
        // Counts bills with no time range; like the total expense holder it reports no month.
        int count = UserBillService.getInstance().countUserBills(sheet_id, 0);
        final String a = "笔数";
        final String b = String.valueOf(count);
        return new IHeadHolder() {
            @Override
            public CharSequence getLabelContent() {
                return SpanTextHelper.createTwoPartText(context, a, R.style.txt_budget_cost_income_topstyle_white, b, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                return null;
            }
        };
    }


    /**
     * 创建预算Holder
     *
     * @param sheet_id          账本ID
     * @param sheet_templete_id 模版ID
     * @param month             月份
     */
    private IHeadHolder createBudgetHolder(final long sheet_id, long sheet_templete_id, final String month, String headType) {
        double c = 0;//支出
        double d = 0;//收入
        // Template 5 totals all expense and income without a month range; every other template
        // sums the given month's range with sumSheetCash.
        if (sheet_templete_id == 5) {//模版5不限月份，统计全部支出和收入
            c = UserBillService.getInstance().sumBills(sheet_id, 0, true);
            d = UserBillService.getInstance().sumBills(sheet_id, 0, false);
        } else {
            long month_start = DateHelper.getCurrentMonthStart(month, "yyyyMM");
            long month_end = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
            c = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, true);//支出
            d = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, false);//收入
        }
        // a holds expense and b holds income; b - a is the difference shown as 收支差额, for example
        // income 5000 and expense 3200 give 1800.
        final double a = c;
        final double b = d;
        // The three flags drive the label choice below. For templates 1, 2 and 8, budgetOn comes
        // from budgetChecker for the sheet ID held by PresenterController and the budget is the
        // one found for this month; every other template treats the switch as on and uses the
        // default budget.
        boolean budgetOn = false;//全局预算是否打开
        boolean has = false;//是否设有预算
        boolean isUsed = false;//预算是否启用
        UserBudgetDb userBudgetDb = null;
        //判断当前月份，确实账本显示预算还是全局预算
        if (sheet_templete_id == 2 || sheet_templete_id == 8 || sheet_templete_id == 1) {//这三个模版使用账本预算
            //全局预算开关状态
            budgetOn = budgetChecker.isBudgetOn(PresenterController.getInstance().getSheetId());
            //关于某个账本的那个月的预算
            userBudgetDb = UserBudgetService.getInstance().findSheetBudgetByTime(0, month);
        } else {
            // Outside templates 1, 2 and 8 the switch is not consulted, so a type 11 label never
            // falls back to 收支差额 because of the switch.
            budgetOn = true;
            userBudgetDb = UserBudgetService.getInstance().findDefaultBudget(0);
        }
        //预算余额显示
        Double budgetValue = null;
        if (userBudgetDb != null) {
            has = true;
            // Status 1 marks the budget as enabled; any other status counts as not enabled.
            isUsed = userBudgetDb.getStatus() == 1;
            budgetValue = userBudgetDb.getBudget();
        }
        final boolean useSpan;
        final String txt_a;
        final String txt_b;
        // Type 11 checks in this order: switch off shows the income-minus-expense difference; no
        // budget record shows 预算\n未设置; an enabled budget of 0 also shows 预算\n未设置; an enabled
        // nonzero budget shows the remaining or overspent amount; a disabled budget falls back to
        // the difference.
        if (TextUtils.equals(headType, "11")) {
            if (!budgetOn) {
                txt_a = "收支差额";
                txt_b = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(b - a));
                useSpan = true;
            } else if (has) {//已设预算
                if (isUsed) {
                    if (budgetValue == 0) {//预算值为0
                        txt_a = "预算\n未设置";
                        txt_b = null;
                        useSpan = false;
                    } else {//预算有值
                        // For example, a budget of 3000 with expense 3500 gives budgetBalance = -500, shown
                        // as overspent 500. A budget of 3000 with expense 1200 shows a remaining
                        // balance of 1800. The absolute value drops the sign.
                        Double budgetBalance = budgetValue - a;
                        if (budgetBalance < 0) {//超支
                            txt_a = "预算超支";
                        } else {//余额
                            txt_a = "预算余额";
                        }
                        txt_b = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(Math.abs(budgetBalance)));
                        useSpan = true;
                    }
                } else {//未启用
                    txt_a = "收支差额";
                    txt_b = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(b - a));
                    useSpan = true;
                }
            } else {//没有设预算
                txt_a = "预算\n未设置";
                txt_b = null;
                useSpan = false;
            }
        } else if (TextUtils.equals(headType, "13")) {
            // Type 13 never shows the difference: a zero budget is checked before the enabled
            // flag, and a budget that is missing, zero or disabled shows 预算\n未设置; only an enabled
            // nonzero budget shows a remaining or overspent amount.
            if (has) {
                if (budgetValue == 0) {//预算值为0
                    txt_a = "预算\n未设置";
                    txt_b = null;
                    useSpan = false;
                } else if (isUsed) {//已启用
                    Double budgetBalance = budgetValue - a;
                    if (budgetBalance < 0) {//超支
                        txt_a = "预算超支";
                    } else {//余额
                        txt_a = "预算余额";
                    }
                    txt_b = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(Math.abs(budgetBalance)));
                    useSpan = true;
                } else {//未启用
                    txt_a = "预算\n未设置";
                    txt_b = null;
                    useSpan = false;
                }
            } else {//没有设置
                txt_a = "预算\n未设置";
                txt_b = null;
                useSpan = false;
            }
        } else {//不可能不存在，因为之前过滤了的
            return null;
        }
        return new IHeadHolder() {
            @Override
            public CharSequence getLabelContent() {
                // Unstyled labels join txt_a and txt_b with a newline and drop the second line
                // when txt_b is null or empty; every unstyled branch above sets txt_b to null, so
                // only txt_a is shown.
                if (!useSpan) {
                    return txt_a + (TextUtils.isEmpty(txt_b) ? "" : ("\n" + txt_b));
                }
                return SpanTextHelper.createTwoPartText(context, txt_a, R.style.txt_budget_cost_income_topstyle_white, txt_b, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                // Unlike the total and count holders, budget and month-based holders report the
                // month they were built for.
                return month;
            }
        };
    }

    /**
     * 创建差额Holder
     */
    private IHeadHolder createBalanceHolder(long sheet_id, String month) {
        // Uses the same month range and expense and income sums as the budget holder's
        // non-template-5 path, formatted once when the holder is built.
        long month_start = DateHelper.getCurrentMonthStart(month, "yyyyMM");
        long month_end = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
        double a = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, true);//支出
        double b = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, false);//收入
        final String balance = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(b - a));
        return new IHeadHolder() {
            @Override
            public CharSequence getLabelContent() {
                return SpanTextHelper.createTwoPartText(context, "收支差额", R.style.txt_budget_cost_income_topstyle_white, balance, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                return month;
            }
        };
    }

    /**
     * 创建月收入 Holder
     */
    private IHeadHolder createMonthIncomeHolder(long sheet_id, String month) {
        long month_start = DateHelper.getCurrentMonthStart(month, "yyyyMM");
        long month_end = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
        double income = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, false);
        // The yyyyMM month is reformatted to the month number alone, so the title reads that
        // number followed by 月收入.
        final String time = DateHelper.reformatTime(month, "yyyyMM", "M");
        final String title = time + "月收入";
        final String _income = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(income));
        return new IHeadHolder() {

            @Override
            public CharSequence getLabelContent() {
                return SpanTextHelper.createTwoPartText(context, title, R.style.txt_budget_cost_income_topstyle_white, _income, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                return month;
            }
        };
    }

    /**
     * 创建月支出 Holder
     */
    private IHeadHolder createMonthExpenseHolder(long sheet_id, String month) {
        long month_start = DateHelper.getCurrentMonthStart(month, "yyyyMM");
        long month_end = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
        double cost = UserBillService.getInstance().sumSheetCash(0, month_start, month_end, true);
        // Mirrors the income holder with the expense flag true and the 月支出 suffix.
        final String time = DateHelper.reformatTime(month, "yyyyMM", "M");
        final String title = time + "月支出";
        final String _cost = NumberUtils.trimTrailingZeros(NumberUtils.formatWithWanUnit(cost));
        return new IHeadHolder() {

            @Override
            public CharSequence getLabelContent() {
                return SpanTextHelper.createTwoPartText(context, title, R.style.txt_budget_cost_income_topstyle_white, _cost, R.style.txt_budget_cost_income_bottomstyle_white);
            }

            @Override
            public String getMonth() {
                return month;
            }
        };
    }

    /**
     * 解析头部配置
     */
    private LinkedHashMap<String, IHeadHolder> parseHomeHead(String homeHead) {
        //在进行模版类型解释，模版内容解析
        if (!TextUtils.isEmpty(homeHead)) {
            // home_head is a comma-separated list whose entries each begin with a type before an
            // optional |; for "1|a,0|b,12|c,99|d" the types collected are 1, 12 and 99, with 0
            // skipped.
            List<String> head_item = new ArrayList<>();
            String[] items = homeHead.split(",");//分隔出明细
            for (int i = 0; i < items.length; i++) {
                String[] item = items[i].split("\\|");//分隔出类型
                if (!"0".equals(item[0]))
                    head_item.add(item[0]);
            }
            LinkedHashMap<String, IHeadHolder> _head_item = new LinkedHashMap<>();
            if (head_item.size() > 0) {
                for (String head : head_item) {
                    // Only the listed types become keys, each with a null placeholder; unknown
                    // types such as 99 are dropped and a repeated type keeps its first position.
                    // If every collected type is unknown the result is an empty map rather than
                    // null, which the callers cache and return as an empty head.
                    switch (head) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "21":
                        case "22":
                        case "23":
                        case "24":
                        case "11":
                        case "13":
                        case "12":
                            _head_item.put(head, null);//占位,后面给每一个赋值
                            break;
                    }
                }
                return _head_item;
            }
        }
        // An empty home_head, or one whose entries all have type 0, yields null.
        return null;
    }


    /**
     * 获取缓存模版
     */
    private LinkedHashMap<String, IHeadHolder> getCachedHead(long templete_id) {
        // The size check short-circuits the scan; the loop compares each unboxed key to
        // templete_id and returns the first match, the same entry headCache.get would give.
        if (headCache == null || headCache.size() == 0) {
            return null;
        }
        Set<Map.Entry<Long, LinkedHashMap<String, IHeadHolder>>> entries = headCache.entrySet();
        for (Map.Entry<Long, LinkedHashMap<String, IHeadHolder>> entry : entries) {
            Long k = entry.getKey();
            if (k == templete_id) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public void initData() {

    }
}
