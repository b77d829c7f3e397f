/*
 * Manages the catalog rows of a sheet in the "user_sheet_catalog" table. It provides inserts and
 * bulk replaces, soft and hard deletes, and lookups by sheet, catalog_id, name and income flag.
 * Raw SQL joins against user_bill supply per-catalog usage counts. Soft deletion sets status to
 * -1, and syncstatus to -1 when it was nonzero. Most lookups then filter on status > -1 or status
 * > -3. Writes are synchronized on the service instance. Several reads first call clearSession()
 * or clear the DaoSession, so the entities they return are loaded by the query rather than taken
 * from earlier cached instances.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.greendao.UserSheetCatalogDbDao;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.model.database.UserCatelogNameIconCount;
import com.selravo.wjz.model.view.VUserCatelogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class UserSheetCatalogService extends BaseService<UserSheetCatalogDbDao> {


    public UserSheetCatalogService(UserSheetCatalogDbDao userSheetCatalogDbDao) {
        super(userSheetCatalogDbDao, "user_sheet_catalog");
    }

    public static UserSheetCatalogService getInstance() {
        return (UserSheetCatalogService) BaseService.ServiceFactory.INSTANCE.getService(UserSheetCatalogDbDao.class);
    }

    /**
     * Plain insert that returns the new row id. Unlike save, it does not replace an existing row
     * with the same key.
     */
    public synchronized long insertCatalog(UserSheetCatalogDb catalogDb) {
        return getDao().insert(catalogDb);
    }

    /**
     * Clears the session first, then writes the whole list with insertOrReplace inside one
     * transaction. Rows not in the list are left untouched.
     */
    public synchronized void replaceAll(List<UserSheetCatalogDb> list) {
        clearSession();
        getDao().insertOrReplaceInTx(list);
    }

    public synchronized long save(UserSheetCatalogDb catalogDb) {
        return getDao().insertOrReplace(catalogDb);
    }

    /**
     * 跟新或插入，而非清空
     */
    public synchronized void saveAll(List<UserSheetCatalogDb> list) {
        getDao().insertOrReplaceInTx(list);
    }


    /**
     * 某账簿根据类型根据使用个数排序
     */
    public List<VUserCatelogManager> listCatalogsWithCount(long sheetId, short isincome) {
        // Subquery a holds the sheet's catalogs for the given isincome with status > -1. Subquery
        // b counts the sheet's non-deleted bills per catelog1. The LEFT JOIN keeps catalogs with
        // no bills, and their con is null; SQLite orders nulls last under DESC, so they follow the
        // used catalogs. Sort_order breaks ties.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT * FROM (SELECT * FROM user_sheet_catalog")
                .append(" WHERE user_sheet_id = ")
                .append(sheetId)
                .append(" AND ")
                .append("isincome = " + isincome + " AND STATUS > -1")
                .append(") a LEFT JOIN (SELECT COUNT(1) con ,catelog1 FROM user_bill")
                .append(" WHERE user_sheet_id = ")
                .append(sheetId)
                .append(" AND STATUS > -1 GROUP BY catelog1) b ON a.catalog_id = b.catelog1")
                .append(" ORDER BY con DESC, SORT_ORDER ASC");

        Cursor cursor = getDao().getDatabase().rawQuery(sqlBuffer.toString(), null);
        List<VUserCatelogManager> results = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VUserCatelogManager item = new VUserCatelogManager();
                // Columns are looked up by name in a SELECT * over both subqueries, so a renamed
                // column in either table changes which value is read.
                item.setId(cursor.getLong(cursor.getColumnIndex("ID")));
                item.setCount(cursor.getLong(cursor.getColumnIndex("con")));
                item.setIcon_code(cursor.getString(cursor.getColumnIndex("ICON_CODE")));
                item.setCatelogid(cursor.getLong(cursor.getColumnIndex("CATALOG_ID")));
                item.name.set(cursor.getString(cursor.getColumnIndex("NAME")));
                results.add(item);
            }

            cursor.close();
        }
        return results;
    }

    /**
     * 获取有效类型
     */
    public List<UserSheetCatalogDb> listActiveCatalogs(long userSheetId) {
        // Only the sheet's rows with status exactly 1 whose catalog_id is 82 or 85.
        WhereCondition whereCondition = getDao().queryBuilder()
                .or(UserSheetCatalogDbDao.Properties.Catalog_id.eq(82),
                        UserSheetCatalogDbDao.Properties.Catalog_id.eq(85));

        return getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId)
                        , new WhereCondition[]{whereCondition,
                                UserSheetCatalogDbDao.Properties.Status.eq(1)}).list();
    }

    /**
     * 获取有效类型
     *
     * @param ascSort     true 查询支出类型，false 查询收入类型
     */
    public List<UserSheetCatalogDb> listCatalogsByType(long userSheetId, boolean ascSort) {
        // ascSort true gives isIncome 0, catalogId1 82 and catalogId2 85. ascSort false gives
        // isIncome 1, catalogId1 85 and catalogId2 82.
        int isIncome = 0;//0支出 1 收入
        long catalogId1 = 82L;
        long catalogId2 = 85L;

        if (!ascSort) {
            isIncome = 1;
            catalogId1 = 85L;
            catalogId2 = 82L;
        }

        // gt(x) OR lt(x) matches every non-null catalog_id other than x. Together with
        // notEq(catalogId2) below, both special ids drop out of the main list.
        WhereCondition whereCondition = getDao().queryBuilder()
                .or(UserSheetCatalogDbDao.Properties.Catalog_id.gt(catalogId1),
                        UserSheetCatalogDbDao.Properties.Catalog_id.lt(catalogId1));

        List<UserSheetCatalogDb> results = getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId)
                        , UserSheetCatalogDbDao.Properties.Isincome.eq((short) isIncome), whereCondition,
                        UserSheetCatalogDbDao.Properties.Catalog_id.notEq(catalogId2),
                        UserSheetCatalogDbDao.Properties.Status.eq(1)).list();

        // The main list is sorted in memory by sort_order, ascending.
        Collections.sort(results, new Comparator<UserSheetCatalogDb>() {
            @Override
            public int compare(UserSheetCatalogDb lhs, UserSheetCatalogDb rhs) {
                return lhs.getSort_order().compareTo(rhs.getSort_order());
            }
        });

        /*追加 catalog_id 为 catalogId2 的分类*/
        results.addAll(getDao().queryBuilder().
                where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId)
                , new WhereCondition[]{UserSheetCatalogDbDao.Properties.Catalog_id.eq(catalogId2),
                        UserSheetCatalogDbDao.Properties.Status.eq(1)}).list()
        );

        // The rows with catalogId2 are appended after the sorted list whatever their isincome. For
        // example, ascSort true yields the status-1 expense catalogs other than 82 and 85 ordered
        // by sort_order, then every status-1 row of the sheet with catalog_id 85.
        return results;

    }


    /**
     * 使用id查找分类名称和头像
     */
    public UserCatelogNameIconCount getCatalogNameIcon(long Id) {

        // Returned unfilled, never null, when no row matches or the query fails.
        UserCatelogNameIconCount catelogNameIconCount = new UserCatelogNameIconCount();

        // The sheet comes from getSheetId(), not from a parameter. The filter status > -3 still
        // admits soft-deleted rows at -1.
        long user_sheet_id = getSheetId();
        StringBuffer sb = new StringBuffer();
        sb.append("select ");

        sb.append(UserSheetCatalogDbDao.Properties.Catalog_id.columnName);
        sb.append(" , ");
        sb.append(UserSheetCatalogDbDao.Properties.Name.columnName);
        sb.append(" , ");
        sb.append(UserSheetCatalogDbDao.Properties.Icon_code.columnName);

        sb.append(" from ");
        sb.append("user_sheet_catalog");

        sb.append(" where ");
        sb.append(UserSheetCatalogDbDao.Properties.User_sheet_id.columnName);
        sb.append(" = ");
        sb.append(user_sheet_id);

        sb.append(" and ");
        sb.append(UserSheetCatalogDbDao.Properties.Catalog_id.columnName);
        sb.append(" = ");
        sb.append(Id);

        sb.append(" and ");
        sb.append(UserSheetCatalogDbDao.Properties.Status.columnName);
        sb.append(" > ");
        sb.append(-3);
        sb.append(";");

        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sb.toString(), null);
            cursor.moveToFirst();
            // With zero rows the empty object is returned, and the finally block still closes the
            // cursor.
            if (cursor == null || cursor.getCount() == 0)
                return catelogNameIconCount;
            catelogNameIconCount.setCatelogId(cursor.getLong(0));
            catelogNameIconCount.setCatelogName(cursor.getString(1));
            String icon_name = cursor.getString(2);
            catelogNameIconCount.setCatelogIcon(icon_name);
            // The icon code stored in the row is mapped to a drawable resource id via BillHelper.
            int icon_res = BillHelper.getCategoryIconRes(icon_name);
            catelogNameIconCount.setIconId(icon_res);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return catelogNameIconCount;
    }


    /**
     * 列出各类型排列数量
     */
    public List<UserCatelogNameIconCount> listCatalogNameIcons() {
        List<UserCatelogNameIconCount> result = new ArrayList<>();
        // An inner join keeps only catalogs of the current sheet that have at least one bill with
        // status above -1, counted per catalog_id. Results are ordered by isincome, then by count
        // descending, so unused catalogs are absent.
        String sql = "select b.catalog_id,b.name,b.isincome,b.icon_code,count(1) as cnt from user_bill a,user_sheet_catalog b where a.catelog1=b.catalog_id and b.user_sheet_id=a.user_sheet_id and a.user_sheet_id=" + getSheetId() + " and a.status>-1 group by b.catalog_id order by isincome,cnt desc;";
        Cursor cursor = null;

        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserCatelogNameIconCount itemSql = new UserCatelogNameIconCount();
                itemSql.setCatelogId(cursor.getLong(0));
                itemSql.setCatelogName(cursor.getString(1));
                itemSql.setIsincome(cursor.getShort(2));
                String name = cursor.getString(3);
                itemSql.setCatelogIcon(name);
                int icon_res = BillHelper.getCategoryIconRes(name);
                itemSql.setIconId(icon_res);
                itemSql.setCount(cursor.getInt(4));
                cursor.moveToNext();
                result.add(itemSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }


    /**
     * Same soft-delete rule as markAllDeleted: status becomes -1, and syncstatus becomes -1 unless
     * it is 0. A missing id does nothing.
     */
    public synchronized void markDeletedById(long id) {
        UserSheetCatalogDb catelog = findById(id);
        if (catelog != null) {
            if (catelog.getSyncstatus() != 0) {
                catelog.setSyncstatus(-1);
            }
            catelog.setStatus(-1);
            getDao().update(catelog);
        }
    }

    /**
     * Hard delete of every row in the sheet, whatever its status. Entities already loaded stay
     * attached to the session, because the delete skips detaching them.
     */
    public synchronized void deleteByUserSheet(long userSheetId) {
        getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 标记账簿下所有分类为删除
     */
    public void markAllDeleted(long userSheetId) {

        // Locks the same monitor as the synchronized replaceAll, which Java allows re-entrantly.
        // Every row of the sheet is loaded, including already deleted ones, then marked and
        // written back in one transaction.
        synchronized (this) {
            clearSession();
            List<UserSheetCatalogDb> catelogs = getDao().queryBuilder()
                    .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq
                            (userSheetId)).build().list();

            if (catelogs != null && catelogs.size() > 0) {
                for (UserSheetCatalogDb catelog : catelogs) {
                    if (catelog.getSyncstatus() != 0) {
                        catelog.setSyncstatus(-1);
                    }
                    catelog.setStatus(-1);
                }

                replaceAll(catelogs);
            }
        }
    }

    /**
     * Null when no row has this id.
     */
    public UserSheetCatalogDb findById(long id) {
        return getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Clears the session, then returns the first row with this sheet, income flag and name whose
     * status is above -3, or null.
     */
    public UserSheetCatalogDb findByUserSheetIncomeName(long userSheetId, short isincome, String name) {
        clearSession();
        return getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId)
                        , new WhereCondition[]{UserSheetCatalogDbDao.Properties.Isincome.eq(isincome),
                                UserSheetCatalogDbDao.Properties.Name.eq(name),
                                UserSheetCatalogDbDao.Properties.Status.gt(-3)})
                .limit(1)
                .unique();
    }

    /**
     * Counts all rows of the sheet with that income flag, including soft-deleted ones.
     */
    public long countByIncome(long userSheetId, short isincome) {
        return getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(userSheetId)
                , new WhereCondition[]{
                        UserSheetCatalogDbDao.Properties.Isincome.eq(isincome),
                }).count();
    }


    /**
     * Returns every row of the sheet with status above -3, sorted by income flag and then
     * sort_order.
     */
    public List<UserSheetCatalogDb> listRecycledCatalogs(long sheetId) {
        MyApplication.getInstance().getDaoSession().clear();
        return getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId),
                        UserSheetCatalogDbDao.Properties.Status.gt(-3))
                .orderAsc(UserSheetCatalogDbDao.Properties.Isincome)
                .orderAsc(UserSheetCatalogDbDao.Properties.Sort_order)
                .list();
    }


    /**
     * The empty condition array adds no filter, so this is the highest sort_order in the sheet
     * over all statuses, or 0 for an empty sheet.
     */
    public int getMaxSortOrder(long sheetId) {
        UserSheetCatalogDb catalog = getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId)
                , new WhereCondition[]{
                }).orderDesc(UserSheetCatalogDbDao.Properties.Sort_order).limit(1).unique();
        if (catalog != null) {
            return catalog.getSort_order();
        } else {
            return 0;
        }
    }

    /**
     * 查询当前用户该账簿下 syncstatus 小于 9 的分类
     */
    public List<UserSheetCatalogDb> listPendingSync(long sheetId) {
        // The DaoSession is cleared so the rows are read from the database.
        MyApplication.getInstance()
                .getDaoSession().clear();
        return getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.Uid.eq
                (getCurrentUserId()), UserSheetCatalogDbDao.Properties.Syncstatus.lt(9),
                UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId)).list();
    }

    /**
     * 获取最大更新时间
     */
    @Override
    public long getCountBySheetId(long sheetId) {

        // gt(0) OR lt(0) selects rows with a nonzero syncstatus. The Updated value of the newest
        // such row in the sheet is returned, not a row count, and 0 when none exist.
        WhereCondition whereCondition = getDao().queryBuilder().or(UserSheetCatalogDbDao.Properties.Syncstatus.gt(0), UserSheetCatalogDbDao.Properties.Syncstatus.lt(0));

        UserSheetCatalogDb catalogDb = getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId), whereCondition).orderDesc(UserSheetCatalogDbDao.Properties.Updated).limit(1).unique();

        if(catalogDb == null)
            return 0;
        else
            return catalogDb.getUpdated();
    }

    /**
     * 获取账簿下最大的排序值
     */
    public int getMaxSortOrderValue(long sheetId) {

        // The largest sort_order among all rows of the sheet, or 0 when the sheet has none.
        UserSheetCatalogDb catalogDb = getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.User_sheet_id.eq
                (sheetId)).orderDesc(UserSheetCatalogDbDao.Properties.Sort_order).limit(1).unique();

        if(catalogDb != null)
            return catalogDb.getSort_order();
        else
            return 0;
    }

    /**
     * All rows of the sheet with this catalog_id, with no status filter.
     */
    public List<UserSheetCatalogDb> listByCatalogId(long sheetId,long catalogId){
        clearSession();

         return getDao().queryBuilder()
                .where(UserSheetCatalogDbDao.Properties.Catalog_id.eq(catalogId),UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId)).build().list();
    }

    /**
     * The current user's first row for this sheet and catalog_id with status above -3, or null.
     */
    public UserSheetCatalogDb findByCatalogAndUserSheet(long sheetId,long catalogId){
        clearSession();

        return getDao().queryBuilder().where(UserSheetCatalogDbDao.Properties.Uid.eq(getCurrentUserId()),UserSheetCatalogDbDao.Properties.User_sheet_id.eq(sheetId),UserSheetCatalogDbDao.Properties.Catalog_id.eq(catalogId),UserSheetCatalogDbDao.Properties.Status.gt(-3)).limit(1).unique();
    }

}
