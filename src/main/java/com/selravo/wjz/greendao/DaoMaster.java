/*
 * Defines the database schema at version 7. Static helpers create and drop the DAO tables; the
 * constructor registers seventeen DAO classes, and newSession builds DaoSession objects over the
 * shared Database and config map. Version7SchemaHelper opens the file at version 7 and on first
 * creation builds sixteen tables and then imports initial data through PresenterController.
 * DevOpenHelper, a lazily created singleton over the file "wjzdb", handles upgrades, where version
 * checks decide which tables are added, rebuilt, dropped or migrated.
 */
package com.selravo.wjz.greendao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.mvp.PresenterController;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import com.lanrovan.wjz.common.logger.LoggerManager;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Log tag used by the create and upgrade messages.
     */
    public static final String TAG = "DaoMaster";


    /** 删除系统数据表 */
    private static void dropSystemTables(Database db, boolean ifExists) {
        // Drops the same eight tables that createSystemTables recreates; onUpgrade calls both with
        // true, so a table that is already missing is skipped instead of raising an error.
        UserMemberDbDao.dropTable(db, ifExists);
        UserPayChannelDbDao.dropTable(db, ifExists);
        ExchangeRateDbDao.dropTable(db, ifExists);
        CatalogDbDao.dropTable(db, ifExists);
        SheetCatalogDbDao.dropTable(db, ifExists);
        ThemeDbDao.dropTable(db, ifExists);
        SheetTempleteDbDao.dropTable(db, ifExists);
        CountryExchangeDbDao.dropTable(db, ifExists);
    }

    /**
     * Creates sixteen tables in a fresh database; the order matters only in that all of them exist
     * before the initial data import on the last line.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CountryExchangeDbDao.createTable(db, ifNotExists);
        ExchangeRateDbDao.createTable(db, ifNotExists);
        SheetTempleteDbDao.createTable(db, ifNotExists);
        CatalogDbDao.createTable(db, ifNotExists);
        SheetCatalogDbDao.createTable(db, ifNotExists);
        UserSheetDbDao.createTable(db, ifNotExists);
        ThemeDbDao.createTable(db, ifNotExists);
        UserSheetChildDbDao.createTable(db, ifNotExists);
        UserSheetShareDbDao.createTable(db, ifNotExists);
        UserSheetCatalogDbDao.createTable(db, ifNotExists);
        UserMemberDbDao.createTable(db, ifNotExists);
        UserPayChannelDbDao.createTable(db, ifNotExists);
        UserBillDbDao.createTable(db, ifNotExists);
        ResourceStatusDbDao.createTable(db, ifNotExists);
        BudgetAdviceDbDao.createTable(db, ifNotExists);
        UserBudgetDbDao.createTable(db, ifNotExists);
        // Runs after every table exists, on the same db, so the import can write into them inside
        // the creation callback.
        PresenterController.getInstance().importInitData(db);
    }

    /** 创建系统数据表 */
    private static void createSystemTables(Database db, boolean ifNotExists) {
        UserMemberDbDao.createTable(db, ifNotExists);
        UserPayChannelDbDao.createTable(db, ifNotExists);
        ExchangeRateDbDao.createTable(db, ifNotExists);
        CatalogDbDao.createTable(db, ifNotExists);
        SheetCatalogDbDao.createTable(db, ifNotExists);
        ThemeDbDao.createTable(db, ifNotExists);
        SheetTempleteDbDao.createTable(db, ifNotExists);
        CountryExchangeDbDao.createTable(db, ifNotExists);
    }

    /**
     * Passes version 7 to the open helper, which calls onCreate for a new file and onUpgrade when
     * the stored version is lower; onUpgrade is supplied by DevOpenHelper.
     */
    public static abstract class Version7SchemaHelper extends DatabaseOpenHelper {

        public Version7SchemaHelper(Context context, String name) {
            super(context, name, 7);
        }

        /**
         * 第一次创建数据库时执行，创建全部表并导入初始数据
         * @param db The database.
         */
        @Override
        public void onCreate(Database db) {
            LoggerManager.withTag(DaoMaster.TAG).i("Creating tables for schema version 7");
            // false because the database is new, so no table can exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }


    public DaoMaster(Database db) {
        // Version 7 here must equal the helper's version; each registered DAO gets a config in
        // daoConfigMap, which newSession passes to DaoSession.
        super(db, 7);
        registerDaoClass(CountryExchangeDbDao.class);
        registerDaoClass(ExchangeRateDbDao.class);
        registerDaoClass(SheetTempleteDbDao.class);
        registerDaoClass(CatalogDbDao.class);
        registerDaoClass(SheetCatalogDbDao.class);
        registerDaoClass(UserSheetDbDao.class);
        registerDaoClass(ThemeDbDao.class);
        registerDaoClass(UserSheetChildDbDao.class);
        registerDaoClass(UserSheetShareDbDao.class);
        registerDaoClass(UserBillBudgetDbDao.class);
        registerDaoClass(UserSheetCatalogDbDao.class);
        registerDaoClass(UserMemberDbDao.class);
        registerDaoClass(UserPayChannelDbDao.class);
        registerDaoClass(UserBillDbDao.class);
        registerDaoClass(ResourceStatusDbDao.class);
        registerDaoClass(BudgetAdviceDbDao.class);
        registerDaoClass(UserBudgetDbDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to Session scope, so within one session the same key yields the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 按版本升级数据库的帮助类
     */
    public static class DevOpenHelper extends Version7SchemaHelper {
        /**
         * Holds the application context rather than an Activity, so the static reference does not
         * pin a screen.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile DevOpenHelper instance = null;
        /* DevOpenHelper单例 */
        public static DevOpenHelper getInstance() {
            // Double-checked locking on a volatile field: the first check skips the lock once the
            // helper exists, and the second stops two threads that both passed the first check
            // from each building a helper.
            if (instance == null) {
                synchronized (DevOpenHelper.class) {
                    if (instance == null) {
                        instance = new DevOpenHelper(MyApplication.getInstance().getAppContext().getApplicationContext(), "wjzdb");
                    }
                }
            }
            return instance;
        }

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        /**
         * 在onUpgrade回调中修复数据库中的表结构以及初始化数据
         * @param db The database.
         * @param oldVersion The version we are migrating from.
         * @param newVersion The version we are migrating to.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LoggerManager.withTag(DaoMaster.TAG).i("Upgrading schema from version " + oldVersion + " to " + newVersion);

            Log.i(MigrationHelper.TAG, "==> start to upgrade database");
            /* 由版本1升级时创建资源状态表和预算建议表 */
            if ((oldVersion == 1 && newVersion>=2)) {
                ResourceStatusDbDao.createTable(db, true);
                BudgetAdviceDbDao.createTable(db, true);
            }

            /* 重建系统数据表并导入初始数据 */
            if (newVersion >= 3) {
                dropSystemTables(db, true);
                createSystemTables(db, true);
                // Runs after the tables are recreated, since dropping them removed their previous
                // rows.
                PresenterController.getInstance().importInitData(db);//初始化系统数据
            }

            /* 移除旧的预算表，创建新的预算表 */
            if (newVersion >= 4) {
                // Removes the old budget table; ifNotExists true lets the new one be created even
                // if it already exists.
                UserBillBudgetDbDao.dropTable(db, true);
                UserBudgetDbDao.createTable(db, true);
            }

            /* 迁移预算建议表结构 */
            if (newVersion >= 5) {
                MigrationHelper.migrate(db, BudgetAdviceDbDao.class);
            }

            /* 迁移资源状态表，并为未读记录设置阅读次数 */
            if (oldVersion <= 6 && newVersion >= 7) {
                // Runs for any start version up to 6; the update below follows the migrate call so
                // it works on the migrated resource_status table.
                MigrationHelper.migrate(db, ResourceStatusDbDao.class);
                db.execSQL("update resource_status set READ_COUNT = 1 where IS_READ = 0");
            }

        }
    }

}
