/*
 * Wraps an AlertDialog created by AlertDialog.Builder. It either places a caller's view at the
 * bottom, centre or top of the screen with matching window animations, or shows a themed title and
 * message dialog with negative and positive buttons. The view constructors build the dialog once
 * and apply gravity and size in applyLayout. The message constructors build it in addButtons,
 * which also centres it. show finishes the styling once the window exists: it attaches a
 * wrap-content view, recolours the title divider and buttons with theme colors, and applies
 * widthRatio last. Button clicks go to OnCustomDialogClickListener and then dismiss the dialog
 * when autoDismiss is set.
 */
package com.selravo.wjz.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.custom_interface.ViewEvent;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.ScreenUtils;
import com.selravo.wjz.utils.StringUtil;

public class CustomPositionDialog implements ViewEvent{

    /**
     * Caller-defined value returned by getTag and getDialogId; the dialog itself never reads it.
     */
    private int tag;
    private Context context;
    private View contentView;
    private Dialog dialog;
    private AlertDialog.Builder builder;
    /**
     * True when the content view is attached in show instead of through the builder.
     */
    private boolean wrapContent;
    /**
     * Position codes used by the constructor and setPosition. setPosition handles only bottom and
     * middle, and leaves the window as it is for any other code.
     */
    public static final int POSTION_BOTTOM = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_TOP = 3;
    //对话框宽度占屏幕宽度的倍率，大于0时生效
    private float widthRatio;
    /**
     * 是否将取消按钮置灰
     */
    private boolean cancelButtonGray;

    public CustomPositionDialog(Context context, View view, int position) {
        this(context, view, position, false);
    }

    /**
     * With wrapContentOfHeight, the builder uses AlertDialogStyle and gets no view, and show adds
     * contentView later through setContentView. Otherwise the view goes straight into the builder.
     */
    public CustomPositionDialog(Context context, View view, int position, boolean wrapContentOfHeight){
        this.context = context;
        this.contentView = view;
        this.wrapContent = wrapContentOfHeight;
        if(wrapContentOfHeight) {
            builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(context);
            builder.setView(view); 
        }
        dialog = builder.create(); 
        // applyLayout needs the created dialog's window, so it runs after create.
        applyLayout(wrapContentOfHeight, position);
    }

    /**
     * Resolves messageId to a string and delegates to the string constructor, which has no dismiss
     * listener.
     */
    public CustomPositionDialog(Context context, int titleId, int messageId, int negativeButtonTextId, int positiveButtonTextId,
                              OnCustomDialogClickListener onCustomDialogClickListener){
        this(context, titleId, context.getString(messageId), negativeButtonTextId, positiveButtonTextId, onCustomDialogClickListener);
    }
    
    /**
     * A title of 0 leaves out the title, and an empty message leaves out the message. A non-null
     * onDismissListener is set on the builder. contentView stays null and wrapContent stays false,
     * so show skips the view attachment.
     */
    public CustomPositionDialog(Context context, int titleId, String message, int negativeButtonTextId, int positiveButtonTextId,
                              OnCustomDialogClickListener onCustomDialogClickListener, DialogInterface.OnDismissListener onDismissListener){
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // titleTemplate starts null, so it must be loaded before the title is formatted.
        initTitleTemplate();
        if(titleId != 0){
            // The title string is substituted into the template with String.format and parsed by
            // Html.fromHtml, so the title takes whatever markup the template carries.
            Spanned temp = Html.fromHtml(String.format(titleTemplate , context.getString(titleId)));
            builder.setTitle(temp);
        }

        if(StringUtil.isNotEmpty(message)){
            builder.setMessage(message);
        }

        // Create the buttons
        addButtons(negativeButtonTextId, positiveButtonTextId, 0, onCustomDialogClickListener, onDismissListener);
    }

    /**
     * Behaves like the constructor above, but no dismiss listener is passed to addButtons.
     */
    public CustomPositionDialog(Context context, int titleId, String message, int negativeButtonTextId, int positiveButtonTextId,
            OnCustomDialogClickListener onCustomDialogClickListener){
        this.context = context;
        builder = new AlertDialog.Builder(context);
        initTitleTemplate();
        if(titleId != 0){
            Spanned temp = Html.fromHtml(String.format(titleTemplate , context.getString(titleId)));
            builder.setTitle(temp);
        }

        if(StringUtil.isNotEmpty(message)){
            builder.setMessage(message);
        }

        // Create the buttons
        addButtons(negativeButtonTextId, positiveButtonTextId, 0, onCustomDialogClickListener, null);
    }

