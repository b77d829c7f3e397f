/*
 * SQLite store for user action logs and unique visitor records. onCreate creates both tables, and
 * onUpgrade adds the visitor table only when moving from version 1 to 2. queryActionLogs reads
 * every action row into records, and deleteUpTo removes rows by an id bound. Both are synchronized
 * on the helper, so they do not interleave.
 */
package com.jalvotra.point.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrovan.lib.common.assist.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PointDatabaseHelper extends SQLiteOpenHelper {
    public PointDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.debug("PointSDK", UserActionRecord.createTableSql());
        DebugLog.debug("PointSDK", UniqueVisitorRecord.createTableSql());
        db.execSQL(UserActionRecord.createTableSql());
        db.execSQL(UniqueVisitorRecord.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.debug("PointSDK", String.valueOf(oldVersion));
        // Because the statement uses IF NOT EXISTS, it succeeds even if the visitor table is
        // already present.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(UniqueVisitorRecord.createTableSql());
        }
    }

    public synchronized List<UserActionRecord> queryActionLogs() {
        // Reads the whole table with no ordering or limit; callers that need an order must sort
        // afterwards.
        String sqlQuery = "SELECT * FROM TBL_USER_ACTION_LOG";
        Cursor cursor = getReadableDatabase().rawQuery(sqlQuery, null);
        List<UserActionRecord> actions = new ArrayList<UserActionRecord>();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        UserActionRecord action = new UserActionRecord();
                        // Column names follow UserActionRecord.createTableSql; the stored 'info'
                        // column fills parameter.
                        int key = cursor.getInt(cursor.getColumnIndex("key"));
                        String parameter = cursor.getString(cursor.getColumnIndex("info"));
                        long time = cursor.getLong(cursor.getColumnIndex("time"));
                        long uid = cursor.getLong(cursor.getColumnIndex("uid"));
                        long recordId = cursor.getLong(cursor.getColumnIndex("_id"));
                        action.key = key;
                        action.parameter = parameter;
                        action.time = time;
                        action.uid = uid;
                        action.recordId = recordId;
                        actions.add(action);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // Never null: it is empty when the table has no rows or no cursor came back.
        return actions;
    }

    /**
     * For example, lastId 7 clears ids 1 through 7 and keeps 8 onward.
     */
    public synchronized void deleteUpTo(long lastId) {
        String delete = "DELETE FROM TBL_USER_ACTION_LOG WHERE _id <= " + lastId;
        getReadableDatabase().execSQL(delete);
    }
}
