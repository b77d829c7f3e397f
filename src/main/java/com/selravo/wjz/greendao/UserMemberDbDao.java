/*
 * Maps UserMemberDb objects to rows of the user_member table for greenDAO's AbstractDao, with the
 * long id as the key. Properties records each column's ordinal, field name and column name. That
 * ordinal is the cursor offset used in readEntity and one less than the statement parameter used
 * in bindValues, so Properties, the CREATE TABLE column list and both read and bind methods must
 * keep the same order. createTable and dropTable build and remove the schema, and the key hooks
 * all work on the entity's id field.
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
 * DAO for table "user_member".
 */
public class UserMemberDbDao extends AbstractDao<UserMemberDb, Long> {

    public static final String TABLENAME = "user_member";

    /**
     * Properties of entity UserMemberDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key property, and it is the only one set
         * to true.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(2, long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Integer rather than int because SORT_ORDER is the one numeric column without NOT NULL.
         */
        public final static Property Sort_order = new Property(4, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(6, int.class, "syncstatus", false, "SYNCSTATUS");
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(8, long.class, "updated", false, "UPDATED");
    }


    public UserMemberDbDao(DaoConfig config) {
        super(config);
    }

    public UserMemberDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards IDX_user_member_USER_SHEET_ID, so with ifNotExists true a
        // repeated call fails neither on the table nor on the index that serves lookups by sheet.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_member\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_SHEET_ID\" INTEGER NOT NULL ," + // 2: user_sheet_id
                "\"NAME\" TEXT," + // 3: name
                "\"SORT_ORDER\" INTEGER," + // 4: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"SYNCSTATUS\" INTEGER NOT NULL ," + // 6: syncstatus
                "\"CREATED\" INTEGER NOT NULL ," + // 7: created
                "\"UPDATED\" INTEGER NOT NULL );"); // 8: updated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_member_USER_SHEET_ID ON \"user_member\"" +
                " (\"USER_SHEET_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is missing; SQLite drops the sheet
        // index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_member\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMemberDb entity) {
        // Needed because a null name or sort_order is skipped below: an unbound parameter reads as
        // NULL in SQLite, while a binding left over from the previous entity would otherwise be
        // written again.
        stmt.clearBindings();
        // A parameter index is the property ordinal plus one; for example name has ordinal 3 and
        // is bound to parameter 4.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(5, sort_order);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getSyncstatus());
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMemberDb entity) {
        // Same bindings as the DatabaseStatement overload. AbstractDao declares both overloads, so
        // any change in column order has to be made in each.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(5, sort_order);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getSyncstatus());
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserMemberDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, 0 for a plain query. isNull
        // keeps a NULL name or sort_order as null rather than whatever getString or getInt would
        // return.
        UserMemberDb entity = new UserMemberDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // user_sheet_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sort_order
            cursor.getInt(offset + 5), // status
            cursor.getInt(offset + 6), // syncstatus
            cursor.getLong(offset + 7), // created
            cursor.getLong(offset + 8) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserMemberDb entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUser_sheet_id(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSort_order(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setSyncstatus(cursor.getInt(offset + 6));
        entity.setCreated(cursor.getLong(offset + 7));
        entity.setUpdated(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserMemberDb entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so rowId
        // equals the id bound at insert and the id stays as it was.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserMemberDb entity) {
        // The boxed primitive id is never null for a non-null entity; only a null entity gives a
        // null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserMemberDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /**
     * Tells AbstractDao that entities of this class may be changed in place, as
     * updateKeyAfterInsert does with the id.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
