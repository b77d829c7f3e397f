/*
 * Holds one folder's name, its pictures and a selection state that callers set. The picture list
 * is filled by callers through getImages, and the count and cover path are read from it.
 */
package com.selravo.wjz.picker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of local pictures as the picker lists it.
 */
public class LocalMediaFolder {

    private final String name;
    /**
     * getImages returns this list itself, so pictures a caller adds show up at once in getImageNum
     * and getFirstImagePath.
     */
    private final List<PhotoMedia> images = new ArrayList<>();
    private int checkedNum;
    private boolean checked;

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoMedia> getImages() {
        return images;
    }

    public int getImageNum() {
        return images.size();
    }

    /**
     * Path of the cover picture, the folder's newest one.
     */
    public String getFirstImagePath() {
        // An empty folder gives null, so a caller must check for null before loading a cover.
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
