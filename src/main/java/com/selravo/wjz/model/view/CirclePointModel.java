package com.selravo.wjz.model.view;

/**
 * A red dot to show or hide; type 1 is the notice dot.
 */
public class CirclePointModel {
    public final long type;
    public final boolean isShow;

    public CirclePointModel(long type, boolean isShow) {
        this.type = type;
        this.isShow = isShow;
    }
}
