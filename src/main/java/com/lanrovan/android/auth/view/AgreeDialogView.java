/*
 * Shows added or updated agreements and, when the agree button is tapped, obtains an auth code and
 * signs the agreements before reporting success. The constructor inflates the layout and wires the
 * button, and bindData fills the texts from the auth config and the agreement's links.
 * onAgreeClick chains the two AuthService calls and calls the base class onAuth when both succeed,
 * or logs and toasts the error.
 */
package com.lanrovan.android.auth.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrovan.android.auth.R;
import com.lanrovan.android.auth.service.AuthService;
import com.lanrovan.android.auth.model.AuthAgreement;
import com.lanrovan.android.auth.util.ProtocolTvUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class AgreeDialogView extends AbsAuthView {
    TextView titleView;
    TextView listView;
    TextView contentView;
    TextView agreeButton;

    AuthAgreement authData;

    public AgreeDialogView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.auth_sdk_view_agreement, this);

        agreeButton = (TextView) findViewById(R.id.agreementBtn);
        agreeButton.setTextColor(getResources().getColor(R.color.dialog_ok_color));
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreeClick(v);
            }
        });
        titleView = (TextView) findViewById(R.id.agreementTitle);
        listView = (TextView) findViewById(R.id.agreementList);
        contentView = (TextView) findViewById(R.id.agreementContent);
    }

    public void bindData(AuthAgreement data) {
        // authConfig must already be set, since both texts are picked by whether dialogTitle
        // equals "AUTH_UPDATE"; any other value selects the new-agreement texts.
        titleView.setText(authConfig.dialogTitle.equals("AUTH_UPDATE") ? "协议更新" : "新增协议");
        contentView.setText(authConfig.dialogTitle.equals("AUTH_UPDATE") ? "为了给您提供更好的服务, 我们对如下协议做了更新：" : "我们新增了如下协议，需要您同意签署才能继续使用服务：");
        this.authData = data;

        if (null == authData) {
        } else if (null == data.content) {
        } else {
            // An empty tip makes the list show only the bracketed titles.
            ProtocolTvUtil.setProtocolText("", data.content.links, listView);
        }
    }

    public void onAgreeClick(View view) {
        // Without bound data there is nothing to sign, so the click is ignored.
        if (null == authData) {
            return;
        }

        // flatMap starts the signing only after an auth code arrives, and the map drops the
        // Boolean so the stream still emits the auth code. An error in either call skips the rest
        // and goes to the error handler.
        Observable<String> auth = AuthService.requestAuthCode(authData.appId, authData.userId, authData.state)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String authCode) {
                        return AuthService.signAgreement().map(new Func1<Boolean, String>() {
                            @Override
                            public String call(Boolean agreement) {
                                return authCode;
                            }
                        });
                    }
                });
        auth.subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String authcode) {
                        AgreeDialogView.this.onAuth();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("AgreeDialogView", String.valueOf(throwable.getMessage()));
                        Toast.makeText(AgreeDialogView.this.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
