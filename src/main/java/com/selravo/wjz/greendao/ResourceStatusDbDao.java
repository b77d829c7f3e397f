/*
 * Maps ResourceStatusDb entities to rows of the resource_status table for greenDAO. The static
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into an insert or update statement, and readKey and the two readEntity methods rebuild
 * entities from a cursor. The Properties ordinals, the column order in createTable, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) all describe the same
 * seven columns, so adding or moving a column means changing all four together. The key is the
 * boxed id, which stays null until SQLite assigns a row id on insert.
 */
package com.selravo.wjz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ResourceStatusDbDao extends AbstractDao<ResourceStatusDb, Long> {

    /**
     * createTable and dropTable spell the same table name as literals, so a rename has to touch
     * them as well.
     */
    public static final String TABLENAME = "resource_status";

    /**
     * Properties of entity ResourceStatusDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to the _id column; as a boxed Long it can
         * be null, which hasKey reads as an entity not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property SheetTemplateId = new Property(2, long.class, "sheetTemplateId", false, "SHEET_TEMPLATE_ID");
        public final static Property ResourceId = new Property(3, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property IsRead = new Property(5, int.class, "isRead", false, "IS_READ");
        public final static Property ReadCount = new Property(6, int.class, "readCount", false, "READ_COUNT");
    }


    public ResourceStatusDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes before the table and each index, so calling with ifNotExists true
        // on an existing schema changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite row id, which is
        // what lets updateKeyAfterInsert copy the row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"resource_status\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" bigint NOT NULL ," + // 1: uid
                "\"SHEET_TEMPLATE_ID\" bigint NOT NULL ," + // 2: sheetTemplateId
                "\"RESOURCE_ID\" bigint NOT NULL ," + // 3: resourceId
                "\"TYPE\" TEXT NOT NULL ," + // 4: type
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"READ_COUNT\" INTEGER NOT NULL );"); // 6: readCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_resource_status_UID" +
                " ON \"resource_status\"" +
                " (\"UID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_resource_status_SHEET_TEMPLATE_ID" +
                " ON \"resource_status\"" +
                " (\"SHEET_TEMPLATE_ID\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_resource_status_RESOURCE_ID" +
                " ON \"resource_status\"" +
                " (\"RESOURCE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so the three indexes need no
        // separate drops.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"resource_status\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceStatusDb entity) {
        // A compiled statement can be reused for several entities; clearing first means a skipped
        // bind, such as a null id, leaves the parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null, _id is bound as NULL and SQLite picks the next row id; with id 5 the row
        // is written with _id 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getSheetTemplateId());
        stmt.bindLong(4, entity.getResourceId());
        // type is bound without a null check, matching the NOT NULL TYPE column, so it must be set
        // before insert or update.
        stmt.bindString(5, entity.getType());
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getReadCount());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own statement type; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceStatusDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getSheetTemplateId());
        stmt.bindLong(4, entity.getResourceId());
        stmt.bindString(5, entity.getType());
        stmt.bindLong(6, entity.getIsRead());
        stmt.bindLong(7, entity.getReadCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at
        // offset+0; NULL gives null, matching hasKey.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ResourceStatusDb readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order, which is also the column order; id is
        // the only column checked for NULL.
        ResourceStatusDb entity = new ResourceStatusDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // sheetTemplateId
            cursor.getLong(offset + 3), // resourceId
            cursor.getString(offset + 4), // type
            cursor.getInt(offset + 5), // isRead
            cursor.getInt(offset + 6) // readCount
        );
        return entity;
    }
     

    /**
     * Refreshes an instance already in memory through its setters, which greenDAO permits because
     * isEntityUpdateable returns true.
     */
    @Override
    public void readEntity(Cursor cursor, ResourceStatusDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setSheetTemplateId(cursor.getLong(offset + 2));
        entity.setResourceId(cursor.getLong(offset + 3));
        entity.setType(cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setReadCount(cursor.getInt(offset + 6));
    }

    @Override
    public boolean hasKey(ResourceStatusDb entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ResourceStatusDb entity, long rowId) {
        // Example: if SQLite gives the new row id 42, the entity's id becomes 42 and 42 is
        // returned as the key, after which hasKey is true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ResourceStatusDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
