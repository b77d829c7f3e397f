/*
 * Maps ThemeDb objects to rows of the SQLite table "theme" for the greenDAO base class, which
 * calls these overrides when it inserts, updates, loads or refreshes entities. bindValues writes
 * an entity into a prepared statement at parameter indices 1 to 10, and both readEntity methods
 * read it back from cursor offsets 0 to 9. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices and the cursor offsets must therefore stay in step. Nullable columns pair with
 * nullable Java fields: they are skipped when binding and null-checked when reading. The key is
 * the ID column, which is also the SQLite rowid.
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
 * DAO for table "theme".
 */
public class ThemeDbDao extends AbstractDao<ThemeDb, Long> {

    /**
     * Table name as used in createTable and dropTable; the quoted literals there must match it if
     * either changes.
     */
    public static final String TABLENAME = "theme";

    /**
     * Properties of entity ThemeDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues; true on Id marks the
         * primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Theme_color = new Property(3, String.class, "theme_color", false, "THEME_COLOR");
        public final static Property Theme_img_head = new Property(4, String.class, "theme_img_head", false, "THEME_IMG_HEAD");
        public final static Property Theme_img_menu = new Property(5, String.class, "theme_img_menu", false, "THEME_IMG_MENU");
        public final static Property Theme_img_cover = new Property(6, String.class, "theme_img_cover", false, "THEME_IMG_COVER");
        /**
         * Declared as Integer rather than int because SORT_ORDER is the only nullable integer
         * column here, so null means no value is stored, which is distinct from 0.
         */
        public final static Property Sort_order = new Property(7, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Updated = new Property(9, long.class, "updated", false, "UPDATED");
    }


    public ThemeDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also links the DAO to a DaoSession.
     */
    public ThemeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, creating a table that already exists fails with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns marked NOT NULL correspond to primitive fields in ThemeDb, so their binds and
        // reads need no null handling; the other columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"theme\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"THEME_COLOR\" TEXT," + // 3: theme_color
                "\"THEME_IMG_HEAD\" TEXT," + // 4: theme_img_head
                "\"THEME_IMG_MENU\" TEXT," + // 5: theme_img_menu
                "\"THEME_IMG_COVER\" TEXT," + // 6: theme_img_cover
                "\"SORT_ORDER\" INTEGER," + // 7: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"UPDATED\" INTEGER NOT NULL );"); // 9: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"theme\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeDb entity) {
        // Clearing first resets every parameter to NULL, so a nullable field skipped below is
        // stored as NULL instead of keeping a value bound for an earlier entity on this reused
        // statement.
        stmt.clearBindings();
        // Bind indices are 1-based and sit one above the column ordinal: ID is ordinal 0 and index
        // 1, UPDATED is ordinal 9 and index 10.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());

        String theme_color = entity.getTheme_color();
        if (theme_color != null) {
            stmt.bindString(4, theme_color);
        }

        String theme_img_head = entity.getTheme_img_head();
        if (theme_img_head != null) {
            stmt.bindString(5, theme_img_head);
        }

        String theme_img_menu = entity.getTheme_img_menu();
        if (theme_img_menu != null) {
            stmt.bindString(6, theme_img_menu);
        }

        String theme_img_cover = entity.getTheme_img_cover();
        if (theme_img_cover != null) {
            stmt.bindString(7, theme_img_cover);
        }

        // Unboxing for bindLong happens only after the null check; a null sort_order leaves index
        // 8 at the NULL set by clearBindings.
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(8, sort_order);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUpdated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeDb entity) {
        // Binds the same values as the DatabaseStatement overload, but for the platform statement
        // type, so a change to one must be made to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());

        String theme_color = entity.getTheme_color();
        if (theme_color != null) {
            stmt.bindString(4, theme_color);
        }

        String theme_img_head = entity.getTheme_img_head();
        if (theme_img_head != null) {
            stmt.bindString(5, theme_img_head);
        }

        String theme_img_menu = entity.getTheme_img_menu();
        if (theme_img_menu != null) {
            stmt.bindString(6, theme_img_menu);
        }

        String theme_img_cover = entity.getTheme_img_cover();
        if (theme_img_cover != null) {
            stmt.bindString(7, theme_img_cover);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(8, sort_order);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns; offset is where those columns start in the
        // cursor row, which is 0 unless another table's columns come first.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ThemeDb readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order.
        // Nullable columns are tested with isNull before they are read: getInt can only return an
        // int, so a NULL SORT_ORDER could not come back as null without that test.
        ThemeDb entity = new ThemeDb( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // theme_color
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // theme_img_head
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // theme_img_menu
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // theme_img_cover
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sort_order
            cursor.getInt(offset + 8), // status
            cursor.getLong(offset + 9) // updated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeDb entity, int offset) {
        // Overwrites every field of an existing entity from the row and sets nullable fields to
        // null when their column is NULL, so nothing from the entity's earlier state survives.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTheme_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTheme_img_head(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTheme_img_menu(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTheme_img_cover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSort_order(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUpdated(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ThemeDb entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so the rowid, which means this writes back the id the
        // row was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThemeDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the greenDAO base class that ThemeDb objects may be updated in
        // place.
        return true;
    }
    
}
