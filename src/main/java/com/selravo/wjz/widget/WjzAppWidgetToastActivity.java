/*
 * Shows a transparent, animation-free screen whose only content is the message from the launching
 * intent's INTENT_SHOW_TOAST extra. The text fades in over 500 ms, and then the presenter is given
 * the message and 1000 to time its display. hideToast fades the text out and finishes the activity
 * when that fade ends.
 */
package com.selravo.wjz.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.contract.WidgetToastContract;
import com.selravo.wjz.mvp.presenter.WidgetToastPresenter;

public class WjzAppWidgetToastActivity extends AppCompatActivity implements WidgetToastContract.IWidgetToastView {
    private WidgetToastContract.IWidgetToastPresenter mPresenter;
    private TextView tvToast;

    public static final String INTENT_SHOW_TOAST = "intent_show_toast";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Calling this before super suppresses the opening transition, so only the text animation
        // is visible.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Window bar colours can only be set from Lollipop onwards, and transparent bars keep the
        // overlay look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_widget_toast);

        mPresenter = new WidgetToastPresenter(this);
        tvToast = (TextView) findViewById(R.id.tv_toast);

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // Without the extra the text view simply gets null.
            String toast = extras.getString(INTENT_SHOW_TOAST);
            tvToast.setText(toast);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setDuration(500);
            tvToast.startAnimation(animation);
            // The message and 1000 are handed to the presenter, which owns the timing that
            // follows.
            mPresenter.startTimeTask(toast, 1000);
        }
    }

    @Override
    public void onToastShow(CharSequence msg) {

    }

    @Override
    public void hideToast() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        animation.setDuration(500);
        tvToast.startAnimation(animation);
        // The listener is attached right after the fade starts. When the fade ends the text is
        // hidden and the activity closes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvToast.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * This and the remaining contract methods do nothing or return null; the presenter is reached
     * only through mPresenter.
     */
    @Override
    public void attachPresenter(WidgetToastContract.IWidgetToastPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public WidgetToastContract.IWidgetToastPresenter getPresenter() {
        return null;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    protected void onPause() {
        // Suppresses the closing transition the same way onCreate suppresses the opening one.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
