/*
 * Stores budget advice records and answers which ones are unread and currently inside their
 * display window. Read state is an isread column (0 unread, 1 read); markAsRead spreads it to
 * every active advice sharing an advice_id, and cleanExpired removes read or ended rows. Public
 * methods lock on the service instance, which the factory keeps as one shared object.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.BudgetAdviceDb;
import com.selravo.wjz.greendao.BudgetAdviceDbDao;
import com.selravo.wjz.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class BudgetAdviceService extends BaseService<BudgetAdviceDbDao> {

	public static BudgetAdviceService getInstance(){
		return (BudgetAdviceService) ServiceFactory.INSTANCE.getService(BudgetAdviceDbDao.class);
	}


	public BudgetAdviceService(BudgetAdviceDbDao dao) {
		super(dao, "budget_advice");
	}

	public synchronized void insertAll(List<BudgetAdviceDb>  advices) {
		// Insert-or-replace in one transaction, so advices whose keys already exist overwrite the
		// stored rows.
		getDao().insertOrReplaceInTx(advices.toArray(new BudgetAdviceDb[advices.size()]));
	}

	public void markAsRead(BudgetAdviceDb... advices) {
		synchronized (this) {
			// Nothing to mark; skips the query and both updates.
			if (advices.length == 0) {
				return;
			}
			// The lock is reentrant, so calling getActiveAdvices while holding it is allowed; for
			// example two active rows with advice_id "A" on different sheets both become read when
			// one is passed in.
			List<BudgetAdviceDb> all = getActiveAdvices();
			for(BudgetAdviceDb db : advices) {
				for(BudgetAdviceDb data : all) {
					//advice_id相同则都标为已读
					if (db.getAdvice_id().equals(data.getAdvice_id())) {
						db.setIsread(1);
						data.setIsread(1);
					}
				}
			}
			// A passed advice that matched no active unread row is written back with its isread
			// unchanged.
			getDao().updateInTx(advices);
			getDao().updateInTx(all.toArray(new BudgetAdviceDb[all.size()]));
		}
	}


	public synchronized boolean isRead(BudgetAdviceDb advice) {
		// A missing row counts as unread, so the result is true only when the stored row has
		// isread 1.
		BudgetAdviceDb tempDb = getDao().queryBuilder().where(BudgetAdviceDbDao.Properties.Id.eq((Object)advice.getId()), new WhereCondition[0])
				.limit(1).unique();
		if (tempDb != null && tempDb.getIsread() == 1) {
			return true;
		} else {
			return false;
		}
	}

	public List<BudgetAdviceDb> getActiveAdvices() {
		synchronized (this) {
			long now = System.currentTimeMillis();
			List<BudgetAdviceDb> list = new ArrayList<>();
			List<BudgetAdviceDb> tmp = getDao().queryBuilder().where(BudgetAdviceDbDao.Properties.Isread.eq(0), new WhereCondition[0]).list();
			for (BudgetAdviceDb advice : tmp) {
				long begin = DateHelper.parseToMillis(advice.getBegin_time(), "yyyy-MM-dd HH:mm:ss");
				long end = DateHelper.parseToMillis(advice.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
				// Both ends are inclusive; begin and end are parsed with the same pattern, and
				// rows outside the window stay stored but are not returned.
				if (now >= begin && now <= end) {
					list.add(advice);
				}
			}
			return list;
		}
	}

	/**
	 * 获取某账本当前有效的未读建议
	 */
	public List<BudgetAdviceDb> getActiveAdvicesForSheet(String sheetId) {
		synchronized (this) {
			long now = System.currentTimeMillis();
			List<BudgetAdviceDb> list = new ArrayList<>();
			// Same filter as getActiveAdvices, narrowed to rows whose User_sheet_id equals the
			// given string.
			List<BudgetAdviceDb> tmp = getDao().queryBuilder()
					.where(BudgetAdviceDbDao.Properties.Isread.eq(0), new WhereCondition[]{
							BudgetAdviceDbDao.Properties.User_sheet_id.eq((Object) sheetId)
					}).list();
			for (BudgetAdviceDb advice : tmp) {
				long begin = DateHelper.parseToMillis(advice.getBegin_time(), "yyyy-MM-dd HH:mm:ss");
				long end = DateHelper.parseToMillis(advice.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
				if (now >= begin && now <= end) {
					list.add(advice);
				}
			}
			return list;
		}
	}

	public boolean cleanExpired() {
		synchronized (this) {
			long now = System.currentTimeMillis();
			List<BudgetAdviceDb> list = getDao().queryBuilder().list();
			for (BudgetAdviceDb advice : list) {
				// Read rows are deleted whatever their end time; unread ones only once their end
				// time is before now, each by a separate delete.
				if (advice.getIsread() == 1) {
					getDao().delete(advice);
					continue;
				}
				long end = DateHelper.parseToMillis(advice.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
				if (end < now) {
					getDao().delete(advice);
				}
			}
		}
		// Returns true on every path that completes.
		return true;
	}
}
