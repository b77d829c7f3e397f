/*
 * Public entry point of the SDK that forwards each call without changing its arguments. Launch,
 * lifecycle, logout and schedule-page calls go to a_2.a(), and user profile data goes to static
 * methods of m. Only initConfig does its own work, writing the credentials into Config's static
 * fields. A lazily created instance gives all callers one shared agent with no fields of its own.
 */
package com.daldetec.loan;

import android.app.Activity;
import android.content.Context;

import com.daldetec.loan.ESB.m;

/**
 * SDK对外的统一入口类
 */
public class PPDLoanAgent {
    /**
     * volatile makes the fully constructed instance visible to other threads that read it outside
     * the lock in the double-checked creation below.
     */
    private static volatile PPDLoanAgent sInstance = null;

    private PPDLoanAgent() {

    }

    public static PPDLoanAgent getInstance() {
        if (sInstance == null) {
            synchronized (PPDLoanAgent.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new PPDLoanAgent();
                }
            }
        }
        return sInstance;
    }

    public void initLaunch(Activity activity) {
        a_2.a().a(activity);
    }

    public void initLaunch(Activity activity, String channel) {
        a_2.a().a(activity, channel);
    }

    public void initApplication(Context application) {
        a_2.a().a(application);
    }

    /**
     * Overwrites any earlier values and stores them exactly as given, including null.
     */
    public void initConfig(String appId, String appKey, String appSecret) {
        Config.appId = appId;
        Config.appKey = appKey;
        Config.appSecret = appSecret;
    }

    public void onLaunchCreate(Activity activity) {
        a_2.a().b(activity);
    }


    public void onLaunchResume(Activity activity) {
        a_2.a().c(activity);
    }

    /**
     * 设置用户基本信息
     */
    public void setUserIDInfo(Context context, String tel, String uid) {
        m.b(context, tel, uid);
    }

    public void logout(Context context) {
        a_2.a().b(context);
    }

    /**
     * 设置用户邮箱
     */
    public void setUserEmail(Context context, String email) {
        m.f(context, email);
    }

    /**
     * 设置用户头像
     */
    public void setUserPhotoUrls(Context context, String src_head_url, String dst_head_url) {
        m.c(context, src_head_url, dst_head_url);
    }


    public void openLoanSchedulePage(Context context) {
        a_2.a().c(context);
    }

}
