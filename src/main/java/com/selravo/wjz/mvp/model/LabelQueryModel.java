/*
 * Holds the state of a bill-query filter screen: an ordered list of LabelGroup sections plus the
 * current selections, and turns those selections into a BillQueryReq. The constructor builds the
 * first sections: an optional user section, then time, then category, then a trailing empty
 * section typed -49. Later calls insert or remove the selected-labels section (empty cName) and
 * the pay-out and income catalog sections, and they find sections by comparing cName with string
 * resources. Setters record the chosen user, time range, category, catalog ids, labels and search
 * word, and makeBillQueryReq reads them all at once. resetData walks the sections, restores their
 * defaults and drops the removable ones.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;

import com.selravo.wjz.R;
import com.selravo.wjz.db.service.UserSheetCatalogService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.fragment.LabelFragment.LabelGroup;
import com.selravo.wjz.fragment.LabelFragment.LabelItem;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.api.BillQueryReq;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelQueryModel extends LabelFragmentModel{
    public static final int CATEGORY_ALL = 0;
    public static final int CATEGORY_CATELOGS = 1;
    public static final int CATEGORY_LABELS = 2;
    public static final int CATEGORY_REIMBURSEMENT_HAD = 3;
    public static final int CATEGORY_REIMBURSEMENT_NONE = 4;

    /**
     * Tags for the time section, paired with the time_recycle string array by index, so that array
     * must not be longer than this one; mQueryTime starts at the first entry.
     */
    private final String[] mTimes = {
            "thismonth",
            "thisweek",
            "lastweek",
            "lastmonth",
            "thisyear",
            "",
            "custom"
    };

    /**
     * Tags for the user section, indexed in step with the bill_owner array; 0 and 1 match ME and
     * TA.
     */
    private final Integer[] mUsers = {0, 1};
    /**
     * Tags for the category section; each value equals the CATEGORY_* constant with the same
     * number (0 to 4).
     */
    private final Integer[] mCategorys = {0,1,2,3,4};

    /*选中的catelogID */
    private final ArrayList<String> mCatelogIds = new ArrayList<>();

    /**
     * Label names chosen for the labels filter; getSelectedLabelModel turns them into the
     * empty-titled section, and makeBillQueryReq joins them with commas.
     */
    private final ArrayList<String> mChooseLabels = new ArrayList<>();

    /**
     * Sections in display order; getLabelModels hands out this same list object, so callers see
     * every insert and removal made here.
     */
    private final List<LabelGroup> mLabelModels = new ArrayList<>();


    /**
     * Sent as the request type; custom is the only value that also sends begin_time and
     * ending_time.
     */
    private String mQueryTime = "thismonth";
    /**
     * Sent through setTa on the request; resetting the user section sets it back to ME.
     */
    private int ta;

    /**
     * makeBillQueryReq also acts on CATEGORY_REIMBURSEMENT_HAD and CATEGORY_REIMBURSEMENT_NONE (3
     * and 4).
     */
    private int type;    // 0 全部, 1 分类, 2 标签
    private String search_word;
    private int mThemeColor;
    /**
     * Custom range bounds, read only when mQueryTime is custom.
     */
    private long begin_time;
    private long ending_time;
    public final String LAST_WEEK = "lastweek";
    public final String LAST_MONTH = "lastmonth";
    public final String THIS_WEEK = "thisweek";
    public final String THIS_MONTH = "thismonth";
    public final String THIS_YEAR = "thisyear";
    public final String CUSTOM = "custom";
    public final int ME = 0;
    public final int TA = 1;

    /**
     * Field initializers of this class have already run when the body starts, so mLabelModels
     * exists when initLabelModels adds to it; the theme color is read once here.
     */
    public LabelQueryModel(Context context) {
        super();
        mThemeColor = TintHelper.getThemeColor();
        initLabelModels(context);
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    @Override
    public void initLabelModels(Context context) {
        // The user section appears only when the sheet's pending-share count is 2 or more;
        // resetting that section applies the same test.
        if(UserSheetShareService.getInstance().countPendingBySheet(getSheetId())>=2) {
            mLabelModels.add(getUserLabelModel(context));
        }
        mLabelModels.add(getTimeLabelModel(context));
        mLabelModels.add(getCategoryLabelModel(context));

        // Added last, and addCatelogsLabelModel inserts before the last section, so catalog
        // sections land in front of this one as long as nothing is appended after it.
        mLabelModels.add(getSouceAndExperience(context));
    }


    /**
     * Removes the first section titled bill_vest and returns the index it had, or -1 when there is
     * none.
     */
    public int removeUserLabelModel(Context context) {
        int i , length = mLabelModels.size(), position = -1;
        for (i = 0; i < length; i++) {
            if (mLabelModels.get(i).cName.equals(context.getString(R.string.bill_vest))) {
                position = i;
                mLabelModels.remove(i);
                break;
            }
        }
        return position;
    }

    /**
     * Tags item i with mUsers[i], so the bill_owner array can hold at most two names; the first
     * item starts selected.
     */
    private LabelGroup getUserLabelModel(Context context) {
        LabelGroup tLabelGroup = new LabelGroup();
        String[] tNames = context.getResources().getStringArray(R.array.bill_owner);
        List<LabelItem> tLabels = new ArrayList<>();
        int length = tNames.length, i;
        for (i = 0; i < length; i++) {
            LabelItem tItem = new LabelItem();
            tItem.name = tNames[i];
            tItem.tag = mUsers[i];
            if (i == 0) {
                tItem.isSelected = true;
            }
            tLabels.add(tItem);
        }
        tLabelGroup.labels = tLabels;
        tLabelGroup.cName = context.getString(R.string.bill_vest);
        return tLabelGroup;
    }

    /**
     * The item tagged thismonth starts selected, matching mQueryTime's starting value.
     */
    private LabelGroup getTimeLabelModel(Context context) {
        LabelGroup tLabelGroup = new LabelGroup();
        String[] tNames = context.getResources().getStringArray(R.array.time_recycle);
        List<LabelItem> tLabels = new ArrayList<>();
        int length = tNames.length, i;
        for (i = 0; i < length; i++) {
            LabelItem tItem = new LabelItem();
            tItem.name = tNames[i];
            tItem.tag = mTimes[i];
            if (mTimes[i].equals(THIS_MONTH)) {
                tItem.isSelected = true;
            }
            tLabels.add(tItem);
        }
        tLabelGroup.labels = tLabels;
        tLabelGroup.cName = context.getString(R.string.time_recycle);
        return tLabelGroup;
    }

    /**
     * The first item (tag CATEGORY_ALL) starts selected, matching type's default of 0.
     */
    private LabelGroup getCategoryLabelModel(Context context) {
        LabelGroup tLabelGroup = new LabelGroup();
        String[] tNames = context.getResources().getStringArray(R.array.query_categary);
        List<LabelItem> tLabels = new ArrayList<>();
        int length = tNames.length, i;
        for (i = 0; i < length; i++) {
            LabelItem tItem = new LabelItem();
            tItem.name = tNames[i];
            tItem.tag = mCategorys[i];
            if (i == 0) {
                tItem.isSelected = true;
            }
            tLabels.add(tItem);
        }
        tLabelGroup.labels = tLabels;
        tLabelGroup.cName = context.getString(R.string.query_categary);
        return tLabelGroup;
    }

    /**
     * Has no items and type -49; no other builder here sets a type. getLocationByLabel finds it by
     * this title to place the selected-labels section in front of it.
     */
    private LabelGroup getSouceAndExperience(Context context) {
        LabelGroup tLabelGroup = new LabelGroup();
        tLabelGroup.cName = context.getString(R.string.souce_experience);
        tLabelGroup.type = -49;
        tLabelGroup.labels = new ArrayList<>();
        return tLabelGroup;
    }

    /**
     * isIncome true gives the income title and passes false to listCatalogsByType; isIncome false
     * gives the pay-out title and passes true. Each item keeps its UserSheetCatalogDb as the tag
     * and none starts selected.
     */
    private LabelGroup getCatelogsLabelModel(Context context, boolean isIncome){
        LabelGroup labelGroup = new LabelGroup();
        List<LabelItem> labels = new ArrayList<>();
        String name = isIncome? context.getString(R.string.income_categary):context.getString(R.string.pay_out_categary);
        List<UserSheetCatalogDb> list = UserSheetCatalogService.getInstance().listCatalogsByType(getSheetId(), !isIncome);

        int i, length = list.size();
        for (i = 0; i < length; i++) {
            UserSheetCatalogDb catalog = list.get(i);
            LabelItem labelItem = new LabelItem();
            labelItem.name = catalog.getName();
            labelItem.tag = catalog;
            labels.add(labelItem);
        }
        labelGroup.labels = labels;
        labelGroup.cName = name;
        return labelGroup;
    }

    /**
     * When a section is removed, the later ones shift left, so i and length are stepped back to
     * visit the one now at i; with [time, category, pay-out, income, source], removing pay-out at
     * i=2 puts income at index 2, which is checked next.
     */
    public void resetData(Context context) {
        int i = 0;
        int length = mLabelModels.size();

        for (; i < length; i++) {
            LabelGroup labelGroup = mLabelModels.get(i);
            if(cycleResetLabelModels(context, labelGroup.cName)==1){
                i--;
                length--;
            }
        }
    }

    /**
     * Searches the title again and resets the first section carrying it; returns 1 when that
     * section was removed, else 0, and also 0 when no title matches.
     */
    private int cycleResetLabelModels(Context context, String cName) {
        int i = 0, length = mLabelModels.size();
        int isRemoveGroup = 0;

        for (; i < length; i++) {
            LabelGroup labelGroup = mLabelModels.get(i);
            if (cName.equals(labelGroup.cName)) {
                isRemoveGroup = resetDateByCondition(context, labelGroup, cName);
                break;
            }
        }
        return isRemoveGroup;
    }

    /**
     * Picks the reset by title. The empty title (selected labels) clears mChooseLabels and drops
     * the section. The user section resets ta and selects its first item, or is dropped when the
     * pending-share count is under 2. Time and category reset their field and select item 0, and
     * pay-out and income sections are dropped. Any other title, such as source-and-experience, is
     * left as is and returns 0.
     */
    private int resetDateByCondition(Context context, LabelGroup labelGroup, String cName) {
        int deleteItemSize = 0;
        if(StringUtil.isEmpty(cName)){
            mChooseLabels.clear();
            mLabelModels.remove(labelGroup);
            deleteItemSize = 1;
        } else if (cName.equals(context.getString(R.string.bill_vest))) {
            ta = ME;
            if(UserSheetShareService.getInstance().countPendingBySheet(getSheetId())>=2) {
                cycleLabelModelItem(labelGroup, 0);
            }else{
                mLabelModels.remove(labelGroup);
                deleteItemSize = 1;
            }
        } else if (cName.equals(context.getString(R.string.time_recycle))) {
            mQueryTime = THIS_MONTH;
            // Item 0 carries the thismonth tag, the first entry of mTimes, so the selection
            // matches mQueryTime.
            cycleLabelModelItem(labelGroup, 0);
            for (LabelItem item : labelGroup.labels) {
                // Restores the custom item's name from the custom string resource.
                if (item.tag.equals(CUSTOM)) {
                    item.name = context.getString(R.string.custom);
                    break;
                }
            }
        } else if (cName.equals(context.getString(R.string.query_categary))) {
            type = CATEGORY_ALL;
            cycleLabelModelItem(labelGroup, 0);
        } else if(cName.equals(context.getString(R.string.pay_out_categary)) || cName.equals(context.getString(R.string.income_categary))){
            mLabelModels.remove(labelGroup);
            deleteItemSize = 1;
        }
        return deleteItemSize;
    }

    /**
     * Makes the item at position the only selected one; a position outside the list clears every
     * selection.
     */
    private void cycleLabelModelItem(LabelGroup modelItem, int position) {
        int length = modelItem.labels.size();
        for (int i = 0; i < length; i++) {
            LabelItem item = modelItem.labels.get(i);
            if (i == position) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
    }

    /**
     * Builds a fresh section with an empty title, every item selected and no tags; an empty
     * mChooseLabels gives a section with no items. The empty title is how
     * removeSelectedLabelModel, addChooseLabels and resetDateByCondition find it.
     */
    public LabelGroup getSelectedLabelModel() {
        LabelGroup labelGroup = new LabelGroup();
        List<LabelItem> labels = new ArrayList<>();
        int i = 0, length = mChooseLabels.size();
        for (; i < length; i++) {
            String lastLabel = mChooseLabels.get(i);
            LabelItem item = new LabelItem();
            item.name = lastLabel;
            item.isSelected = true;
            labels.add(item);
        }
        labelGroup.cName = "";
        labelGroup.labels = labels;
        return labelGroup;
    }

    /**
     * Clears the chosen labels and removes the first empty-titled section, returning the index it
     * had or -1.
     */
    public int removeSelectedLabelModel() {
        int i = 0, length = mLabelModels.size(), position = -1;
        mChooseLabels.clear();
        for (; i < length; i++) {
            LabelGroup labelModel = mLabelModels.get(i);
            if (StringUtil.isEmpty(labelModel.cName)) {
                position = i;
                mLabelModels.remove(i);
                break;
            }
        }
        return position;
    }

    /**
     * Removes every pay-out and income section and returns the index of the first one removed, or
     * -1. Stepping i and length back keeps the scan on the section that slid into place; with
     * those two at indexes 2 and 3, both are removed at index 2 and 2 is returned.
     */
    public int removeCatelogsLabelModel(Context context) {
        int length = mLabelModels.size(), i = 0, position = -1;
        for(; i<length; i++){
            LabelGroup labelGroup = mLabelModels.get(i);
            if(StringUtil.isNotEmpty(labelGroup.cName) && (labelGroup.cName.equals(context.getString(R.string.income_categary)) || labelGroup.cName.equals(context.getString(R.string.pay_out_categary)))){
                mLabelModels.remove(i);
                position = position == -1 ? i : position;
                i--;
                length--;
            }
        }
        return position;
    }

    /*
        * 用户labelmodel不存在时添加到数据头部
        * return :  0 添加成功, -2 已存在,没有添加
        * */
    public int addUserLabelModel(Context context){
        // -1 marks not found; a title match turns it into -2, otherwise the section is inserted at
        // index 0 and 0 is returned.
        int position = -1, i = 0, length = mLabelModels.size();
        for(; i<length; i++){
            LabelGroup labelGroup = mLabelModels.get(i);
            if(labelGroup.cName.equals(context.getString(R.string.bill_vest))){
                position = -2;
                break;
            }
        }
        if(position == -1){
            position = 0;
            mLabelModels.add(position, getUserLabelModel(context));
        }
        return position;
    }

    /**
     * Inserts the pay-out section and then the income section just before the last section; [time,
     * category, source] becomes [time, category, pay-out, income, source]. The list must not be
     * empty, since size()-1 would be -1.
     */
    public void addCatelogsLabelModel(Context context){
        mLabelModels.add(mLabelModels.size()-1, getCatelogsLabelModel(context, false));
        mLabelModels.add(mLabelModels.size()-1, getCatelogsLabelModel(context, true));
    }

    public List<LabelGroup> getLabelModels() {
        return mLabelModels;
    }

    public void setQueryTime(String queryTime) {
        this.mQueryTime = queryTime;
    }

    /**
     * Stored as the id's decimal string; duplicates are kept.
     */
    public void addCatelogId(long catalogId) {
        mCatelogIds.add(catalogId + "");
    }

    public void removeAllCatelogIds() {
        mCatelogIds.clear();
    }

    /**
     * Removes only the first entry equal to the id's decimal string; an absent id changes nothing.
     */
    public void removeformCatelogIds(long catalogId) {
        int i = 0, length = mCatelogIds.size();
        for(; i<length; i++){
            String catelogId = mCatelogIds.get(i);
            if(catelogId.equals(catalogId+"")){
                mCatelogIds.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces an existing empty-titled section with one rebuilt from mChooseLabels and returns
     * its index; when none exists, inserts a new one before the source-and-experience section.
     */
    public int addChooseLabels(Context context) {
        int i = 0, length = mLabelModels.size(), position = -1;
        for (; i < length; i++) {
            LabelGroup labelGroup = mLabelModels.get(i);
            if (StringUtil.isEmpty(labelGroup.cName)) {
                mLabelModels.set(i, getSelectedLabelModel());
                position = i;
                break;
            }
        }
        if (position == -1) {
            mLabelModels.add(getLocationByLabel(context), getSelectedLabelModel());
            position = length - 1;

        }
        return position;
    }

    /**
     * Returns the index of the first section titled souce_experience, or 0 when no section has
     * that title, which puts an inserted section at the head.
     */
    private int getLocationByLabel(Context context){
        int pos = 0;
        int len = mLabelModels.size();
        for(int i=0; i<len; i++){
            LabelGroup mLabel = mLabelModels.get(i);
            if(mLabel.cName.equals(context.getString(R.string.souce_experience))){
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Copies the names into the existing list instead of keeping the caller's list; a null
     * argument makes addAll throw.
     */
    public void setChooseLabels(ArrayList<String> chooseLabels) {
        mChooseLabels.clear();
        mChooseLabels.addAll(chooseLabels);
    }

    /**
     * Returns the live list, so changes made by the caller affect the next request and the next
     * selected-labels section.
     */
    public ArrayList<String> getChooseLabels() {
        return mChooseLabels;
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public int getTa() {
        return ta;
    }

    public void setTa(int ta) {
        this.ta = ta;
    }

    public void setBeginTime(long beginTime) {
        this.begin_time = beginTime;
    }

    public void setEndingTime(long endingTime) {
        this.ending_time = endingTime;
    }

    /**
     * ta, mQueryTime and search_word are always set; begin and end only for the custom time; then
     * at most one category filter is added, and CATEGORY_ALL adds none.
     */
    public BillQueryReq makeBillQueryReq() {
        BillQueryReq req = new BillQueryReq();

        req.setTa(ta);
        req.setType(mQueryTime);
        req.setSearch_word(search_word);
        if (mQueryTime.equals(CUSTOM)) {
            req.setBegin(begin_time);
            req.setEnd(ending_time);
        }
        if (type == CATEGORY_CATELOGS) {
            // Joins catalog ids with commas and no trailing comma, so ids 12 and 40 give "12,40";
            // an empty list sets no catalog.
            StringBuffer sb = new StringBuffer();
            int size = mCatelogIds.size();
            for (int i = 0; i < size; i++) {
                String id = mCatelogIds.get(i);
                sb.append(id);
                if (i < size - 1) {
                    sb.append(",");
                }
            }
            String s = sb.toString();
            if (StringUtil.isNotEmpty(s)) {
                req.setCatelog(s);
            }
        } else if (type == CATEGORY_LABELS) {

            // Same comma join for label names; with no labels chosen, setLabels is not called.
            if (mChooseLabels.size() > 0) {
                StringBuffer sb = new StringBuffer();
                int size = mChooseLabels.size();
                for (int i = 0; i < size; i++) {
                    String label = mChooseLabels.get(i);
                    sb.append(label);
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                String s = sb.toString();
                if (StringUtil.isNotEmpty(s)) {
                    req.setLabels(s);
                }
            }
        } else if (type == CATEGORY_REIMBURSEMENT_HAD) {
            // The two reimbursement categories send 0 and 1 respectively as the Baoxiao_had value.
            req.setBaoxiao_had(0);
        } else if (type == CATEGORY_REIMBURSEMENT_NONE) {
            req.setBaoxiao_had(1);
        }
        return req;
    }

    public int getThemeColor() {
        return mThemeColor;
    }

    public void setThemeColor(int mThemeColor) {
        this.mThemeColor = mThemeColor;
    }
}
