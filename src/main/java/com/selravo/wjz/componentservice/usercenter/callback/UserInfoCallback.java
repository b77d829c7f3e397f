/*
 * Callback that receives a UserInfo result.
 */
package com.selravo.wjz.componentservice.usercenter.callback;

import com.selravo.wjz.componentservice.usercenter.model.UserInfo;

public interface UserInfoCallback {
    void onGetUserInfo(UserInfo userInfo);
}
