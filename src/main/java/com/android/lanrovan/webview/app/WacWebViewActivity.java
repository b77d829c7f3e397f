/*
 * Hosts one WacWebViewFragment, tagged "webview", in the content area and builds its arguments
 * from intent extras: either inline HTML, or a URL with an optional namespace and POST body. Back
 * presses, activity starts and auth callbacks are passed on to that fragment, so results of
 * started activities reach the fragment and not this activity.
 */
package com.android.lanrovan.webview.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.lanrovan.webview.helper.KeyboardResizer;
import com.lanrovan.android.auth.IAuthOnAuthCallBack;

public class WacWebViewActivity extends FragmentActivity implements IAuthOnAuthCallBack {

    /**
     * These keys are read from the incoming intent and reused unchanged as the fragment's argument
     * keys.
     */
    public final static String FROM_URL = "from_url";
    public final static String FROM_HTML = "from_html";
    public final static String FROM_NAME_SPACE = "nuetron_name_space";
    public final static String POST_DATA = "post_data";

    private String mOriginUrl;
    private KeyboardResizer mFixKeyBoardOverlapInput;
    private WacWebViewFragment mWacWebViewFragment;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args= new Bundle();
        String html = getIntent().getStringExtra(FROM_HTML);
        // HTML wins: if it is not empty, the URL, namespace and POST data extras are not passed on
        // at all.
        if(TextUtils.isEmpty(html)) {
            // parseIntent may call finish() when the URL is missing, but creation goes on and the
            // fragment still receives an empty URL.
            parseIntent();
            args.putString(FROM_URL, mOriginUrl);
            String nameSpace = getIntent().getStringExtra(FROM_NAME_SPACE);
            args.putString(FROM_NAME_SPACE, nameSpace);
            byte[] data=getIntent().getByteArrayExtra(POST_DATA);
            if(null!=data)
                args.putByteArray(POST_DATA,data);
        } else {
            args.putString(FROM_HTML, html);
        }

        mFixKeyBoardOverlapInput = new KeyboardResizer(this);

        // After the system recreates the activity, the FragmentManager may already have brought
        // the fragment back, so it is looked up by tag to avoid adding a second copy.
        if (savedInstanceState != null) { // 应对状态保存：被系统回收的时候

            mWacWebViewFragment = (WacWebViewFragment) getSupportFragmentManager()
                    .findFragmentByTag("webview");

            if (mWacWebViewFragment == null) {
                mWacWebViewFragment = (WacWebViewFragment) Fragment
                        .instantiate(this, WacWebViewFragment.class.getName(), args);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, mWacWebViewFragment, "webview")
                        .commitAllowingStateLoss();
            }

            // Shown explicitly in case the restored fragment was hidden.
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(mWacWebViewFragment)
                    .commitAllowingStateLoss();

        } else {
            // 第一次加载页面

            mWacWebViewFragment = (WacWebViewFragment) Fragment
                    .instantiate(this, WacWebViewFragment.class.getName(), args);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, mWacWebViewFragment, "webview")
                    .commitAllowingStateLoss();
        }
    }

    private void parseIntent() {

        mOriginUrl = parseUrl(getIntent(), FROM_URL);
    }

    /**
     * Trims the extra. Null or whitespace-only input finishes the activity and returns ""; for
     * example "  " trims to "" and calls finish().
     */
    private String parseUrl(Intent intent, String key) {
        String url = intent.getStringExtra(key);

        url = url != null ? url.trim() : "";

        if(TextUtils.isEmpty(url)) {
            finish();
            return "";
        }

        return url;
    }

    @Override
    public void setTitle(int resource) {
        // Resolves the string resource and passes it to the CharSequence overload.
        setTitle(getString(resource));
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the back press first and returns true when it has used it; only
        // then does the default back behaviour run.
        if(mWacWebViewFragment == null)
            return;
        if(mWacWebViewFragment.handleBackPressed()) return;
        if(isFinishing()) return;
        // Any exception from the default back handling is caught and ignored.
        try {
            super.onBackPressed();
        } catch (Exception e) {}
    }

    @Override
    public void startActivity(Intent intent) {
        // Routing through the fragment means results come back to the fragment's onActivityResult
        // and from there to its controller.
        if(mWacWebViewFragment!=null) {
            mWacWebViewFragment.startActivity(intent);
        }else
            super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(mWacWebViewFragment!=null) {
            mWacWebViewFragment.startActivityForResult(intent, requestCode);
        }else
            super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    //账号授权
    @Override
    public void onAuth() {
        // Assumes the fragment exists; onCreate sets it on every path.
        mWacWebViewFragment.onAuth();
    }

}
