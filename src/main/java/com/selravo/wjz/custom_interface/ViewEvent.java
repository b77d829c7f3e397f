/*
 * Something on screen that can be shown and hidden on request.
 */
package com.selravo.wjz.custom_interface;

/**
 * 可显示/隐藏的视图（对话框、引导、加载框）
 */
public interface ViewEvent {
    void show();

    void hide();
}
