package com.selravo.wjz.model;

import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.model.api.UserOauth;
import com.selravo.wjz.model.api.UserPassport;
import java.util.List;

/**
 * The signed-in user as the server answers login and registration:
 * {"user": UserInfo, "userPassport": UserPassport, "userOauth": [UserOauth]}.
 */
public class HpUser {
    private UserInfo user;
    private UserPassport userPassport;
    private List<UserOauth> userOauth;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserPassport getUserPassport() {
        return userPassport;
    }

    public void setUserPassport(UserPassport userPassport) {
        this.userPassport = userPassport;
    }

    public List<UserOauth> getUserOauth() {
        return userOauth;
    }
}
