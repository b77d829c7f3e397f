/*
 * Lets an implementation take a PopupType and return the one to use.
 */
package com.selravo.wjz.op.base;

/**
 * 展示方式
 */
public interface IDisplayPolicy {
    PopupType applyResourceType(PopupType setup);
}
