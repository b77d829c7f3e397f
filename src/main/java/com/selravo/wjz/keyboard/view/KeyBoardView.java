package com.selravo.wjz.keyboard.view;

import android.content.Context;

import com.selravo.wjz.keyboard.rule.KeyBoardRule;
import com.selravo.wjz.ui.MyKeyboardView;

/**
 * The on-screen keyboard a KeyBoardRule acts on.
 */
public interface KeyBoardView<T extends KeyBoardRule> {

    void show();

    boolean isShow();

    void hide();

    void setKeyBoardRule(T rule);

    T getKeyBoardRule();

    void invalidateKey(int keyCode);

    /**
     * The keyboard key with this code and its index, or null.
     */
    Object[] getKey(int keyCode);

    Context getContext();

    MyKeyboardView getKeyboardView();

    /**
     * Keyboard layout (xml resource) of this keyboard.
     */
    int getXml();

    void onKeyPress(int primaryCode);

    /**
     * Background colours of the keyboard's custom-coloured key.
     */
    void setCustomPositionBackground(int resBackgroundId, int defaultColor, int pressedColor);
}