    private void applyLayout(boolean wrapContentOfHeight, int position){
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();

        // In wrap mode the window spans the full screen width and wraps its height.
        if(wrapContentOfHeight) {
        	//外包一层透明的线性布局，并显式修改contentView的LayoutParams
        	if (ScreenUtils.shouldWrapContent(context)) {
	        	LinearLayout layout = new LinearLayout(context);
	        	layout.setBackgroundColor(0x00000000);
	        	layout.addView(contentView);
	        	contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	        	contentView = layout;
        	}
        	params.height = LayoutParams.WRAP_CONTENT;
        	params.width = ScreenUtils.getScreenWidth(context);
        }
        // Bottom sets gravity on both the window and its params. Top makes the window match its
        // parent in both dimensions, overriding the wrap-mode size set above. Unknown codes keep
        // the default gravity.
        switch (position){
            case POSTION_BOTTOM:
                window.setWindowAnimations(R.style.anim_dialog_bottom);
                window.setGravity(Gravity.BOTTOM);
                params.gravity = Gravity.BOTTOM;
            	break;
            case POSITION_MIDDLE:
                window.setWindowAnimations(R.style.anim_dialog_middle);
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP:
                window.setWindowAnimations(R.style.anim_dialog_middle);
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.TOP;
                break;
            default:
                break;
        }
        // Changes to params take effect only once they are written back to the window.
        window.setAttributes(params);
    }

    /**
     * Only stored here; show applies it after the dialog appears, and only when it is above 0.
     */
    public void setWidthRatio(float ratio) {
        this.widthRatio = ratio;
    }

