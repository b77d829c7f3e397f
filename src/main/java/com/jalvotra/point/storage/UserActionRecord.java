/*
 * Holds one stored user action row and the DDL for its table. Records sort by id, highest first,
 * which LogUploader relies on to find the largest id in a batch.
 */
package com.jalvotra.point.storage;

public class UserActionRecord implements Comparable {
    public int key;
    public String parameter;
    public long time;
    public long uid;
    public long recordId;

    @Override
    public int compareTo(Object another) {
        // Raw Comparable: comparing against anything other than a UserActionRecord throws
        // ClassCastException.
        return compareById((UserActionRecord) another);
    }

    @Override
    public String toString() {
        return "DBUserAction{" +
                "key=" + key +
                ", parameter='" + parameter + '\'' +
                ", time=" + time +
                ", uid=" + uid +
                ", id=" + recordId +
                '}';
    }

    // Orders by descending record id
    public int compareById(UserActionRecord another) {
        // Example: ids 7 and 3 give -1, placing 7 before 3.
        return recordId > another.recordId ? -1 : 1;
    }

    /**
     * The 'info' column stores parameter; key and time are NOT NULL, while uid may be NULL.
     * AUTOINCREMENT keeps new ids above all earlier ones, which the id-bound delete depends on.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("TBL_USER_ACTION_LOG")
                .append(" (")
                .append("'_id'")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT ")
                .append(",")
                .append("'key'")
                .append(" INTEGER NOT NULL ")
                .append(",")
                .append("'info'")
                .append(" TEXT")
                .append(",")
                .append("'time'")
                .append(" INTEGER NOT NULL ")
                .append(",")
                .append("'uid'")
                .append(" INTEGER")
                .append(");");
        return sb.toString();
    }

}
