/*
 * Plain contact record with a name and lists of phone numbers and emails; the lists start empty
 * rather than null, and toString shows only their sizes.
 */
package com.lanrovan.android.middleware.ex.model;

import java.util.ArrayList;
import java.util.List;

public class ContactsData {
    // 姓名
    public String name;

    // 电话号码
    public List<String> phoneNumbers = new ArrayList<>();

    // 邮箱
    public List<String> emails = new ArrayList<>();

    @Override
    public String toString() {
        return "ContactsData{" +
                "name='" + name + '\'' +
                ", phoneSize='" + phoneNumbers.size() + '\'' +
                ", email='" + emails.size() + '\'' +
                '}';
    }
}