    /**
     * Example: a 1080 px screen and a ratio of 0.8 give a width of 864 px; the int cast drops any
     * fraction.
     */
    private void applyWidthRatio(float ratio){
        LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * ratio);
        dialog.getWindow().setAttributes(params);
    }

    public View getContentView(){
        return contentView;
    }

    /**
     * Can be called after construction to move the dialog. Bottom also widens it to the display
     * width reported by the WindowManager.
     */
    public void setPosition(int position){
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        switch (position){
            case POSTION_BOTTOM:
                window.setWindowAnimations(R.style.anim_dialog_bottom);
                params.gravity = Gravity.BOTTOM;
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                params.width = width;
                break;
            case POSITION_MIDDLE:
                window.setWindowAnimations(R.style.anim_dialog_middle);
                params.gravity = Gravity.CENTER;
                break;
            default:
                break;
        }
        window.setAttributes(params);
    }

    public Window getWindow(){
        return dialog.getWindow();
    }

    public void setTag(int tag){
        this.tag = tag;
    }

    public int getTag(){
        return tag;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        dialog.setOnDismissListener(listener);
    }

	/**
	 * context must be an Activity, because show casts it to check isFinishing. Nothing is shown
	 * for a finishing activity.
	 */
	@Override
	public void show() {
		if (!((Activity) context).isFinishing()) {
			dialog.show();
			if (wrapContent && contentView.getParent() == null) {//如果该contentview已被添加到其他容器中,则不能再次添加
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(contentView, params);
			}
			// Looks up the platform title divider by resource name. The lookup can find no view,
			// hence the null check.
			int dividerId = dialog.getContext().getResources()
					.getIdentifier("android:id/titleDivider", null, null);
			View divider = dialog.findViewById(dividerId);
			int color = TintHelper.getDarkerThemeColor();
			if (divider != null) {
				divider.setBackgroundColor(ContextCompat.getColor(context, R.color.color_999999));
			}
			
			// The positive button takes the darker theme color. Buttons exist only after show and
			// only when addButtons added them, so each one is null-checked.
			if (((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) != null) {
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
			}
			
			Button negaB = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE);
			if (negaB != null) {
				// cancelButtonGray must be set before show for it to affect the negative button.
				if (cancelButtonGray) {
					negaB.setTextColor(ContextCompat.getColor(context, R.color.color_d5d5d5));
				}else {
					negaB.setTextColor(color);
				}
			}

            // Applied last, so it overrides the width set by applyLayout or setPosition.
            if (widthRatio > 0){
                applyWidthRatio(widthRatio);
            }
		}
	}
	/**
	 * 是否将取消按钮置灰
	 */
	public final void setCancelButtonGray(boolean gray){
		this.cancelButtonGray = gray;
	}

	public boolean isShowing(){
        return dialog == null ? false : dialog.isShowing();
    }

	@Override
	public void hide() {
		dialog.dismiss();
	}

	public Dialog getDialog(){
		return dialog;
	}

    public static interface OnCustomDialogClickListener{
        public void onClick(int which);
    }

    private String titleTemplate = null;
    /**
     * Loads the dialog_theme_color_text string and replaces each literal "#ff5353" in it with the
     * theme color's red, green and blue rendered by NumberUtils.toHexColor. The theme color's
     * alpha is not used.
     */
    private void initTitleTemplate(){
        int textDefaultColor = TintHelper.getThemeColor();
        String htmlTextColor = NumberUtils.toHexColor(Color.red(textDefaultColor), Color.green(textDefaultColor), Color.blue(textDefaultColor));
        titleTemplate = context.getString(R.string.dialog_theme_color_text);
        titleTemplate = titleTemplate.replace("#ff5353",htmlTextColor);
    }

    private void addButtons(int negativeButtonTextId, int positiveButtonTextId, int neutralButtonTextId,
                            final OnCustomDialogClickListener onCustomDialogClickListener,
                            DialogInterface.OnDismissListener onDismissListener){
        // A text id of 0 leaves that button out. The constructors in this class always pass 0 for
        // neutral, so only negative and positive buttons can appear.
        if(negativeButtonTextId != 0){
            builder.setNegativeButton(context.getString(negativeButtonTextId), (dialog, which) -> onNegativeClick(onCustomDialogClickListener, dialog, which));
        }
        if(neutralButtonTextId != 0){
            builder.setNeutralButton(context.getString(neutralButtonTextId), (dialog, which) -> onNeutralClick(onCustomDialogClickListener, dialog, which));
        }
        if(positiveButtonTextId != 0){
            builder.setPositiveButton(context.getString(positiveButtonTextId), (dialog, which) -> onPositiveClick(onCustomDialogClickListener, dialog, which));
        }

        if(onDismissListener != null){
            builder.setOnDismissListener(onDismissListener);
        }

        // The message constructors get their dialog only here, centred and using the middle
        // animation.
        dialog = builder.create();
        Window window        = dialog.getWindow();
        LayoutParams params  = window.getAttributes();
        window.setWindowAnimations(R.style.anim_dialog_middle);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * The listener receives the builder's which value, such as DialogInterface.BUTTON_NEGATIVE,
     * before the optional dismiss.
     */
    private void onNegativeClick(OnCustomDialogClickListener onCustomDialogClickListener, DialogInterface dialog, int which){
        if(onCustomDialogClickListener != null){
            onCustomDialogClickListener.onClick(which);
        }

        // True unless setAutoDismiss(false) was called; the field initializer runs before every
        // constructor body.
        if (autoDismiss) {
            this.dialog.dismiss();
        }
    }

    private void onNeutralClick(OnCustomDialogClickListener onCustomDialogClickListener, DialogInterface dialog, int which){
        if(onCustomDialogClickListener != null){
            onCustomDialogClickListener.onClick(which);
        }

        if (autoDismiss) {
            this.dialog.dismiss();
        }
    }

    private void onPositiveClick(OnCustomDialogClickListener onCustomDialogClickListener, DialogInterface dialog, int which){
        if(onCustomDialogClickListener != null){
            onCustomDialogClickListener.onClick(which);
        }

        if (autoDismiss) {
            this.dialog.dismiss();
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean flag){
        dialog.setCancelable(flag);
    }

    // Callers use these names for the same settings.
    private boolean autoDismiss = true;

    /** Whether a button click closes the dialog (on by default). */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setTouchOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelableOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setOutsideTouchCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * Controls cancelling through Dialog.setCancelable, which covers the back key rather than
     * outside touches.
     */
    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /**
     * Replaces any earlier dismiss listener rather than adding a second one, the same as the other
     * dismiss aliases.
     */
    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setOnDialogDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setDismissCallback(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public Window getDialogWindow() {
        return getWindow();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    /**
     * Returns the value given to setTag, or 0 if it was never set.
     */
    public int getDialogId() {
        return getTag();
    }
}
