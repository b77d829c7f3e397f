/*
 * Wraps the greenDAO DAO for rows of the "user_pay_channel" table. It covers single and bulk
 * saves, lookups by id or by name, a soft delete, and the queries that feed syncing. Callers
 * obtain the shared instance through BaseService.ServiceFactory, which is keyed by the DAO class.
 * Soft deletion never removes a row. It sets status to -1, so queries filtering on status > -1
 * stop returning it. Sync-related queries restrict by the current user's id and by syncstatus, and
 * listUsedChannels joins to user_bill on the sheet returned by getSheetId().
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.UserPayChannelDb;
import com.selravo.wjz.greendao.UserPayChannelDbDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 账户
 */
public class UserPayChannelService extends BaseService<UserPayChannelDbDao> {

    public UserPayChannelService(UserPayChannelDbDao userPayChannelDbDao) {
        super(userPayChannelDbDao, "user_pay_channel");
    }

    public static UserPayChannelService getInstance() {
        return (UserPayChannelService) BaseService.ServiceFactory.INSTANCE.getService(UserPayChannelDbDao.class);
    }

    /**
     * Soft delete: status always becomes -1, but syncstatus is set to -1 only when it is nonzero,
     * so a row whose syncstatus is 0 keeps 0. An unknown id does nothing. Synchronized on this
     * service instance.
     */
    public synchronized void markDeletedById(long id) {
        UserPayChannelDb bill = getDao().queryBuilder().where(UserPayChannelDbDao.Properties.Id.eq(id)).unique();
        if (bill != null) {
            if (bill.getSyncstatus() != 0) {
                bill.setSyncstatus(-1);
            }
            bill.setStatus(-1);
            getDao().update(bill);
        }
    }

    public List<UserPayChannelDb> listUsedChannels() {
        List<UserPayChannelDb> channelNames = new ArrayList<UserPayChannelDb>();
        // Yields one row per channel referenced by any user_bill row of the current sheet with
        // status above -1. Only id and name are selected, so the other fields of each returned
        // object stay unset.
        String sql = "select b.id,b.name from user_bill a,user_pay_channel b where a.user_pay_channel_id=b.id and a.user_sheet_id=" + getSheetId() + " and a.status>-1 group by b.id;";
        Cursor cursor = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql, null);
            int count = cursor.getCount();
            // The loop runs getCount() times, so an empty result adds nothing even though
            // moveToFirst fails.
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                UserPayChannelDb itemSql = new UserPayChannelDb();
                itemSql.setId(cursor.getLong(0));
                itemSql.setName(cursor.getString(1));
                cursor.moveToNext();
                channelNames.add(itemSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return channelNames;
    }

    /**
     * Matches the exact name among rows whose uid is the given uid or 0. limit(1) means unique()
     * yields the first match, or null when none exist.
     */
    public UserPayChannelDb findByUidAndName(long uid, String name) {
        WhereCondition whereCondition = getDao().queryBuilder().or(UserPayChannelDbDao.Properties
                .Uid.eq(uid), UserPayChannelDbDao.Properties.Uid.eq(0));
        return getDao().queryBuilder().where(UserPayChannelDbDao.Properties.Name.eq(name), new
                WhereCondition[]{whereCondition}).limit(1).unique();
    }

    public void save(UserPayChannelDb channelDb){
        getDao().insertOrReplace(channelDb);
    }

    public UserPayChannelDb findById(long id) {
        return getDao().load(id);
    }

    public void saveAll(List<UserPayChannelDb> list) {
        getDao().insertOrReplaceInTx(list);
    }


    /**
     * Returns rows whose status is greater than -1, owned by the current user or by uid 0, so
     * soft-deleted rows are excluded.
     */
    public List<UserPayChannelDb> listDeletedChannels() {
        org.greenrobot.greendao.query.QueryBuilder<UserPayChannelDb> qb=getDao().queryBuilder();
        WhereCondition whereCondition=qb.or(UserPayChannelDbDao.Properties
                .Uid.eq(getCurrentUserId()), UserPayChannelDbDao.Properties.Uid.eq(0));
        return qb.where(UserPayChannelDbDao.Properties.Status.gt(-1),new WhereCondition[]{whereCondition}).list();
    }


    /**
     * Current user's rows with syncstatus below 9, regardless of status, so soft-deleted rows are
     * included.
     */
    public List<UserPayChannelDb> listPendingSync() {
        return getDao().queryBuilder().where(UserPayChannelDbDao.Properties.Uid.eq
                (getCurrentUserId()), UserPayChannelDbDao.Properties.Syncstatus.lt(9)).list();
    }

	/**
     * 获取最大更新时间
     */
    public long getLastUpdated() {

        // Candidate rows are any row with uid 0, whatever its syncstatus, plus the current user's
        // rows whose syncstatus is not 0. The newest Updated among them is returned, or 0 when
        // there is none.
        WhereCondition whereCondition = getDao().queryBuilder().and(UserPayChannelDbDao.Properties.Uid.eq(getCurrentUserId()), UserPayChannelDbDao.Properties.Syncstatus.notEq(0));
        WhereCondition whereCondition1 = getDao().queryBuilder().or(UserPayChannelDbDao.Properties.Uid.eq(0), whereCondition);

        UserPayChannelDb userPayChannelDb = getDao().queryBuilder().where(whereCondition1).orderDesc(UserPayChannelDbDao.Properties.Updated).limit(1).unique();
        if(userPayChannelDb == null)
            return 0;
        else
            return userPayChannelDb.getUpdated();
    }
}
