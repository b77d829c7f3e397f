/*
 * A numeric amount keyboard that maps each key code to one call on the rule: clear, confirm,
 * delete, add or input. firstInput records whether the next digit or point should start a fresh
 * value. After a confirm, on a new instance or after reset(), firstInput is false, so the next
 * digit clears the field before it is entered. Clear, delete, add and any input set it true, so
 * later digits append.
 */
package com.selravo.wjz.keyboard.view;

import android.app.Activity;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.keyboard.rule.AbstractKeyboardRule;

/**
 * 金额键盘管理
 */

public class NumKeyBoardManager extends KeyBoardManager<AbstractKeyboardRule> {
    private final String tag = "KeyBoardNumManager";

    public final static int KEY_CLEAR = -1111;
    public final static int KEY_SURE = -111111;
    public final static int KEY_SURE_EQUALS = -1111111;
    public final static int KEY_SURE_SURE = -1111110;
    public final static int KEY_POINT = 46;

    private final int keyDelete = -111;
    private final int keyAdd = -11111111;

    /**
     * False means the next digit or point replaces the shown value instead of appending to it.
     */
    private boolean firstInput = false;

    public NumKeyBoardManager(Activity activity) {
        super(activity);
    }

    public void reset() {
        firstInput = false;
    }

    @Override
    public int getXml() {
        return R.xml.keyboard_num_input;
    }

    @Override
    public void setCustomPositionBackground(int resBackgroundId, int defaultColor, int pressedColor) {
        // Fixed key position 11 is passed along with the two colors.
        getKeyboardView().setCustomPositionBackground(11, defaultColor, pressedColor);
    }

    @Override
    public void onKeyPress(int primaryCode) {
        LiveLog.logWithTag(tag, "响应onPress");
        switch (primaryCode) {
            case KEY_CLEAR:
                getKeyBoardRule().clear(primaryCode);
                firstInput = true;
                break;
            case KEY_SURE:
                getKeyBoardRule().sure(primaryCode);
                firstInput = false;
                break;
            case keyDelete:
                getKeyBoardRule().delete(primaryCode);
                firstInput = true;
                break;
            // The point starts a fresh value "0." like a digit does (the rule puts no point in an
            // empty field), so digits typed after a leading point append to it.
            case KEY_POINT:
                // A point typed after digits simply appends; only a fresh value gets the leading
                // 0.
                if (!firstInput) {
                    getKeyBoardRule().clear(primaryCode);
                    getKeyBoardRule().input('0');
                }
                getKeyBoardRule().input(primaryCode);
                firstInput = true;
                break;
            case keyAdd:
                getKeyBoardRule().add(primaryCode);
                firstInput = true;
                break;
            // -5 is the platform's Keyboard.KEYCODE_DELETE. It is consumed here with no action,
            // while deletion goes through keyDelete.
            case -5:
                break;
            default:
                // Example: after a confirm, typing 5 clears the field and enters 5; typing 3 then
                // appends, giving 53.
                if (!firstInput) {
                    getKeyBoardRule().clear(primaryCode);
                    getKeyBoardRule().input(primaryCode);
                    firstInput = true;
                } else {
                    getKeyBoardRule().input(primaryCode);
                }
                break;
        }
    }
}
