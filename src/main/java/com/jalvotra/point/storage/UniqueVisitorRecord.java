/*
 * Plain holder for a unique visitor row plus the DDL for its table; the columns mirror the fields,
 * and recordId maps to the autoincrement _id.
 */
package com.jalvotra.point.storage;

public class UniqueVisitorRecord {
    public String key;
    public String parameter;
    public long time;
    public String uuid;
    public long recordId;

    @Override
    public String toString() {
        return "DBUniqueVisitor{" +
                "id=" + recordId +
                ", key='" + key + '\'' +
                ", parameter='" + parameter + '\'' +
                ", time=" + time +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    /**
     * Creates TBL_UNIQUE_VISITOR only if absent. key and time are NOT NULL, while parameter and
     * uuid may be NULL. The single-quoted column names are read by SQLite as identifiers.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("TBL_UNIQUE_VISITOR")
                .append(" (")
                .append("'_id'")
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT ")
                .append(",")
                .append("'key'")
                .append(" TEXT NOT NULL ")
                .append(",")
                .append("'parameter'")
                .append(" TEXT")
                .append(",")
                .append("'time'")
                .append(" INTEGER NOT NULL ")
                .append(",")
                .append("'uuid'")
                .append(" TEXT")
                .append(");");
        return sb.toString();
    }
}
