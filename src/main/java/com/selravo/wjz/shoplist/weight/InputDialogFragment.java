/*
 * Collects a shopping-list item's name, expected price, reminder time and must-buy flag in a
 * dialog, then hands the InputDialogVM to a listener. The two EditTexts write into the VM only on
 * save or dismiss, while the time and options pickers write buyNoticeTime and mustBuy as soon as
 * they are confirmed. A TabLayout swaps the lower area between the tab row and a picker; both
 * pickers use pickerContainer as their decor view, and the code shows one container while hiding
 * the other. The VM's index records which field last had focus, and requestFocusByType uses it to
 * send focus and the keyboard back there after a picker closes.
 */
package com.selravo.wjz.shoplist.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.filter.PriceInputFilter;
import com.selravo.wjz.databinding.ShopListBaseBinding;
import com.selravo.wjz.shoplist.data.CardBean;
import com.selravo.wjz.shoplist.vm.InputDialogVM;
import com.selravo.wjz.shoplist.weight.base.DataBindingDialogFragment;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.StringUtil;
import com.wjz.pickerview.builder.OptionsPickerBuilder;
import com.wjz.pickerview.builder.TimePickerBuilder;
import com.wjz.pickerview.view.OptionsPickerView;
import com.wjz.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 购物清单输入框
 * <p/>
 */
public class InputDialogFragment extends DataBindingDialogFragment<ShopListBaseBinding, InputDialogVM> {

    /**
     * focusedEdit is the last edit that gained focus; until one does it stays null, and
     * scheduleKeyboardToggle and hideKeyboard then do nothing.
     */
    private EditText nameEdit, priceEdit, focusedEdit;
    private TextView saveView,cancelView;
    private RelativeLayout tabContainer, pickerContainer;

    private OptionsPickerView optionsPicker;//自定义控件
    private TimePickerView timePicker;
    /**
     * Row order here is the options picker's row index, so indexOfCardId and onOptionSelected both
     * translate between rows and card ids through this list.
     */
    private ArrayList<CardBean> cardList = new ArrayList<>();

    private OnInputDataGetListener dataListener;
    private OnInpuDialogDismissListener dismissListener;

    /**
     * Rows map to ids as 0→1, 1→2, 2→0, so a stored mustBuy of 0 selects the third row, not the
     * first.
     */
    private void initCards() {
        cardList.add(new CardBean(1, "未设置"));
        cardList.add(new CardBean(2, "必买"));
        cardList.add(new CardBean(0, "非必买"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCards();
    }

    @Override
    protected void onContentViewCreated(View view) {
        if (view == null) {
            return;
        }
        pickerContainer = (RelativeLayout) view.findViewById(R.id.rlShow);
        tabContainer = (RelativeLayout) view.findViewById(R.id.rlTab);
        saveView = (TextView) view.findViewById(R.id.tvSaveShoplist);
        nameEdit = (EditText) view.findViewById(R.id.editInput);
        priceEdit = (EditText) view.findViewById(R.id.editPrice);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Tab position 0 opens the reminder time picker and position 1 the must-buy picker, as
        // dispatched in onTabChanged.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_shoplist_inputfragment_notice));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_shoplist_inputfragment_must_buy));
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        saveView.setOnClickListener(v -> onSaveClick(v));

        // Both pickers need pickerContainer, found above, as their decor view, and
        // initOptionsPicker reads cardList, which onCreate has already filled.
        initTimePicker();
        initOptionsPicker();
        initEditTexts();
    }

    /**
     * Validation runs first, and the name and price are copied into the VM before the network
     * check. So with no network the VM is already updated, but the dialog stays open. Without a
     * dataListener nothing is dismissed.
     */
    private void onSaveClick(View v) {
        if (checkInput()) {
            getViewModel().name.set(nameEdit.getText().toString());
            getViewModel().price.set(priceEdit.getText().toString());
            if (dataListener != null) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastManager.getInstance().showCenterToast("请检查网络");
                    return;
                }
                dismiss();
                dataListener.onSaveInputData(getViewModel());
            }
        }
    }

