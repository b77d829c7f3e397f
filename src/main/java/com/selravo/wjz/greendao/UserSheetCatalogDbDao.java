/*
 * Maps UserSheetCatalogDb to the user_sheet_catalog table for greenDAO. createTable and dropTable
 * manage the schema; bindValues writes an entity into a statement by 1-based position, and
 * readEntity and readKey rebuild it from a cursor by offset plus a 0-based column index. The
 * column order in Properties, the CREATE TABLE text, both bindValues overloads and both readEntity
 * overloads is one shared contract: statement position n is cursor offset n-1. Keys are long ids
 * chosen by the app, not SQLite rowids.
 */
package com.selravo.wjz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_sheet_catalog".
 */
public class UserSheetCatalogDbDao extends AbstractDao<UserSheetCatalogDb, Long> {

    /**
     * The same name is also spelled out literally in the SQL strings below, so changing it means
     * changing those too.
     */
    public static final String TABLENAME = "user_sheet_catalog";

    /**
     * Properties of entity UserSheetCatalogDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, equal to the cursor offset in readEntity, and
         * the fourth marks the primary key; the boxed types Long, Short and Integer, plus the
         * String ICON_CODE, are the nullable columns.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(3, Long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Catalog_id = new Property(4, long.class, "catalog_id", false, "CATALOG_ID");
        public final static Property Isincome = new Property(5, Short.class, "isincome", false, "ISINCOME");
        public final static Property Icon_code = new Property(6, String.class, "icon_code", false, "ICON_CODE");
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(8, long.class, "updated", false, "UPDATED");
        public final static Property Sort_order = new Property(9, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(11, int.class, "syncstatus", false, "SYNCSTATUS");
    }

    public UserSheetCatalogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so with ifNotExists true the whole
        // method can run on a database that already has the schema without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns line up with the entity's primitive fields plus NAME; because
        // bindValues binds name without a null check, an entity needs a non-null name before it is
        // saved.
        db.execSQL("CREATE TABLE " + constraint + "\"user_sheet_catalog\" (" + //
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"UID\" bigint NOT NULL ," + // 2: uid
                "\"USER_SHEET_ID\" bigint," + // 3: user_sheet_id
                "\"CATALOG_ID\" bigint NOT NULL ," + // 4: catalog_id
                "\"ISINCOME\" INTEGER," + // 5: isincome
                "\"ICON_CODE\" TEXT," + // 6: icon_code
                "\"CREATED\" bigint NOT NULL ," + // 7: created
                "\"UPDATED\" bigint NOT NULL ," + // 8: updated
                "\"SORT_ORDER\" INTEGER," + // 9: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"SYNCSTATUS\" INTEGER NOT NULL );"); // 11: syncstatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_catalog_ID ON user_sheet_catalog" +
                " (\"ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_catalog_UID ON user_sheet_catalog" +
                " (\"UID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_catalog_USER_SHEET_ID ON user_sheet_catalog" +
                " (\"USER_SHEET_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_catalog_CATALOG_ID ON user_sheet_catalog" +
                " (\"CATALOG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_sheet_catalog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSheetCatalogDb entity) {
        // Statements are reused between entities, and nullable columns below are skipped when
        // null; clearing first makes those skipped positions bind NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
        // Statement positions are 1-based, so position 1 is column ordinal 0, the ID.
        stmt.bindLong(1, entity.getId());

        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getUid());

        Long user_sheet_id = entity.getUser_sheet_id();
        // A null sheet id leaves position 4 unbound, which after clearBindings stores NULL in
        // USER_SHEET_ID.
        if (user_sheet_id != null) {
            stmt.bindLong(4, user_sheet_id);
        }
        stmt.bindLong(5, entity.getCatalog_id());

        Short isincome = entity.getIsincome();
        if (isincome != null) {
            // The Short is unboxed and widened to long for bindLong and lands in the INTEGER
            // column; readEntity reads it back with getShort.
            stmt.bindLong(6, isincome);
        }
 
        String icon_code = entity.getIcon_code();
        if (icon_code != null) {
            stmt.bindString(7, icon_code);
        }
        // created and updated are primitives, so they are always bound, as 0 if never set.
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(10, sort_order);
        }
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSyncstatus());
    }

    /**
     * Same mapping for the platform SQLiteStatement; both overloads must keep identical positions,
     * or rows written through one path would read back with values in the wrong fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSheetCatalogDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getUid());

        Long user_sheet_id = entity.getUser_sheet_id();
        if (user_sheet_id != null) {
            stmt.bindLong(4, user_sheet_id);
        }
        stmt.bindLong(5, entity.getCatalog_id());

        Short isincome = entity.getIsincome();
        if (isincome != null) {
            stmt.bindLong(6, isincome);
        }
 
        String icon_code = entity.getIcon_code();
        if (icon_code != null) {
            stmt.bindString(7, icon_code);
        }
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(10, sort_order);
        }
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSyncstatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets the same code
        // read a row whose columns begin part-way along the cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserSheetCatalogDb readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because the primitive getters give no
        // way to tell NULL apart from a number; for example, a row with USER_SHEET_ID NULL at
        // offset 0 yields a null user_sheet_id rather than 0L.
        UserSheetCatalogDb entity = new UserSheetCatalogDb( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_sheet_id
            cursor.getLong(offset + 4), // catalog_id
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5), // isincome
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon_code
            cursor.getLong(offset + 7), // created
            cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // sort_order
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11) // syncstatus
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, UserSheetCatalogDb entity, int offset) {
        // Refills an existing instance in place, including its id, using the same offsets as the
        // constructing readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setUser_sheet_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCatalog_id(cursor.getLong(offset + 4));
        entity.setIsincome(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5));
        entity.setIcon_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreated(cursor.getLong(offset + 7));
        entity.setUpdated(cursor.getLong(offset + 8));
        entity.setSort_order(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setSyncstatus(cursor.getInt(offset + 11));
    }

    @Override
    public boolean hasKey(UserSheetCatalogDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserSheetCatalogDb entity, long rowId) {
        // ID is declared bigint, not INTEGER, so SQLite does not alias it to the rowid; rowId is
        // therefore ignored and the app-assigned id is returned as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserSheetCatalogDb entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes on these entities through this
        // DAO.
        return true;
    }

}
