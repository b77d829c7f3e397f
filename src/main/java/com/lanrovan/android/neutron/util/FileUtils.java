/*
 * File helpers rooted at a per-app-version directory in internal storage, plus stream readers that
 * load text files. getTrinityDir builds the path once and caches it in a static field, so the
 * version and task id seen on the first call hold for the rest of the process.
 */
package com.lanrovan.android.neutron.util;

import android.content.Context;

import com.lanrovan.android.resource.utils.FileSaver;
import com.lanrovan.android.trinitymanage.TrinityManager;
import com.lanrovan.android.trinitymanage.vo.WaxInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static String cacheDir;

    /**
     * Example: with files dir /data/x/files, version 2.1 and no task id, the result is
     * "/data/x/files/trinity/2.1/", ending in a slash.
     */
    public static String getTrinityDir() {
        if (cacheDir == null) {
            String candleTaskID = "";
            final Context context = TrinityManager.getInstance().getContext();
            final WaxInfo info = TrinityManager.getInstance().getWaxProvider().getWaxInfo();
            if (info != null) {
                if (info.getCandleTaskID() != null) {
                    candleTaskID = info.getCandleTaskID();
                }
            }
            cacheDir = String.format("%s/trinity/%s/%s", context.getFilesDir().getAbsolutePath(),
                    TrinityManager.getInstance().getExtractor().getAppVersion(),
                    candleTaskID);
        }

        return cacheDir;
    }

	public static String getConfigPath() {
		return getTrinityDir() + "/neutron_router_config_v2.json";
	}


    public static void writeBytes(byte[] bytes, String outFilePath) {
        FileSaver.write(bytes, outFilePath);
    }

    public static  String readFileByPath(String filePath) {
        return readFile(new File(filePath));
    }

    /**
     * Returns null for a missing file or a read failure, and closes the stream on every path.
     */
    public static  String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            return FileUtils.readStreamAsString(fis);
        } catch (IOException e) {
            return null;
        } finally {

            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // a failed close does not change the result
            }
        }
    }

    public static  byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[2048];
        // Reads in 2048-byte chunks until read returns -1. The stream is left open for the caller.
        for (int len; (len = is.read(buf)) != -1; ) {
            bout.write(buf, 0, len);
        }
        return bout.toByteArray();
    }

    /**
     * Decodes with the platform default charset and turns an IOException into null.
     */
    public static  String readStreamAsString(InputStream is) {
        try {
            return new String(readStream(is));
        } catch (IOException e) {
            return null;
        }
    }



}
