/*
 * Maps CountryExchangeDb entities to rows of the "country_exchange" table for greenDAO. The static
 * methods create and drop the table, the bindValues overloads copy an entity's eleven fields into
 * statement parameters 1 to 11, and the readEntity overloads copy cursor columns back into an
 * entity. Properties ordinals, SQL column order, parameter numbers (ordinal + 1) and cursor
 * offsets must stay aligned, since each method addresses columns only by position. Only id, name
 * and status are required; every other column may be NULL and is carried as a boxed or nullable
 * value.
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
 * DAO for table "country_exchange".
 */
public class CountryExchangeDbDao extends AbstractDao<CountryExchangeDb, Long> {

    /**
     * Table name used by the SQL in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "country_exchange";

    /**
     * Properties of entity CountryExchangeDb.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; the ordinals here fix the column positions that every bind
         * and read below depends on.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_en = new Property(2, String.class, "name_en", false, "NAME_EN");
        public final static Property Country_code = new Property(3, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Currency = new Property(4, String.class, "currency", false, "CURRENCY");
        public final static Property Currency_name = new Property(5, String.class, "currency_name", false, "CURRENCY_NAME");
        /**
         * Primitive int because STATUS is NOT NULL; it is always bound, never skipped.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        /**
         * Boxed Long because UPDATED is nullable here, so an unset value is stored as NULL instead
         * of 0.
         */
        public final static Property Updated = new Property(7, Long.class, "updated", false, "UPDATED");
        public final static Property Currency_symbol = new Property(8, String.class, "currency_symbol", false, "CURRENCY_SYMBOL");
        /**
         * Boxed so an absent value round-trips as NULL through bindValues and readEntity.
         */
        public final static Property Currency_offen = new Property(9, Integer.class, "currency_offen", false, "CURRENCY_OFFEN");
        public final static Property Sort_order = new Property(10, Integer.class, "sort_order", false, "SORT_ORDER");
    }


    public CountryExchangeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by both statements, so with ifNotExists true both the table and its index are
        // created only if missing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order in this statement must match the Properties ordinals: NAME is second, so
        // bindValues puts it in parameter 2 and readEntity reads it at offset + 1.
        db.execSQL("CREATE TABLE " + constraint + "\"country_exchange\" (" +
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"NAME_EN\" TEXT," + // 2: name_en
                "\"COUNTRY_CODE\" TEXT," + // 3: country_code
                "\"CURRENCY\" TEXT," + // 4: currency
                "\"CURRENCY_NAME\" TEXT," + // 5: currency_name
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"UPDATED\" bigint," + // 7: updated
                "\"CURRENCY_SYMBOL\" TEXT," + // 8: currency_symbol
                "\"CURRENCY_OFFEN\" INTEGER," + // 9: currency_offen
                "\"SORT_ORDER\" INTEGER);"); // 10: sort_order
        db.execSQL("CREATE INDEX " + constraint + "IDX_country_exchange_ID ON country_exchange (\"ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"country_exchange\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryExchangeDb entity) {
        // Clearing first makes every skipped nullable parameter NULL; e.g. an entity with only id,
        // name and status set binds parameters 1, 2 and 7, and parameters 3 to 6 and 8 to 11 stay
        // NULL instead of holding the previous entity's values.
        stmt.clearBindings();
        // The app-assigned id is always bound, so the row keeps the same key the entity holds.
        stmt.bindLong(1, entity.getId());
        // No null check because NAME is NOT NULL; a name must be set before the entity is written.
        stmt.bindString(2, entity.getName());

        String name_en = entity.getName_en();
        if (name_en != null) {
            stmt.bindString(3, name_en);
        }

        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(4, country_code);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }

        String currency_name = entity.getCurrency_name();
        if (currency_name != null) {
            stmt.bindString(6, currency_name);
        }
        // Status is an int and is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(7, entity.getStatus());

        // Unboxed only after the null check, so a null updated never reaches bindLong.
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(8, updated);
        }

        String currency_symbol = entity.getCurrency_symbol();
        if (currency_symbol != null) {
            stmt.bindString(9, currency_symbol);
        }

        // The Integer is widened to a long for bindLong; skipping it on null leaves parameter 10
        // NULL.
        Integer currency_offen = entity.getCurrency_offen();
        if (currency_offen != null) {
            stmt.bindLong(10, currency_offen);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(11, sort_order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryExchangeDb entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());

        String name_en = entity.getName_en();
        if (name_en != null) {
            stmt.bindString(3, name_en);
        }

        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(4, country_code);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }

        String currency_name = entity.getCurrency_name();
        if (currency_name != null) {
            stmt.bindString(6, currency_name);
        }
        stmt.bindLong(7, entity.getStatus());

        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(8, updated);
        }

        String currency_symbol = entity.getCurrency_symbol();
        if (currency_symbol != null) {
            stmt.bindString(9, currency_symbol);
        }

        Integer currency_offen = entity.getCurrency_offen();
        if (currency_offen != null) {
            stmt.bindLong(10, currency_offen);
        }

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(11, sort_order);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the row's start offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CountryExchangeDb readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, e.g. with offset 0 currency is column 4 and
        // sort_order column 10; each nullable column is checked with isNull first, so a NULL comes
        // back as null rather than being read as a value.
        CountryExchangeDb entity = new CountryExchangeDb(
                cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_en
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country_code
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // currency
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // currency_name
                cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // updated
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currency_symbol
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // currency_offen
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // sort_order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryExchangeDb entity, int offset) {
        // Refreshes an existing entity in place with the same offsets and null checks as the
        // constructor form, so both must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setName_en(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCurrency_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setUpdated(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCurrency_symbol(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrency_offen(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSort_order(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    public boolean hasKey(CountryExchangeDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(CountryExchangeDb entity, long rowId) {
        // The ID column is not the row id, so the id assigned by the app stays the key.
        return entity.getId();
    }

    @Override
    public Long getKey(CountryExchangeDb entity) {
        // Returns null for a null entity instead of dereferencing it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
