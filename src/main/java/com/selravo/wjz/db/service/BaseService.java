/*
 * Gives each greenDAO DAO a service wrapper and shares the database helpers the wrappers need.
 * ServiceFactory builds one service per DAO class on demand, using a DaoProvider that must be
 * installed through setDaoProvider first, and caches it for later lookups. Each service keeps its
 * DAO and table name and offers sheet-scoped soft deletion, session clearing, and access to the
 * current user and sheet ids.
 */
package com.selravo.wjz.db.service;

import com.selravo.wjz.greendao.BudgetAdviceDbDao;
import com.selravo.wjz.greendao.CatalogDbDao;
import com.selravo.wjz.greendao.CountryExchangeDbDao;
import com.selravo.wjz.greendao.DaoSession;
import com.selravo.wjz.greendao.ExchangeRateDbDao;
import com.selravo.wjz.greendao.SheetCatalogDbDao;
import com.selravo.wjz.greendao.SheetTempleteDbDao;
import com.selravo.wjz.greendao.ThemeDbDao;
import com.selravo.wjz.greendao.UserBillBudgetDbDao;
import com.selravo.wjz.greendao.UserBillDbDao;
import com.selravo.wjz.greendao.UserBudgetDbDao;
import com.selravo.wjz.greendao.UserMemberDbDao;
import com.selravo.wjz.greendao.UserPayChannelDbDao;
import com.selravo.wjz.greendao.UserSheetCatalogDbDao;
import com.selravo.wjz.greendao.UserSheetChildDbDao;
import com.selravo.wjz.greendao.UserSheetDbDao;
import com.selravo.wjz.greendao.UserSheetShareDbDao;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;

public class BaseService<T extends AbstractDao> {

    /**
     * Process-wide registry; subclasses' getInstance methods look themselves up through INSTANCE.
     */
    public static class ServiceFactory {
        public static ServiceFactory INSTANCE = new ServiceFactory();
        private HashMap<Class<? extends AbstractDao>, BaseService> serviceCache = new HashMap<>();

        public BaseService getService(Class<? extends AbstractDao> daoClass) {
            // A cached service is returned as is, so each DAO class maps to one service instance
            // for the life of the process.
            if (null != serviceCache.get(daoClass)) return serviceCache.get(daoClass);
            else {
                // Without a provider nothing is built or cached, so calls made before
                // setDaoProvider return null and a later call can still succeed.
                if (null == daoProvider) return null;

                BaseService baseService = null;

                if (daoClass == BudgetAdviceDbDao.class) {
                    baseService = new BudgetAdviceService((BudgetAdviceDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserBillDbDao.class) {
                    baseService = new UserBillService((UserBillDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == CatalogDbDao.class) {
                    baseService = new CatalogService((CatalogDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == CountryExchangeDbDao.class) {
                    baseService = new CountryExchangeService((CountryExchangeDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == ExchangeRateDbDao.class) {
                    baseService = new ExchangeRateService((ExchangeRateDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == SheetCatalogDbDao.class) {
                    baseService = new SheetCatalogService((SheetCatalogDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == SheetTempleteDbDao.class) {
                    baseService = new SheetTempleteService((SheetTempleteDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == ThemeDbDao.class) {
                    baseService = new ThemeService((ThemeDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserBillBudgetDbDao.class) {
                    baseService = new UserBillBudgetService((UserBillBudgetDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserBillDbDao.class) {
                    baseService = new UserBillService((UserBillDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserBudgetDbDao.class) {
                    baseService = new UserBudgetService((UserBudgetDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserMemberDbDao.class) {
                    baseService = new UserMemberService((UserMemberDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserPayChannelDbDao.class) {
                    baseService = new UserPayChannelService((UserPayChannelDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserSheetCatalogDbDao.class) {
                    baseService = new UserSheetCatalogService((UserSheetCatalogDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserSheetChildDbDao.class) {
                    baseService = new UserSheetChildService((UserSheetChildDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserSheetDbDao.class) {
                    baseService = new UserSheetService((UserSheetDbDao) daoProvider.getDao(daoClass));
                }
                else if (daoClass == UserSheetShareDbDao.class) {
                    baseService = new UserSheetShareService((UserSheetShareDbDao) daoProvider.getDao(daoClass));
                }


                // Null results, from a missing provider or an unmatched DAO class, are not cached
                // so they can be retried.
                if(null != baseService)
                    serviceCache.put(daoClass, baseService);


                return baseService;
            }

        }
    }

	/**
	 * Static and shared by the factory and every service instance.
	 */
	private static DaoProvider daoProvider;

	public static void setDaoProvider(DaoProvider provider) {
		daoProvider = provider;
	}

	private T dao;
	private String tableName;

	public BaseService(T dao, String tableName) {
		this.dao = dao;
		this.tableName = tableName;
		// These greenDAO flags are static, so building any service turns off SQL and value logging
		// for all queries.
		org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = false;
		org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = false;
	}

	public T getDao() {
		return dao;
	}

	protected String getTableName() {
		return tableName;
	}

	protected DaoSession getDaoSession() {
		// Null when no provider has been installed.
		return daoProvider == null ? null : daoProvider.getDaoSession();
	}

	protected long getCurrentUserId() {
		return UserInfoUtil.getInstance().getUid();
	}

	protected long getSheetId() {
		return PresenterController.getInstance().getSheetId();
	}

	public void deleteBySheetId(long sheetId) {
		StringBuffer deleteSql = new StringBuffer();
		// Soft delete: rows are kept with STATUS set to -1; for example table "budget_advice" and
		// sheet 42 give UPDATE budget_advice SET STATUS = -1 WHERE USER_SHEET_ID = 42, so the
		// table needs both columns.
		deleteSql.append("UPDATE ").append(getTableName()).append(" SET STATUS = -1 WHERE USER_SHEET_ID = ")
				.append(sheetId);
		getDao().getDatabase().execSQL(deleteSql.toString());
	}

	protected void clearSession() {
		if (null != daoProvider) {
			DaoSession session = daoProvider.getDaoSession();
			if (null != session) {
				// Clearing the session empties its cached entities so later queries load fresh
				// rows from the database.
				session.clear();
			}
		}
	}

	public long getCountBySheetId(long sheetId) {
		// Returns 0 for any sheet at this level.
		return 0;
	}

	/**
	 * Supplies DAOs and the session; the factory casts each returned DAO to the type it asked for.
	 */
	public interface DaoProvider {
		AbstractDao getDao(Class<? extends AbstractDao> daoClz);

		DaoSession getDaoSession();
	}
}
