/*
 * Bean holding a user id, the name to show and a choose flag, each read and written through plain
 * accessors; when unset they read 0, null and false.
 */
package com.selravo.wjz.model.view;

public class SearchUserModel {
    private long uid;
    private String showName;
    private boolean choose;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
