/*
 * Static helpers used with LabelFragment and LabelFragmentView. They load the label catalogue,
 * build the search overlay and TagGroup views, update tag selection state and colors, and remove
 * tags or emptied groups. loadLabelsData reads a per-user file named from the MD5 of the user's
 * uid when that file exists, and otherwise falls back to an asset; either source is parsed with
 * Gson into LabelsList.LabelsData. updateTagSelection finds a label by text in the model groups,
 * then asks the view to restyle that tag by its group index and item index.
 */
package com.selravo.wjz.logic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selravo.wjz.R;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.model.api.LabelName;
import com.selravo.wjz.model.api.LabelsList;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.FileUtils;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.io.File;
import java.util.List;

public class LabelHelper {
    /**
     * Returns null in three cases: UserInfoUtil has no user, the fallback content is empty, or
     * loadLabelsFromFile returns null. The per-user file and the asset are never merged; exactly
     * one of them is read.
     */
    public static final LabelsList.LabelsData loadLabelsData(){
        final UserInfo info = UserInfoUtil.getInstance().getUser();
        if(info != null) {
            // Concatenation turns the uid into a string before hashing, so each uid maps to one
            // stable file name.
            String storageNmae = DigestUtil.md5("" + info.getUid());
            String fpath = StoragePaths.getInstance().getTypedPath(7 , storageNmae);
            File file = new File(fpath);
            // An existing file is used even if its content is empty. In that case the method
            // returns null rather than falling back to the asset.
            if(file.exists()){
                return loadLabelsFromFile(file);
            }else {
                String labelFileContent = FileUtils.getInstance().readAssetFile("");

                if(StringUtil.isNotEmpty(labelFileContent)) {
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw, and the exception reaches the caller
                    // because nothing here catches it.
                    return gson.fromJson(labelFileContent, LabelsList.LabelsData.class);
                }
            }
        }

        return null;
    }

    private static final LabelsList.LabelsData loadLabelsFromFile(File file){
        // The cast needs readObject to return a String or null; any other object type throws
        // ClassCastException here.
        String content = (String) FileUtils.getInstance().readObject(file);
        if (StringUtil.isNotEmpty(content)) {
            Gson gson = new Gson();
            return gson.fromJson(content, LabelsList.LabelsData.class);
        }

        return null;
    }

    /**
     * Sizes the view to fill the container below the toolbar: height is the container height minus
     * the toolbar's bottom edge on screen, and bottom gravity pins the view to the container's
     * bottom. For example, a toolbar at screen y 72 that is 168px tall gives 240, so a 1920px
     * container yields a 1680px view. This must run after layout, because getHeight returns 0
     * before then. The view is returned without being attached; hideSearchView later removes it
     * from the container.
     */
    public static final View createSearchView(Context context , Toolbar toolbar , FrameLayout container, View.OnClickListener chooseListener){
        int[] datas = new int[2];
        toolbar.getLocationOnScreen(datas);
        int height = datas[1] + toolbar.getHeight();

        int pHeight  = container.getHeight() - height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pHeight);
        layoutParams.gravity = Gravity.BOTTOM;

        // Inflating with a null root discards the layout parameters of the XML root, which is why
        // the computed params are set right after.
        View searchView = LayoutInflater.from(context).inflate(R.layout.activity_label_search_view, null);
        searchView.setLayoutParams(layoutParams);
        searchView.findViewById(R.id.ll_choose_label).setOnClickListener(chooseListener);

