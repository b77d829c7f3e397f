/*
 * Rebuilds each given DAO's table in the shape its createTable declares. migrate looks up the
 * table name and snapshots the old rows when columns finds the table. It then recreates the table
 * through the DAO's static dropTable and createTable, reached by invoke. Finally restore copies
 * the rows back with one INSERT ... SELECT assembled by join.
 */
package com.selravo.wjz.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Brings tables to the columns their DAOs define and keeps the rows: each table is copied to a temporary table,
 * dropped, created anew, and the columns both versions share are copied back. A new NOT NULL column gets 0 (or
 * '' for text) in the old rows.
 */
public final class MigrationHelper {
    public static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            boolean existed = !columns(db, table).isEmpty();
            if (existed) {
                // A leftover temporary table of the same name is dropped first, since CREATE TABLE
                // ... AS would fail on it.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            }
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
            if (existed) {
                restore(db, table, temp);
                db.execSQL("DROP TABLE \"" + temp + "\"");
            }
            Log.i(TAG, "migrated table " + table);
        }
    }

    private static void restore(Database db, String table, String temp) {
        Map<String, String[]> oldColumns = columns(db, temp);
        List<String> target = new ArrayList<>();
        List<String> source = new ArrayList<>();
        // Walks the new table's columns in declaration order. Example: old columns ID, NAME and
        // new columns ID, NAME, STATUS INTEGER NOT NULL, NOTE TEXT give INSERT INTO t
        // ("ID","NAME","STATUS") SELECT "ID","NAME",0 FROM t_TEMP. NOTE is nullable, so it is left
        // out, and old columns absent from the new table are not copied.
        for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
            String name = column.getKey();
            if (oldColumns.containsKey(name)) {
                target.add("\"" + name + "\"");
                source.add("\"" + name + "\"");
            } else if ("1".equals(column.getValue()[1])) {
                target.add("\"" + name + "\"");
                // The test is a substring match on the declared type, so TEXT gets '' and every
                // other type, REAL included, gets 0.
                source.add(column.getValue()[0].toUpperCase().contains("TEXT") ? "''" : "0");
            }
        }
        // With no column to copy, the INSERT would have empty column lists and be invalid SQL, so
        // it is skipped.
        if (target.isEmpty()) {
            return;
        }
        db.execSQL("INSERT INTO \"" + table + "\" (" + join(target) + ") SELECT " + join(source) + " FROM \"" + temp
                + "\"");
    }

    /** Column name to {type, notnull flag}; empty when the table does not exist. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> result = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                result.put(cursor.getString(1), new String[]{cursor.getString(2), cursor.getString(3)});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // A null receiver works because dropTable and createTable are called as static methods
            // with a (Database, boolean) signature. SQL errors thrown inside arrive wrapped in
            // InvocationTargetException, so they also become the IllegalStateException below.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + "." + method, e);
        }
    }
}
