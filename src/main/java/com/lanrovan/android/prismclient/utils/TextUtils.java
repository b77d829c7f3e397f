/*
 * String helpers for joining values, quoting them for an SQL list, and gzip-compressing bytes.
 */
package com.lanrovan.android.prismclient.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class TextUtils {

    public static String join(String delimiter, String[] parts) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives an empty string; the delimiter goes only between parts, e.g. ","
        // with {"a","b"} gives a,b.
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * SQL list of quoted values, e.g. {"a","b"} gives 'a','b'.
     */
    public static String sqlJoin(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Single quotes inside a value are doubled, so it's becomes 'it''s'.
            sb.append('\'').append(values[i].replace("'", "''")).append('\'');
        }
        return sb.toString();
    }

    /**
     * gzip of the bytes; null stays null.
     */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before toByteArray runs, so the gzip trailer is in the output; a
        // write failure returns null.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
