/*
 * Shows all account books with scan and sync entry points, while UserSheetManagePresenter holds
 * the logic and calls back through the MainView methods to set text, visibility, images and
 * dialogs. Setup happens in initAfterDecorViewPost: status bar colour, click handlers, the
 * presenter, and a broadcast receiver that closes the screen when a USER_SHEET_ACTIVITY_FINISH
 * broadcast arrives. At most one CustomPositionDialog is tracked in mDialog, and each new dialog
 * hides the previous one first. onDestroy unregisters the receiver and hides any dialog still
 * open.
 */
package com.selravo.wjz.activity.sheet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.BaseActivity;
import com.selravo.wjz.basicres.util.statusbar.StatusBarHelper;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.mvp.presenter.UserSheetManagePresenter;
import com.selravo.wjz.mvp.view.MainView;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserSheetActivity extends BaseActivity implements View.OnClickListener, MainView {

    private UserSheetManagePresenter mAccountBookPresenter;
    /**
     * This holds the one dialog currently tracked. It is replaced on each show call and set to
     * null after a confirm dialog's choice has been handled.
     */
    private CustomPositionDialog mDialog;
    /**
     * The receiver is created in initAfterDecorViewPost, so it stays null if the screen is
     * destroyed before then. onDestroy checks for that case.
     */
    private BroadcastReceiver mFinishBroadcastReceiver;

    @Override
    protected void initAfterDecorViewPost() {

        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_f8f8f8));
        TextView sheetTitleTv = findViewById(R.id.sheet_title_tv);
        sheetTitleTv.setText("全部账本");

        // Tapping the account-book area just closes the screen, and the overridden finish() skips
        // the exit animation.
        findViewById(R.id.account_book_ll).setOnClickListener((view) -> {
            this.finish();
        });

        findViewById(R.id.scan_fl).setOnClickListener((view) -> {
            this.mAccountBookPresenter.onScanClick();
        });

        findViewById(R.id.sync_iv).setOnClickListener((view) -> {
            this.mAccountBookPresenter.onSyncClick();
        });

        // initUserSheetPresenter creates and attaches the presenter only when none exists yet, so
        // a repeated call keeps the first one.
        initUserSheetPresenter();

        mFinishBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // finish is called only while AppUtil reports the activity as alive.
                if (AppUtil.isActivityAlive(UserSheetActivity.this)) {
                    finish();
                }
            }
        };
        // Any broadcast with this action closes the screen, so other parts of the app can dismiss
        // it without holding a reference to it.
        registerReceiver(mFinishBroadcastReceiver, new IntentFilter("USER_SHEET_ACTIVITY_FINISH"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when setup never ran. Unregistering a receiver that was never
        // registered would throw IllegalArgumentException.
        if (mFinishBroadcastReceiver != null) {
            unregisterReceiver(mFinishBroadcastReceiver);
        }
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public void puppleVisible(long cust_book_id, int acc_type) {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the closing transition, in line with the NULL
        // transition mode returned below.
        overridePendingTransition(0, 0);
    }

    @Override
    public void setVoiceView(boolean visible) {

    }

    @Override
    protected void setStateBarColor() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_f8f8f8));
        }
    }

    @Override
    protected Base.TransitionMode getOverridePendingTransitionMode() {
        return Base.TransitionMode.NULL;
    }

    @Override
    public void setForbiddenOpEvent(boolean forbidden) {

    }

    @Override
    public void showShareDialog(String cust_book_id) {

    }

    @Override
    protected boolean needCreateNavigationBar() {
        return false;
    }

    private void initUserSheetPresenter() {
        if (mAccountBookPresenter == null) {
            mAccountBookPresenter = new UserSheetManagePresenter(this);
            setPresenter(mAccountBookPresenter);
        }
    }

    @Override
    public void setText(int viewId, String text) {
        // A null text leaves the view unchanged. Ids that do not point to a TextView are ignored
        // instead of failing on the cast.
        if (null == text) {
            return;
        }
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void setVisibility(int id, int i) {
        View view = getView(id);
        // Ids with no matching view are skipped, and i is passed to View.setVisibility unchanged.
        if (view != null) {
            view.setVisibility(i);
        }
    }

    @Override
    public void loadImage(int totalPictureID, String url, DisplayImageOptions options) {
        ImageView imageView = getView(totalPictureID);
        // Universal Image Loader fetches and shows the image asynchronously, using the caller's
        // display options.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    @Override
    public void showCustomViewDialog(View dialogView, int tag, boolean isCancel, float widthRatio) {

        if (mDialog != null) {
            mDialog.hide();
        }
        mDialog = new CustomPositionDialog(this, dialogView, 2);
        mDialog.setTag(tag);
        mDialog.setCanceledOnTouchOutside(isCancel);
        // A ratio of 0 keeps the dialog's default width. Any other value, for example 0.8f, is
        // passed to setWidthRatio.
        if (widthRatio != 0) {
            mDialog.setWidthRatio(widthRatio);
        }
        showDialog();
    }

    @Override
    public void showItemsDialog(String title, String[] items, final int actionType) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(title);
        builder.items(items);
        builder.itemsCallback((MaterialDialog dialog, View view, int which, CharSequence text) -> this.mAccountBookPresenter.onDialogItemSelected(which, actionType));
        builder.show();
    }

    @Override
    public void showDialog(int type, String title, int optionLeftID, int optionRightID, int tag) {
        if (mDialog != null) {
            mDialog.hide();
        }
        //启用自定义位置的dialog
        mDialog = new CustomPositionDialog(this, type, title, optionLeftID, optionRightID, option -> {
            // The choice reaches the presenter only once. mDialog is cleared after forwarding, so
            // a later callback finds it null. The tag forwarded is the one set on the dialog when
            // it was shown.
            if (mDialog != null) {
                mAccountBookPresenter.onExitUniteConfirmed(option, mDialog.getTag());
                mDialog = null;
            }
        });

        mDialog.setTag(tag);
        // Neither the back key nor an outside tap dismisses this dialog, so it closes through an
        // option or when code hides it.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        showDialog();
    }

    @Override
    public void showDialog(int type, String title, int optionLeftID, int optionRightID,
                           CustomPositionDialog.OnCustomDialogClickListener listener, DialogInterface.OnDismissListener dismissListener) {

    }

    @Override
    public void showTargetDialog(int type, String title, int optionLeftID, int optionRightID, int tag) {

    }

    @Override
    public void showTargetDialog(int type, String title, int optionLeftID, int optionRightID, CustomPositionDialog.OnCustomDialogClickListener listener) {

    }

    /**
     * Shows whatever dialog mDialog now holds, and does nothing if none was built.
     */
    private void showDialog() {
        if (null != mDialog) {
            mDialog.show();
        }
    }

    @Override
    public void showGuide(View targetView, int type, int layoutResID, int padding, int shapeRadius, String label) {
        GuidePresets.showGuide(this, targetView, type, layoutResID, padding, shapeRadius, label);
    }

    @Override
    public CustomPositionDialog getDialog() {
        return mDialog;
    }

    @Override
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (mDialog != null) {
                    // hide leaves mDialog in place, so getDialog still returns this dialog
                    // afterwards.
                    mDialog.hide();
                }
                break;
        }
    }

    @Override
    public void setUseTabStyle(boolean isUse) {

    }

    @Override
    public void themeUIChange(int theme, int right) {
    }

    @Override
    public void showLoadingView(boolean isShow) {
        super.showLoadingView(isShow);
    }


    @Override
    public void hideLoadingView(boolean realError) {
        super.hideLoadingView(realError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results reach the presenter after the base class has handled them. The presenter exists
        // only once initAfterDecorViewPost has run.
        mAccountBookPresenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final
    int[] grantResults) {
        // Permission results are forwarded only to the presenter, without calling the superclass.
        mAccountBookPresenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_sheet;
    }

    public static void startActivity(Activity context) {
        // Callers open this screen through this helper instead of building the Intent themselves.
        IntentHelper.startActivity(context, UserSheetActivity.class);
    }
}
