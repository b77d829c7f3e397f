/*
 * Deprecated service for user bill budget rows. Its one query reports the newest Updated time for
 * a sheet among rows whose sync status is nonzero.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.UserBillBudgetDb;
import com.selravo.wjz.greendao.UserBillBudgetDbDao;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * 已废弃
 */

@Deprecated
public class UserBillBudgetService extends BaseService<UserBillBudgetDbDao> {

    public UserBillBudgetService(UserBillBudgetDbDao dao) {
        super(dao, "user_bill_budget");
    }

    @Override
    public long getCountBySheetId(long sheetId) {
        // Syncstatus > 0 OR Syncstatus < 0 matches any value except 0. Rows with 0 or null fail
        // both comparisons and are excluded.
        WhereCondition condition = getDao().queryBuilder()
                .or(UserBillBudgetDbDao.Properties.Syncstatus.gt(0), UserBillBudgetDbDao.Properties.Syncstatus.lt(0));

        UserBillBudgetDb db = getDao().queryBuilder()
                .where(UserBillBudgetDbDao.Properties.User_sheet_id.eq(sheetId), new WhereCondition[]{condition})
                .orderDesc(UserBillBudgetDbDao.Properties.Updated).limit(1)
                .unique();

        // The result is a timestamp rather than a row count; it is 0 when the sheet has no
        // matching rows.
        return db == null ? 0 : db.getUpdated();
    }
}
