/*
 * Loads and updates bills on background AsyncTasks. requestRecentBillList fetches recent bills for
 * a sheet and groups them into dated sections carrying that day's income and expense totals. It
 * then returns the sections, plus the sheet's total bill count, to the listener on the main
 * thread. The two status methods load a bill and hand it to the ISyncProxy with an operation code;
 * with no proxy set, nothing is passed on.
 */
package com.selravo.wjz.home.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.selravo.wjz.budget.entity.SectionEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.db.service.UserBillService;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.home.base.contrast.BillStreamCardContrast;
import com.selravo.wjz.home.entity.data.BillStreamDATA;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillStreamCardModelImpl implements BillStreamCardContrast.IBillStreamCardModel {
    private Context context;
    /**
     * Stays null until setSyncProxy is called; both status updates check it.
     */
    private ISyncProxy syncProxy;

    public BillStreamCardModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void initData() {
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void requestRecentBillList(final long user_sheet_id, final int days, final BillStreamCardContrast.OnBillListGetListener listener) {
        new AsyncTask<Void, Void, BillStreamDATA>() {

            @Override
            protected BillStreamDATA doInBackground(Void... params) {
                return queryBills(params);
            }

            protected BillStreamDATA queryBills(Void[] params) {
                // The service returns the recent bills for the sheet and days window. Their order
                // fixes the section order, because the map is a LinkedHashMap.
                List<UserBillEntity> recentBillList = UserBillService.getInstance().listEntities(user_sheet_id, days);
                LinkedHashMap<SectionEntity, List<UserBillEntity>> readySectionMap = new LinkedHashMap<>();

                // A null or empty result still produces a BillStreamDATA with an empty section
                // map.
                if (recentBillList != null && recentBillList.size() > 0) {
                    for (UserBillEntity entity : recentBillList) {
                        addBillToSection(user_sheet_id, entity, readySectionMap);
                    }
                }

                BillStreamDATA streamDATA = new BillStreamDATA();
                streamDATA.setSectionMap(readySectionMap);
                streamDATA.setUser_sheet_id(user_sheet_id);
                // The total count comes from a separate query that does not take the days
                // argument.
                long totalCount = UserBillService.getInstance().countUserBills(user_sheet_id, 0L);
                streamDATA.setTotalBillCount(totalCount);
                return streamDATA;
            }

            @Override
            protected void onPostExecute(BillStreamDATA billStreamDATA) {
                deliverBills(billStreamDATA);
            }

            // Runs on the main thread; with a null listener the result is dropped.
            protected void deliverBills(BillStreamDATA streamDATA) {
                if (listener != null) {
                    listener.onBillListGet(streamDATA);
                }
            }
        }.execute();
    }

    /**
     * Makes no local change. The loaded bill goes to the sync proxy with operation code -2, and a
     * missing bill or proxy ends the task silently.
     */
    @Override
    public void setBillStatusDeleted(final long id) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return updateBillStatus(params);
            }

            protected Void updateBillStatus(Void[] params) {
                UserBillDb billDb = UserBillService.getInstance().getBill(id);
                if (billDb != null) {
                    if (syncProxy != null) {
                        syncProxy.startBillSyncTask(billDb, -2);
                    }
                }

                return null;
            }
        }.execute();
    }

    @Override
    public void setBillNewBaixiaoStatus(final long id, final int baoxiao_had) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return updateBaoxiaoStatus(params);
            }

            protected Void updateBaoxiaoStatus(Void[] params) {
                UserBillDb billDb = UserBillService.getInstance().getBill(id);
                if (billDb != null) {
                    if (billDb.getSyncstatus() == 9) {
                        billDb.setSyncstatus(1);//如果初始状态为禁止状态需要将其变成未修改状态
                    }
                    // The new value is narrowed to short before the bill is passed to the sync
                    // proxy with operation code -1.
                    billDb.setBaoxiao_had((short) baoxiao_had);
                    if (syncProxy != null) {
                        syncProxy.startBillSyncTask(billDb, -1);
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Puts a bill in the first existing section whose time range contains its cash time. Otherwise
     * it creates a section for that time, fills its day totals from the database and appends it.
     * Example: bills dated day A, A, B produce section A with two bills and section B with one,
     * and the sums are queried only for the two new sections.
     */
    private void addBillToSection(long user_sheet_id, UserBillEntity entity, LinkedHashMap<SectionEntity, List<UserBillEntity>> readySectionMap) {
        try {
            boolean isExistInCurrentSection = false;
            List<UserBillEntity> appendBillList = null;
            SectionEntity appendSection = null;

            Set<Map.Entry<SectionEntity, List<UserBillEntity>>> entrySet = readySectionMap.entrySet();
            Iterator<Map.Entry<SectionEntity, List<UserBillEntity>>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<SectionEntity, List<UserBillEntity>> next = iterator.next();
                SectionEntity key = next.getKey();
                if (key.isTimeInCurrentSection(entity.getCash_time())) {
                    isExistInCurrentSection = true;
                    appendBillList = next.getValue();
                    break;
                }
            }

            if (isExistInCurrentSection) {
                appendBillList.add(entity);
                return;
            }

            List<UserBillEntity> newBills = new ArrayList<>();
            newBills.add(entity);
            appendSection = SectionEntity.createByTime(entity.getCash_time());

            // The day bounds come from formatting the cash time to yyyyMMdd and parsing it back.
            // The totals therefore cover the whole calendar day, not only the listed bills.
            String format_time = DateHelper.formatTime(entity.getCash_time(), "yyyyMMdd");
            long dayStart = DateHelper.getDayStart(format_time);
            long dayEnd = DateHelper.getDayEnd(format_time);

            // The final flag picks the kind: the false sum is stored as income and the true sum as
            // expense.
            double incomeByTimeSheet = UserBillService.getInstance().sumCashInRange(dayStart, dayEnd, user_sheet_id, 0L, false);
            double costByTimeSheet = UserBillService.getInstance().sumCashInRange(dayStart, dayEnd, user_sheet_id, 0L, true);
            appendSection.setTotal_day_income(incomeByTimeSheet);
            appendSection.setTotal_day_expense(costByTimeSheet);

            readySectionMap.put(appendSection, newBills);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSyncProxy(ISyncProxy syncProxy) {
        this.syncProxy = syncProxy;
    }


    /**
     * Implemented elsewhere to sync one bill; from this class operate_type receives -1 or -2.
     */
    public interface ISyncProxy {
        void startBillSyncTask(UserBillDb userBillDb, int operate_type);
    }
}
