package com.selravo.wjz.api.util;

import com.selravo.wjz.api.download.DownloadCallback;

/**
 * Downloads a file into a local path with the app's HTTP client.
 */
public class FileDownloaderUtil {
    public static void download(String url, String targetPath, DownloadCallback callback) {
        OkHttpUtil.download(url, targetPath, callback);
    }
}
