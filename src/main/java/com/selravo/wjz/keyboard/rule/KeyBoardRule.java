/*
 * Declares the hooks a keyboard rule implements: the view it acts on, show and hide animations as
 * resource ids, key sounds, one handler for each key role that receives the pressed key code, and
 * the target EditText, maximum value and number input listener.
 */
package com.selravo.wjz.keyboard.rule;

import android.widget.EditText;

import com.selravo.wjz.keyboard.view.KeyBoardView;

/**
 * What the keys of a KeyBoardView do, and how the keyboard shows and sounds.
 */
public interface KeyBoardRule<T extends KeyBoardView> {

    T getActionView();

    boolean animation();

    int showAnimationXml();

    int hideAnimactionXml();

    String soundSource();

    float soundValue(int primaryCode);

    boolean needActionSound();

    void input(int code);

    void add(int code);

    void delete(int code);

    void clear(int code);

    void sure(int code);

    void showListener();

    void hideListener();

    void setEditText(EditText editText);

    void setMaxNum(double maxNum);

    void setNumberInputListener(KeyboardRuleImplRecord.NumberInputListener numberInputListener);
}
