/*
 * Serializable description of a mini program to open or attach to a share, filled by Gson from the
 * JSON keys named in SerializedName, with two static helpers for checking and parsing.
 */
package com.soltabex.share;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiniProgramInfo implements Serializable {
    @SerializedName("programUsername")
    public String userName;// 小程序的原始id
    @SerializedName("programPath")
    public String path;// 小程序启动参数
    @SerializedName("programType")
    public String miniProgramType;// 类型
    @SerializedName("programImagePath")
    public String programImagePath; // 大图

    /**
     * A null info and a null or empty userName both count as having no user name.
     */
    public static boolean hasUserName(MiniProgramInfo miniProgramInfo) {
        if (miniProgramInfo == null) {
            return false;
        }

        return !TextUtils.isEmpty(miniProgramInfo.userName);
    }

    public static Integer parseType(String type) {
        // Any parse failure, including a null or non-numeric type, is logged and gives 0, e.g. "2"
        // gives 2 and "x" gives 0.
        int ret = 0;
         try {
             ret = Integer.parseInt(type);
         } catch (Exception e) {
             Log.e(MiniProgramInfo.class.getSimpleName(), "type 解析出错");
         }


        return ret;
    }
}
