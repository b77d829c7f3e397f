package com.selravo.wjz.maintab.iface;

import android.support.v4.app.Fragment;

/**
 * Description:提供获取当前tab的Fragment接口
 * <p/>
 */
public interface TabListener {
    /**
     * @return 返回当前的Fragment
     */
    public Fragment getCurrentTabFragment();
}
