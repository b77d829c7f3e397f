/*
 * Resolves storage locations and server URLs for the app. A lazily created singleton keeps the
 * application context in a static field, which getInstance fills from MyApplication whenever it is
 * still null. The directory helpers prefer app-specific external storage when it is mounted and
 * otherwise use internal storage. getTypedPath maps a numeric type to one of these directories,
 * passes that directory to FileUtils.getOrCreateDir, and appends the file name. getApiUrl maps a
 * numeric type to an ApiUrls address and can append a switch value read through PreferenceHelper.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.common.LiveLog;

import java.io.File;

/**
 * 路径管理类
 */
public class StoragePaths {

    private static StoragePaths instance;
    private final String TAG;
    private static Context context;

    private StoragePaths() {
        TAG = "PathUtils";
    }

    public static StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        if (context == null) {
            context = MyApplication.getInstance().getAppContext();
        }
        return instance;
    }

    public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public String getCacheRoot() {
        if (context == null) {
            return "";
        }
        // The external cache directory is used only when storage is mounted and
        // getExternalCacheDir returns non-null; otherwise the internal cache is used.
        if (isExternalStorageMounted()) {
            if (context.getExternalCacheDir() != null) {
                return context.getExternalCacheDir().toString();
            } else {
                return context.getCacheDir().toString();
            }

        } else {
            return context.getCacheDir().toString();
        }
    }

    public String getFilesDirPath(String name) {
        if (context == null) {
            return null;
        }
        String path;
        if (isExternalStorageMounted()) {
            // getExternalFilesDir returns null when external storage cannot be used, so the
            // fallback builds a subpath with the same name under the internal files directory,
            // without creating it.
            File file = context.getExternalFilesDir(name);
            if (file == null) {
                File filesDir = context.getFilesDir();
                path = filesDir.toString() + File.separator + name;
            } else {
                path = file.toString();
            }
        } else {
            File filesDir = context.getFilesDir();
            path = filesDir.toString() + File.separator + name;
        }
        return path;
    }

    /**
     * Makes the same choice as getFilesDirPath but returns a File; it is null only when there is
     * no context.
     */
    public File getFilesDir(String name) {
        if (context == null) {
            return null;
        }
        File path;
        String filePath;
        if (isExternalStorageMounted()) {
            File file = context.getExternalFilesDir(name);
            if (file == null) {
                File filesDir = context.getFilesDir();
                filePath = filesDir.toString() + File.separator + name;
                path = new File(filePath);
            } else {
                path = file;
            }
        } else {
            File filesDir = context.getFilesDir();
            filePath = filesDir.toString() + File.separator + name;
            path = new File(filePath);
        }
        return path;
    }

    public String buildFilePath(String src) {
        // Keeps the text after the last '/', so "a/b/c.amr" maps to "c.amr" under the type 1
        // record cache path; a string with no '/' is used whole.
        String filename = src.substring(src.lastIndexOf("/") + 1, src.length());
        return getInstance().getTypedPath(1, filename);
    }

    /**
     * 获取指定类型文件路径
     *
     * @param type     路径类型
     * @param fileName 文件名
     * @return 全路径
     */
    public String getTypedPath(int type, String fileName) {
        String tmp = "";
        // Types 1 to 3 and 5 sit under the cache root, while 6 to 10 and 12 sit under the files
        // directories. Any other type leaves tmp empty, so only fileName is returned. For example,
        // type 2 with "a.jpg" yields the cache root followed by /picture/a.jpg.
        switch (type) {
            case 1:
                tmp = getCacheRoot() + File.separator + "record/";
                break;
            case 2:
                tmp = getCacheRoot() + File.separator + "picture/";
                break;
            case 3:
                tmp = getCacheRoot() + File.separator + "download/";
                break;
            case 5:
                tmp = getCacheRoot() + File.separator + "cookies/";
                break;
            case 6:
                tmp = getFilesDirPath("http_record/") + File.separator;
                break;
            case 7:
                tmp = getFilesDirPath("label/") + File.separator;
                break;
            case 8:
                tmp = getFilesDirPath("bill_list/") + File.separator;
                break;
            case 9:
                tmp = getFilesDirPath("cookies/") + File.separator;
                break;
            case 10:
                tmp = getFilesDirPath("picture/") + File.separator;
                break;
            case 12:
                tmp = getFilesDirPath("templete/") + File.separator;
                break;
        }
        FileUtils.getInstance().getOrCreateDir(tmp);
        return tmp + fileName;
    }


    /**
     * @param type     路径类型
     * @param fileName 文件名
     * @return 全路径，类型不支持时返回null
     */
    public final String getApiPath(int type, String fileName) {
        // Only type 1 is supported, and the file name is appended directly to
        // ApiUrls.transparentSheetUrl.
        switch (type) {
            case 1:
                return ApiUrls.transparentSheetUrl + fileName;
            default:
                return null;
        }
    }

    public final String getApiUrl(int type, boolean needPOIFlag) {
        String apiUrl = "";
        switch (type) {
            case 1:
                apiUrl = ApiUrls.grzdV2Url;
                break;
            case 2:
                apiUrl = ApiUrls.isLabelUrl;
                break;
            case 3:
                apiUrl = ApiUrls.bxDetailUrl;
                break;
            case 4:
                apiUrl = ApiUrls.monthDbUrl;
                break;
            case 5:
                apiUrl = ApiUrls.grzdV2Url + "?family=ta";
                break;
            case 6:
                apiUrl = ApiUrls.jtzdV2Url;
                break;
            case 7:
                apiUrl = ApiUrls.isLabelUrl + "?family=ta";
                break;
            default:
                break;
        }

        // Appends the address-display switch, read as an int with default 1. If nothing is stored,
        // type 5 gives grzdV2Url plus "?family=ta&poiswitch=1", and type 1 first gains a '?' and
        // so ends in "?&poiswitch=1".
        if(needPOIFlag) {
            if (!apiUrl.contains("?")) {
                apiUrl += "?";
            }
            // This builds its own PreferenceHelper on the default file, not the singleton. If the
            // key holds a value of any other type than int, getInt throws ClassCastException.
            apiUrl += "&poiswitch=" + String.valueOf(new PreferenceHelper(MyApplication.getInstance().getAppContext()).getValue("set_key_show_address", 1));
        }
        return apiUrl;
    }

    public Uri getPictureUri(int type) {
        // Types other than 1 make createPictureFile return null, and then so does this.
        File file = createPictureFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 生成一个图片文件路径
     *
     * @return 图片文件，目录创建失败或类型不支持时返回null
     */
    public File createPictureFile(int type) {
        // The picture directory is resolved and created before the type is checked, so this
        // happens even for unsupported types.
        File storageDir = getInstance().getFilesDir("picture/");
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                LiveLog.logWithTag("PathUtils", "failed to create directory");
                return null;
            }
        }

        // The file is named IMG_ plus the millisecond timestamp plus .jpg, so two calls in the
        // same millisecond return the same path.
        String timeStamp = "" + System.currentTimeMillis();
        if (type == 1) {
            return new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return null;
    }

}
