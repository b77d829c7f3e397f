package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.greendao.UserSheetDbDao;
import com.selravo.wjz.model.database.FuseUserSheetInfo;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Service for notebook (ledger) entities.
 * 账本实体服务
 *
 * Handles CRUD for notebooks and provides cascading deletion support that
 * removes all associated child sheets, bills, members, budgets, catalogs,
 * and share records.
 * 增删查改，删除具有级联效应，移除所有相关子账本、账单、成员、预算、附属表、分享记录
 * Also offers specialised queries such as visible-sheet listing, fused sheet
 * detection, and currency lookup.
 */
public class UserSheetService extends BaseService<UserSheetDbDao> {
    public static final String TAG = "o";

    public UserSheetService(UserSheetDbDao entityDao) {
        super(entityDao, "user_sheet");
    }
    
    public static UserSheetService getInstance() {
        UserSheetService instance = (UserSheetService) ServiceFactory.INSTANCE
                .getService(UserSheetDbDao.class);
        return instance;
    }

    /**
     * Insert or replace a single notebook row.
     * 单个插入/替换账本表
     * @return the row id
     */
    public synchronized long save(UserSheetDb sheet) {
        return getDao().insertOrReplace(sheet);
    }
    
    /**
     * Insert a batch of notebook rows.
     * 多个账本的插入表
     */
    public synchronized void insertAll(List<UserSheetDb> sheets) {
        getDao().insertInTx(sheets);
    }

    /**
     * Update a batch of notebook rows.
     * 多个账本的替换更新
     */
    public synchronized void updateAll(List<UserSheetDb> sheets) {
        getDao().updateInTx(sheets);
    }

    /**
     * Get the currency code for the given notebook.
     * 获取该账本的货币Id
     * @return the currency string, or "CNY" as default
     */
    public String getCurrency(long user_sheet_id) {
        clearSession();
        try {
            // The current-user filter means another user's sheet id also falls back to "CNY".
            UserSheetDb db = getDao().queryBuilder().where(UserSheetDbDao.Properties.Id.eq(user_sheet_id), 
                    UserSheetDbDao.Properties.Uid.eq(getCurrentUserId())).limit(1).unique();
            return db == null ? "CNY" : db.getCurrency();
        } catch (Exception e) {
            return "CNY";
        }
    }

    /**
     * Hard-delete a notebook and all its associated data (cascading):
     * budgets, members, catalogs, share records, child sheets and user bills.
     */
    public synchronized void deleteSheet(long user_sheet_id) {
        LoggerManager.withTag(TAG).i("==> delete user_sheet with id: " + user_sheet_id);
        UserBudgetService budgetService = UserBudgetService.getInstance();
        budgetService.deleteBudgets(user_sheet_id);
        UserMemberService memberService = UserMemberService.getInstance();
        memberService.deleteMembersBySheet(user_sheet_id);
        UserSheetCatalogService sheetCatalogService = UserSheetCatalogService
                .getInstance();
        sheetCatalogService.deleteByUserSheet(user_sheet_id);
        UserSheetShareService sheetShareService = UserSheetShareService
                .getInstance();
        sheetShareService.deleteBySheet(user_sheet_id);
        UserSheetChildService sheetChildService = UserSheetChildService
                .getInstance();
        // deleteBySheet removes only child rows. The bills are removed in the next step.
        sheetChildService.deleteBySheet(user_sheet_id);
        
        UserBillService userBillService = UserBillService.getInstance();
        userBillService.deleteSheetBills(user_sheet_id);
        
        UserSheetDbDao dao = getDao();
        // The sheet row is removed last. If any dependent delete throws, the sheet row survives
        // and the delete can be run again.
        dao.deleteByKey(user_sheet_id);
    }

