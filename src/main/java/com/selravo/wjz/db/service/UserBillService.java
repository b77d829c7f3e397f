/*
 * Stores, soft-deletes and aggregates bill rows of the user_bill table through a greenDAO DAO, and
 * turns query results into view and statistics objects. Writes go through the DAO and are
 * synchronized on the service instance. Most reads build raw SQL strings and walk a Cursor, which
 * they close in a finally block. Many queries take their sheet from getSheetId() and their user
 * from getCurrentUserId(), both inherited from BaseService, so results follow whichever sheet and
 * user are current at call time. Rows with status -1 count as deleted and are hidden by status >
 * -1, and many readers clear the session first so entities are reloaded from the database.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.budget.entity.SheetTotalExpenseEntity;
import com.selravo.wjz.budget.entity.UserBillEntity;
import com.selravo.wjz.budget.entity.UserBudgetBase;
import com.selravo.wjz.budget.entity.UserCatelogBillList;
import com.selravo.wjz.budget.entity.UserCatelogBudgetEntity;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.data.UniteAnalysisDataSource;
import com.selravo.wjz.greendao.UserBillDb;
import com.selravo.wjz.greendao.UserBillDbDao;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.entity.ExpenseCatelogItemEntity;
import com.selravo.wjz.home.util.ComponentManager;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.MemberIcons;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.model.api.UserBill;
import com.selravo.wjz.model.database.Finance;
import com.selravo.wjz.model.database.MergeSheetInfo;
import com.selravo.wjz.model.database.UserBillWayCount;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.model.database.UserSheetCatelogNameIconCostClass;
import com.selravo.wjz.model.database.UserSheetInfoClass;
import com.selravo.wjz.model.view.SectionUserBill;
import com.selravo.wjz.model.view.VMonthCompareItem;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.picker.PhotoUtils;
import com.selravo.wjz.picker.task.CompressFileCache;
import com.selravo.wjz.ui.view.PieColorUtil;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import com.lanrovan.wjz.common.logger.LoggerManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 用户账单Crud
 */
public class UserBillService extends BaseService<UserBillDbDao> {

    /**
     * Tag for this class's LoggerManager lines about picture clean-up and primary key rewrites.
     */
    public static final String LOG_TAG = "i";

    /**
     * File cache that picture paths are queued into for later deletion. It is fetched lazily from
     * ComponentManager, and deletePictures does nothing while it is null.
     */
    private CompressFileCache cache;
    private int pageSize = 20;

    /**
     * Hands the DAO and the table name to BaseService and then fetches the file cache. Many raw
     * queries below write user_bill literally instead of calling getTableName(), so both forms
     * have to change together if the table name ever changes.
     */
    public UserBillService(UserBillDbDao mBaseDbDao) {
        super(mBaseDbDao, "user_bill");
        initComponent();
    }

    /**
     * Looks up the shared instance in BaseService.ServiceFactory, keyed by the DAO class, and
     * casts it to this service.
     */
    public static UserBillService getInstance() {
        return (UserBillService) BaseService.ServiceFactory.INSTANCE.getService(UserBillDbDao.class);
    }

    /**
     * Fetches the cache only once. The constructor calls this, so any later call keeps the first
     * instance.
     */
    private void initComponent() {
        if (cache == null) {
            cache = ComponentManager.getInstance().getFilePrefsManager();
        }
    }

    /**
     * 保存一条账单
     *
     * @param bill
     * @return 主键
     */
    public synchronized long saveBill(UserBillDb bill) {
        // insertOrReplace writes the row in one statement, replacing any existing row with the
        // same primary key, and returns the SQLite row id.
        return getDao().insertOrReplace(bill);
    }

    /**
     * 保存multi条账单
     *
     * @param list
     */
    public synchronized void saveBills(List<UserBillDb> list) {
        // Converts the list to an array for insertOrReplaceInTx, so all rows are written in one
        // transaction. An empty list writes nothing, and a null list throws NullPointerException
        // at list.size().
        getDao().insertOrReplaceInTx(list.toArray(new UserBillDb[list.size()]));
    }

    /**
     * 更新账单列表
     *
     * @param list
     */
    public synchronized void updateBills(List<UserBillDb> list) {
        // Updates existing rows by primary key inside one transaction. Nothing is inserted.
        getDao().updateInTx(list);
    }


