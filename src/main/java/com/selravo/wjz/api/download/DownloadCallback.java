package com.selravo.wjz.api.download;

/**
 * Progress and result of a file download (OkHttpDownloadTask).
 */
public interface DownloadCallback {
    /** Percent downloaded, 1..100. */
    void onProcess(int percent);

    /** 0 on success, -1 on failure. */
    void onFinish(int result);

    void onCancelled();
}
