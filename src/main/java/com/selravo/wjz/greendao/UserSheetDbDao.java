/*
 * Maps UserSheetDb objects to the user_sheet table for greenDAO's AbstractDao, with the long id as
 * the key. Fourteen columns are declared in Properties, in the CREATE TABLE statement, in each
 * bindValues overload and in each readEntity method, and all of these must list them in the same
 * order. Bind parameters are the ordinal plus one, and cursor reads are offset plus the ordinal.
 * Seven columns are nullable and pass through as null in both directions; the other seven are NOT
 * NULL primitives. The table is indexed on UID.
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
 * DAO for table "user_sheet".
 */
public class UserSheetDbDao extends AbstractDao<UserSheetDb, Long> {

    public static final String TABLENAME = "user_sheet";

    /**
     * Properties of entity UserSheetDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key property; readKey, getKey and updateKeyAfterInsert
         * all work on this column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        /**
         * Long rather than long because a sheet may have no template id; the column has no NOT
         * NULL.
         */
        public final static Property Sheet_templete_id = new Property(3, Long.class, "sheet_templete_id", false, "SHEET_TEMPLETE_ID");
        public final static Property Bg_color = new Property(4, String.class, "bg_color", false, "BG_COLOR");
        public final static Property Bg_image = new Property(5, String.class, "bg_image", false, "BG_IMAGE");
        public final static Property Created = new Property(6, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(7, long.class, "updated", false, "UPDATED");
        /**
         * Integer, so a missing order survives as NULL instead of becoming 0.
         */
        public final static Property Sort_order = new Property(8, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        /**
         * A NOT NULL int, read with plain getInt and never null, unlike currency next to it.
         */
        public final static Property Begin_of_month = new Property(10, int.class, "begin_of_month", false, "BEGIN_OF_MONTH");
        public final static Property Currency = new Property(11, String.class, "currency", false, "CURRENCY");
        /**
         * Like sheet_templete_id, a nullable Long that is bound only when set.
         */
        public final static Property Theme_id = new Property(12, Long.class, "theme_id", false, "THEME_ID");
        public final static Property Syncstatus = new Property(13, int.class, "syncstatus", false, "SYNCSTATUS");
    }


    public UserSheetDbDao(DaoConfig config) {
        super(config);
    }

    public UserSheetDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false; then a call on an existing table makes execSQL fail.
        // The same prefix guards IDX_user_sheet_UID, the index for queries filtered on uid.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"user_sheet\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"SHEET_TEMPLETE_ID\" INTEGER," + // 3: sheet_templete_id
                "\"BG_COLOR\" TEXT," + // 4: bg_color
                "\"BG_IMAGE\" TEXT," + // 5: bg_image
                "\"CREATED\" INTEGER NOT NULL ," + // 6: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 7: updated
                "\"SORT_ORDER\" INTEGER," + // 8: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"BEGIN_OF_MONTH\" INTEGER NOT NULL ," + // 10: begin_of_month
                "\"CURRENCY\" TEXT," + // 11: currency
                "\"THEME_ID\" INTEGER," + // 12: theme_id
                "\"SYNCSTATUS\" INTEGER NOT NULL );"); // 13: syncstatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_sheet_UID ON \"user_sheet\"" +
                " (\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "user_sheet"; SQLite removes the
        // UID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_sheet\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSheetDb entity) {
        // Needed because the seven nullable fields are bound only when non-null: a skipped
        // parameter must read as NULL in SQLite, not as the value left from the previous entity.
        stmt.clearBindings();
        // Parameter n holds ordinal n-1: id is 1, name 2, uid 3, and so on through syncstatus at
        // 14.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getUid());

        // The Long is unboxed only after the null check; a null template id is skipped and stored
        // as NULL.
        Long sheet_templete_id = entity.getSheet_templete_id();
        if (sheet_templete_id != null) {
            stmt.bindLong(4, sheet_templete_id);
        }

        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(5, bg_color);
        }

        String bg_image = entity.getBg_image();
        if (bg_image != null) {
            stmt.bindString(6, bg_image);
        }
        // created and updated are primitives, so they are bound on every call and their NOT NULL
        // columns always get a value.
        stmt.bindLong(7, entity.getCreated());
        stmt.bindLong(8, entity.getUpdated());

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(9, sort_order);
        }
        // status and begin_of_month are primitive ints and always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getBegin_of_month());

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }

        Long theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindLong(13, theme_id);
        }
        // The last parameter, 14, matches the fourteenth column in createTable.
        stmt.bindLong(14, entity.getSyncstatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSheetDb entity) {
        // Mirrors the DatabaseStatement overload binding for binding; a change to either order
        // must be repeated here.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getUid());

        Long sheet_templete_id = entity.getSheet_templete_id();
        if (sheet_templete_id != null) {
            stmt.bindLong(4, sheet_templete_id);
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
        stmt.bindLong(11, entity.getBegin_of_month());

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }

        Long theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindLong(13, theme_id);
        }
        stmt.bindLong(14, entity.getSyncstatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's part of the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserSheetDb readEntity(Cursor cursor, int offset) {
        // Arguments go to UserSheetDb's fourteen-argument constructor in column order; with offset
        // 0, currency is column 11 and theme_id column 12. isNull keeps a NULL in any nullable
        // column as null instead of what getLong, getInt or getString would return.
        UserSheetDb entity = new UserSheetDb( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sheet_templete_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bg_color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bg_image
            cursor.getLong(offset + 6), // created
            cursor.getLong(offset + 7), // updated
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sort_order
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // begin_of_month
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currency
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // theme_id
            cursor.getInt(offset + 13) // syncstatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserSheetDb entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor version; only the
        // seven nullable columns get isNull checks.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setSheet_templete_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBg_color(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBg_image(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreated(cursor.getLong(offset + 6));
        entity.setUpdated(cursor.getLong(offset + 7));
        entity.setSort_order(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setBegin_of_month(cursor.getInt(offset + 10));
        entity.setCurrency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTheme_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSyncstatus(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserSheetDb entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the rowid SQLite reports is that same id, so this
        // writes back the value already bound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserSheetDb entity) {
        // For a non-null entity this is the boxed primitive id and is never null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSheetDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /**
     * Allows AbstractDao to change a UserSheetDb in place, such as writing the key back after
     * insert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
