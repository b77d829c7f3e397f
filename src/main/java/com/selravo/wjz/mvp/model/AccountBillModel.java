/*
 * Holds the in-memory bill list for an account screen as an ordered map from day sections
 * (SectionUserBill with a date string) to that day's bills, plus chart lists and the earliest
 * loaded day. Pages arrive through addBillMap or setBill_map, single edits through addDataForBill,
 * deleteUserBillByBillId and alterDataForBill, which keep each section's cost and income totals in
 * step. Section expansion follows the stored list_show_type preference. getBill_map returns a
 * detached empty map while bill_map is null, so writers create the field before writing through
 * it.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.api.model.RespMonthStatClass;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.SampleDataProvider;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountBillModel extends ViewModel{
    public Context mContext;
    public RespMonthStatClass statClass;
    public int apiday = 10;
    /**
     * Smallest date string among non-empty sections of the last map passed to addBillMap or
     * setBill_map; unchanged when that map yields no date.
     */
    public String minday;
    /**
     * Insertion order is display order; sortBillMapByTime swaps in a new map instance, so older
     * references go stale.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> bill_map;

    private List<UserSheetInfoClass> linelistCashCost;
    private List<UserSheetInfoClass> linelistCashIncome;
    private List<UserCatelogNameIconCount> pielistHomeHeadCost;
    private List<UserCatelogNameIconCount> pielistHomeHeadIncome;
    private PreferenceHelper spUtils;

    public AccountBillModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The chart-list getters create an empty list on demand, so a null stored by a setter is
     * replaced on the next get.
     */
    public List<UserSheetInfoClass> getLinelistCashCost() {
        if (linelistCashCost == null) {
            linelistCashCost = new ArrayList<>();
        }
        return linelistCashCost;
    }
    public void setLinelistCashCost(List<UserSheetInfoClass> linelistCashCost) {
        this.linelistCashCost = linelistCashCost;
    }

    public List<UserSheetInfoClass> getLinelistCashIncome() {
        if (linelistCashIncome == null) {
            linelistCashIncome = new ArrayList<>();
        }
        return linelistCashIncome;
    }
    public void setLinelistCashIncome(List<UserSheetInfoClass> linelistCashIncome) {
        this.linelistCashIncome = linelistCashIncome;
    }
    public List<UserCatelogNameIconCount> getPielistHomeHeadCost() {
        if (pielistHomeHeadCost == null) {
            pielistHomeHeadCost = new ArrayList<>();
        }
        return pielistHomeHeadCost;
    }
    public void setPielistHomeHeadCost(List<UserCatelogNameIconCount> pielistHomeHeadCost) {
        this.pielistHomeHeadCost = pielistHomeHeadCost;
    }
    public List<UserCatelogNameIconCount> getPielistHomeHeadIncome() {
        if (pielistHomeHeadIncome == null) {
            pielistHomeHeadIncome = new ArrayList<>();
        }
        return pielistHomeHeadIncome;
    }
    public void setPielistHomeHeadIncome(List<UserCatelogNameIconCount> pielistHomeHeadIncome) {
        this.pielistHomeHeadIncome = pielistHomeHeadIncome;
    }

    /**
     * New sections are collapsed first (setting 2 passes firstdateExpand false; setting 0 leaves
     * flags alone), then merged and re-sorted. minday becomes the earliest day of this page only,
     * even if older days were loaded before.
     */
    public void addBillMap(LinkedHashMap<SectionUserBill, List<UserBill>> inner_bill_map) {
        if (inner_bill_map != null) {
            // Created first because putAllHashMapData writes through getBill_map, which would
            // otherwise return a throwaway map.
            if (null == bill_map) {
                bill_map = new LinkedHashMap<>();
            }
            setListShowTypeAndResetMap(false, inner_bill_map, false);
            putAllHashMapData(inner_bill_map);
            sortBillMapByTime();
            minday = setMinDayByUserbillMap(inner_bill_map);
            LiveLog.logMessage("minday:" + minday);
        }
    }

    /**
     * For each non-empty incoming section, non-empty existing sections with the same date string
     * are removed, then every incoming entry, empty ones included, is put, so the incoming section
     * and its bills take that day's place.
     */
    private void putAllHashMapData(LinkedHashMap<SectionUserBill, List<UserBill>> inner_bill_map) {
        List<SectionUserBill> userBillList = new ArrayList<>();
        for (SectionUserBill sectionUserBill : getBill_map().keySet()) {
            List<UserBill> userBills = bill_map.get(sectionUserBill);
            if ((userBills != null) && (userBills.size() > 0)) {
                userBillList.add(sectionUserBill);
            }
        }

        List<SectionUserBill> tmpuserBillList = new ArrayList<SectionUserBill>();
        for (SectionUserBill sectionUserBill : inner_bill_map.keySet()) {
            List<UserBill> userBills = inner_bill_map.get(sectionUserBill);
            if ((userBills != null) && (userBills.size() > 0)) {
                tmpuserBillList.add(sectionUserBill);
            }
        }

        int tmpsize = tmpuserBillList.size();
        int size = userBillList.size();
        List<SectionUserBill> sectionUserBills = new ArrayList<SectionUserBill>();
        for (int i = 0; i < tmpsize; i++) {
            SectionUserBill sectionUserBillNeW = tmpuserBillList.get(i);
            String selfdate = sectionUserBillNeW.getClientSelfUserDate();
            for (int g = 0; g < size; g++) {
                SectionUserBill sectionUserBillOld = userBillList.get(g);
                String oldselfdate = sectionUserBillOld.getClientSelfUserDate();
                // Example: existing days A and B, incoming B and C: old B is queued for removal,
                // new B and C are added after A, and the caller's sort restores order.
                if (selfdate.equals(oldselfdate)) {
                    sectionUserBills.add(sectionUserBillOld);
                }

            }

        }

        int delsize = sectionUserBills.size();
        if (delsize > 0) {
            for (int j = 0; j < delsize; j++) {
                getBill_map().remove(sectionUserBills.get(j));
            }
            getBill_map().putAll(inner_bill_map);
        } else {
            getBill_map().putAll(inner_bill_map);
        }

    }

    public void setStatClass(RespMonthStatClass statClass) {
        this.statClass = statClass;
    }

    /**
     * The empty map returned here is not stored, so writes through it are lost until bill_map
     * exists.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getBill_map() {
        if (bill_map == null) {
            return new LinkedHashMap<>();
        }
        return bill_map;
    }

    /**
     * With setting 2 the first section is expanded and the rest collapsed; setting 0 leaves flags
     * untouched because getList is false. The map is not re-sorted.
     */
    public void setBill_map(LinkedHashMap<SectionUserBill, List<UserBill>> inner_bill_map) {
        this.bill_map = inner_bill_map;
        minday = setMinDayByUserbillMap(inner_bill_map);
        setListShowTypeAndResetMap(true, getBill_map(), false);
        LiveLog.logMessage("minday:" + minday);
    }

    /**
     * With nothing loaded and the category flagged as example-new, installs sample sections (the
     * child variant when child_id is non-zero); once bills exist, stores false for that category's
     * flag.
     */
    public void addExampleClassModel(long catelog_id,long child_id) {
        if (getBill_map().size() == 0) {
            //no bills yet: fill in the example data
            boolean isExample = ExampleNewStore.isExampleNew(MyApplication.getInstance().getAppContext(), String.valueOf(catelog_id));
            if (isExample) {
                if (child_id != 0) {
                    setBill_map(SampleDataProvider.getInstance().getSampleSectionBillsForChild(catelog_id, child_id));
                } else {
                    setBill_map(SampleDataProvider.getInstance().getSampleSectionBills(catelog_id));
                }
            }
        } else {
            ExampleNewStore.saveExampleFlag(MyApplication.getInstance().getAppContext(), String.valueOf(catelog_id), false);
        }
    }

    /**
     * Unlike setBill_map, getList is true here, so setting 0 forces every section expanded.
     */
    public void resetListShowType() {
        setListShowTypeAndResetMap(true, getBill_map(), true);
    }

    /**
     * firstdateExpand matters only for setting 2 and getList only for setting 0; setting 1
     * collapses all. Example with setting 2 and three sections: true gives expanded, collapsed,
     * collapsed; false collapses all three. Other values change nothing.
     */
    public void setListShowTypeAndResetMap(boolean firstdateExpand, LinkedHashMap<SectionUserBill, List<UserBill>> inner_bill_map, boolean getList) {
        switch (getSettingExpand()) {
            case 0://always expand
                if (getList) {
                    Set<Map.Entry<SectionUserBill, List<UserBill>>> set1 = inner_bill_map.entrySet();
                    for (Map.Entry<SectionUserBill, List<UserBill>> entry : set1) {
                        SectionUserBill sectionUserBill = entry.getKey();
                        sectionUserBill.setExpanded(true);
                    }
                }
                break;
            case 2://expand only the first section
                Set<Map.Entry<SectionUserBill, List<UserBill>>> set2 = inner_bill_map.entrySet();
                int i = 0;
                for (Map.Entry<SectionUserBill, List<UserBill>> entry : set2) {
                    SectionUserBill sectionUserBill = entry.getKey();
                    if (firstdateExpand && i == 0) sectionUserBill.setExpanded(true);
                    else sectionUserBill.setExpanded(false);
                    i++;
                }
                break;
            case 1://never expand
                Set<Map.Entry<SectionUserBill, List<UserBill>>> set = inner_bill_map.entrySet();
                for (Map.Entry<SectionUserBill, List<UserBill>> entry : set) {
                    SectionUserBill sectionUserBill = entry.getKey();
                    sectionUserBill.setExpanded(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without assigning: the lexically smallest date string among non-empty sections,
     * which for fixed-width yyyyMMdd strings is the earliest day; falls back to the current minday
     * for null, empty or dateless input.
     */
    public String setMinDayByUserbillMap(LinkedHashMap<SectionUserBill, List<UserBill>> inner_bill_map) {
        if (inner_bill_map == null || inner_bill_map.size() == 0) {
            return minday;
        }
        List<String> minDaylist = new ArrayList<String>();
        for (SectionUserBill sectionUserBill : inner_bill_map.keySet()) {
            List<UserBill> userBills = inner_bill_map.get(sectionUserBill);
            if ((userBills != null) && (userBills.size() > 0)) {
                if (StringUtil.isNotEmpty(sectionUserBill.getClientSelfUserDate()) && StringUtil.isNotEmpty(sectionUserBill.getClientSelfUserDate())) {
                    minDaylist.add(sectionUserBill.getClientSelfUserDate());
                }

            }

        }

        Collections.sort(minDaylist);
        if (minDaylist.size() > 0) {
            return minDaylist.get(0);
        } else {
            return minday;
        }

    }

    public int getApiday() {
        return apiday;
    }

    public void setApiday(int apiday) {
        this.apiday = apiday;
    }

    public String getMinday() {
        return minday;
    }

    public void setMinday(String minday) {
        this.minday = minday;
    }

    /**
     * Removing by id then re-adding lets a changed cash_time move the bill to its new day and
     * position, with totals redone. Returns the copy of the old bill, or null if the id was absent
     * (the bill is still added).
     */
    public UserBill alterDataForBill(UserBill userBill) {
        UserBill u = deleteUserBillByBillId(userBill.getId());
        addDataForBill(userBill);
        return u;
    }

    /**
     * The returned copy holds only id, cash, the baoxiao fields, direction, cash_time, uid and
     * catelog1; null when no bill matches.
     */
    public UserBill deleteUserBillByBillId(long billId) {
        boolean isDeleteSucc = true;
        UserBill userBill = null;
        try {
            Iterator<SectionUserBill> sectionUserBillIterator = getBill_map().keySet().iterator();
            // isDeleteSucc turns false after the first match, so only one bill is removed even if
            // ids repeat.
            while (sectionUserBillIterator.hasNext() && isDeleteSucc) {
                SectionUserBill sectionUserBill = sectionUserBillIterator.next();
                List<UserBill> userBills = bill_map.get(sectionUserBill);
                if ((userBills != null) && (userBills.size() > 0)) {
                    int size_userbills = userBills.size();
                    for (int k = 0; k < size_userbills; k++) {
                        UserBill userBill1 = userBills.get(k);
                        if (billId == userBill1.getId()) {
                            userBill = new UserBill();
                            userBill.setId(userBill1.getId());
                            userBill.setCash(userBill1.getCash());
                            userBill.setBaoxiao_allow(userBill1.getBaoxiao_allow());
                            userBill.setBaoxiao_had(userBill1.getBaoxiao_had());
                            userBill.setDirection(userBill1.getDirection());
                            userBill.setCash_time(userBill1.getCash_time());
                            userBill.setUid(userBill1.getUid());
                            userBill.setCatelog1(userBill1.getCatelog1());
                            // A section whose only bill goes is dropped whole; returning at once
                            // avoids iterating a key set that just changed.
                            if (size_userbills == 1) {
                                bill_map.remove(sectionUserBill);
                                return userBill;
                            }
                            isDeleteSucc = false;
                            userBills.remove(userBill1);
                            // Direction 0 reduces cost, any other direction reduces income; e.g.
                            // cost 150 minus a 40 bill leaves 110.
                            if (userBill1.getDirection() == 0)
                                sectionUserBill.setCost(sectionUserBill.getCost() - userBill1.getCash());
                            else
                                sectionUserBill.setIncome(sectionUserBill.getIncome() - userBill1.getCash());
                            break;
                        }

                    }

                }

            }

            return userBill;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBill;
    }

    public void addDataForBill(UserBill bill) {
        String repdate = DateHelper.formatTime(bill.getCash_time(), "yyyyMMdd");
        // The field is created here so the put in addUserBillIfBillMapNoThisDayData reaches the
        // stored map; one section needs no sort.
        if (getBill_map().size() == 0) {//add new section
            if (bill_map == null) {
                bill_map = new LinkedHashMap<>();
            }
            addUserBillIfBillMapNoThisDayData(bill, repdate);
        } else {
            List<SectionUserBill> objects = new ArrayList<SectionUserBill>();
            boolean isAlreadyExistSection = false;
            for (Map.Entry<SectionUserBill, List<UserBill>> e : getBill_map().entrySet()) {
                SectionUserBill sectionUserBill = e.getKey();
                if (sectionUserBill.getClientSelfUserDate().equalsIgnoreCase(repdate)) {
                    isAlreadyExistSection = true;
                }
                objects.add(e.getKey());
            }
            // Only the first section whose date matches case-insensitively receives the bill.
            if (isAlreadyExistSection) {
                //already exist this days bills
                SectionUserBill tmpSection = null;
                int objsize = objects.size();
                for (int k = 0; k < objsize; k++) {
                    if (repdate.equalsIgnoreCase(objects.get(k).getClientSelfUserDate())) {
                        tmpSection = objects.get(k);
                        break;
                    }
                }

                // Bills stay newest cash_time first: the bill goes before the first bill it is
                // later than. Example: times 900, 700, 500 and a new 800 give position 1, so 900,
                // 800, 700, 500; a new 400 finds none and is appended.
                int cashtime_pos = -1;
                for (int v = 0, vsize = getBill_map().get(tmpSection).size(); v < vsize; v++) {
                    UserBill userbill = getBill_map().get(tmpSection).get(v);
                    if (bill.getCash_time() > userbill.getCash_time()) {
                        cashtime_pos = v;
                        break;
                    }
                }
                if (cashtime_pos != -1) {
                    getBill_map().get(tmpSection).add(cashtime_pos, bill);
                } else {
                    getBill_map().get(tmpSection).add(bill);
                }
                // The day is unchanged, so only the total is adjusted and no re-sort is needed.
                if (bill.getDirection() == 0) {
                    tmpSection.setCost(tmpSection.getCost() + bill.getCash());
                } else {
                    tmpSection.setIncome(tmpSection.getIncome() + bill.getCash());
                }
                return;
            } else {
                // The new section is appended at the end of the linked map, so sorting moves it to
                // its day's place.
                addUserBillIfBillMapNoThisDayData(bill, repdate);
                sortBillMapByTime();
            }
        }

    }

    /**
     * Rebuilds bill_map with non-empty sections only, newest day first by descending
     * case-insensitive date comparison; empty sections are dropped and a null bill_map becomes an
     * empty stored map.
     */
    private void sortBillMapByTime() {
        LinkedHashMap<SectionUserBill, List<UserBill>> sectionUserBillListLinkedHashMap = new LinkedHashMap<SectionUserBill, List<UserBill>>();
        List<SectionUserBill> sectionUserBillList = new ArrayList<>();
        for (SectionUserBill sectionUserBill : getBill_map().keySet()) {
            List<UserBill> userBills = bill_map.get(sectionUserBill);
            if ((userBills != null) && (userBills.size() > 0)) {
                sectionUserBillList.add(sectionUserBill);
            }
        }
        Collections.sort(sectionUserBillList, new Comparator<SectionUserBill>() {
            @Override
            public int compare(SectionUserBill lhs, SectionUserBill rhs) {
                return rhs.getClientSelfUserDate().compareToIgnoreCase(lhs.getClientSelfUserDate());
            }
        });
        for (int s = 0; s < sectionUserBillList.size(); s++) {
            sectionUserBillListLinkedHashMap.put(sectionUserBillList.get(s), bill_map.get(sectionUserBillList.get(s)));
        }
        bill_map = sectionUserBillListLinkedHashMap;
    }

    /**
     * Makes a one-bill section expanded only under setting 0, with cost or income seeded by
     * direction; bill_map must already exist, since the put goes through getBill_map.
     */
    public void addUserBillIfBillMapNoThisDayData(UserBill bill, String repdate) {
        //no this days bills
        SectionUserBill sectionUserBill = new SectionUserBill();
        sectionUserBill.setClientSelfUserDate(repdate);
        if (getSettingExpand() == 0) {
            sectionUserBill.setExpanded(true);
        } else {
            sectionUserBill.setExpanded(false);
        }
        if (bill.getDirection() == 0) {
            sectionUserBill.setCost(bill.getCash());
        } else {
            sectionUserBill.setIncome(bill.getCash());
        }
        List<UserBill> objectList2 = new ArrayList<UserBill>();
        objectList2.add(bill);
        getBill_map().put(sectionUserBill, objectList2);
    }

    /**
     * Reads list_show_type with default 0, creating the PreferenceHelper from mContext on first
     * use.
     */
    public int getSettingExpand() {
        if (spUtils == null) {
            spUtils = new PreferenceHelper(mContext);
        }
        return spUtils.getValue("list_show_type", Integer.valueOf(0)).intValue();
    }

    /**
     * Drops every section holding at least one example bill, real bills included; iterator.remove
     * keeps iteration valid, and break stops scanning a removed section.
     */
    public void clearExampleItem() {
        try {
            Iterator<SectionUserBill> sectionIterator = getBill_map().keySet().iterator();
            while (sectionIterator.hasNext()) {
                SectionUserBill sectionUserBill = sectionIterator.next();
                List<UserBill> userBills = getBill_map().get(sectionUserBill);
                if ((userBills != null) && (userBills.size() > 0)) {
                    int size = userBills.size();
                    for (int v = 0; v < size; v++) {
                        UserBill userBill = userBills.get(v);
                        if (userBill.isExample()) {
                            sectionIterator.remove();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
