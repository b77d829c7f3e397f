package com.selravo.wjz.basiclib.api.dataface;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * 启动业务加载的核心接口
 */
public interface SplashListener {
    /**
     * 决定是否显示或者加载启动业务的方法
     *
     * @param show           看是否确定要显示启动业务
     * @param ctx            上下文
     */
    void onResume(FragmentActivity ctx, boolean show, boolean activate);

    /**
     * 退出应用的时候停掉拉取数据直接走本地本地的流程
     */
    void onStop();

    /**
     * 决定是否加载业务，或者定时点展示业务
     */
    void showSplashDialog(boolean show, FragmentActivity fa);


    /**
     * 第一启动判断并加载业务弹窗
     */
    void showSplashDialogWhenLaunch(FragmentActivity fa, Intent intent);
}
