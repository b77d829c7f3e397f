/*
 * Static helpers that read storage figures for the data partition through StatFs, render a
 * throwable and its cause chain as text and as a short fingerprint, and query connectivity through
 * the Context held by SdkManager. The methods share no state, and the network helpers need
 * SdkManager to already hold a Context.
 */
package com.lanrovan.android.prismmonitorclient.utlis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lanrovan.android.prismclient.utils.SystemUtils;
import com.lanrovan.lib.common.sdk.SdkManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class PrismMonitorUtils {

    public PrismMonitorUtils() {
    }

    public static long getAvailableInternalMemoryBytes() {
        return getAvailableInternalMemorySize();
    }

    public static long getTotalInternalMemoryBytes() {
        return getTotalInternalMemorySize();
    }

    private static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, availableBlocks;
        // The long getters exist from API 18, and older releases fall back to the int getters,
        // whose results are widened into the long locals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        // Both factors are long, so the product is computed in 64 bits; for example, 1,000 free
        // blocks of 4,096 bytes gives 4,096,000 bytes.
        return availableBlocks * blockSize;
    }

    private static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize, totalBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }

        return totalBlocks * blockSize;
    }

    public static String getStackTrace(String expString, Throwable throwable) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The optional message goes first, on its own line, and only when it is non-empty.
        if (expString != null && !TextUtils.isEmpty(expString)) {
            pw.println(expString);
        }

        Throwable throwNext = throwable;
        // Follows getCause until it reaches null, printing each throwable of the chain in turn
        // into the same writer.
        while (throwNext != null) {
            throwNext.printStackTrace(pw);
            throwNext = throwNext.getCause();
        }

        String contents = sw.toString();
        pw.close();
        return contents;
    }

    /**
     * stackTrace的特征值
     *
     * @param e 异常Throwable
     * @return stackTrace的特征hash
     */
    public static String getStackTraceHash(Throwable e) {
        StringBuilder sbBuffer = new StringBuilder();
        StringBuilder appBuffer = new StringBuilder();
        Throwable eThrowable = e;
        while (eThrowable != null) {
            StackTraceElement[] stackTrace = eThrowable.getStackTrace();
            for (StackTraceElement stackTr : stackTrace) {
                // Only class and method names are joined, with no line numbers, so the fingerprint
                // stays the same when code moves within a method.
                sbBuffer.append(stackTr.getClassName()).append(stackTr.getMethodName());
                //去除系统类
                if (!Pattern.matches("^(dalvik\\.|javax\\.|java\\.|android\\.|com\\.android\\.internal\\.).*", stackTr.getClassName())) {
                    // Frames from platform packages are left out here, so the app-only buffer
                    // reflects the app's own call path.
                    appBuffer.append(stackTr.getClassName()).append(stackTr.getMethodName());
                }
            }
            eThrowable = eThrowable.getCause();
        }
        // If every frame came from platform packages, the hash falls back to all frames; the
        // result is String.hashCode in hex, so a hash of -1 becomes ffffffff.
        if (appBuffer.length() == 0) {
            return Integer.toHexString(sbBuffer.toString().hashCode());
        } else {
            return Integer.toHexString(appBuffer.toString().hashCode());
        }
    }

    public static String getNetState() {
        NetworkInfo networkInfo = SystemUtils.getNetworkInfo(SdkManager.getInstance().getContext());
        // Missing network info or a missing type name gives UNKNOWN.
        if (null == networkInfo || null == networkInfo.getTypeName()) {
            return "UNKNOWN";
        }
        return networkInfo.getTypeName().toUpperCase();
    }

    public static boolean isNetworkAvailable() {
        Context context = SdkManager.getInstance().getContext();
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // Returns true only for an active network that reports connected and whose state is
            // also CONNECTED.
            if (netInfo == null || !netInfo.isConnected()) {
                return false;
            }
            if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static String subStackTrace(String stackTrace) {
        //最多只存1M
        if (!TextUtils.isEmpty(stackTrace) && stackTrace.length() > 1048576) {
            // Keeps only the first 1,048,576 characters; null, empty or shorter input is returned
            // unchanged.
            stackTrace = stackTrace.substring(0, 1048576);
        }

        return stackTrace;
    }
}
