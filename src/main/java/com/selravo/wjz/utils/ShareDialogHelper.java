/*
 * Builds the app's share and prompt dialogs through static helpers. The three share methods
 * inflate the same two-button share layout into a CustomPositionDialog and hide it after a tap;
 * showShareDialog passes taps to caller listeners, while the other two call ShareManager with
 * share type 0 or 1. The gesture prompt is gated by flags in UserInfoUtil and kept in a static
 * field, so a second call does not stack another prompt while one is shown. The settings prompt is
 * a plain AlertDialog.
 */
package com.selravo.wjz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.setting.LockSetupActivity;
import com.selravo.wjz.logic.ShareManager;
import com.selravo.wjz.mvp.presenter.webview.bridge.WJZShareBridgeBundle;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

public class ShareDialogHelper {
    /**
     * Holds the gesture prompt while it is showing, otherwise null; cleared by the prompt's
     * dismiss listener or set through setGestureDialog.
     */
    static CustomPositionDialog gestureDialog;

    /**
     * 弹出分享提示框
     */
    public static void showShareDialog(Context context, View.OnClickListener weiXinListener, View.OnClickListener weiXinCircleListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        final CustomPositionDialog dialog = new CustomPositionDialog(context, dialogView, 1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView weixinChat = (TextView) dialogView.findViewById(R.id.tv_wxchat);
        TextView wexinChatCircle = (TextView) dialogView.findViewById(R.id.tv_wxchat_circle);

        // Each button hides the dialog first and then calls the caller's listener with the tapped
        // view.
        weixinChat.setOnClickListener(v -> ShareDialogHelper.dismissAndNotify(dialog,weiXinListener,v));
        wexinChatCircle.setOnClickListener(v -> ShareDialogHelper.dismissAndNotify(dialog,weiXinCircleListener,v));

    }

    /**
     * Used by both buttons despite the parameter name; whichever listener is passed receives the
     * click.
     */
    private static void dismissAndNotify(CustomPositionDialog dialog,View.OnClickListener weixinChatCircleListener,View v){
        dialog.hide();
        weixinChatCircleListener.onClick(v);
    }

    public  static void showGestureSetupDialog(Context context){
        // Runs only when the forget-gesture flag is set. Both flags are reset before the null
        // check, so a call made while a prompt is already open still clears the flag without
        // showing a second dialog.
        if(! UserInfoUtil.getInstance().isForgetLockGesture()) {
            return;
        }
        UserInfoUtil.getInstance().setForgetLockGesture(false);
        UserInfoUtil.getInstance().setLockShowGestureEnable(true);
        if(null == gestureDialog) {
            gestureDialog = new CustomPositionDialog(context, R.string.set_gesture, R.string.set_gesture_tips, R.string.cancel, R.string.sure, new CustomPositionDialog.OnCustomDialogClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The context is cast to Activity here, so callers must pass an
                            // Activity. Only the positive button starts an action.
                            IntentHelper.startActivity(((Activity) context), LockSetupActivity.class);
                            break;
                    }
                }
            });
            gestureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next flagged call build a fresh prompt.
                    gestureDialog = null;
                }
            });
            gestureDialog.setCanceledOnTouchOutside(true);
            gestureDialog.show();
        }
    }

    /**
     * Passing null here allows the next showGestureSetupDialog call to create a new prompt.
     */
    public static void setGestureDialog(CustomPositionDialog dialog) {
        gestureDialog = dialog;
    }

    public static void showWeixinShareDialog(Context context){

        if(context==null){
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        final CustomPositionDialog dialog = new CustomPositionDialog(context, dialogView, 1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView weixinChat = (TextView) dialogView.findViewById(R.id.tv_wxchat);
        TextView wexinChatCircle = (TextView) dialogView.findViewById(R.id.tv_wxchat_circle);

        final ShareManager shareManager = new ShareManager(context);
        // Title, content and link are read once when the dialog opens, so both buttons share the
        // same text.
        final String title = ShareTextHelper.getShareTitle(context);
        final String content = ShareTextHelper.getShareContent(context);
        final String url = ShareTextHelper.getShareLink();

        weixinChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 with key "weixin" here and type 1 with "weixin_circle" below; both use
                // the bundled logo resource as the image.
                shareManager.shareResource(0, title, content, url, R.mipmap.ic_logo, "weixin");
                dialog.hide();
            }
        });

        wexinChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareManager.shareResource(1, title, content, url, R.mipmap.ic_logo, "weixin_circle");
                dialog.hide();
            }
        });
    }

    public static void showJsShareDialog(Context context,String jsonData, ShareManager.JSShareListener jsShareListener){

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        final CustomPositionDialog dialog = new CustomPositionDialog(context, dialogView, 1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView weixinChat = (TextView) dialogView.findViewById(R.id.tv_wxchat);
        TextView wexinChatCircle = (TextView) dialogView.findViewById(R.id.tv_wxchat_circle);

        final ShareManager shareManager = new ShareManager(context);
        shareManager.setShareListener(jsShareListener);
        // Stays null when jsonData is empty or fails to parse; the parse exception is swallowed,
        // so a bad payload falls back to the default share text.
        WJZShareBridgeBundle.JSShareData jsShareData = null;
        try {
            if(!TextUtils.isEmpty(jsonData)){
                jsShareData = JsonHelper.fromJson(jsonData,WJZShareBridgeBundle.JSShareData.class);
            }
        } catch (Exception e) {
        }

        // Each field falls back on its own: a payload with only a title still uses the default
        // content and link. The icon has no default, and an empty icon selects the logo-resource
        // share below.
        final String title = jsShareData != null && !TextUtils.isEmpty(jsShareData.getTitle())? jsShareData.getTitle():ShareTextHelper.getShareTitle(context);
        final String content = jsShareData != null && !TextUtils.isEmpty(jsShareData.getDescription())? jsShareData.getDescription():ShareTextHelper.getShareContent(context);
        final String url = jsShareData != null && !TextUtils.isEmpty(jsShareData.getUrl())? jsShareData.getUrl():ShareTextHelper.getShareLink();
        final String iconUrl = jsShareData != null && !TextUtils.isEmpty(jsShareData.getIconUrl())? jsShareData.getIconUrl():"";

        weixinChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no icon URL the bundled logo is shared through shareResource; otherwise
                // shareUrl gets the remote icon address.
                if(TextUtils.isEmpty(iconUrl)) {
                    shareManager.shareResource(0, title, content, url, R.mipmap.ic_logo, "weixin");
                }else {
                    shareManager.shareUrl(0, title, content, url, iconUrl, "weixin");
                }
                dialog.hide();
            }
        });

        wexinChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(iconUrl)) {
                    shareManager.shareResource(1, title, content, url, R.mipmap.ic_logo, "weixin_circle");
                }else {
                    shareManager.shareUrl(1, title, content, url, iconUrl, "weixin_circle");
                }
                dialog.hide();
            }
        });
    }

    /**
     * 弹出去开启设置的提示框
     */
    public static void showOpenSettingsDialog(Context context,String title,String msg) {
        // Not cancelable, so the back key and outside taps do not close it; the user must pick one
        // of the two buttons.
        new AlertDialog.Builder(context)
                .setPositiveButton("去开启", (dialogInterface, i) -> ShareDialogHelper.onOpenSettingsConfirmed(context,dialogInterface,i))
                .setNegativeButton("取消", (dialogInterface, i) -> ShareDialogHelper.onOpenSettingsCancelled(dialogInterface,i))
                .setCancelable(false)
                .setTitle(title)
                .setMessage(msg).create()
                .show();
    }

    /**
     * Closes the prompt before opening the settings screen through PermissionSettingsUtil.
     */
    private static void onOpenSettingsConfirmed(Context context,DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        PermissionSettingsUtil.openSettings(context);
    }

    private static void onOpenSettingsCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }


}
