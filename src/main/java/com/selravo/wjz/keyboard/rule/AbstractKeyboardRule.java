/*
 * Base keyboard rule that holds the keyboard view it acts on and gives quiet defaults: no
 * animation, animation resource 0, an empty sound path, volume 0 and no key sound.
 */
package com.selravo.wjz.keyboard.rule;

import com.selravo.wjz.keyboard.view.KeyBoardView;

/**
 * 键盘点击时的回调事件
 */
public abstract class AbstractKeyboardRule<T extends KeyBoardView> implements KeyBoardRule<T> {

    private T actionView;

    /**
     * The view is fixed here, and getActionView returns it unchanged.
     */
    public AbstractKeyboardRule(T view) {
        this.actionView = view;
    }

    @Override
    public T getActionView() {
        return actionView;
    }

    @Override
    public boolean animation() {
        return false;
    }

    @Override
    public int showAnimationXml() {
        return 0;
    }

    @Override
    public int hideAnimactionXml() {
        return 0;
    }

    @Override
    public String soundSource() {
        return "";
    }

    @Override
    public float soundValue(int primaryCode) {
        return 0;
    }

    @Override
    public boolean needActionSound() {
        return false;
    }


}
