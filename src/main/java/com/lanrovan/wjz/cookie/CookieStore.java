/*
 * Persists a list of CookieEntity objects as one JSON string under the key "cookies" in
 * SharedPrefsHelper's default file, so saved cookies survive restarts and can be loaded or cleared
 * later.
 */
package com.lanrovan.wjz.cookie;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrovan.wjz.c.prefs.SharedPrefsHelper;
import com.lanrovan.wjz.http.base.CookieCache.CookieEntity;

import java.util.List;

public class CookieStore {

  private Context context;
  private SharedPrefsHelper prefs;
  private Gson gson;

  public CookieStore(Context context) {
    this.context = context;
    prefs = new SharedPrefsHelper(this.context);
    gson = new Gson();
  }

  /**
   * 保存cookie到本地存储
   */
  public void saveCookies(List<CookieEntity> cookies) {
    // A null list deletes the stored entry rather than saving null.
    if (cookies != null) {

      CookieWrapper wrapper = new CookieWrapper();
      wrapper.setCookies(cookies);
      prefs.put("cookies", gson.toJson(wrapper));
    } else {
      clearCookies();
    }
  }

  /**
   * 读取本地存储的cookie
   */
  public List<CookieEntity> loadCookies() {
    // Returns null when nothing is saved, when the text is empty, or when Gson parses it to null.
    String list = prefs.get("cookies", "");
    if (!TextUtils.isEmpty(list)) {
      CookieWrapper wrapper = gson.fromJson(list, CookieWrapper.class);
      if (wrapper != null) {
        return wrapper.getCookies();
      }
    }
    return null;
  }

  /**
   * 清除当前存储的cookie
   */
  public void clearCookies() {
    prefs.remove("cookies");
  }

  /**
   * Holding the list in a field lets Gson restore the generic element type from this class alone.
   */
  public static class CookieWrapper {
    private List<CookieEntity> cookies;

    public List<CookieEntity> getCookies() {
      return cookies;
    }

    public void setCookies(List<CookieEntity> cookies) {
      this.cookies = cookies;
    }
  }
}
