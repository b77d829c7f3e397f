package com.selravo.wjz.ui.tint;

/**
 * 着色器
 */
public interface Tinter {
}
