/*
 * Hosts a Weibo share and turns the Weibo callbacks into events on the pending auth subscriber. On
 * first creation it takes the caller's subscriber from SubscriberHolder, stores a wrapper that
 * forwards each event and then finishes, and starts the share. The success, cancel and fail
 * callbacks take that wrapper back out and signal it. On recreation, a new intent or an activity
 * result, the incoming intent goes to handleShareResult with this activity as the callback.
 */
package com.soltabex.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.soltabex.share.AuthResult;
import com.soltabex.share.IAuthInfo;
import com.soltabex.share.ShareContent;
import com.soltabex.share.ShareType;
import com.soltabex.share.SubscriberHolder;
import com.soltabex.share.auth.WeiboShareAuth;

import rx.Subscriber;

//only work for weibo share auth
public class WBShareActivity extends Activity implements WbShareCallback{
    public static final String SHARE_DATA = "share_data";
    public static final String AUTH_DATA = "auth_data";
    private WeiboShareAuth mWeibo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance rebuilds the Weibo object from the intent extras and only handles
        // the result; it stores no new wrapper, so the callbacks use whatever the slot still
        // holds.
        if (savedInstanceState != null) {
            mWeibo = new WeiboShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra(AUTH_DATA));
            mWeibo.handleShareResult(this,getIntent());
            return;
        }
        IAuthInfo iAuthInfo = (IAuthInfo) getIntent().getSerializableExtra(AUTH_DATA);
        // Without auth data no share can start, so the activity closes at once.
        if(iAuthInfo == null) {
            finish();
            return;
        }
        mWeibo = new WeiboShareAuth(this, (IAuthInfo) getIntent().getSerializableExtra(AUTH_DATA));
        final Subscriber previous = SubscriberHolder.getInstance().takeAuthSubscriber();
        Subscriber subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                if (previous != null) {
                    previous.onCompleted();
                }
                WBShareActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                if(previous != null) {
                    previous.onError(e);
                }
                WBShareActivity.this.finish();
            }

            public void onNext(Object o) {
                onResult((AuthResult) o);
            }


            public void onResult(AuthResult authResult) {
                if(previous != null) {
                    previous.onNext(authResult);
                }
                WBShareActivity.this.finish();
            }
        };
        // The wrapper must be in the slot before share is called, because the Weibo callbacks look
        // it up there.
        SubscriberHolder.getInstance().setAuthSubscriber(subscriber);
        mWeibo.share((ShareContent) getIntent().getSerializableExtra(SHARE_DATA));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeibo.handleShareResult(this,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWeibo.handleShareResult(this,data);
    }

    @Override
    public void onWbShareSuccess() {
        // On success, one AuthResult typed as Sina Weibo is sent, followed by completion; the
        // wrapper forwards both and finishes this activity. If the slot is empty, the activity
        // just finishes.
        Subscriber subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
        AuthResult authResult = new AuthResult();
        authResult.setAuthType(ShareType.TYPE_SINA_WEIBO);
        if (subscriber != null) {
            subscriber.onNext(authResult);
            subscriber.onCompleted();
        }else{
            finish();
        }
    }

    @Override
    public void onWbShareCancel() {
        Subscriber subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
        if (subscriber != null) {
            subscriber.onCompleted();
        }else{
            finish();
        }
    }

    @Override
    public void onWbShareFail() {
        Subscriber subscriber = SubscriberHolder.getInstance().takeAuthSubscriber();
        if (subscriber != null) {
            subscriber.onError(new Throwable());
        }else{
            finish();
        }
    }
}
