package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.greendao.UserSheetChildDbDao;
import com.selravo.wjz.model.database.BorrowingBillClass;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Service layer for {@link UserSheetChildDb} (sub-notebooks / child ledger entries).
 *
 * <p>Extends the common {@link BaseService} and adds sub-notebook specific operations
 * such as cascade deletion and integration with {@link UserBillService}.</p>
 */
public class UserSheetChildService extends BaseService<UserSheetChildDbDao> {

    /**
     * @param entityDao DAO of the user_sheet_child table
     */
    public UserSheetChildService(UserSheetChildDbDao entityDao) {
        super(entityDao, "user_sheet_child");
    }

    /**
     * 通过服务工厂获取实例
     *
     * @return the shared service instance
     */
    public static UserSheetChildService getInstance() {
        UserSheetChildService instance = (UserSheetChildService) ServiceFactory.INSTANCE
                        .getService(UserSheetChildDbDao.class);
        return instance;
    }

    /**
     * Insert or update a single sub-notebook row.
     *
     * @return the row id from the replace operation
     */
    public synchronized long save(UserSheetChildDb userSheetChild) {
        return getDao().insertOrReplace(userSheetChild);
    }

    /**
     * Insert or update a list of sub-notebook rows.
     */
    public void saveAll(List<UserSheetChildDb> users) {
        getDao().insertOrReplaceInTx(users);
    }

    /**
     * Update a list of existing sub-notebook rows.
     */
    public synchronized void updateAll(List<UserSheetChildDb> users) {
        getDao().updateInTx(users);
    }

