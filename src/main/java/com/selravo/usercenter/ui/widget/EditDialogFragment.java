/*
 * Dialog for editing the deposit amount: it binds an EditViewModel, focuses the amount field and
 * opens the keyboard, then acts when the keyboard's send action fires. Offline, it shows a toast
 * and stays open. An empty or unchanged amount closes the dialog; a different valid amount is
 * converted to cents and passed to the attached listener, while the dialog stays open.
 */
package com.selravo.usercenter.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.usercenter.BR;
import com.selravo.usercenter.R;
import com.selravo.usercenter.binding.EditViewBinding;
import com.selravo.usercenter.data.viewmodel.widgetvm.EditViewModel;
import com.selravo.wjz.basicres.filter.PriceInputFilter;
import com.selravo.wjz.basicres.view.ToastHelper;
import com.selravo.wjz.basicres.view.dialogfragment.DataBindingDialogFragment;
import com.lanrovan.wjz.tool.AmountFormatUtil;
import com.selravo.wjz.utils.NetworkUtils;

/**
 * desc: 设置押金的对话框
 */
public class EditDialogFragment extends DataBindingDialogFragment<EditViewBinding, EditViewModel> implements
        TextView.OnEditorActionListener {

    /**
     * Set in bindView; the editor callback and the delayed runnable both depend on it.
     */
    EditText edtDeposit;

    private OnDepositChangeListener listener;

    @Override
    protected void bindVariable() {
        if (null != mDataBinding) {
            mDataBinding.setVariable(BR.viewModel, getViewModel());
        }
    }

    @Override
    protected void bindView(View view) {
        if (null == view) {
            return;
        }
        edtDeposit = (EditText) view.findViewById(R.id.edit_deposit);
        edtDeposit.setOnEditorActionListener(this);
        // Input filtering is left to PriceInputFilter; the send handler still checks the text with
        // AmountFormatUtil.
        edtDeposit.setFilters(new InputFilter[]{new PriceInputFilter()});
        edtDeposit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The 200 ms delay lets the dialog attach before the cursor moves to the end and the
        // keyboard opens.
        edtDeposit.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtDeposit.setSelection(edtDeposit.getText().length());
                showSoftView(edtDeposit);
            }
        }, 200);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions, such as done or enter, do nothing but are still consumed below.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (null != getContext()) {
                // Returning true here keeps the dialog open so the user can retry once online.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastHelper.getInstance().showCenter(getContext().getString(R.string.have_no_network));
                    return true;
                }
            }
            String amout = v.getText().toString();

            // && binds tighter than ||, so this reads (view model present and text equals the
            // stored deposit) or text empty; an empty field closes even without a view model.
            if (null != getViewModel() && TextUtils.equals(amout, getViewModel().deposit.get()) || TextUtils.isEmpty(amout)) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismiss and hide the keyboard after 100 ms rather than at once.
                        dismiss();
                        hideSoftView();
                    }
                }, 100);
            } else {
                // Invalid input does nothing, with no toast and no close.
                if ((!TextUtils.isEmpty(amout)) && AmountFormatUtil.isValidInput(amout)) {
                    if (null != listener)
                        listener.onDepositChanged(Math.round(Double.valueOf(amout) * 100));//金额统一按照分为单位
                }
            }
        }
        // Always consumes the action so the editor doesn't run its own default handling.
        return true;
    }

    private void showSoftView(EditText editText) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    private void hideSoftView() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the activity's decor view token, so the keyboard closes whichever field holds
            // focus.
            manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void attachListener(OnDepositChangeListener listener) {
        // Replaces any earlier listener; passing null stops deposit changes from being reported.
        this.listener = listener;
    }

    public interface OnDepositChangeListener {
        /**
         * 押金改变
         *
         * @param deposit 当前押金
         */
        void onDepositChanged(long deposit);
    }

}
