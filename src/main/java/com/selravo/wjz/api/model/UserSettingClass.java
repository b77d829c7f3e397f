/*
 * One user setting as a read-only pair of strings, thekey and thevalue, as listed in
 * RespUserSetting data.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;

public class UserSettingClass implements Serializable {
    private String thekey;
    private String thevalue;

    public String getThekey() {
        return thekey;
    }

    public String getThevalue() {
        return thevalue;
    }
}
