/*
 * Lists operation-module resource kinds, each holding a resource name, a position and flags (all
 * zero here); only the name is exposed.
 */
package com.selravo.wjz.op.base;

/**
 * Desc:　运营模块资源枚举
 */

public enum OpResourceType {
    OVER_LAY("index_overlay", 0, 0), //蒙层
    FLOAT_ICON("index_float_icon", 1, 0), //悬浮图标
    RECOMMEND("jyb_ins_popup", 2, 0),
    RED_POINT("red_point", 3, 0), //红点
    BUBBLE("bubble", 4, 0);//气泡

    private String resourceName;//资源名称
    private int flags;//标志
    private int position;//资源位置

    /**
     * Arguments run name, position, flags, unlike the field order; FLAG_ICON is position 1, flags
     * 0.
     */
    OpResourceType(String resourceName, int position, int flags) {
        this.resourceName = resourceName;
        this.flags = flags;
        this.position = position;
    }

    public String getResourceName() {
        return resourceName;
    }
}
