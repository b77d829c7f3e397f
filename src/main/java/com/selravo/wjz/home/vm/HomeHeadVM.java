/*
 * Holds the home header's holders by string key and tells a title view holder when the header data
 * or the user sheet changes.
 */
package com.selravo.wjz.home.vm;

import com.selravo.wjz.budget.vm.BaseItemVM;
import com.selravo.wjz.greendao.UserSheetDb;
import com.selravo.wjz.home.base.IHeadHolder;

import java.util.HashMap;
import java.util.Map;

public class HomeHeadVM extends BaseItemVM {

    @Override
    public Object getModel() {
        return getHeadMap();
    }

    @Override
    public void setModel(Object data) {
        // Unchecked cast; a non-map argument fails here with ClassCastException.
        setHeadHolders((Map<String, IHeadHolder>) data);
    }

    public interface IHomeTitleViewHolder {

        void onUserSheetChanged(UserSheetDb oldSheet, int newSheetID);

        void onHomeHeadDataChanged();
    }

    private IHomeTitleViewHolder titleHolder;

    private HashMap<String, IHeadHolder> headHolders = new HashMap<>();

    public HomeHeadVM(IHomeTitleViewHolder holder) {
        titleHolder = holder;
    }

    public void onSheetChanged(UserSheetDb oldSheet, int newSheetID) {
        if (titleHolder != null) {
            titleHolder.onUserSheetChanged(oldSheet, newSheetID);
        }

    }

    /**
     * Returns the live map, not a copy, so callers' edits change this model's state.
     */
    public HashMap<String, IHeadHolder> getHeadHolders() {
        return headHolders;
    }


    public void setHeadHolders(Map<String, IHeadHolder> headHolders) {
        // Replaces the contents rather than the map object; a null or empty argument leaves it
        // empty, and the title holder is told in every case.
        this.headHolders.clear();
        if (headHolders != null && headHolders.size() > 0) {
            this.headHolders.putAll(headHolders);
        }
        if (titleHolder != null) {
            titleHolder.onHomeHeadDataChanged();
        }
    }

    public HashMap<String, IHeadHolder> getHeadMap() {
        return null;
    }
}
