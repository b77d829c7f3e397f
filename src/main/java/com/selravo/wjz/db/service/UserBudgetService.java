/*
 * Stores and queries budget rows in the greenDAO table "wjz_user_budget" for a sheet and an
 * optional child sheet. Writes go through the DAO as insert-or-replace or update. Deletion is
 * either physical or a soft mark that sets status to -1 and moves a non-zero syncstatus to -1.
 * Most readers filter on status greater than -1 and turn a child id of 0 into a null-column test,
 * and most single-row finders take the newest row by Updated with limit 1. The sync readers filter
 * on syncstatus instead, so soft-deleted rows still reach them.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.UserBudgetDb;
import com.selravo.wjz.greendao.UserBudgetDbDao;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class UserBudgetService extends BaseService<UserBudgetDbDao> {
    public UserBudgetService(UserBudgetDbDao dao) {
        super(dao, "wjz_user_budget");
    }

    /**
     * The cast relies on the factory returning a UserBudgetService for the UserBudgetDbDao key.
     */
    public static UserBudgetService getInstance() {
        return (UserBudgetService) BaseService.ServiceFactory.INSTANCE.getService(UserBudgetDbDao.class);
    }
    /**
     * insertOrReplace writes the row under its id, replacing any row that already has that id, and
     * returns the row id.
     */
    public synchronized long saveBudget(UserBudgetDb budget) {
        return getDao().insertOrReplace(budget);
    }
    /**
     * Writes the whole list in one transaction. markBudgetsDeleted calls this while it already
     * holds this object's monitor, which works because Java monitors are reentrant.
     */
    public synchronized void saveBudgets(final List<UserBudgetDb> budgets) {
        getDao().insertOrReplaceInTx(budgets);
    }
    /**
     * update rewrites the existing row with the entity's id and never inserts one.
     */
    public synchronized void updateBudget(UserBudgetDb budget) {
        getDao().update(budget);
    }
    /**
     * Sets the default budget (type 1, sheet_budget_type 1, null time) of a child sheet, where 0
     * means no child. If findDefaultBudget finds a row, that row is updated in place: status and
     * value are stored as given, Updated is refreshed, a syncstatus of 9 becomes 1, and the method
     * returns 0. Otherwise a new row is built, and the return value is the stored budget with
     * negatives clamped: -5 stores and returns 0, while 120 stores and returns 120.
     */
    public double upsertBudget(long sheetChildId,int status,double budgetValue) {
        double showBudget = 0;
        UserBudgetDb budget = findDefaultBudget(sheetChildId);
        if (budget != null) {
            budget.setStatus(status);
            budget.setUpdated(System.currentTimeMillis());//更新时间
            // Only 9 is moved to 1; any other syncstatus is left unchanged.
            if(budget.getSyncstatus() == 9){
                budget.setSyncstatus(1);//修改标志
            }
            budget.setBudget(budgetValue);//设置新的预算
            getDao().update(budget);
        } else {
            UserBudgetDb budgetDb = new UserBudgetDb();
            budgetDb.setStatus(status);
            budgetDb.setBudget(budgetValue);
            if(budgetValue<0){
                budgetValue = 0;
                budgetDb.setBudget(budgetValue);
            }else{
                budgetDb.setBudget(budgetValue);
            }
            showBudget = budgetDb.getBudget();
            // A generated id is set before saving, so insertOrReplace in saveBudget inserts the
            // row under that id.
            budgetDb.setId(AppUtil.generateUniqueId());
            budgetDb.setUid(UserInfoUtil.getInstance().getUid());
            budgetDb.setUser_sheet_id(PresenterController.getInstance().getSheetId());
            // A child id of 0 is stored as null, which is what the IS NULL branch of
            // findDefaultBudget and the other finders matches when they are called with 0.
            budgetDb.setUser_sheet_child_id(sheetChildId == 0 ? null : sheetChildId);//设置子账本id
            budgetDb.setCreated(System.currentTimeMillis());
            budgetDb.setUpdated(System.currentTimeMillis());
            budgetDb.setType_id(null);
            budgetDb.setType(1);
            budgetDb.setSheet_budget_type(1);
            budgetDb.setTime(null);
            saveBudget(budgetDb);
        }
        return showBudget;
    }
        /**
         * Changes only the status of the child sheet's default budget and returns its stored
         * value. An existing row gets the new status and a fresh Updated, a syncstatus of 9
         * becomes 1, and its budget is returned unchanged. If no row exists, one is created with
         * budget 0, syncstatus 0 and the same default fields as in upsertBudget, and 0 is
         * returned.
         */
        public double markBudgetStatus(long childSheetId,int status) {
        UserBudgetDb budget = findDefaultBudget(childSheetId);
        if (budget != null) {
            budget.setStatus(status);
            budget.setUpdated(System.currentTimeMillis());//更新时间
            if (budget.getSyncstatus() == 9) {
                budget.setSyncstatus(1);//修改标志
            }
            getDao().update(budget);
            return budget.getBudget();
        }else{
            UserBudgetDb budgetDb = new UserBudgetDb();
            budgetDb.setStatus(status);
            budgetDb.setSyncstatus(0);
            budgetDb.setBudget(new Double(0));
            budgetDb.setId(AppUtil.generateUniqueId());
            budgetDb.setUid(UserInfoUtil.getInstance().getUid());
            budgetDb.setUser_sheet_id(PresenterController.getInstance().getSheetId());
            budgetDb.setUser_sheet_child_id(childSheetId == 0 ? null : childSheetId);//设置子账本id
            budgetDb.setCreated(System.currentTimeMillis());
            budgetDb.setUpdated(System.currentTimeMillis());
            budgetDb.setType_id(null);
            budgetDb.setType(1);
            budgetDb.setSheet_budget_type(1);
            budgetDb.setTime(null);
            saveBudget(budgetDb);
            return 0;
        }
    }


    /**
     * Physically removes every budget row of the current user in the given sheet.
     * executeDeleteWithoutDetachingEntities leaves entities that are already loaded in greenDAO's
     * session in place.
     */
    public synchronized void deleteBudgets(long sheetId) {
        getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
    /**
     * Soft-deletes the current user's budgets in the sheet. The read and the write-back share one
     * monitor, so the synchronized methods of this service cannot run between them.
     */
    public void markBudgetsDeleted(long sheetId) {

        synchronized (this) {
            clearSession();
            List<UserBudgetDb> list = getDao().queryBuilder()
                    .where(UserBudgetDbDao.Properties.Uid.eq(getCurrentUserId()),
                            UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId))
                    .build()
                    .list();
            if (list != null && list.size() > 0) {
                for (UserBudgetDb bill : list) {
                    // A row with syncstatus 1 or 9 ends at -1, while a row with 0 stays 0. Every
                    // row gets status -1.
                    if (bill.getSyncstatus() != 0) {
                        bill.setSyncstatus(-1);
                    }
                    bill.setStatus(-1);
                }
                saveBudgets(list);
            }
        }
    }
    /**
     * Returns the newest type 2 budget with status > -1 for the type id in the current user's
     * current sheet, or null when none matches. limit 1 keeps unique() from throwing when several
     * rows match.
     */
    public synchronized UserBudgetDb findBudgetByTypeId(long type_id){
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.Uid.eq(getCurrentUserId()));
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(getSheetId()));
        conditions.add(UserBudgetDbDao.Properties.Type_id.eq(type_id));
        conditions.add(UserBudgetDbDao.Properties.Type.eq(2));
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)
                .limit(1)
                .unique();
    }

    /**
     * Lists the current user's rows in the sheet with syncstatus below 9. There is no status
     * filter, so rows at -1 and rows at 0 are included along with modified ones.
     */
    public synchronized List<UserBudgetDb> findModifiedBudgets(long sheetId) {
        clearSession();
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserBudgetDbDao.Properties.Syncstatus.lt(9),
                        UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId))
                .list();
    }

    /**
     * Returns the Updated value of the newest row in the sheet whose syncstatus is not 0, for any
     * user, or 0 when there is none. The result is a timestamp, not a row count.
     */
    @Override
    public long getCountBySheetId(long sheetId) {
        clearSession();
        // The OR of greater-than-0 and less-than-0 keeps every syncstatus except 0.
        WhereCondition notAutoCondition = getDao().
                queryBuilder().
                or(UserBudgetDbDao.Properties.Syncstatus.gt(0),
                        UserBudgetDbDao.Properties.Syncstatus.lt(0));
        UserBudgetDb budget = getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId),notAutoCondition)
                .orderDesc(UserBudgetDbDao.Properties.Updated)
                .limit(1)
                .unique();
        return budget == null ? 0 : budget.getUpdated();
    }

    /**
     * Returns the Updated value of the newest row for this sheet, child and exact time string
     * whose syncstatus is not 0, or 0 if none matches. There is no uid or status filter.
     */
    public long  getLastUpdateTimeByTime(long sheetId, long sheetChildId, long sheetBudgetType, String time) {
        clearSession();
        WhereCondition syncStatusCondition =
                UserBudgetDbDao.Properties.Syncstatus.notEq(0);
        List<WhereCondition> conditions2 = new ArrayList<>();//拼接where的条件
        conditions2.add(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId));
        // Only a child id of 0 becomes IS NULL here. Unlike the finders that test > 0, a negative
        // child id is compared by equality.
        if(sheetChildId == 0){
            conditions2.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }else{
            conditions2.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));
        }
        conditions2.add(UserBudgetDbDao.Properties.Time.eq(time));
        UserBudgetDb budget = getDao().queryBuilder()
                .where(syncStatusCondition,conditions2.toArray(new WhereCondition[conditions2.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)
                .limit(1)
                .unique();
        return budget == null ? 0 : budget.getUpdated();
    }
    //根据时间寻找子账本的预算
    public synchronized List<UserBudgetDb> findModifiedBudgetsByTime(long sheetId, long sheetChildId, long sheetBudgetType, String time){
        // Lists rows for the sheet, child and time with syncstatus below 9, with no uid or status
        // filter, so soft-deleted rows are included.
        clearSession();
        WhereCondition modifiedCondition =  UserBudgetDbDao.Properties.Syncstatus.lt(9);
        List<WhereCondition> conditions2 = new ArrayList<>();//拼接where的条件
        conditions2.add(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId));
        if(sheetChildId == 0){
            conditions2.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }else{
            conditions2.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));
        }
        conditions2.add(UserBudgetDbDao.Properties.Time.eq(time));
        return getDao().queryBuilder()
                .where(modifiedCondition,conditions2.toArray(new WhereCondition[conditions2.size()]))
                .list();
    }
    /**
     * 查找指定日期的最新一笔，指定子账本的预算
     * @param sheetChildId
     */
    public UserBudgetDb findSheetBudgetByTime(long sheetChildId,String createtime){
        // Returns the newest type 1, sheet_budget_type 2 row with status > -1 in the current sheet
        // for an exact time match, or null. Any child id of 0 or below means a null child.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(getSheetId()));//先筛选当前账本
        if(sheetChildId>0) {//在筛选出当前账本下指定的子账本id
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }
        conditions.add(UserBudgetDbDao.Properties.Time.eq(createtime));
        conditions.add(UserBudgetDbDao.Properties.Type.eq(1));//即总预算
        conditions.add(UserBudgetDbDao.Properties.Sheet_budget_type.eq(2));//筛选出子账本预算类型
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)//按照updated时间降序
                .limit(1)//限制条数
                .build()
                .unique();
    }
    /**
     * 查找最新一笔，子账本的默认预算
     * @param sheetChildId
     */
    public UserBudgetDb findDefaultBudget(long sheetChildId){
        // Serves upsertBudget and markBudgetStatus. It has no time filter, and because status must
        // be > -1, a soft-deleted default is never found, so those callers create a new row
        // instead.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(getSheetId()));//先筛选当前账本
        if(sheetChildId>0) {//在筛选出当前账本下指定的子账本id
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }
        conditions.add(UserBudgetDbDao.Properties.Type.eq(1));//即总预算
        conditions.add(UserBudgetDbDao.Properties.Sheet_budget_type.eq(1));//筛选出子账本预算类型
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)//按照updated时间降序
                .limit(1)//限制条数
                .build()
                .unique();
    }
    /**
     * 根据id查找对应预算
     * @param id
     */
    public UserBudgetDb findById(long id) {
        // Looks up by primary key with no status check, so soft-deleted rows are returned too.
        // Returns null when the id is absent.
        clearSession();

        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Id.eq(id))
                .limit(1)
                .build()
                .unique();
    }
    public UserBudgetDb findBudgetByTimeAndType(long sheetChildId,String time,int sheetBudgetType){
        // Works like findSheetBudgetByTime, except the caller chooses sheet_budget_type instead of
        // it being fixed at 2.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(getSheetId()));//先筛选当前账本
        if(sheetChildId>0) {//在筛选出当前账本下指定的子账本id
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }
        conditions.add(UserBudgetDbDao.Properties.Time.eq(time));
        conditions.add(UserBudgetDbDao.Properties.Type.eq(1));//即总预算
        conditions.add(UserBudgetDbDao.Properties.Sheet_budget_type.eq(sheetBudgetType));//筛选出子账本预算
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)//按照updated时间降序
                .limit(1)//限制条数
                .build()
                .unique();
    }
    /**
     * 按时间查询数据，
     * @param sheetId
     * @param sheetChildId 
     * @param sheetBudgetType
     */
    public UserBudgetDb findBudgetForSheet(long sheetId,long sheetChildId,long sheetBudgetType,String time) {
        // Works like findSheetBudgetByTime, but takes an explicit sheet id instead of the current
        // one, and only a child id of exactly 0 maps to null.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId));
        if(sheetChildId == 0){
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));                
        }
        conditions.add(UserBudgetDbDao.Properties.Time.eq(time));
        conditions.add(UserBudgetDbDao.Properties.Type.eq(1));//筛选出总预算
        conditions.add(UserBudgetDbDao.Properties.Sheet_budget_type.eq(2));//筛选出指定时间的预算
        
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .orderDesc(UserBudgetDbDao.Properties.Updated)//按照updated时间降序
                .limit(1)//限制条数
                .build()
                .unique();
    }
    /**
     * 查询子账本的和总账本的预算，用于每日和每月的预算
     * @param sheetId
     * @param sheetChildId 为0时,为查总账本预算 
     */
    public List<UserBudgetDb> findBudgetsBySheet(long sheetId,long sheetChildId,long sheetBudgetType) {
        // Returns every type 1 row with status > -1 for the sheet and child, across all time and
        // sheet_budget_type values, in no set order. Returns an empty list when nothing matches.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId));
        if(sheetChildId == 0){
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));  
        }

        conditions.add(UserBudgetDbDao.Properties.Type.eq(1));//筛选出总预算
        
        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .build()
                .list();
    }

    /**
     * 查询账本所有的预算，用于每日和每月的预算,在设置页面显示使用
     * @param sheetId
     * @param sheetChildId 为0时,为查总账本预算,
     */
    public List<UserBudgetDb> findAllBudgetsBySheet(long sheetId,long sheetChildId,long sheetBudgetType) {
        // Works like findBudgetsBySheet without the type filter, so rows of every type for the
        // sheet and child are listed.
        clearSession();
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBudgetDbDao.Properties.User_sheet_id.eq(sheetId));
        if(sheetChildId == 0){
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.isNull());
        }else{
            conditions.add(UserBudgetDbDao.Properties.User_sheet_child_id.eq(sheetChildId));  
        }

        return getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[conditions.size()]))
                .build()
                .list();
    }
    /**
     * 根据id删除数据，物理删除
     * @param id
     */
    public void deleteById(long id) {
        // Physical delete by id with no uid check and no sync marking, unlike markBudgetsDeleted.
        getDao().queryBuilder()
                .where(UserBudgetDbDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
