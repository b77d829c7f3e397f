/*
 * Gives a password-change screen the signed-in user's stored password and an account label to
 * show. The user is read once at construction, so later changes to the signed-in user are not
 * seen.
 */
package com.selravo.wjz.mvp.model;

import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

public class ChangePasswordModel extends ViewModel{
    private UserInfo userInfo;
    public ChangePasswordModel() {
        userInfo= UserInfoUtil.getInstance().getUser();
    }

    public  String getOldPassword(){
        return userInfo.getPassword();
    }

    /**
     * Used when the account is empty: the passport phone wins over the email, and with neither
     * set, or no passport, the original empty account is returned.
     */
    public String getAccount(){
        String account =userInfo.getAccount();
        if(StringUtil.isEmpty(account)) {
            UserPassport userPassport = UserInfoUtil.getInstance().getUserPassport();
            if (userPassport != null){
                if(StringUtil.isNotEmpty(userPassport.getPhone())) {
                    account =userPassport.getPhone();
                }else{
                    if(StringUtil.isNotEmpty(userPassport.getEmail())) {
                        account =userPassport.getEmail();
                    }
                }
            }
        }
        return account;
    }
}
