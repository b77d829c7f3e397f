/*
 * Drives a numeric amount keyboard that edits one EditText holding either a single amount or
 * several amounts joined by '+'. input checks each digit or point against the operand at the
 * cursor, add folds the operands into a total and appends '+', and sure either hides the keyboard
 * or replaces the expression with its total; parseAmount computes every total. The action key,
 * fetched by code -111111, keeps its state in codes[1], -1111110 for sure and -1111111 for equals,
 * and updateActionKey swaps that code and its icon. Each editing method returns at once while no
 * EditText is set.
 */
package com.selravo.wjz.keyboard.rule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.keyboard.view.KeyBoardView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.PreferenceHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyboardRuleImplRecord
        extends AbstractKeyboardRule<KeyBoardView> {
    private Context context;
    /**
     * Optional. It is told of each accepted edit and of rejected single-amount input.
     */
    private NumberInputListener numberInputListener;
    /**
     * Optional. It receives the total when hideListener accepts it.
     */
    private KeyBoardStateListener keyBoardStateListener;

    public interface KeyBoardStateListener {
        void hide(double num);
    }

    /**
     * 最大能输入的数字
     */
    private double maxNum = 9999999.99;

    public KeyboardRuleImplRecord(Context context, KeyBoardView view) {
        this(context, null, view);
    }

    public KeyboardRuleImplRecord(Context context, EditText editText, KeyBoardView view) {
        super(view);
        this.context = context;
        this.editText = editText;
    }

    /**
     * 输入监听
     */
    public interface NumberInputListener {
        /**
         * 输入的数字合法的话调用该方法
         *
         * @param editText
         * @param number   输入的数字
         */
        void onNumberInput(EditText editText, String number);

        /**
         * 输入的数字超出预设范围的话调用该方法
         */
        void onNumberInputOverStep(EditText editText, String number);
    }

    private EditText editText;

    @Override
    public void input(int code) {
        if (editText == null) {
            return;
        }
        // The key code is taken as a character, and input goes on only if
        // NumberUtils.isNumericChar accepts that character.
        CharSequence code_char = Character.toString((char) code);

        if (!(StringUtil.isNotEmpty(code_char.toString()))) {
            return;
        }
        if (!NumberUtils.isNumericChar(code_char.toString())) {
            return;
        }

        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        boolean isValid = true;

        String editableStr = editable.toString();
        // A point is added only when the operand holding the cursor has none yet. An empty field
        // never gets a point.
        if (code_char.toString().equals(".")) {
            if (StringUtil.isNotEmpty(editableStr)) {
                // '+' is mapped to '/' before splitting, and the number of pieces in the text
                // before the cursor picks the operand. For example, 12+3 with the cursor at the
                // end picks 3.
                if (editableStr.contains("+")) {
                    editableStr = editableStr.replace("+", "/");
                    String[] subStrs = editableStr.split("/", -1);
                    editableStr = subStrs[editableStr.substring(0, start).split("/", -1).length - 1];
                }
                if (!editableStr.contains(".")) {
                    editable.insert(start, ".");
                    notifyNumberInput(editable.toString());
                }
            }
        } else {//数字或add键
            // With a '+' present, the digit is checked where it goes in, at the cursor. The
            // operand that takes it must pass isValidNumber, and the running sum must not exceed
            // maxNum. For example, "5+3" with the cursor after the 5, plus "2", is checked as 52
            // and 3, a sum of 55.
            if (StringUtil.isNotEmpty(editableStr) && editableStr.contains("+")) {
                editableStr = editableStr.replace("+", "/");
                editableStr = StringUtil.insert(editableStr, code_char.toString(), start);
                String[] subStrs = editableStr.split("/");
                int length = subStrs.length;
                // Counted on the text before the cursor, which leaves out the new digit, so it
                // names the operand that receives the digit.
                int cursorOperand = editableStr.substring(0, start).split("/", -1).length - 1;
                double sum = 0;
                for (int i = 0; i < length; i++) {
                    sum += parseAmount(subStrs[i]);
                    // The check runs once, after the last operand is added, so it sees the whole
                    // sum.
                    if (i == (length - 1)) {
                        if (sum > maxNum || !isValidNumber("" + subStrs[cursorOperand])) {
                            isValid = false;
                        }
                    }
                }
                if (isValid) {
                    editable.insert(start, code_char.toString());
                    notifyNumberInput(editable.toString());
                } else {
                    // The limit toast appears only for an over-limit sum; a digit that makes its
                    // operand invalid is dropped silently.
                    if (sum > maxNum) {
                        ToastManager.getInstance().showCenterToast(getLimitPrompt());
                    }
                }
            } else {
                // If the text equals the zero_point_zore_zero string resource, the field is
                // cleared and the cursor is moved to 0, so an accepted digit becomes the whole new
                // text.
                if (editableStr.equals(context.getString(R.string.zero_point_zore_zero))) {
                    editable.delete(0, editableStr.length());
                    start = 0;
                }
                String code_str = StringUtil.insert(editableStr, code_char.toString(), start);
                // A candidate that isValidNumber rejects, such as one with an eighth integer digit
                // or a third decimal, is reported through onNumberInputOverStep and is not
                // inserted. This branch makes no comparison with maxNum.
                if (!isValidNumber(code_str)) {
                    if (numberInputListener != null) {
                        numberInputListener.onNumberInputOverStep(editText, code_str);
                    }
                    isValid = false;
                }
                if (isValid) {
                    editable.insert(start, code_char.toString());
                    notifyNumberInput(editable.toString());
                }
            }
        }
    }

    private void notifyNumberInput(String editableStr) {
        if (numberInputListener != null) {
            numberInputListener.onNumberInput(editText, editableStr);
        }
    }

    @Override
    public void add(int code) {
        if (editText == null) {
            return;
        }

        Editable editable = editText.getText();
        int start = editText.getSelectionStart();

        String editableStr = editable.toString();
        if (StringUtil.isNotEmpty(editableStr)) {
            // With an operator present, the expression becomes its total followed by '+', so 2+3
            // becomes 5+. A total over maxNum leaves the text unchanged.
            if (editableStr.contains("+")) {
                double sum = parseAmount(editableStr);
                if (sum > maxNum) {
                    return;
                }
                String sum_str;
                // Whole totals use formatInteger. Other totals use formatTwoDecimals with one
                // trailing zero dropped, so a value written as 3.50 becomes 3.5.
                if ((int) sum == sum) {
                    sum_str = NumberUtils.formatInteger(sum);
                } else {
                    sum_str = NumberUtils.formatTwoDecimals(sum);
                    if (sum_str.endsWith("0") && sum_str.contains(".")) {
                        sum_str = sum_str.substring(0, sum_str.length() - 1);
                    }
                }
                sum_str = sum_str + "+";
                editText.setText(sum_str);
            } else {
                // Only a value exactly equal to maxNum is refused with the limit toast.
                if (StringUtil.isNotEmpty(editableStr) && parseAmount(editableStr) == maxNum) {
                    ToastManager.getInstance().showCenterToast(getLimitPrompt());
                    return;
                }
                // The '+' goes in at the cursor, which may be inside the number and not at its
                // end.
                editable.insert(start, "+");
                // -1111111: action key switches to "equals"
                updateActionKey(-1111111, R.drawable.ic_keyboard_equals);
            }
        }
    }

    /**
     * The first pattern allows up to 7 integer digits with an optional point and one or two
     * decimals. The second allows up to 7 digits ending in an optional bare point. So 1234567.89
     * and 12. pass, 12345678 and 1.234 fail, and the empty string passes.
     */
    private static boolean isValidNumber(String code_str) {
        Pattern pattern = Pattern.compile("^[0-9]{0,7}+(\\.[0-9]{1,2})?$");
        Matcher matcher = pattern.matcher(code_str);
        if (!matcher.matches()) {
            pattern = Pattern.compile("^[0-9]{0,7}+\\.{0,1}$");
            matcher = pattern.matcher(code_str);
        }
        return matcher.matches();
    }

    private String getLimitPrompt() {
        return context.getString(R.string.limit_prompt);
    }

    @Override
    public void delete(int code) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        // At cursor 0 nothing is removed, but the action key check and the listener call still
        // run.
        if (start > 0) {
            editable.delete(start - 1, start);//FIXME 更改光标到正确位置
        }
        // Once no '+' remains, the action key returns to sure, since there is nothing left to
        // total.
        if (!editable.toString().contains("+")) {
            updateActionKey(-1111110, R.drawable.ic_keyboard_sure);
        }
        notifyNumberInput(editable.toString());
    }

    @Override
    public void clear(int code) {
        if (editText == null) {
            return;
        }
        // Neither the listener nor the action key is updated here.
        editText.setText("");
    }

    @Override
    public void sure(int code) {
        if (editText == null) {
            return;
        }

        // Element 1 of the pair is the key, and element 0 is its index for invalidateKey.
        Object[] actionKeyPair = getActionView().getKey(-111111);
        Keyboard.Key action_key = (Keyboard.Key) actionKeyPair[1];
        String editableStr = editText.getText().toString().trim();
        // -1111110: action key is in "sure" state
        if (action_key.codes[1] == -1111110) {
            getActionView().hide();
        } else {
            // In equals state an empty field does nothing. Otherwise the expression is replaced by
            // its total, formatted as in add, focus is dropped and the key returns to sure while
            // the keyboard stays open. No maxNum check is made here.
            if (!TextUtils.isEmpty(editableStr)) {
                double sum = parseAmount(editableStr);
                String sum_str;
                if ((int) sum == sum) {
                    sum_str = NumberUtils.formatInteger(sum);
                } else {
                    sum_str = NumberUtils.formatTwoDecimals(sum);
                    if (sum_str.endsWith("0") && sum_str.contains(".")) {
                        sum_str = sum_str.substring(0, sum_str.length() - 1);
                    }
                }
                editText.setText(sum_str);
                editText.setFocusable(false);
                if (editText.isFocused()) {
                    editText.clearFocus();
                }
                updateActionKey(-1111110, R.drawable.ic_keyboard_sure);
            }
        }
    }

    /**
     * The text is trimmed and commas are removed, so 1,200 parses as 1200, and any piece that
     * NumberUtils.isNumber rejects counts as 0. If the first '+' is the last character, as in 12+,
     * the rest is parsed as one number. Otherwise every '+'-separated piece is summed, so 2.5+3+
     * gives 5.5.
     */
    private double parseAmount(String editableStr) {
        double sum_double = 0L;
        editableStr = editableStr.trim();
        if (StringUtil.isNotEmpty(editableStr) &&
                editableStr.contains("+")
                ) {
            int index = editableStr.indexOf("+");
            if (index != -1 && index == editableStr.length() - 1) {
                editableStr = editableStr.replace("+", "");
                editableStr = editableStr.replaceAll(",", "");
                if (NumberUtils.isNumber(editableStr)) {
                    sum_double = Double.parseDouble(editableStr);
                }
            } else {
                editableStr = editableStr.replace("+", "/");
                String[] subStrs = editableStr.split("/");
                int length = subStrs.length;
                for (int i = 0; i < length; i++) {
                    subStrs[i] = subStrs[i].replaceAll(",", "");
                    if (NumberUtils.isNumber(subStrs[i])) {
                        sum_double += Double.parseDouble(subStrs[i]);
                    }
                }
            }
        } else {
            if (StringUtil.isNotEmpty(editableStr.trim())) {
                editableStr = editableStr.replaceAll(",", "");
                if (NumberUtils.isNumber(editableStr)) {
                    sum_double = Double.parseDouble(editableStr);
                }
            }
        }
        return sum_double;
    }

    /**
     * Does nothing when the key is missing or already has this code, so repeated calls cause no
     * redraw. Otherwise the code and icon are replaced, the icon gets bounds of its intrinsic size
     * so it can be drawn, and only that key is invalidated.
     */
    private void updateActionKey(int code, int label) {
        Object[] actionKeyPair = getActionView().getKey(-111111);
        Keyboard.Key action_key = (Keyboard.Key) actionKeyPair[1];
        if (action_key == null) {
            return;
        }
        if (action_key.codes[1] == code) {
            return;
        }
        action_key.codes[1] = code;
        Drawable icon = context.getResources().getDrawable(label);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        action_key.icon = icon;
        getActionView().invalidateKey((int) actionKeyPair[0]);
    }

    @Override
    public void showListener() {
        // Runs before the null check, so the keyboard is tinted even when no EditText is set.
        getActionView().getKeyboardView().setCustomPositionBackground(11, TintHelper.getThemeColor(), TintHelper.getDarkerThemeColor());
        if (editText == null)
            return;
        String editableStr = editText.getText().toString().trim();
        if (!StringUtil.isNotEmpty(editableStr)) {
            return;
        }
        // Text that hideListener formatted is cut down to what NumberUtils.filterNumericChars
        // keeps, and later input and parseAmount work on that filtered text.
        editableStr = NumberUtils.filterNumericChars(editableStr);
        editText.setText(editableStr);
    }

    @Override
    public void hideListener() {
        if (editText == null)
            return;
        String editableStr = editText.getText().toString().trim();
        // An empty field is treated as 0.00, so it is written back formatted and 0 is reported.
        if (StringUtil.isEmpty(editableStr)) {
            editableStr = "0.00";
        }
        double sum = parseAmount(editableStr);
        // A total over maxNum leaves the text as it is and does not call the listener. Focus and
        // the action key are reset in both cases.
        if (sum <= maxNum) {
            String sum_str = edittextAmountParse(sum);
            editText.setText(sum_str);
            if (keyBoardStateListener != null) {
                keyBoardStateListener.hide(sum);
            }
        }
        editText.setFocusable(false);
        if (editText.isFocused()) {
            editText.clearFocus();
        }
        updateActionKey(-1111110, R.drawable.ic_keyboard_sure);
    }

    /**
     * Formats with formatCurrency, then applies trimTrailingZeros to that text.
     */
    private String edittextAmountParse(final double sum) {
        String sum_str = NumberUtils.formatCurrency(sum);
        sum_str = NumberUtils.trimTrailingZeros(sum_str);
        return sum_str;
    }

    /**
     * 在隐藏键盘时获取键盘的价格，便于计算
     */
    public void setKeyBoardStateListener(KeyBoardStateListener keyBoardStateListener) {
        this.keyBoardStateListener = keyBoardStateListener;
    }

    @Override
    public boolean needActionSound() {
        // Key sound is on unless the set_keysound preference is false, and it defaults to true.
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        return preferenceHelper.getValue("set_keysound", true);
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public void setNumberInputListener(NumberInputListener numberInputListener) {
        this.numberInputListener = numberInputListener;
    }

    @Override
    public boolean animation() {
        return true;
    }

    @Override
    public int showAnimationXml() {
        return R.anim.anim_dialog_bottom_in;
    }

    @Override
    public int hideAnimactionXml() {
        return R.anim.anim_dialog_bottom_out;
    }

    @Override
    public String soundSource() {
        return "sounds/key_sound.ogg";
    }

    @Override
    public float soundValue(int primaryCode) {
        float value;
        // A press of the action key in sure state is silent. Any other key plays at the system
        // stream volume as a fraction of its maximum, so 5 of 7 gives about 0.71.
        if (primaryCode == -111111 && ((Keyboard.Key) getActionView().getKey(primaryCode)[1]).codes[1] == -1111110) {
            value = 0.0f;
        } else {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            float baseVolume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            value = baseVolume / maxVolume;
        }
        return value;
    }
}