    /**
     * Soft-delete a notebook and mark all associated entities as deleted.
     * 本质就是 标记删除状态
     * This is the soft counterpart to {@link #deleteSheet(long)}.
     */
    public synchronized void deleteSheetCascade(long user_sheet_id) {
    	UserBudgetService budgetService = UserBudgetService.getInstance();
    	budgetService.markBudgetsDeleted(user_sheet_id);
    	UserMemberService memberService = UserMemberService.getInstance();
    	memberService.markMembersDeleted(user_sheet_id);
    	UserSheetCatalogService sheetCatalogService = UserSheetCatalogService.getInstance();
    	sheetCatalogService.markAllDeleted(user_sheet_id);
    	UserSheetChildService sheetChildService = UserSheetChildService.getInstance();
    	sheetChildService.markSheetChildrenDeleted(user_sheet_id);
    	UserBillService userBillService = UserBillService.getInstance();
    	userBillService.markSheetBillsDeleted(user_sheet_id);
    	// The sheet row itself is marked through the deleteBySheetId override below, after all its
    	// dependents.
    	deleteBySheetId(user_sheet_id);
    }

    @Override
    public void deleteBySheetId(long user_sheet_id) {
    	UserSheetDb sheetDb = getSheet(user_sheet_id);
    	if (sheetDb != null) {
    		// A syncstatus of 0 is kept and any other value becomes -1. Status always becomes -1.
    		if (sheetDb.getSyncstatus() != 0) {
    			sheetDb.setSyncstatus(-1);
    		}
    		sheetDb.setStatus(-1);
    		// Writes back only if the row still exists, so a missing sheet is never inserted
    		// again.
    		updateIfExists(sheetDb);
    	}
    }

    /**
     * Get the first visible notebook (own or shared) for a user
     *
     * @return the first sheet visible for the user, or null
     */
    public UserSheetDb getVisibleSheet(long unid) {
        // UNION drops the duplicate when a sheet is both owned and shared with the user. ORDER BY
        // CREATED with LIMIT 1 picks the earliest created. The share record and the sheet must
        // both have status > -1.
        StringBuffer sb = new StringBuffer().append("SELECT * FROM ")
                .append(getTableName()).append(" WHERE UID = ").append(unid)
                .append(" AND STATUS > -1").append(" UNION ")
                .append("SELECT * FROM ").append(getTableName())
                .append(" WHERE ID IN (SELECT USER_SHEET_ID FROM ")
                .append("user_sheet_share").append(" WHERE UID = ")
                .append(unid).append(" AND STATUS > -1)").append(" AND STATUS > -1")
                .append(" ORDER BY CREATED").append(" LIMIT 1");

        // cursorToList closes the cursor.
        Cursor c = getDao().getDatabase().rawQuery(sb.toString(), null);
        List<UserSheetDb> dbs = cursorToList(c);
        return dbs.size() > 0 ? dbs.get(0) : null;
    }

