/*
 * Groups a user's bills by calendar day into an ordered map and flattens that map into a display
 * list in which each day's bills follow one summary row holding that day's spending and income
 * totals. The list constructor builds the map from the raw bills and then rebuilds respBillLists
 * from it. addData, alterData and deleteAccountitem each edit bill_map in place and then rebuild
 * respBillLists from it, so the flat list follows the map after every edit. addData and alterData
 * also re-sort the days newest first. The two history flags change only how the totals are
 * computed.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;

import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AccountDetailModel extends ViewModel {

    public int apiday = 5;//请求后台多少天账单，默认5

    public List<UserBill> respBillLists = new ArrayList<>();
    /**
     * Day groups keyed by a SectionUserBill whose date is a yyyyMMdd string; sectionKey hands back
     * the existing key object for a day, so each day keeps one key.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> bill_map;
    public Context mContext;
    /**
     * Fallback that getMinDayByUserbillMap returns when no non-empty group has a date.
     */
    public String minday;
    /**
     * When false, getAllUseBill leaves bills whose uid differs from the logged-in user out of the
     * day totals; those bills still appear in the list.
     */
    private boolean isHistoryModel;
    /**
     * When true, reimbursed spending is counted in the day's pay total as well.
     */
    private boolean isHistoryModelBaoXiaoHad;

    public AccountDetailModel(Context activity) {
        this.mContext = activity;

    }

    public AccountDetailModel(List<UserBill> list, Context ac) {

        respBillLists = list;
        mContext = ac;
        // Both fields must be set before this call, because it replaces respBillLists with the
        // flattened list that includes the summary rows.
        refreshFirstList();
    }

    public LinkedHashMap<SectionUserBill, List<UserBill>> getBill_map() {

        // The empty map returned here is not stored, so changes made to it do not reach the model.
        if (bill_map == null) {

            return new LinkedHashMap<>();
        }
        return bill_map;
    }

    /**
     * 获取最小的日期
     */
    public String getMinDayByUserbillMap(LinkedHashMap<SectionUserBill, List<UserBill>> user) {
        if (user == null || user.size() == 0) {

            return minday;
        }

        // Fixed-width yyyyMMdd strings with the year first sort in date order, so after sorting,
        // index 0 is the earliest day.
        List<String> lists_time = new ArrayList<>();
        for (SectionUserBill key : user.keySet()) {

            List<UserBill> lis = user.get(key);
            // Groups emptied by a delete are skipped, so a day with no bills left cannot set the
            // minimum.
            if (lis == null || lis.size() <= 0) {
                continue;
            }
            if (StringUtil.isNotEmpty(key.getClientSelfUserDate()) && StringUtil.isNotEmpty(key.getClientSelfUserDate()))
                lists_time.add(key.getClientSelfUserDate());
        }
        Collections.sort(lists_time);
        if (lists_time.size() > 0) {
            return lists_time.get(0);
        }
        return minday;
    }

    public int getApiday() {
        return apiday;
    }

    public void setApiday(int apiday) {
        this.apiday = apiday;
    }

    public void setHistoryModelBaoXiaoHad(boolean historyModelBaoXiaoHad) {
        isHistoryModelBaoXiaoHad = historyModelBaoXiaoHad;
    }

    public void setHistoryModel(boolean historyModel) {
        isHistoryModel = historyModel;
    }

    /**
     * The map is built from the raw bills first and the list is then rebuilt from it; no sort
     * happens here, so days keep the order in which they first appear in the input.
     */
    private void refreshFirstList() {
        bill_map = getHashMapBill(respBillLists);
        respBillLists = getAllUseBill(bill_map);
    }

    private LinkedHashMap<SectionUserBill, List<UserBill>> getHashMapBill(List<UserBill> respBillLists) {

        // Assigns the field directly as well as returning it, so the caller's assignment stores
        // the same map.
        bill_map = new LinkedHashMap<>();
        for (UserBill userbill : respBillLists) {

            // Only bills with ClientSelfUserType 0 and a positive cash_time are grouped; every
            // other entry in the input is dropped from the map.
            if (userbill.getClientSelfUserType() == 0 && userbill.getCash_time() > 0) {


                String key = DateHelper.formatTime(userbill.getCash_time(), "yyyyMMdd");
                // SectionUserBill has no equals or hashCode, so the day's existing key is looked up
                // by its date.
                SectionUserBill sectionUserBill = sectionKey(bill_map, key);
                if (bill_map.containsKey(sectionUserBill)) {
                    List<UserBill> lis = bill_map.get(sectionUserBill);
                    // A bill already in that day's list, as judged by UserBill.equals, is not
                    // added a second time.
                    if (!lis.contains(userbill)) {

                        lis.add(userbill);

                    }
                } else {   //先判断数组里面在不在，不存在进行赋值初始化

                    List<UserBill> user = new ArrayList<>();
                    user.add(userbill);
                    bill_map.put(sectionUserBill, user);
                }


            }
        }
        return bill_map;
    }

    public List<UserBill> getRespBillLists() {

        return respBillLists;
    }

    public String getMinday() {
        return minday;
    }

    public void setMinday(String minday) {
        this.minday = minday;
    }


    /**
     * 对外暴露的接口---添加数据
     *
     * @param data 新增的账单
     */
    public void addData(UserBill data) {

        // A null bill leaves the model unchanged.
        if (data == null) {

            return;
        }

        if (bill_map == null) {

            bill_map = new LinkedHashMap<>();
        }

        List<UserBill> lis = new ArrayList<>();
        lis.add(data);
        // Formatting cash_time as yyyyMMdd picks the day group, so bills from any time on the same
        // day share one group.
        String key = DateHelper.formatTime(data.getCash_time(), "yyyyMMdd");
        SectionUserBill sectionUserBill = sectionKey(bill_map, key);
        if (bill_map.get(sectionUserBill) != null) {  //获取对应日期的账单列表
            bill_map.get(sectionUserBill).add(0, data);  //添加到对应日期的原来列表的最上方
        } else {
            bill_map.put(sectionUserBill, lis);  //防止出现空指针，当出现新的一天的时候，不存在，新增一个数组
        }

        // Re-sorting is needed because a new day's group is put at the end of the map.
        bill_map = getPaiXunBillMap(bill_map);
        respBillLists = getAllUseBill(bill_map);


    }

    /**
     * @param data 改变的数据
     */
    public void alterData(UserBill data) {

        if (data == null) {

            return;
        }

        // The stored copy is found by id so its old date is known; an id that is not in the map
        // leaves the model unchanged.
        UserBill alter_bill = getUserBill_id(bill_map, data.getId());
        if (alter_bill == null) {

            return;
        }

        if (bill_map == null) {

            bill_map = new LinkedHashMap<>();
        }

        bill_map = getAllUserBillIfAlter(bill_map, data, alter_bill);
        bill_map = getPaiXunBillMap(bill_map);
        respBillLists = getAllUseBill(bill_map);


    }

    public void deleteAccountitem(long id) {

        //获取对应ID的账单
        UserBill find_userbill = null;//要删除的item
        // The flat list also holds the summary rows; rows with a null id are skipped by the check
        // below.
        for (int i = 0; i < respBillLists.size(); i++) {

            if (respBillLists.get(i).getId() != null && id == respBillLists.get(i).getId()) {

                find_userbill = respBillLists.get(i);
                break;
            }
        }
        if (find_userbill == null) {

            return;
        }
        if (bill_map == null) {

            bill_map = new LinkedHashMap<>();
        }

        // Removal leaves the day order as it is, so no re-sort is done; a day left empty loses its
        // summary row because getAllUseBill skips empty groups.
        bill_map = getAllUserBillIfDelete(bill_map, find_userbill);

        respBillLists = getAllUseBill(bill_map);

    }

    public LinkedHashMap<SectionUserBill, List<UserBill>> getAllUserBillIfDelete(LinkedHashMap<SectionUserBill, List<UserBill>> data, UserBill userBill) {

        // The group is found from the bill's own cash_time; only the first bill in it with a
        // matching id is removed.
        List<UserBill> user = data.get(sectionKey(data, DateHelper.formatTime(userBill.getCash_time(), "yyyyMMdd")));
        if (user == null) {

            return data;
        }

        for (Iterator<UserBill> iterator = user.iterator(); iterator.hasNext(); ) {
            UserBill pf = iterator.next();
            if (pf.getId().longValue() == userBill.getId().longValue()) {

                iterator.remove();

                return data;
            }

        }

        return data;
    }


    /**
     * 从HashMap读出数据
     */
    public UserBill getUserBill_id(LinkedHashMap<SectionUserBill, List<UserBill>> data, Long id) {

        // Scans every group in map order and returns the first bill with the id; any exception
        // during the scan, such as one raised by a null id, is printed and null is returned.
        UserBill tuser = null;
        try {

            for (Object key : data.keySet()) {

                List<UserBill> values = data.get(key);
                if (values != null && values.size() > 0)
                    for (int i = 0; i < values.size(); i++) {
                        if (id.longValue() == values.get(i).getId().longValue()) {

                            return values.get(i);
                        }
                    }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return tuser;
    }


    /**
     * 按日期降序重新排列非空的账单分组
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getPaiXunBillMap(LinkedHashMap<SectionUserBill, List<UserBill>> data) {

        // Builds a new map rather than reordering the given one, dropping null keys and empty
        // groups; the value lists are the same objects. For example, days A < B < C come out as C,
        // B, A.
        LinkedHashMap<SectionUserBill, List<UserBill>> newData = new LinkedHashMap<>();
        List<SectionUserBill> displays = new ArrayList<>();
        for (SectionUserBill key : data.keySet()) {

            List<UserBill> value = data.get(key);
            if (value == null || value.size() <= 0 || key == null) {

                continue;
            }
            displays.add(key);

        }

        // Descending order of the yyyyMMdd dates.
        Collections.sort(displays, (lhs, rhs) -> rhs.getClientSelfUserDate().compareTo(lhs.getClientSelfUserDate()));//对账单按日期降序排列

        for (int i = 0; i < displays.size(); i++) {

            newData.put(displays.get(i), data.get(displays.get(i)));

        }

        return newData;

    }


    /**
     * 将所有的账单加入到一个list中，并添加类型和合计支出，合计收入
     *
     * @param data 按日期从大到小分组的账单
     */
    public List<UserBill> getAllUseBill(LinkedHashMap<SectionUserBill, List<UserBill>> data) {

        // For each non-empty day it sums direction 0 bills into pay and all other directions into
        // income, adds a summary row, then all of that day's bills. For example, an unreimbursed
        // spend of 30 and an income of 100 give a row with 30.0 and 100.0, followed by both bills.
        // An exception stops the walk and returns the rows built so far.
        List<UserBill> lists = new ArrayList<>();
        try {

            UserInfo userInfo = UserInfoUtil.getInstance().getUser();

            for (Object key : data.keySet()) {

                String date = ((SectionUserBill) key).getClientSelfUserDate();
                List<UserBill> value = data.get(key);
                if (value != null && value.size() > 0) {

                    double pay = 0;
                    double recepiter = 0;
                    int size = value.size();
                    for (int i = 0; i < size; i++) {

                        UserBill userBillChild = value.get(i);
                        if (!isHistoryModel) {// 不是历史账单模式

                            // The uid filter only skips the totals; the skipped bill is still
                            // added by addAll below.
                            if (userInfo.getUid() != userBillChild.getUid().longValue()) {

                                continue;//如果当前uid 不同，那么过滤掉
                            }
                        }


                        if (userBillChild.getDirection() == 0) {

                            if (isHistoryModelBaoXiaoHad || !isBaoxiaoHad(userBillChild)) { //已报销的账单不计入支出，除非按历史账单统计已报销
                                pay += userBillChild.getCash();//计算总支出
                            }

                        } else {

                            recepiter += userBillChild.getCash();
                        }

                    }

                    lists.add(new UserBill(1, date + "", pay, recepiter));
                    lists.addAll(value);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;


    }

    protected boolean isBaoxiaoHad(UserBill userBillChild) {
        // A bill counts as reimbursed only when reimbursement is allowed and the reimbursed flag
        // is 1; a null reimbursed flag counts as not reimbursed.
        return userBillChild.getBaoxiao_allow() == 1 && userBillChild.getBaoxiao_had() != null && userBillChild.getBaoxiao_had() == 1;
    }

    /**
     * Linear search by date; when no key matches, a new key is returned without being added, so a
     * map lookup with it finds nothing until a caller puts it.
     */
    private SectionUserBill sectionKey(LinkedHashMap<SectionUserBill, List<UserBill>> data, String day) {
        for (SectionUserBill key : data.keySet()) {
            if (key != null && day.equals(key.getClientSelfUserDate())) {
                return key;
            }
        }
        SectionUserBill sectionUserBill = new SectionUserBill();
        sectionUserBill.setClientSelfUserDate(day);
        return sectionUserBill;
    }

    /**
     * 将修改后的账单放入对应日期的分组，日期变化时从原日期分组中移除旧账单
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getAllUserBillIfAlter(final LinkedHashMap<SectionUserBill, List<UserBill>> data, UserBill userBill, UserBill userBill1) {

        // userBill is the edited bill and userBill1 is the stored copy; hanBian becomes true when
        // the edited bill is replaced in its own day's list.
        boolean hanBian = false;
        SectionUserBill key = sectionKey(data, DateHelper.formatTime(userBill.getCash_time(), "yyyyMMdd"));
        SectionUserBill key1 = sectionKey(data, DateHelper.formatTime(userBill1.getCash_time(), "yyyyMMdd"));
        // Case 1: the new day has no group yet, so one is created holding only the edited bill,
        // and the old copy is removed from its previous day.
        if (data.get(key) == null) {

            List<UserBill> lists = new ArrayList<>();
            lists.add(userBill);
            data.put(key, lists);
            List<UserBill> lists1 = data.get(key1);
            if (lists1 != null) {

                for (Iterator<UserBill> iterator = lists1.iterator(); iterator.hasNext(); ) {
                    UserBill pf = iterator.next();
                    if (pf.getId().longValue() == userBill1.getId().longValue()) {

                        iterator.remove();
                        break;
                    }

                }


            }
            return data;
        } else {


            // Case 2: the new day's group already holds this id, so the date stayed within the
            // same day and the bill is replaced at its position.
            int size = data.get(key).size();
            for (int j = 0; j < size; j++) {

                if (data.get(key).get(j).getId().longValue() == userBill.getId().longValue()) {

                    data.get(key).set(j, userBill);
                    hanBian = true;
                    break;
                }
            }
        }

        if (!hanBian) {//不是年月日一样

            // Case 3: the bill moved to another existing day. For example, moving from day D1 to
            // D2 finds no match in D2, so it is put at the top of D2 and removed from D1.
            data.get(key).add(0, userBill);
            List<UserBill> lists1 = data.get(key1);
            if (lists1 != null) {
                for (Iterator<UserBill> iterator = lists1.iterator(); iterator.hasNext(); ) {
                    UserBill pf = iterator.next();
                    if (pf.getId().longValue() == userBill1.getId().longValue()) {

                        iterator.remove();
                        break;
                    }

                }
            }
        }

        return data;


    }


}
