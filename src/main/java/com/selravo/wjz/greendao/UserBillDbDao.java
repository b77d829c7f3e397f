/*
 * Maps UserBillDb objects to rows of the table "user_bill" for the greenDAO base class, which
 * calls these overrides to insert, update, load and refresh bills. bindValues writes an entity
 * into a prepared statement at indices 1 to 38, and the readEntity methods read it back from
 * cursor offsets 0 to 37, handling NULL exactly on the columns backed by wrapper fields. The
 * Properties ordinals, CREATE TABLE column order, bind indices, cursor offsets and UserBillDb's
 * constructor parameter order must all stay aligned. Unlike the other DAOs here, hasKey queries
 * the table, so whether save() inserts or updates depends on the rows already stored.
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
 * DAO for table "user_bill".
 */
public class UserBillDbDao extends AbstractDao<UserBillDb, Long> {

    /**
     * Must match the quoted name in createTable, dropTable and the index statements.
     */
    public static final String TABLENAME = "user_bill";

    /**
     * Properties of entity UserBillDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals the cursor offset in readEntity and is one less than the bind index;
         * Id, at ordinal 0, is the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property User_sheet_id = new Property(2, long.class, "user_sheet_id", false, "USER_SHEET_ID");
        public final static Property User_sheet_child_id = new Property(3, long.class, "user_sheet_child_id", false, "USER_SHEET_CHILD_ID");
        public final static Property Cid = new Property(4, long.class, "cid", false, "CID");
        public final static Property Created = new Property(5, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(6, long.class, "updated", false, "UPDATED");
        /**
         * Primitive types in these properties mark NOT NULL columns; boxed types (Short, Integer,
         * Double, Long) mark nullable columns that may read back as null.
         */
        public final static Property Cash = new Property(7, double.class, "cash", false, "CASH");
        public final static Property Cash_time = new Property(8, long.class, "cash_time", false, "CASH_TIME");
        public final static Property Baoxiao_allow = new Property(9, int.class, "baoxiao_allow", false, "BAOXIAO_ALLOW");
        public final static Property Baoxiao_had = new Property(10, Short.class, "baoxiao_had", false, "BAOXIAO_HAD");
        public final static Property Pic = new Property(11, String.class, "pic", false, "PIC");
        public final static Property Direction = new Property(12, short.class, "direction", false, "DIRECTION");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property Catelog1 = new Property(14, long.class, "catelog1", false, "CATELOG1");
        public final static Property Client = new Property(15, String.class, "client", false, "CLIENT");
        public final static Property Way = new Property(16, int.class, "way", false, "WAY");
        public final static Property Lng = new Property(17, Double.class, "lng", false, "LNG");
        public final static Property Lat = new Property(18, Double.class, "lat", false, "LAT");
        public final static Property Keywords = new Property(19, String.class, "keywords", false, "KEYWORDS");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        public final static Property Sound = new Property(21, String.class, "sound", false, "SOUND");
        public final static Property Status = new Property(22, int.class, "status", false, "STATUS");
        public final static Property Poi = new Property(23, String.class, "poi", false, "POI");
        public final static Property Keywords_label = new Property(24, String.class, "keywords_label", false, "KEYWORDS_LABEL");
        public final static Property Address = new Property(25, String.class, "address", false, "ADDRESS");
        public final static Property Multi_id = new Property(26, String.class, "multi_id", false, "MULTI_ID");
        public final static Property Bill_mode = new Property(27, Integer.class, "bill_mode", false, "BILL_MODE");
        public final static Property Currency = new Property(28, String.class, "currency", false, "CURRENCY");
        public final static Property Exchange = new Property(29, Double.class, "exchange", false, "EXCHANGE");
        public final static Property Ammount = new Property(30, Double.class, "ammount", false, "AMMOUNT");
        public final static Property Cash_ammount = new Property(31, Double.class, "cash_ammount", false, "CASH_AMMOUNT");
        public final static Property Jz_currency = new Property(32, String.class, "jz_currency", false, "JZ_CURRENCY");
        public final static Property City = new Property(33, String.class, "city", false, "CITY");
        /**
         * Ordinals 34 and 35 map to Long fields, which UserBillDb.assignment fills from the source
         * models' member_id and pay_channel_id.
         */
        public final static Property User_member_id = new Property(34, Long.class, "user_member_id", false, "USER_MEMBER_ID");
        public final static Property User_pay_channel_id = new Property(35, Long.class, "user_pay_channel_id", false, "USER_PAY_CHANNEL_ID");
        public final static Property User_pay_channel_name = new Property(36, String.class, "user_pay_channel_name", false, "USER_PAY_CHANNEL_NAME");
        /**
         * Highest ordinal, 37, which gives 38 columns and bind indices up to 38.
         */
        public final static Property Syncstatus = new Property(37, int.class, "syncstatus", false, "SYNCSTATUS");
    }


    public UserBillDbDao(DaoConfig config) {
        super(config);
    }

    public UserBillDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used in the CREATE TABLE statement and in both CREATE INDEX statements, so with
        // ifNotExists true a second call leaves the table and its indexes untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Two ascending indexes follow the table, one on USER_SHEET_ID and one on CASH_TIME, for
        // queries that filter or order by those columns. They are created after the table because
        // CREATE INDEX needs the table to exist.
        db.execSQL("CREATE TABLE " + constraint + "\"user_bill\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"USER_SHEET_ID\" INTEGER NOT NULL ," + // 2: user_sheet_id
                "\"USER_SHEET_CHILD_ID\" INTEGER NOT NULL ," + // 3: user_sheet_child_id
                "\"CID\" INTEGER NOT NULL ," + // 4: cid
                "\"CREATED\" INTEGER NOT NULL ," + // 5: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 6: updated
                "\"CASH\" REAL NOT NULL ," + // 7: cash
                "\"CASH_TIME\" INTEGER NOT NULL ," + // 8: cash_time
                "\"BAOXIAO_ALLOW\" INTEGER NOT NULL ," + // 9: baoxiao_allow
                "\"BAOXIAO_HAD\" INTEGER," + // 10: baoxiao_had
                "\"PIC\" TEXT," + // 11: pic
                "\"DIRECTION\" INTEGER NOT NULL ," + // 12: direction
                "\"CONTENT\" TEXT," + // 13: content
                "\"CATELOG1\" INTEGER NOT NULL ," + // 14: catelog1
                "\"CLIENT\" TEXT," + // 15: client
                "\"WAY\" INTEGER NOT NULL ," + // 16: way
                "\"LNG\" REAL," + // 17: lng
                "\"LAT\" REAL," + // 18: lat
                "\"KEYWORDS\" TEXT," + // 19: keywords
                "\"REMARK\" TEXT," + // 20: remark
                "\"SOUND\" TEXT," + // 21: sound
                "\"STATUS\" INTEGER NOT NULL ," + // 22: status
                "\"POI\" TEXT," + // 23: poi
                "\"KEYWORDS_LABEL\" TEXT," + // 24: keywords_label
                "\"ADDRESS\" TEXT," + // 25: address
                "\"MULTI_ID\" TEXT," + // 26: multi_id
                "\"BILL_MODE\" INTEGER," + // 27: bill_mode
                "\"CURRENCY\" TEXT," + // 28: currency
                "\"EXCHANGE\" REAL," + // 29: exchange
                "\"AMMOUNT\" REAL," + // 30: ammount
                "\"CASH_AMMOUNT\" REAL," + // 31: cash_ammount
                "\"JZ_CURRENCY\" TEXT," + // 32: jz_currency
                "\"CITY\" TEXT," + // 33: city
                "\"USER_MEMBER_ID\" INTEGER," + // 34: user_member_id
                "\"USER_PAY_CHANNEL_ID\" INTEGER," + // 35: user_pay_channel_id
                "\"USER_PAY_CHANNEL_NAME\" TEXT," + // 36: user_pay_channel_name
                "\"SYNCSTATUS\" INTEGER NOT NULL );"); // 37: syncstatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_bill_USER_SHEET_ID ON \"user_bill\"" +
                " (\"USER_SHEET_ID\" ASC);");
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_user_bill_CASH_TIME ON \"user_bill\"" +
                " (\"CASH_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with the table, so the two indexes made in
        // createTable need no separate statements here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_bill\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBillDb entity) {
        // Resets all parameters to NULL, so each nullable field skipped below is written as NULL
        // and cannot inherit a value bound for the previous entity on a reused statement.
        stmt.clearBindings();
        // Each index is the ordinal plus one: ID at ordinal 0 binds at 1, and SYNCSTATUS at
        // ordinal 37 binds at 38.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getUser_sheet_child_id());
        stmt.bindLong(5, entity.getCid());
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getUpdated());
        // CASH is a REAL column and is bound as a double; the other NOT NULL numbers go through
        // bindLong.
        stmt.bindDouble(8, entity.getCash());
        stmt.bindLong(9, entity.getCash_time());
        stmt.bindLong(10, entity.getBaoxiao_allow());

        // bindLong widens the Short to long only after the null check; a null value stays NULL in
        // BAOXIAO_HAD.
        Short baoxiao_had = entity.getBaoxiao_had();
        if (baoxiao_had != null) {
            stmt.bindLong(11, baoxiao_had);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(12, pic);
        }
        // direction is a primitive short widened to long, so it is bound in every case, 0
        // included.
        stmt.bindLong(13, entity.getDirection());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        stmt.bindLong(15, entity.getCatelog1());

        // Each String column is bound with bindString only when non-null; an empty string is bound
        // as it is and stays distinct from NULL.
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(16, client);
        }
        stmt.bindLong(17, entity.getWay());

        // lng and lat are checked separately, so a row can store one coordinate and NULL for the
        // other.
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(18, lng);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(19, lat);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(20, keywords);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(22, sound);
        }
        // status is an int field for a NOT NULL column, so it is bound unconditionally.
        stmt.bindLong(23, entity.getStatus());

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(24, poi);
        }

        String keywords_label = entity.getKeywords_label();
        if (keywords_label != null) {
            stmt.bindString(25, keywords_label);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }

        String multi_id = entity.getMulti_id();
        if (multi_id != null) {
            stmt.bindString(27, multi_id);
        }

        // bill_mode is a boxed Integer; it is unboxed only after the null test, and null leaves
        // BILL_MODE NULL.
        Integer bill_mode = entity.getBill_mode();
        if (bill_mode != null) {
            stmt.bindLong(28, bill_mode);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(29, currency);
        }

        // exchange, ammount and cash_ammount each have their own null test, so any subset of them
        // may be NULL in one row.
        Double exchange = entity.getExchange();
        if (exchange != null) {
            stmt.bindDouble(30, exchange);
        }

        Double ammount = entity.getAmmount();
        if (ammount != null) {
            stmt.bindDouble(31, ammount);
        }

        Double cash_ammount = entity.getCash_ammount();
        if (cash_ammount != null) {
            stmt.bindDouble(32, cash_ammount);
        }

        String jz_currency = entity.getJz_currency();
        if (jz_currency != null) {
            stmt.bindString(33, jz_currency);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(34, city);
        }

        // The Long ids are bound only when present, so an absent member or pay channel is stored
        // as NULL, not 0.
        Long user_member_id = entity.getUser_member_id();
        if (user_member_id != null) {
            stmt.bindLong(35, user_member_id);
        }

        Long user_pay_channel_id = entity.getUser_pay_channel_id();
        if (user_pay_channel_id != null) {
            stmt.bindLong(36, user_pay_channel_id);
        }

        String user_pay_channel_name = entity.getUser_pay_channel_name();
        if (user_pay_channel_name != null) {
            stmt.bindString(37, user_pay_channel_name);
        }
        // Last parameter; the column count and therefore the highest placeholder index is 38.
        stmt.bindLong(38, entity.getSyncstatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBillDb entity) {
        // Same binding sequence as the DatabaseStatement overload, for the platform statement
        // type; both must change together, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getUser_sheet_id());
        stmt.bindLong(4, entity.getUser_sheet_child_id());
        stmt.bindLong(5, entity.getCid());
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getUpdated());
        stmt.bindDouble(8, entity.getCash());
        stmt.bindLong(9, entity.getCash_time());
        stmt.bindLong(10, entity.getBaoxiao_allow());

        Short baoxiao_had = entity.getBaoxiao_had();
        if (baoxiao_had != null) {
            stmt.bindLong(11, baoxiao_had);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(12, pic);
        }
        stmt.bindLong(13, entity.getDirection());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
        stmt.bindLong(15, entity.getCatelog1());

        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(16, client);
        }
        stmt.bindLong(17, entity.getWay());

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(18, lng);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(19, lat);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(20, keywords);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }

        String sound = entity.getSound();
        if (sound != null) {
            stmt.bindString(22, sound);
        }
        stmt.bindLong(23, entity.getStatus());

        String poi = entity.getPoi();
        if (poi != null) {
            stmt.bindString(24, poi);
        }

        String keywords_label = entity.getKeywords_label();
        if (keywords_label != null) {
            stmt.bindString(25, keywords_label);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }

        String multi_id = entity.getMulti_id();
        if (multi_id != null) {
            stmt.bindString(27, multi_id);
        }

        Integer bill_mode = entity.getBill_mode();
        if (bill_mode != null) {
            stmt.bindLong(28, bill_mode);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(29, currency);
        }

        Double exchange = entity.getExchange();
        if (exchange != null) {
            stmt.bindDouble(30, exchange);
        }

        Double ammount = entity.getAmmount();
        if (ammount != null) {
            stmt.bindDouble(31, ammount);
        }

        Double cash_ammount = entity.getCash_ammount();
        if (cash_ammount != null) {
            stmt.bindDouble(32, cash_ammount);
        }

        String jz_currency = entity.getJz_currency();
        if (jz_currency != null) {
            stmt.bindString(33, jz_currency);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(34, city);
        }

        Long user_member_id = entity.getUser_member_id();
        if (user_member_id != null) {
            stmt.bindLong(35, user_member_id);
        }

        Long user_pay_channel_id = entity.getUser_pay_channel_id();
        if (user_pay_channel_id != null) {
            stmt.bindLong(36, user_pay_channel_id);
        }

        String user_pay_channel_name = entity.getUser_pay_channel_name();
        if (user_pay_channel_name != null) {
            stmt.bindString(37, user_pay_channel_name);
        }
        // Binding ends at index 38 here too; a column added to the table needs a new bind in both
        // overloads and a new offset in both readEntity methods.
        stmt.bindLong(38, entity.getSyncstatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns; offset is where those columns start in the
        // cursor row, which is nonzero when another table's columns come before them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserBillDb readEntity(Cursor cursor, int offset) {
        // Values are passed by position into the 38-argument constructor, so their order must
        // equal its parameter order and the column order. Each nullable column is tested with
        // isNull first, because getShort, getInt, getLong and getDouble return primitives and
        // could not yield null.
        UserBillDb entity = new UserBillDb( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2), // user_sheet_id
            cursor.getLong(offset + 3), // user_sheet_child_id
            cursor.getLong(offset + 4), // cid
            cursor.getLong(offset + 5), // created
            cursor.getLong(offset + 6), // updated
            cursor.getDouble(offset + 7), // cash
            cursor.getLong(offset + 8), // cash_time
            cursor.getInt(offset + 9), // baoxiao_allow
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10), // baoxiao_had
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pic
            cursor.getShort(offset + 12), // direction
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.getLong(offset + 14), // catelog1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // client
            cursor.getInt(offset + 16), // way
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // lng
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // lat
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // keywords
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // remark
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // sound
            cursor.getInt(offset + 22), // status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // poi
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // keywords_label
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // address
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // multi_id
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // bill_mode
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // currency
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // exchange
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // ammount
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // cash_ammount
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // jz_currency
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // city
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // user_member_id
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // user_pay_channel_id
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // user_pay_channel_name
            cursor.getInt(offset + 37) // syncstatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBillDb entity, int offset) {
        // Unlike the two-argument form, this overwrites an existing entity in place and sets every
        // nullable field to null when its column is NULL, so no earlier field value survives the
        // call.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setUser_sheet_id(cursor.getLong(offset + 2));
        entity.setUser_sheet_child_id(cursor.getLong(offset + 3));
        entity.setCid(cursor.getLong(offset + 4));
        entity.setCreated(cursor.getLong(offset + 5));
        entity.setUpdated(cursor.getLong(offset + 6));
        // CASH is a NOT NULL REAL column, so it is read with getDouble directly.
        entity.setCash(cursor.getDouble(offset + 7));
        entity.setCash_time(cursor.getLong(offset + 8));
        entity.setBaoxiao_allow(cursor.getInt(offset + 9));
        // The isNull test keeps a NULL BAOXIAO_HAD as null; getShort alone returns a primitive and
        // cannot express absence.
        entity.setBaoxiao_had(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10));
        entity.setPic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDirection(cursor.getShort(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCatelog1(cursor.getLong(offset + 14));
        entity.setClient(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // WAY is NOT NULL, so it is read without a null check.
        entity.setWay(cursor.getInt(offset + 16));
        entity.setLng(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLat(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setKeywords(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSound(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStatus(cursor.getInt(offset + 22));
        entity.setPoi(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setKeywords_label(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMulti_id(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Keeps a NULL BILL_MODE as null, so null and mode 0 remain distinct after a refresh.
        entity.setBill_mode(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setCurrency(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExchange(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setAmmount(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setCash_ammount(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setJz_currency(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCity(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // The Long columns are read with getLong only when not NULL, so an absent member id stays
        // null.
        entity.setUser_member_id(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setUser_pay_channel_id(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setUser_pay_channel_name(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // SYNCSTATUS is NOT NULL and is read directly at the last offset, 37.
        entity.setSyncstatus(cursor.getInt(offset + 37));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBillDb entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so the SQLite rowid; the inserted row's rowid is
        // written back to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBillDb entity) {
        // Returns null for a null entity; otherwise returns the id boxed as a Long, 0 included.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An id of 0 returns false without touching the database, and any other id costs one COUNT
     * query. Example: an entity with id 57 gets false when no row 57 is stored and true when one
     * is, so save() inserts in the first case and updates in the second.
     */
    @Override
    public boolean hasKey(UserBillDb entity) {
        // The key is assigned by the app before insert, so only a stored row counts as having one.
        return entity.getId() != 0 && queryBuilder().where(Properties.Id.eq(entity.getId())).count() > 0;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that these entities may be updated in place.
        return true;
    }
    
}
