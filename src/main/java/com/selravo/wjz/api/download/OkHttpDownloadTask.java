/*
 * Downloads one URL to a local file on an AsyncTask worker thread. It reports whole-percent
 * progress and a final status code to a DownloadCallback on the main thread. execute takes the URL
 * as its first argument and the destination path as its second. doInBackground, onProgressUpdate
 * and onPostExecute only delegate to download, handleProgress and handleResult, and a cancelled
 * task calls the callback's onCancelled instead of onFinish.
 */
package com.selravo.wjz.api.download;

import android.os.AsyncTask;

import com.selravo.wjz.common.LiveLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 文件下载异步工具类
 */
public class OkHttpDownloadTask extends AsyncTask<String, Integer, Boolean> {
    private final String TAG = "OkHttpDownloadTask";
    private OkHttpClient client;
    private DownloadCallback callback;

    public OkHttpDownloadTask(OkHttpClient client, DownloadCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    /**
     * Returns true only when the status is 200, the whole body was copied and every stream closed
     * without error. Any exception, any other status code or a failure while closing gives false.
     */
    protected Boolean download(String... params) {
        boolean downLoadSuccess = false;
        Request request = new Request.Builder()
                .url(params[0])
                .build();


        OutputStream output = null;
        InputStream input = null; //获得输入流
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            LiveLog.logWithTag(TAG, "下载路径：" + params[1]);
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                long fileLen = response.body().contentLength();
                LiveLog.logWithTag(TAG, "下载文件大小：" + fileLen);
                long downLoadedLen = 0;//已下载长度
                input = response.body().byteStream();
                bufferedInputStream = new BufferedInputStream(input);
                output = new FileOutputStream(params[1]);
                bufferedOutputStream = new BufferedOutputStream(output);
                byte[] buffer = new byte[1024];
                int len = 0;
                int tempRatio = 0;
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, len);
                    downLoadedLen += len;
                    // Percentage of bytes copied so far. For example, with a fileLen of 10000,
                    // after the first 1024-byte read downLoadedLen is 1024 and ratio is 10.
                    int ratio = (int) (downLoadedLen / (double) fileLen * 100);
                    // Progress is published only when the whole percentage rises by at least one,
                    // so smaller steps are held back until they add up.
                    if (ratio - tempRatio >= 1) {
                        tempRatio = ratio;
                        LiveLog.logWithTag(TAG, "当前下载进度为：" + tempRatio);
                        publishProgress(tempRatio);
                    }
                }
                downLoadSuccess = true;
            } else {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flushing here writes any buffered bytes to the file before closing, and an error in
            // this block turns even a finished copy into a failure.
            try {
                if (null != bufferedOutputStream) {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (null != input) {
                    input.close();
                }
                if (null != bufferedInputStream) {
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                downLoadSuccess = false;
            }
        }
        return downLoadSuccess;
    }

    /**
     * Maps the result to the callback's code: 0 for success and -1 for failure. With no callback,
     * only the success log runs.
     */
    protected void handleResult(Boolean result) {
        if (result) {
            LiveLog.logWithTag(TAG, "下载成功！！！");
            if (null != callback) {
                callback.onFinish(0);
            }
        } else if (null != callback) {
            callback.onFinish(-1);
        }
    }

    /**
     * values[0] is the single percentage passed to publishProgress.
     */
    protected void handleProgress(Integer... values) {
        if (null != callback) {
            callback.onProcess(values[0]);
        }
    }

    @Override
    protected void onCancelled() {
        if (null != callback) {
            callback.onCancelled();
        }
    }

}