    /**
     * Rename a sub-notebook by id.
     */
    public void renameChild(long child_sheet_id, String newname) {
        UserSheetChildDb child = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).unique();
        if (child != null) {
            child.setName(newname);
            // A syncstatus of 9 moves to 1 on edit and other values are left alone. updateChild
            // and updateFinished apply the same rule.
            if (child.getSyncstatus() == 9) {
                child.setSyncstatus(1);
            }
            getDao().update(child);
        }
    }

    /**
     * Update name, background image (only if given) and updated time of a sub-notebook.
     */
    public void updateChild(long child_sheet_id,String bg_image, String newname,long created) {
        UserSheetChildDb child = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).unique();
        if (child != null) {
            child.setName(newname);
            if(StringUtil.isNotEmpty(bg_image)){
                child.setBg_image(bg_image);
            }

            child.setUpdated(created);
            if (child.getSyncstatus() == 9) {
                child.setSyncstatus(1);
            }
            getDao().update(child);
        }
    }

    /**
     * Get one sub-notebook of the given user book, ordered by creation time.
     *
     * @return the child row, or null if none exists
     */
    public UserSheetChildDb getFirstBySheet(long user_sheet_id) {

        // limit(1) keeps unique() to at most one row, so several children of one sheet do not make
        // it fail.
        UserSheetChildDb child = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.User_sheet_id.eq(user_sheet_id))
                        .orderDesc(UserSheetChildDbDao.Properties.Created).limit(1).unique();
        return child;
    }

    /**
     * Delete a sub-notebook by id. Also cascade-deletes all its user bills.
     */
    public void deleteChild(long child_sheet_id) {
        // Bills go before the child row. If the bill delete throws, the child row stays and its
        // bills are not left without a parent.
        UserBillService userBillService = UserBillService.getInstance();
        userBillService.deleteByChildId(child_sheet_id);
        // This deletes in SQL without detaching, so entities for these rows already loaded in the
        // greenDAO session can still be returned until the session is cleared.
        getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Hard-delete all sub-notebooks belonging to the given user book.
     */
    public void deleteBySheet(long user_sheet_id) {
        // Only the child rows are removed here, not their bills. UserSheetService.deleteSheet
        // removes the bills in a separate step.
        getDao().queryBuilder().where(UserSheetChildDbDao.Properties.User_sheet_id.eq(user_sheet_id))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Soft-delete all sub-notebooks belonging to the given user book
     * (status = -1, syncstatus = -1 unless it is 0).
     */
    public void markSheetChildrenDeleted(long userSheetId) {
        clearSession();
        List<UserSheetChildDb> children = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.User_sheet_id.eq(userSheetId)).list();
        if (children != null && children.size() > 0) {
            for (UserSheetChildDb sheetChildDb : children) {
                // A syncstatus of 0 is kept and any other value becomes -1. Status always becomes
                // -1. All rows are written back in one saveAll transaction.
                if (sheetChildDb.getSyncstatus() != 0) {
                    sheetChildDb.setSyncstatus(-1);
                }
                sheetChildDb.setStatus(-1);
            }
            this.saveAll(children);
        }
    }

    /**
     * Soft-delete a single sub-notebook by id.
     */
    public void markChildDeleted(long child_sheet_id) {
        UserSheetChildDb child = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).unique();
        if (child != null) {
            // Unlike markSheetChildrenDeleted, only syncstatus 9 is changed here (to -1). Every
            // other syncstatus is kept as it is.
            if (child.getSyncstatus() == 9) {
                child.setSyncstatus(-1);
            }
            child.setStatus(-1);
            getDao().update(child);
        }
    }

    /**
     * Update the "finished" flag on a sub-notebook.
     */
    public void updateFinished(long child_sheet_id, int finished) {
        UserSheetChildDb child = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).unique();
        if (child != null) {
            if (child.getSyncstatus() == 9) {
                child.setSyncstatus(1);
            }
            child.setFinished(finished);
            getDao().update(child);
        }
    }

    /**
     * Get all non-deleted sub-notebooks belonging to a user book.
     *
     * @return list of active child sheets
     */
    public List<UserSheetChildDb> listActiveChildren(long unid) {
        return getDao().queryBuilder().where(
                        UserSheetChildDbDao.Properties.User_sheet_id.eq(unid),
                        UserSheetChildDbDao.Properties.Status.gt(-1)).list();
    }

    /**
     * Get all non-deleted sub-notebooks belonging to a user book.
     *
     * @return list of active child sheets
     */
    public List<UserSheetChildDb> listChildrenBySheet(long userSheetId) {
        return getDao().queryBuilder().where(
                        UserSheetChildDbDao.Properties.User_sheet_id.eq(userSheetId),
                        UserSheetChildDbDao.Properties.Status.gt(-1)).list();
    }

    /**
     * 获取当前账本下的所有子账本，并汇总每个子账本的花费
     * <p/>
     * 起止时间取子账本账单的时间范围；time > 0 时花费按该年份统计。
     *
     * @param time year to sum the costs for, or 0 for the whole range
     * @return one model per sub-notebook
     */
    public List<TravelSheetChildModel> buildTravelChildren(int time) {
        // Clears the greenDAO identity scope so the children and sums below are read from the
        // database, not from cached entities.
        getDaoSession().clear();
        List<TravelSheetChildModel> models = new ArrayList<TravelSheetChildModel>();
        List<UserSheetChildDb> childs = listChildrenOrdered(time);//获取账本下的所有的子账本
        int index, size = childs.size();
        for (index = 0; index < size; index++) {
            TravelSheetChildModel model = new TravelSheetChildModel();
            UserSheetChildDb child = childs.get(index);
            long id = child.getId();
            model.setSheet_child_id(id);
            model.setUid(child.getUid());
            model.setName(child.getName());
            model.setPic(child.getBg_image());
            model.setFinished(child.getFinished());
            long start = UserBillService.getInstance().getMinCashTime(id);
            long end = UserBillService.getInstance().getMaxSyncedCashTime(id);
            // The model keeps the bills' own time range even when time > 0 replaces start and end
            // for the sums below.
            model.setStartTime(start);
            model.setEndTime(end);
            // When time is 0 or less, the sums cover the child's bill range. Otherwise they cover
            // that year's start to end.
            if(time > 0){
                start = DateHelper.getYearStart(time).getTime();
                end = DateHelper.getYearEnd(time).getTime();
            }
            model.setCostAll(UserBillService.getInstance().sumChildCash(id, start, end));
            model.setLists(UserBillService.getInstance().listCatelogCosts(id, start, end));
            models.add(model);
        }
        return models;
    }

    /**
     * Build the travel model of a single sub-notebook over its whole bill time range.
     */
    public TravelSheetChildModel buildTravelChild(long id) {
        TravelSheetChildModel model = new TravelSheetChildModel();

        long start = UserBillService.getInstance().getMinCashTime(id);
        long end = UserBillService.getInstance().getMaxSyncedCashTime(id);
        model.setStartTime(start);
        model.setEndTime(end);
        model.setCostAll(UserBillService.getInstance().sumChildCash(id, start,
                        end));
        model.setLists(UserBillService.getInstance().listCatelogCosts(id, start,
                        end));
        return model;
    }

    /**
     * 借入/借出子账本按创建日期（yyyyMMdd）分组，保持查询的顺序（按创建时间倒序）。
     *
     * @return LinkedHashMap，键为日期，值为当天的借入/借出记录
     */
    public LinkedHashMap<String, List<BorrowingBillClass>> groupByDate() {
        // LinkedHashMap keeps insertion order, so date groups come out in query order, newest
        // created first.
        LinkedHashMap<String, List<BorrowingBillClass>> led = new LinkedHashMap<String, List<BorrowingBillClass>>();
        int index, size;
        Cursor c = null;

        // Children with an identical created value each give their own row.
        String sql = "select id,name,bg_image,created,finished from user_sheet_child "
                        +" where user_sheet_id="
                        + getSheetId()
                        + " and status>-1 "
                        + " order by created desc;";
        try {
            //新建容器用于后续集体显示
            List<BorrowingBillClass> bbcList = new ArrayList<BorrowingBillClass>();
            //使用游标轮询取每一行，转换为BorrowingBillClass并放入到容器中
            c = getDaoSession().getDatabase().rawQuery(sql, null);
            int count = c.getCount();
            // An empty cursor gives count 0, so the loop body never runs and an empty map is
            // returned.
            c.moveToFirst();
            for (int i = 0; i < count; i++) {
                BorrowingBillClass bbc = new BorrowingBillClass();
                bbc.setId(c.getLong(0));
                bbc.setMemberName(c.getString(1));
                bbc.setBg_image(c.getString(2));
                bbc.setCreated(c.getLong(3));
                bbc.setFinished(c.getInt(4));

                //bbc表格元素中补全每一条记录jiejian，benjin,lixi内容
                if (bbc.isJieru()) {
                    bbc.setBenjin(UserBillService.getInstance().sumChildCategoryOther(true,
                                    bbc.getId()));
                    bbc.setAmount(UserBillService.getInstance().sumChildCategory(
                                    true, bbc.getId()));
                    bbc.setLixi(UserBillService.getInstance().sumChildCategoryThird(
                                    true, bbc.getId()));
                } else {
                    bbc.setBenjin(UserBillService.getInstance().sumChildCategoryOther(
                                    false, bbc.getId()));
                    bbc.setAmount(UserBillService.getInstance().sumChildCategory(
                                    false, bbc.getId()));
                    bbc.setLixi(UserBillService.getInstance().sumChildCategoryThird(
                                    false, bbc.getId()));

                }
                bbcList.add(bbc);//通过游标轮询 去补充内容
                c.moveToNext();
            }

            size = bbcList.size();
            for (index = 0; index < size; index++) {
                BorrowingBillClass bbc = bbcList.get(index);
                //根据时间戳创建年月日格式的时间
                String date = DateHelper.formatTime(bbc.getCreated(),
                                "yyyyMMdd");
                if (led.get(date) == null) {//map中对应键为null
                    List<BorrowingBillClass> lst = new ArrayList<BorrowingBillClass>();
                    lst.add(bbc);
                    led.put(date, lst);
                } else {
                    led.get(date).add(bbc);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (c != null)
                c.close();
        }
        return led;
    }

    /**
     * 投资子账本按更新日期（yyyyMMdd）分组，套路与 groupByDate 基本一样。
     * year > 0 时收入与花费按该年份统计。
     *
     * @return LinkedHashMap，键为日期，值为当天的投资收支记录
     */
    public LinkedHashMap<String, List<InvestmentCostIncomeClass>> groupInvestmentsByDate(int year) {
        LinkedHashMap<String, List<InvestmentCostIncomeClass>> led = new LinkedHashMap<String, List<InvestmentCostIncomeClass>>();
        int index, size;
        List<UserSheetChildDb> childs = listChildrenOrdered(year);
        size = childs.size();
        List<InvestmentCostIncomeClass> icics = new ArrayList<InvestmentCostIncomeClass>();

        // With year <= 0, start and end both stay 0 and are passed to sumSheetCash as they are.
        long start = 0L;
        long end =  0L;
        if(year > 0){
            start = DateHelper.getYearStart(year).getTime();
            end =  DateHelper.getYearEnd(year).getTime();
        }
        for (index = 0; index < size; index++) {
            UserSheetChildDb child = childs.get(index);
            InvestmentCostIncomeClass icic = new InvestmentCostIncomeClass();
            icic.setName(child.getName());
            icic.setUser_sheet_child_id(child.getId());
            // Groups are keyed by updated time while the list is ordered by created, so keys need
            // not come out in date order.
            icic.setTime(child.getUpdated());
            // The flag is false for income and true for cost.
            icic.setIncome(UserBillService.getInstance().sumSheetCash(
                            child.getId(), start, end, false));
            icic.setCost(UserBillService.getInstance().sumSheetCash(
                            child.getId(), start, end, true));
            icics.add(icic);
        }

        size = icics.size();
        for (index = 0; index < size; index++) {
            InvestmentCostIncomeClass icic = icics.get(index);
            String date = DateHelper.formatTime(icic.getTime(),
                            "yyyyMMdd");
            if (led.get(date) == null) {
                List<InvestmentCostIncomeClass> lst = new ArrayList<InvestmentCostIncomeClass>();
                lst.add(icic);
                led.put(date, lst);
            } else {
                led.get(date).add(icic);
            }
        }
        return led;
    }

    /**
     * Get a single sub-notebook by id.
     *
     * @return the UserSheetChildDb, or null if not found
     */
    public UserSheetChildDb getChild(long child_sheet_id) {
        return getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.Id.eq(child_sheet_id)).unique();
    }

    /**
     * Get unsynced sub-notebooks of the current user belonging to a specific user book.
     *
     * @return list of sub-notebooks filtered by sync status and matching sheet id
     */
    public List<UserSheetChildDb> listUnsynced(long k_sheet_id) {
        // Only the current user's rows are returned, even when the sheet id belongs to a shared
        // sheet.
        return getDao().queryBuilder()
                        .where(
                                        UserSheetChildDbDao.Properties.Uid.eq(getCurrentUserId()),
                                        UserSheetChildDbDao.Properties.Syncstatus.lt(9),
                                        UserSheetChildDbDao.Properties.User_sheet_id.eq(k_sheet_id))
                        .list();
    }

    /**
     * List all non-deleted children of the current sheet, ordered by creation time
     * 列出当前账本下所有未删除的子账本，按创建时间排序
     *
     * @return ordered list of active child sheets
     */
    public List<UserSheetChildDb> listChildrenOrdered(int time) {
        List<WhereCondition> wc = new ArrayList<WhereCondition>();
        wc.add(UserSheetChildDbDao.Properties.Status.gt(-1));
        // The sheet comes from getSheetId(), not from a parameter.
        List<UserSheetChildDb> childs = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.User_sheet_id.eq(getSheetId()),
                                        wc.toArray(new WhereCondition[wc.size()]))
                        .orderDesc(UserSheetChildDbDao.Properties.Created).list();
        return childs;
    }

    /**
     * Updated time of a sub-notebook of the sheet, filtered by sync status and ordered by updated time.
     *
     * @return the updated time, or 0 if none matches
     */
    @Override
    public long getCountBySheetId(long sheetId) {
        //组装准备
        WhereCondition wc = getDao().queryBuilder().or(
                UserSheetChildDbDao.Properties.Syncstatus.gt(0),
                UserSheetChildDbDao.Properties.Syncstatus.lt(0));

        // The return value is an updated timestamp, not a count, and it is 0 when no row matches.
        UserSheetChildDb entity = getDao().queryBuilder()
                        .where(UserSheetChildDbDao.Properties.User_sheet_id.eq(sheetId), wc)
                        .orderDesc(UserSheetChildDbDao.Properties.Updated).limit(1).unique();
        return entity == null ? 0 : entity.getUpdated();
    }

}
