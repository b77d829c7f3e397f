/*
 * Keeps a list of file paths to delete later, stored as JSON in shared prefs under
 * delete_file_list and read once in the constructor. addDeleteFile adds a path only if it exists
 * and is not already listed, then saves the list straight away. deleteCompressFiles deletes every
 * listed file, then clears both the in-memory list and the stored key. Both methods lock on the
 * instance.
 */
package com.selravo.wjz.picker.task;

import android.content.Context;

import com.google.gson.Gson;
import com.selravo.wjz.picker.PhotoUtils;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.common.logger.LoggerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 压缩文件缓存
 */

public class CompressFileCache {
    private static final String TAG = "b";
    private List<String> deleteFileList;
    private Gson gson = new Gson();
    private SharedPrefsHelper prefsCache;
    private Context context;

    public CompressFileCache(Context context) {
        this.context = context;
        prefsCache = new SharedPrefsHelper(context);
        // Gson parses into a raw List. A null result is replaced with an empty list, so later
        // calls can rely on deleteFileList being non-null.
        deleteFileList = gson.fromJson(prefsCache.getString("delete_file_list", ""), List.class);
        if (deleteFileList == null) {
            deleteFileList = new ArrayList<String>();
        }
    }

    public synchronized void addDeleteFile(String filePath) {
        if (PhotoUtils.isPathExists(filePath) && !deleteFileList.contains(filePath)) {
            deleteFileList.add(filePath);
            saveDeleteFileList();
        }
    }

    private void saveDeleteFileList() {
        prefsCache.put("delete_file_list", gson.toJson(deleteFileList));
    }

    public void deleteCompressFiles() {
        synchronized (this) {
            if (deleteFileList == null) {
                return;
            }
            Iterator<String> iterator = deleteFileList.iterator();
            while (iterator.hasNext()) {
                String filePath = iterator.next();
                try {
                    PhotoUtils.deleteFile(filePath);
                    LoggerManager.withTag(TAG).i("==> delete compress file with path:" + filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entry is dropped even if deleting the file threw, so a failed path is not
                // tried again.
                iterator.remove();
            }
            prefsCache.remove("delete_file_list");
        }
    }
}
