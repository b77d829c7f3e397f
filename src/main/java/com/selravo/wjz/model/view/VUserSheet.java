/*
 * Wraps one account-book row for the sheet list: assignment copies the database row into plain
 * fields, while isSelected, created, type and memberCount are observable so the list can bind to
 * them. The no-argument constructor serves books filled by assignment; the int constructor only
 * sets type, for items with no row behind them. The member count is not part of the row and comes
 * in through setCount.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;

import com.selravo.wjz.greendao.UserSheetDb;

/**
 * An account book in the sheet list. type 1 is the trailing "add" item; count is the number of
 * members sharing the book, shown when more than one.
 */
public class VUserSheet extends BaseViewModel<VUserSheet, UserSheetDb> {
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableLong created = new ObservableLong();
    public final ObservableInt type = new ObservableInt();
    public final ObservableField<String> memberCount = new ObservableField<>();

    private long id;
    private String name;
    private long uid;
    private Long sheet_templete_id;
    private String bg_color;
    private String bg_image;
    private long updated;
    private Integer sort_order;
    private int status;
    private int begin_of_month;
    private String currency;
    private Long theme_id;
    private int syncstatus;
    private long count;

    public VUserSheet() {
    }

    /**
     * An item built this way keeps id 0 and a null name and currency until assignment is called.
     */
    public VUserSheet(int type) {
        this.type.set(type);
    }

    @Override
    public VUserSheet assignment(UserSheetDb db) {
        // assignment touches neither type nor count, so a reused item keeps both.
        id = db.getId();
        name = db.getName();
        uid = db.getUid();
        sheet_templete_id = db.getSheet_templete_id();
        bg_color = db.getBg_color();
        bg_image = db.getBg_image();
        created.set(db.getCreated());
        updated = db.getUpdated();
        sort_order = db.getSort_order();
        status = db.getStatus();
        begin_of_month = db.getBegin_of_month();
        currency = db.getCurrency();
        theme_id = db.getTheme_id();
        syncstatus = db.getSyncstatus();
        return this;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public Long getSheet_templete_id() {
        return sheet_templete_id;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public long getCreated() {
        // Reads the observable, so it returns the same value bindings show.
        return created.get();
    }

    public long getUpdated() {
        return updated;
    }

    public Integer getSort_order() {
        return sort_order;
    }

    public int getStatus() {
        return status;
    }

    public int getBegin_of_month() {
        return begin_of_month;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getTheme_id() {
        return theme_id;
    }

    public int getSyncstatus() {
        return syncstatus;
    }

    public int getType() {
        return type.get();
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
        // A count of 0 or 1 sets memberCount to an empty string, so nothing is shown for a book
        // with one member; a count of 3 shows "3".
        memberCount.set(count > 1 ? String.valueOf(count) : "");
    }
}