    /**
     * Get a notebook by its id.
     *
     * @return the UserSheetDb, or null
     */
    public UserSheetDb getSheet(long user_sheet_id) {
        return getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Id.eq(user_sheet_id)).limit(1)
                .unique();
    }

    /**
     * Update a notebook row only if it already exists.
     */
    public synchronized void updateIfExists(UserSheetDb db) {
        UserSheetDb old = getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Id.eq(db.getId())).unique();
        if (old != null && db != null)
            getDao().update(db);
    }

    /**
     * Get the current user's notebooks that have not yet been synced to the server.
     *
     * @return list of unsynced sheets
     */
    public synchronized List<UserSheetDb> listUnsyncedSheets() {
        return getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserSheetDbDao.Properties.Syncstatus.lt(9))
                .list();
    }

    /**
     * Count the total number of visible notebooks for a user,
     * including shared notebooks.
     *
     * @return the count
     */
    public long countVisibleSheets(long unid) {
        // Counting over the UNION counts a sheet that is both owned and shared only once.
        StringBuffer sb = new StringBuffer()
                .append("SELECT COUNT(1) FROM (").append("SELECT * FROM ")
                .append(getTableName()).append(" WHERE UID = ").append(unid)
                .append(" AND STATUS > -1").append(" UNION ")
                .append("SELECT * FROM ").append(getTableName())
                .append(" WHERE ID IN(SELECT USER_SHEET_ID FROM ")
                .append("user_sheet_share").append(" WHERE UID = ")
                .append(unid).append(" AND STATUS > -1 )")
                .append(" AND STATUS > -1").append(") t ");

        Cursor c = getDao().getDatabase().rawQuery(sb.toString(), null);
        long dbs = 0;
        if (c != null) {
            while (c.moveToNext()) {
                // The column is read by its literal name "COUNT(1)". The query yields one row, so
                // the loop keeps that value. A null cursor gives 0.
                dbs = c.getLong(c.getColumnIndex("COUNT(1)"));
            }
            c.close();
        }
        return dbs;
    }

    /**
     * List visible notebooks (own + shared) excluding the specified IDs,
     * ordered by creation time.
     *
     * @param sheet_ids sheet IDs to exclude
     * @return filtered list of sheets
     */
    public List<UserSheetDb> listSheetsExcluding(long unid, long[] sheet_ids) {
        // The exclusion list is applied to both halves of the UNION. sheet_ids must hold at least
        // one id, because the closing parenthesis is written only after the last element.
        StringBuffer sb = new StringBuffer().append("SELECT * FROM ")
                .append(getTableName()).append(" WHERE UID = ").append(unid)
                .append(" AND STATUS > -1");

        sb.append(" AND ID NOT IN ( ");
        int i = 0, size = sheet_ids.length;
        for (long l : sheet_ids) {
            sb.append(l);
            // For {3, 5} this builds " AND ID NOT IN ( 3,5 ) ".
            if (i < size - 1) {
                sb.append(",");
            } else {
                sb.append(" ) ");
            }
            i++;
        }
        sb.append(" UNION ")
                .append("SELECT * FROM ")
                .append(getTableName())
                .append(" WHERE ID IN (SELECT USER_SHEET_ID FROM ")
                .append("user_sheet_share").append(" WHERE UID = ")
                .append(unid).append(" AND STATUS > -1)")
                .append(" AND STATUS > -1 ");

        sb.append(" AND ID NOT IN ( ");
        i = 0;
        for (long l : sheet_ids) {
            sb.append(l);
            if (i < size - 1) {
                sb.append(",");
            } else {
                sb.append(" ) ");
            }
            i++;
        }
        sb.append(" ORDER BY CREATED ");
        Cursor c = getDao().getDatabase().rawQuery(sb.toString(), null);

        return cursorToList(c);
    }

    /**
     * List the user's active sheets of the given template type, other than the given sheet,
     * that have no pending share records, for fusion display.
     *
     * @return list of fused sheet info, or null if no sheet matches the query
     */
    public List<FuseUserSheetInfo> listFusedSheets(long unid, long user_sheet_id, long typeLimit) {
        WhereCondition wc1 = getDao().queryBuilder().or(UserSheetDbDao.Properties.Id.gt(user_sheet_id),
        		UserSheetDbDao.Properties.Id.lt(user_sheet_id));

        WhereCondition or = null;
        // Templates 1 and 2 are grouped, so a typeLimit of 1 or 2 matches sheets of either one.
        // Any other value matches that template only.
        if(typeLimit == 1L || typeLimit == 2L){
              or = getDao().queryBuilder().or(UserSheetDbDao.Properties.Sheet_templete_id.eq(1),
                            UserSheetDbDao.Properties.Sheet_templete_id.eq(2));
        }else {
              or = UserSheetDbDao.Properties.Sheet_templete_id.eq(typeLimit);
        }
        List<UserSheetDb> dbs = getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Uid.eq(unid), or,
                        UserSheetDbDao.Properties.Status.gt(-1), wc1)
                .list();
        // Returns null when the query matches nothing, but an empty list when every match has
        // pending share records. Callers must handle both.
        if (dbs.size() > 0) {
            List<FuseUserSheetInfo> list = new ArrayList<FuseUserSheetInfo>();
            for (UserSheetDb db : dbs) {
                long count = UserSheetShareService.getInstance().countPendingBySheet(db.getId());
                if (count == 0) {
                    // count is always 0 at this point.
                    list.add(new FuseUserSheetInfo().assignment(db, count));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * List the notebooks the user owns.
     */
    public List<UserSheetDb> listSheetsByUid(long uid) {
        return getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Uid.eq(uid)).list();
    }

    /**
     * List notebooks that use the given template id.
     *
     * @return all sheets matching the template id
     */
    public List<UserSheetDb> listByTemplate(long template_id) {
        List<UserSheetDb> list = getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Sheet_templete_id
                                .eq(template_id)).list();
        return list;
    }

    /**
     * List visible notebooks (own + shared) ordered by creation time.
     *
     * @return the ordered list of visible sheets
     */
    public List<UserSheetDb> listVisibleSheetsOrdered(long unid) {
        StringBuffer sb = new StringBuffer().append("SELECT * FROM ")
                .append(getTableName()).append(" WHERE UID = ").append(unid)
                .append(" AND STATUS > -1").append(" UNION ")
                .append("SELECT * FROM ").append(getTableName())
                .append(" WHERE ID IN (SELECT USER_SHEET_ID FROM ")
                .append("user_sheet_share").append(" WHERE UID = ")
                .append(unid).append(" AND STATUS > -1)")
                .append(" AND STATUS > -1").append(" ORDER BY CREATED");

        Cursor c = getDao().getDatabase().rawQuery(sb.toString(), null);

        return cursorToList(c);
    }

    /**
     * Columns are read by upper-case name, so the query must select them all, as SELECT * does.
     * The cursor is closed here, and a null cursor gives an empty list.
     */
    private List<UserSheetDb> cursorToList(Cursor c) {
        List<UserSheetDb> list = new ArrayList<UserSheetDb>();
        if (c != null) {
            while (c.moveToNext()) {
                UserSheetDb db = new UserSheetDb();
                db.setId(c.getLong(c.getColumnIndex("ID")));
                db.setName(c.getString(c.getColumnIndex("NAME")));
                db.setUid(c.getLong(c.getColumnIndex("UID")));
                db.setSheet_templete_id(c.getLong(c.getColumnIndex("SHEET_TEMPLETE_ID")));
                db.setBg_color(c.getString(c.getColumnIndex("BG_COLOR")));
                db.setBg_image(c.getString(c.getColumnIndex("BG_IMAGE")));
                db.setCreated(c.getLong(c.getColumnIndex("CREATED")));
                db.setUpdated(c.getLong(c.getColumnIndex("UPDATED")));
                db.setSort_order(c.getInt(c.getColumnIndex("SORT_ORDER")));
                db.setStatus(c.getInt(c.getColumnIndex("STATUS")));
                db.setSyncstatus(c.getInt(c.getColumnIndex("SYNCSTATUS")));
                db.setBegin_of_month(c.getInt(c.getColumnIndex("BEGIN_OF_MONTH")));
                db.setTheme_id(c.getLong(c.getColumnIndex("THEME_ID")));
                db.setCurrency(c.getString(c.getColumnIndex("CURRENCY")));
                list.add(db);
            }
            c.close();
        }
        return list;
    }

    /**
     * Updated time of one of the current user's sheets, filtered by sync status
     * and ordered by updated time.
     *
     * @return the updated time, or 0 if none matches
     */
    public long getLatestUpdated() {
        // Only the current user's sheets are considered. 0 is returned when none matches.
        clearSession();
        UserSheetDb entity = getDao().queryBuilder()
                .where(UserSheetDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserSheetDbDao.Properties.Syncstatus
                                .notEq(0))
                .orderDesc(UserSheetDbDao.Properties.Updated).limit(1).unique();
        return entity == null ? 0 : entity.getUpdated();
    }

}
