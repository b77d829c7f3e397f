package com.selravo.buyadvice.widget.recyclerview;

/**
 * Direction of the scroll when a touch gesture on the list ends.
 */
public enum MotionEventInfo {
    STOP, UP, DOWN
}