    /**
     * Returns false if either edit is missing, the name or price is empty, or a reminder is set in
     * the past. An empty buyNoticeTime counts as 0 (no reminder) and passes. For example, a stored
     * time one minute before now fails with a toast.
     */
    private boolean checkInput() {
        if (priceEdit != null && nameEdit != null) {
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                ToastManager.getInstance().showCenterToast("请输入商品名称");
                return false;
            }

            if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                ToastManager.getInstance().showCenterToast("请输入预计价格");
                return false;
            }
            //输入日期小于现在时间，默认是0
            long noticeTime = TextUtils.isEmpty(getViewModel().buyNoticeTime.get()) ? 0 : Long.valueOf(getViewModel().buyNoticeTime.get());
            if (noticeTime == 0 || noticeTime >= System.currentTimeMillis()) {
                return true;
            } else {
                ToastManager.getInstance().showCenterToast("提醒时间设置不能小于当前时间");
                return false;
            }
        }
        return false;
    }
    /**
     * 界面
     */
    private void initEditTexts() {
        nameEdit.setTag("edit_text_name");
        priceEdit.setTag("edit_text_price");
        bindFocusListeners(nameEdit);
        bindFocusListeners(priceEdit);
        initInputFilters();
        requestFocusByType();
    }

    /**
     * Index 0 refocuses the name field and 1 the price field, each posted 200 ms later on the
     * view's queue; any other index leaves focus alone.
     */
    public void requestFocusByType(){
        //0 名称 1 预购价
        if(getViewModel().getIndex() == 0){
            nameEdit.postDelayed(() -> focusNameInput(), 200);
        }else if(getViewModel().getIndex() == 1){
            priceEdit.postDelayed(() -> focusPriceInput(), 200);
        }
    }
    private void focusNameInput() {
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that is not focusable.
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        showSoftKeyboard(nameEdit);
    }

    private void focusPriceInput() {
        priceEdit.setFocusable(true);
        priceEdit.setFocusableInTouchMode(true);
        priceEdit.requestFocus();
        showSoftKeyboard(priceEdit);
    }

    /**
     * The price field gets PriceInputFilter and a decimal numeric keyboard. The name field has its
     * selection menu suppressed, long-press turned off, and a 52-unit cap measured by
     * StringUtil.visualLength.
     */
    private void initInputFilters() {
        priceEdit.setFilters(new InputFilter[]{new PriceInputFilter()});
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        nameEdit.setCustomSelectionActionModeCallback(actionModeCallback);
         int dataLength = 52;        // 52英文字符
        nameEdit.addTextChangedListener(new LengthLimitWatcher(nameEdit, dataLength));
        nameEdit.setLongClickable(false);

        // The save label is grey unless the name is non-empty and the price is neither empty nor
        // zero. LengthLimitWatcher applies the same rule from the name side, and each watcher
        // reads the other field's current text.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = nameEdit.getText().toString();
                String price = s == null ? "" : s.toString();
                if (TextUtils.isEmpty(name) || isEmptyOrZero(price)) {
                    saveView.setTextColor(Color.parseColor("#999999"));
                } else {
                    saveView.setTextColor(TintHelper.getThemeColor());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only these exact strings count as zero: "0." returns true, but "0.00" or "00" return false,
     * so they colour the save label as valid.
     */
    private boolean isEmptyOrZero(String price) {
        return TextUtils.isEmpty(price) || TextUtils.equals(price, "0") || TextUtils.equals(price, "0.0") || TextUtils.equals(price, "0.");
    }

    private void bindFocusListeners(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(editText, v, hasFocus));
        // A click is handled as well as focus because tapping a field that already has focus while
        // a picker is open fires no focus change, yet must still bring the tab row back.
        editText.setOnClickListener(v -> onEditClick(v));
    }

    private void onFocusChanged(EditText editText, View v, boolean hasFocus) {
        if (hasFocus) {
            // The field is identified by the tag set in initEditTexts, and the index written here
            // is what requestFocusByType later reads.
            if (TextUtils.equals((String) editText.getTag(), "edit_text_name")) {
                getViewModel().setIndex(0);
            } else if (TextUtils.equals((String) editText.getTag(), "edit_text_price")) {
                getViewModel().setIndex(1);
            }
            focusedEdit = editText;
            showTabContainer();
        }
    }

    private void onEditClick(View v) {
        showTabContainer();
    }

    private void onTabChanged(TabLayout.Tab tab) {
        // The keyboard toggle is posted 100 ms ahead, then the tab row is swapped for the picker
        // at once, so the picker appears before the keyboard state changes.
        scheduleKeyboardToggle();
        final int position = tab.getPosition();
        showPickerContainer();
        if (position == 0) {
            if (timePicker != null) {
                // A stored "0" means no reminder, so the wheel is reset to the current time
                // instead of showing that value.
                if(getViewModel() != null && TextUtils.equals(getViewModel().buyNoticeTime.get(), "0")){
                    timePicker.setDate(Calendar.getInstance());
                }
                timePicker.show(false);
                updateCancelText();
            }
        } else if (position == 1) {
            if (optionsPicker != null) {
                if(getViewModel() != null ){
                    // A null mustBuy is treated as id 1, which indexOfCardId maps to row 0.
                    int buyType = getViewModel().mustBuy.get() == null? 1 : getViewModel().mustBuy.get();
                    optionsPicker.setSelectedOption(indexOfCardId(buyType));
                }
                optionsPicker.show(false);
            }
        }
    }

    /**
     * 软键盘
     */
    private void showSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * toggleSoftInput flips whatever state the keyboard is in when the 100 ms delay ends, so the
     * effect depends on whether it is showing at that moment.
     */
    private void scheduleKeyboardToggle() {
        if (this.focusedEdit != null) {
            this.focusedEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleKeyboard();
                }
            }, 100);
        }
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showPickerContainer() {
        tabContainer.setVisibility(View.GONE);
        pickerContainer.setVisibility(View.VISIBLE);
    }

    private void showTabContainer() {
        tabContainer.setVisibility(View.VISIBLE);
        pickerContainer.setVisibility(View.GONE);
    }

    /**
     * 初始化自定义pop
     */
    private void initOptionsPicker() {
        // Each picker is built inline inside pickerContainer rather than as its own dialog. Its
        // custom layout supplies the confirm and cancel buttons wired in bindOptionsLayout.
        optionsPicker = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> onOptionSelected(options1, options2, options3, v))
                .setLayoutRes(R.layout.pickerview_custom_options, customLayout -> bindOptionsLayout(customLayout))
                .setBgColor(Color.parseColor("#f8f8f8"))
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#dddddd"))
                .setContentTextSize(24)
                .setDecorView(pickerContainer)
                .setDialog(false)
                .build();
        optionsPicker.setItems(cardList);
        optionsPicker.setOnDismissListener(o -> onOptionsDismiss(o));
        // The wheel starts on the VM's current mustBuy row; onTabChanged repeats this each time
        // the tab opens, so edits made elsewhere are picked up.
        if (getViewModel() != null) {
          int buyType = getViewModel().mustBuy.get() == null? 1 : getViewModel().mustBuy.get();
          optionsPicker.setSelectedOption(indexOfCardId(buyType));
        }
    }

    private void onOptionSelected(int options1, int options2, int options3, View v) {
        // options1 is a row in cardList; for example, row 1 stores id 2.
        getViewModel().mustBuy.set(cardList.get(options1).getId());
    }

    private void bindOptionsLayout(View v) {
        TextView finishTv = (TextView) v.findViewById(R.id.tvFinish);
        finishTv.setText("确认");
        View cancleTv = v.findViewById(R.id.tvCancle);
        cancleTv.setOnClickListener(view -> onOptionCancel(view));
        TextView titleTv = (TextView) v.findViewById(R.id.tvTitle);
        titleTv.setText("是否必买");
        finishTv.setOnClickListener(view -> onOptionConfirm(view));
    }

    private void onOptionCancel(View view) {
        optionsPicker.dismiss();
        requestFocusByType();
    }

    private void onOptionConfirm(View view) {
        // returnData passes the current wheel row to the builder's listener, onOptionSelected,
        // before the picker closes; cancel skips this, so mustBuy keeps its value.
        optionsPicker.returnData();
        optionsPicker.dismiss();
        requestFocusByType();
    }

    private void onOptionsDismiss(Object o) {
        // Every close path ends here, restoring the tab row. Cancel and confirm also call
        // requestFocusByType, so the toggle posted at 100 ms runs before the 200 ms refocus.
        showTabContainer();
        scheduleKeyboardToggle();
    }

    /**
     * 是否必买
     */
    private int indexOfCardId(int cardId) {
        // Returns the first row whose id matches; an unknown id falls back to row 0. For example,
        // id 0 gives row 2.
        for (CardBean bean : cardList) {
            if (bean.getId() == cardId) {
                return cardList.indexOf(bean);
            }
        }
        return 0;
    }

    /**
     * 购物提醒
     */
    private void initTimePicker() {

        // The range starts at the current moment, so a past time cannot be picked. The end of the
        // range is fixed.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, Calendar.DECEMBER, 31);
        timePicker = new TimePickerBuilder(getContext(), (date, v) -> onTimeSelected(date, v))
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, customLayout -> bindReminderLayout(customLayout))
                .setBgColor(Color.parseColor("#f8f8f8"))
                .setContentTextSize(18)
                .setDecorView(pickerContainer)
                .setType(new boolean[]{true, true, true, true, true, false})//设置显示的类型（精确到分）
                .setDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(Color.parseColor("#dddddd"))
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setOutsideCancelable(true)
                .build();
        timePicker.setOnDismissListener(o -> onTimeDismiss(o));

        //已有提醒时间时设为初始时间
        if (!TextUtils.isEmpty(getViewModel().buyNoticeTime.get())) {
            Calendar noticeTime = Calendar.getInstance();
            noticeTime.setTime(new Date(Long.valueOf(getViewModel().buyNoticeTime.get())));
            timePicker.setDate(noticeTime);
        }
    }

    private void onTimeSelected(Date date, View v) {
        // The picked time is stored as milliseconds in string form, and a null date is stored as
        // "0". This handler also closes the picker.
        getViewModel().buyNoticeTime.set(String.valueOf(date == null ? 0L : date.getTime()));
        timePicker.dismiss();
    }

    private void bindReminderLayout(View view) {
        TextView titleTv = (TextView) view.findViewById(R.id.tvTitle);
        titleTv.setText("购买提醒");
        TextView finishTv = (TextView) view.findViewById(R.id.tvFinish);
        finishTv.setText("确认");
        // cancelView is kept as a field so that updateCancelText can relabel it whenever the time
        // tab opens.
        cancelView = (TextView) view.findViewById(R.id.tvCancle);
        updateCancelText();
        cancelView.setOnClickListener(v -> onReminderCancelClick(v));
        finishTv.setOnClickListener(v -> onReminderConfirm(v));

    }

    private void onReminderCancelClick(View v) {
        // The label doubles as state: "取消提醒" clears the reminder to an empty string, which
        // checkInput and updateCancelText both treat as no reminder. Otherwise the button only
        // closes the picker. Both branches restore focus.
        if (TextUtils.equals(cancelView.getText().toString(), "取消提醒")) {
            getViewModel().buyNoticeTime.set("");
            cancelView.setText("取消");
            ToastManager.getInstance().showCenterToast("购买提醒已取消");
            timePicker.dismiss();
            requestFocusByType();
        } else {
            timePicker.dismiss();
            requestFocusByType();
        }
    }

    private void onReminderConfirm(View v) {
        // returnData routes the chosen date through onTimeSelected, which already dismisses the
        // picker, before this second dismiss call.
        timePicker.returnData();
        timePicker.dismiss();
        requestFocusByType();
    }

    private void onTimeDismiss(Object o) {
        showTabContainer();
        scheduleKeyboardToggle();
    }

    private void updateCancelText() {
        // Returns early until bindReminderLayout has run, since cancelView is assigned there. An
        // empty or "0" reminder shows plain cancel; any other value offers to clear the reminder.
        if(getViewModel() == null || cancelView == null){
            return;
        }
        if (TextUtils.equals(getViewModel().buyNoticeTime.get(), "0")
                || TextUtils.isEmpty(getViewModel().buyNoticeTime.get())) {
            cancelView.setText("取消");
        } else {
            cancelView.setText("取消提醒");
        }
    }

    //tab切换
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            onTabChanged(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the same tab reopens its picker. Without this, once a picker closed, a
            // tab that TabLayout still holds as selected could not open it again.
            onTabChanged(tab);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The current text is copied into the VM on every dismiss, not only on save, so typed text
        // stays in the model even when the dialog is closed without saving.
        hideKeyboard();
        super.onDismiss(dialog);

        if(getViewModel() != null ){
            getViewModel().name.set(nameEdit == null ? "" : nameEdit.getText().toString());
            getViewModel().price.set(priceEdit == null ? "" : priceEdit.getText().toString());
        }
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    public void setDataListener(OnInputDataGetListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setDismissListener(OnInpuDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnInputDataGetListener {
        void onSaveInputData(InputDialogVM model);
    }

    public interface OnInpuDialogDismissListener {
        void onDialogDismiss();
    }

    /**
     * Returning false from onCreateActionMode stops the action mode from starting, so the name
     * field shows no cut, copy or paste toolbar.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };

    /**
     * This uses the window token of the last focused edit; if no edit was ever focused, nothing is
     * hidden.
     */
    public void hideKeyboard() {
        if (null != focusedEdit) {
            InputMethodManager inputmanger = (InputMethodManager) focusedEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger != null) {
                inputmanger.hideSoftInputFromWindow(focusedEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Keeps the save-label colour in step from the name side and caps the name length by visual
     * length, not char count.
     */
    private class LengthLimitWatcher implements TextWatcher {

        private int maxBytes;
        private EditText editText;

        public LengthLimitWatcher(EditText s, int max) {
            editText = s;
            maxBytes = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String price = priceEdit.getText().toString();
            if (s != null && s.length() > 0 && !isEmptyOrZero(price)) {
                saveView.setTextColor(TintHelper.getThemeColor());
            } else {
                saveView.setTextColor(Color.parseColor("#999999"));
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // When the text is over the cap, this deletes from one before the selection start to
            // the selection end, which is the character just typed when nothing is selected.
            // Editing s triggers afterTextChanged again, so the removal repeats until the text
            // fits. For example, 53 units shrinks back to 52. A cursor at position 0 gives index
            // -1, and that exception is caught.
            if (maxBytes > 0 && editText != null && StringUtil.visualLength(s.toString()) > maxBytes) {
                try {
                    s.delete(editText.getSelectionStart() - 1, editText.getSelectionEnd());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
