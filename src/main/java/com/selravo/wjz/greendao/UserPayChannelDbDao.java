/*
 * Maps UserPayChannelDb objects to the user_pay_channel table for greenDAO's AbstractDao, with the
 * long id as the key. The eight columns appear in Properties, in the CREATE TABLE statement, in
 * both bindValues overloads and in both readEntity methods, and all of these must keep the same
 * order: bind parameters are the ordinal plus one, and cursor reads are offset plus the ordinal.
 * Only name and sort_order may be NULL. The table is indexed on UID.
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
 * DAO for table "user_pay_channel".
 */
public class UserPayChannelDbDao extends AbstractDao<UserPayChannelDb, Long> {

    public static final String TABLENAME = "user_pay_channel";

    /**
     * Properties of entity UserPayChannelDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; readKey and getKey both work
         * with it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Boxed Integer because SORT_ORDER has no NOT NULL constraint.
         */
        public final static Property Sort_order = new Property(3, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Syncstatus = new Property(5, int.class, "syncstatus", false, "SYNCSTATUS");
        public final static Property Created = new Property(6, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(7, long.class, "updated", false, "UPDATED");
    }


    public UserPayChannelDbDao(DaoConfig config) {
        super(config);
    }

    public UserPayChannelDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix also guards IDX_user_pay_channel_UID, which serves queries on one user's
        // channels. An empty prefix makes a second call fail because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_pay_channel\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"SORT_ORDER\" INTEGER," + // 3: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"SYNCSTATUS\" INTEGER NOT NULL ," + // 5: syncstatus
                "\"CREATED\" INTEGER NOT NULL ," + // 6: created
                "\"UPDATED\" INTEGER NOT NULL );"); // 7: updated
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_pay_channel_UID ON \"user_pay_channel\"" +
                " (\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "user_pay_channel"; the UID index
        // is dropped along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_pay_channel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPayChannelDb entity) {
        // Clearing matters because a null name or sort_order is not bound below: the parameter
        // must read as NULL, not as the value left by the previous entity.
        stmt.clearBindings();
        // Parameter n holds ordinal n-1, from id at 1 through updated at 8.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(4, sort_order);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getSyncstatus());
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPayChannelDb entity) {
        // Mirrors the DatabaseStatement overload binding for binding; any change must be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(4, sort_order);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getSyncstatus());
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's part of the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserPayChannelDb readEntity(Cursor cursor, int offset) {
        // With offset 0, name is column 2 and sort_order column 3. isNull keeps those two as null
        // instead of the value getString or getInt would give for NULL.
        UserPayChannelDb entity = new UserPayChannelDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sort_order
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // syncstatus
            cursor.getLong(offset + 6), // created
            cursor.getLong(offset + 7) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserPayChannelDb entity, int offset) {
        // Refills an existing object with the same offsets as the constructor version above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort_order(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setSyncstatus(cursor.getInt(offset + 5));
        entity.setCreated(cursor.getLong(offset + 6));
        entity.setUpdated(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserPayChannelDb entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the rowid SQLite returns is the id that was bound, so
        // this writes back the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserPayChannelDb entity) {
        // For any non-null entity the result is the boxed id and never null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPayChannelDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /**
     * Lets AbstractDao change entities in place, for instance through updateKeyAfterInsert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
