/*
 * Shows the authorization prompt for an AuthAgreement and turns its buttons into an authorization
 * request chain. The constructor wires OK to agree and cancel to disagree. bindAuthInfo must run
 * next: it styles the view from authConfig and stores the agreement that agree reads. agree chains
 * three AuthService calls and reports success through authCallback. disagree swaps the whole
 * content for a TwiceAuthDialogView whose accept path loops back into agree.
 */
package com.lanrovan.android.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovan.android.auth.IAuthOnAuthCallBack;
import com.lanrovan.android.auth.AuthManager;
import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.service.AuthService;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.util.Dip2PxUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AuthDialogView extends AbsAuthView {

    BaseAuthHeadView headView;
    LinearLayout contentLayout;
    TextView okButton;
    TextView cancelButton;
    LinearLayout buttonLayout;
    AuthAgreement authInfo;

    public AuthDialogView(Context context) {
        super(context);
        // The layout is inflated straight into this view, so the findViewById lookups below depend
        // on running after this call.
        LayoutInflater.from(context).inflate(R.layout.auth_sdk_view_auth, this);
        findViewById(R.id.auth_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                agree(v);
            }
        });

        findViewById(R.id.auth_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disagree(v);
            }
        });

        headView = (BaseAuthHeadView) findViewById(R.id.BaseAuthView);
        contentLayout = (LinearLayout) findViewById(R.id.ViewAuthLy);
        okButton = (TextView) findViewById(R.id.auth_ok);
        cancelButton = (TextView) findViewById(R.id.auth_cancel);
        buttonLayout = (LinearLayout) findViewById(R.id.BtnLy);
    }

    /**
     * info must be non-null because info.content is read directly, and authConfig must already be
     * set because its type is read first. Button labels are replaced only by non-empty text, so a
     * null content or a blank label keeps the layout's default text.
     */
    public void bindAuthInfo(AuthAgreement info) {

        // Bottom-anchored style: pin the content to the bottom and use a full-width button bar
        if ("floated-bottom".equals(authConfig.type)) {
            contentLayout.setBackgroundColor(getResources().getColor(R.color.dialog_background_color));
            RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Mutates the content's existing RelativeLayout params in place so the content sits on
            // the parent's bottom edge with no margins.
            linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linearParams.setMargins(0, 0, 0, 0);

            Resources resources = getResources();
            if (resources != null) {
                okButton.setTextColor(resources.getColor(R.color.dialog_ok_color));
                okButton.setBackgroundColor(resources.getColor(R.color.dialog_background_color));
            }

            if (getContext() != null) {
                // The button bar becomes full width with a fixed 50dp height, converted to pixels
                // for the screen density.
                buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dip2PxUtil.dipToPx(getContext(), 50.0F)));
            }

        } else {
            okButton.setTextColor(getResources().getColor(R.color.dialog_ok_color));
        }

        authInfo = info;
        headView.setAgreementContent(info.content);
        if (info.content != null) {
            if (!TextUtils.isEmpty(info.content.authorizeText)) {
                okButton.setText(info.content.authorizeText);
            }
            if (!TextUtils.isEmpty(info.content.rejectText)) {
                cancelButton.setText(info.content.rejectText);
            }
        }
    }

    public void agree(View v) {
        // Taps before bindAuthInfo has stored an agreement do nothing.
        if (authInfo == null) {
            return;
        }

        // Request the auth token, wait for the service, then confirm the authorization with that token
        Observable<String> auth = AuthService.requestAuth(authInfo.appId, authInfo.userId, authInfo.state)
            .flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(final String token) {
                    // Waits for getService and then passes the original token through, so each
                    // emission of the service observable hands the same token to the confirm step.
                    return AuthService.getService().map(new Func1<Boolean, String>() {
                        @Override
                        public String call(Boolean aBoolean) {
                            return token;
                        }
                    });
                }
            });
        Observable<Boolean> confirm = auth.flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String token) {
                // The view's context is cast to Activity, so this view has to be created with an
                // Activity context.
                return AuthService.requestAuthConfirm(authInfo.appId, authInfo.userId, token, (Activity) getContext());
            }
        });
        confirm.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                // onAuth runs for each Boolean the confirm call emits, whether true or false, and
                // is skipped when no callback is set.
                if (authCallback != null) {
                    authCallback.onAuth();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure in any of the three chained calls lands here; it is logged and its
                // message is shown as a short toast.
                Log.d("AuthDialogView", "Auth request failed", throwable);
                Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void disagree(View v) {

        // Removing every child detaches the original head view and buttons, so only the second
        // prompt remains visible.
        removeAllViews();

        TwiceAuthDialogView view = new TwiceAuthDialogView(getContext());
        view.setCallbacks(new IAuthOnAuthCallBack() {
            @Override
            public void onAuth() {
                // Accepting in the second prompt reuses agree with the agreement stored earlier;
                // agree ignores its View argument, so null is fine. Rejection goes to
                // cancelCallback.
                agree(null);
            }
        }, cancelCallback, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        postInvalidate();
    }
}
