/*
 * Loads label data on a background thread and turns it into display groups for a label screen,
 * while keeping the raw groups and liked labels those groups are built from. The constructor
 * starts the load; when it finishes, the raw lists are refilled on the main thread and an EventBus
 * event with code 214 is posted, after which initLabelModels rebuilds the display groups. Editing
 * methods change either the raw lists or the built groups, so raw edits show only after the next
 * rebuild. Selection checks go through overridable hooks that subclasses such as LabelChooseModel
 * supply.
 */
package com.selravo.wjz.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selravo.wjz.R;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.logic.LabelHelper;
import com.selravo.wjz.model.api.LabelGroups;
import com.selravo.wjz.model.api.LabelLike;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.model.api.LabelsList;
import com.selravo.wjz.other.EventPayload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LabelManagerModel extends LabelFragmentModel{

    /**
     * Passed as the type argument to the circle...ByName lookups to remove the match as well as
     * return it; any other value only looks it up.
     */
    public final int CIRCLE_TYPE_DELETE=1;

    private ArrayList<LabelGroups> mLabelGroupses=new ArrayList<>();
    private ArrayList<LabelLike> mLabelLikes = new ArrayList<>();

    private List<LabelFragment.LabelGroup> mLabelModels = new ArrayList<>();

    /**
     * Set together with mSelLabel by setSelectedLabel, so that removeSelectedLabel() can later
     * drop that item from the list it came from.
     */
    private List<LabelFragment.LabelItem> mSelLabels;

    public LabelManagerModel() {
        initDataByThread();
    }

    @Override
    public void initLabelModels(Context context) {
        // Rebuilds from scratch on each call, so the items' isSelected flags reflect the selection
        // hooks at call time, and the liked-labels group, when present, comes before the raw
        // groups.
        LabelFragment.LabelGroup likeModel = getLabelLikeModel(context);
        mLabelModels.clear();
        if (likeModel != null){
            mLabelModels.add(likeModel);
        }
        mLabelModels.addAll(getLabelGroupModels());
    }

    /**
     * 获取格式化数据
     * @return
     */
    public List<LabelFragment.LabelGroup> getLabelModels() {
        return mLabelModels;
    }

    public LabelFragment.LabelGroup getLabelLikeModel(Context context) {
        LabelFragment.LabelGroup likeModel = null;
        int size = mLabelLikes.size();
        // With no liked labels the method returns null and no like group is added.
        if (size > 0){
            likeModel = new LabelFragment.LabelGroup();
            likeModel.cName = context.getString(R.string.label_like_label);
            likeModel.labels = new ArrayList<>();
            for (LabelLike likeItem : mLabelLikes){
                LabelFragment.LabelItem labelItem = new LabelFragment.LabelItem();
                labelItem.name = likeItem.getName();
                if (isLabelExistSelected(likeItem.getName())){
                    labelItem.isSelected = true;
                }
                labelItem.tag = likeItem;
                likeModel.labels.add(labelItem);
            }
        }
        return likeModel;
    }

    public LabelFragment.LabelItem createLabel(LabelLike likeItem){
        LabelFragment.LabelItem labelItem = new LabelFragment.LabelItem();
        labelItem.name = likeItem.getName();
        labelItem.tag = likeItem;
        return labelItem;
    }

    public LabelFragment.LabelItem createLabel(String labelName){
        LabelFragment.LabelItem labelItem = new LabelFragment.LabelItem();
        labelItem.name = labelName;
        return labelItem;
    }

    private List<LabelFragment.LabelGroup> getLabelGroupModels() {
        List<LabelFragment.LabelGroup> data = new ArrayList<>();
        int size = mLabelGroupses.size();
        if ( size> 0){
            for (LabelGroups item : mLabelGroupses){
                LabelFragment.LabelGroup group = new LabelFragment.LabelGroup();
                group.cName = item.getName();

                group.labels = new ArrayList<>();
                for (LabelList labelListItem : item.getLabel_list()){
                    LabelFragment.LabelItem labelItem = new LabelFragment.LabelItem();
                    labelItem.name = labelListItem.getName();
                    labelItem.tag = labelListItem;

                    // A selected label is not given type 1 even when its uid is above zero.
                    if (isLabelExistSelected(labelListItem.getName())){
                        labelItem.isSelected = true;
                    }else if (labelListItem.getUid() > 0){
                        labelItem.type = 1;
                    }
                    group.labels.add(labelItem);
                }

                // Each group ends with an extra item of type 2 that has no name or tag set here.
                LabelFragment.LabelItem rightItem= new LabelFragment.LabelItem();
                rightItem.type = 2;
                group.labels.add(rightItem);
                data.add(group);
            }
        }
        return data;
    }

    public void initDataByThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, while the lists are changed only inside the posted
                // runnable, so they are refilled on the main thread.
                final LabelsList.LabelsData mLabelsData = LabelHelper.loadLabelsData();
                // When the load returns null, the lists keep their content and no event is posted.
                if (mLabelsData != null && mLabelGroupses != null && mLabelLikes != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before adding replaces the data rather than appending to
                            // it, so repeated loads do not duplicate entries.
                            mLabelGroupses.clear();
                            mLabelLikes.clear();
                            if (mLabelsData.getLabel_group() != null) {
                                mLabelGroupses.addAll(mLabelsData.getLabel_group());
                            }
                            if (mLabelsData.getLabel_like() != null) {
                                mLabelLikes.addAll(mLabelsData.getLabel_like());
                            }
                            // Listeners of code 214 learn that the raw data is ready, since the
                            // display groups are not rebuilt here.
                            EventBus.getDefault().post(new EventPayload(214));
                        }
                    });
                }
            }
        }).start();
    }

    public int getCustomLabelCount(List<LabelFragment.LabelItem> items) {
        int customCount = 0;
        for (LabelFragment.LabelItem item : items){
            // Items whose tag is null, such as the trailing type 2 item, are not counted.
            if (item.tag != null && ((LabelList)item.tag).getUid() > 0){
                customCount++;
            }
        }
        return customCount;
    }

    public boolean isExistLikeLabel(Context context, String name) {
        // Looks up the like group by its localized title with type 0, so nothing is removed; the
        // result is false when there is no like group or no item of that name.
        LabelFragment.LabelGroup model = circleLabelModelByName(context.getString(R.string.label_like_label),0);
        boolean isExist=false;
        if (model!=null){
            LabelFragment.LabelItem circle = circleLabelsByName(model.labels, name,0);
            if (circle !=null){
                isExist=true;
            }
        }
        return isExist;
    }

    public LabelFragment.LabelGroup circleLabelModelByName(String name,int type) {
        int size = mLabelModels.size();
        for (int i = 0; i < size; i++){
            LabelFragment.LabelGroup model = mLabelModels.get(i);
            if (model.cName.equals(name)){
                if(type==CIRCLE_TYPE_DELETE){
                    // Returning right after the removal keeps the loop from reading past the
                    // shortened list.
                    mLabelModels.remove(i);
                }
                return model;
            }
        }
        return null;
    }

    public int getLabelModelPosition(String name){
        int size = mLabelModels.size();
        for (int i = 0; i < size; i++){
            LabelFragment.LabelGroup model = mLabelModels.get(i);
            if (model.cName.equals(name)){
                return i;
            }
        }
        // Returns -1 when no group has that title.
        return -1;
    }

    public LabelFragment.LabelItem circleLabelsByName(List<LabelFragment.LabelItem> labels, String name,int type) {
        int size = labels.size();
        for (int i = 0; i < size; i++){
            LabelFragment.LabelItem item = labels.get(i);
            if (item.name.equals(name)){
                if(type==CIRCLE_TYPE_DELETE){
                    labels.remove(item);
                }
                return item;
            }
        }
        return null;
    }

    /**
     * Both arguments are kept by reference, and clearSelectLabel drops them.
     */
    public void setSelectedLabel(List<LabelFragment.LabelItem> selLabels, LabelFragment.LabelItem selLabel) {
        this.mSelLabels = selLabels;
        this.mSelLabel = selLabel;
    }

    private LabelFragment.LabelItem mSelLabel;

    public void clearSelectLabel() {
        mSelLabel = null;
        mSelLabels = null;
    }

    public boolean removeSelectedLabel() {
        if (mSelLabel != null && mSelLabels != null) {
            // Returns false when nothing was remembered or the item is no longer in the list.
            return mSelLabels.remove(mSelLabel);
        }
        return false;
    }

    /**
     * The liked-label and group edits below change only the raw data, and the change reaches the
     * display groups on the next initLabelModels.
     */
    public void deleteOriginalLikeData(LabelLike likeItem) {
        this.mLabelLikes.remove(likeItem);
    }

    public void addOriginalLikeData(LabelLike likeItem) {
        this.mLabelLikes.add(likeItem);
    }

    /**
     * Finds the first raw group whose id equals the label's group id and removes the label from
     * it; nothing happens when no group matches.
     */
    public void removeOriginalGroupData(LabelList labelData) {
        for (LabelGroups item : mLabelGroupses){
            if (item.getId().longValue() == labelData.getGroupId().longValue()){
                item.getLabel_list().remove(labelData);
                break;
            }
        }
    }

    public void addOriginalGroupData(LabelList labelData) {
        for (LabelGroups item : mLabelGroupses){
            if (item.getId() != null && item.getId().longValue() == labelData.getGroupId().longValue()){
                item.getLabel_list().add(labelData);
                break;
            }
        }
    }
    /**
     * Wraps the current raw lists in a new LabelsData object.
     */
    public LabelsList.LabelsData getLabelsData(){
        LabelsList.LabelsData data = new LabelsList.LabelsData();
        data.setLabel_group(mLabelGroupses);
        data.setLabel_like(mLabelLikes);
        return data;
    }

    public List<LabelFragment.LabelItem> getSelectedLabels() {
        return mSelLabels;
    }

    public LabelFragment.LabelItem getSelectedLabel() {
        return mSelLabel;
    }

    /**
     * Selection hooks: here nothing is recorded and every query answers false or null, so the
     * built groups mark nothing as selected unless a subclass such as LabelChooseModel overrides
     * them.
     */
    public void addSelectedLabel(String name) {

    }

    public List<String> getSelLabelNames() {
        return null;
    }

    public boolean isLabelExistSelected(String name) {
        return false;
    }

    public boolean removeSelectedLabel(String label) {
        return false;
    }
}
