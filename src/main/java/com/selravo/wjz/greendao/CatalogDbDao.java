/*
 * Maps CatalogDb entities to rows of the "catelog" table for greenDAO. createTable and dropTable
 * manage the schema, the bindValues overloads write an entity into a prepared statement, and the
 * readEntity overloads rebuild one from a cursor. The Properties ordinals, the statement parameter
 * numbers (ordinal + 1) and the cursor column offsets all follow the same nine-column order, so
 * adding or moving a column means changing all of them together. The id is set by the app, not
 * generated by SQLite.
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
 * DAO for table "catelog".
 */
public class CatalogDbDao extends AbstractDao<CatalogDb, Long> {

    /**
     * Table name as it appears in the SQL below; "catelog" must stay spelled this way to match the
     * existing table.
     */
    public static final String TABLENAME = "catelog";

    /**
     * Properties of entity CatalogDb.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the SQL and in cursor reads, so keep ordinals,
         * SQL order and offsets aligned.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Pid = new Property(2, long.class, "pid", false, "PID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Boxed Integer because SORT_ORDER is the only nullable numeric column here; the other
         * numbers are primitives backed by NOT NULL columns.
         */
        public final static Property Sort_order = new Property(4, Integer.class, "sort_order", false, "SORT_ORDER");
        public final static Property Created = new Property(5, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(6, long.class, "updated", false, "UPDATED");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        /**
         * Stored as a short in the entity but as an INTEGER column; bindValues widens it to a long
         * and readEntity reads it back with getShort.
         */
        public final static Property Isincome = new Property(8, short.class, "isincome", false, "ISINCOME");
    }


    public CatalogDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table and index are left as they are instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"catelog\" (" +
                "\"ID\" bigint PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"PID\" INTEGER NOT NULL ," + // 2: pid
                "\"NAME\" TEXT NOT NULL ," + // 3: name
                "\"SORT_ORDER\" INTEGER," + // 4: sort_order
                "\"CREATED\" bigint NOT NULL ," + // 5: created
                "\"UPDATED\" bigint NOT NULL ," + // 6: updated
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"ISINCOME\" INTEGER NOT NULL );"); // 8: isincome
        db.execSQL("CREATE INDEX " + constraint + "IDX_catelog_ID ON catelog (\"ID\");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"catelog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogDb entity) {
        // The statement is reused across entities, so old bindings must be cleared; otherwise an
        // entity with a null code or sort_order would keep the previous entity's value in
        // parameter 2 or 5 instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        stmt.bindLong(3, entity.getPid());
        // Bound without a null check because NAME is NOT NULL, so callers must set a name before
        // insert or update.
        stmt.bindString(4, entity.getName());

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(5, sort_order);
        }
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getUpdated());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getIsincome());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogDb entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement;
        // change both together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        stmt.bindLong(3, entity.getPid());
        stmt.bindString(4, entity.getName());

        Integer sort_order = entity.getSort_order();
        if (sort_order != null) {
            stmt.bindLong(5, sort_order);
        }
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getUpdated());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getIsincome());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the given offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CatalogDb readEntity(Cursor cursor, int offset) {
        // Offset lets the row start at any cursor column, e.g. offset 4 reads id from column 4 and
        // isincome from column 12; the nullable code and sort_order columns come back as null
        // rather than being read as values.
        CatalogDb entity = new CatalogDb(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.getLong(offset + 2), // pid
                cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sort_order
                cursor.getLong(offset + 5), // created
                cursor.getLong(offset + 6), // updated
                cursor.getInt(offset + 7), // status
                cursor.getShort(offset + 8) // isincome
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CatalogDb entity, int offset) {
        // Fills an existing entity in place, with the same column order and null handling as the
        // constructor form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.getLong(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setSort_order(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreated(cursor.getLong(offset + 5));
        entity.setUpdated(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setIsincome(cursor.getShort(offset + 8));
    }

    @Override
    public boolean hasKey(CatalogDb entity) {
        // The key is assigned by the app before insert; 0 means none yet.
        return entity.getId() != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(CatalogDb entity, long rowId) {
        // The id column is not a row id alias, so the entity's own id is kept as the key.
        return entity.getId();
    }

    @Override
    public Long getKey(CatalogDb entity) {
        // A null entity yields a null key instead of throwing.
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
