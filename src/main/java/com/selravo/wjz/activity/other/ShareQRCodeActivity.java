/*
 * Screen where the user types an account name to share a QR code, while ShareQrCodePresenter
 * reloads the code once the decor view is posted. The share button starts disabled and a text
 * watcher enables it only while the input is 5 to 32 characters long. Focusing the input scrolls
 * the form to the bottom after a short delay, and touching the scroll view hides the keyboard.
 */
package com.selravo.wjz.activity.other;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.mvp.presenter.ShareQrCodePresenter;
import com.selravo.wjz.mvp.view.ShareQRCodeView;
import com.selravo.wjz.ui.tint.TintClearEditText;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.tint.TintTextView;

import java.lang.ref.WeakReference;

public class ShareQRCodeActivity extends BaseSwipeBackActivity implements ShareQRCodeView {
    private ShareQrCodePresenter mPresenter;
    private Handler mHandler = new Handler();
    @Override
    protected boolean isApplyButterKnife() {
        return false;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before initAfterDecorViewPost runs, since that method calls
        // reloadQrCode on it.
        mPresenter = new ShareQrCodePresenter(this);
        super.onCreate(savedInstanceState);
        setPresenter(mPresenter);
        initView();
    }

    @Override
    protected void initAfterDecorViewPost() {
        mPresenter.reloadQrCode();
    }

    private void initView(){
        TintClearEditText editText =  getView(R.id.et_account);
        TintTextView tvShare = getView(R.id.tv_share);
        int roundRadio = getResources().getDimensionPixelSize(R.dimen.four_dp);
        // The background is a state drawable built from the darker and normal theme colors with 4
        // dp corners, passed in a WeakReference.
        tvShare.setTintBackground(new WeakReference<>(TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(),TintHelper.getThemeColor(),roundRadio)));
        // Starts disabled because the field starts empty; the text watcher then sets its state.
        tvShare.setEnabled(false);
        editText.addTextChangedListener(textWatcher);
        ScrollView scrollView = (ScrollView)findViewById(R.id.scroll);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The scroll runs 100 ms after focus is gained; onDestroy removes it if it is
                    // still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部
                        }
                    },100);
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any exception while hiding the keyboard is caught and only its stack trace is
                // printed.
                try {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

                    manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning true consumes every touch, so the ScrollView's own touch handling does
                // not receive these events.
                return true;
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            TintTextView tvShare = getView(R.id.tv_share);
            // Bounds are inclusive: 4 characters disable the button, 5 and 32 enable it, and 33
            // disables it again.
            if(s.length()<=32&&s.length()>=5){
                tvShare.setEnabled(true);
            } else{
                tvShare.setEnabled(false);
            }
        }
    };

    @Override
    public <T extends View> T getView(int id){
        // Unchecked cast chosen by the caller's target type; a view of another type throws
        // ClassCastException where the result is used.
        return (T)findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending scroll before the activity is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int resultCode) {
        navigationBar.setTitle(R.string.invite_by_unite_report);
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }
}
