/*
 * Maps UserSheetShareDb onto the user_sheet_share SQLite table through greenDAO's AbstractDao,
 * keyed by the long id. Each column's ordinal in Properties is used three ways that must stay in
 * step: as the column order in createTable, as the bind index (ordinal plus one) in bindValues,
 * and as the cursor offset in readEntity. createTable and dropTable are static and need no DAO
 * instance. AbstractDao calls the instance methods during inserts, updates and loads.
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
 * DAO for table "user_sheet_share".
 */
public class UserSheetShareDbDao extends AbstractDao<UserSheetShareDb, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL strings, which repeat
     * it literally.
     */
    public static final String TABLENAME = "user_sheet_share";

    /**
     * Properties of entity UserSheetShareDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. Id is the only property flagged as primary key, and
         * ordinal 0 is why readKey reads offset + 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(2, long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Own_uid = new Property(3, long.class, "own_uid", false, "OWN_UID");
        /**
         * Example: ordinal 4 becomes bind index 5 in bindValues and cursor column offset + 4 in
         * readEntity.
         */
        public final static Property User_nick = new Property(4, String.class, "user_nick", false, "USER_NICK");
        public final static Property User_head = new Property(5, String.class, "user_head", false, "USER_HEAD");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(7, int.class, "syncstatus", false, "SYNCSTATUS");
        public final static Property Created = new Property(8, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(9, long.class, "updated", false, "UPDATED");
    }


    public UserSheetShareDbDao(DaoConfig config) {
        super(config);
    }

    public UserSheetShareDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both CREATE TABLE and CREATE INDEX, so with ifNotExists true
        // both statements can run against an existing schema without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_NICK and USER_HEAD lack NOT NULL, matching the two String fields; every
        // numeric column must always receive a value.
        db.execSQL("CREATE TABLE " + constraint + "\"user_sheet_share\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_SHEET_ID\" INTEGER NOT NULL ," + // 2: user_sheet_id
                "\"OWN_UID\" INTEGER NOT NULL ," + // 3: own_uid
                "\"USER_NICK\" TEXT," + // 4: user_nick
                "\"USER_HEAD\" TEXT," + // 5: user_head
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"SYNCSTATUS\" INTEGER NOT NULL ," + // 7: syncstatus
                "\"CREATED\" INTEGER NOT NULL ," + // 8: created
                "\"UPDATED\" INTEGER NOT NULL );"); // 9: updated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_share_USER_SHEET_ID ON \"user_sheet_share\"" +
                " (\"USER_SHEET_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_sheet_share\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSheetShareDb entity) {
        // Clearing first matters because the nullable strings are bound only when non-null.
        // Without it, a statement reused after an entity with a nick would carry that nick into a
        // row whose nick is null; cleared parameters bind as NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, so index n holds the column with ordinal n - 1. The id is
        // bound as it stands, 0 included.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getOwn_uid());

        // A null nick is simply not bound, which leaves parameter 5 NULL after clearBindings.
        String user_nick = entity.getUser_nick();
        if (user_nick != null) {
            stmt.bindString(5, user_nick);
        }

        String user_head = entity.getUser_head();
        if (user_head != null) {
            stmt.bindString(6, user_head);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSyncstatus());
        stmt.bindLong(9, entity.getCreated());
        stmt.bindLong(10, entity.getUpdated());
    }

    /**
     * The same bindings for the platform SQLiteStatement type; any column change has to be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSheetShareDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getOwn_uid());

        String user_nick = entity.getUser_nick();
        if (user_nick != null) {
            stmt.bindString(5, user_nick);
        }

        String user_head = entity.getUser_head();
        if (user_head != null) {
            stmt.bindString(6, user_head);
        }
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSyncstatus());
        stmt.bindLong(9, entity.getCreated());
        stmt.bindLong(10, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets several entities
        // share one row; the key is the first of them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserSheetShareDb readEntity(Cursor cursor, int offset) {
        // Only the two TEXT columns are checked with isNull. The rest are NOT NULL in the schema,
        // so getLong and getInt read them directly.
        UserSheetShareDb entity = new UserSheetShareDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // user_sheet_id
            cursor.getLong(offset + 3), // own_uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_nick
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user_head
            cursor.getInt(offset + 6), // status
            cursor.getInt(offset + 7), // syncstatus
            cursor.getLong(offset + 8), // created
            cursor.getLong(offset + 9) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSheetShareDb entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor-based
        // readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUser_sheet_id(cursor.getLong(offset + 2));
        entity.setOwn_uid(cursor.getLong(offset + 3));
        entity.setUser_nick(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_head(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setSyncstatus(cursor.getInt(offset + 7));
        entity.setCreated(cursor.getLong(offset + 8));
        entity.setUpdated(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserSheetShareDb entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the ID value itself, so writing it
        // back keeps the entity equal to the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserSheetShareDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Example: an entity loaded with ID 5 has a key, while a freshly constructed one with id 0
     * does not.
     */
    @Override
    public boolean hasKey(UserSheetShareDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for this entity, not just inserts and
     * deletes.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
