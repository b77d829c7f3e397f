/*
 * Owns one list of reminders that is never replaced; callers fill or clear it through the returned
 * reference.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.api.model.UserAlertClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账提醒列表的数据
 */
public class BillNoticeModel extends ViewModel {
    private final List<UserAlertClass> lists = new ArrayList<>();

    public List<UserAlertClass> getLists() {
        return lists;
    }
}