    /**
     * Soft delete by id: the row stays in the table with status -1. If syncstatus is anything but
     * 0 it becomes -1. If it is 0, the row's picture files are queued for deletion instead and
     * syncstatus stays 0. An id with no row does nothing.
     */
    public synchronized void markDeleted(long id) {
        UserBillDb tmp = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Id.eq(id))
                .build().unique();
        if (tmp != null) {
            if (tmp.getSyncstatus() != 0) {
                tmp.setSyncstatus(-1);
            } else {
                deletePictures(tmp.getPic());
            }
            // status -1 is set in both branches, and every status > -1 query in this class relies
            // on that to hide the bill.
            tmp.setStatus(-1);
            getDao().update(tmp);
        }
    }

    private void deletePictures(String pic) {
        if (cache == null) {
            return;
        }
        if (!TextUtils.isEmpty(pic)) {
            String[] args = pic.split(",");
            // A picture string made only of commas, such as ",,", splits into an empty array
            // because String.split drops trailing empty strings, so this check skips the loop.
            if (args.length > 0) {
                for (String a : args) {
                    if (!TextUtils.isEmpty(a) && a.startsWith("file://")) {
                        // String.replace removes every occurrence of the prefix, not only the
                        // leading one.
                        String path = a.replace("file://", "");
                        if (PhotoUtils.isCacheFile(path)) {
                            cache.addDeleteFile(path);
                            LoggerManager.withTag(LOG_TAG).i("==> add delete file to prefs after delete bill" + path);
                        }
                    }
                }

            }
        }
    }

    /**
     * Hard delete. With cid > 0 it removes every row whose id equals id or whose cid equals cid.
     * With cid 0 or below, only the id is matched.
     */
    public synchronized void deleteByCid(long id, long cid) {
        WhereCondition condition = null;
        if (cid > 0) {
            condition = getDao().queryBuilder()
                    .or(UserBillDbDao.Properties.Id.eq(id)
                            , UserBillDbDao.Properties.Cid.eq(cid));
        } else {
            condition = UserBillDbDao.Properties.Id.eq(id);
        }

        // executeDeleteWithoutDetachingEntities runs the DELETE directly, so entity objects
        // already loaded stay attached to the session with their old values.
        getDao().queryBuilder().where(condition).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Hard delete limited to the current user's rows in the sheet. Other users' bills in the same
     * sheet remain.
     */
    public synchronized void deleteSheetBills(long sheetId) {
        getDao().queryBuilder().where(
                UserBillDbDao.Properties.Uid.eq(getCurrentUserId()),
                UserBillDbDao.Properties.User_sheet_id.eq(sheetId)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * Soft delete of all of the current user's bills in a sheet, following markDeleted's
     * syncstatus rule but with no picture clean-up. The session is cleared first so the list holds
     * fresh rows. The synchronized block and the reentrant saveBills keep the read and the write
     * under one lock.
     */
    public void markSheetBillsDeleted(long sheetId) {
        synchronized (this) {
            clearSession();
            List<UserBillDb> list = getDao().queryBuilder().where(
                    UserBillDbDao.Properties.Uid.eq(getCurrentUserId()),
                    UserBillDbDao.Properties.User_sheet_id.eq(sheetId)
            ).build().list();
            //如果账本中存在账单，将账单状态设置为已删除
            if (list != null && list.size() > 0) {
                for (UserBillDb b : list) {
                    if (b.getSyncstatus() != 0) {
                        b.setSyncstatus(-1);
                    }
                    b.setStatus(-1);
                }
                // Writes the rows back with insertOrReplace in one transaction. The rows keep
                // their ids, so they are replaced in place.
                saveBills(list);
            }
        }
    }

    /**
     * Hard delete of every row in the child, whatever its user or status.
     */
    public synchronized void deleteByChildId(long childId) {
        getDao().queryBuilder()
                .where(UserBillDbDao.Properties.User_sheet_child_id.eq(childId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Two raw UPDATEs instead of loading entities. The first sets status -1 on every row of the
     * child. The second sets syncstatus to -1 only on rows whose syncstatus is exactly 9, so rows
     * with any other syncstatus keep it. Because this bypasses the DAO, entities already in the
     * session show the old values until the session is cleared.
     */
    public synchronized void markChildBillsDeleted(long childId) {
        getDao().getDatabase().execSQL(
                "update "
                        + getTableName()
                        + " set status=-1 "
                        + "where user_sheet_child_id=" + childId
        );
        getDao().getDatabase().execSQL(
                "update "
                        + getTableName()
                        + " set syncstatus=-1 "
                        + "where user_sheet_child_id=" + childId + " and syncstatus=9;"
        );
    }

    /**
     * Plain update by primary key. assignCids calls it while already holding this monitor, which
     * Java's reentrant locks allow.
     */
    public synchronized void updateBill(UserBillDb userBillDb) {
        getDao().update(userBillDb);
    }

    /**
     * Counts every row of the current user across all sheets, including deleted ones, since status
     * is not filtered.
     */
    public long countBills() {
        clearSession();
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.Uid.eq(getCurrentUserId())
        ).count();
    }

    /**
     * Counts the sheet's rows for all users and all statuses.
     */
    public long countBySheet(long sheetId) {
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(sheetId)
        ).count();
    }

    /**
     * Ranks the way values of the current user's newest bills. The subquery keeps the limitSize
     * newest rows by created, and the outer query groups them by way and sorts by frequency.
     * Example with limitSize 5: ways 2, 2, 1, 2, 3 give (2, 3), (1, 1) and (3, 1), and the last
     * two tie, so their order is not defined. Only uid is filtered.
     */
    public List<UserBillWayCount> getWayCounts(int limitSize) {
        clearSession();
        List<UserBillWayCount> list = new ArrayList<UserBillWayCount>();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append(UserBillDbDao.Properties.Way.columnName);
        sb2.append(", COUNT(*) AS NUM FROM ");
        sb2.append(" (SELECT * FROM ");
        sb2.append(getTableName());
        sb2.append(" WHERE ");
        sb2.append(UserBillDbDao.Properties.Uid.columnName).append(" = " + getCurrentUserId());//当前uid
        sb2.append(" ORDER BY ");
        sb2.append(UserBillDbDao.Properties.Created.columnName);
        sb2.append(" DESC ");
        sb2.append("LIMIT 0," + limitSize + ")");
        sb2.append(" GROUP BY ");
        sb2.append(UserBillDbDao.Properties.Way.columnName);
        sb2.append(" ORDER BY NUM DESC");
        LoggerManager.withTag("TAG").i("查询语音分组个数sql-->" + sb2.toString());
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        try {
            int count = cu2.getCount();
            // The loop runs count times after moveToFirst, so for an empty result no column is
            // ever read.
            cu2.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserBillWayCount ubc = new UserBillWayCount();
                // Columns are read by position: 0 is way and 1 is NUM, in SELECT order.
                ubc.setWay(cu2.getInt(0));
                ubc.setNum(cu2.getInt(1));
                cu2.moveToNext();
                list.add(ubc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }

        return list;
    }

    /**
     * Returns the way of the current user's most recently created bill, or 2 when the user has no
     * bill.
     */
    public int getLastWay() {
        UserBillDb userBillDb = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Uid.eq(getCurrentUserId()))
                .orderDesc(UserBillDbDao.Properties.Created).limit(1).unique();

        return userBillDb == null ? 2 : userBillDb.getWay();
    }

    /**
     * Builds one MergeSheetInfo per uid, in input order. The base SQL ends with "UID = ", and each
     * uid is appended to a copy of it. An aggregate without GROUP BY always returns one row, so
     * moveToNext succeeds even for a uid without bills, whose billCount is then 0. An empty uid
     * list gives an empty result.
     */
    public List<MergeSheetInfo> getMergeSheetInfos(List<Long> uidList) {
        List<MergeSheetInfo> mergeSheetInfos = new ArrayList<>();
        StringBuffer sb = new StringBuffer("SELECT MAX(CREATED) endTime,MIN(CREATED) startTime,COUNT(1) billCount FROM ");
        sb.append(getTableName());
        sb.append(" WHERE STATUS > -1 ");
        sb.append(" AND UID = ");
        for (Long uid : uidList) {
            String sql = sb.toString() + uid;
            MergeSheetInfo mergeSheetInfo = new MergeSheetInfo();
            mergeSheetInfo.setUid(uid);
            // The visible sheet count comes from UserSheetService and is stored only inside the
            // branch that reads the aggregate row.
            long sheets = UserSheetService.getInstance().countVisibleSheets(uid);
            Cursor cursor = getDao().getDatabase().rawQuery(sql, null);
            if (cursor.moveToNext()) {
                mergeSheetInfo.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
                mergeSheetInfo.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
                mergeSheetInfo.setBillCount(cursor.getLong(cursor.getColumnIndex("billCount")));
                mergeSheetInfo.setSheetCount(sheets);
            }
            cursor.close();
            mergeSheetInfos.add(mergeSheetInfo);
        }

        return mergeSheetInfos;
    }

    /**
     * Runs the same aggregate for one uid and one sheet: the latest and earliest created values
     * and the count of non-deleted bills. The sheet count is left unset here.
     */
    public MergeSheetInfo getMergeSheetInfo(long uid, long SheetId) {
        StringBuffer sb = new StringBuffer("SELECT MAX(CREATED) endTime,MIN(CREATED) startTime,COUNT(1) billCount FROM ");
        sb.append(getTableName());
        sb.append(" WHERE STATUS > -1 ");
        sb.append(" AND UID = ").append(uid);
        sb.append(" AND user_sheet_id = ").append(SheetId);
        MergeSheetInfo mergeSheetInfo = new MergeSheetInfo();
        Cursor cursor = getDao().getDatabase().rawQuery(sb.toString(), null);
        if (cursor.moveToNext()) {
            mergeSheetInfo.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
            mergeSheetInfo.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
            mergeSheetInfo.setBillCount(cursor.getLong(cursor.getColumnIndex("billCount")));
        }
        cursor.close();
        return mergeSheetInfo;
    }


    /**
     * Sums cash of the current user's bills in the current sheet, optionally for one child when
     * childId > 0. Expenses are direction 0 with baoxiao_had other than 1, and income is direction
     * 1. The time filter is an inclusive BETWEEN only when both bounds are positive and end >
     * start. It is a lower bound when end is 0, and absent otherwise, so start 1000 with end 500
     * sums over all time.
     */
    public double sumCash(long childId, long startTime, long endTime, boolean isCost) {
        getDaoSession().clear();

        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append(" SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(") FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.Uid.columnName + " = " + getCurrentUserId());
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());
        if (childId > 0) {
            sb2.append(" and " + UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + childId);
        }

        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=0");
            // In SQL, "<> 1" is not true for NULL, so expense rows whose baoxiao_had is NULL are
            // left out as well.
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=1");
        }

        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" and " + UserBillDbDao.Properties.Status.columnName + " > -1");

        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        LiveLog.logWithTag("evenlog", " 总金额 " + sb2.toString());

        double cash = 0;
        try {
            // SUM without GROUP BY always returns exactly one row, so getCount() is 1 even when no
            // bill matches.
            if (cu2.getCount() > 0) {
                cu2.moveToFirst();
                cash = cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }

        return cash;
    }


    /**
     * Net amount for the current sheet: the sum for one pair of catelog1 values minus the sum for
     * another pair, both picked by isCost. Both sums count only bills whose child is unfinished
     * and not deleted. Example: 300 from sumCategoryCash and 120 from sumCategoryCashOther give
     * 180.
     */
    public double netCash(boolean isCost, long startTime, long endTime) {
        double netCash = 0.0;
        netCash = sumCategoryCash(isCost, startTime, endTime) - sumCategoryCashOther(isCost, startTime, endTime);
        return netCash;
    }


    /**
     * 计算一级分类 方向为支出或收入的金额和
     *
     * @param isCost    方向  true 为支出 否则收入
     * @param startTime 开始时间 单位ms
     * @param endTime   结束时间 单位ms
     * @return 分类为支出或收入的和
     */
    private double sumCategoryCash(boolean isCost, long startTime, long endTime) {
        // The join requires the bill's child to exist in user_sheet_child for the same sheet, with
        // finished other than 1 and status above -1, so bills without such a child are not
        // counted. Direction is not filtered; only catelog1 decides what is summed.
        String sql = "select sum(a.cash)from user_bill a,user_sheet_child b where a.user_sheet_child_id=b.id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and b.finished<>1 and a.status>-1 and b.status>-1";
        if (isCost) {
            sql += " and catelog1=85";
        } else {
            sql += " and catelog1=82";
        }
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sql += " and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime;
            sql += " and " + endTime;
        } else if (startTime > 0 && endTime == 0) {
            sql += " and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime;
        }
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Counterpart of sumCategoryCash using the other catelog1 pair. Its time window names
     * a.cash_time explicitly but follows the same three cases.
     */
    private double sumCategoryCashOther(boolean isCost, long startTime, long endTime) {
        String sql = "select sum(a.cash)from user_bill a,user_sheet_child b where a.user_sheet_child_id=b.id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and b.finished<>1 and a.status>-1 and b.status>-1";
        if (isCost) {
            sql += " and catelog1=84";
        } else {
            sql += " and catelog1=87";
        }
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sql += " and a.cash_time BETWEEN  " + startTime;
            sql += " and " + endTime;
        } else if (startTime > 0 && endTime == 0) {
            sql += " and a.cash_time >=  " + startTime;
        }
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * 计算子账的0二级支出、1二级收入 的和
     */
    public double sumChildCategory(boolean isCost, long childId) {
        // Child-level sum for one catelog1 value chosen by isCost. It uses the pair of
        // sumCategoryCashOther, with no time window and no finished check on the child.
        String sql = "select sum(a.cash) from user_bill a,user_sheet_child b where a.user_sheet_child_id=b.id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and a.user_sheet_child_id=" + childId + " and a.status>-1 and b.status>-1";
        if (isCost) {
            sql += " and a.catelog1 =84";
        } else {
            sql += " and a.catelog1 =87";
        }
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * 计算子账的0二级支出、1二级收入 的和
     */
    public double sumChildCategoryOther(boolean isCost, long childIid) {
        // Child-level sum using the catelog1 pair of sumCategoryCash. For one child it mirrors the
        // first term of netCash, without the time window or the finished check.
        String sql = "select sum(a.cash) from user_bill a,user_sheet_child b where a.user_sheet_child_id=b.id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and a.user_sheet_child_id=" + childIid + "  and a.status>-1 and b.status>-1";
        if (isCost) {
            sql += " and a.catelog1 =85";
        } else {
            sql += " and a.catelog1 =82";
        }
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * 计算子账的0二级支出、1二级收入 的和
     */
    public double sumChildCategoryThird(boolean isCost, long childIid) {
        // Third child-level sum, with a catelog1 pair that no other method in this class uses.
        // Like the other two, it has no time window.
        String sql = "select sum(a.cash) from user_bill a,user_sheet_child b where a.user_sheet_child_id=b.id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and a.user_sheet_child_id=" + childIid + "  and a.status>-1 and b.status>-1";
        if (isCost) {
            sql += " and a.catelog1 =83";
        } else {
            sql += " and a.catelog1 =86";
        }
        double total = 0;
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Same filters as sumCash except that there is no uid condition, so bills of every user in the
     * current sheet are summed.
     */
    public double sumSheetCash(long childId, long startTime, long endTime, boolean isCost) {
        // The session is null-checked only here; the query below goes through getDao().
        if (getDaoSession() != null) {
            getDaoSession().clear();
        }
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append(" SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(") FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());
        if (childId > 0) {
            sb2.append(" and " + UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + childId);
        }

        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=0");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=1");
        }

        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" and " + UserBillDbDao.Properties.Status.columnName + " > -1");

        Cursor cu2 = getDao().getDatabase().rawQuery(sb2.toString(), null);
        LiveLog.logWithTag("evenlog", " 总金额 " + sb2.toString());

        double cash = 0;
        try {
            if (cu2.getCount() > 0) {
                cu2.moveToFirst();
                cash = cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }

        return cash;
    }

    /**
     * 总共花了多少钱
     *
     * @param sheetId
     * @param childiId
     * @param startTime
     * @param endTime
     * @return
     */
    public double sumFiltered(long sheetId, long childiId, long startTime, long endTime, boolean isCost, List<Long> uids, List<Long> catelogs, List<Long> members, List<Long> channels, String searchKey, Integer baoxiao, double minAmount, double maxAmount) {
        // Sums an explicit sheet with the filters of a bill query. For expenses, baoxiao 0 keeps
        // reimbursable unreimbursed bills and 1 keeps reimbursable reimbursed ones. null excludes
        // bills with baoxiao_had 1, and any other value adds no reimbursement filter. For income,
        // baoxiao is ignored. The time window follows the three cases of sumCash, and users are
        // filtered only when uids is given.
        getDaoSession().clear();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append(" SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(") FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + sheetId);
        if (childiId > 0) {
            sb2.append(" and " + UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + childiId);
        }
        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=0");
            if (baoxiao != null) {
                if (baoxiao == 0) {
                    sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_allow.columnName + "=1");
                    sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " = 0");
                } else if (baoxiao == 1) {
                    sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_allow.columnName + "=1");
                    sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " = 1");
                }
            } else {
                sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
            }
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + "=1");
        }
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" and " + UserBillDbDao.Properties.Status.columnName + " > -1");

        // Each list becomes an OR group. For uids [3, 7] the loop builds " uid=3 or uid=7 or", and
        // substring drops the final "or", giving " and ( uid=3 or uid=7 )". A null or empty list
        // adds nothing.
        if (uids != null && uids.size() > 0) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < uids.size(); i++) {
                temp.append(" uid=" + String.valueOf(uids.get(i)) + " or");
            }
            sb2.append(" and (" + temp.substring(0, temp.length() - 2) + ")");
        }
        if (catelogs != null && catelogs.size() > 0) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < catelogs.size(); i++) {
                temp.append(" catelog1=" + String.valueOf(catelogs.get(i)) + " or");
            }
            sb2.append(" and (" + temp.substring(0, temp.length() - 2) + ")");
        }
        if (members != null && members.size() > 0) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < members.size(); i++) {
                temp.append(" user_member_id=" + String.valueOf(members.get(i)) + " or");
            }
            sb2.append(" and (" + temp.substring(0, temp.length() - 2) + ")");
        }
        if (channels != null && channels.size() > 0) {
            StringBuffer temp = new StringBuffer();
            for (int i = 0; i < channels.size(); i++) {
                temp.append(" user_pay_channel_id=" + String.valueOf(channels.get(i)) + " or");
            }
            sb2.append(" and (" + temp.substring(0, temp.length() - 2) + ")");
        }
        String[] selectionArgs = null;
        if (StringUtil.isNotEmpty(searchKey)) {
            // 搜索词以参数绑定，避免拼接进SQL
            sb2.append(" and (remark like ? or content like ?)");
            selectionArgs = new String[]{"%" + searchKey + "%", "%" + searchKey + "%"};
        }
        // The amount bounds are always applied and are inclusive on both ends. With 0 and 100, a
        // bill of exactly 100 is kept. With 0 and 0, only zero-cash bills remain.
        sb2.append(" and ( cash >= '" + minAmount + "' and cash <='" + maxAmount + "')");
        // selectionArgs stays null when there is no search key, which matches a statement with no
        // placeholders.
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), selectionArgs);
        LiveLog.logWithTag("evenlog", " 总金额 " + sb2.toString());

        double cash = 0;
        try {
            if (cu2.getCount() > 0) {
                cu2.moveToFirst();
                cash = cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }

        return cash;
    }

    /**
     * 统计分类支出
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param isCost    true 支出 否则收入
     * @return
     */
    public List<UserSheetInfoClass> listCatelogTotals(long startTime, long endTime, boolean isCost) {
        // Counts and sums per catelog1 for the current user in the current sheet, largest total
        // first. Columns are read by position as cnt, catelog1, total_cash. The uid stored in each
        // result is the current user, not a value read from the row.
        List<UserSheetInfoClass> list = new ArrayList<UserSheetInfoClass>();
        getDaoSession().clear();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT COUNT(1)cnt,");
        sb2.append(UserBillDbDao.Properties.Catelog1.columnName);
        sb2.append(", SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(")AS total_cash");
        sb2.append(" FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.Uid.columnName + " = " + getCurrentUserId());
        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 0");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 1");
        }
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" and " + UserBillDbDao.Properties.Status.columnName + " > -1");

        sb2.append(" GROUP BY " + UserBillDbDao.Properties.Catelog1.columnName);
        sb2.append(" order by total_cash DESC ");
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);

        try {
            int count = cu2.getCount();
            // moveToFirst followed by a loop bounded by count means an empty result reads no
            // column.
            cu2.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserSheetInfoClass ubc = new UserSheetInfoClass();
                ubc.setCount(cu2.getInt(0));
                ubc.setCatelog1(cu2.getLong(1));
                ubc.setCash(cu2.getDouble(2));
                ubc.setUid(getCurrentUserId());
                cu2.moveToNext();
                list.add(ubc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return list;
    }


    /**
     * 统计分类支出
     *
     * @param startTime        子账开始时间
     * @param endTime          子账结束时间
     * @param user_sheetChidId 子账ID
     * @param isCost           true 支出 否则收入
     * @return
     */
    public List<UserSheetInfoClass> listCatelogTotalsByChild(long startTime, long endTime, long user_sheetChidId, boolean isCost) {
        // Totals per catelog1 for all users in the current sheet. childId 0 or below covers the
        // whole sheet. Direction is read back from column 2, and the count field is not filled
        // here.
        List<UserSheetInfoClass> list = new ArrayList<UserSheetInfoClass>();
        getDaoSession().clear();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append(UserBillDbDao.Properties.Catelog1.columnName);
        sb2.append(", SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(")");
        sb2.append(" AS total_cash, ");
        sb2.append(UserBillDbDao.Properties.Direction.columnName);
        sb2.append(" FROM ");
        sb2.append(getTableName());
        sb2.append(" where ");
        sb2.append(UserBillDbDao.Properties.Status.columnName + " > -1");
        if (user_sheetChidId > 0) {
            sb2.append(" and " + UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + user_sheetChidId);
        }
        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 0");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 1");
        }
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" GROUP BY " + UserBillDbDao.Properties.Catelog1.columnName);
        sb2.append(" order by  total_cash DESC");
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        try {
            int count = cu2.getCount();
            cu2.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserSheetInfoClass ubc = new UserSheetInfoClass();

                ubc.setCatelog1(cu2.getLong(0));
                ubc.setCash(cu2.getDouble(1));
                ubc.setDirection(cu2.getShort(2));
                ubc.setUid(getCurrentUserId());
                cu2.moveToNext();
                list.add(ubc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return list;
    }

    /**
     * Per-member statistics for the current user. Bills are left-joined to user_member, so a bill
     * whose member row is missing still counts, with a null name replaced by defaultMemberName.
     * Rows come ordered by total_cash descending, and the pie colour is taken from the cursor
     * position. The colour therefore follows rank, with the largest total at position 0.
     */
    public List<UserCatelogNameIconCount> listMemberStats(long start, long end, long childId, boolean isExpense, String defaultMemberName) {
        List<UserCatelogNameIconCount> mStats = new ArrayList<>();
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        // count(user_bill.user_member_id) skips NULL values, so a group of bills with a NULL
        // member id reports count 0 while its cash is still summed.
        sb.append("select user_bill.user_member_id, user_member.name, count(user_bill.user_member_id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_member on user_bill.user_member_id = user_member.id");
        sb.append(" where");
        // buildSheetWhere must come directly after " where", because it is the only fragment
        // without a leading " and". The other builders either start with " and" or return "".
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildUidWhere(getCurrentUserId()));
        sb.append(" group by user_bill.user_member_id");
        sb.append(" order by total_cash desc");
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        try {
            while (cursor.moveToNext()) {
                UserCatelogNameIconCount stat = new UserCatelogNameIconCount();
                long userMemberId = cursor.getLong(0);
                stat.setMemberId(cursor.getLong(0));
                String name = cursor.getString(1);
                stat.setIconId(MemberIcons.MemberIconsCompanion.iconForMemberType(userMemberId));
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultMemberName : name);
                stat.setCount(cursor.getInt(2));
                stat.setCash(cursor.getDouble(3));
                stat.setIsCost(isExpense);
                stat.setColor(PieColorUtil.Companion.getColor(MyApplication.getInstance().getAppContext(), cursor.getPosition(), isExpense));
                stat.setType(UserCatelogNameIconCount.TYPE.MEMBER);
                mStats.add(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mStats;
    }

    /**
     * Catalog statistics for one user, where userUid 0 or below means all users, grouped by
     * catelog1. The catalog.user_sheet_id condition sits in WHERE, so bills whose catelog1 has no
     * catalog row for the current sheet are dropped and the left join acts as an inner join. Every
     * entry gets the same caller-supplied colour.
     */
    public List<UserCatelogNameIconCount> listCatalogStats(long start, long end, long childId, long userUid, int color, boolean isExpense, String defaultCatalogName) {
        List<UserCatelogNameIconCount> mStats = new ArrayList<>();
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select catalog.catalog_id, catalog.name, catalog.icon_code, count(user_bill.id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_sheet_catalog as catalog on user_bill.catelog1 = catalog.catalog_id");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildUidWhere(userUid));
        sb.append(" and catalog.user_sheet_id = '" + getSheetId() + "'");
        sb.append(" group by user_bill.catelog1");
        sb.append(" order by total_cash desc");
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        try {
            // Column indexes are looked up once by name before the loop, so the SELECT order can
            // change without affecting the reads below.
            int indexCatalogId = cursor.getColumnIndex("CATALOG_ID");
            int indexCatalogName = cursor.getColumnIndex("NAME");
            int indexCatalogIcon = cursor.getColumnIndex("ICON_CODE");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            while (cursor.moveToNext()) {
                String name = cursor.getString(indexCatalogName);

                UserCatelogNameIconCount stat = new UserCatelogNameIconCount();
                stat.setUId(userUid);
                stat.setCatelogId(cursor.getLong(indexCatalogId));
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultCatalogName : name);
                String iconCode = cursor.getString(indexCatalogIcon);
                stat.setCatelogIcon(iconCode);
                stat.setIconId(BillHelper.getCategoryIconRes(iconCode));
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setIsCost(isExpense);
                stat.setColor(color);
                stat.setType(UserCatelogNameIconCount.TYPE.USER_CATEGORY);
                mStats.add(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mStats;
    }

    /**
     * Same grouping as listCatalogStats but for all users, wrapped as CATEGORY BillGroup objects
     * that also carry start, end and the direction flag. Colours follow rank, as in
     * listMemberStats.
     */
    public List<UniteAnalysisDataSource.BillGroup> listCatalogItems(long start, long end, long childId, boolean isExpense, String defaultCatalogName) {
        List<UniteAnalysisDataSource.BillGroup> mStats = new ArrayList<>();
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select catalog.catalog_id, catalog.icon_code, catalog.name, count(user_bill.id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_sheet_catalog as catalog on user_bill.catelog1 = catalog.catalog_id");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(" and catalog.user_sheet_id = '" + getSheetId() + "'");
        sb.append(" group by user_bill.catelog1");
        sb.append(" order by total_cash desc");
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        try {
            int indexCatalogId = cursor.getColumnIndex("CATALOG_ID");
            int indexCatalogName = cursor.getColumnIndex("NAME");
            int indexCatalogIcon = cursor.getColumnIndex("ICON_CODE");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            while (cursor.moveToNext()) {
                String name = cursor.getString(indexCatalogName);
                mStats.add(new UniteAnalysisDataSource.BillGroup(UniteAnalysisDataSource.BillGroup.BillGroupType.CATEGORY, cursor.getLong(indexCatalogId), cursor.getString(indexCatalogIcon),
                        TextUtils.isEmpty(name) ? defaultCatalogName : name, cursor.getDouble(indexTotalCash), cursor.getInt(indexBillCount),
                        PieColorUtil.Companion.getColor(MyApplication.getInstance().getAppContext(), cursor.getPosition(), isExpense), start, end, isExpense));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mStats;
    }


    /**
     * Per-user totals for one catalog, where catalogId 0 or below means all catalogs, joined to
     * user_sheet_share for nickname and avatar. The user_sheet_share.user_sheet_id condition keeps
     * only users shared into the current sheet, so bills whose uid has no share row for it are
     * dropped. The avatar string is stored in catelogIcon.
     */
    public List<UserCatelogNameIconCount> listCatalogStatsByUser(long start, long end, long childId,
                                                                 long catalogId, int color, boolean isExpense, String defaultNickName) {
        List<UserCatelogNameIconCount> mStats = new ArrayList<>();
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select user_bill.uid, user_sheet_share.user_nick, user_sheet_share.user_head, count(user_bill.id) as bill_count,sum(user_bill.cash) as total_cash from user_bill left join user_sheet_share on user_bill.uid = user_sheet_share.uid");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildCatelogWhere(catalogId));
        sb.append(" and user_sheet_share.user_sheet_id = '" + getSheetId() + "'");
        sb.append(" group by user_sheet_share.uid");
        sb.append(" order by total_cash desc");
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        try {
            int indexUid = cursor.getColumnIndex("UID");
            int indexNickName = cursor.getColumnIndex("USER_NICK");
            int indexUserHead = cursor.getColumnIndex("USER_HEAD");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");
            while (cursor.moveToNext()) {
                String nickName = cursor.getString(indexNickName);

                UserCatelogNameIconCount stat = new UserCatelogNameIconCount();
                stat.setCatelogId(catalogId);
                stat.setUId(cursor.getInt(indexUid));
                stat.setCatelogIcon(cursor.getString(indexUserHead));
                stat.setCatelogName(TextUtils.isEmpty(nickName) ? defaultNickName : nickName);
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setIsCost(isExpense);
                stat.setColor(color);
                stat.setType(UserCatelogNameIconCount.TYPE.CATEGORY_USER);
                mStats.add(stat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mStats;
    }

    /**
     * Same per-user grouping over all catalogs, returned as CHARGE_USER BillGroup objects coloured
     * by rank. Unlike getShareStat, share rows are not filtered by their own status.
     */
    public List<UniteAnalysisDataSource.BillGroup> listShareItems(long start, long end, long childId, boolean isExpense, String defaultCatalogName) {
        List<UniteAnalysisDataSource.BillGroup> mStats = new ArrayList<>();
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select user_bill.uid, user_sheet_share.user_nick, user_sheet_share.user_head, count(user_bill.id) as bill_count,sum(user_bill.cash) as total_cash from user_bill left join user_sheet_share on user_bill.uid = user_sheet_share.uid");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(" and user_sheet_share.user_sheet_id = '" + getSheetId() + "'");
        sb.append(" group by user_sheet_share.uid");
        sb.append(" order by total_cash desc");
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        try {
            int indexUid = cursor.getColumnIndex("UID");
            int indexNickName = cursor.getColumnIndex("USER_NICK");
            int indexUserHead = cursor.getColumnIndex("USER_HEAD");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            while (cursor.moveToNext()) {
                String nickName = cursor.getString(indexNickName);
                mStats.add(new UniteAnalysisDataSource.BillGroup(UniteAnalysisDataSource.BillGroup.BillGroupType.CHARGE_USER, cursor.getLong(indexUid), cursor.getString(indexUserHead),
                        TextUtils.isEmpty(nickName) ? defaultCatalogName : nickName, cursor.getDouble(indexTotalCash), cursor.getInt(indexBillCount),
                        PieColorUtil.Companion.getColor(MyApplication.getInstance().getAppContext(), cursor.getPosition(), isExpense), start, end, isExpense));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mStats;
    }

    /**
     * Single-member statistic for the current user. buildMemberWhere filters whenever memberId >=
     * 0, so 0 is a real filter value. The aggregate has no GROUP BY, so one row comes back even
     * when nothing matches. The returned object is then non-null with count 0 and the default
     * name, and it is null only if an exception is thrown before it is created.
     */
    public UserCatelogNameIconCount getMemberStat(long start, long end, long childId, long memberId, boolean isExpense, String defaultMemberName) {
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select user_member.name, count(user_bill.user_member_id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_member on user_bill.user_member_id = user_member.id");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildMemberWhere(memberId));
        sb.append(buildUidWhere(getCurrentUserId()));
        sb.append(buildChildWhere(childId));

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        UserCatelogNameIconCount stat = null;
        try {
            int indexMemberName = cursor.getColumnIndex("NAME");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            stat = new UserCatelogNameIconCount();
            if (cursor.moveToNext()) {
                stat.setMemberId(memberId);
                String name = cursor.getString(indexMemberName);
                stat.setIconId(MemberIcons.MemberIconsCompanion.iconForMemberType(memberId));
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultMemberName : name);
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setIsCost(isExpense);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stat;

    }

    /**
     * Statistic for one catalog of the current user. The aggregate has no GROUP BY, so a row comes
     * back even when no bill matches. Name and icon are then null, the name falls back to
     * defaultCatalogName and the count is 0. The else branch that returns null is reached only if
     * the cursor is empty.
     */
    public UserCatelogNameIconCount getCatalogStat(long start, long end, long childId, long catalogId, boolean isExpense, String defaultCatalogName) {
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select catalog.icon_code, catalog.name, count(user_bill.id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_sheet_catalog as catalog on user_bill.catelog1 = catalog.catalog_id");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildCatelogWhere(catalogId));
        sb.append(buildUidWhere(getCurrentUserId()));
        sb.append(" and catalog.user_sheet_id = '" + getSheetId() + "'");

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        UserCatelogNameIconCount stat = null;
        try {
            int indexCatalogName = cursor.getColumnIndex("NAME");
            int indexCatalogIcon = cursor.getColumnIndex("ICON_CODE");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            if (cursor.moveToNext()) {
                stat = new UserCatelogNameIconCount();
                String name = cursor.getString(indexCatalogName);
                stat.setCatelogId(catalogId);
                stat.setIconId(BillHelper.getCategoryIconRes(cursor.getString(indexCatalogIcon)));
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultCatalogName : name);
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setIsCost(isExpense);
            } else {
                stat = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stat;
    }

    /**
     * Statistic for one user and one catalog; each filter is skipped when its value is 0 or below.
     * The share row must belong to the current sheet and have status above -1. The nickname falls
     * back to defaultNickName, and the avatar goes into catelogIcon.
     */
    public UserCatelogNameIconCount getShareStat(long start, long end, long childId, long catalogId, long uid, boolean isExpense, String defaultNickName) {
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select user_sheet_share.user_nick, user_sheet_share.user_head, count(user_bill.id) as bill_count,sum(user_bill.cash) as total_cash from user_bill left join user_sheet_share on user_bill.uid = user_sheet_share.uid");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildUidWhere(uid));
        sb.append(buildCatelogWhere(catalogId));
        sb.append(" and user_sheet_share.user_sheet_id = '" + getSheetId() + "'");
        sb.append(" and user_sheet_share.status > -1");

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        UserCatelogNameIconCount stat = null;
        try {
            int indexUserName = cursor.getColumnIndex("USER_NICK");
            int indexUserHead = cursor.getColumnIndex("USER_HEAD");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            if (cursor.moveToNext()) {
                stat = new UserCatelogNameIconCount();
                String name = cursor.getString(indexUserName);
                stat.setUId(uid);
                stat.setCatelogId(catalogId);
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultNickName : name);
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setCatelogIcon(cursor.getString(indexUserHead));
                stat.setIsCost(isExpense);
            } else {
                stat = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stat;
    }

    /**
     * Like getCatalogStat, but for an explicit uid instead of the current user, and it also stores
     * the raw icon code next to the resolved icon resource.
     */
    public UserCatelogNameIconCount getCatalogStatWithUser(long start, long end, long childId, long catalogId, long uid, boolean isExpense, String defaultCatalogName) {
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select catalog.name, catalog.icon_code, count(user_bill.id) as bill_count, sum(user_bill.cash) as total_cash from user_bill left join user_sheet_catalog as catalog on user_bill.catelog1 = catalog.catalog_id");
        sb.append(" where");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildUidWhere(uid));
        sb.append(buildCatelogWhere(catalogId));
        sb.append(" and catalog.user_sheet_id = '" + getSheetId() + "'");

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        UserCatelogNameIconCount stat = null;
        try {
            int indexCatalogName = cursor.getColumnIndex("NAME");
            int indexCatalogIcon = cursor.getColumnIndex("ICON_CODE");
            int indexBillCount = cursor.getColumnIndex("bill_count");
            int indexTotalCash = cursor.getColumnIndex("total_cash");

            if (cursor.moveToNext()) {
                stat = new UserCatelogNameIconCount();
                String name = cursor.getString(indexCatalogName);
                stat.setUId(uid);
                stat.setCatelogId(catalogId);
                stat.setCatelogName(TextUtils.isEmpty(name) ? defaultCatalogName : name);
                String iconCode = cursor.getString(indexCatalogIcon);
                stat.setCatelogIcon(iconCode);
                stat.setIconId(BillHelper.getCategoryIconRes(iconCode));
                stat.setCount(cursor.getInt(indexBillCount));
                stat.setCash(cursor.getDouble(indexTotalCash));
                stat.setIsCost(isExpense);
            } else {
                stat = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stat;
    }

    /**
     * Plain sum with every optional filter. Pass 0 to skip uid, catalog or child, but a negative
     * value to skip the member filter, because buildMemberWhere tests >= 0. For example,
     * userMemberId 0 keeps only bills whose user_member_id is 0.
     */
    public double sumCashByFilter(long start, long end, long childId, long uid, long catalogId, long userMemberId, boolean isExpense) {
        getDaoSession().clear();
        StringBuffer sb = new StringBuffer();
        sb.append("select sum(user_bill.cash) from user_bill");
        sb.append(" where ");
        sb.append(buildSheetWhere(start, end, isExpense));
        sb.append(buildChildWhere(childId));
        sb.append(buildUidWhere(uid));
        sb.append(buildCatelogWhere(catalogId));
        sb.append(buildMemberWhere(userMemberId));

        Cursor cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
        LiveLog.logWithTag("evenlog", " 总金额 " + sb.toString());
        double total = 0;
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }


    /**
     * Base WHERE fragment shared by the statistic queries: current sheet, time window, direction
     * (expenses also exclude baoxiao_had 1) and status above -1. Example: start 1000 and end 2000
     * add "cash_time between 1000 and 2000". Start 1000 and end 0 add "cash_time >= 1000", and
     * start 0 adds no time bound.
     */
    private String buildSheetWhere(long start, long end, boolean isExpense) {
        StringBuffer sb = new StringBuffer();
        sb.append(" user_bill.user_sheet_id = '" + getSheetId() + "'");

        if (start > 0 && end > 0 && end > start) {
            sb.append(" and user_bill.cash_time between " + start + " and " + end);
        } else if (start > 0 && end == 0) {
            sb.append(" and user_bill.cash_time >=  " + start);
        }
        if (isExpense) {
            sb.append(" and user_bill.direction = 0");
            sb.append(" and user_bill.baoxiao_had <> 1");
        } else {
            sb.append(" and user_bill.direction = 1");
        }
        sb.append(" and user_bill.status > -1");

        return sb.toString();
    }

    /**
     * Returns "" for 0 or below, so callers pass 0 to mean any user. The catalog and child
     * builders below follow the same rule.
     */
    private String buildUidWhere(long value) {
        return value > 0 ? (" and user_bill.uid = " + value) : "";
    }

    private String buildCatelogWhere(long value) {
        return value > 0 ? (" and user_bill.catelog1 = " + value) : "";
    }

    /**
     * Unlike the other builders, this one keeps 0 as a filter value; only a negative value drops
     * the member condition.
     */
    private String buildMemberWhere(long value) {
        return value >= 0 ? (" and user_bill.user_member_id = " + value) : "";
    }

    private String buildChildWhere(long childId) {
        return childId > 0 ? (" and user_bill.user_sheet_child_id = " + childId) : "";
    }

    /**
     * Turns listCatelogTotalsByChild rows into display items, making one catalog lookup through
     * UserSheetCatalogService per row. The result keeps the cash-descending order.
     * getCatalogNameIcon must return a non-null object, because its result is used directly.
     */
    public List<UserCatelogNameIconCount> listCatelogCounts(long startTime, long endTime, long user_sheetChidId, boolean isCost) {
        List<UserCatelogNameIconCount> list = new ArrayList<UserCatelogNameIconCount>();
        List<UserSheetInfoClass> lisInfoClass = getInstance().listCatelogTotalsByChild(startTime, endTime, user_sheetChidId, isCost);
        if (lisInfoClass != null && lisInfoClass.size() > 0) {
            for (int i = 0; i < lisInfoClass.size(); i++) {
                //fixme:这里存在多次操作数据库的情况
                UserSheetInfoClass info = lisInfoClass.get(i);
                UserCatelogNameIconCount no = UserSheetCatalogService.getInstance().getCatalogNameIcon(info.getCatelog1());
                no.setCatelogId(info.getCatelog1());
                no.setCount(info.getCount());
                no.setCash(info.getCash());
                no.setUId(info.getUid());
                no.setIsCost(isCost);
                list.add(no);
            }
        }
        return list;
    }

    /**
     * Daily totals for the current sheet, optionally for one child. cash_time is in milliseconds,
     * so it is divided by 1000 before strftime reads it as Unix seconds and converts it to local
     * time. The day key is zero-padded year, month, day text, so sorting the strings descending
     * also puts the days newest first.
     */
    public List<UserSheetInfoClass> listDayTotals(long startTime, long endTime, long user_sheetChidId, boolean isCost) {
        List<UserSheetInfoClass> list = new ArrayList<UserSheetInfoClass>();
        getDaoSession().clear();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT strftime('%Y年%m月%d日', ");
        sb2.append(UserBillDbDao.Properties.Cash_time.columnName);
        sb2.append("/1000,'unixepoch','localtime') day_time");
        sb2.append(", SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(")");
        sb2.append(" pay_cash");
        sb2.append(" FROM ");
        sb2.append(getTableName());
        sb2.append(" where ");
        sb2.append(UserBillDbDao.Properties.Status.columnName + " > -1");
        if (user_sheetChidId > 0) {
            sb2.append(" and " + UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + user_sheetChidId);
        }
        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 0");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 1");
        }
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());

        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        // Grouping by the formatted string puts all bills of one local calendar day into one row,
        // whatever their time of day.
        sb2.append(" GROUP BY day_time");
        sb2.append(" order by  day_time DESC");
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        try {
            int count = cu2.getCount();
            cu2.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserSheetInfoClass ubc = new UserSheetInfoClass();
                ubc.setTimeString(cu2.getString(0));
                ubc.setCash(cu2.getDouble(1));
                if (isCost) {
                    ubc.setDirection((short) 0);
                } else {
                    ubc.setDirection((short) 1);
                }
                ubc.setUid(getCurrentUserId());
                cu2.moveToNext();
                list.add(ubc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return list;
    }

    /**
     * Returns the cash time of the newest bill in the current sheet, optionally for one child,
     * deleted rows included. When there is none it returns DateHelper.getCurrentTimeMillis(true)
     * instead.
     */
    public long getLatestCashTime(long user_sheetChild) {
        long rst = 0;
        List<WhereCondition> whereConditions = new ArrayList<>();
        if (user_sheetChild > 0) {
            whereConditions.add((UserBillDbDao.Properties.User_sheet_child_id.eq(user_sheetChild)));
        }
        UserBillDb db = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.User_sheet_id.eq(getSheetId()),
                        whereConditions.toArray(new WhereCondition[]{})
                )
                .orderDesc(UserBillDbDao.Properties.Cash_time).limit(1).build().unique();
        rst = db == null ? DateHelper.getCurrentTimeMillis(true) : db.getCash_time();
        return rst;
    }

    /**
     * Count and sum of reimbursable expenses in the current sheet for the time window. baoxiaoHad
     * true selects rows with baoxiao_had 0, and false selects rows with baoxiao_had 1. Both cases
     * require baoxiao_allow 1.
     */
    public UserSheetInfoClass getBaoxiaoTotal(long startTime, long endTime, boolean baoxiaoHad) {
        UserSheetInfoClass ubc = new UserSheetInfoClass();
        getDaoSession().clear();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT COUNT(1)cnt");
        sb2.append(",SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append(")");
        sb2.append(" FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.Status.columnName + " > -1");

        sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 0");
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());

        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        if (baoxiaoHad) {
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_allow.columnName + " =  1");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " =  0");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_allow.columnName + " =  1");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " =  1 ");
        }
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        try {
            // COUNT and SUM without GROUP BY always yield one row, so moveToFirst succeeds without
            // a count check.
            cu2.moveToFirst();
            ubc.setCount(cu2.getInt(0));
            ubc.setCash(cu2.getDouble(1));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return ubc;
    }

    /**
     * Builds month items for a comparison chart. If the current sheet's begin_of_month is above 1,
     * it produces twelve items from the start month, each summed with sumCash over month bounds
     * from DateHelper. Otherwise it produces one item per calendar month from startTime to endTime
     * and fills them from two grouped queries. Without a current sheet, begin_of_month is taken as
     * 1.
     */
    public List<VMonthCompareItem> listMonthCompares(long startTime, long endTime) {
        List<VMonthCompareItem> monthCompareItemList = new ArrayList<>();
        int billBeginOfMonth = 1;
        UserSheetDb sheet = PresenterController.getInstance().getCurrentSheet();
        if (sheet != null) {
            billBeginOfMonth = sheet.getBegin_of_month();
        }
        if (billBeginOfMonth > 1) {
            int startYear, startMonth;
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startTime);
            startYear = startCalendar.get(Calendar.YEAR);
            startMonth = startCalendar.get(Calendar.MONTH);
            // Calendar.MONTH is 0-based, so this increment makes startMonth 1-based before it is
            // passed to DateHelper.getMonthStart and getMonthEndDate.
            startMonth++;
            for (int i = 0; i < 12; i++) {
                Date beginOfMonth = DateHelper.getMonthStart(startYear, startMonth);
                long startOfMonth = DateHelper.getMonthStartMillis(beginOfMonth.getTime());
                Date endOfDate = DateHelper.getMonthEndDate(startYear, startMonth, true);
                long endOfMonth = DateHelper.getBillMonthLastMoment(endOfDate.getTime());

                // sumCash filters by the current user, so this branch counts only that user's
                // bills, while queryMonthTotals in the other branch has no uid condition.
                double cash = sumCash(0, startOfMonth, endOfMonth, true);
                double income = sumCash(0, startOfMonth, endOfMonth, false);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startCalendar.getTimeInMillis());
                // The timestamp of item i is startTime moved forward i months. A lenient Calendar
                // carries months past December into the next year.
                calendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH) + i);
                startTime = calendar.getTimeInMillis();
                VMonthCompareItem item = new VMonthCompareItem();
                item.setTimeStemp(startTime);

                item.setIncome(income);
                item.setCash(cash);
                item.setSurplus();
                monthCompareItemList.add(item);
                startMonth++;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(endTime);

            // Number of months between the two dates. Example: start in March 2023 (MONTH 2) and
            // end in February 2024 (MONTH 1) give (2024 - 2023) * 12 + 1 - 2 = 11, so the loop
            // below adds 12 items.
            int result = (calendar2.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + calendar2.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
            //按月分组分别计算总支出和总收入
            //加入开始时间到结束时间内的所有月份

            for (int i = 0; i <= result; i++) {
                Calendar tmp = Calendar.getInstance();
                tmp.setTimeInMillis(startTime);
                tmp.set(Calendar.MONTH, tmp.get(Calendar.MONTH) + i);
                VMonthCompareItem item = new VMonthCompareItem();
                item.setTimeStemp(tmp.getTimeInMillis());
                // Every month starts at zero, so months without bills still appear in the chart.
                item.setIncome(0D);
                item.setCash(0D);
                item.setSurplus();
                monthCompareItemList.add(item);
            }
            getDaoSession().clear();
            //计算开始时间和结束时间之间的总支出
            Cursor cu2 = queryMonthTotals(startTime, endTime, true);
            if (cu2 != null) {
                while (cu2.moveToNext()) {
                    for (VMonthCompareItem item : monthCompareItemList) {
                        // A grouped row updates the item whose txt_month text equals the '%Y年%m月'
                        // key from queryMonthTotals. If the two formats ever differ, no item
                        // matches and the values stay 0. Only the first matching item is updated.
                        if (item.txt_month.get().equals(cu2.getString(1))) {
                            item.setCash(cu2.getDouble(0));
                            item.setSurplus();
                            break;
                        }
                    }
                }
                cu2.close();
            }
            //计算开始时间和结束时间之间的总收入
            Cursor cu3 = queryMonthTotals(startTime, endTime, false);
            if (cu3 != null) {
                while (cu3.moveToNext()) {
                    for (VMonthCompareItem item : monthCompareItemList) {
                        if (item.txt_month.get().equals(cu3.getString(1))) {
                            item.setIncome(cu3.getDouble(0));
                            item.setSurplus();
                            break;
                        }
                    }
                }
                cu3.close();
            }
        }

        return monthCompareItemList;
    }

    /**
     * Returns an open cursor of (sum, month key) rows grouped by local month; the caller must
     * close it. Expenses exclude baoxiao_had 1, and the time window follows the three cases of
     * sumCash.
     */
    private Cursor queryMonthTotals(long startTime, long endTime, boolean isCost) {
        StringBuffer sb2 = new StringBuffer();
        sb2.append("SELECT ");
        sb2.append("SUM(");
        sb2.append(UserBillDbDao.Properties.Cash.columnName);
        sb2.append("),");
        sb2.append(" strftime('%Y年%m月', ");
        sb2.append(UserBillDbDao.Properties.Cash_time.columnName);
        sb2.append("/1000,'unixepoch','localtime') dat");
        sb2.append(" FROM ");
        sb2.append(getTableName());
        sb2.append(" where " + UserBillDbDao.Properties.Status.columnName + " >-1");
        if (isCost) {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 0");
            sb2.append(" and " + UserBillDbDao.Properties.Baoxiao_had.columnName + " <> 1");
        } else {
            sb2.append(" and " + UserBillDbDao.Properties.Direction.columnName + " = 1");
        }
        sb2.append(" and " + UserBillDbDao.Properties.User_sheet_id.columnName + " = " + getSheetId());

        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " BETWEEN  " + startTime);
            sb2.append(" and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sb2.append(" and " + UserBillDbDao.Properties.Cash_time.columnName + " >=  " + startTime);
        }
        sb2.append(" GROUP BY dat");

        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sb2.toString(), null);
        return cu2;
    }

    /**
     * Expense total of one child with the usual time window. Unlike sumCash, it does not exclude
     * reimbursed bills and has no sheet or uid condition.
     */
    public double sumChildCash(long user_sheetChildId, long startTime, long endTime) {
        String sql = "select SUM(cash) from user_bill where user_sheet_child_id=" + user_sheetChildId + " and status > -1 and direction=0";
        if (startTime > 0 && endTime > 0 && endTime > startTime) {
            sql += (" and cash_time BETWEEN  " + startTime + " and " + endTime);
        } else if (startTime > 0 && endTime == 0) {
            sql += (" and cash_time >=  " + startTime);
        }
        double total = 0;
        Cursor cursor = getDaoSession().getDatabase().rawQuery(sql, null);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                total = cursor.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Expense totals per catalog for one child within an inclusive time range, largest first,
     * compacted for display. With more than five catalogs, the first four are kept and the rest
     * are added into one "其他" entry. Example: totals 50, 40, 30, 20, 10, 5, 1 give 50, 40, 30, 20
     * and 其他 = 16. Five or fewer come back unchanged, so the result never exceeds five items.
     */
    public List<UserSheetCatelogNameIconCostClass> listCatelogCosts(long user_sheetChildId, long startTime, long endTime) {
        List<UserSheetCatelogNameIconCostClass> list = new ArrayList<UserSheetCatelogNameIconCostClass>();
        String sql = "select b.name,b.icon_code,SUM(a.cash) as cnt from user_bill a,user_sheet_catalog b where a.catelog1=b.catalog_id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_child_id=" + user_sheetChildId + " and a.cash_time BETWEEN  " + startTime + " and " + endTime + " and a.status>-1 and a.direction =0 group by b.catalog_id order by cnt desc;";
        Cursor cu2 = null;
        try {
            cu2 = getDaoSession().getDatabase().rawQuery(sql, null);
            int count = cu2.getCount();

            cu2.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserSheetCatelogNameIconCostClass usci = new UserSheetCatelogNameIconCostClass();
                usci.setCatelog_name(cu2.getString(0));
                usci.setCatelog_icon(cu2.getString(1));
                usci.setCatelog_cost(cu2.getDouble(2));
                cu2.moveToNext();
                list.add(usci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        if (list.size() > 5) {
            List<UserSheetCatelogNameIconCostClass> newList = new ArrayList<UserSheetCatelogNameIconCostClass>();
            double other = 0;
            UserSheetCatelogNameIconCostClass usci = new UserSheetCatelogNameIconCostClass();
            for (int i = 0; i < list.size(); i++) {
                // Indexes 0 to 3 are kept as they are; index 4 onward is added into the other
                // total.
                if (i > 3) {//前四项之后的合计为其他
                    other += list.get(i).getCatelog_cost();
                } else {
                    newList.add(list.get(i));
                }
            }
            usci.setCatelog_cost(other);
            usci.setCatelog_name("其他");
            usci.setCatelog_icon("unkown");
            newList.add(usci);
            return newList;
        } else {
            return list;
        }
    }

    /**
     * Earliest expense cash time of a child when user_sheetChild > 0, otherwise of the current
     * sheet, ignoring deleted rows.
     */
    public long getMinCashTime(long user_sheetChild) {
        long rst = 0;
        String sql = "select MIN(cash_time) from user_bill where ";
        if (user_sheetChild > 0) {
            sql += " user_sheet_child_id = " + user_sheetChild + " and ";
        } else {
            sql += " user_sheet_id = " + getSheetId() + " and ";
        }
        sql += (" status>-1 and direction=0;");
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sql, null);

        try {
            if (cu2.getCount() > 0) {
                cu2.moveToFirst();
                rst = cu2.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return rst;
    }


    /**
     * Distinct local years that have non-deleted bills in a child or in the current sheet.
     * strftime returns text such as "2016", which getInt converts to an integer. There is no ORDER
     * BY, so the order of the years is not specified.
     */
    public List<Integer> listYears(long user_sheetChild) {
        List<Integer> list = new ArrayList<>();
        String sql = "select distinct strftime('%Y', cash_time/1000,'unixepoch','localtime') dat from user_bill where ";

        if (user_sheetChild > 0) {
            sql += (" user_sheet_child_id = " + user_sheetChild + " and ");
        } else {
            sql += (" user_sheet_id = " + getSheetId() + " and ");
        }
        sql += (" status>-1 ;");

        Cursor cu2 = null;
        try {
            cu2 = getDaoSession().getDatabase().rawQuery(sql, null);
            while (cu2.moveToNext()) {
                list.add(cu2.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return list;
    }

    /**
     * Returns the sheet's rows whose status is above -1, for every user, after clearing the
     * session.
     */
    public List<UserBillDb> listDeletedBySheet(long user_sheetId) {
        clearSession();
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId),
                UserBillDbDao.Properties.Status.gt(-1)
        ).list();
    }

    /**
     * Every row of the sheet as entities, for all users and statuses.
     */
    public List<UserBillDb> listBySheet(long sheetId) {
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(sheetId)
        ).list();
    }

    @Override
    public long getCountBySheetId(long user_sheetId) {
        // Returns the updated field of the most recently updated row in the sheet whose syncstatus
        // is not 0, or 0 when there is no such row.
        clearSession();

        UserBillDb db = getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId)
                , UserBillDbDao.Properties.Syncstatus.notEq(0)
        ).orderDesc(UserBillDbDao.Properties.Updated).limit(1).unique();

        return db == null ? 0 : db.getUpdated();
    }

    /**
     * Latest expense cash time of a child among rows with syncstatus above -1. status is not
     * checked here.
     */
    public long getMaxSyncedCashTime(long user_sheetChildId) {
        long rst = 0;
        String sql = "select MAX(cash_time) from user_bill where user_sheet_child_id=" + user_sheetChildId + " and syncstatus>-1 and direction=0;";
        Cursor cu2 = getDaoSession().getDatabase().rawQuery(sql, null);
        try {
            if (cu2.getCount() > 0) {
                cu2.moveToFirst();
                rst = cu2.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return rst;
    }

    /**
     * 获取当前账本的收入支出完成
     *
     * @param req
     * @return
     */
    public Finance getFinance(BillQueryReq req) {
        // Expense and income totals for the current sheet with the request's filters, both
        // computed through sumFiltered. Income is computed only when the request has no
        // reimbursement filter; with baoxiao_had 0 or 1 it stays 0.
        Finance finance = new Finance();

        double cost = this.sumFiltered(getSheetId(), req.getUser_sheet_childId(), req.getBegin(), req.getEnd(), true, req.getUidlist(), req.getCateloglist(), req.getMemberlist(), req.getPaylist(), req.getSearch_word(), req.getBaoxiao_had(), req.getMinAmount(), req.getMaxAmount());
        double income = 0;
        if (req.getBaoxiao_had() == null) {
            income = this.sumFiltered(getSheetId(), req.getUser_sheet_childId(), req.getBegin(), req.getEnd(), false, req.getUidlist(), req.getCateloglist(), req.getMemberlist(), req.getPaylist(), req.getSearch_word(), req.getBaoxiao_had(), req.getMinAmount(), req.getMaxAmount());
        }
        finance.setExpenditure(cost);
        finance.setIncome(income);
        return finance;
    }


    /**
     * Same as getFinance, but for an explicit sheet id instead of the current one.
     */
    public Finance getFinanceForSheet(BillQueryReq req, long sheetId) {
        Finance finance = new Finance();
        double cost = this.sumFiltered(sheetId, req.getUser_sheet_childId(), req.getBegin(), req.getEnd(), true, req.getUidlist(), req.getCateloglist(), req.getMemberlist(), req.getPaylist(), req.getSearch_word(), req.getBaoxiao_had(), req.getMinAmount(), req.getMaxAmount());
        double income = 0;
        if (req.getBaoxiao_had() == null) {
            income = this.sumFiltered(sheetId, req.getUser_sheet_childId(), req.getBegin(), req.getEnd(), false, req.getUidlist(), req.getCateloglist(), req.getMemberlist(), req.getPaylist(), req.getSearch_word(), req.getBaoxiao_had(), req.getMinAmount(), req.getMaxAmount());
        }
        finance.setExpenditure(cost);
        finance.setIncome(income);
        return finance;
    }

    /**
     * Day sections driven by the request's days and minday, with the amount bounds applied because
     * isSectionRequest is true.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getBillsByDays(BillQueryReq req) {
        return queryBillSections(req.getDays(), req.getMinday(), req.getBegin(), req.getEnd(), req.getCateloglist(),
                req.getUidlist(), req.getPaylist(), req.getMemberlist(), req.getBaoxiao_had(), req.getSearch_word(),
                req.getUser_sheet_childId(), req.getIncome(), req.isOnlyCost(), true, req.getMinAmount(), req.getMaxAmount());
    }

    /**
     * Day sections before the given date, with the amount bounds not applied.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getBillsByDate(int days, String date, BillQueryReq req) {
        return queryBillSections(days, date, req.getBegin(), req.getEnd(), req.getCateloglist(),
                req.getUidlist(), req.getPaylist(), req.getMemberlist(), req.getBaoxiao_had(), req.getSearch_word(),
                req.getUser_sheet_childId(), req.getIncome(), req.isOnlyCost(), false, req.getMinAmount(), req.getMaxAmount());
    }

    /**
     * Fresh read of one bill by id, or null. The session is cleared first, so the entity reflects
     * the current row.
     */
    public UserBillDb getBill(long id) {
        clearSession();
        return getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Sections for a child and time range with no other filters. direction null keeps both
     * expenses and income, and the amount arguments have no effect because isSectionRequest is
     * false.
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> getBillSections(long start, long end, int days, String date, long childId) {
        return queryBillSections(days, date, start, end, null, null, null, null, null, null,
                childId, null, false, false, 0.0, 2.147483647E9);
    }

    /**
     * Rewrites a bill's primary key in place with raw SQL. Entities already loaded in the session
     * keep the old id until the session is cleared.
     */
    public synchronized void updateBillId(long newId, long oldId) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ");
        sb.append(getTableName());
        sb.append(" set ID = ");
        sb.append(String.valueOf(newId));
        sb.append(" where ID = ");
        sb.append(oldId);
        sb.append(";");
        LoggerManager.withTag(LOG_TAG).i("==> execute sql:" + sb.toString());
        getDao().getDatabase().execSQL(sb.toString());
    }

    /**
     * 为当前用户各账本中未同步且没有cid的账单生成cid
     */
    public void assignCids() {
        // Gives every bill with syncstatus 9 and cid 0 or below, in each of the current user's
        // sheets, a new cid from AppUtil.generateUniqueId and sets its syncstatus to 1. Sheets
        // come from UserSheetService.listSheetsByUid; a null list means nothing happens. Bills are
        // saved one at a time through updateBill, which re-enters the same monitor.
        synchronized (this) {
            long uid = getCurrentUserId();
            clearSession();
            List<UserSheetDb> sheets = UserSheetService.getInstance().listSheetsByUid(uid);
            if (sheets != null) {
                for (UserSheetDb sheet : sheets) {
                    for (UserBillDb b : getDao().queryBuilder().where(
                            UserBillDbDao.Properties.User_sheet_id.eq(sheet.getId()),
                            UserBillDbDao.Properties.Syncstatus.eq(9),
                            UserBillDbDao.Properties.Cid.le(0)
                    ).list()) {
                        b.setCid(AppUtil.generateUniqueId());
                        b.setSyncstatus(1);
                        updateBill(b);
                    }
                }
            }
        }
    }


    /**
     * 查询支出账单的天分页
     *
     * @param days             天数
     * @param date             查询的具体日期如:20160220
     * @param start            开始时间
     * @param end              结束时间
     * @param catelogs         类目列表
     * @param uids             用户ID列表
     * @param payChannels      支付渠道列表
     * @param members          成员列表
     * @param baoxiaoStatus    报销状态 0未报销 1已报销
     * @param searchKey        搜索关键字
     * @param user_sheetChilId 子账ID
     * @param direction        0支出 1 收入 null 支出收入
     * @param onlyCostNum      是否根据支出的报销状态統計合计
     * @param isSectionRequest 是否按金额范围过滤
     * @return
     */
    public LinkedHashMap<SectionUserBill, List<UserBill>> queryBillSections(int days, String date, long start, long end, List<Long> catelogs,
                                                                            List<Long> uids, List<Long> payChannels, List<Long> members,
                                                                            Integer baoxiaoStatus, String searchKey, long user_sheetChilId,
                                                                            Integer direction, boolean onlyCostNum, boolean isSectionRequest
            , double minAmount, double maxAmount) {
        // Day paging in two phases. Phase one walks backwards to find up to days distinct dates
        // that have matching bills, before date when one is given. Phase two loads every matching
        // bill of each found date, sums cost and income per date, and keys the list by a
        // SectionUserBill. The LinkedHashMap keeps the newest date first.
        getDaoSession().clear();
        LiveLog.logWithTag("user_sheet_childId", "" + user_sheetChilId);
        // sumConditions holds the phase-one filters. Once the loop starts, its last element is
        // always the moving time cutoff, which is why the loop removes and re-adds the last item.
        List<WhereCondition> sumConditions = new ArrayList<>();//用于合计数据结果的查询条件
        if (user_sheetChilId > 0) {
            sumConditions.add(UserBillDbDao.Properties.User_sheet_child_id.eq(user_sheetChilId));
        }
        if (uids != null && uids.size() > 0) {
            sumConditions.add(UserBillDbDao.Properties.Uid.in(uids));
        }
        sumConditions.add(UserBillDbDao.Properties.Status.gt(-1));

        if (catelogs != null && catelogs.size() > 0) {
            sumConditions.add(UserBillDbDao.Properties.Catelog1.in(catelogs));
        }

        if (payChannels != null && payChannels.size() > 0) {
            sumConditions.add(UserBillDbDao.Properties.User_pay_channel_id.in(payChannels));
        }

        if (members != null && members.size() > 0) {
            sumConditions.add(UserBillDbDao.Properties.User_member_id.in(members));
        }

        // A baoxiaoStatus other than null, 0 and 1 adds no reimbursement condition.
        if (baoxiaoStatus != null) {
            if (baoxiaoStatus == 0) {
                //未报销：允许报销 + 未报销
                sumConditions.add(UserBillDbDao.Properties.Baoxiao_allow.eq(1));
                sumConditions.add(UserBillDbDao.Properties.Baoxiao_had.eq(0));

            } else if (baoxiaoStatus == 1) {
                //已报销：允许报销 + 已报销
                sumConditions.add(UserBillDbDao.Properties.Baoxiao_allow.eq(1));
                sumConditions.add(UserBillDbDao.Properties.Baoxiao_had.eq(1));
            }
        }

        if (direction != null) {
            sumConditions.add(UserBillDbDao.Properties.Direction.eq(direction));
            // With onlyCostNum, expense queries also leave out bills with baoxiao_had 1.
            if (direction == 0 && onlyCostNum) {
                sumConditions.add(UserBillDbDao.Properties.Baoxiao_had.notEq(1));
            }
        }

        if (StringUtil.isNotEmpty(searchKey)) {
            sumConditions.add(getDao().queryBuilder().or(UserBillDbDao.Properties.Content.like("%" + searchKey + "%")
                    , UserBillDbDao.Properties.Remark.like("%" + searchKey + "%")));
        }

        if (isSectionRequest){
            sumConditions.add(UserBillDbDao.Properties.Cash.ge(minAmount));//大于最小金额
            sumConditions.add(UserBillDbDao.Properties.Cash.le(maxAmount));//小于最大金额
        }
        /**一、设置时间范围，用来查询最近的days天*/
        if (start > 0 && end > 0 && start <= end) {
            sumConditions.add(UserBillDbDao.Properties.Cash_time.between(start, end));
        } else if (start > 0 && end == 0) {
            sumConditions.add(UserBillDbDao.Properties.Cash_time.ge(start));
        }

        /**二、设置时间范围，查询参数的day的天的数据*/
        long mday = 0;
        if (StringUtil.isNotEmpty(date)) {
            // date is parsed as yyyyMMdd and reduced to the start of that day. Bills on or after
            // it are excluded, so paging resumes strictly before the given date.
            mday = DateHelper.getDayStartMillis(DateHelper.parseToMillis(date, "yyyyMMdd"));
        }
        if (mday > 0) {
            sumConditions.add(UserBillDbDao.Properties.Cash_time.lt(mday));
        }
        /**1. 设置查询days天的数据*/
        List<String> days2 = new ArrayList<>();
        // Each pass asks for the single newest matching bill, takes its date, and moves the cutoff
        // to strictly before the start of that date. Example with days 3 and bills on 20160220
        // (two), 20160218 and 20160210: the passes find 20160220, 20160218 and 20160210. If fewer
        // dates exist, the loop stops at the first empty query.
        for (int i = 0; i < days; i++) {
            List<UserBillDb> lists = getDao().queryBuilder()
                    .where(UserBillDbDao.Properties.User_sheet_id.eq(getSheetId()), sumConditions.toArray(new WhereCondition[]{}))
                    .orderDesc(UserBillDbDao.Properties.Cash_time).limit(1).list();
            if (lists == null || lists.size() <= 0) {
                break;
            } else {
                long time = lists.get(0).getCash_time();
                String day = DateHelper.formatTime(time, "yyyyMMdd");
                long start2 = DateHelper.getDayStartMillis(time);
                // On the first pass with a date, the last condition is the mday cutoff, so it is
                // replaced. Without a date nothing has been appended yet, so the cutoff is added.
                // Later passes replace the previous cutoff.
                if (i == 0 && mday > 0) {
                    sumConditions.remove(sumConditions.size() - 1);
                    sumConditions.add(UserBillDbDao.Properties.Cash_time.lt(start2));

                } else if (i == 0) {
                    sumConditions.add(UserBillDbDao.Properties.Cash_time.lt(start2));
                } else {
                    sumConditions.remove(sumConditions.size() - 1);
                    sumConditions.add(UserBillDbDao.Properties.Cash_time.lt(start2));
                }
                // The same date coming back means the cutoff did not move, so the loop stops
                // instead of listing that date twice.
                if (days2.size() <= 0 || !day.equalsIgnoreCase(days2.get(days2.size() - 1))) {
                    days2.add(day);
                } else {
                    break;
                }
            }
        }
        LinkedHashMap<SectionUserBill, List<UserBill>> section = new LinkedHashMap<>();

        int itemCount = days2.size();

        /**2.归纳数据到天*/
        List<WhereCondition> conditionList = new ArrayList<>();
        // Phase two rebuilds the same filters without any cutoff, because each pass below limits
        // the query to exactly one day. The start and end window is not part of this list.
        if (user_sheetChilId > 0) {
            conditionList.add(UserBillDbDao.Properties.User_sheet_child_id.eq(user_sheetChilId));
        }
        if (uids != null && uids.size() > 0) {
            conditionList.add(UserBillDbDao.Properties.Uid.in(uids));
        }
        conditionList.add(UserBillDbDao.Properties.Status.gt(-1));

        if (catelogs != null && catelogs.size() > 0) {
            conditionList.add(UserBillDbDao.Properties.Catelog1.in(catelogs));
        }

        if (payChannels != null && payChannels.size() > 0) {
            conditionList.add(UserBillDbDao.Properties.User_pay_channel_id.in(payChannels));
        }

        if (members != null && members.size() > 0) {
            conditionList.add(UserBillDbDao.Properties.User_member_id.in(members));
        }

        if (baoxiaoStatus != null) {
            if (baoxiaoStatus == 0) {
                //未报销：允许报销 + 未报销
                conditionList.add(UserBillDbDao.Properties.Baoxiao_allow.eq(1));
                conditionList.add(UserBillDbDao.Properties.Baoxiao_had.eq(0));

            } else if (baoxiaoStatus == 1) {
                //已报销：允许报销 + 已报销
                conditionList.add(UserBillDbDao.Properties.Baoxiao_allow.eq(1));
                conditionList.add(UserBillDbDao.Properties.Baoxiao_had.eq(1));
            }
        }

        if (direction != null) {
            conditionList.add(UserBillDbDao.Properties.Direction.eq(direction));
            if (direction == 0 && onlyCostNum) {
                conditionList.add(UserBillDbDao.Properties.Baoxiao_had.notEq(1));
            }
        }

        if (StringUtil.isNotEmpty(searchKey)) {
            conditionList.add(getDao().queryBuilder().or(UserBillDbDao.Properties.Content.like("%" + searchKey + "%")
                    , UserBillDbDao.Properties.Remark.like("%" + searchKey + "%")));
        }
        if (isSectionRequest){
            conditionList.add(UserBillDbDao.Properties.Cash.ge(minAmount));//大于最小金额
            conditionList.add(UserBillDbDao.Properties.Cash.le(maxAmount));//小于最大金额
        }

        for (int i = 0; i < itemCount; i++) {
            double cost = 0, income = 0;
            String current = days2.get(i);

            //计算要查询的数据的开始时间和结束时间
            long start2 = DateHelper.parseToMillis(current, "yyyyMMdd");
            long end2 = DateHelper.getDayEndMillis(current, "yyyyMMdd");

            // On later passes the previous day's window is the last element and gets replaced. On
            // the first pass nothing has been added yet, so nothing is removed.
            if (i != 0) {
                conditionList.remove(conditionList.size() - 1);
            }
            conditionList.add(UserBillDbDao.Properties.Cash_time.between(start2, end2));
            List<UserBillDb> list = getDao().queryBuilder()
                    .where(UserBillDbDao.Properties.User_sheet_id.eq(getSheetId()), conditionList.toArray(new WhereCondition[]{}))
                    .orderDesc(UserBillDbDao.Properties.Cash_time)
                    .list();
            if (list != null && list.size() > 0) {
                int size = list.size();
                List<UserBill> tmpList = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    UserBillDb b = list.get(j);
                    // An expense's cash is added to cost when the caller filters on reimbursed
                    // bills, or when the bill's baoxiao_had is set and not 1; a NULL baoxiao_had
                    // leaves it out. Example day with no reimbursement filter: expense 30
                    // (baoxiao_had 0), expense 20 (baoxiao_had 1) and income 100 give cost 30 and
                    // income 100, and all three bills go in the list.
                    if (b.getDirection() == 0) {//支出
                        if (baoxiaoStatus != null && baoxiaoStatus == 1) {//已报销
                            cost += b.getCash();
                        } else if (b.getBaoxiao_had() != null && b.getBaoxiao_had() != 1) {
                            cost += b.getCash();
                        }

                    } else {//收入
                        income += b.getCash();
                    }
                    // Every loaded bill is listed, whether or not it counted toward cost.
                    tmpList.add(new UserBill().assignment(b));
                }
                SectionUserBill sectionUserBill = new SectionUserBill();
                sectionUserBill.setClientSelfUserDate(current);
                sectionUserBill.setCost(cost);
                sectionUserBill.setExpanded(true);
                sectionUserBill.setIncome(income);
                section.put(sectionUserBill, tmpList);
            }
        }
        return section;
    }

    public List<UserBillDb> listUnsynced(long user_sheetId) {
        // Before listing, up to 50 of the sheet's bills with uid 0 receive the logged-in uid. Then
        // every row with syncstatus below 9 is returned, deleted rows included.
        assignUidToBills(user_sheetId);


        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.Syncstatus.lt(9),
                UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId)
        )
                .list();

    }

    /**
     * Handles at most 50 rows per call, oldest cash time first, so a sheet with more bills lacking
     * a uid needs repeated calls. It uses UserInfoUtil's uid and does nothing when that uid is 0
     * or below.
     */
    private void assignUidToBills(long sheetId) {
        //为未填写uid的账单设置当前登录用户uid
        long uid = UserInfoUtil.getInstance().getUid();
        if (uid <= 0) {
            return;
        }
        List<UserBillDb> list = getDao().queryBuilder().where(
                UserBillDbDao.Properties.Uid.eq(0),
                UserBillDbDao.Properties.User_sheet_id.eq(sheetId)
        ).orderAsc(UserBillDbDao.Properties.Cash_time).limit(50).list();

        if (list != null && !list.isEmpty()) {
            for (UserBillDb b : list) {
                b.setUid(uid);
            }
            // The whole batch is written in one transaction.
            updateBills(list);
        }
    }

    /**
     * Current user's non-deleted bills whose baoxiao_had is not 1, across all sheets.
     */
    public List<UserBillDb> listReimbursed() {
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.Uid.eq(getCurrentUserId()),
                UserBillDbDao.Properties.Baoxiao_had.notEq(1),
                UserBillDbDao.Properties.Status.gt(-1)
        ).list();
    }

    /**
     * Current user's bills with cash time in the inclusive range, across all sheets and statuses.
     * The session is cleared so fresh entities are returned.
     */
    public synchronized List<UserBillDb> listBillsBetween(long start, long end) {
        long uid = getCurrentUserId();
        getDaoSession().clear();

        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.Uid.eq(uid),
                UserBillDbDao.Properties.Cash_time.between(start, end)
        ).list();
    }

    /**
     * Counts non-deleted bills with this catelog1 across all sheets and users.
     */
    public long countByCatelog(long catelogId) {
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.Catelog1.eq(catelogId),
                UserBillDbDao.Properties.Status.gt(-1)
        ).count();
    }

    /**
     * Counts non-deleted bills of the current sheet, optionally for one child. The time filter
     * applies only when both bounds are positive and end > start; there is no lower-bound-only
     * case here.
     */
    public long countBillsWithFilter(long start, long end, long user_sheetChildId) {
        List<WhereCondition> list = new ArrayList<>();
        if (user_sheetChildId > 0) {
            list.add(UserBillDbDao.Properties.User_sheet_child_id.eq(user_sheetChildId));
        }
        list.add(UserBillDbDao.Properties.Status.gt(-1));
        if (start > 0 && end > 0 && end > start) {
            list.add(UserBillDbDao.Properties.Cash_time.between(start, end));
        }
        return getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(getSheetId()),
                list.toArray(new WhereCondition[]{})
        ).count();
    }

    /**
     * Comma-joined distinct, non-empty city names from a child's non-deleted bills. It returns ""
     * unless start and end are both positive and end >= start. Example: cities "A", "" and "B"
     * build "A,B,", and the trailing comma is dropped to give "A,B".
     */
    public String buildCityList(long start, long end, long user_sheetChildId) {
        if (start > 0 && end > 0 && end >= start) {
            StringBuilder sb2 = new StringBuilder();
            String sql = "select distinct  city from " + getTableName() + " where ";
            sql += (UserBillDbDao.Properties.User_sheet_child_id.columnName + " = " + user_sheetChildId);
            sql += (" and " + UserBillDbDao.Properties.Status.columnName + " > -1");
            Cursor cu2 = null;
            try {
                cu2 = getDaoSession().getDatabase().rawQuery(sql, null);
                while (cu2.moveToNext()) {
                    // 只拼接不为空的城市
                    String cuaCity = cu2.getString(0);
                    if (StringUtil.isNotEmpty(cuaCity)) {
                        sb2.append(cuaCity).append(",");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cu2 != null) {
                    cu2.close();
                }
            }
            if (StringUtil.isNotEmpty(sb2.toString()) && sb2.toString().endsWith(",")) {
                return sb2.toString().substring(0, sb2.toString().length() - 1);
            } else {
                return sb2.toString();
            }
        }
        return "";

    }

    /**
     * 获取近期支出总额
     *
     * @param start             开始时间
     * @param end               结束时间
     * @param user_sheetId      账本ID
     * @param user_sheetChildId 子账单ID
     * @return
     */
    public double sumCashBetween(long start, long end, long user_sheetId, long user_sheetChildId) {
        // Expense variant of sumCashInRange.
        return sumCashInRange(start, end, user_sheetId, user_sheetChildId, true);
    }

    /**
     * 时间区间之内的消费记录条数
     *
     * @param start             开始时间
     * @param end               结束时间
     * @param user_sheetId      账本ID
     * @param user_sheetChildId 子账单ID
     * @param isCost            是否是支出 true 是 false :收入
     * @return
     */
    public int countBillsInRange(long start, long end, long user_sheetId, long user_sheetChildId, boolean isCost) {
        // Counts bills of an exact sheet and child id within an inclusive range. Child id 0
        // matches rows whose child id is 0, not all children. Only rows with baoxiao_had exactly 0
        // count, so both NULL and 1 are left out. count(cash) ignores rows whose cash is NULL.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select count(").append("user_bill.cash) ");
        sb.append("from user_bill ");
        sb.append("where status > ").append(-1).append(" and ");
        sb.append("user_sheet_id = ").append(user_sheetId).append(" and ");
        sb.append("user_sheet_child_id = ").append(user_sheetChildId).append(" and ");
        sb.append("cash_time between ").append(start).append(" and ").append(end).append(" and ");
        sb.append("direction = ").append(isCost ? "0" : "1").append(" and ");
        sb.append("baoxiao_had = 0");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            // COUNT always yields one row, so 0 comes back only for a null cursor or an exception.
            if (cu2 != null && cu2.moveToFirst()) {
                return cu2.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return 0;
    }

    /**
     * 子账单的消费总金额
     *
     * @param user_sheetId      账本ID
     * @param user_sheetChildId 子账单ID
     * @param isCost            是否是支出 true 是 false :收入
     * @return
     */
    public double sumBills(long user_sheetId, long user_sheetChildId, boolean isCost) {
        // Same filters as countBillsInRange without the time range, summing cash for the exact
        // child.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select sum(").append("user_bill.cash) ");
        sb.append("from user_bill ");
        sb.append("where status > ").append(-1).append(" and ");
        sb.append("user_sheet_id = ").append(user_sheetId).append(" and ");
        sb.append("user_sheet_child_id = ").append(user_sheetChildId).append(" and ");
        sb.append("direction = ").append(isCost ? "0" : "1").append(" and ");
        sb.append("baoxiao_had = 0");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.moveToFirst()) {
                return cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return 0;
    }

    /**
     * 时间区间之内的消费总金额
     *
     * @param start             开始时间
     * @param end               结束时间
     * @param user_sheetId      账本ID
     * @param user_sheetChildId 子账单ID
     * @param isCost            是否是支出 true 是 false :收入
     * @return
     */
    public double sumCashInRange(long start, long end, long user_sheetId, long user_sheetChildId, boolean isCost) {
        // Sum over an exact sheet, exact child and inclusive time range, counting only rows with
        // baoxiao_had 0.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select sum(").append("user_bill.cash) ");
        sb.append("from user_bill ");
        sb.append("where status > ").append(-1).append(" and ");
        sb.append("user_sheet_id = ").append(user_sheetId).append(" and ");
        sb.append("user_sheet_child_id = ").append(user_sheetChildId).append(" and ");
        sb.append("cash_time between ").append(start).append(" and ").append(end).append(" and ");
        sb.append("direction = ").append(isCost ? "0" : "1").append(" and ");
        sb.append("baoxiao_had = 0");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.moveToFirst()) {
                return cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return 0;
    }

    /**
     * 查询类目预算账单列表
     *
     * @param startTime         开始时间 单位 ms
     * @param endTime           结束时间 单位 ms
     * @param time              账单时间 格式：201606
     * @param user_sheetId      账单ID
     * @param user_sheetChildId 账单子账单ID
     * @return
     */
    public UserCatelogBillList getCatelogBillList(long startTime, long endTime, String time, long user_sheetId, long
            user_sheetChildId) {
        // Lists the current user's expense catalogs in a sheet with that month's catalog budget
        // and the bills summed against each. The inner query takes non-deleted expense catalogs,
        // left-joined to budgets of this time with type 2 and sheet_budget_type 2. The outer query
        // left-joins matching bills of the exact child and range and groups by catalog. Catalogs
        // without bills still appear, with count 0.
        clearSession();
        long uid = getCurrentUserId();
        StringBuilder sb = new StringBuilder();
        sb.append("select count(user_bill.cash) as catalog_cash_count, sum(user_bill.cash) as catalog_total_cash, catalog_id, icon_code, name, budget, budget_id, budget_status, sort_order, catelog_status ");
        sb.append("from ");
        //用户账本的类目及类目预算
        sb.append("(select user_sheet_catalog.catalog_id, user_sheet_catalog.icon_code, user_sheet_catalog.name, wjz_user_budget.budget, user_sheet_catalog.sort_order, wjz_user_budget.id as budget_id, wjz_user_budget.status as budget_status, user_sheet_catalog.status as catelog_status ");
        sb.append("from user_sheet_catalog ");
        sb.append("left join wjz_user_budget ");
        sb.append("on user_sheet_catalog.catalog_id = wjz_user_budget.type_id ");
        // time is appended unquoted, so it is compared as a number such as 201606.
        sb.append("and wjz_user_budget.time = ").append(time).append(" ");
        sb.append("and wjz_user_budget.user_sheet_id = ").append(user_sheetId).append(" ");
        sb.append("and wjz_user_budget.type_id is not null ");
        sb.append("and wjz_user_budget.sheet_budget_type = 2 ");
        sb.append("and wjz_user_budget.type = 2 ");
        sb.append("where user_sheet_catalog.user_sheet_id = ").append(user_sheetId).append(" ");
        sb.append("and user_sheet_catalog.isincome = 0 ");
        sb.append("and user_sheet_catalog.status > -1 ");
        sb.append("and user_sheet_catalog.uid = ").append(uid).append(" ");
        sb.append("group by catalog_id order by wjz_user_budget.budget desc, user_sheet_catalog.sort_order asc) ");
        sb.append("left join user_bill ");
        sb.append("on user_bill.CATELOG1 = catalog_id ");
        sb.append("and user_bill.user_sheet_id = ").append(user_sheetId).append(" ");
        sb.append("and user_bill.user_sheet_child_id =").append(user_sheetChildId).append(" ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(startTime).append(" and ").append(endTime).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("Group by catalog_id order by budget desc, sort_order asc;");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        int billCount = 0;
        int count_catelog_budget = 0;
        List<UserCatelogBudgetEntity> catelogList = new ArrayList<UserCatelogBudgetEntity>();
        try {
            // The do-while reads the first row before testing moveToNext, which is valid only
            // because the count and moveToFirst have been checked here.
            if (cu2 != null && cu2.getCount() != 0 && cu2.moveToFirst()) {
                do {
                    int catalog_bill_count = cu2.getInt(0);//预算账单条数
                    double catalog_bill_total_cash = cu2.getDouble(1);//预算账单金额之和
                    long catalog_id = cu2.getLong(2);
                    String catalog_icon = cu2.getString(3);
                    String catalog_name = cu2.getString(4);
                    double catalog_budget = cu2.getDouble(5);
                    long catalog_budget_id = cu2.getLong(6);
                    int budget_status = cu2.getInt(7);
                    int sort_order = cu2.getInt(8);
                    //已删除且无预算的类目不展示
                    int catelog_status = cu2.getInt(9);
                    // A catalog is skipped only when its status is -1 and its budget is zero.
                    if (catelog_status != -1 || !isEqualAmount(catalog_budget, 0d)) {
                        // Counts non-zero budgets as read from the row, before budget_status is
                        // taken into account below.
                        if (!isEqualAmount(catalog_budget, 0d)) {
                            //计算设置预算的类目的个数
                            count_catelog_budget++;
                        }
                        // A budget whose row has status -1 is reported as 0.
                        UserCatelogBudgetEntity catelogBudgetEntity = new UserCatelogBudgetEntity.Builder()
                                .setBudget(budget_status == -1 ? 0 : catalog_budget)
                                .setIcon(catalog_icon)
                                .setName(catalog_name)
                                .setId(catalog_id)
                                .setTotalCash(catalog_bill_total_cash)
                                .setBudgetId(catalog_budget_id)
                                .setSortOrder(sort_order)
                                .build();
                        catelogList.add(catelogBudgetEntity);
                        // billCount adds up the per-catalog bill counts of the rows that were
                        // kept.
                        billCount += catalog_bill_count;
                    }
                } while (cu2.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        //排序
        Collections.sort(catelogList);

        // By this point catelogList has been sorted by UserCatelogBudgetEntity's natural ordering;
        // it is copied into a new list of the base type.
        UserCatelogBillList catelogBillList = new UserCatelogBillList();
        catelogBillList.setBillCount(billCount);
        catelogBillList.setCatelogBudgetList(new ArrayList<UserBudgetBase>(catelogList));
        catelogBillList.setBudgetTime(time);
        catelogBillList.setUser_sheet_child_id(user_sheetChildId);
        catelogBillList.setUser_sheet_id(user_sheetId);

        catelogBillList.setCount_catelog_budget(count_catelog_budget);
        return catelogBillList;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, and BigDecimal.equals also compares
     * scale, so this amounts to exact double equality. Both 0.0 and -0.0 become 0 with scale 0 and
     * match each other. Every caller here compares against 0.
     */
    private boolean isEqualAmount(double amount, double amount2) {
        BigDecimal amountBD = new BigDecimal(amount);
        BigDecimal amountBD2 = new BigDecimal(amount2);
        return amountBD.equals(amountBD2);
    }

    /**
     * 查询当前子账单的账单总条数
     *
     * @param user_sheetId      账本ID
     * @param user_sheetChildId 子账单ID
     * @return
     */
    public int countUserBills(long user_sheetId, long user_sheetChildId) {
        // Counts non-deleted bills of an exact sheet and child id.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select count(*) from user_bill ");

        sb.append("where status > ").append(-1).append(" and ");
        sb.append("user_sheet_id = ").append(user_sheetId).append(" and ");
        sb.append("user_sheet_child_id = ").append(user_sheetChildId);
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.moveToFirst()) {
                return cu2.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }

        return 0;
    }

    /**
     * 根据预算类目查询账单列表
     *
     * @param user_sheetId 用户当前账本id
     * @param catelogId    类目ID
     * @return
     */
    public List<UserBillDb> listBillsByCatelog(long user_sheetId, long catelogId) {
        // Current user's bills of one sheet and catelog1, deleted rows included, after clearing
        // the session.
        getDaoSession().clear();
        return getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId),
                        UserBillDbDao.Properties.Catelog1.eq(catelogId))
                .list();
    }

    /**
     * 统计子账，账本预算开支
     *
     * @param sheetId
     * @param childId
     * @param uid
     * @param start
     * @param end
     * @param budgetTime
     * @return SheetTotalExpenseEntity
     */
    public SheetTotalExpenseEntity getSheetExpense(long sheetId, long childId, long uid,
                                                   long start, long end, String budgetTime) {
        // Overall budget of a sheet or child for one budget month and uid (type 1, no type_id),
        // left-joined to the sum of its non-deleted, unreimbursed expenses in the inclusive range.
        // Returns null when no such budget row exists. Budget and total are rounded to two
        // decimals by NumberUtils.roundDouble.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select total_cash, budget_user_sheet_id, budget_user_sheet_child_id, budget_uid, budget, time ");
        sb.append("from ");

        sb.append("(select budget, user_sheet_id as budget_user_sheet_id, user_sheet_child_id as budget_user_sheet_child_id, uid as budget_uid, time ");
        sb.append("from wjz_user_budget ");
        sb.append("where ").append("wjz_user_budget.user_sheet_id = ").append(sheetId).append(" ");
        // For childId 0, the budget side matches user_sheet_child_id IS NULL, while the bill side
        // below still compares with = 0.
        sb.append("and wjz_user_budget.user_sheet_child_id ").append(childId == 0 ? "is null " : "= " + childId).append(" ");
        sb.append("and wjz_user_budget.status > -1 ");
        sb.append("and wjz_user_budget.uid = ").append(uid).append(" and wjz_user_budget.time = ").append(budgetTime).append(" ");
        sb.append("and wjz_user_budget.type = 1 ");
        sb.append("and wjz_user_budget.type_id is null) ");

        sb.append("left join ");
        sb.append("(select sum(user_bill.cash) as total_cash, user_sheet_id, user_sheet_child_id, uid ");
        sb.append("from user_bill ");
        sb.append("where ");
        sb.append("user_bill.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_bill.user_sheet_child_id = ").append(childId).append(" ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("group by user_sheet_id) ");
        // The budget and bill sides are joined only on the sheet id.
        sb.append("on budget_user_sheet_id = user_sheet_id;");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.moveToFirst()) {
                double total_cash = cu2.getDouble(0);
                long user_sheet_id = cu2.getLong(1);
                long user_sheet_child_id = cu2.getLong(2);
                long budget_uid = cu2.getLong(3);
                double budget = cu2.getDouble(4);
                String time = cu2.getString(5);
                SheetTotalExpenseEntity sheetTotalExpenseEntity = new SheetTotalExpenseEntity();
                sheetTotalExpenseEntity.setTime(time);
                sheetTotalExpenseEntity.setAmount(NumberUtils.roundDouble(budget, 2));
                sheetTotalExpenseEntity.setUid(budget_uid);
                sheetTotalExpenseEntity.setTotal_cash(NumberUtils.roundDouble(total_cash, 2));
                sheetTotalExpenseEntity.setUser_sheet_child_id(user_sheet_child_id);
                sheetTotalExpenseEntity.setUser_sheet_id(user_sheet_id);
                return sheetTotalExpenseEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;
    }

    /**
     * 多级预算
     * 统计子账，二级分类预算开支 catelog_budget
     *
     * @param sheetId
     * @param childId
     * @param uid
     * @param start
     * @param end
     * @param budgetTime
     * @return UserBudgetBases
     */
    public List<UserBudgetBase> listBudgetBases(long sheetId, long childId, long uid,
                                                long start, long end, String budgetTime) {
        // Catalog budgets (type 2 with a type_id) of uid for one month, inner-joined to the user's
        // non-deleted catalogs of the sheet for name, icon and order. They are then left-joined to
        // expense sums per catelog1. Budgets that round to 0 are skipped. Returns null when the
        // query has no rows, otherwise a list that may be empty.
        clearSession();
        double amount = 0;
        double total_catelog_cash = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("select total_catelog_cash, budget, name, icon_code, budget_catelog_id, time, sort_order ");
        sb.append("from ");
        sb.append("(select budget_catelog_id, time, budget, user_sheet_catalog.icon_code as icon_code, user_sheet_catalog.name as name, user_sheet_catalog.sort_order as sort_order ");
        sb.append("from ");
        sb.append("(select wjz_user_budget.type_id as budget_catelog_id, time, budget ");
        sb.append("from wjz_user_budget ");
        sb.append("where wjz_user_budget.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and wjz_user_budget.user_sheet_child_id ").append(childId == 0 ? "is null " : "= " + childId).append(" ");
        sb.append("and wjz_user_budget.status > -1 ");
        sb.append("and wjz_user_budget.uid = ").append(uid).append(" and wjz_user_budget.time = ").append(budgetTime).append(" ");
        sb.append("and wjz_user_budget.type = 2 ");
        sb.append("and wjz_user_budget.type_id is not null ");
        sb.append("group by budget_catelog_id ");
        sb.append("order by budget desc) ");
        sb.append("inner join ");
        sb.append("user_sheet_catalog ");
        sb.append("on budget_catelog_id = user_sheet_catalog.catalog_id ");
        sb.append("and user_sheet_catalog.uid = ").append(uid).append(" ");
        sb.append("and user_sheet_catalog.status > -1 ");
        sb.append(" ");
        sb.append("and user_sheet_catalog.user_sheet_id =").append(sheetId).append(") ");
        sb.append("left join ");
        sb.append("(select sum(user_bill.cash) as total_catelog_cash, catelog1 ");
        sb.append("from user_bill ");
        sb.append("where user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_bill.user_sheet_child_id =").append(childId).append(" ");
        sb.append("group by catelog1 ");
        sb.append("order by total_catelog_cash desc) ");
        sb.append("on budget_catelog_id = catelog1 ");
        sb.append("order by budget desc, sort_order asc;");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() != 0 && cu2.moveToFirst()) {
                List<UserBudgetBase> budgetBases = new ArrayList<>();
                do {
                    total_catelog_cash = NumberUtils.roundDouble(cu2.getDouble(0), 2);
                    amount = NumberUtils.roundDouble(cu2.getDouble(1), 2);
                    String catelog_name = cu2.getString(2);
                    String catelog_icon = cu2.getString(3);
                    long catelog_id = cu2.getLong(4);
                    String time = cu2.getString(5);
                    if (isEqualAmount(amount, 0)) {
                        // continue inside a do-while jumps to the while test, so the cursor still
                        // advances to the next row.
                        continue;
                    }
                    UserBudgetBase budgetBase = new UserCatelogBudgetEntity.Builder()
                            .setBudget(amount)
                            .setIcon(catelog_icon)
                            .setName(catelog_name)
                            .setId(catelog_id)
                            .setTotalCash(total_catelog_cash)
                            .build();
                    budgetBases.add(budgetBase);
                } while (cu2.moveToNext());
                return budgetBases;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;
    }

    /**
     * 统计二级分类预算金额和支出
     *
     * @param sheetId
     * @param childId
     * @param uid
     * @param catelogId
     * @param start
     * @param end
     * @param budgetTime
     * @return UserBudgetBase
     */
    public UserCatelogBudgetEntity getCatelogBudget(long sheetId, long childId, long uid, long catelogId,
                                                    long start, long end, String budgetTime) {
        // Single-catalog variant of listBudgetBases, matching the budget by sheet, child, month
        // and type_id. Returns null when no row exists or when the budget rounds to 0.
        clearSession();
        double amount = 0;
        double total_catelog_cash = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("select total_catelog_cash, budget, name, icon_code, budget_catelog_id, time, sort_order ");
        sb.append("from ");
        sb.append("(select budget_catelog_id, time, budget, user_sheet_catalog.icon_code as icon_code, user_sheet_catalog.name as name, user_sheet_catalog.sort_order as sort_order ");
        sb.append("from ");
        sb.append("(select wjz_user_budget.type_id as budget_catelog_id, time, budget ");
        sb.append("from wjz_user_budget ");
        sb.append("where wjz_user_budget.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and wjz_user_budget.user_sheet_child_id ").append(childId == 0 ? "is null " : "= " + childId).append(" ");
        sb.append("and wjz_user_budget.status > -1 ");
        sb.append("and wjz_user_budget.time = ").append(budgetTime).append(" ");
        sb.append("and wjz_user_budget.type = 2 ");
        sb.append("and wjz_user_budget.type_id = ").append(catelogId).append(" ");
        sb.append("group by budget_catelog_id ");
        sb.append("order by budget desc) ");
        sb.append("inner join ");
        sb.append("user_sheet_catalog ");
        sb.append("on budget_catelog_id = user_sheet_catalog.catalog_id ");
        sb.append("and user_sheet_catalog.user_sheet_id =").append(sheetId).append(") ");
        sb.append("left join ");
        sb.append("(select sum(user_bill.cash) as total_catelog_cash, catelog1 ");
        sb.append("from user_bill ");
        sb.append("where user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_bill.user_sheet_child_id =").append(childId).append(" ");
        sb.append("group by catelog1 ");
        sb.append("order by total_catelog_cash desc) ");
        sb.append("on budget_catelog_id = catelog1;");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() != 0 && cu2.moveToFirst()) {
                total_catelog_cash = NumberUtils.roundDouble(cu2.getDouble(0), 2);
                amount = NumberUtils.roundDouble(cu2.getDouble(1), 2);
                String catelog_name = cu2.getString(2);
                String catelog_icon = cu2.getString(3);
                //无预算的类目不显示
                if (isEqualAmount(amount, 0)) {
                    return null;
                }
                UserCatelogBudgetEntity budgetEntity = new UserCatelogBudgetEntity.Builder()
                        .setBudget(amount)
                        .setIcon(catelog_icon)
                        .setName(catelog_name)
                        .setId(catelogId)
                        .setTotalCash(total_catelog_cash)
                        .build();
                return budgetEntity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;
    }

    /**
     * 基于一级分类统计账单列表
     *
     * @param sheetId
     * @param childId
     * @param catelogId
     * @param start
     * @param end
     * @return List<UserBillEntity> catelog_bills
     */
    public List<UserBillEntity> listCatelogBills(long sheetId, long childId, long catelogId,
                                                 long start, long end) {
        // Non-deleted, unreimbursed expense bills of an exact child and catalog within the
        // inclusive range, newest first, each with the catalog's name and icon from the sheet's
        // catalog table. Returns null when there are none, and every returned entry is marked as
        // an expense.
        clearSession();
        StringBuilder sb = new StringBuilder();
        // Columns are read by position. catelog1 at index 1 is not read, so the name is at 2 and
        // the icon at 3, and adding a column here shifts every index below.
        sb.append("select user_bill_id, catelog1, catelog_name, icon_code, cash, currency, ammount, cash_time, pic, baoxiao_allow, baoxiao_had, content, remark, uid ");
        sb.append("from ");
        sb.append("(select user_bill.id as user_bill_id, cash, cash_time, pic, baoxiao_allow, baoxiao_had, content, catelog1, remark, currency, ammount, uid ");
        sb.append("from user_bill ");
        sb.append("where user_bill.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_bill.user_sheet_child_id =").append(childId).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("and user_bill.catelog1 = ").append(catelogId).append(" ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end).append(") ");
        sb.append("left join ");
        sb.append("(select user_sheet_catalog.catalog_id as catelog_id, user_sheet_catalog.name as catelog_name, icon_code ");
        sb.append("from user_sheet_catalog ");
        sb.append("where user_sheet_catalog.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_sheet_catalog.catalog_id = ").append(catelogId).append(") ");
        sb.append("on catelog1 = catelog_id ");
        sb.append("order by cash_time desc;");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() > 0) {
                List<UserBillEntity> catelog_bills = new ArrayList<>();
                if (cu2.moveToFirst()) {
                    do {
                        long user_bill_id = cu2.getLong(0);
                        String catelog_name = cu2.getString(2);
                        String icon_code = cu2.getString(3);
                        double cash = cu2.getDouble(4);
                        String currency = cu2.getString(5);
                        double ammount = cu2.getDouble(6);
                        long cash_time = cu2.getLong(7);
                        String pic = cu2.getString(8);
                        int baoxiao_allow = cu2.getInt(9);
                        int baoxiao_had = cu2.getInt(10);
                        String content = cu2.getString(11);
                        String remark = cu2.getString(12);
                        long uid = cu2.getLong(13);
                        UserBillEntity billBase = new UserBillEntity();
                        billBase.setId(user_bill_id);
                        billBase.setCatelog_name(catelog_name);
                        billBase.setCatelog_icon(icon_code);
                        billBase.setCash(cash);
                        billBase.setCurrency(currency);
                        billBase.setAmount(ammount);
                        billBase.setCash_time(cash_time);
                        billBase.setPic(pic);
                        billBase.setBaoxiao_allow(baoxiao_allow);
                        billBase.setBaoxiao_had(baoxiao_had);
                        billBase.setContent(content);
                        billBase.setRemark(remark);
                        billBase.setUid(uid);
                        billBase.setIs_expense(true);
                        catelog_bills.add(billBase);
                    } while (cu2.moveToNext());
                }
                return catelog_bills;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;
    }

    /**
     * Non-deleted rows of a sheet, for all users.
     */
    public List<UserBillDb> listRawBySheet(long user_sheetId) {
        List<WhereCondition> list = new ArrayList<>();
        list.add(UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId));
        List<UserBillDb> rst = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Status.gt(-1)
                        , list.toArray(new WhereCondition[]{}))
                .build().list();
        return rst;
    }

    /**
     * Newest non-deleted bill of the sheet within the inclusive range, or null when there is none.
     */
    public UserBillDb getLatestBill(long user_sheet_id, long start, long end) {
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(UserBillDbDao.Properties.User_sheet_id.eq(user_sheet_id));
        conditions.add(UserBillDbDao.Properties.Cash_time.between(start, end));
        List<UserBillDb> billDbs = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Status.gt(-1), conditions.toArray(new WhereCondition[]{}))
                .orderDesc(UserBillDbDao.Properties.Cash_time).limit(1).build().list();
        if (billDbs != null && billDbs.size() > 0) {
            return billDbs.get(0);
        }
        return null;
    }

    /**
     * Newest non-deleted bills of a sheet, at most limitCount, converted to entities. Catalog name
     * and icon are looked up once per catalog id and reused from catalogDbMap for later bills in
     * the same call.
     */
    public List<UserBillEntity> listEntities(long user_sheetId, int limitCount) {
        //查询未删除的账单
        clearSession();
        List<UserBillEntity> billBases = new ArrayList<>();
        Map<Long, UserSheetCatalogDb> catalogDbMap = new HashMap<>();
        List<WhereCondition> condition = new ArrayList<>();
        condition.add(UserBillDbDao.Properties.User_sheet_id.eq(user_sheetId));
        List<UserBillDb> list = getDao().queryBuilder()
                .where(UserBillDbDao.Properties.Status.gt(-1)
                        , condition.toArray(new WhereCondition[]{}))
                .orderDesc(UserBillDbDao.Properties.Cash_time).limit(limitCount).build().list();
        for (UserBillDb b : list) {
            UserBillEntity be = new UserBillEntity();
            be.setId(b.getId());
            //设置二级类目名称 类目对象id
            long catalogId = b.getCatelog1();
            if (catalogDbMap.containsKey(catalogId)) {
                //如果类目缓存已存在类目对象 使用缓存类目设置属性值
                UserSheetCatalogDb catalogDb = catalogDbMap.get(catalogId);
                be.setCatelog_name(catalogDb.getName());
                be.setCatelog_icon(catalogDb.getIcon_code());
            } else {
                //使用类目ID查询类目
                List<UserSheetCatalogDb> catalogList = UserSheetCatalogService.getInstance().listByCatalogId
                        (user_sheetId, catalogId);
                if (catalogList != null && catalogList.size() > 0) {
                    // If the lookup returns several rows, each one overwrites the cache entry and
                    // the bill's name and icon, so the last row wins. If it returns none, nothing
                    // is cached and the next bill with that catalog queries again.
                    for (UserSheetCatalogDb tt : catalogList) {
                        //缓存当前类目
                        catalogDbMap.put(catalogId, tt);
                        //设置当前账单名称 图标 等
                        be.setCatelog_name(tt.getName());
                        be.setCatelog_icon(tt.getIcon_code());
                    }
                }
            }

            be.setCash(b.getCash());
            be.setCurrency(b.getCurrency());
            // A null ammount is stored as 0.
            if (b.getAmmount() != null) {
                be.setAmount(b.getAmmount());
            } else {
                be.setAmount(0);
            }

            be.setCash_time(b.getCash_time());
            be.setPic(b.getPic());
            be.setBaoxiao_allow(b.getBaoxiao_allow());
            be.setBaoxiao_had(b.getBaoxiao_had().shortValue());
            be.setContent(b.getContent());
            be.setRemark(b.getRemark());
            be.setUid(b.getUid());
            // direction 0 marks an expense here; any other value is treated as income.
            be.setIs_expense(b.getDirection() == 0 ? true : false);

            billBases.add(be);
        }
        return billBases;
    }

    /**
     * 账本在时间范围内的总支出
     *
     * @param user_sheet_id
     * @param start
     * @param end
     * @return
     */
    public double sumExpenseBetween(long user_sheet_id, long start, long end) {
        // Sum of unreimbursed, non-deleted expenses of a sheet in an inclusive range, for all
        // users.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select sum(user_bill.cash) ");
        sb.append("from ");
        sb.append("user_bill ");
        sb.append("where ");
        sb.append("user_bill.user_sheet_id = ").append(user_sheet_id).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end);
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() > 0 && cu2.moveToFirst()) {
                return cu2.getDouble(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return 0;
    }

    /**
     * 账本各个类目支出Entity
     *
     * @param user_sheet_id
     * @return
     */
    public List<ExpenseCatelogItemEntity> listExpenseCatelogs(long user_sheet_id) {
        // Expense totals per catelog1 for a whole sheet, with name and icon from the sheet's
        // catalog rows. The left join leaves name and icon null for a catelog1 that has no catalog
        // row. Returns null when the sheet has no such bills.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select user_sheet_catalog.name as catelog_name, user_sheet_catalog.icon_code as catelog_icon, catelog_id, catelog_cash ");
        sb.append("from ");
        sb.append("(select sum(user_bill.cash) as catelog_cash, catelog1 as catelog_id, user_bill.user_sheet_id as sheet_id ");
        sb.append("from user_bill ");
        sb.append("where ");
        sb.append("user_bill.user_sheet_id = ").append(user_sheet_id).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("group by catelog_id  ");
        sb.append("order by catelog_cash desc ) ");
        sb.append("left join ");
        sb.append("user_sheet_catalog ");
        sb.append("on catelog_id = user_sheet_catalog.catalog_id ");
        sb.append("and user_sheet_catalog.user_sheet_id = sheet_id ");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() > 0) {
                List<ExpenseCatelogItemEntity> expenseCatelogItemEntities = new ArrayList<>();
                if (cu2.moveToFirst()) {
                    do {
                        String catelog_name = cu2.getString(0);
                        String catelog_icon = cu2.getString(1);
                        long catelog_id = cu2.getLong(2);
                        double catelog_cash = cu2.getDouble(3);

                        ExpenseCatelogItemEntity catelogItemEntity = new ExpenseCatelogItemEntity();
                        catelogItemEntity.setCatelog_name(catelog_name);
                        catelogItemEntity.setCatelog_icon(catelog_icon);
                        catelogItemEntity.setCatelog_id(catelog_id);
                        catelogItemEntity.setTotal_cash(catelog_cash);
                        expenseCatelogItemEntities.add(catelogItemEntity);
                    } while (cu2.moveToNext());
                }
                return expenseCatelogItemEntities;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;

    }

    /**
     * 账本在时间范围内各个类目支出Entity
     *
     * @param sheetId
     * @param start
     * @param end
     * @return
     */
    public List<ExpenseCatelogItemEntity> listExpenseCatelogsBetween(long sheetId, long start, long end) {
        // Same as listExpenseCatelogs, limited to an inclusive cash time range.
        clearSession();
        StringBuilder sb = new StringBuilder();
        sb.append("select user_sheet_catalog.name as catelog_name, user_sheet_catalog.icon_code as catelog_icon, catelog_id, catelog_cash ");
        sb.append("from ");
        sb.append("(select sum(user_bill.cash) as catelog_cash, catelog1 as catelog_id, user_bill.user_sheet_id as sheet_id ");
        sb.append("from user_bill ");
        sb.append("where ");
        sb.append("user_bill.user_sheet_id = ").append(sheetId).append(" ");
        sb.append("and user_bill.status > -1 ");
        sb.append("and user_bill.direction = 0 ");
        sb.append("and user_bill.baoxiao_had = 0 ");
        sb.append("and user_bill.cash_time between ").append(start).append(" and ").append(end).append(" ");
        sb.append("group by catelog_id  ");
        sb.append("order by catelog_cash desc ) ");
        sb.append("left join ");
        sb.append("user_sheet_catalog ");
        sb.append("on catelog_id = user_sheet_catalog.catalog_id ");
        sb.append("and user_sheet_catalog.user_sheet_id = sheet_id ");
        LoggerManager.withTag("sql").i("==> execute sql :" + sb.toString());
        Cursor cu2 = getDao().getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cu2 != null && cu2.getCount() > 0) {
                List<ExpenseCatelogItemEntity> expenseCatelogItemEntities = new ArrayList<>();
                if (cu2.moveToFirst()) {
                    do {
                        String catelog_name = cu2.getString(0);
                        String catelog_icon = cu2.getString(1);
                        long catelog_id = cu2.getLong(2);
                        double catelog_cash = cu2.getDouble(3);

                        ExpenseCatelogItemEntity catelogItemEntity = new ExpenseCatelogItemEntity();
                        catelogItemEntity.setCatelog_name(catelog_name);
                        catelogItemEntity.setCatelog_icon(catelog_icon);
                        catelogItemEntity.setCatelog_id(catelog_id);
                        catelogItemEntity.setTotal_cash(catelog_cash);
                        expenseCatelogItemEntities.add(catelogItemEntity);
                    } while (cu2.moveToNext());
                }
                return expenseCatelogItemEntities;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu2 != null) {
                cu2.close();
            }
        }
        return null;

    }

    /**
     * 是否是空账本
     *
     * @param user_sheet_id
     * @return
     */
    public boolean isSheetEmpty(long user_sheet_id) {
        // True only when the sheet has no rows at all, counting deleted rows and every user's
        // rows.
        clearSession();
        long rst = getDao().queryBuilder().where(
                UserBillDbDao.Properties.User_sheet_id.eq(user_sheet_id)
        ).count();
        return rst == 0;
    }
}
