/*
 * Holds the result of a third-party authorization or share: the type and numeric channel, token
 * and refresh token, source account, nickname, expiry and the raw response text. It is a plain
 * mutable bean with no checks on its values, and toString prints every field.
 */
package com.soltabex.share;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;

@Public(sdkName = "shareSDK")
public class AuthResult {
    private ShareType authType;     //授权类型
    private int channel;    //授权渠道
    private String token;       //授权token
    private String refreshToken;    //授权refreshToken
    private String sourceAccount;   //用户原始标识
    private String nickName;    //授权用户昵称
    private long expiresTime;       //授权token有效期
    private String rawResult;        //原始权限数据

    /**
     * Write-only in this class: there is no getter, and only toString reads rawResult.
     */
    public void setRawResult(String raw){
        this.rawResult = raw;
    }

    public int getChannel() {
        return channel;
    }

    public ShareType getAuthType() {
        return authType;
    }

    /**
     * Setting the type also derives channel through ShareParams.toChannel. There is no separate
     * channel setter, so the two stay in step.
     */
    public void setAuthType(ShareType t) {
        this.authType = t;
        this.channel = ShareParams.toChannel(t);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return  refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /**
     * Prints all eight fields; unset strings appear as null and unset numbers as 0, e.g. channel=0
     * before setAuthType runs.
     */
    @Override
    public String toString() {
        return "AuthResult{" +
                "token='" + token + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", sourceAccount='" + sourceAccount + '\'' +
                ", nickName='" + nickName + '\'' +
                ", expiresTime=" + expiresTime +
                ", authType=" + authType +
                ", channel=" + channel +
                ", rawResult='" + rawResult + '\'' +
                '}';
    }
}
