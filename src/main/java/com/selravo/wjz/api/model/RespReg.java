/*
 * Response whose data groups a UserInfo, a UserBillShare and a UserPassport, each null if it is
 * not filled.
 */
package com.selravo.wjz.api.model;

import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserPassport;

public class RespReg extends RespBase {

    UserData data;


    public UserData getData() {
        return data;
    }

    /**
     * UserData is a non-static inner class, so it exists only within a RespReg instance.
     */
    public class UserData {
        UserInfo user;
        UserBillShare userBillShare;
        UserPassport userPassport;


        public UserInfo getUser() {
            return user;
        }

        public UserBillShare getUserBillShare() {
            return userBillShare;
        }

        public UserPassport getUserPassport() {
            return userPassport;
        }
    }
}
