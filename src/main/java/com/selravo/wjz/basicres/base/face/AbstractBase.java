/*
 * AppCompatActivity base implementing IBase with inert defaults: no lock, lock time 0, no
 * navigation bar and permission checks returning false. Toast and loading calls do nothing. Its
 * lifecycle overrides only pass through to the superclass, and its only state is the
 * permission-result listener.
 */
package com.selravo.wjz.basicres.base.face;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class AbstractBase extends AppCompatActivity implements IBase {

    /**
     * Set through setRequestPermissionListener, and null until a listener is given.
     */
    protected RequestPermission mRequestPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void setRequestPermissionListener(RequestPermission mRequestListener) {
        this.mRequestPermission = mRequestListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public long getLockScreenTime() {
        return 0;
    }

    @Override
    public boolean haveLock() {
        return false;
    }

    @Override
    public INavigationBar getNavigationBar() {
        // BaseFragment passes this straight to updateNavigationBar, so without an override
        // fragments receive a null bar.
        return null;
    }

    @Override
    public void setNavigationBarStatus(NavigationBarStatus navigationStatus) {
    }

    @Override
    public boolean checkPermission(String permission) {
        // Reports every permission as not granted unless a subclass overrides it.
        return false;
    }

    @Override
    public void requestSystemPermissions(String[] permissions, int requestCode) {
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showToast(int duration, String message) {
    }

    @Override
    public void showLoadingView(boolean isTransparent) {
    }

    @Override
    public void hideLoadingView(boolean isTransparent) {
    }

    @Override
    public void showLoadingView(boolean isTransparent, String message) {
    }

    @Override
    public boolean isLoadingShow() {
        return false;
    }

    /**
     * Callback with the same parameters as an activity's permission-result callback.
     */
    public interface RequestPermission {
        void onRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
