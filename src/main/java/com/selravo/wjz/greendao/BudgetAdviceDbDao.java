/*
 * Maps BudgetAdviceDb objects to and from the budget_advice SQLite table for greenDAO. createTable
 * and dropTable manage the schema. bindValues copies an entity into a prepared insert or update
 * statement, and readEntity and readKey build or refill an entity from a cursor. Properties, the
 * CREATE TABLE columns, the bind indices and the cursor offsets all use one column order, id
 * through isread, so adding or moving a column means changing all four together.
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
 * DAO for table "budget_advice".
 */
public class BudgetAdviceDbDao extends AbstractDao<BudgetAdviceDb, Long> {

    /**
     * The table name is also written literally in createTable and dropTable; renaming it means
     * editing those strings too.
     */
    public static final String TABLENAME = "budget_advice";

    /**
     * Properties of entity BudgetAdviceDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that the readEntity offsets use; true marks id
         * as the primary key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property User_sheet_id = new Property(1, String.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property Advice_id = new Property(2, Long.class, "advice_id", false, "ADVICE_ID");
        public final static Property Advice_content = new Property(3, String.class, "advice_content", false, "ADVICE_CONTENT");
        public final static Property Img_url = new Property(4, String.class, "img_url", false, "IMG_URL");
        public final static Property Nav_url = new Property(5, String.class, "nav_url", false, "NAV_URL");
        public final static Property Begin_time = new Property(6, String.class, "begin_time", false, "BEGIN_TIME");
        public final static Property End_time = new Property(7, String.class, "end_time", false, "END_TIME");
        /**
         * int.class matches the NOT NULL ISREAD column; the non-key columns before it are object
         * types and may hold NULL.
         */
        public final static Property Isread = new Property(8, int.class, "isread", false, "ISREAD");
    }


    public BudgetAdviceDbDao(DaoConfig config) {
        super(config);
    }

    public BudgetAdviceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"budget_advice\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_SHEET_ID\" TEXT," + // 1: user_sheet_id
                "\"ADVICE_ID\" INTEGER," + // 2: advice_id
                "\"ADVICE_CONTENT\" TEXT," + // 3: advice_content
                "\"IMG_URL\" TEXT," + // 4: img_url
                "\"NAV_URL\" TEXT," + // 5: nav_url
                "\"BEGIN_TIME\" TEXT," + // 6: begin_time
                "\"END_TIME\" TEXT," + // 7: end_time
                "\"ISREAD\" INTEGER NOT NULL );"); // 8: isread
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "budget_advice", which does not
        // fail when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"budget_advice\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BudgetAdviceDb entity) {
        // Clearing first matters because null fields are skipped below; without it, a value bound
        // for an earlier entity would be written into this one instead of NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, one more than the Property ordinal: id is ordinal 0 and is
        // bound at 1; isread is ordinal 8 and is bound at 9.
        stmt.bindLong(1, entity.getId());

        String user_sheet_id = entity.getUser_sheet_id();
        if (user_sheet_id != null) {
            stmt.bindString(2, user_sheet_id);
        }

        Long advice_id = entity.getAdvice_id();
        if (advice_id != null) {
            stmt.bindLong(3, advice_id);
        }

        String advice_content = entity.getAdvice_content();
        if (advice_content != null) {
            stmt.bindString(4, advice_content);
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(5, img_url);
        }

        String nav_url = entity.getNav_url();
        if (nav_url != null) {
            stmt.bindString(6, nav_url);
        }

        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(7, begin_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(8, end_time);
        }
        // id and isread are primitives, so both are always bound, matching their NOT NULL columns.
        stmt.bindLong(9, entity.getIsread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BudgetAdviceDb entity) {
        // Same bindings as the DatabaseStatement overload above; the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String user_sheet_id = entity.getUser_sheet_id();
        if (user_sheet_id != null) {
            stmt.bindString(2, user_sheet_id);
        }

        Long advice_id = entity.getAdvice_id();
        if (advice_id != null) {
            stmt.bindLong(3, advice_id);
        }

        String advice_content = entity.getAdvice_content();
        if (advice_content != null) {
            stmt.bindString(4, advice_content);
        }

        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(5, img_url);
        }

        String nav_url = entity.getNav_url();
        if (nav_url != null) {
            stmt.bindString(6, nav_url);
        }

        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(7, begin_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(8, end_time);
        }
        stmt.bindLong(9, entity.getIsread());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset; offset is non-zero when
        // the cursor carries other columns before it.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BudgetAdviceDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; each nullable column is checked with
        // isNull first, since getLong or getString on a NULL would not hand back null.
        BudgetAdviceDb entity = new BudgetAdviceDb( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_sheet_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // advice_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // advice_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nav_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // begin_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // end_time
            cursor.getInt(offset + 8) // isread
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BudgetAdviceDb entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor call
        // above, overwriting every field, including id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUser_sheet_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdvice_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAdvice_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNav_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBegin_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnd_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsread(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BudgetAdviceDb entity, long rowId) {
        // The row id that SQLite assigned is written back into the entity, so getId returns the
        // stored key after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BudgetAdviceDb entity) {
        // Returns null for a null entity rather than throwing; a present entity always yields a
        // key, 0 when none is assigned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BudgetAdviceDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run updates on these rows; the entity has a setter for every column.
        return true;
    }
    
}