        return searchView;
    }

    /**
     * Tags get 10dp spacing both ways, and inner padding of 10dp horizontally and 6dp vertically
     * through TagGroup's own two-argument setPadding. The four-argument View.setPadding then puts
     * 16dp on the left, 15dp on top and bottom and nothing on the right around the whole group.
     * The text size is passed in pixels converted from a 14sp resource.
     */
    public static final TagGroup createTagGroup(Context context , TagGroup.OnTagClickListener listener , TagGroup.TagViewInitListener tagViewInitListener){
        TagGroup tagGroup = new TagGroup(context);
        int space = getDimenPixelSize(context , R.dimen.ten_dp);
        int paddingX = getDimenPixelSize(context , R.dimen.ten_dp);
        int paddingY =  getDimenPixelSize(context , R.dimen.six_dp);

        tagGroup.setSpacing(space , space);
        tagGroup.setPadding(paddingX , paddingY);
        tagGroup.setLayoutParams(createLinearLayoutParams(context));
        tagGroup.setPadding(getDimenPixelSize(context , R.dimen.sixteen_dp)
                , getDimenPixelSize(context , R.dimen.fifteen_dp)
                , 0, getDimenPixelSize(context, R.dimen.fifteen_dp));

        tagGroup.setOnTagClickListener(listener);

        tagGroup.setTextSize(getDimenPixelSize(context , R.dimen.fourteen_sp));
        tagGroup.setTagViewInitListener(tagViewInitListener);
        tagGroup.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));
        return tagGroup;
    }

    private static final int getDimenPixelSize(Context context , int resId){
        return context.getResources().getDimensionPixelSize(resId);
    }

    private static final LinearLayout.LayoutParams createLinearLayoutParams(Context context){
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stops at the first item outside the liked group whose name equals tagText, so a duplicate
     * name in a later group is left unchanged; if nothing matches, nothing changes.
     * tagViewOperator must really be a LabelFragment, because it is cast to one to get the context
     * for the liked-group name.
     */
    public static final void updateTagSelection(LabelFragmentView tagViewOperator , List<LabelFragment.LabelGroup> labelGroups
            ,String tagText , boolean selected){
        int gSize = labelGroups.size();
        for (int i = 0; i < gSize; i++){
            LabelFragment.LabelGroup group = labelGroups.get(i);
            int lSize = group.labels.size();

            // the "liked" group is skipped
            if(group.cName.equals(LabelHelper.getLikeLabelText(((LabelFragment)tagViewOperator).getContext()))){
                continue;
            }

            for (int j = 0; j < lSize; j++){
                LabelFragment.LabelItem item = group.labels.get(j);
                if(item.name.equals(tagText)){
                    item.isSelected = selected;
                    // 1: label owned by a user, 0: public label
                    if(item.tag instanceof LabelList){
                        // A uid greater than 0 gives type 1; a uid of 0 or less gives type 0.
                        if(((LabelList) item.tag).getUid() > 0){
                            item.type = 1;
                        }else {
                            item.type = 0;
                        }
                    }else if(item.tag instanceof LabelName){
                        item.type = 0;
                    }

                    // The model item is already updated, so the view only has to restyle the tag
                    // at group i, position j.
                    tagViewOperator.updateTagViewStyle(i , j , item.type , item.isSelected);

                    return;
                }
            }
        }
    }

    /**
     * Removes only the first child whose text matches exactly, comparing case-sensitively, and
     * returns. Later duplicates stay in the group.
     */
    public static final void removeTagByText(TagGroup tagGroup , String tagText){
        int size = tagGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            TagGroup.TagView tagView = tagGroup.getTagViewAt(i);
            if(tagView.getText().toString().equals(tagText)){
                tagGroup.removeViewAt(i);
                return;
            }
        }
    }

    /**
     * Does nothing for a null group, a group that still has tags, or one with no parent. Otherwise
     * it removes the group from the view found by fragment_content, which is cast to LinearLayout.
     */
    public static final void removeEmptyTagGroup(LabelFragmentView view , TagGroup tagGroup){
        if(tagGroup != null){
            if(tagGroup.getChildCount() == 0 && tagGroup.getParent() != null){
                LinearLayout contentLayout = (LinearLayout) view.getView(R.id.fragment_content);
                contentLayout.removeView(tagGroup);
            }
        }
    }

    public static final void setTagColors(TagGroup.TagView tagView , int color , int contentColor , int borderColor){
        tagView.setTextColor(color);
        tagView.setContentColor(contentColor);
        tagView.setBorderColor(borderColor);
    }

    public static final int getHintTextColor(Context context){
        return ContextCompat.getColor(context , R.color.color_999999);
    }

    public static final int getBackgroundColor(Context context){
        return ContextCompat.getColor(context , R.color.color_f2f2f2);
    }

    public static final int getWhiteColor(Context context){
        return ContextCompat.getColor(context , R.color.white);
    }

    /**
     * Hides the keyboard before removeView, because a detached view no longer has a window token
     * to pass to hideSoftInputFromWindow.
     */
    public static final void hideSearchView(Context context , FrameLayout container , LabelFragmentView view , View searchView){
        view.setVisible(R.id.tv_no_data , View.GONE);
        InputMethodManager manager  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        container.removeView(searchView);
    }

    /**
     * The no-data text always takes the opposite state of the list: hidden only when visibility is
     * VISIBLE, shown for both GONE and INVISIBLE.
     */
    public static final void setSearchVisibility(LabelFragmentView view , View searchView , int visibility){
        searchView.findViewById(R.id.lv_search_label).setVisibility(visibility);
        view.setVisible(R.id.tv_no_data , visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * updateTagSelection recognizes the liked group by comparing cName with this localized string,
     * so changing the string changes which group is skipped.
     */
    private final static String getLikeLabelText(Context context){
        return context.getString(R.string.label_like_label);
    }
}
