package com.selravo.wjz.model.view;

/**
 * An icon to pick for a category; one with only a type heads its section.
 */
public class VCatelogIcon {
    private String code;
    private int drawableId;
    private int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
