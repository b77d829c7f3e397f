/*
 * Maps SheetTempleteDb entities to the twenty-column sheet_templete table for greenDAO.
 * createTable builds the table with indexes on ID and THEME_ID, and bindValues writes an entity
 * into a statement by one-based parameter index. The two readEntity methods read columns back by
 * offset plus ordinal, either into a new entity through the full constructor or into an existing
 * one through its setters. Column n is Property ordinal n, statement parameter n+1 and cursor
 * column offset+n, so the four lists must stay aligned. The id is supplied by the caller rather
 * than generated, and eleven columns are nullable, needing null checks on both paths.
 */
package com.selravo.wjz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class SheetTempleteDbDao extends AbstractDao<SheetTempleteDb, Long> {

    /**
     * greenDAO uses this as the table name; createTable and dropTable spell the same name as
     * literals.
     */
    public static final String TABLENAME = "sheet_templete";

    /**
     * Properties of entity SheetTempleteDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; a primitive long, so it has no null state, and its
         * column is ID rather than _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Bg_color = new Property(2, String.class, "bg_color", false, "BG_COLOR");
        public final static Property Bg_image = new Property(3, String.class, "bg_image", false, "BG_IMAGE");
        public final static Property Created = new Property(4, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
        /**
         * Throughout this list, boxed types (Integer, Long, String) go with the columns created
         * without NOT NULL. Primitives such as status go with NOT NULL columns, except that name
         * is a String yet NOT NULL.
         */
        public final static Property Sort_order = new Property(6, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Home_head = new Property(8, String.class, "home_head", false, "HOME_HEAD");
        public final static Property Home_chart = new Property(9, String.class, "home_chart", false, "HOME_CHART");
        public final static Property Charts = new Property(10, int.class, "charts", false, "CHARTS");
        public final static Property User_number = new Property(11, Long.class, "user_number", false, "USER_NUMBER");
        public final static Property Home_show = new Property(12, int.class, "home_show", false, "HOME_SHOW");
        public final static Property Child_home_head = new Property(13, String.class, "child_home_head", false, "CHILD_HOME_HEAD");
        public final static Property Child_home_chart = new Property(14, String.class, "child_home_chart", false, "CHILD_HOME_CHART");
        public final static Property Theme_id = new Property(15, Long.class, "theme_id", false, "THEME_ID");
        public final static Property Query_condition = new Property(16, String.class, "query_condition", false, "QUERY_CONDITION");
        /**
         * A Java short stored in an INTEGER column; readEntity uses getShort for it.
         */
        public final static Property Allow_share = new Property(17, short.class, "allow_share", false, "ALLOW_SHARE");
        public final static Property Bill_field = new Property(18, String.class, "bill_field", false, "BILL_FIELD");
        public final static Property Allow_location_currentcy = new Property(19, int.class, "allow_location_currentcy", false, "ALLOW_LOCATION_CURRENTCY");
    }


    public SheetTempleteDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table and indexes are left alone; with false the first
        // CREATE against an existing schema throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared bigint rather than exactly INTEGER, so it is not the SQLite row id alias
        // and keeps the value the entity carries.
        db.execSQL("CREATE TABLE " + constraint + "\"sheet_templete\" (" +
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"BG_COLOR\" TEXT," + // 2: bg_color
                "\"BG_IMAGE\" TEXT," + // 3: bg_image
                "\"CREATED\" bigint NOT NULL ," + // 4: created
                "\"UPDATED\" bigint NOT NULL ," + // 5: updated
                "\"SORT_ORDER\" INTEGER," + // 6: sort_order
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"HOME_HEAD\" TEXT," + // 8: home_head
                "\"HOME_CHART\" TEXT," + // 9: home_chart
                "\"CHARTS\" INTEGER NOT NULL ," + // 10: charts
                "\"USER_NUMBER\" bigint," + // 11: user_number
                "\"HOME_SHOW\" INTEGER NOT NULL ," + // 12: home_show
                "\"CHILD_HOME_HEAD\" TEXT," + // 13: child_home_head
                "\"CHILD_HOME_CHART\" TEXT," + // 14: child_home_chart
                "\"THEME_ID\" INTEGER," + // 15: theme_id
                "\"QUERY_CONDITION\" TEXT," + // 16: query_condition
                "\"ALLOW_SHARE\" INTEGER NOT NULL ," + // 17: allow_share
                "\"BILL_FIELD\" TEXT," + // 18: bill_field
                "\"ALLOW_LOCATION_CURRENTCY\" INTEGER NOT NULL );"); // 19: allow_location_currentcy
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_sheet_templete_ID" +
                " ON sheet_templete" +
                " (\"ID\");");
        // Gives lookups by theme_id an index; it is the second of the two indexes created here.
        db.execSQL("CREATE INDEX " + constraint + "IDX_sheet_templete_THEME_ID" +
                " ON sheet_templete" +
                " (\"THEME_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so one statement is enough.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sheet_templete\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SheetTempleteDb entity) {
        // The statement can be reused; clearing first makes every skipped nullable parameter NULL
        // instead of a value left from a previous entity.
        stmt.clearBindings();
        // The id is always bound, even when 0, since no key is generated for this table.
        stmt.bindLong(1, entity.getId());
        // name is bound without a null check, matching NAME TEXT NOT NULL, so it must be set
        // before insert or update.
        stmt.bindString(2, entity.getName());
 
        String bg_color = entity.getBg_color();
        // Every nullable field follows this pattern of binding only when non-null; for example a
        // null bg_color leaves parameter 3 NULL.
        if (bg_color != null) {
            stmt.bindString(3, bg_color);
        }
 
        String bg_image = entity.getBg_image();
        if (bg_image != null) {
            stmt.bindString(4, bg_image);
        }
        stmt.bindLong(5, entity.getCreated());
        stmt.bindLong(6, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            // The Integer is unboxed and widened to long; a sort_order of 4 puts 4 in parameter 7.
            stmt.bindLong(7, sort_order);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String home_head = entity.getHome_head();
        if (home_head != null) {
            stmt.bindString(9, home_head);
        }
 
        String home_chart = entity.getHome_chart();
        if (home_chart != null) {
            stmt.bindString(10, home_chart);
        }
        // Primitive fields such as charts are always bound; an unset charts writes 0.
        stmt.bindLong(11, entity.getCharts());
 
        Long user_number = entity.getUser_number();
        if (user_number != null) {
            stmt.bindLong(12, user_number);
        }
        stmt.bindLong(13, entity.getHome_show());
 
        String child_home_head = entity.getChild_home_head();
        if (child_home_head != null) {
            stmt.bindString(14, child_home_head);
        }
 
        String child_home_chart = entity.getChild_home_chart();
        if (child_home_chart != null) {
            stmt.bindString(15, child_home_chart);
        }
 
        Long theme_id = entity.getTheme_id();
        // theme_id goes in as a long to a column declared INTEGER; SQLite stores both as 64-bit
        // integers.
        if (theme_id != null) {
            stmt.bindLong(16, theme_id);
        }
 
        String query_condition = entity.getQuery_condition();
        if (query_condition != null) {
            stmt.bindString(17, query_condition);
        }
        // allow_share is widened from short to long for binding.
        stmt.bindLong(18, entity.getAllow_share());
 
        String bill_field = entity.getBill_field();
        if (bill_field != null) {
            stmt.bindString(19, bill_field);
        }
        // Parameter 20 is the last one, matching ordinal 19.
        stmt.bindLong(20, entity.getAllow_location_currentcy());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; any change
     * to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SheetTempleteDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
 
        String bg_color = entity.getBg_color();
        if (bg_color != null) {
            stmt.bindString(3, bg_color);
        }
 
        String bg_image = entity.getBg_image();
        if (bg_image != null) {
            stmt.bindString(4, bg_image);
        }
        stmt.bindLong(5, entity.getCreated());
        stmt.bindLong(6, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(7, sort_order);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String home_head = entity.getHome_head();
        if (home_head != null) {
            stmt.bindString(9, home_head);
        }
 
        String home_chart = entity.getHome_chart();
        if (home_chart != null) {
            stmt.bindString(10, home_chart);
        }
        stmt.bindLong(11, entity.getCharts());
 
        Long user_number = entity.getUser_number();
        if (user_number != null) {
            stmt.bindLong(12, user_number);
        }
        stmt.bindLong(13, entity.getHome_show());
 
        String child_home_head = entity.getChild_home_head();
        if (child_home_head != null) {
            stmt.bindString(14, child_home_head);
        }
 
        String child_home_chart = entity.getChild_home_chart();
        if (child_home_chart != null) {
            stmt.bindString(15, child_home_chart);
        }
 
        Long theme_id = entity.getTheme_id();
        if (theme_id != null) {
            stmt.bindLong(16, theme_id);
        }
 
        String query_condition = entity.getQuery_condition();
        if (query_condition != null) {
            stmt.bindString(17, query_condition);
        }
        stmt.bindLong(18, entity.getAllow_share());
 
        String bill_field = entity.getBill_field();
        if (bill_field != null) {
            stmt.bindString(19, bill_field);
        }
        stmt.bindLong(20, entity.getAllow_location_currentcy());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made because ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SheetTempleteDb readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so NULL comes back as null, while the non-null
        // ones are read directly; argument order follows the SheetTempleteDb constructor.
        SheetTempleteDb entity = new SheetTempleteDb(
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bg_color
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bg_image
            cursor.getLong(offset + 4), // created
            cursor.getLong(offset + 5), // updated
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sort_order
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // home_head
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // home_chart
            cursor.getInt(offset + 10), // charts
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // user_number
            cursor.getInt(offset + 12), // home_show
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // child_home_head
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // child_home_chart
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // theme_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // query_condition
            cursor.getShort(offset + 17), // allow_share
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bill_field
            cursor.getInt(offset + 19) // allow_location_currentcy
        );
        return entity;
    }
     

    /**
     * Used when greenDAO refreshes an instance it already holds; every field is overwritten, so no
     * stale value survives.
     */
    @Override
    public void readEntity(Cursor cursor, SheetTempleteDb entity, int offset) {
        // The id is set as well, so the instance ends up keyed to the row just read.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setBg_color(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBg_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(cursor.getLong(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setSort_order(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setHome_head(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHome_chart(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCharts(cursor.getInt(offset + 10));
        entity.setUser_number(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHome_show(cursor.getInt(offset + 12));
        entity.setChild_home_head(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChild_home_chart(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTheme_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setQuery_condition(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getShort matches the short field; the other numeric columns use getInt or getLong
        // according to their field types.
        entity.setAllow_share(cursor.getShort(offset + 17));
        entity.setBill_field(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAllow_location_currentcy(cursor.getInt(offset + 19));
    }

    @Override
    public boolean hasKey(SheetTempleteDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SheetTempleteDb entity, long rowId) {
        // The ID column is not a row id alias, so the entity's own id is kept as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SheetTempleteDb entity) {
        // A null entity gives a null key; otherwise the id is returned boxed, even when it is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true permits the in-place readEntity above instead of always creating a new
        // object.
        return true;
    }
    
}
