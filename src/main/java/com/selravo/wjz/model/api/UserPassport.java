/*
 * Plain holder for the phone, e-mail and password sign-in values. Each field has a getter and a
 * setter, and nothing is checked, so null or empty values are kept exactly as given.
 */
package com.selravo.wjz.model.api;

/**
 * The user's sign-in accounts: phone, e-mail and the md5 password.
 */
public class UserPassport {
    private String phone;
    private String email;
    private String passwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
