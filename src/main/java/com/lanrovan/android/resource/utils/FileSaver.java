/*
 * Writes a byte array to a path through AtomicFile, creating missing parent directories first, and
 * reports success as a boolean instead of throwing.
 */
package com.lanrovan.android.resource.utils;

import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;

public class FileSaver {

    public static boolean write(byte[] data, String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        AtomicFile af = new AtomicFile(file);
        try {
            fos = af.startWrite();
            fos.write(data);
            af.finishWrite(fos);
            return true;
        } catch (Throwable e) {
            // Any failure rolls back the partial write, leaving the previous file contents in
            // place.
            af.failWrite(fos);
            return false;
        }
    }
}
