/*
 * Builds and hands out the data access objects for all seventeen entity types of one database
 * session. The constructor runs in three phases. First it copies each configuration out of the map
 * and gives the copy an identity scope of the requested type. Then it builds each DAO over its
 * copy and this session, and finally it registers each DAO under its entity class. The
 * configuration copies stay in fields so that clear can empty their identity scopes later, and the
 * getters return the DAOs built once here.
 */
package com.selravo.wjz.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Session-local configuration copies. Each one carries the identity scope that the constructor
     * set up, and clear reads it again.
     */
    private final DaoConfig countryExchangeDbDaoConfig;
    private final DaoConfig exchangeRateDbDaoConfig;
    private final DaoConfig sheetTempleteDbDaoConfig;
    private final DaoConfig catalogDbDaoConfig;
    private final DaoConfig sheetCatalogDbDaoConfig;
    private final DaoConfig userSheetDbDaoConfig;
    private final DaoConfig themeDbDaoConfig;
    private final DaoConfig userSheetChildDbDaoConfig;
    private final DaoConfig userSheetShareDbDaoConfig;
    private final DaoConfig userBillBudgetDbDaoConfig;
    private final DaoConfig userSheetCatalogDbDaoConfig;
    private final DaoConfig userMemberDbDaoConfig;
    private final DaoConfig userPayChannelDbDaoConfig;
    private final DaoConfig userBillDbDaoConfig;
    private final DaoConfig resourceStatusDbDaoConfig;
    private final DaoConfig budgetAdviceDbDaoConfig;
    private final DaoConfig userBudgetDbDaoConfig;

    /**
     * One DAO per entity type. Each is created once in the constructor and returned as the same
     * instance by its getter below.
     */
    private final CountryExchangeDbDao countryExchangeDbDao;
    private final ExchangeRateDbDao exchangeRateDbDao;
    private final SheetTempleteDbDao sheetTempleteDbDao;
    private final CatalogDbDao catalogDbDao;
    private final SheetCatalogDbDao sheetCatalogDbDao;
    private final UserSheetDbDao userSheetDbDao;
    private final ThemeDbDao themeDbDao;
    private final UserSheetChildDbDao userSheetChildDbDao;
    private final UserSheetShareDbDao userSheetShareDbDao;
    private final UserBillBudgetDbDao userBillBudgetDbDao;
    private final UserSheetCatalogDbDao userSheetCatalogDbDao;
    private final UserMemberDbDao userMemberDbDao;
    private final UserPayChannelDbDao userPayChannelDbDao;
    private final UserBillDbDao userBillDbDao;
    private final ResourceStatusDbDao resourceStatusDbDao;
    private final BudgetAdviceDbDao budgetAdviceDbDao;
    private final UserBudgetDbDao userBudgetDbDao;

    /**
     * daoConfigMap must hold an entry for each of the seventeen DAO classes. Map.get returns null
     * for a missing one, and the clone call on it then throws a NullPointerException before the
     * session is usable. The type argument is applied to every configuration alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database that the registered DAOs and the inherited generic
        // methods work against.
        super(db);

        // The configuration is cloned before initIdentityScope is called, so the identity scope is
        // attached to this session's copy and the object held in the map stays unchanged. With
        // IdentityScopeType.Session the copy caches loaded entities by key; with
        // IdentityScopeType.None it caches nothing.
        countryExchangeDbDaoConfig = daoConfigMap.get(CountryExchangeDbDao.class).clone();
        countryExchangeDbDaoConfig.initIdentityScope(type);

        exchangeRateDbDaoConfig = daoConfigMap.get(ExchangeRateDbDao.class).clone();
        exchangeRateDbDaoConfig.initIdentityScope(type);

        sheetTempleteDbDaoConfig = daoConfigMap.get(SheetTempleteDbDao.class).clone();
        sheetTempleteDbDaoConfig.initIdentityScope(type);

        catalogDbDaoConfig = daoConfigMap.get(CatalogDbDao.class).clone();
        catalogDbDaoConfig.initIdentityScope(type);

        sheetCatalogDbDaoConfig = daoConfigMap.get(SheetCatalogDbDao.class).clone();
        sheetCatalogDbDaoConfig.initIdentityScope(type);

        userSheetDbDaoConfig = daoConfigMap.get(UserSheetDbDao.class).clone();
        userSheetDbDaoConfig.initIdentityScope(type);

        themeDbDaoConfig = daoConfigMap.get(ThemeDbDao.class).clone();
        themeDbDaoConfig.initIdentityScope(type);

        userSheetChildDbDaoConfig = daoConfigMap.get(UserSheetChildDbDao.class).clone();
        userSheetChildDbDaoConfig.initIdentityScope(type);

        userSheetShareDbDaoConfig = daoConfigMap.get(UserSheetShareDbDao.class).clone();
        userSheetShareDbDaoConfig.initIdentityScope(type);

        userBillBudgetDbDaoConfig = daoConfigMap.get(UserBillBudgetDbDao.class).clone();
        userBillBudgetDbDaoConfig.initIdentityScope(type);

        userSheetCatalogDbDaoConfig = daoConfigMap.get(UserSheetCatalogDbDao.class).clone();
        userSheetCatalogDbDaoConfig.initIdentityScope(type);

        userMemberDbDaoConfig = daoConfigMap.get(UserMemberDbDao.class).clone();
        userMemberDbDaoConfig.initIdentityScope(type);

        userPayChannelDbDaoConfig = daoConfigMap.get(UserPayChannelDbDao.class).clone();
        userPayChannelDbDaoConfig.initIdentityScope(type);

        userBillDbDaoConfig = daoConfigMap.get(UserBillDbDao.class).clone();
        userBillDbDaoConfig.initIdentityScope(type);

        resourceStatusDbDaoConfig = daoConfigMap.get(ResourceStatusDbDao.class).clone();
        resourceStatusDbDaoConfig.initIdentityScope(type);

        budgetAdviceDbDaoConfig = daoConfigMap.get(BudgetAdviceDbDao.class).clone();
        budgetAdviceDbDaoConfig.initIdentityScope(type);

        userBudgetDbDaoConfig = daoConfigMap.get(UserBudgetDbDao.class).clone();
        userBudgetDbDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration carries its identity scope, because
        // each DAO takes its config at construction. Passing this gives each DAO a reference to
        // the session it belongs to.
        countryExchangeDbDao = new CountryExchangeDbDao(countryExchangeDbDaoConfig, this);
        exchangeRateDbDao = new ExchangeRateDbDao(exchangeRateDbDaoConfig, this);
        sheetTempleteDbDao = new SheetTempleteDbDao(sheetTempleteDbDaoConfig, this);
        catalogDbDao = new CatalogDbDao(catalogDbDaoConfig, this);
        sheetCatalogDbDao = new SheetCatalogDbDao(sheetCatalogDbDaoConfig, this);
        userSheetDbDao = new UserSheetDbDao(userSheetDbDaoConfig, this);
        themeDbDao = new ThemeDbDao(themeDbDaoConfig, this);
        userSheetChildDbDao = new UserSheetChildDbDao(userSheetChildDbDaoConfig, this);
        userSheetShareDbDao = new UserSheetShareDbDao(userSheetShareDbDaoConfig, this);
        userBillBudgetDbDao = new UserBillBudgetDbDao(userBillBudgetDbDaoConfig, this);
        userSheetCatalogDbDao = new UserSheetCatalogDbDao(userSheetCatalogDbDaoConfig, this);
        userMemberDbDao = new UserMemberDbDao(userMemberDbDaoConfig, this);
        userPayChannelDbDao = new UserPayChannelDbDao(userPayChannelDbDaoConfig, this);
        userBillDbDao = new UserBillDbDao(userBillDbDaoConfig, this);
        resourceStatusDbDao = new ResourceStatusDbDao(resourceStatusDbDaoConfig, this);
        budgetAdviceDbDao = new BudgetAdviceDbDao(budgetAdviceDbDaoConfig, this);
        userBudgetDbDao = new UserBudgetDbDao(userBudgetDbDaoConfig, this);

        // Registering maps an entity class to its DAO. This is how inherited generic calls, such
        // as insert with an entity or load with a class, find the DAO to use. An entity type left
        // out here would not be reachable through those calls.
        registerDao(CountryExchangeDb.class, countryExchangeDbDao);
        registerDao(ExchangeRateDb.class, exchangeRateDbDao);
        registerDao(SheetTempleteDb.class, sheetTempleteDbDao);
        registerDao(CatalogDb.class, catalogDbDao);
        registerDao(SheetCatalogDb.class, sheetCatalogDbDao);
        registerDao(UserSheetDb.class, userSheetDbDao);
        registerDao(ThemeDb.class, themeDbDao);
        registerDao(UserSheetChildDb.class, userSheetChildDbDao);
        registerDao(UserSheetShareDb.class, userSheetShareDbDao);
        registerDao(UserBillBudgetDb.class, userBillBudgetDbDao);
        registerDao(UserSheetCatalogDb.class, userSheetCatalogDbDao);
        registerDao(UserMemberDb.class, userMemberDbDao);
        registerDao(UserPayChannelDb.class, userPayChannelDbDao);
        registerDao(UserBillDb.class, userBillDbDao);
        registerDao(ResourceStatusDb.class, resourceStatusDbDao);
        registerDao(BudgetAdviceDb.class, budgetAdviceDbDao);
        registerDao(UserBudgetDb.class, userBudgetDbDao);
    }

    /**
     * Empties the identity scope of every DAO in this session. Entity objects cached earlier are
     * no longer handed back, and the next load of the same key reads the row again from the
     * database. Objects the caller already holds are not changed.
     */
    public void clear() {
        countryExchangeDbDaoConfig.clearIdentityScope();
        exchangeRateDbDaoConfig.clearIdentityScope();
        sheetTempleteDbDaoConfig.clearIdentityScope();
        catalogDbDaoConfig.clearIdentityScope();
        sheetCatalogDbDaoConfig.clearIdentityScope();
        userSheetDbDaoConfig.clearIdentityScope();
        themeDbDaoConfig.clearIdentityScope();
        userSheetChildDbDaoConfig.clearIdentityScope();
        userSheetShareDbDaoConfig.clearIdentityScope();
        userBillBudgetDbDaoConfig.clearIdentityScope();
        userSheetCatalogDbDaoConfig.clearIdentityScope();
        userMemberDbDaoConfig.clearIdentityScope();
        userPayChannelDbDaoConfig.clearIdentityScope();
        userBillDbDaoConfig.clearIdentityScope();
        resourceStatusDbDaoConfig.clearIdentityScope();
        budgetAdviceDbDaoConfig.clearIdentityScope();
        userBudgetDbDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor. Nothing is created lazily, so repeated
     * calls yield the same object.
     */
    public CountryExchangeDbDao getCountryExchangeDbDao() {
        return countryExchangeDbDao;
    }

    public ExchangeRateDbDao getExchangeRateDbDao() {
        return exchangeRateDbDao;
    }

    public SheetTempleteDbDao getSheetTempleteDbDao() {
        return sheetTempleteDbDao;
    }

    public CatalogDbDao getCatalogDbDao() {
        return catalogDbDao;
    }

    public SheetCatalogDbDao getSheetCatalogDbDao() {
        return sheetCatalogDbDao;
    }

    public UserSheetDbDao getUserSheetDbDao() {
        return userSheetDbDao;
    }

    public ThemeDbDao getThemeDbDao() {
        return themeDbDao;
    }

    public UserSheetChildDbDao getUserSheetChildDbDao() {
        return userSheetChildDbDao;
    }

    public UserSheetShareDbDao getUserSheetShareDbDao() {
        return userSheetShareDbDao;
    }

    public UserBillBudgetDbDao getUserBillBudgetDbDao() {
        return userBillBudgetDbDao;
    }

    public UserSheetCatalogDbDao getUserSheetCatalogDbDao() {
        return userSheetCatalogDbDao;
    }

    public UserMemberDbDao getUserMemberDbDao() {
        return userMemberDbDao;
    }

    public UserPayChannelDbDao getUserPayChannelDbDao() {
        return userPayChannelDbDao;
    }

    public UserBillDbDao getUserBillDbDao() {
        return userBillDbDao;
    }

    public ResourceStatusDbDao getResourceStatusDbDao() {
        return resourceStatusDbDao;
    }

    public BudgetAdviceDbDao getBudgetAdviceDbDao() {
        return budgetAdviceDbDao;
    }

    public UserBudgetDbDao getUserBudgetDbDao() {
        return userBudgetDbDao;
    }

}
