/*
 * Bill query screen that collects a minimum amount, a maximum amount and a text query, hands them
 * to BillSearchPresenter, and scrolls the form when the soft keyboard opens. Each amount field has
 * its own AmountTextWatcher, attached only while the field is focused. Gaining focus strips commas
 * so the number can be edited. Losing focus pads the number to two decimals and reformats it. The
 * presenter is created in initAfterDecorViewPost rather than onCreate, so the editor-action and
 * button handlers that call it depend on that callback having run. KeyboardUtil reports keyboard
 * visibility through onKeyboardShow and is released in onDestroy.
 */
package com.selravo.wjz.activity.bill;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.home.point.SkyLineManager;
import com.selravo.wjz.mvp.presenter.BillSearchPresenter;
import com.selravo.wjz.mvp.view.BillSearchView;
import com.selravo.wjz.op.toast.ToastUtil;
import com.selravo.wjz.ui.tint.TintEditText;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.ViewBackgroundHelper;
import com.lanrovan.wjz.common.analytics.EventLogger;
import com.lanrovan.wjz.common.logger.LoggerManager;
import com.lanrovan.wjz.common.watcher.SimpleTextWatcher;
import com.lanrovan.wjz.tool.KeyboardUtil;
import com.lanrovan.wjz.tool.ScreenUtil;

