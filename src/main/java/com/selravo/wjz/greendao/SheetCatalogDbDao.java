/*
 * Maps SheetCatalogDb entities to the sheet_catalog table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes seven fields into a statement, and readKey and the
 * readEntity methods rebuild entities from cursor columns. Unlike an autoincrement table, the
 * primitive id is supplied by the caller and kept as the key after insert, so an id of 0 counts as
 * no key. Only sheet_templete_id and sort_order are nullable, and only they need null handling on
 * both the write and read paths.
 */
package com.selravo.wjz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class SheetCatalogDbDao extends AbstractDao<SheetCatalogDb, Long> {

    public static final String TABLENAME = "sheet_catalog";

    /**
     * Properties of entity SheetCatalogDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to a column named ID rather than _id, and as a primitive long it cannot be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Catalog_id = new Property(1, long.class, "catalog_id", false, "CATALOG_ID");
        /**
         * Boxed Long, so it can hold null; this matches SHEET_TEMPLETE_ID being declared without
         * NOT NULL.
         */
        public final static Property Sheet_templete_id = new Property(2, Long.class, "sheet_templete_id", false, "SHEET_TEMPLETE_ID");
        public final static Property Created = new Property(3, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(4, long.class, "updated", false, "UPDATED");
        /**
         * Boxed Integer for the nullable SORT_ORDER column; status beside it is primitive and its
         * column is NOT NULL.
         */
        public final static Property Sort_order = new Property(5, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
    }

    public SheetCatalogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table makes the first CREATE
        // throw instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared bigint rather than exactly INTEGER, which is why it does not alias the
        // SQLite row id and holds whatever id the entity carries.
        db.execSQL("CREATE TABLE " + constraint + "\"sheet_catalog\" (" +
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATALOG_ID\" bigint NOT NULL ," + // 1: catalog_id
                "\"SHEET_TEMPLETE_ID\" bigint," + // 2: sheet_templete_id
                "\"CREATED\" bigint NOT NULL ," + // 3: created
                "\"UPDATED\" bigint NOT NULL ," + // 4: updated
                "\"SORT_ORDER\" INTEGER," + // 5: sort_order
                "\"STATUS\" INTEGER NOT NULL );"); // 6: status
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_sheet_catalog_ID" +
                " ON sheet_catalog" +
                " (\"ID\");");
        // Gives lookups by catalog_id their own index, alongside the ID and SHEET_TEMPLETE_ID
        // indexes.
        db.execSQL("CREATE INDEX " + constraint + "IDX_sheet_catalog_CATALOG_ID" +
                " ON sheet_catalog" +
                " (\"CATALOG_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_sheet_catalog_SHEET_TEMPLETE_ID" +
                " ON sheet_catalog" +
                " (\"SHEET_TEMPLETE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sheet_catalog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SheetCatalogDb entity) {
        // Clearing first lets the two nullable parameters, 3 and 6, stay NULL when skipped rather
        // than carry values from an earlier entity bound to the same statement.
        stmt.clearBindings();
        // The id is always bound, so an entity with id 0 is written with ID 0 rather than getting
        // a generated value.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCatalog_id());
 
        Long sheet_templete_id = entity.getSheet_templete_id();
        // A null value leaves parameter 3 NULL; a value of 17 binds 17.
        if (sheet_templete_id != null) {
            stmt.bindLong(3, sheet_templete_id);
        }
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        // The Integer is unboxed and widened to long for binding; null leaves parameter 6 NULL.
        if (sort_order != null) {
            stmt.bindLong(6, sort_order);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SheetCatalogDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCatalog_id());
 
        Long sheet_templete_id = entity.getSheet_templete_id();
        if (sheet_templete_id != null) {
            stmt.bindLong(3, sheet_templete_id);
        }
        stmt.bindLong(4, entity.getCreated());
        stmt.bindLong(5, entity.getUpdated());
 
        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(6, sort_order);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made because ID is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SheetCatalogDb readEntity(Cursor cursor, int offset) {
        // Only columns 2 and 5 are checked with isNull, so NULL there comes back as null rather
        // than as a number read from an empty column.
        SheetCatalogDb entity = new SheetCatalogDb(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // catalog_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sheet_templete_id
            cursor.getLong(offset + 3), // created
            cursor.getLong(offset + 4), // updated
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sort_order
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }
     

    @Override
    public void readEntity(Cursor cursor, SheetCatalogDb entity, int offset) {
        // Every field is written, including the two nullable ones, so nothing from the instance's
        // earlier state survives a refresh.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCatalog_id(cursor.getLong(offset + 1));
        entity.setSheet_templete_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreated(cursor.getLong(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
        entity.setSort_order(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
    }

    @Override
    public boolean hasKey(SheetCatalogDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SheetCatalogDb entity, long rowId) {
        // The ID column is not a row id alias, so the entity's own id is kept as the key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SheetCatalogDb entity) {
        // A null entity yields null instead of throwing; otherwise the id is returned boxed, even
        // when it is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh an existing SheetCatalogDb through the setter-based
        // readEntity instead of always building a new one.
        return true;
    }
    
}
