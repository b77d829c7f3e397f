/*
 * Stores client log records as rows of a SQLite table, with bodies in separate files, and lets
 * PrismSend read and remove them per namespace. init must run first: it creates the store and
 * turns gathering on, so send before init is dropped. send finds the type's namespace through
 * PrismConfig. Then, on one worker thread, it writes the body file, inserts the row and starts a
 * PrismSend for that namespace. MetaDao and PayloadDao read a namespace's oldest rows, and delete
 * removes rows and their files after delivery.
 */
package com.lanrovan.android.prismclient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrovan.android.prismclient.config.ConfigBean;
import com.lanrovan.android.prismclient.config.PrismConfig;
import com.lanrovan.android.prismclient.dao.Meta;
import com.lanrovan.android.prismclient.dao.Payload;
import com.lanrovan.android.prismclient.send.PrismSend;
import com.lanrovan.lib.common.sdk.SdkManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client log collection: send() stores a record (summary line plus optional body file) and the
 * namespace's records are then packed into a report by PrismSend.
 */
public class PrismClient {
    private static final PrismClient INSTANCE = new PrismClient();
    /**
     * One thread, so records are written and packed one at a time, in the order send was called.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Store store;
    private boolean gather;

    public static PrismClient getInstance() {
        return INSTANCE;
    }

    /**
     * Later calls return at once while a store exists. Without a host context nothing is set up
     * and gathering stays off.
     */
    public synchronized void init() {
        if (store != null) {
            return;
        }
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        store = new Store(context);
        gather = true;
    }

    public boolean isGather() {
        return gather;
    }

    /**
     * Stores one record of the type; the body, when given, is kept in a file beside the database.
     * Types no namespace collects are dropped.
     */
    public void send(final String type, final Map<String, String> data, final byte[] body) {
        // The lookup runs on the caller's thread; a type listed by no namespace gives null, and
        // the record is dropped before anything is queued.
        final ConfigBean config = PrismConfig.getInstance().findByType(type);
        if (!gather || config == null) {
            return;
        }
        // Taken before queuing, so the record keeps the time of the call rather than the time of
        // the write.
        final long time = System.currentTimeMillis();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject meta = new JSONObject();
                try {
                    meta.put("type", type);
                    meta.put("time", time);
                    // A null map becomes an empty object, so every meta line has type, time and
                    // data keys.
                    meta.put("data", data == null ? new JSONObject() : new JSONObject(data));
                } catch (Exception ignored) {
                }
                String path = null;
                long size = 0;
                if (body != null) {
                    // A random UUID name keeps bodies apart; the row stores this absolute path and
                    // the byte count, not the bytes.
                    File file = new File(store.bodyDir, UUID.randomUUID().toString());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(body);
                        path = file.getAbsolutePath();
                        size = body.length;
                    } catch (Exception e) {
                        // A failed write removes the partial file and drops the whole record, so
                        // no row points at a missing body.
                        file.delete();
                        return;
                    }
                }
                store.insert(config.namespace, type, meta.toString(), path, size);
                // Each stored record triggers packing and delivery for its namespace.
                new PrismSend(config).send();
            }
        });
    }

    public MetaDao getMetaDao(ConfigBean config) {
        return new MetaDao(config.namespace);
    }

    public PayloadDao getPayloadDao(ConfigBean config) {
        return new PayloadDao(config.namespace);
    }

    /**
     * Removes sent records and their body files.
     */
    public void delete(int[] ids) {
        // Before init this does nothing. Otherwise each id's body file is removed along with its
        // row.
        if (ids != null && store != null) {
            store.delete(ids);
        }
    }

    public class MetaDao {
        private final String namespace;

        MetaDao(String namespace) {
            this.namespace = namespace;
        }

        /**
         * Oldest first, at most limit records of the types.
         */
        public List<Meta> getTop(String[] types, int limit) {
            List<Meta> result = new ArrayList<>();
            // query returns null for empty types or a limit of 0 or less. Try-with-resources skips
            // closing a null resource and the loop checks for null, so the result is then an empty
            // list.
            try (Cursor cursor = store.query(namespace, types, limit, false)) {
                while (cursor != null && cursor.moveToNext()) {
                    Meta meta = new Meta();
                    // Column indexes follow the projection in Store.query: _id, meta, payload,
                    // size.
                    meta.id = cursor.getInt(0);
                    meta.meta = cursor.getString(1);
                    result.add(meta);
                }
            }
            return result;
        }
    }

    public class PayloadDao {
        private final String namespace;

        PayloadDao(String namespace) {
            this.namespace = namespace;
        }

        /**
         * Oldest first, at most limit records of the types that have a body.
         */
        public List<Payload> getTop(String[] types, int limit) {
            List<Payload> result = new ArrayList<>();
            try (Cursor cursor = store.query(namespace, types, limit, true)) {
                while (cursor != null && cursor.moveToNext()) {
                    Payload payload = new Payload();
                    payload.id = cursor.getInt(0);
                    payload.meta = cursor.getString(1);
                    payload.payload = cursor.getString(2);
                    payload.size = cursor.getLong(3);
                    result.add(payload);
                }
            }
            return result;
        }
    }

    /**
     * The payload column holds a body file path and size holds its byte count; rows without a body
     * keep payload null and size 0.
     */
    private static class Store extends SQLiteOpenHelper {
        final File bodyDir;

        Store(Context context) {
            super(context, "prism_client.db", null, 1);
            bodyDir = new File(context.getFilesDir(), "prism/body");
            // Made here so send can write bodies without checking for the folder.
            bodyDir.mkdirs();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, namespace TEXT, type TEXT,"
                    + " meta TEXT, payload TEXT, size INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void insert(String namespace, String type, String meta, String payload, long size) {
            ContentValues values = new ContentValues();
            values.put("namespace", namespace);
            values.put("type", type);
            values.put("meta", meta);
            values.put("payload", payload);
            values.put("size", size);
            getWritableDatabase().insert("record", null, values);
        }

        /**
         * Example: namespace wjz and types {appCrash, appLag} give "namespace = ? AND type IN
         * (?,?)" with args wjz, appCrash, appLag; withPayload adds "AND payload IS NOT NULL".
         */
        synchronized Cursor query(String namespace, String[] types, int limit, boolean withPayload) {
            if (types == null || types.length == 0 || limit <= 0) {
                return null;
            }
            StringBuilder where = new StringBuilder("namespace = ? AND type IN (");
            // args[0] is the namespace and args[i + 1] the i-th type, matching the placeholders in
            // order.
            String[] args = new String[types.length + 1];
            args[0] = namespace;
            for (int i = 0; i < types.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i + 1] = types[i];
            }
            where.append(")");
            if (withPayload) {
                where.append(" AND payload IS NOT NULL");
            }
            // Ordered by _id, so oldest first; the limit goes in as text, e.g. 50 gives at most 50
            // rows.
            return getReadableDatabase().query("record", new String[]{"_id", "meta", "payload", "size"},
                    where.toString(), args, null, null, "_id", String.valueOf(limit));
        }

        synchronized void delete(int[] ids) {
            SQLiteDatabase db = getWritableDatabase();
            for (int id : ids) {
                String[] args = {String.valueOf(id)};
                // The path is read before its row is deleted; an id with no row gives an empty
                // cursor, and the delete below then removes nothing.
                try (Cursor cursor = db.query("record", new String[]{"payload"}, "_id = ?", args, null, null, null)) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        new File(cursor.getString(0)).delete();
                    }
                }
                db.delete("record", "_id = ?", args);
            }
        }
    }
}
