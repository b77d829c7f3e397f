/*
 * Builds a day-by-day cash trend for one month of one sheet on a background thread and hands it to
 * a listener on the main thread. querySheetConsumeRecordList starts an AsyncTask whose
 * doInBackground calls loadData, which queries UserBillService once for the whole month and once
 * for each day, and whose onPostExecute passes the result to notifyResult.
 */
package com.selravo.wjz.home.model;

import android.os.AsyncTask;

import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.home.base.contrast.ConsumeTredContrast;
import com.selravo.wjz.home.entity.ConsumeTredItemEntity;
import com.selravo.wjz.home.entity.data.ConsumeTredDATA;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费趋势卡片 Model
 */
public class ConsumeTredModel implements ConsumeTredContrast.IConsumeTredModel {
    /**
     * @param sheet_id    账本ID
     * @param month       月份
     * @param is_expense 是支出还是收入
     * @param listener    回调
     */
    @Override
    public void querySheetConsumeRecordList(final long sheet_id, final String month, final boolean is_expense, final ConsumeTredContrast.OnConsumeRecordDataGetListener listener) {
        new AsyncTask<Void, Void, ConsumeTredDATA>() {
            @Override
            protected ConsumeTredDATA doInBackground(Void... params) {
                return loadData(params);
            }

            @Override
            protected void onPostExecute(ConsumeTredDATA consumeTredDATA) {
                notifyResult(consumeTredDATA);
            }

            protected ConsumeTredDATA loadData(Void... params) {
                ConsumeTredDATA data = new ConsumeTredDATA();
                // The month string is parsed with the pattern yyyyMM for the day count and both
                // bounds, so a 30-day month yields exactly 30 entries in the list.
                int days = DateHelper.getDaysInMonth(month, "yyyyMM");
                long monthStart = DateHelper.getCurrentMonthStart(month, "yyyyMM");
                long monthEnd = DateHelper.getCurrentMonthEnd(month, "yyyyMM");
                double totalPrice = UserBillService.getInstance().countBillsInRange(monthStart, monthEnd, sheet_id, 0, is_expense);
                List<ConsumeTredItemEntity> consume_record_list = new ArrayList<>();
                for (int i = 0; i < days; i++) {
                    // Each day is a fixed 86400000 ms slice counted from monthStart: for i = 2 the
                    // range is monthStart + 172800000 to monthStart + 259199999, so consecutive
                    // days share no millisecond.
                    long date_time_start = monthStart + i * 86400000L;
                    long date_time_end = monthStart + (i + 1) * 86400000L - 1L;
                    double date_cash = UserBillService.getInstance().sumCashInRange(date_time_start, date_time_end, sheet_id, 0, is_expense);//当前这一天的总和
                    ConsumeTredItemEntity entity = new ConsumeTredItemEntity();
                    entity.setDate_cash(date_cash);
                    entity.setDate(DateHelper.formatTime(date_time_start, "yyyyMMdd"));
                    consume_record_list.add(entity);
                }
                data.setIs_expense(is_expense);
                data.setMonth(month);
                data.setConsume_record_list(consume_record_list);
                // is_empty is set only when countBillsInRange returns exactly 0 for the whole
                // month; the per-day list is filled either way.
                data.setIs_empty(totalPrice==0);
                return data;
            }

            protected void notifyResult(ConsumeTredDATA data) {
                // With a null listener the query still runs and its result is dropped.
                if (listener != null) {
                    listener.onConsumeRecordDataGet(data);
                }
            }
        }.execute();
    }


    @Override
    public void initData() {

    }
}
