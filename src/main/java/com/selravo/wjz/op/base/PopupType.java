/*
 * Enumerates popup kinds, each pairing a string type with an index and flags; only the type string
 * is exposed, through getType, and every constant passes flags 0.
 */
package com.selravo.wjz.op.base;

public enum  PopupType {
    //浮层
    OVER_LAY("index_overlay", 0, 0),
    // 浮窗
    FLOAT_ICON("index_float_icon", 1, 0),
    // 推荐成员/联盟成员
    RECOMMEND("jyb_ins_popup", 2, 0),
    // 红点
    RED_POINT("red_point", 3, 0),
    // 气泡
    BUBBLE("bubble", 4, 0);

    private int flags;

    private String type;

    private int index;

    PopupType(String type, int index, int flags) {
        this.type = type;
        this.flags = flags;
        this.index = index;
    }

    public String getType() {
        return type;
    }

}
