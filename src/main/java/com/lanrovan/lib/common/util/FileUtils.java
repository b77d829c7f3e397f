package com.lanrovan.lib.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Whole file; null when it cannot be read.
     */
    public static byte[] readBytes(File file) {
        try {
            return readBytes(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it; null on a read error.
     */
    public static byte[] readBytes(InputStream in) {
        try {
            return StreamUtils.readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String readText(String path) {
        byte[] bytes = readBytes(new File(path));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The app's private files folder: survives cache clearing.
     */
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * External cache when mounted, else the internal one.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * External files folder when mounted, else the internal one.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * SHA-1 of the file as lower-case hex; "" when it cannot be read.
     */
    public static String getShasum(String path) {
        byte[] bytes = readBytes(new File(path));
        if (bytes == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }
}
