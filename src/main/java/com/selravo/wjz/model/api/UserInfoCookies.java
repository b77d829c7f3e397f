/*
 * Saves and loads OkHttp cookies as a Java-serialized ArrayList of this class, in a StoragePaths
 * typed-path file named after the encoded "cookies". write copies each Cookie field by field and
 * saves the whole list through FileUtils. getCookies reads the list back and rebuilds Cookie
 * objects with the same host-only, secure and httpOnly flags. UserCookies calls getCookies while
 * migrating older storage. The class declares no serialVersionUID, so changing its fields changes
 * the default serialization id and files written before would no longer deserialize.
 */
package com.selravo.wjz.model.api;

import com.selravo.wjz.api.imp.ApiUrls;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class UserInfoCookies implements Serializable {
    /**
     * Singleton holder; the cookie fields are filled only on the per-cookie copies that get
     * serialized, never on this instance.
     */
    private static volatile UserInfoCookies userInfoCookies;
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
     * Double-checked locking on a volatile field, so concurrent callers get a single instance.
     */
    public static UserInfoCookies getIns() {
        if (userInfoCookies == null) {
            synchronized (UserInfoCookies.class) {
                if (userInfoCookies == null) {
                    userInfoCookies = new UserInfoCookies();
                }
            }
        }
        return userInfoCookies;
    }

    /**
     * A missing file, or a null result from readObject, gives an empty list. The file must hold
     * an ArrayList of this class, or the cast fails.
     */
    public ArrayList<Cookie> getCookies() {
        ArrayList<Cookie> cookies = new ArrayList();
        if (getFile().exists()) {
            ArrayList<UserInfoCookies> userCookies = (ArrayList) FileUtils.getInstance().readObject(getFile());//todo  错误log
            if (userCookies != null) {
                for (UserInfoCookies userCookie : userCookies) {
                    Cookie.Builder builder = new Cookie.Builder();
                    builder.name(userCookie.name);
                    builder.value(userCookie.value);
                    builder.expiresAt(userCookie.expiresAt);
                    // Host-only cookies are rebuilt with hostOnlyDomain so they keep matching only
                    // their exact host. persistent is saved by write but not restored here.
                    if (userCookie.hostOnly) {
                        builder.hostOnlyDomain(userCookie.domain);
                    } else {
                        builder.domain(userCookie.domain);
                    }
                    builder.path(userCookie.path);
                    if (userCookie.secure) {
                        builder.secure();
                    }
                    if (userCookie.httpOnly) {
                        builder.httpOnly();
                    }
                    cookies.add(builder.build());
                }
            }
        }
        return cookies;
    }

    /**
     * Replaces the file's whole content with the given list; an empty list saves an empty
     * ArrayList.
     */
    public void write(List<Cookie> cookies) {
        File file = getFile();
        if (file != null) {
            ArrayList<UserInfoCookies> userCookies = new ArrayList();
            for (Cookie cookie : cookies) {
                UserInfoCookies userCookie = new UserInfoCookies();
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
            //todo 错误log
            FileUtils.getInstance().saveObject(userCookies, file);
        }
    }
    private File getFile() {
        String encodedHost = ApiUrls.encodeHost("cookies");
        String cookiePath = StoragePaths.getInstance().getTypedPath(5, encodedHost);
        File cookieFile = new File(cookiePath);
        return cookieFile;
    }

}
