/*
 * Reads and writes the user_sheet_share rows that tie a uid to a sheet, through the greenDAO DAO
 * and session that BaseService holds. Most queries filter on sheet id, uid and status. Only rows
 * with status greater than -1 count as live. markDeletedByIds is a soft delete: it sets status to
 * -2, so those rows drop out of every status-filtered query but still exist for lookups without
 * that filter. The two nickname methods go around the DAO and read uid/nickname pairs with raw SQL
 * cursors.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.greendao.UserSheetShareDbDao;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.HashMap;
import java.util.List;

public class UserSheetShareService extends BaseService<UserSheetShareDbDao> {

    public UserSheetShareService(UserSheetShareDbDao dao2) {
        super(dao2, "user_sheet_share");
    }

    /**
     * The factory is keyed by the DAO class. The cast only holds if the factory maps
     * UserSheetShareDbDao to this service.
     */
    public static UserSheetShareService getInstance(){
        return (UserSheetShareService) BaseService.ServiceFactory.INSTANCE.getService(UserSheetShareDbDao.class);
    }

    public void deleteBySheet(long sheetId) {
        // A bulk delete that does not detach entities, so rows already loaded into the session
        // cache can still be handed back until the session is cleared.
        getDao().queryBuilder()
            .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(sheetId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities();
    }

    public void markDeletedByIds(List<Long> delIds) {
        // Ids with no matching row are skipped. Each match is updated on its own, not in one
        // transaction.
        List<UserSheetShareDb> list = getDao().queryBuilder()
            .where(UserSheetShareDbDao.Properties.Id.in(delIds))
            .list();
        for (UserSheetShareDb shareDb :list ) {
            // Status -2 is below the gt(-1) filter, so the row leaves the pending counts and lists
            // but stays in the table with syncstatus 1.
            shareDb.setStatus(-2);
            shareDb.setSyncstatus(1);
            getDao().update(shareDb);
        }
    }

    public void saveAll(List<UserSheetShareDb> list) {
       // Rows whose key already exists are replaced; the whole list is written in one transaction.
       getDao().insertOrReplaceInTx(list);

    }

    public long countPendingBySheet(long cbid) {
        // Rows with status -1 or -2 are not counted; an unknown sheet gives 0.
        return getDao().queryBuilder()
            .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(cbid),
                UserSheetShareDbDao.Properties.Status.gt(-1))
            .count();
    }

    public long countPendingByUser(long cbid, long uid) {
        return getDao().queryBuilder()
            .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(cbid),
                UserSheetShareDbDao.Properties.Uid.eq(uid),
                UserSheetShareDbDao.Properties.Status.gt(-1))
            .count();
    }

    public List<UserSheetShareDb> listPendingBySheet(long cbid) {
        // Drops cached entities so the list is read fresh from the database, for example after
        // deleteBySheet left stale entities in the session.
        getDaoSession().clear();
        return getDao().queryBuilder()
                .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(cbid),
                        UserSheetShareDbDao.Properties.Status.gt(-1))
                .orderAsc(UserSheetShareDbDao.Properties.Created)
                .list();
    }

    public UserSheetShareDb findByUserAndUid(long cbid, long uid) {
        // No status filter, so a soft-deleted row can be returned; limit(1) keeps unique() from
        // failing when a sheet has duplicate rows for one uid.
        return getDao().queryBuilder()
            .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(cbid),
                UserSheetShareDbDao.Properties.Uid.eq(uid))
            .limit(1)
            .unique();
    }

    /**
     * 获取账本成员的昵称和uid的map
     */
    public HashMap<Long, String> loadUidNickMap() {
        HashMap<Long, String> uidNickMap = new HashMap<>();
        // The table name comes from the BaseService constructor. There is no sheet filter, so a
        // uid that appears in several sheets keeps whichever nickname is read last.
        String sql = "select uid,user_nick from " + getTableName() + " ;";
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                long uid = cursor.getLong(0);
                String nick = cursor.getString(1);
                uidNickMap.put(uid, nick);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uidNickMap;
    }

    /**
     * 查询当前账本下成员的昵称和uid的map
     */
    public HashMap<Long, String> getUidNickMap(long cbid) {
        clearSession();
        StringBuilder sql = new StringBuilder();
        sql.append("select uid, user_nick ");
        sql.append("from user_sheet_share ");
        sql.append("where user_sheet_share.user_sheet_id = ");
        sql.append(cbid);
        sql.append(";");
        LoggerManager.withTag("sql").i("==> execute sql :" + sql.toString());

        Cursor cursor = getDao().getDatabase().rawQuery(sql.toString(), null);

        // Unlike loadUidNickMap, an empty result gives null rather than an empty map, so callers
        // must null-check.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        HashMap<Long, String> uidNickMap = new HashMap<>();
        if (cursor.moveToFirst()) {
            do {
                long uid = cursor.getLong(0);
                String nick = cursor.getString(1);
                uidNickMap.put(uid, nick);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return uidNickMap;
    }


    @Override
    public long getCountBySheetId(long sheetId) {
        // The name says count, but this returns the Updated value of the current user's newest row
        // for the sheet, and 0 when there is none.
        UserSheetShareDb sheetShare = getDao().queryBuilder()
                .where(UserSheetShareDbDao.Properties.Uid.eq(getCurrentUserId())
                        , UserSheetShareDbDao.Properties.User_sheet_id.eq(sheetId))
                .orderDesc(UserSheetShareDbDao.Properties.Updated)
                .limit(1)
                .unique();
        return sheetShare == null ? 0 : sheetShare.getUpdated();
    }

    public int countByUid(long uid) {
        // Counts every row for the uid across all sheets and statuses, including soft-deleted
        // ones.
        List<UserSheetShareDb> userSheetShareList = getDao().queryBuilder()
                .where(UserSheetShareDbDao.Properties.Uid.eq(uid))
                .list();
        return userSheetShareList == null ? 0 : userSheetShareList.size();
    }

    public long getOwnUid(long cbid) {
        // Looks at the current user's own row for this sheet; 0 means no such row, not a valid
        // owner.
        UserSheetShareDb sheetShare = getDao().queryBuilder()
                .where(UserSheetShareDbDao.Properties.User_sheet_id.eq(cbid),
                        UserSheetShareDbDao.Properties.Uid.eq(getCurrentUserId()))
                .limit(1)
                .unique();
        return sheetShare == null ? 0 : sheetShare.getOwn_uid();
    }
}
