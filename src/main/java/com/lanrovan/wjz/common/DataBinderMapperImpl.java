/*
 * Data-binding mapper for this module whose layout and tag tables are empty, so it binds no views
 * itself: its lookups return null or 0, and collectDependencies passes the work to the library's
 * base adapters mapper.
 */
package com.lanrovan.wjz.common;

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
     * Empty table; SparseIntArray.get returns 0 for unknown keys, so the tag checks below are
     * skipped.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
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
        // The id map starts empty, so every tag maps to 0, the same as a null tag.
        Integer tmpVal = LookupHolder.idMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LookupHolder {

        /**
         * Built on first use of LookupHolder, when getLayoutId first runs a lookup.
         */
        static final HashMap<String, Integer> idMap;

        static {
            idMap = new HashMap<>(0);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
      // Id 0 is data binding's catch-all id; no other ids are named here.
      switch (localId) {
        case 0:
          return "_all";
        default:
          return null;
      }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The merged mapper consults these dependencies, so bindings come from the base adapters
        // mapper.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
