/*
 * Shows an explanation dialog before a runtime permission request. Each method builds an
 * AlertDialog: its confirm button passes the same context and request code to the matching
 * PermissionUtils request method, and its cancel button only closes the dialog. Because
 * setCancelable(false) is set, the back key and taps outside the dialog do not dismiss it, so the
 * user has to pick one of the two buttons. Each message matches the @ShowPreviewDialog text on the
 * PermissionUtils method it leads to.
 */
package com.selravo.wjz.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 系统权限操作的提示框
 */
public final class PermissionDialogs {


    /**
     * 请求获取相机的权限
     */
    public static void showCameraPermissionDialog(final Context context, final int requestCode) {
        new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The context must implement IBase, because PermissionUtils casts it to that type;
                // otherwise tapping confirm throws ClassCastException.
                PermissionUtils.requestCameraPermission(context, requestCode);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog, so no request is made and the caller is not
                // told of the choice.
                dialog.cancel();
            }
        }).setCancelable(false)
                .setTitle("权限说明")
                .setMessage("微记账需要获取您的相机权限，用于拍摄照片的相关功能。不授权不影响其他功能使用")
                .create()
                .show();
    }


    /**
     * 请求获取存储空间读写权限
     */
    public static void showStoragePermissionDialog(final Context context, final int requestCode) {
        new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The storage request asks only for those read and write permissions that are
                // still missing.
                PermissionUtils.requestStoragePermission(context, requestCode);
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false)
                .setTitle("权限说明")
                .setMessage("微记账需要获取您的存储权限，用于相册中图片选择和查看功能。不授权不影响其他功能使用")
                .create()
                .show();
    }


    public static void showRecordAudioPermissionDialog(final Context context, final int requestCode) {
        new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.requestRecordAudioPermission(context, requestCode);
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false)
                .setTitle("权限说明")
                .setMessage("微记账需要获取您的录音权限，以便为您将解析的语音内容能直接转化为明细，并完成记账")
                .create()
                .show();
    }
}
