/*
 * A theme list entry for data binding. It is either a real theme filled from a ThemeDb row or a
 * section title marked by one of two flags. The flag and type setters return this, so title rows
 * can be built in one chained expression. Observable fields push changes to bound views, and
 * getters unwrap them for plain code.
 */
package com.selravo.wjz.model.view;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;

import com.selravo.wjz.greendao.ThemeDb;
import com.selravo.wjz.mvp.model.VNameModel;

/**
 * 主题列表项的显示模型
 */
public class VThemeItem extends VNameModel{

    /**
     * Marks a header row for the color themes section; such rows are built without assignment.
     */
    private boolean isColorThemeTitle;//是否为纯色主题title标记

    /**
     * Marks a header row for the individual themes section.
     */
    private boolean isIndivatualThemeTitle;//是否为个性主题Title标记

    public ObservableInt type = new ObservableInt();

    public ObservableLong id = new ObservableLong();

    public ObservableBoolean isSelected = new ObservableBoolean();

    public ObservableField<String> theme_color = new ObservableField<>();//背景色

    public ObservableField<String> theme_img_head = new ObservableField<>();//头图

    public ObservableField<String> theme_img_menu = new ObservableField<>();//头部菜单图标

    /**
     * Cover image url, filled by assignment.
     */
    public ObservableField<String> theme_img_cover = new ObservableField<>();

    /**
     * theme_img_ext1 and theme_img_ext2 are not filled by assignment.
     */
    public ObservableField<String> theme_img_ext1 = new ObservableField<>();

    public ObservableField<String> theme_img_ext2 = new ObservableField<>();

    public boolean isColorThemeTitle(){
        return isColorThemeTitle;
    }

    /**
     * Returns this, so a row can be built as new VThemeItem().setType(t).setColorThemeTitle(true).
     */
    public VThemeItem setType(int type){
        this.type.set(type);
        return this;
    }

    public VThemeItem setColorThemeTitle(boolean isColorThemeTitle){
        this.isColorThemeTitle=isColorThemeTitle;
        return this;
    }
    public boolean isIndivatualThemeTitle(){
        return isIndivatualThemeTitle;
    }

    public VThemeItem setIndivatualThemeTitle(boolean isIndivatualThemeTitle){
        this.isIndivatualThemeTitle=isIndivatualThemeTitle;
        return this;
    }
    public long getId() {
        return id.get();
    }

    /**
     * Reads the name observable from VNameModel, which assignment fills.
     */
    public  String getName() {
        return name.get();
    }

    public String getTheme_color() {
        return theme_color.get();
    }

    public  String getTheme_img_head() {
        return theme_img_head.get();
    }

    public int getType() {
        return type.get();
    }

    public String getTheme_img_cover(){
        return theme_img_cover.get();
    }

    /**
     * Copies type, id, name, color and three image urls from the row and returns this. The title
     * flags, isSelected and the two ext fields keep their current values. obj must be non-null.
     */
    public VThemeItem assignment(ThemeDb obj){
        type.set(obj.getType());
        id.set(obj.getId());
        name.set(obj.getName());
        theme_color.set(obj.getTheme_color());
        theme_img_head.set(obj.getTheme_img_head());
        theme_img_menu.set(obj.getTheme_img_menu());
        theme_img_cover.set(obj.getTheme_img_cover());
        return this;
    }
}
