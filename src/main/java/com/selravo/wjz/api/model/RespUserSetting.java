/*
 * Response carrying two lists: data, made of UserSettingClass key/value pairs, and alert_list,
 * made of UserAlertClass entries. Each list is null if absent.
 */
package com.selravo.wjz.api.model;

import java.io.Serializable;
import java.util.List;

public class RespUserSetting extends RespBase implements Serializable {

    public List<UserSettingClass> getData() {
        return data;
    }

    private List<UserSettingClass> data;

    public List<UserAlertClass> getAlert_list() {
        return alert_list;
    }

    private List<UserAlertClass> alert_list;


}
