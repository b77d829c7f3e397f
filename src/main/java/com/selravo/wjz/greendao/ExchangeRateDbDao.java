/*
 * Translates between ExchangeRateDb objects and rows of their table. The Properties positions 0 to
 * 5 set the order shared by three places: createTable, both bindValues overloads as statement
 * indexes 1 to 6, and both readEntity methods as cursor offsets offset+0 to offset+5. These three
 * must change together. The id column is the key, and readKey, getKey, hasKey and
 * updateKeyAfterInsert all work on it.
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
 * DAO for table "exchange_rate".
 */
public class ExchangeRateDbDao extends AbstractDao<ExchangeRateDb, Long> {

    public static final String TABLENAME = "exchange_rate";

    /**
     * Properties of entity ExchangeRateDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; the last is the column name used in SQL and
         * in query conditions.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property From_currency = new Property(1, String.class, "from_currency", false, "FROM_CURRENCY");
        public final static Property To_currency = new Property(2, String.class, "to_currency", false, "TO_CURRENCY");
        public final static Property Exchange = new Property(3, double.class, "exchange", false, "EXCHANGE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
    }


    public ExchangeRateDbDao(DaoConfig config) {
        super(config);
    }

    public ExchangeRateDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"exchange_rate\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"FROM_CURRENCY\" TEXT," + // 1: from_currency
                "\"TO_CURRENCY\" TEXT," + // 2: to_currency
                "\"EXCHANGE\" REAL NOT NULL ," + // 3: exchange
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"UPDATED\" INTEGER NOT NULL );"); // 5: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exchange_rate\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExchangeRateDb entity) {
        // Bindings are cleared first because a null currency string is skipped rather than bound.
        // After clearing, a skipped index binds as NULL; without the clear, a reused statement
        // would keep the previous entity's string in that slot.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String from_currency = entity.getFrom_currency();
        if (from_currency != null) {
            stmt.bindString(2, from_currency);
        }

        String to_currency = entity.getTo_currency();
        if (to_currency != null) {
            stmt.bindString(3, to_currency);
        }
        stmt.bindDouble(4, entity.getExchange());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getUpdated());
    }

    /**
     * Same binding as the overload above, for the Android statement type; the two overloads have
     * to stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExchangeRateDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String from_currency = entity.getFrom_currency();
        if (from_currency != null) {
            stmt.bindString(2, from_currency);
        }

        String to_currency = entity.getTo_currency();
        if (to_currency != null) {
            stmt.bindString(3, to_currency);
        }
        stmt.bindDouble(4, entity.getExchange());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getUpdated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is the first
        // of them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ExchangeRateDb readEntity(Cursor cursor, int offset) {
        // Only the text columns are tested with isNull. The numeric ones are read directly, which
        // relies on their NOT NULL constraints, since a NULL would read as 0.
        ExchangeRateDb entity = new ExchangeRateDb( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // from_currency
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // to_currency
            cursor.getDouble(offset + 3), // exchange
            cursor.getInt(offset + 4), // status
            cursor.getLong(offset + 5) // updated
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place from the cursor, reading the same columns in the
     * same way as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, ExchangeRateDb entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setFrom_currency(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo_currency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExchange(cursor.getDouble(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExchangeRateDb entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. The row id returned
        // by the insert is therefore the same value, and writing it back keeps the object's id
        // equal to the row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExchangeRateDb entity) {
        // A null entity gives a null key; for any other entity the primitive id is boxed, so the
        // result is non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExchangeRateDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
