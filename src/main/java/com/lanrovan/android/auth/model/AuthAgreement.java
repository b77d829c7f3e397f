/*
 * Agreement fetched for a user: app and user ids, an int auth state and the displayed content,
 * with toString giving Gson JSON.
 */
package com.lanrovan.android.auth.model;

import com.google.gson.Gson;

public class AuthAgreement {
    public String appId;
    public String userId;               //用户id
    public int    state;                //授权状态
    public AgreementContent content;    //头文件 内容 脚注

    public AuthAgreement() {
    }

    @Override
    public String toString() {
        return toJson();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
