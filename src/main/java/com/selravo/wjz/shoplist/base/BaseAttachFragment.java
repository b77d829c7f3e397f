/*
 * Base for fragments hosted inside an IFragmentWrapper. The wrapper registers itself through
 * attachWrapper, and the fragment then asks it to open or pop child fragments or to set the tab
 * title. It also carries a budget title mode, which defaults to BUDGET_NEVER_SET. It can turn a
 * key-value map into a Bundle for passing arguments to child fragments.
 */
package com.selravo.wjz.shoplist.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.home.fragment.BaseBindingFragment;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAttachFragment<T extends ViewDataBinding, VM extends BaseItemVM> extends BaseBindingFragment<T, VM> implements IFragmentAttach {
    @BudgetTitleType
    public int titleType = BudgetTitleType.BUDGET_NEVER_SET;
    private IFragmentWrapper wrapper;

    public int getTitleType() {
        return titleType;
    }

    @Override
    public void attachWrapper(IFragmentWrapper sender) {
        this.wrapper = sender;
    }

    public void onReceiveBundle(Bundle bundle) {

    }

    public void onFragmentVisible() {

    }

    /**
     * Does nothing until attachWrapper has been called, so requests made before attachment are
     * dropped silently.
     */
    protected void openChildFragment(String fragmentName, Bundle bundle, boolean isAddBack) {
        if (wrapper != null) {
            wrapper.showChildFragment(fragmentName, bundle, isAddBack);
        }
    }

    protected void popChildItem(String tag) {
        if (wrapper != null) {
            wrapper.popItem(tag);
        }
    }

    protected void setTabTitle(String title) {
        wrapper.showTabTitle(title);
    }

    /**
     * 把参数表转换成Bundle，空表返回null，值为null的项跳过
     */
    protected Bundle toBundle(HashMap<String, Object> params) {
        // The order of checks matters. Integer, Long and String are all Serializable, so testing
        // them first stores them with their typed puts. A value that is both Serializable and
        // Parcelable is stored as Serializable, and values of any other type are dropped. For
        // example {"id": 5, "name": "a", "x": null} yields an int id and a string name only.
        if (params != null && params.size() != 0) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                }
            }
            return bundle;
        }
        return null;
    }

    public boolean isBackEnabled() {
        return true;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface BudgetTitleType {
        int BUDGET_NEVER_SET = 0;

        // 设置过预算
        int BUDGET_SET = 1;

        // 从预览设置进来的 预算设置,点击返回时返回真正的预算页
        int BUDGET_VIEW = 2;

        // 强制修改预算
        int BUDGET_LOOK_BACK = 3;

        // 未设置预算
        int BUDGET_NOT_SET = 4;
    }
}
