/*
 * Data binding mapper for this module whose layout table and tag-to-id map are both created empty,
 * so it resolves no bindings itself and hands the real work to the two mappers returned by
 * collectDependencies. The framework asks getLayoutId for a tag and getDataBinder for a layout id.
 * With no registered layouts, both getDataBinder overloads return null and getLayoutId returns 0.
 */
package com.selravo.wjz.basicres;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id table with no entries. SparseIntArray.get yields 0 for an absent key, so the tag
     * checks in getDataBinder are never reached.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array gives no binding before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Any tag not in the holder's map, which starts empty, resolves to 0.
        Integer tmpVal = LayoutIdHolder.idMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
      switch (localId) {
        case 0:
          return "_all";
        default:
          return null;
      }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanrovan.wjz.common.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> idMap;
        static {
            HashMap<String, Integer> hashMap = new HashMap<String, Integer>(0);
            idMap = hashMap;
        }
    }
}
