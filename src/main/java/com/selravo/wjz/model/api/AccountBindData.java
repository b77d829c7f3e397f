package com.selravo.wjz.model.api;

/**
 * registerLanrovan: the bound account was newly registered on the finance platform.
 */
public class AccountBindData {
    private boolean registerLanrovan;

    public boolean isRegisterLanrovan() {
        return registerLanrovan;
    }
}
