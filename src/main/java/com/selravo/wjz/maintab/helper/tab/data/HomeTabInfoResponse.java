/*
 * Carries the bottom-tab info list together with the time it was last updated. equals compares
 * both fields, with a null list equal only to another null list. hashCode uses both fields only on
 * KitKat (API 19) and later, where java.util.Objects exists; below that it falls back to Object's
 * identity hash.
 */
package com.selravo.wjz.maintab.helper.tab.data;

import android.os.Build;

import java.util.List;
import java.util.Objects;

/**
 * Description:底Tab信息
 * <p/>
 */
public class HomeTabInfoResponse {
    private List<HomeTabInfo> homeTabInfos;
    private long lastUpdatedTime;//上次更新时间

    public List<HomeTabInfo> getHomeTabInfos() {
        return homeTabInfos;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    @Override
    public String toString() {
        return "HomeTabInfoResponse{" +
                "homeTabInfos=" + homeTabInfos +
                ", lastUpdatedTime=" + lastUpdatedTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeTabInfoResponse that = (HomeTabInfoResponse) o;

        if (lastUpdatedTime != that.lastUpdatedTime) return false;
        return homeTabInfos != null ? homeTabInfos.equals(that.homeTabInfos) : that.homeTabInfos == null;

    }

    @Override
    public int hashCode() {
        // Objects.hash is only called from API 19 upward, because java.util.Objects is missing on
        // older platforms; there the inherited identity hash is returned instead.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT ?
                Objects.hash(homeTabInfos, lastUpdatedTime) : super.hashCode();
    }
}
