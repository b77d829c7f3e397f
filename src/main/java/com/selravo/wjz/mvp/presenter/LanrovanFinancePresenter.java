/*
 * Loads launch parameters once in the constructor and exchanges them for credentials that log the
 * SDK manager in. The constructor reads message, uid, code and phone number from the view's
 * parameter map and passes the phone number to the SDK manager. startGetAuthInfo then sends uid
 * and code to the auth-info API, showing a loading dialog with the stored message. The response
 * callback either logs the SDK manager in or shows the server message, and closes the view in both
 * cases. The constructor fills every field that startGetAuthInfo reads, so the request always
 * carries the values given at creation.
 */
package com.selravo.wjz.mvp.presenter;

import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.model.api.LanrovanAuthInfo;
import com.selravo.wjz.model.api.request.ReqGetLanrovanAuthInfo;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.base.IBaseModel;
import com.selravo.wjz.mvp.base.IBaseView;
import com.selravo.wjz.mvp.contract.LanrovanFinanceContract;
import com.selravo.wjz.sdk.finance.LanrovanSdkManager;
import com.lanrovan.wjz.tool.StringUtils;

import java.util.HashMap;

public class LanrovanFinancePresenter implements LanrovanFinanceContract.ILanrovanFinancePresenter {
    public static final String TAG = "bl";
    private LanrovanSdkManager sdkManager;
    public LanrovanFinanceContract.ILanrovanFinanceView view;
    private long uid;
    private String message;
    private String code;
    private String phoneNumber;

    @Override
    public IBaseModel getModel() {
        return createModel();
    }

    @Override
    public IBaseView getView() {
        return getFinanceView();
    }

    public LanrovanFinancePresenter(LanrovanFinanceContract.ILanrovanFinanceView view,LanrovanSdkManager sdkManager) {
        this.view = view;
        this.sdkManager = sdkManager;
        // The map comes from the view, so the view must already answer getIntentParams when the
        // presenter is built.
        HashMap<String,Object> params = this.view.getIntentParams();
        message = getIntentParam(params,"message",String.class);
        // A missing uid becomes 0L rather than null, so unboxing into the long field cannot throw;
        // the request then carries uid 0.
        uid = getIntentParam(params,"uid",Long.class);
        code = getIntentParam(params,"code",String.class);
        phoneNumber = getIntentParam(params,"phone_num",String.class);
        // When StringUtils.isEmpty reports the number as empty, the manager is handed "" instead
        // of the raw value.
        if (StringUtils.isEmpty(phoneNumber)){
            this.sdkManager.setMobilePhone("");
        }else {
            this.sdkManager.setMobilePhone(phoneNumber);
        }
    }

    /**
     * 从intent提取参数
     * @param params    intent中数据集合
     * @param key       数据的唯一标识
     * @param clazz     数据的类型
     * @param <T>       强转
     * @return          提取到的数据（如果需要的数据类型实在有限则不做兼容处理）
     */
    public <T> T getIntentParam(HashMap<String,Object> params,String key,Class<T> clazz){
        // Returns the stored value only when the map is non-empty, has the key and the value is an
        // instance of clazz. For example, uid stored as Integer 5 fails isInstance(Long.class) and
        // falls through to the default 0L.
        if (null != params && 0 != params.size()){
            if (params.containsKey(key)){
                Object temp = params.get(key);
                if (clazz.isInstance(temp)){
                    return clazz.cast(temp);
                }
            }
        }
        // Defaults are null for String and for any other unlisted type, zero for the listed
        // numeric wrappers, and a space for Character.
        if (clazz == String.class) {
            return null;
        } else if (clazz == Integer.class) {
            return clazz.cast(new Integer(0));
        } else if (clazz == Long.class) {
            return clazz.cast(new Long(0));
        } else if (clazz == Character.class) {
            return clazz.cast(new Character(' '));
        } else if (clazz == Short.class) {
            return clazz.cast(new Short("0"));
        } else if (clazz == Double.class) {
            return clazz.cast(new Double(0));
        } else if (clazz == Float.class) {
            return clazz.cast(new Float(0));
        } else if (clazz == Byte.class) {
            return clazz.cast(new Byte("0"));
        } else {
            return null;
        }
    }

    public LanrovanFinanceContract.ILanrovanFinanceView getFinanceView() {
        return view;
    }

    @Override
    public void startGetAuthInfo() {
        // With no view nothing is sent, because the loading dialog and the callback both use it.
        if (view != null){
            view.showLoadingDialog(message,false);
            ReqGetLanrovanAuthInfo reqGetLanrovanAuthInfo = new ReqGetLanrovanAuthInfo();
            reqGetLanrovanAuthInfo.uid = uid;
            reqGetLanrovanAuthInfo.code = code;

            ApiInterfaceMethods.getLanrovanAuthInfo(reqGetLanrovanAuthInfo, new ApiCallback() {
                @Override
                public void finish(Object o) {
                    // The response is cast without a check, so any other object type raises
                    // ClassCastException here.
                    handleResponse((RespTBase<LanrovanAuthInfo>) o);
                }

                public void handleResponse(RespTBase<LanrovanAuthInfo> authInfo) {
                    view.hideLoadingDialog();
                    // Only status "0000" leads to a login; any other status shows the server
                    // message instead.
                    if (StringUtils.contentEquals(authInfo.getStatus(), "0000")){
                        LanrovanAuthInfo lanrovanAuthInfo = authInfo.getData();
                        // A success with no data still calls login, with null openId and access
                        // token.
                        if (lanrovanAuthInfo == null) {
                            sdkManager.login(null, null);
                        }else{
                            sdkManager.login(lanrovanAuthInfo.getOpenId(), lanrovanAuthInfo.getAccessToken());
                        }
                    }else {
                        view.onToastShow(authInfo.getMessage());
                    }
                    // The view is closed after either branch, so this screen never outlives one
                    // auth attempt.
                    view.onDestory();
                }
            }, hashCode());
        }
    }

    public LanrovanFinanceContract.ILanrovanFinanceModel createModel() {
        return null;
    }
}
