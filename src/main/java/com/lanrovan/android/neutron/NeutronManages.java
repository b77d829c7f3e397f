/*
 * Maps target code strings to proxy objects. Each proxy unpacks an IBundle into its activity,
 * query string and callback and hands them to one service method. The table is filled only in the
 * constructor. NeutronMethodMap creates this class by its name and reads proxyMap reflectively.
 * Every invoke returns null, so any result must travel back through the callback.
 */
package com.lanrovan.android.neutron;

import android.app.Activity;

import com.lanrovan.android.customcentersdk.CustomCenterService;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.soltabex.share.ShareSdkNeutronService;

import java.util.HashMap;

public class NeutronManages {
    /**
     * Raw map, read by field name through reflection, so renaming the field or class breaks that
     * lookup.
     */
    public HashMap proxyMap;

    public NeutronManages() {
        this.proxyMap = new HashMap();
        // Keys must equal the target codes that RouterConfig.getTargetCode returns, or the lookup
        // finds no proxy and the route fails.
        this.proxyMap.put("custom-center_custom-center-page_1526553443780_1", new CustomCenterProxy());
        this.proxyMap.put("sdk-share_login_1478071513310_1", new LoginProxy());
        this.proxyMap.put("sdk-share_repay_1497429115508_1", new RepayProxy());
        this.proxyMap.put("sdk-share_jump-wechat-miniprogram_1527652344085_1", new JumpWechatMiniProgramProxy());
        this.proxyMap.put("sdk-share_unify-share_1484905617827_1", new UnifyShareProxy());
    }

    /**
     * Passes the bundle's parts to CustomCenterService.getCenterPage with a new service instance
     * per call.
     */
    public static class CustomCenterProxy implements INeutronV2Proxy {

        @Override
        public Object invoke(IBundle bundle) {
            Activity activity = bundle.getActivity();
            String qs = bundle.getQS();
            INeutronCallBack callBack = bundle.getCallBack();
            (new CustomCenterService()).getCenterPage(activity, qs, callBack);
            return null;
        }
    }

    public static class LoginProxy implements INeutronV2Proxy {
        @Override
        public Object invoke(IBundle bundle) {
            Activity activity = bundle.getActivity();
            String qs = bundle.getQS();
            INeutronCallBack callBack = bundle.getCallBack();
            (new ShareSdkNeutronService()).auth(activity, qs, callBack);
            return null;
        }
    }
    public static class RepayProxy implements INeutronV2Proxy {

        @Override
        public Object invoke(IBundle bundle) {
            Activity activity = bundle.getActivity();
            String qs = bundle.getQS();
            INeutronCallBack callBack = bundle.getCallBack();
            (new ShareSdkNeutronService()).repay(activity, qs, callBack);
            return null;
        }
    }
    public static class JumpWechatMiniProgramProxy implements INeutronV2Proxy {
        @Override
        public Object invoke(IBundle bundle) {
            Activity activity = bundle.getActivity();
            String qs = bundle.getQS();
            INeutronCallBack callBack = bundle.getCallBack();
            (new ShareSdkNeutronService()).openMiniProgram(activity, qs, callBack);
            return null;
        }
    }
    public static class UnifyShareProxy implements INeutronV2Proxy {

        @Override
        public Object invoke(IBundle bundle) {
            Activity activity = bundle.getActivity();
            String qs = bundle.getQS();
            INeutronCallBack callBack = bundle.getCallBack();
            (new ShareSdkNeutronService()).share(activity, qs, callBack);
            return null;
        }
    }
}