@Router("app-wjz/billQuery")
public class BillSearchActivity extends BaseSwipeBackActivity implements BillSearchView,
        KeyboardUtil.OnKeyboardVisibleChangeListener
{

    public static final String                  TAG = BillSearchActivity.class.getSimpleName();

    /**
     * Null until initAfterDecorViewPost runs; every handler that calls it assumes that has
     * happened.
     */
    private BillSearchPresenter                 billSerchPresenter;

    private TextView                            tv_action_reset;

    private KeyboardUtil                        mKeyboardUtil;

    private View                                ly_root;

    private View                                ly_remark, ly_amount, ly_title_bar;

    private ScrollView                          scroll_view;

    private TintEditText                        et_left_amount_input;

    private TintEditText                        et_right_amount_input;

    private TintEditText                        et_query_input;

    /**
     * One watcher per amount field, added on focus gain and removed on focus loss, so typed input
     * is filtered only while the field is focused.
     */
    private AmountTextWatcher                   min_text_watcher, max_text_watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search button gets a filled, rounded background in the theme color; the reset button
        // below gets an outlined style and theme-colored text instead.
        setRoundBackground(getView(R.id.tv_action));

        tv_action_reset = getView(R.id.tv_action_reset);

        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.four_dp);
        setRoundBackgroundStroke(tv_action_reset, strokeWidth);
        tv_action_reset.setTextColor(TintHelper.getThemeColor());

        initInputViews();
        addKeyboardListener();
        SkyLineManager.getInstance().sendPageEvent("wjz_billquery_page", "账单查询");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyboardUtil != null) {
            mKeyboardUtil.release();
        }
    }

    private void addKeyboardListener() {
        ly_root = this.findViewById(R.id.ly_root);
        ly_remark = this.findViewById(R.id.ly_remark);
        ly_amount = this.findViewById(R.id.ly_amount);
        ly_title_bar = this.findViewById(R.id.appbarlayout_toolbar);
        scroll_view = (ScrollView) this.findViewById(R.id.scroll_view);

        // makeViewScroll reads the views looked up above, so they must be assigned before the
        // keyboard listener can fire.
        mKeyboardUtil = new KeyboardUtil(ly_root, this);
    }

    private void initInputViews() {
        et_left_amount_input = (TintEditText) findViewById(R.id.et_left_amount_input);
        et_right_amount_input = (TintEditText) findViewById(R.id.et_right_amount_input);
        et_query_input = (TintEditText) findViewById(R.id.et_query_input);

        min_text_watcher = new AmountTextWatcher(getContext(), et_left_amount_input);
        max_text_watcher = new AmountTextWatcher(getContext(), et_right_amount_input);

        et_left_amount_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String text = editText.getText().toString();
                if (hasFocus) {
                    // Commas are removed before the watcher is added, so this setText is not put
                    // through the watcher's amount rules.
                    editText.setText(StringUtil.stripCommas(text));
                    editText.addTextChangedListener(min_text_watcher);
                } else {
                    // autoFitNumber runs before formatAmount so that partial input such as "12."
                    // becomes "12.00" first. The watcher is still attached during these setText
                    // calls and is removed only at the end.
                    autoFitNumber(editText);
                    text = StringUtil.formatAmount(editText.getText().toString());
                    editText.setText(text);
                    editText.setSelection(text.length());

                    editText.removeTextChangedListener(min_text_watcher);
                }
            }
        });

        // Same focus handling as the minimum field, but paired with max_text_watcher.
        et_right_amount_input.setOnFocusChangeListener((v, hasFocus) -> {
            EditText editText = (EditText) v;
            String text = editText.getText().toString();
            if (hasFocus) {
                editText.setText(StringUtil.stripCommas(text));
                editText.addTextChangedListener(max_text_watcher);
            } else {
                autoFitNumber(editText);
                text = StringUtil.formatAmount(editText.getText().toString());
                editText.setText(text);
                editText.setSelection(text.length());

                editText.removeTextChangedListener(max_text_watcher);
            }
        });

        et_left_amount_input.setOnEditorActionListener((v, actionId, event) -> {
            // Next or Enter moves focus to the maximum field with the cursor at its end; returning
            // true stops the default IME handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                et_right_amount_input.clearFocus();
                et_right_amount_input.requestFocus();
                setSelectionEnd(et_right_amount_input);
                return true;
            }
            return false;
        });

        et_right_amount_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // On an invalid range, both fields are cleared and focus returns to the minimum
                // field; the keyboard stays open for re-entry.
                if (billSerchPresenter.isAmountRangeValid()) {
                    et_right_amount_input.clearFocus();
                    // Moving focus to the query field fires the maximum field's blur listener,
                    // which formats its value before the keyboard is hidden.
                    et_query_input.requestFocus();
                    KeyboardUtil.hideKeyboard(getContext(), getCurrentFocus());
                } else {
                    resetAmount();
                }
                return true;
            }
            return false;
        });

    }

    private void setSelectionEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }

    private void setRoundBackground(View view) {
        int defRadius = getResources().getDimensionPixelSize(R.dimen.four_dp);
        ViewBackgroundHelper.setViewBackground(
                view,
                TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),
                        TintHelper.getThemeColor(), defRadius));
    }

    @Override
    public void setRoundBackgroundStroke(View view, int storke) {
        // The one_dp value and the caller's value become the second and third arguments of
        // createPressStateDrawable; onCreate passes four_dp as the caller's value.
        int strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.one_dp);

        ViewBackgroundHelper.setViewBackground(
                view,
                TintHelper.createPressStateDrawable(TintHelper.getThemeColor(),
                        strokeWidth, storke));
    }

    @Override
    public String getMinAmount() {
        // Clearing focus fires the blur listener, so the text read below is already padded and
        // formatted; its commas are then stripped. An empty field yields "0.0" as the lower bound.
        et_left_amount_input.clearFocus();
        KeyboardUtil.hideKeyboard(getContext(), getCurrentFocus());
        String s = et_left_amount_input.getText().toString();
        return TextUtils.isEmpty(s) ? String.valueOf(0.0) : StringUtil.stripCommas(s);
    }

    @Override
    public String getMaxAmount() {
        et_right_amount_input.clearFocus();
        KeyboardUtil.hideKeyboard(getContext(), getCurrentFocus());
        String s = et_right_amount_input.getText().toString();
        // An empty field yields "9999999.99", the same cap that the watcher enforces on typed
        // input.
        return TextUtils.isEmpty(s) ? String.valueOf(9.99999999E06) : StringUtil.stripCommas(s);
    }

    @Override
    public void resetAmount() {
        // Both fields are emptied; the minimum field then takes focus, and its focus listener
        // attaches its watcher.
        et_left_amount_input.setText("");
        et_right_amount_input.setText("");
        et_left_amount_input.requestFocus();
    }

    /**
     * Normalizes loose numeric input to two decimals. The first matching branch wins: "." becomes
     * "0.00", and text ending in a dot gets "00" appended, so "12." can become "12.00". Text that
     * matches no branch, including empty text, is left as is.
     */
    private void autoFitNumber(EditText editText) {
        String text = editText.getText().toString();
        if (StringUtil.isNumeric(text)) {
            editText.setText(StringUtil.formatTwoDecimals(Double.parseDouble(text)));
        } else if (TextUtils.equals(".", text)) {
            editText.setText("0.00");
        } else if (StringUtil.isFractionOnly(text)) {
            editText.setText(StringUtil.formatTwoDecimals(Double.parseDouble("0" + text)));
        } else if (StringUtil.endsWithDot(text)) {
            editText.setText(new StringBuilder(text).append("00").toString());
        }

        // The cursor is moved only while the field still has focus; on the blur path this is
        // skipped.
        if (!TextUtils.isEmpty(editText.getText().toString()) && editText.hasFocus()) {
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bill_search;
    }

    @Override
    public Base getThisActivity() {
        return this;
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        // Created here, after the decor view is laid out, rather than in onCreate.
        billSerchPresenter = new BillSearchPresenter(this);
        setPresenter(billSerchPresenter);
        getView(R.id.tv_action_reset).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // The reset button asks the presenter to refresh the search data; the fields are
                // cleared by the presenter through resetAmount only if it chooses to.
                billSerchPresenter.refreshSearchData();
            }
        });
        getView(R.id.tv_action).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                EventLogger.logEvent("QueryBIll_Click");
                SkyLineManager.getInstance().sendEvent("wjz_billquery_search");
                billSerchPresenter.submitSearch();
            }
        });
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int modePattern) {
        navigationBar.setTitle(R.string.bills_check);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    public <T extends View> T getView(int reId) {
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // call site.
        return (T) findViewById(reId);
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {

        LoggerManager.withTag(TAG).i("==> onKeyboardShow height: " + keyboardHeight);

        makeViewScroll();
    }

    /**
     * Scrolls so that the bottom of the remark row sits above the keyboard. For the amount fields,
     * the scroll is capped so that the amount row does not slide under the title bar. Example:
     * visible height 1200, status bar 60 and no soft buttons give screen_min_y 1140. A remark
     * bottom of 1500 exceeds 1260, so delta is 360.
     */
    private void makeViewScroll() {

        if (et_right_amount_input.hasFocus() || et_left_amount_input.hasFocus()) {
            int[] loc_ly_remark = new int[2];
            ly_remark.getLocationOnScreen(loc_ly_remark);
            Rect rect = new Rect();
            ly_remark.getWindowVisibleDisplayFrame(rect);

            int screen_min_y =
                    rect.height() - ScreenUtil.getStatusBarHeight(getContext()) - ScreenUtil.getSoftButtonsBarHeight(getContext());

            // Scrolling happens only when the remark row's bottom lies below the visible frame,
            // offset by the status bar height.
            if (loc_ly_remark[1] + ly_remark.getHeight() > rect.height() + ScreenUtil.getStatusBarHeight(getContext())) {

                int delta_offset_y = loc_ly_remark[1] + ly_remark.getHeight() - screen_min_y;

                int[] loc_ly_amount = new int[2];
                ly_amount.getLocationOnScreen(loc_ly_amount);

                int[] loc_title_bar = new int[2];
                ly_title_bar.getLocationOnScreen(loc_title_bar);
                LoggerManager.withTag(TAG).i(
                        "==> loc_ly_amount[1]:" + loc_ly_amount[1] + ", delta_offset_y:"
                                + delta_offset_y + ", loc_title_bar[1]:" + loc_title_bar[1]);

                // Continuing the example: with the amount top at 400 and the title bottom at 200,
                // 400 - 360 = 40 is above 200, so the capped branch runs.
                if (loc_ly_amount[1] - delta_offset_y >= loc_title_bar[1]
                        + ly_title_bar.getHeight()) {
                    scroll_view.smoothScrollBy(0, delta_offset_y);
                } else if (loc_ly_amount[1] - delta_offset_y < loc_title_bar[1]
                        + ly_title_bar.getHeight()) {
                    // This is how far the full scroll would overshoot the title bar: 200 - 40 =
                    // 160 in the example.
                    int actual_offset =
                            loc_title_bar[1] + ly_title_bar.getHeight()
                                    - (loc_ly_amount[1] - delta_offset_y);
                    // In the example the scroll is 360 - 160 = 200, which is the amount top minus
                    // the title bottom, leaving the amount row just below the title bar.
                    scroll_view.smoothScrollBy(0, delta_offset_y - actual_offset);
                }
            }
        } else if (et_query_input.hasFocus()) {
            // For the query field, the full delta is scrolled with no title-bar cap.
            int[] loc_ly_remark = new int[2];
            ly_remark.getLocationOnScreen(loc_ly_remark);

            int[] loc_title_bar = new int[2];
            ly_title_bar.getLocationOnScreen(loc_title_bar);

            Rect rect = new Rect();
            ly_remark.getWindowVisibleDisplayFrame(rect);

            int screen_min_y =
                    rect.height() - ScreenUtil.getStatusBarHeight(getContext()) - ScreenUtil.getSoftButtonsBarHeight(getContext());

            if (loc_ly_remark[1] + ly_remark.getHeight() > rect.height() + ScreenUtil.getStatusBarHeight(getContext())) {
                int delta_offset_y = loc_ly_remark[1] + ly_remark.getHeight() - screen_min_y;
                scroll_view.smoothScrollBy(0, delta_offset_y);
            }
        }
    }

    @Override
    public void onKeyboardHidden() {
        LoggerManager.withTag(TAG).i("==> onKeyboardHidden");
    }

    /**
     * Filters each edit of an amount field. beforeTextChanged records the previous text and
     * selection end. afterTextChanged then repairs the text: it drops a leading zero, rejects a
     * second dot, trims or rejects extra decimals, and rejects values over the cap. Each repair
     * calls setText, which re-enters this watcher.
     */
    public static class AmountTextWatcher extends SimpleTextWatcher {

        private Context            context;
        private EditText           editText;
        private CharSequence       lastText;
        private int                cursorPos;
        private int                lastSelectionEnd;

        public AmountTextWatcher(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            // Captured before every change so that a rejected edit can restore both the text and
            // the cursor.
            lastSelectionEnd = editText.getSelectionEnd();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // If the text is unchanged, only the stored cursor is reapplied, clamped to the
            // current length.
            if (TextUtils.equals(s, lastText)) {
                cursorPos = cursorPos > s.length() ? s.length() : cursorPos;
                updateSelection();
                return;
            }

            // A leading zero is dropped. cursorPos is read before setText, then moved back by one.
            // Example: "012" with the cursor at 3 becomes "12" with the cursor at 2; a single
            // remaining character always puts the cursor at 1.
            if (s.length() != 0 && StringUtil.isZeroPrefixedNumber(s.toString())) {
                String newText = s.toString().substring(1, s.length());
                cursorPos = editText.getSelectionEnd();
                editText.setText(newText);
                if (newText.length() == 1) {
                    cursorPos = 1;
                } else {
                    cursorPos--;
                }
                updateSelection();
                return;
            }

            // A second dot undoes the edit, restoring the previous text and cursor.
            if (s.length() != 0 && hasMultipleDots(s.toString())) {
                String newText = lastText.toString();
                cursorPos = (lastSelectionEnd > newText.length()) ? newText.length() : lastSelectionEnd;
                editText.setText(newText);
                updateSelection();
                return;
            }

            // Applies to too many decimals or a value over the cap. Depending on where the edit
            // happened, the text is either truncated to two decimals or reverted.
            if (s.length() != 0 && !isValidAmount(s.toString())) {
                String newText = lastText.toString();
                int dotIndex = s.toString().indexOf('.');
                // more than two decimals typed before the end: cut the extra decimals
                if (dotIndex != -1 && (dotIndex < s.length() - 1 - 2) && lastSelectionEnd < s.length() - 1) {
                    // Example: with "1.23" and a 5 typed after the dot, the text is "1.523" and
                    // lastSelectionEnd is 2, which is below 4, so it becomes "1.52" with the
                    // cursor at 3. Typing at the end of "1.23" gives lastSelectionEnd 4, which is
                    // not below 4, so the text reverts to "1.23".
                    newText = s.toString().substring(0, dotIndex + 2 + 1);
                    cursorPos = Math.min(editText.getSelectionEnd(), newText.length());
                } else {
                    cursorPos = (lastSelectionEnd > newText.length()) ? newText.length() : lastSelectionEnd;
                }
                editText.setText(newText);
                updateSelection();
                return;
            }
        }

        private void updateSelection() {
            // Clamped at zero so that setSelection never receives a negative index.
            cursorPos = Math.max(0, cursorPos);
            editText.setSelection(cursorPos);
        }

        private boolean isValidAmount(String amount) {
            int dotIndex = amount.indexOf('.');
            // More than two characters after the dot is invalid: for "1.234", dot index 1 is below
            // 5 - 3 = 2. For "1.23", 1 is not below 1, so it is valid.
            if (dotIndex != -1 && (dotIndex < amount.length() - 1 - 2)) {
                return false;
            }

            // Numeric values above 9999999.99 are rejected, and the toast shows on every such
            // edit.
            if (StringUtil.isNumeric(amount) && Double.parseDouble(amount) > 9.99999999E06) {
                ToastUtil.showToast(context, String.format("最大支持%1$s", Double.valueOf(9.99999999E06)));
                return false;
            }

            return true;
        }

        private boolean hasMultipleDots(String amount) {
            // Counts dots by comparing the length before and after removing them.
            return amount.length() - amount.replace(".", "").length() > 1;
        }

    }

}
