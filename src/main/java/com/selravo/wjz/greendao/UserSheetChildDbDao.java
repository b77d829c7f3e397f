/*
 * Maps UserSheetChildDb rows to the user_sheet_child table for greenDAO, with the same layout as
 * the catalog DAO: schema creation and removal, statement binding by 1-based position, and cursor
 * reading by offset plus a 0-based index. Twelve columns hold name, uid, user_sheet_id, background
 * colour and image, timestamps, sort order, status, finished and sync status. Properties ordinals,
 * the CREATE TABLE text, both bindValues overloads and both readEntity overloads must keep the
 * same column order. Keys are app-chosen long ids, and SQLite rowids are not used as keys.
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
 * DAO for table "user_sheet_child".
 */
public class UserSheetChildDbDao extends AbstractDao<UserSheetChildDb, Long> {

    /**
     * The same literal is repeated in createTable, in the index statements and in dropTable.
     */
    public static final String TABLENAME = "user_sheet_child";

    /**
     * Properties of entity UserSheetChildDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 equal the cursor offsets used in readEntity, and only Id carries the
         * primary-key flag; the nullable columns are USER_SHEET_ID, BG_COLOR, BG_IMAGE and
         * SORT_ORDER, matching the null checks in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(3, Long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Bg_color = new Property(4, String.class, "bg_color", false, "BG_COLOR");
        public final static Property Bg_image = new Property(5, String.class, "bg_image", false, "BG_IMAGE");
        public final static Property Created = new Property(6, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(7, long.class, "updated", false, "UPDATED");
        public final static Property Sort_order = new Property(8, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        /**
         * FINISHED is a primitive int in a NOT NULL column, so every row stores a value, 0 if it
         * was never set.
         */
        public final static Property Finished = new Property(10, int.class, "finished", false, "FINISHED");
        public final static Property Syncstatus = new Property(11, int.class, "syncstatus", false, "SYNCSTATUS");
    }

    public UserSheetChildDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves the table and its three indexes, so passing true lets the method run
        // again over an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME is NOT NULL and is bound with no null check, so a child entity needs a non-null
        // name before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"user_sheet_child\" (" + //
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"UID\" bigint NOT NULL ," + // 2: uid
                "\"USER_SHEET_ID\" bigint," + // 3: user_sheet_id
                "\"BG_COLOR\" TEXT," + // 4: bg_color
                "\"BG_IMAGE\" TEXT," + // 5: bg_image
                "\"CREATED\" bigint NOT NULL ," + // 6: created
                "\"UPDATED\" bigint NOT NULL ," + // 7: updated
                "\"SORT_ORDER\" INTEGER," + // 8: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"FINISHED\" INTEGER NOT NULL ," + // 10: finished
                "\"SYNCSTATUS\" INTEGER NOT NULL );"); // 11: syncstatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_child_ID ON user_sheet_child" +
                " (\"ID\");");
        // Besides ID, only UID and USER_SHEET_ID are indexed; this table has no CATALOG_ID column,
        // unlike user_sheet_catalog.
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_child_UID ON user_sheet_child" +
                " (\"UID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_child_USER_SHEET_ID ON user_sheet_child" +
                " (\"USER_SHEET_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_sheet_child\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSheetChildDb entity) {
        // Clearing first matters because null USER_SHEET_ID, BG_COLOR, BG_IMAGE or SORT_ORDER
        // values are skipped below; a skipped position then binds NULL rather than keeping the
        // value from the last entity bound on this reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getUid());

        Long user_sheet_id = entity.getUser_sheet_id();
        if (user_sheet_id != null) {
            stmt.bindLong(4, user_sheet_id);
        }
 
        // Example: an entity with bg_color null and bg_image set binds nothing at position 5 and
        // the string at 6, so the stored row has BG_COLOR NULL.
        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(5, bg_color);
        }
 
        String bg_image = entity.getBg_image();
        if (bg_image != null) {
            stmt.bindString(6, bg_image);
        }
        // created and updated are primitives and are always bound, as 0 when unset.
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(9, sort_order);
        }
        stmt.bindLong(10, entity.getStatus());
        // finished sits at position 11, between status and syncstatus, matching its ordinal 10.
        stmt.bindLong(11, entity.getFinished());
        stmt.bindLong(12, entity.getSyncstatus());
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform statement type; a change to one
     * has to be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSheetChildDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getUid());

        Long user_sheet_id = entity.getUser_sheet_id();
        if (user_sheet_id != null) {
            stmt.bindLong(4, user_sheet_id);
        }
 
        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(5, bg_color);
        }
 
        String bg_image = entity.getBg_image();
        if (bg_image != null) {
            stmt.bindString(6, bg_image);
        }
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(9, sort_order);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getFinished());
        stmt.bindLong(12, entity.getSyncstatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserSheetChildDb readEntity(Cursor cursor, int offset) {
        // isNull guards keep absent values as null, since the primitive getters cannot express
        // NULL; for instance, SORT_ORDER NULL reads back as a null Integer, not 0.
        UserSheetChildDb entity = new UserSheetChildDb( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_sheet_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bg_color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bg_image
            cursor.getLong(offset + 6), // created
            cursor.getLong(offset + 7), // updated
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sort_order
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // finished
            cursor.getInt(offset + 11) // syncstatus
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, UserSheetChildDb entity, int offset) {
        // Overwrites every field of the given instance, the id included, from the same offsets the
        // constructing readEntity uses.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setUser_sheet_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBg_color(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBg_image(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated(cursor.getLong(offset + 6));
        entity.setUpdated(cursor.getLong(offset + 7));
        entity.setSort_order(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setFinished(cursor.getInt(offset + 10));
        entity.setSyncstatus(cursor.getInt(offset + 11));
    }

    @Override
    public boolean hasKey(UserSheetChildDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserSheetChildDb entity, long rowId) {
        // ID is a bigint primary key, which SQLite does not treat as a rowid alias, so the rowId
        // passed in is not the key and the entity's own id is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserSheetChildDb entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to update and refresh existing rows of this entity.
        return true;
    }

}
