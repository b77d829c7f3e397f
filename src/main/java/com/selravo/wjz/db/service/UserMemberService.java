/*
 * Reads and writes member rows of the greenDAO table "user_member", either for one sheet or merged
 * with the current user's members stored under sheet id 0. Several queries treat sheet 0 as a
 * default sheet that is visible from any sheet. Deletion is physical or a soft mark that sets
 * status to -1 and a non-zero syncstatus to -1. The sync helpers select rows whose syncstatus is
 * below 9 or not 0. findMembersWithBills bypasses the DAO and runs raw SQL that joins user_bill.
 */
package com.selravo.wjz.db.service;

import android.database.Cursor;

import com.selravo.wjz.greendao.UserMemberDb;
import com.selravo.wjz.greendao.UserMemberDbDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class UserMemberService extends BaseService<UserMemberDbDao> {


    public UserMemberService(UserMemberDbDao dao) {
        super(dao, "user_member");
    }

    public static UserMemberService getInstance() {
        return (UserMemberService) BaseService.ServiceFactory.INSTANCE.getService(UserMemberDbDao.class);
    }

    public synchronized long saveMember(UserMemberDb data) {
        return getDao().insertOrReplace(data);
    }

    public UserMemberDb findById(Long id) {
        // load gives null for a null id (a bill without a member).
        return getDao().load(id);
    }

    /**
     * 根据账本id和成员名字来查找
     * @param sheet_id
     * @param name
     */
    public UserMemberDb findMemberBySheetAndName(long sheet_id, String name){
        // Exact name match within one sheet only, with no status check, so a soft-deleted member
        // can be returned. limit 1 keeps unique() from throwing on duplicate names.
        clearSession();
        return getDao()
                .queryBuilder()
                .where(UserMemberDbDao.Properties.User_sheet_id.eq(sheet_id),//前提条件
                        UserMemberDbDao.Properties.Name.eq(name))
                .limit(1)
                .unique();
    }
    /**
     * 根据名字查找指定账本或当前用户默认账本下的成员
     * @param sheet_id
     * @param name
     */
    public UserMemberDb findDefaultMemberByName(long sheet_id, String name){
        // Matches the name either in the given sheet or among the current user's sheet 0 members.
        // There is no ordering, so when both places hold the name, either row may come back, and
        // status is not checked.
        clearSession();
        WhereCondition defaultSheet = getDao().
                queryBuilder()
                .and(UserMemberDbDao.Properties.Uid.eq(getCurrentUserId()),UserMemberDbDao.Properties.User_sheet_id.eq(0));
        WhereCondition defaultSheetOfMaxUser = getDao().queryBuilder()
                .or(UserMemberDbDao.Properties.User_sheet_id.eq(sheet_id),defaultSheet);
        return getDao()
                .queryBuilder()
                .where(UserMemberDbDao.Properties.Name.eq(name) ,//前提条件
                       defaultSheetOfMaxUser)
                .limit(1)
                .unique();
    }
    public void saveMembers(final List<UserMemberDb> data) {
        // Runs in one transaction: rows whose id already exists are replaced and the others are
        // inserted.
        getDao().insertOrReplaceInTx(data);
    }

    public void updateMembers(final List<UserMemberDb> data) {
        // updateInTx only rewrites rows that already exist, all in one transaction.
        getDao().updateInTx(data);
    }

    /**
     * Soft-deletes one member by id. A syncstatus of 0 stays 0, any other value becomes -1, and
     * status becomes -1.
     */
    public synchronized void markMemberDeleted(long id) {
        UserMemberDb member = getDao().queryBuilder().where(UserMemberDbDao.Properties.Id.eq(id)).unique();
        if (member != null) {
            if (member.getSyncstatus() != 0) {
                member.setSyncstatus(-1);
            }
            member.setStatus(-1);
            getDao().update(member);
        }
    }


    public List<UserMemberDb> findActiveMembers(long sheetId) {
        // Only status 1 counts, and only rows of the given sheet, not the sheet 0 defaults.
        return getDao().queryBuilder()
                .where(UserMemberDbDao.Properties.User_sheet_id.eq(sheetId), // 为账本id
                       UserMemberDbDao.Properties.Status.eq(1))
                .list();
    }

    public List<UserMemberDb> findMembersBySheet(long sheetId) {
        return getDao().queryBuilder().where(UserMemberDbDao.Properties.User_sheet_id.eq(sheetId)
                ).list();
    }
    //以uid寻找所有的成员
    public List<UserMemberDb> findMembersByUid(long uid) {

        return getDao().queryBuilder()
                .where(UserMemberDbDao.Properties.Uid.eq(uid))//前提条件
                .list();
    }
    //以uid与sheetid寻找
    public List<UserMemberDb> findMembersByUidAndSheet(long uid,long sheet_id) {
        return getDao().queryBuilder()
                .where(UserMemberDbDao.Properties.Uid.eq(uid),//前提条件
                       UserMemberDbDao.Properties.User_sheet_id.eq(sheet_id))
                .list();
    }
    /**
     * 查找账本下对应成员，包含默认账本下的成员。
     * @param sheetId
     */
    public List<UserMemberDb> findVisibleMembers(long sheetId) {
        // Returns status 1 members of the sheet plus the current user's sheet 0 members. For
        // example, sheetId 5 yields the active members of sheet 5 together with the user's default
        // members.
        WhereCondition defaultSheet = getDao().
                queryBuilder()
                .and(UserMemberDbDao.Properties.Uid.eq(getCurrentUserId()),UserMemberDbDao.Properties.User_sheet_id.eq(0));
        WhereCondition defaultSheetOfMaxUser = getDao().queryBuilder()
                .or(UserMemberDbDao.Properties.User_sheet_id.eq(sheetId),defaultSheet);

        return getDao().queryBuilder()
                .where(defaultSheetOfMaxUser ,
                       UserMemberDbDao.Properties.Status.eq(1))
                .list();
    }

    /**
     * 查找当前账本下有账单项的成员
     */
    public List<UserMemberDb> findMembersWithBills(){
        // Builds partial members holding only id, name and the current sheet id, one for each
        // member referenced by a bill with status > -1 in that sheet. group by b.id gives one
        // entry per member.
        List<UserMemberDb> list = new ArrayList<>();
        long sheetId = getSheetId();
        String sql = "select b.id,b.name from user_bill a,user_member b where a.user_member_id=b.id " +
                " and a.user_sheet_id="+sheetId+" and a.status>-1 group by b.id;";
        Cursor cursor  = null;
        try {
            cursor = getDaoSession().getDatabase().rawQuery(sql,null);
            int cnt = cursor.getCount();
            // On an empty result the count is 0, so the loop never reads the cursor.
            cursor.moveToFirst();
            for(int i=0;i<cnt;i++){
                UserMemberDb member = new UserMemberDb();
                member.setId(cursor.getLong(0));
                member.setName(cursor.getString(1));
                member.setUser_sheet_id(sheetId);
                cursor.moveToNext();
                list.add(member);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return list;
    }
    public synchronized void deleteMembersBySheet(long sheetId) {
        // Physically removes the current user's members in the sheet.
        getDao().queryBuilder()
                .where(UserMemberDbDao.Properties.Uid.eq(getCurrentUserId()),
                        UserMemberDbDao.Properties.User_sheet_id.eq(sheetId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * Soft-deletes the current user's members in the sheet with the same rule as
     * markMemberDeleted. Reading and saving happen under one monitor.
     */
    public void markMembersDeleted(long sheetId) {
        synchronized (this) {
            clearSession();
            List<UserMemberDb> list = getDao().queryBuilder()
                    .where(UserMemberDbDao.Properties.Uid.eq(getCurrentUserId()),
                            UserMemberDbDao.Properties.User_sheet_id.eq(sheetId))
                    .build()
                    .list();
            if (list != null && list.size() > 0) {
                for (UserMemberDb member : list) {
                    if (member.getSyncstatus() != 0) {
                        member.setSyncstatus(-1);
                    }
                    member.setStatus(-1);
                }
                saveMembers(list);
            }
        }
    }

    /**
     * 查找尚未上传到服务器的成员
     * @param sheet_id
     */
    public List<UserMemberDb> findPendingMembers(long sheet_id) {
        // Status is not filtered, so soft-deleted members at -1 are returned along with rows at 0
        // and any other value below 9, from the sheet and from the user's sheet 0.
        clearSession();
        WhereCondition defaultSheet = getDao().
                queryBuilder()
                .and(UserMemberDbDao.Properties.Uid.eq(getCurrentUserId()),UserMemberDbDao.Properties.User_sheet_id.eq(0));
        WhereCondition defaultSheetOfMaxUser = getDao().queryBuilder()
                .or(UserMemberDbDao.Properties.User_sheet_id.eq(sheet_id),defaultSheet);

        return getDao().queryBuilder()
                .where(defaultSheetOfMaxUser,UserMemberDbDao.Properties.Syncstatus.lt(9))
                .list();

    }
    @Override
    public long getCountBySheetId(long id) {
        clearSession();
        WhereCondition notAutoCondition = getDao().
                queryBuilder().
                and(UserMemberDbDao.Properties.Syncstatus.notEq(0),
                        UserMemberDbDao.Properties.User_sheet_id.eq(id));
        UserMemberDb member = getDao().queryBuilder()
                .where(notAutoCondition)
                .orderDesc(UserMemberDbDao.Properties.Updated)
                .limit(1)
                .unique();
        return member == null ? 0 : member.getUpdated();
    }
}
