/*
 * Runs Weibo authorization in its own activity. It takes the pending auth subscriber from
 * SubscriberHolder and subscribes a wrapper to the auth observable; the wrapper forwards each
 * event to that subscriber and then finishes the activity. The activity result is passed back to
 * the Weibo auth object.
 */
package com.soltabex.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.auth.WeiboShareAuth;

import rx.Subscriber;

//only work for weibo auth
public class WBAuthActivity extends Activity {
    private WeiboShareAuth mWeibo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state, it shows a long toast and returns
        // without starting auth or setting mWeibo, so onActivityResult then does nothing.
        if (savedInstanceState != null) {
            Toast.makeText(this, "请关闭设置->开发者选项->不保留活动", Toast.LENGTH_LONG).show();
            return;
        }
        mWeibo = new WeiboShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra("auth_data"));

        final Subscriber previous = SubscriberHolder.getInstance().takeAuthSubscriber();
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                previous.onCompleted();
                WBAuthActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                previous.onError(e);
                WBAuthActivity.this.finish();
            }

            public void onNext(Object o) {
                onResult((AuthResult) o);
            }


            public void onResult(AuthResult authResult) {
                previous.onNext(authResult);
                WBAuthActivity.this.finish();
            }
        };
        mWeibo.doAuth().subscribe(subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mWeibo != null) {
            mWeibo.handleAuthResult(requestCode, resultCode, data);
            // Cleared after the first result so that a later activity result is not handled again.
            mWeibo = null;
        }
    }
}
