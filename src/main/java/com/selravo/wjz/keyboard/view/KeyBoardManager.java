/*
 * Base manager for a custom keyboard drawn over an activity's window. The constructor builds the
 * keyboard from the subclass's getXml() layout, connects the view to a shared action listener and
 * measures the keyboard's height once. Key presses go through that listener: onPress may play a
 * sound chosen by the rule, and onKey hands the code to the subclass's onKeyPress. show() and
 * hide() toggle the view's visibility and notify both the rule and an optional OnKeyboardListener.
 * A rule must be set before show, hide or any key press, because those paths call
 * getKeyBoardRule() without a null check.
 */
package com.selravo.wjz.keyboard.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.keyboard.rule.KeyBoardRule;
import com.selravo.wjz.ui.MyKeyboardView;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.SoundPlayer;

import java.util.List;

public abstract class KeyBoardManager<T extends KeyBoardRule> implements KeyBoardView<T> {
    private final String tag = "KeyBoardManager";

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence s) {
        }

        @Override
        public void onRelease(int primaryCode) {
            LiveLog.logWithTag(tag, "响应onRelease");
        }

        @Override
        public void onPress(int primaryCode) {
            if (getKeyBoardRule().needActionSound()) {
                // The rule's value is scaled by 0.8, so 1.0 gives 0.8 and 0.5 gives 0.4. Zero
                // means silence for that key. soundSource is filled only by setKeyBoardRule, and
                // only when the rule asks for sound.
                float volume = getKeyBoardRule().soundValue(primaryCode) * 0.8f;
                if (volume != 0 && !TextUtils.isEmpty(soundSource)) {
                    SoundPlayer.playAssetInBackground(soundSource, volume);
                }
            }
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            onKeyPress(primaryCode);
            LiveLog.logWithTag(tag, "响应onKey");
        }

        @Override
        public void swipeUp() {
        }
    };

    public interface OnKeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHidden();
    }

    private T keyBoardRule;

    private Activity activity;

    private FrameLayout rootView;

    private MyKeyboardView keyboardView;

    private View keyboardContainer;

    private OnKeyboardListener keyboardListener;

    private String soundSource;

    /** 传给键盘规则的最大值 */
    private double maxNum;

    /**
     * This is the natural height measured at construction, and every show() reports it to the
     * listener unchanged.
     */
    private int keyboardHeight;

    public KeyBoardManager(Activity activity) {
        this.activity = activity;
        // getXml() runs from this constructor before any subclass field initializers, so its
        // result must not depend on subclass state.
        Keyboard keyboard = new Keyboard(activity, getXml());
        // The keyboard container is later added straight into this decor view, so it sits on top
        // of the activity's content.
        rootView = (FrameLayout) activity.getWindow().getDecorView();
        keyboardContainer = LayoutInflater.from(activity).inflate(R.layout.layout_num_input_view, null);
        keyboardView = (MyKeyboardView) keyboardContainer.findViewById(R.id.kv_num);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        keyboardHeight = measureKeyboardHeight();
    }

    public int measureKeyboardHeight() {
        // UNSPECIFIED in both directions lets the view report its full natural height without a
        // parent constraint.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        keyboardView.measure(spec, spec);
        return keyboardView.getMeasuredHeight();
    }

    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
        // A rule may not be set yet; in that case setKeyBoardRule applies the stored value when
        // the rule arrives.
        if (keyBoardRule != null) {
            keyBoardRule.setMaxNum(maxNum);
        }
    }

    @Override
    public void show() {
        // The method acts only when the view is GONE, so calling show() while the keyboard is
        // visible neither re-adds the container nor fires the callbacks twice.
        if (keyboardView != null && keyboardView.getVisibility() == View.GONE) {
            keyboardView.setVisibility(View.VISIBLE);
            // Layout params are recomputed on every show rather than once at construction.
            keyboardContainer.setLayoutParams(ScreenUtils.createLayoutParams(activity, keyboardContainer));
            // hide() leaves the container attached, so a later show reuses it instead of adding it
            // a second time.
            if (keyboardContainer.getParent() == null) {
                rootView.addView(keyboardContainer);
            }
            getKeyBoardRule().showListener();
            if (keyboardListener != null) {
                keyboardListener.onKeyboardShow(keyboardHeight);
            }
        }
    }

    @Override
    public boolean isShow() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        // Only the keyboard view is set to GONE; its container stays in the decor view.
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            getKeyBoardRule().hideListener();
            if (keyboardListener != null) {
                keyboardListener.onKeyboardHidden();
            }
        }
    }

    @Override
    public void setKeyBoardRule(T rule) {
        this.keyBoardRule = rule;
        // soundSource is updated only when the new rule wants sound. Otherwise the previous rule's
        // value remains, but onPress ignores it while needActionSound() is false.
        if (this.keyBoardRule.needActionSound()) {
            this.soundSource = this.keyBoardRule.soundSource();
        }
        this.keyBoardRule.setMaxNum(maxNum);
    }

    @Override
    public T getKeyBoardRule() {
        return keyBoardRule;
    }

    @Override
    public void invalidateKey(int keyCode) {
        keyboardView.invalidateKey(keyCode);
    }

    @Override
    public Object[] getKey(int keyCode) {
        // A linear search over the current keyboard's keys, where a key matches on its first or
        // second code. For example, a key at index 3 with codes {55, 7} matches keyCode 7 and
        // yields {3, key}; no match returns null. Every key needs at least one code, since
        // codes[0] is always read.
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        int size = keys.size();
        Keyboard.Key key;
        for (int i = 0; i < size; i++) {
            key = keys.get(i);
            if (key.codes[0] == keyCode || (key.codes.length >= 2 && key.codes[1] == keyCode)) {
                return new Object[] { i, key};
            }
        }
        return null;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public MyKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
    }

    public void release() {
    }
}
