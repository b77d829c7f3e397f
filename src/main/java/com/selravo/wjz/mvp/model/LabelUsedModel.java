/*
 * Keeps the label groups supplied for bills together with the label names the user has picked, and
 * turns them into LabelGroup sections whose items start selected when their name is among the
 * picked ones. The constructor can restore the picked names and the uid from a saved Bundle, and
 * setData then supplies the groups and builds the sections.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;
import android.os.Bundle;

import com.selravo.wjz.fragment.LabelFragment.LabelGroup;
import com.selravo.wjz.fragment.LabelFragment.LabelItem;
import com.selravo.wjz.model.api.BillLabelGroup;
import com.selravo.wjz.model.api.LabelName;

import java.util.ArrayList;
import java.util.List;

public class LabelUsedModel extends LabelFragmentModel{
    private List<LabelGroup> mLabelModels = new ArrayList<>();
    private List<BillLabelGroup> mLabelGroups = new ArrayList<>();
    private ArrayList<String> mSelLabelNames = new ArrayList<>();

    private String mUid;

    /**
     * Reads the keys uid and label; a null bundle or an empty list leaves the selection empty.
     */
    public LabelUsedModel(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            mUid = savedInstanceState.getString("uid");
            ArrayList<String> r = savedInstanceState.getStringArrayList("label");
            if(r!=null && r.size()>0){
                mSelLabelNames.addAll(r);
            }
        }
    }

    /**
     * Keeps the caller's list itself, then builds sections from it.
     */
    public void setData(List<BillLabelGroup> labelGroups) {
        mLabelGroups = labelGroups;
        setLabelGroupModels();
    }

    public List<LabelGroup> getLabelModels(){
        return mLabelModels;
    }

    @Override
    public void initLabelModels(Context context) {
        setLabelGroupModels();
    }

    /**
     * Appends one section per group to mLabelModels without clearing it first. Each item's tag is
     * its LabelName, and it is selected when its name is in mSelLabelNames. Until setData runs,
     * the group list is empty and nothing is added.
     */
    private void setLabelGroupModels(){
        for (BillLabelGroup labelGroup : mLabelGroups) {
            LabelGroup labelModel = new LabelGroup();
            labelModel.cName = labelGroup.getName();
            labelModel.labels = new ArrayList<>();

            for (LabelName label : labelGroup.getLabel_list()) {
                LabelItem item = new LabelItem();
                item.name = label.getName();
                item.tag = label;
                if (isLabelExistSelected(label.getName())) {
                    item.isSelected = true;
                }
                labelModel.labels.add(item);
            }
            mLabelModels.add(labelModel);
        }
    }

    public void addSelectedLabel(String name){
        mSelLabelNames.add(name);
    }

    /**
     * Removes only the first equal name and reports whether one was found; addSelectedLabel does
     * not check for duplicates, so a name added twice needs two removals.
     */
    public boolean removeSelectedLabel(String name){
        boolean isRemove = false;
        int i = 0, length = mSelLabelNames.size();

        for(; i<length; i++){
            String s = mSelLabelNames.get(i);
            if(s.equals(name)){
                mSelLabelNames.remove(i);
                isRemove = true;
                break;
            }
        }
        return isRemove;
    }

    /**
     * Returns the first item with that name, or null when none matches.
     */
    public LabelItem getLabelsByName(List<LabelItem> labels, String name){
        int i=0, length = labels.size();
        LabelItem value = null;
        for(; i<length; i++){
            LabelItem item = labels.get(i);
            if(item.name.equals(name)){
                value = item;
                break;
            }
        }

        return value;
    }

    public ArrayList<String> getSelLabelNames() {
        return mSelLabelNames;
    }

    public boolean isLabelExistSelected(String labelName){
        boolean isSelected = false;
        for(String name:mSelLabelNames){
            if(name.equals(labelName)){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }
}
