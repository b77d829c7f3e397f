/*
 * Maps UserBillBudgetDb objects to rows of the table "user_bill_budget" for the greenDAO base
 * class, which calls these overrides to insert, update and load them. Every column is a NOT NULL
 * integer, so bindValues binds all six values unconditionally at indices 1 to 6, and readEntity
 * reads them from offsets 0 to 5 with no null checks. The Properties ordinals, column order, bind
 * indices and cursor offsets must stay aligned.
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
 * DAO for table "user_bill_budget".
 */
public class UserBillBudgetDbDao extends AbstractDao<UserBillBudgetDb, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "user_bill_budget";

    /**
     * Properties of entity UserBillBudgetDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset and is one less than the bind index; all six types
         * are primitives, matching the NOT NULL columns.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(2, long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(4, int.class, "syncstatus", false, "SYNCSTATUS");
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
    }


    public UserBillBudgetDbDao(DaoConfig config) {
        super(config);
    }

    public UserBillBudgetDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because every column is NOT NULL and every field is primitive, an entity built with the
        // no-argument constructor is stored with zeros rather than NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"user_bill_budget\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_SHEET_ID\" INTEGER NOT NULL ," + // 2: user_sheet_id
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"SYNCSTATUS\" INTEGER NOT NULL ," + // 4: syncstatus
                "\"UPDATED\" INTEGER NOT NULL );"); // 5: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_bill_budget\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBillBudgetDb entity) {
        // Indices 1 to 6 map to ordinals 0 to 5; for example USER_SHEET_ID, ordinal 2, is bound at
        // index 3.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSyncstatus());
        stmt.bindLong(6, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBillBudgetDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSyncstatus());
        stmt.bindLong(6, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns begin in the cursor row; the key is the first of
        // them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserBillBudgetDb readEntity(Cursor cursor, int offset) {
        // Positional arguments must follow the constructor's parameter order, which equals the
        // column order.
        UserBillBudgetDb entity = new UserBillBudgetDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // user_sheet_id
            cursor.getInt(offset + 3), // status
            cursor.getInt(offset + 4), // syncstatus
            cursor.getLong(offset + 5) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBillBudgetDb entity, int offset) {
        // Overwrites all six fields of the given entity from the row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUser_sheet_id(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setSyncstatus(cursor.getInt(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBillBudgetDb entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so the SQLite rowid; the rowid returned by the insert
        // is copied back into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBillBudgetDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Decides from the id alone, with no database lookup, so 0 is the only id reported as having
     * no key.
     */
    @Override
    public boolean hasKey(UserBillBudgetDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities may be updated in place.
        return true;
    }
    
}
