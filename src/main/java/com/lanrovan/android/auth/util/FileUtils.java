/*
 * Builds the auth cache directory and the paths of its two JSON files, and reads files, streams
 * and assets into strings. The cache directory sits under the app's files dir and is keyed by the
 * app version and the current wax's candle task id. It is computed on the first call and then
 * reused for the life of the process. The reading helpers return null on a missing file or an I/O
 * failure rather than throwing.
 */
package com.lanrovan.android.auth.util;

import android.app.Application;
import android.content.Context;

import com.lanrovan.android.resource.utils.FileSaver;
import com.lanrovan.android.trinitymanage.TrinityManager;
import com.lanrovan.android.trinitymanage.vo.WaxInfo;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static String cachePath;

    public static String getCacheDir() {
        // The path is computed once, so a later change of app version or task id is not reflected
        // until the process restarts.
        if (cachePath == null) {
            String taskId = "";
            Context context = TrinityManager.getInstance().getContext();
            WaxInfo waxInfo = TrinityManager.getInstance().getWaxHolder().getWaxInfo();
            // Without a task id, the path ends in an empty segment, as in files/auth/<version>/.
            if (waxInfo != null && waxInfo.getCandleTaskID() != null) {
                taskId = waxInfo.getCandleTaskID();
            }
            cachePath = String.format("%s/auth/%s/%s",
                    context.getFilesDir().getAbsolutePath(),
                    TrinityManager.getInstance().getVersionInfo().getAppVersion(),
                    taskId);
        }
        return cachePath;
    }

    public static String getWaxSubjectPath() {
        return getCacheDir() + "/wax_to_subject.json";
    }

    public static String getAuthStatesPath() {
        return getCacheDir() + "/auth_states.json";
    }

    /**
     * Synchronized on the class, so writes made through this method do not overlap.
     */
    public static synchronized void writeBytes(byte[] bytes, String path) {
        FileSaver.write(bytes, path);
    }

    public static String readFileAtPath(String path) {
        return readFile(new File(path));
    }

    public static String readFile(File file) {
        // A missing file returns null, just as a read failure does, so callers cannot tell the two
        // apart.
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return readStreamAsString(fis);
        } catch (IOException e) {
            // opening failed, fall through to null
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // ignore close failure
            }
        }
        return null;
    }

    private static byte[] readStream(final InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads in 2 KB chunks until the end of the stream; the stream is not closed here.
        byte[] buffer = new byte[2 * 1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    public static String readStreamAsString(final InputStream is) {
        try {
            // Decodes with the platform default charset, unlike readAssetAsString, which decodes
            // UTF-8.
            return new String(readStream(is));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readAssetAsString(String path) {
        // The SdkManager context must be an Application; otherwise this cast throws
        // ClassCastException before the try block.
        Application context = (Application) SdkManager.getInstance().getContext();
        try {
            byte[] data = com.lanrovan.lib.common.util.FileUtils.readBytes(context.getAssets().open(path));
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
