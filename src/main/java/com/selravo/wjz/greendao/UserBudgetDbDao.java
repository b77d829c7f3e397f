/*
 * Maps UserBudgetDb objects to rows of the wjz_user_budget SQLite table for greenDAO. The
 * Properties ordinals, the column list in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all share one order, id at 0 through updated at 12. A column added
 * or moved must therefore change in every one of them. Writes go through bindValues, reads go
 * through readKey and the two readEntity methods, and after an insert updateKeyAfterInsert puts
 * the row id back into the object.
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
 * DAO for table "wjz_user_budget".
 */
public class UserBudgetDbDao extends AbstractDao<UserBudgetDb, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "wjz_user_budget";

    /**
     * Properties of entity UserBudgetDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and the last is the SQL column name; only Id
         * passes true, marking it as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(2, long.class, "user_sheet_id", false, "USER_SHEET_ID");
        /**
         * The boxed types mark the columns that may be NULL: user_sheet_child_id, type_id and,
         * further down, the String time.
         */
        public final static Property User_sheet_child_id = new Property(3, Long.class, "user_sheet_child_id", false, "USER_SHEET_CHILD_ID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Type_id = new Property(5, Long.class, "type_id", false, "TYPE_ID");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Budget = new Property(7, double.class, "budget", false, "BUDGET");
        public final static Property Sheet_budget_type = new Property(8, int.class, "sheet_budget_type", false, "SHEET_BUDGET_TYPE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(10, int.class, "syncstatus", false, "SYNCSTATUS");
        public final static Property Created = new Property(11, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(12, long.class, "updated", false, "UPDATED");
    }


    public UserBudgetDbDao(DaoConfig config) {
        super(config);
    }

    public UserBudgetDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix goes into both the CREATE TABLE and the CREATE
        // INDEX, so running this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite uses it as the rowid; the index added next serves
        // lookups filtered on USER_SHEET_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"wjz_user_budget\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_SHEET_ID\" INTEGER NOT NULL ," + // 2: user_sheet_id
                "\"USER_SHEET_CHILD_ID\" INTEGER," + // 3: user_sheet_child_id
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TYPE_ID\" INTEGER," + // 5: type_id
                "\"TIME\" TEXT," + // 6: time
                "\"BUDGET\" REAL NOT NULL ," + // 7: budget
                "\"SHEET_BUDGET_TYPE\" INTEGER NOT NULL ," + // 8: sheet_budget_type
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"SYNCSTATUS\" INTEGER NOT NULL ," + // 10: syncstatus
                "\"CREATED\" INTEGER NOT NULL ," + // 11: created
                "\"UPDATED\" INTEGER NOT NULL );"); // 12: updated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_wjz_user_budget_USER_SHEET_ID ON \"wjz_user_budget\"" +
                " (\"USER_SHEET_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"wjz_user_budget\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBudgetDb entity) {
        // The statement is reused, and a null user_sheet_child_id, type_id or time skips its bind;
        // clearing first makes that column NULL rather than the previous entity's value.
        stmt.clearBindings();
        // Bind indexes are the Property ordinal plus one, since SQLite parameters start at 1; for
        // example, budget has ordinal 7 and binds at 8.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());

        Long user_sheet_child_id = entity.getUser_sheet_child_id();
        if (user_sheet_child_id != null) {
            stmt.bindLong(4, user_sheet_child_id);
        }
        stmt.bindLong(5, entity.getType());

        Long type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(6, type_id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindDouble(8, entity.getBudget());
        stmt.bindLong(9, entity.getSheet_budget_type());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSyncstatus());
        stmt.bindLong(12, entity.getCreated());
        stmt.bindLong(13, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBudgetDb entity) {
        // Same bindings as the DatabaseStatement overload but on a raw Android statement; keep the
        // two identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());

        Long user_sheet_child_id = entity.getUser_sheet_child_id();
        if (user_sheet_child_id != null) {
            stmt.bindLong(4, user_sheet_child_id);
        }
        stmt.bindLong(5, entity.getType());

        Long type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(6, type_id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindDouble(8, entity.getBudget());
        stmt.bindLong(9, entity.getSheet_budget_type());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSyncstatus());
        stmt.bindLong(12, entity.getCreated());
        stmt.bindLong(13, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserBudgetDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. Nullable columns are
        // checked with isNull first because Cursor.getLong returns 0 for NULL, which would turn a
        // missing type_id into 0 instead of null.
        UserBudgetDb entity = new UserBudgetDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // user_sheet_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_sheet_child_id
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // type_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.getDouble(offset + 7), // budget
            cursor.getInt(offset + 8), // sheet_budget_type
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // syncstatus
            cursor.getLong(offset + 11), // created
            cursor.getLong(offset + 12) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBudgetDb entity, int offset) {
        // Fills an existing object in place, as when refreshing it, using the same offsets and
        // null checks as the other readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUser_sheet_id(cursor.getLong(offset + 2));
        entity.setUser_sheet_child_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setType_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBudget(cursor.getDouble(offset + 7));
        entity.setSheet_budget_type(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setSyncstatus(cursor.getInt(offset + 10));
        entity.setCreated(cursor.getLong(offset + 11));
        entity.setUpdated(cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBudgetDb entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the rowid SQLite returns is the stored ID, so the
        // object now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBudgetDb entity) {
        // id is a primitive long, so a non-null entity always yields a key, 0 included; only a
        // null entity gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBudgetDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against existing rows of this table.
        return true;
    }
    
}
