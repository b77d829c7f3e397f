/*
 * Turns one budget sheet's expense list into chart state: month start and end date labels, a
 * budgetLimit value, an overBudget flag and a rebuilt chartSeries list. loadExpenses does all the
 * work and must run before the public fields are read; a null list returns at once and leaves
 * earlier values in place. Recorded days become a within-budget series followed by an over-budget
 * series, split where the cash first stays above the sheet budget for two points in a row. When
 * days remain, a forecast series can be appended that starts at the last recorded day and follows
 * a straight-line daily average.
 */
package com.selravo.wjz.budget.vm;

import android.content.Context;
import android.graphics.Color;

import com.selravo.wjz.R;
import com.selravo.wjz.budget.chart.ChartPoint;
import com.selravo.wjz.budget.chart.LineSeries;
import com.selravo.wjz.budget.entity.SheetDateExpense;
import com.selravo.wjz.budget.entity.SheetExpenseList;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SheetExpenseItemVM {

    /**
     * Rebuilt by each loadExpenses call with a non-null list: history series at index 0 (type 0)
     * and 1 (type 2), then at most one forecast series (type 1); empty when the list has no daily
     * entries.
     */
    public List<LineSeries> chartSeries = new ArrayList<>();
    public float budgetLimit;
    public int lastDayIndex;
    private Context context;
    private int overBudgetColor;
    private int withinBudgetColor;

    public String startDateLabel;
    public String endDateLabel;

    public boolean overBudget;

    public SheetExpenseItemVM(Context context) {
        this.context = context;
        overBudgetColor = Color.parseColor("#FF5A5B");
        withinBudgetColor = Color.parseColor("#3FBEA8");
    }

    public void loadExpenses(SheetExpenseList expenseList) {
        if (expenseList == null) return;

        // Zero-based, so a 30-day sheet gives 29, the same x index the forecast end points use
        // (totalDays - 1).
        lastDayIndex = expenseList.getTotal_days() - 1;
        double sheetBudget = expenseList.getSheet_budget();
        double totalExpense = expenseList.getCurrent_total_cash();
        int currentDays = expenseList.getJz_days();
        int totalDays = expenseList.getTotal_days();
        int leftDays = totalDays - currentDays;

        // Average cash per recorded day; this is a double division, so zero recorded days yields
        // Infinity or NaN rather than an exception.
        double avgCash = expenseList.getCurrent_total_cash() / currentDays;
        String budgetTime = expenseList.getBudget_time();
        // budget_time is parsed as year and month ("yyyyMM"); the month's start timestamp is also
        // the base for the forecast over-spend date further down.
        long startTimestamp = DateHelper.getMonthStartTime(budgetTime, "yyyyMM");
        long endTimestamp = DateHelper.getMonthEndTime(budgetTime, "yyyyMM");
        String startDateLabelSrc = DateHelper.formatTime(startTimestamp, "MM-dd");
        String endDateLabelSrc = DateHelper.formatTime(endTimestamp, "MM-dd");
        startDateLabel = DateHelper.toDisplayDate(startDateLabelSrc);
        endDateLabel = DateHelper.toDisplayDate(endDateLabelSrc);
        // budgetLimit is the sheet budget while spending is within it; once over, it takes the
        // entity's month forecast when days remain, else the actual total. Example: budget 3000
        // with 3200 spent on day 20 of 30 takes the forecast, while the same 3200 with no days
        // left gives 3200.
        if (sheetBudget >= totalExpense) {
            budgetLimit = (float) sheetBudget;
            overBudget = false;
        } else {
            if (leftDays > 0) {
                budgetLimit = (float) expenseList.getMonthForcastExpense();
            } else {
                budgetLimit = (float) totalExpense;
            }
           overBudget = true;
        }

        // Cleared only after the labels and limit are set, so an empty daily list still updates
        // those fields but leaves no series.
        chartSeries.clear();
        List<SheetDateExpense> expenses = expenseList.getDateExpenseList();
        if (expenses == null || expenses.size() == 0) return;

        // Captured before the loop as the anchor point where any forecast series begins.
        SheetDateExpense lastDay = expenses.get(expenses.size() - 1);
        //添加历史数据
        if (expenses != null && expenses.size() > 0) {
            LineSeries currentSeries = new LineSeries();
            List<ChartPoint> chartPoints = new ArrayList<>();
            LineSeries overSeries = new LineSeries();
            List<ChartPoint> overChartPoints = new ArrayList<>();
            // prepareOver flips at most once and never back: from then on every point goes to the
            // over series. addLine makes the first such point also end the within-budget series so
            // the two lines meet.
            boolean prepareOver = false;
            boolean addLine = false;
            for (int i = 0; i < expenses.size(); i++) {
                SheetDateExpense dateExpense = expenses.get(i);

                // The switch needs this point and the next both above the budget; a single point
                // above it followed by one below, or the last point alone above it, stays in the
                // within-budget series.
                if (!prepareOver && dateExpense.getCash() > sheetBudget) {
                    if (i + 1 <= expenses.size() - 1) {
                        SheetDateExpense nextExpense = expenses.get(i + 1);
                        if (dateExpense.getCash() > sheetBudget && nextExpense.getCash() > sheetBudget) {
                            addLine = true;
                            prepareOver = true;
                        }
                    }

                    // When the very first point is already above the budget, every point goes to
                    // the over series and none is shared, even if the next point is also above.
                    if (i == 0) {
                        prepareOver = true;
                        addLine = false;
                    }
                }

                ChartPoint chartPoint = new ChartPoint(dateExpense.getIndex(), (float) dateExpense.getCash());
                chartPoint.setXLabel(DateHelper.toDisplayDate(DateHelper.reformatDate(dateExpense.getDate_desc(), "yyyyMMdd", "MM-dd")));
                chartPoint.setValueLabel(context.getResources().getString(R.string.format_money_unit, NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(dateExpense.getCash(), 2)))));
                // Each point's colour depends only on its own cash, so a point kept in the
                // within-budget series can still carry overBudgetColor.
                chartPoint.setColor(dateExpense.getCash() > sheetBudget ? overBudgetColor : withinBudgetColor);

                if (prepareOver == false) {
                    chartPoints.add(chartPoint);
                } else {
                    if(addLine){
                        chartPoints.add(chartPoint);
                        addLine=false;
                    }
                    overChartPoints.add(chartPoint);
                }
            }

            currentSeries.setPoints(chartPoints);
            currentSeries.setColor(withinBudgetColor);
            currentSeries.setGradientColor(withinBudgetColor);
            currentSeries.setType(0);
            chartSeries.add(currentSeries);

            // The over series is added even with no points, so the two history series keep fixed
            // positions in chartSeries.
            overSeries.setPoints(overChartPoints);
            overSeries.setColor(overBudgetColor);
            overSeries.setGradientColor(overBudgetColor);
            overSeries.setType(2);
            chartSeries.add(overSeries);
        }

        //添加预测数据
        if (leftDays > 0) {
            // Within budget, a forecast needs more than seven recorded days; otherwise control
            // falls to the else branch, which draws nothing unless spending already exceeds the
            // budget.
            if (sheetBudget >= totalExpense && currentDays > 7) {    //超支预测,至少统计到七天以上
                LineSeries forecastPredictSerice = new LineSeries();
                List<ChartPoint> chartPoints = new ArrayList<>();

                //预测点连接历史最后一天
                ChartPoint chartPoint = new ChartPoint(lastDay.getIndex(), (float) lastDay.getCash());
                chartPoint.setXLabel(DateHelper.toDisplayDate(DateHelper.reformatDate(lastDay.getDate_desc(), "yyyyMMdd", "MM-dd")));
                chartPoint.setValueLabel(context.getResources().getString(R.string.format_money_unit,NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(lastDay.getCash(), 2)))));
                chartPoint.setColor(withinBudgetColor);
                chartPoints.add(chartPoint);

                // Straight-line projection: 1200 spent over 10 days gives avgCash 120, and 120 ×
                // 30 days = 3600.
                double forcastCash = avgCash * totalDays;
                if (forcastCash >= sheetBudget) {
                    //预测超支
                    float driveDays = (float) ((sheetBudget - totalExpense) / avgCash);
                    chartPoint = new ChartPoint(lastDay.getIndex() + driveDays, (float) sheetBudget);
                    // Milliseconds per day times recorded plus remaining days, e.g. 10 + 15 = 25
                    // days after the month start; a whole-day result is recomputed entirely in
                    // double arithmetic.
                    long timestamp = (long) (startTimestamp + 8.64E07F * (currentDays + driveDays));
                    if(Math.floor(driveDays)==driveDays){
                        timestamp = (long) (startTimestamp + 8.64E07 * (currentDays + Math.floor(driveDays)));
                    }
                    String dateLabel = context.getResources().getString(R.string.format_forcast_over_spend_date, DateHelper.toDisplayDate(DateHelper.formatTime(timestamp, "MM-dd")));
                    chartPoint.setValueLabel(dateLabel);
                    chartPoints.add(chartPoint);
                } else {
                    //预测不超支
                    chartPoint = new ChartPoint(totalDays - 1, (float) forcastCash);
                    String forcastLabel = context.getResources().getString(R.string.format_forcast_expense_in_end, NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(forcastCash, 2))));
                    chartPoint.setValueLabel(forcastLabel);
                    chartPoints.add(chartPoint);
                }

                forecastPredictSerice.setPoints(chartPoints);
                forecastPredictSerice.setColor(withinBudgetColor);
                forecastPredictSerice.setType(1);
                chartSeries.add(forecastPredictSerice);
            } else {
                // Reached with days left either when spending has already passed the budget, or
                // when within budget with seven recorded days or fewer, where nothing is added.
                if (totalExpense > sheetBudget) {
                    //必超支
                    //添加预测数据
                    LineSeries forecastPredictSerice = new LineSeries();
                    List<ChartPoint> chartPoints = new ArrayList<>();

                    //预测点连接历史最后一天
                    ChartPoint chartPoint = new ChartPoint(lastDay.getIndex(), (float) lastDay.getCash());
                    chartPoint.setXLabel(DateHelper.toDisplayDate(DateHelper.reformatDate(lastDay.getDate_desc(), "yyyyMMdd", "MM-dd")));
                    chartPoint.setValueLabel( context.getResources().getString(R.string.format_money_unit,NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(lastDay.getCash(), 2)))));
                    chartPoint.setColor(overBudgetColor);
                    chartPoints.add(chartPoint);

                    double forcastCash = avgCash * totalDays;
                    //预测超支
                    chartPoint = new ChartPoint(totalDays - 1, (float) forcastCash);
                    // Label shows the projected excess: budget 3000 and 3300 spent in 15 of 30
                    // days give avgCash 220, a projection of 6600 and a label of 3600.
                    double overSpendCash = forcastCash - sheetBudget;
                    String overSpendLabel = context.getResources().getString(R.string.format_forcast_over_spend_cash, NumberUtils.trimTrailingZeros(NumberUtils.formatTwoDecimals(NumberUtils.roundDouble(overSpendCash, 2))));
                    chartPoint.setValueLabel(overSpendLabel);
                    chartPoints.add(chartPoint);

                    forecastPredictSerice.setPoints(chartPoints);
                    forecastPredictSerice.setColor(overBudgetColor);
                    forecastPredictSerice.setType(1);
                    chartSeries.add(forecastPredictSerice);
                }
            }
        }
    }
}
