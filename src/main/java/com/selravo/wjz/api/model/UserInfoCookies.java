/*
 * Saves OkHttp cookies to a file and restores them. write copies each Cookie's fields into a new
 * UserInfoCookies record and saves the list as one object through FileManager. getCookies reads
 * that list back and rebuilds each Cookie with Cookie.Builder. Both methods locate the file
 * through getFile, so they share one path built from ImageUrlBuilder and DirectoryManager. getIns
 * returns a shared instance for calling these methods, while each saved record is a separate
 * instance holding one cookie.
 */
package com.selravo.wjz.api.model;

import okhttp3.Cookie;

import com.selravo.wjz.http.ImageUrlBuilder;
import com.selravo.wjz.utils.DirectoryManager;
import com.selravo.wjz.utils.FileManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cookies
 */
public class UserInfoCookies implements Serializable {


    /**
     * Shared instance, created on the first getIns call.
     */
    private static UserInfoCookies userInfoCookies;
    private boolean persistent;
    private String name;
    private String value;
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean httpOnly;
    private boolean hostOnly;


    private File getFile() {
        String filename = ImageUrlBuilder.build("cookies");
        String filepath = DirectoryManager.getInstance().getPath(5, filename);
        return new File(filepath);
    }

    /**
     * Checks for null, then locks the class and checks again, so that two threads arriving
     * together create only one instance.
     */
    public static UserInfoCookies getIns() {
        if (null == userInfoCookies) {
            synchronized (UserInfoCookies.class) {
                if (null == userInfoCookies) {
                    userInfoCookies = new UserInfoCookies();
                }
            }
        }
        return userInfoCookies;
    }

    public ArrayList<Cookie> getCookies() {
        ArrayList<Cookie> legacyCookies = new ArrayList<>();
        File cookiesFile = getFile();
        if (cookiesFile.exists()) {
            // The file holds one serialized ArrayList of UserInfoCookies, which the unchecked cast
            // relies on. A null read skips the loop and leaves the result empty.
            ArrayList<UserInfoCookies> cookies = (ArrayList<UserInfoCookies>) FileManager.getInstance().readObject(cookiesFile);
            if (null != cookies) {
                for (UserInfoCookies cookie : cookies) {
                    Cookie.Builder legacyCookie = new Cookie.Builder();
                    legacyCookie.name(cookie.name);
                    legacyCookie.value(cookie.value);
                    legacyCookie.expiresAt(cookie.expiresAt);
                    // hostOnly chooses hostOnlyDomain over domain, so a restored host-only cookie
                    // still matches only its exact host and not subdomains.
                    if (cookie.hostOnly) {
                        legacyCookie.hostOnlyDomain(cookie.domain);
                    } else {
                        legacyCookie.domain(cookie.domain);
                    }
                    legacyCookie.path(cookie.path);
                    // secure and httpOnly are builder flags with no argument, so they are called
                    // only when the saved value is true.
                    if (cookie.secure) {
                        legacyCookie.secure();
                    }
                    if (cookie.httpOnly) {
                        legacyCookie.httpOnly();
                    }
                    legacyCookies.add(legacyCookie.build());
                }
            }
        }
        // The list is empty when the file does not exist or the read returns null.
        return legacyCookies;
    }

    /**
     * Saves the given cookies as one list object. A null list throws NullPointerException in the
     * loop.
     */
    public void write(List<Cookie> cookies) {
        File cookiesFile = getFile();
        if (null != cookiesFile) {
            ArrayList<UserInfoCookies> saved = new ArrayList<>();
            for (Cookie cookie : cookies) {
                // Each cookie gets its own record instance; the shared instance from getIns is
                // never used for storage.
                UserInfoCookies cookies1 = new UserInfoCookies();
                cookies1.name = cookie.name();
                cookies1.value = cookie.value();
                cookies1.expiresAt = cookie.expiresAt();
                cookies1.domain = cookie.domain();
                cookies1.path = cookie.path();
                cookies1.secure = cookie.secure();
                cookies1.httpOnly = cookie.httpOnly();
                cookies1.hostOnly = cookie.hostOnly();
                cookies1.persistent = cookie.persistent();
                saved.add(cookies1);
            }
            FileManager.getInstance().writeObject(saved, cookiesFile);
        }
    }
}
