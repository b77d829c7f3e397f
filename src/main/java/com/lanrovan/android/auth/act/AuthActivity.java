/*
 * Shows an authorization agreement screen and reports the user's choice to the caller. onCreate
 * parses the AuthData JSON from the intent, shows a loading dialog and fetches the agreement
 * through AuthService. On success, setAuthAgreement stores the agreement and fills the buttons and
 * head view. agree() runs three chained AuthService calls and finishes with RESULT_OK only when
 * the last one emits true. Rejecting or pressing back just finishes, and onDestroy unsubscribes
 * the pending fetch.
 */
package com.lanrovan.android.auth.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.service.AuthService;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.model.AuthData;
import com.lanrovan.android.auth.util.Dip2PxUtil;
import com.lanrovan.android.auth.view.BaseAuthHeadView;
import com.lanrovan.android.auth.view.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AuthActivity extends AppCompatActivity {
    private static final String TAG = "AuthActivity";

    /**
     * Intent extra key whose value must be AuthData serialized as JSON; onCreate reads it.
     */
    public static final String KEY_AUTH_DATA = "auth-data";
    /**
     * Set only by setAuthAgreement when both the agreement and its content are non-null; until
     * then agree() returns without doing anything.
     */
    AuthAgreement authAgreement;
    BaseAuthHeadView baseAuthHeadView;
    ImageView ivBack;
    LoadingDialog loadingView;
    TextView textAuthorize;
    TextView textReject;
    /**
     * Kept so onDestroy can unsubscribe the agreement fetch if the screen closes before it
     * completes.
     */
    Subscription agreementSubscription;

    public AuthActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_sdk_activity_auth);
        textAuthorize = (TextView) findViewById(R.id.TextAuthorize);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        // The dialog OK colour fills the authorize button background and tints the back icon.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(getResources().getColor(R.color.dialog_ok_color));
        // A radius of 4 dip is converted to pixels for the current screen density.
        gd.setCornerRadius(Dip2PxUtil.dipToPx(this, 4.0F));

        textAuthorize.setBackground(gd);
        ivBack.setColorFilter(getResources().getColor(R.color.dialog_ok_color));
        textReject = (TextView) findViewById(R.id.TextReject);
        baseAuthHeadView = (BaseAuthHeadView) findViewById(R.id.BaseAuthView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // disagree ignores its argument, so null is passed and the back icon behaves
                // exactly like reject.
                disagree(null);
            }
        });

        Intent intent = getIntent();
        String authDataJson = intent.getStringExtra(KEY_AUTH_DATA);
        // Without the extra, only a toast appears: the screen stays open with the layout's default
        // labels, and agree stays inert because authAgreement is never set.
        if (authDataJson != null) {
            // The dialog is dismissed in both the success and error callbacks, so it never
            // outlives the request.
            loadingView = new LoadingDialog();
            loadingView.show(getFragmentManager(), "loadingView");
            // Only userId and authType from the parsed data are used here.
            AuthData authData = new Gson().fromJson(authDataJson, AuthData.class);
            agreementSubscription = AuthService
                    .fetchAgreement(authData.userId, authData.authType)
                    .subscribe(new Action1<AuthAgreement>() {
                        @Override
                        public void call(AuthAgreement authAgreement) {
                            Log.d(TAG, authAgreement.toString());
                            loadingView.dismiss();
                            // If the result or its content is null, nothing is stored and the
                            // agree button stays inert.
                            setAuthAgreement(authAgreement);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingView.dismiss();
                            Toast.makeText(AuthActivity.this, "数据异常, 请稍后重试", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, String.valueOf(throwable.getMessage()));
                            // A failed fetch closes the screen after the toast.
                            disagree(null);
                        }
                    });

        }else {
            Toast.makeText(AuthActivity.this, "数据异常, 请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void agree(View v) {

        if (authAgreement == null) {
            return;
        }
        // The first request sends the agreement's int state; the String it emits is carried
        // through the chain below.
        Observable<String> getAuthState = AuthService
                .requestAuthState(authAgreement.appId, authAgreement.userId, authAgreement.state);
        // Waits for AuthService.getInstance() to emit, ignores the Boolean it yields and passes
        // the state string from the first request on unchanged.
        Func1<String, Observable<String>> authorize = new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String state) {
                return AuthService.getInstance().map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean status) {
                        return state;
                    }
                });

            }
        };

        // The second requestAuthState sends the string state with null as its last argument and
        // emits the Boolean that decides the outcome.
        Observable<Boolean> authorizeOK = getAuthState.flatMap(authorize).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String state) {
                return AuthService
                        .requestAuthState(authAgreement.appId, authAgreement.userId, state, null);
            }
        });

        Action1<Boolean> actionStatus = new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Both null and false count as failure: a toast is shown and the screen stays open
                // for another try.
                if (!Boolean.TRUE.equals(aBoolean)) {
                    Toast.makeText(AuthActivity.this, "数据异常, 请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(AuthActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                AuthActivity.this.setResult(Activity.RESULT_OK);
                AuthActivity.this.finish();
            }
        };

        // An error from any of the three chained calls lands here; the screen stays open.
        Action1<Throwable> error = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Toast.makeText(AuthActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("devlog", String.valueOf(throwable.getMessage()));
            }
        };

        authorizeOK.subscribe(actionStatus, error);
    }

    public void disagree(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the intent had no auth data, because no fetch was started.
        if (agreementSubscription != null) {
            agreementSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Button labels are replaced only by non-empty texts; otherwise the layout's defaults remain.
     */
    public void setAuthAgreement(AuthAgreement authAgreement){
        if (authAgreement == null) {
            return;
        }
        if (authAgreement.content == null) {
            return;
        }
        this.authAgreement = authAgreement;

        if (!TextUtils.isEmpty(authAgreement.content.authorizeText)) {
            textAuthorize.setText(authAgreement.content.authorizeText);
        }

        if (!TextUtils.isEmpty(authAgreement.content.rejectText)) {
            textReject.setText(authAgreement.content.rejectText);
        }

        baseAuthHeadView.setAgreementContent(authAgreement.content);
    }
}
