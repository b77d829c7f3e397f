/*
 * Checks and requests runtime permissions for the camera, storage, microphone, location and phone
 * state. Most methods cast the context to IBase and work through its checkPermission and
 * requestSystemPermissions, so they need a context that implements IBase. hasLocationPermission
 * and hasPhoneStatePermission call ContextCompat directly instead. Each request method carries a
 * @ShowPreviewDialog text that matches the dialog PermissionDialogs shows before the request.
 */
package com.selravo.wjz.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.selravo.wjz.annotation.ShowPreviewDialog;
import com.selravo.wjz.basicres.base.face.IBase;

import java.util.ArrayList;

@com.selravo.wjz.annotation.RuntimePermission
public class PermissionUtils {
    public static boolean hasCameraPermission(Context context) {
        // Throws ClassCastException if the context does not implement IBase, for example when it
        // is the plain application context.
        return   ((IBase) context).checkPermission(Manifest.permission.CAMERA);
    }

    @ShowPreviewDialog(content = "微记账需要获取您的相机权限，用于拍摄照片的相关功能。不授权不影响其他功能使用")
    public static void requestCameraPermission(Context context, int requestCode ) {
        ((IBase) context).requestSystemPermissions(
                new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static boolean hasStoragePermission(Context context) {
        IBase iBase = (IBase) context;
        // Returns true only when read and write storage are both granted.
        return iBase.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && iBase.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @ShowPreviewDialog(content = "微记账需要获取您的存储权限，用于相册中图片选择和查看功能。不授权不影响其他功能使用")
    public static void requestStoragePermission(Context context,int requestCode) {
        // Only the permissions still missing are collected, so if both are already granted an
        // empty array is passed to requestSystemPermissions.
        ArrayList<String> permissions = new ArrayList<>();
        IBase iBase = (IBase) context;
        if (!iBase.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!iBase.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        iBase.requestSystemPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return   ((IBase) context).checkPermission(Manifest.permission.RECORD_AUDIO);
    }

    @ShowPreviewDialog(content = "微记账需要获取您的录音权限，以便为您将解析的语音内容能直接转化为明细，并完成记账")
    public static void requestRecordAudioPermission(Context context, int requestCode) {
        ((IBase) context).requestSystemPermissions(
                new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    /**
     * Works with any context (also the application context).
     */
    public static boolean hasLocationPermission(Context context) {
        // A grant of either fine or coarse location counts as granted, so a coarse-only grant
        // returns true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both location levels in one request, which fits the either-or check in
     * hasLocationPermission.
     */
    @ShowPreviewDialog(content = "微记账需要获取您的位置权限，用于记账时选择附近的地点。不授权不影响其他功能使用")
    public static void requestLocationPermission(Context context, int requestCode) {
        ((IBase) context).requestSystemPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }
}
