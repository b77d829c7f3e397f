/*
 * Stores OkHttp cookies as JSON in a shared preference under the key "cookies", and migrates
 * cookies left in two older file locations. getCookies reads the preference first. Only when the
 * preference is empty does it check the old cache file and then the typed-path file, converting
 * what it finds and writing it back to the preference. write replaces the stored list with copies
 * of the given cookies. clearCookies deletes both files and stores an empty string, so the next
 * getCookies finds nothing. The getIns instance holds no cookie state; the fields are used only on
 * the per-cookie copies inside the JSON.
 */
package com.selravo.wjz.model.api;

import com.google.gson.Gson;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class UserCookies {
    private static volatile UserCookies userCookies;
    private String domain;
    private long expiresAt;
    private boolean hostOnly;
    private boolean httpOnly;
    private String name;
    private String path;
    private boolean persistent;
    private boolean secure;
    private String value;

    /**
     * Gives Gson a top-level object with a data list. Its JSON shape matches UserCookiesData,
     * because both wrap a data list and the element classes share field names, so getCookies can
     * later read it back as UserCookiesData.
     */
    private class UserInfoCookiesData{
        private ArrayList<UserInfoCookies> data;

        public ArrayList<UserInfoCookies> getData() {
            return this.data;
        }

        public void setData(ArrayList<UserInfoCookies> data)
        {
            this.data = data;
        }
    }

    private class UserCookiesData{
        private ArrayList<UserCookies> data;

        public ArrayList<UserCookies> getData() {
            return this.data;
        }

        public void setData(ArrayList<UserCookies> data)
        {
            this.data = data;
        }
    }

    /**
     * Double-checked locking on a volatile field, so concurrent callers get a single instance.
     */
    public static UserCookies getIns() {
        if (userCookies == null) {
            synchronized (UserCookies.class) {
                if (userCookies == null) {
                    userCookies = new UserCookies();
                }
            }
        }
        return userCookies;
    }

    public ArrayList<Cookie> getCookies() {
        ArrayList<Cookie> cookies = new ArrayList();
        String cookiesJson = getCookiesJson();
        if (StringUtil.isNotEmpty(cookiesJson)) {
            // JSON without a data list gives getData() null, and formatUserCookies turns that into
            // an empty list.
            UserCookiesData userCookiesData = new Gson().fromJson(cookiesJson, UserCookiesData.class);
            cookies.addAll(formatUserCookies(userCookiesData.getData()));
        } else {
            File file = getFile();//此方法不会返回null
            Object o = null;
            // With the old file present, it is read and then deleted along with the old cookies
            // directory. Per File.delete, the directory is removed only once it is empty.
            boolean isOldFile = file.exists();
            if (isOldFile) {
                o = FileUtils.getInstance().readObject(file);
                file.delete();
                //历史cookies数据   清除
                file = new File(getOldCookiesPath());
                file.delete();
            } else {
                File newFile = getNewFile();
                if (newFile.exists()) {
                    o = FileUtils.getInstance().readObject(newFile);
                }
            }
            if (o != null) {
                // A String is parsed as JSON. It is copied into the preference only when it came
                // from the old file. A String read from the typed-path file is not saved, so later
                // calls read that file again until write or clearCookies stores something.
                if (o instanceof String) {
                    Gson gson = new Gson();
                    String data = (String) o;
                    UserCookiesData userCookiesData = gson.fromJson(data, UserCookiesData.class);
                    cookies.addAll(formatUserCookies(userCookiesData.getData()));
                    if (isOldFile) {//老版本升级后  拷贝数据, 第一次
                        saveToSp(data);
                    }
                } else {
                    // Cookies come from UserInfoCookies' own file rather than from o. o itself
                    // must be an ArrayList, or the cast in saveCookiesToFile fails.
                    cookies.addAll(UserInfoCookies.getIns().getCookies());
                    saveCookiesToFile(o, getNewFile());
                }
            }
        }
        return cookies;
    }

    /**
     * Writes the list as JSON to the preference; the file argument is not read.
     */
    private void saveCookiesToFile(Object cookieObj, File file) {
        UserInfoCookiesData data = new UserInfoCookiesData();
        data.setData((ArrayList) cookieObj);
        saveToSp(new Gson().toJson(data));
    }
    /**
     * hostOnly chooses between hostOnlyDomain and domain, mirroring cookie.hostOnly() as captured
     * by write; persistent is stored but not used here. An entry missing name, value or domain
     * makes OkHttp's build() throw.
     */
    private ArrayList<Cookie> formatUserCookies(ArrayList<UserCookies> list) {
        ArrayList<Cookie> cookies = new ArrayList<>();
        if (list != null) {
            for (UserCookies userCookies : list) {
                Cookie.Builder builder = new Cookie.Builder();
                builder.name(userCookies.name);
                builder.value(userCookies.value);
                builder.expiresAt(userCookies.expiresAt);
                if (userCookies.hostOnly) {
                    builder.hostOnlyDomain(userCookies.domain);
                } else {
                    builder.domain(userCookies.domain);
                }
                builder.path(userCookies.path);
                if (userCookies.secure) {
                    builder.secure();
                }
                if (userCookies.httpOnly) {
                    builder.httpOnly();
                }
                cookies.add(builder.build());
            }
        }
        return cookies;
    }

    /**
     * Replaces the whole stored list. An empty list stores JSON with an empty data array, which
     * getCookies reads back as no cookies.
     */
    public void write(List<Cookie> cookies) {
        ArrayList<UserCookies> userCookies = new ArrayList();
        for (Cookie cookie : cookies) {
            UserCookies userCookie = new UserCookies();
            userCookie.name = cookie.name();
            userCookie.value = cookie.value();
            userCookie.expiresAt = cookie.expiresAt();
            userCookie.domain = cookie.domain();
            userCookie.path = cookie.path();
            userCookie.secure = cookie.secure();
            userCookie.httpOnly = cookie.httpOnly();
            userCookie.hostOnly = cookie.hostOnly();
            userCookie.persistent = cookie.persistent();
            userCookies.add(userCookie);
        }
        UserCookiesData userCookiesData = new UserCookiesData();
        userCookiesData.setData(userCookies);
        String json = new Gson().toJson(userCookiesData);
        saveToSp(json);
    }


    public void clearCookies() {
        File file = getFile();
        if (file.exists()) {
            file.delete();
        }
        File newFile = getNewFile();
        if (newFile.exists()) {
            newFile.delete();
        }
        // An empty string makes StringUtil.isNotEmpty false in getCookies, so the next read falls
        // through to the file checks. Both files have just been deleted, so the result is empty.
        saveToSp("");
    }

    private String getOldCookiesPath() {
        // The path ends with a slash, so getFile appends the encoded name directly.
        return StoragePaths.getInstance().getCacheRoot() + File.separator + "cookies/";
    }
    private File getFile() {
        String encodedHost = ApiUrls.encodeHost("cookies");
        String cookiePath = getOldCookiesPath() + encodedHost;
        File cookieFile = new File(cookiePath);
        return cookieFile;

    }

    private File getNewFile() {
        String encodedHost = ApiUrls.encodeHost("cookies");
        String cookiePath = StoragePaths.getInstance().getTypedPath(9, encodedHost);
        File cookieFile = new File(cookiePath);
        return cookieFile;
    }

    private void saveToSp(String data) {
        // Each call builds a new PreferenceHelper from the application context; all of this
        // class's storage goes through this one key.
        PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        pref.putValue("cookies", data);
    }

    private String getCookiesJson() {
        PreferenceHelper pref = new PreferenceHelper(MyApplication.getInstance().getAppContext());
        return pref.getValue("cookies", "");
    }
}
