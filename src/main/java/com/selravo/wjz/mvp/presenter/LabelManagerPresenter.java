/*
 * Drives the label-management screen. It builds the adapter's rows from LabelManagerModel, styles
 * each tag, and turns taps, long presses, dialog answers and activity results into model edits and
 * server calls. A long press or tap first records the chosen label through selectLabel, which
 * stores the holder and tag view and marks the label in the model; later dialog and activity
 * callbacks act on that stored selection. Successful server results update the model, patch the
 * adapter and then save the whole label set as a per-user JSON file through TaskService. The like
 * group is found by its display name and is treated as adapter row 0.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.common.task.SaveFileEvent;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.logic.BillHelper;
import com.selravo.wjz.logic.LabelHelper;
import com.selravo.wjz.model.api.LabelLike;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.model.api.LabelSetAlways;
import com.selravo.wjz.model.api.LabelsList;
import com.selravo.wjz.model.api.UserInfo;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.model.LabelManagerModel;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.other.DividerItemDecoration;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.utils.DensityUtil;
import com.selravo.wjz.utils.DigestUtil;
import com.selravo.wjz.utils.StoragePaths;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LabelManagerPresenter<U extends LabelManagerModel> extends BaseLabelPresenter<U> {

    /**
     * Option ids handed to showDialog and matched again in onDialogResult to pick the action
     * behind the positive button.
     */
    protected final int actionCancelLike = 1;
    protected final int actionAddLike = 2;
    protected final int actionDeleteLabel = 3;

    /**
     * Copy of the model's group list taken on event 214 and passed to the edit activity; it is
     * null until that event arrives, while the adapter counts rows from the model's own list.
     */
    protected ArrayList<LabelFragment.LabelGroup> labelModels;

    /**
     * Holder and tag view of the label last picked by selectLabel; onActivityResult writes into
     * them, and resetEditingState detaches the tag view and nulls both.
     */
    private LabelFragment.LabelAdapter.LabelHolder editingHolder;
    private TagGroup.TagView editingTagView;

    /**
     * Colours each tag as the TagGroup creates it. A selected item gets the chosen style and
     * nothing else. Type 1 gets the user style, and type 2 also gets the plus icon on its left; in
     * both cases the user style is applied only when the content colour is not already white. Any
     * other type gets the cancel style unless it already has the background colour.
     */
    private TagGroup.TagViewInitListener tagViewInitListener = new TagGroup.TagViewInitListener() {
        @Override
        public void init(TagGroup.TagView view, LabelFragment.LabelItem item) {
            if (item.isSelected) {
                getView().setColorByChoose(view);
                return;
            }

            int resColor = view.getContentColor();

            switch (item.type) {
                case 1:
                    if (resColor != LabelHelper.getWhiteColor(context)) {
                        getView().setColorByUser(view);
                    }
                    break;
                case 2:
                    view.setCompoundDrawables(addIcon, null, null, null);

                    if (resColor != LabelHelper.getWhiteColor(context)) {
                        getView().setColorByUser(view);
                    }
                    break;
                default:
                    if (resColor != LabelHelper.getBackgroundColor(context)) {
                        getView().setColorByCancel(view);
                    }
                    break;
            }
        }
    };
    private Drawable addIcon;

    /**
     * The base constructor has already set context, which the icon lookup needs. Bounds are set
     * because setCompoundDrawables draws a drawable at its own bounds. The model is created last,
     * through the overridable createModel.
     */
    public LabelManagerPresenter(LabelFragmentView view) {
        super(view);

        addIcon = ContextCompat.getDrawable(context, R.drawable.add_plus);
        addIcon.setBounds(0, 0, addIcon.getIntrinsicWidth(), addIcon.getIntrinsicHeight());
        setViewModel(createModel());
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * Subclasses override this to supply their own LabelManagerModel subtype; the cast to U is
     * unchecked.
     */
    protected U createModel() {
        return (U) new LabelManagerModel();
    }

    @Override
    public void onEventMainThread(EventPayload payload) {
        // Code 214 reloads the groups in the model, copies them into labelModels, runs the
        // onDataRefreshed hook and redraws the whole list. Code 216 carries a LabelItem to scroll
        // to. Other codes are ignored.
        int code = payload.getCode();
        switch (code) {
            case 214:
                ((LabelManagerModel) getViewModel()).initLabelModels(context);
                List<LabelFragment.LabelGroup> data = ((LabelManagerModel) getViewModel()).getLabelModels();

                labelModels = new ArrayList<>();
                labelModels.addAll(data);

                onDataRefreshed();
                getView().notifyDataSetChanged();
                break;
            case 216:
                scrollToLabel((LabelFragment.LabelItem) payload.getPayload());
                break;
        }
    }

    /**
     * Hook run after a 214 reload and before notifyDataSetChanged; empty here.
     */
    protected void onDataRefreshed() {
    }

    /**
     * Scrolls so that the row of the group holding the label sits 20 pixels from the top of the
     * list. The RecyclerView must use a LinearLayoutManager for the cast to hold.
     */
    protected void scrollToLabel(LabelFragment.LabelItem label) {
        RecyclerView list = (RecyclerView) getView().getView(R.id.rl_label_list);
        LinearLayoutManager llm = (LinearLayoutManager) list.getLayoutManager();
        int labelGroupIndex = findLabelGroupIndex(label, ((LabelManagerModel) getViewModel()).getLabelModels());
        llm.scrollToPositionWithOffset(labelGroupIndex, 20);
    }

    /**
     * Returns the first group whose labels contain the item by equals; with the label in groups 2
     * and 4 the result is 2. When no group holds it the result is 0, so the list scrolls to the
     * first row.
     */
    protected int findLabelGroupIndex(LabelFragment.LabelItem label, List<LabelFragment.LabelGroup> labelGroups) {
        int count = labelGroups.size();

        int index = 0;
        for (int i = 0; i < count; i++) {
            LabelFragment.LabelGroup group = labelGroups.get(i);
            if (group.labels.contains(label)) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public void bindHolder(LabelFragment.LabelAdapter.LabelHolder holder, int position) {
        LabelFragment.LabelGroup category = getLabelGroup(position);
        // Rows whose group type is -50 are left as the holder was inflated.
        if (category.type != -50) {
            // The same null-argument icon lookup is used for every group. Bounds of 24 dp
            // converted to pixels are needed for setCompoundDrawables to show the icon.
            int iconId = BillHelper.getCategoryIconRes(null);
            Drawable drawable = context.getResources().getDrawable(iconId);
            int size = DensityUtil.dp2px(context, 24.0F);
            drawable.setBounds(0, 0, size, size);
            holder.nameView.setCompoundDrawables(drawable, null, null, null);
            holder.nameView.setText(category.cName);

            // The listener is set before setTags so that its styling applies to the tags created
            // there.
            holder.tagGroup.setTagViewInitListener(tagViewInitListener);
            holder.tagGroup.setTags(category.labels, category.getLabelNames());
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when there is no model or no group list yet.
        if (getViewModel() != null && ((LabelManagerModel) getViewModel()).getLabelModels() != null) {
            return ((LabelManagerModel) getViewModel()).getLabelModels().size();
        }
        return 0;
    }

    @Override
    public void onTagClicked(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int position, int index) {
        LabelFragment.LabelGroup labels = ((LabelManagerModel) getViewModel()).getLabelModels().get(position);

        // Outside the like group, a tag with empty text starts creating a new label in that group
        // instead of going to the ordinary tap handling.
        if (!labels.cName.equals(getLikeGroupName())) {
            String tagText = tagView.getText().toString();
            if (tagText.equals("")) {
                int customCount = ((LabelManagerModel) getViewModel()).getCustomLabelCount(labels.labels);
                // A group may hold at most 20 custom labels: with 19 the new one may be made, with
                // 20 a toast is shown.
                if (customCount >= 20) {
                    getLabelFragment().showToast(context.getString(R.string.can_not_more_than_twenty));
                    return;
                }

                LabelFragment.LabelItem label = findLabelInGroup(labels, "");
                selectLabel(holder, tagView, labels, label);

                // The group id is read from the first label's tag, so the group must hold at least
                // one label whose tag is a LabelList. The id is the negated clock, so 5000 ms
                // gives -5000; it is always below zero and cannot match any positive id.
                long groupId = ((LabelList) labels.labels.get(0).tag).getGroupId();
                LabelList list = new LabelList();
                list.setGroupId(groupId);
                list.setId(-System.currentTimeMillis());

                getView().toLabelSettingEditActivity(list, labelModels);
                return;
            }
        }

        onTagTapped(holder, tagView, position, index);
    }

    /**
     * Hook for taps not handled above; empty here.
     */
    protected void onTagTapped(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int position, int index) {
    }

    /**
     * Consumes every long press, including one on an empty-text tag, which does nothing. In the
     * like group it asks to cancel the like. Elsewhere, a label whose LabelList uid is above zero
     * gets the choice list, and any other label is offered as a like unless the model already has
     * a like with its name.
     */
    @Override
    public boolean onTagLongPress(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int position) {
        LabelFragment.LabelGroup labels = getLabelGroup(position);
        String tagText = tagView.getText().toString();

        if (StringUtil.isNotEmpty(tagText)) {
            LabelFragment.LabelItem label = findLabelInGroup(labels, tagText);
            selectLabel(holder, tagView, labels, label);
            // The tag is read as a LabelLike, and outside the like group as a LabelList, so tags
            // in ordinary groups must be LabelList objects.
            LabelLike labelLike = (LabelLike) label.tag;

            if (getLikeGroupName().equals(labels.cName)) {
                getView().showDialog(R.string.remind, R.string.cancel_always_use_label, R.string.cancel, R.string.sure, actionCancelLike);
            } else {
                LabelList list = (LabelList) labelLike;
                if (list.getUid() > 0) {
                    showItemsDialog();
                } else {
                    boolean exist = ((LabelManagerModel) getViewModel()).isExistLikeLabel(context, list.getName());
                    if (exist) {
                        getLabelFragment().showToast(context.getString(R.string.had_always_use_label));
                    } else {
                        getView().showDialog(R.string.remind, R.string.setting_always_use_label, R.string.cancel, R.string.sure, actionAddLike);
                    }
                }
            }
        }

        return true;
    }

    /**
     * The position of the chosen string in this array is what onDialogChoice receives as which.
     */
    protected void showItemsDialog() {
        getView().showItemsDialog(context.getString(R.string.label_please_choose),
                context.getResources().getStringArray(R.array.items_choose_with_edit));
    }

    /**
     * Must run before any dialog or edit flow, since later callbacks read the model's selected
     * label and the stored holder and tag view.
     */
    private void selectLabel(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView,
                             LabelFragment.LabelGroup labelGroup, LabelFragment.LabelItem label) {
        editingHolder = holder;
        editingTagView = tagView;
        ((LabelManagerModel) getViewModel()).setSelectedLabel(labelGroup.labels, label);
    }

    /**
     * Does nothing when no user is logged in. The file name is the MD5 of the uid as text, placed
     * under typed path 7. The Gson JSON is passed as a SaveFileEvent under the "task_type" extra,
     * and TaskService does the write.
     */
    private void saveLabelsData(LabelsList.LabelsData labelsData) {
        UserInfo userInfo = UserInfoUtil.getInstance().getUser();

        if (userInfo != null) {
            String fileName = DigestUtil.md5(userInfo.getUid() + "");

            String labelsPath = StoragePaths.getInstance().getTypedPath(7, fileName);
            String json_data = new Gson().toJson(labelsData);

            SaveFileEvent event = new SaveFileEvent(labelsPath, json_data);

            Intent intent = new Intent(context, TaskService.class);
            intent.putExtra("task_type", event);
            context.startService(intent);
        }
    }

    /**
     * Only the positive button acts; cancelling leaves the selection in place.
     */
    @Override
    public void onDialogResult(int resultCode, int optionId) {
        if (resultCode == Dialog.BUTTON_POSITIVE) {
            switch (optionId) {
                case actionCancelLike:
                    removeAlwaysUseLabel();
                    break;
                case actionAddLike:
                    addLikeLabel();
                    break;
                case actionDeleteLabel:
                    deleteSelectedLabel();
                    break;
            }
        }
    }

    /**
     * 1 asks to confirm a delete, 2 tries to add a like, and any other index, 0 included, opens
     * the edit activity for the selected label with no group list.
     */
    @Override
    public void onDialogChoice(int which) {
        switch (which) {
            case 1:
                showDeleteConfirmDialog();
                break;
            case 2:
                addLikeLabel();
                break;
            default:
                getView().toLabelSettingEditActivity(((LabelList) ((LabelManagerModel) getViewModel()).getSelectedLabel().tag), null);
                break;
        }
    }

    protected void showDeleteConfirmDialog() {
        getView().showDialog(R.string.remind, R.string.delete_use_label, R.string.cancel, R.string.sure, actionDeleteLabel);
    }

    /**
     * With no like group the label is added at once. With one, up to 30 likes are allowed: 29 lets
     * the add through and 30 shows a toast. A like with the same name also shows a toast, and a
     * like group whose label list is null does nothing.
     */
    protected void addLikeLabel() {
        LabelFragment.LabelGroup likeGroup = ((LabelManagerModel) getViewModel()).circleLabelModelByName(getLikeGroupName(), 0);
        if (likeGroup == null) {
            addAlwaysUseLabel();
            return;
        }

        List<LabelFragment.LabelItem> likeLabels = likeGroup.labels;
        if (likeLabels != null) {
            int count = likeLabels.size();
            if (count < 30) {
                String name = ((LabelManagerModel) getViewModel()).getSelectedLabel().name;
                LabelFragment.LabelItem temp = ((LabelManagerModel) getViewModel()).circleLabelsByName(likeLabels, name, 0);
                if (temp == null) {
                    addAlwaysUseLabel();
                } else {
                    getLabelFragment().showToast(context.getString(R.string.had_always_use_label));
                }
            } else {
                getLabelFragment().showToast(context.getString(R.string.can_not_more_than_thirty));
            }
        }
    }

    /**
     * The request sends only the label name; the callback is tied to the fragment's hashCode.
     */
    protected void addAlwaysUseLabel() {
        LabelFragment.LabelItem label = ((LabelManagerModel) getViewModel()).getSelectedLabel();
        LabelLike labelLike = (LabelLike) label.tag;

        getLabelFragment().showLoadingView(false);
        ApiInterfaceMethods.addUserLabelLike(labelLike.getName(), new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleAddResponse((RespTBase<LabelSetAlways.LabelAddAlways>) object);
            }

            public void handleAddResponse(RespTBase<LabelSetAlways.LabelAddAlways> response) {
                getLabelFragment().hideLoadingView(false);
                // A status of "0000" counts as success; any other status shows the server message.
                if ("0000".equals(response.getStatus())) {
                    /* 保存到本地 */
                    LabelSetAlways.LabelAddAlways data = response.getData();
                    LabelLike labelLike = new LabelLike();
                    labelLike.setId(data.getId());
                    labelLike.setName(data.getName());
                    ((LabelManagerModel) getViewModel()).addOriginalLikeData(labelLike);

                    LabelFragment.LabelGroup likeGroup = ((LabelManagerModel) getViewModel()).circleLabelModelByName(getLikeGroupName(), 0);
                    // With no like group yet, the model builds one, which goes in at position 0 as
                    // a new row. Otherwise a new item is appended to the group and row 0 is
                    // redrawn.
                    if (likeGroup == null) {
                        LabelFragment.LabelGroup group = ((LabelManagerModel) getViewModel()).getLabelLikeModel(context);
                        ((LabelManagerModel) getViewModel()).getLabelModels().add(0, group);
                        getView().notifyItemRangeInserted(0, 1);
                    } else {
                        LabelFragment.LabelItem temp = ((LabelManagerModel) getViewModel()).createLabel(labelLike);

                        // Type 0 makes the init listener give the new like tag the default style.
                        clearLabelType(temp);

                        likeGroup.labels.add(temp);
                        getView().notifyItemRangeChanged(0, 1);
                    }

                    // Every successful change is followed by a save, so the file keeps matching
                    // the model.
                    saveLabelsData(((LabelManagerModel) getViewModel()).getLabelsData());
                } else {
                    getLabelFragment().showToast(response.getMessage());
                }
            }
        }, getLabelFragment().hashCode());
    }

    protected void clearLabelType(LabelFragment.LabelItem temp) {
        temp.type = 0;
    }

    /**
     * Nothing happens without a model or a selected label; the selected label's tag must be a
     * LabelList.
     */
    protected void deleteSelectedLabel() {
        if (getViewModel() == null) {
            return;
        }
        LabelFragment.LabelItem selectLabel = ((LabelManagerModel) getViewModel()).getSelectedLabel();
        if (selectLabel == null) {
            return;
        }
        final LabelList list = (LabelList) selectLabel.tag;
        getLabelFragment().showLoadingView(true);
        ApiInterfaceMethods.deleteUserLabel(list.getId(), new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleDeleteResponse((RespBase) object);
            }

            public void handleDeleteResponse(RespBase response) {
                getLabelFragment().hideLoadingView(false);
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    ((LabelManagerModel) getViewModel()).removeSelectedLabel();
                    resetEditingState();
                    ((LabelManagerModel) getViewModel()).removeOriginalGroupData(list);

                    removeLabelFromView((LabelLike) list);
                    onLabelEdited(list);
                    saveLabelsData(((LabelManagerModel) getViewModel()).getLabelsData());
                } else {
                    getLabelFragment().showToast(response.getMessage());
                }
                ((LabelManagerModel) getViewModel()).clearSelectLabel();
            }
        }, getLabelFragment().hashCode());
    }

    /**
     * Hook called after a successful delete; empty here.
     */
    protected void onLabelEdited(LabelList list) {
    }

    /**
     * Unlike a delete, this keeps the selection if the server rejects the request.
     */
    protected void removeAlwaysUseLabel() {
        LabelFragment.LabelItem selectLabel = ((LabelManagerModel) getViewModel()).getSelectedLabel();
        final LabelLike labelLike = (LabelLike) selectLabel.tag;
        getLabelFragment().showLoadingView(true);
        ApiInterfaceMethods.deleteUserLabelLike(labelLike.getId(), new ApiCallback() {
            @Override
            public void finish(Object object) {
                handleRemoveResponse((RespBase) object);
            }

            public void handleRemoveResponse(RespBase response) {
                getLabelFragment().hideLoadingView(false);
                if ("0000".equalsIgnoreCase(response.getStatus())) {
                    ((LabelManagerModel) getViewModel()).clearSelectLabel();
                    removeLabelFromView(labelLike);
                    saveLabelsData(((LabelManagerModel) getViewModel()).getLabelsData());
                } else {
                    getLabelFragment().showToast(response.getMessage());
                }
            }
        }, getLabelFragment().hashCode());
    }

    /**
     * Looks up the like by name in the like group, which is treated as row 0, and does nothing if
     * either is missing. If the group's list is empty after the lookup and the original-data
     * removal, the whole of row 0 is removed; otherwise only the tag view with that name is
     * removed.
     */
    private void removeLabelFromView(LabelLike labelLike) {
        LabelFragment.LabelGroup likeGroup = ((LabelManagerModel) getViewModel()).circleLabelModelByName(getLikeGroupName(), 0);
        if (likeGroup != null) {
            LabelFragment.LabelItem item = ((LabelManagerModel) getViewModel()).circleLabelsByName(likeGroup.labels, labelLike.getName(), 1);
            if (item != null) {
                ((LabelManagerModel) getViewModel()).deleteOriginalLikeData((LabelLike) item.tag);

                if (likeGroup.labels.size() == 0) {
                    ((LabelManagerModel) getViewModel()).circleLabelModelByName(likeGroup.cName, 1);
                    getView().notifyItemRangeRemoved(0, 1);
                } else {
                    getView().removeTagView(0, item.name);
                }
            }
        }
    }

    /**
     * Only the first like with the old name is renamed, in both its item and its tag, and the view
     * is updated at the group's own position.
     */
    private void renameLabelView(String prevLabelName, String newLabelName) {
        LabelFragment.LabelGroup likeGroup = ((LabelManagerModel) getViewModel()).circleLabelModelByName(getLikeGroupName(), 0);
        if (likeGroup != null) {
            List<LabelFragment.LabelItem> labels = likeGroup.labels;
            for (LabelFragment.LabelItem item : labels) {
                if (item.name.equals(prevLabelName)) {
                    item.name = newLabelName;
                    ((LabelLike) item.tag).setName(newLabelName);
                    break;
                }
            }
            int groupIndex = ((LabelManagerModel) getViewModel()).getLabelModelPosition(likeGroup.cName);
            getView().updateTagView(groupIndex, prevLabelName, newLabelName);
        }
    }

    @Override
    public void setupRecyclerView(RecyclerView list) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                1);
        list.addItemDecoration(itemDecoration);
    }


    /**
     * Detaches the stored tag view from its row when both are set, then forgets both.
     */
    private void resetEditingState() {
        if (editingHolder != null) {
            if (editingTagView != null) {
                editingHolder.tagGroup.removeView(editingTagView);
            }
        }

        editingHolder = null;
        editingTagView = null;
    }

    /**
     * Name lookup with flag 0; onTagClicked calls it with "" for the empty-text tag.
     */
    LabelFragment.LabelItem findLabelInGroup(LabelFragment.LabelGroup likeGroup, String labelName) {
        LabelFragment.LabelItem temp = ((LabelManagerModel) getViewModel()).circleLabelsByName(likeGroup.labels, labelName, 0);
        return temp;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result -1000 comes back from the edit activity with the saved label under "label"; -1001
        // carries a LabelItem under "label_name" to scroll to. Other result codes are ignored.
        switch (resultCode) {
            case -1000:
                Bundle extras = intent.getExtras();
                LabelList labelList = (LabelList) extras.get("label");
                boolean isEdit = extras.getBoolean("isEdit", false);
                if (isEdit) {
                    // The old name is read before it is overwritten, because renameLabelView needs
                    // it to find the like entry. editingTagView must already have been set by
                    // selectLabel.
                    String prevLabelName = ((LabelManagerModel) getViewModel()).getSelectedLabel().name;
                    renameLabelView(prevLabelName, labelList.getName());
                    ((LabelList) ((LabelManagerModel) getViewModel()).getSelectedLabel().tag).setName(labelList.getName());
                    ((LabelManagerModel) getViewModel()).getSelectedLabel().name = labelList.getName();
                    editingTagView.setText(labelList.getName());
                } else {
                    ((LabelManagerModel) getViewModel()).addOriginalGroupData(labelList);
                    // The new label goes into the original data and is inserted just before the
                    // last entry of the selected group list, so that entry stays at the end: with
                    // 3 entries the new one lands at index 2.
                    LabelFragment.LabelItem temp = ((LabelManagerModel) getViewModel()).createLabel(labelList);
                    // Type 1 gives the new tag the user style in the init listener.
                    temp.type = 1;
                    /* 如果请求修改的对象存在 */
                    if (((LabelManagerModel) getViewModel()).getSelectedLabels() != null) {
                        ((LabelManagerModel) getViewModel()).getSelectedLabels().add(((LabelManagerModel) getViewModel()).getSelectedLabels().size() - 1, temp);
                    }

                    // The tag view is also inserted before the last child and styled, and a 216
                    // event scrolls to its group. With no stored holder, only the model changes.
                    if (editingHolder != null && editingHolder.tagGroup != null) {
                        int count = editingHolder.tagGroup.getChildCount();
                        TagGroup.TagView tag = editingHolder.tagGroup.insertTag(labelList.getName(), count - 1);
                        getView().setColorByUser(tag);

                        EventBus.getDefault().post(new EventPayload(216, temp));
                    }


                }
                // Both branches save and then clear the selection.
                saveLabelsData(((LabelManagerModel) getViewModel()).getLabelsData());
                ((LabelManagerModel) getViewModel()).clearSelectLabel();
                break;
            case -1001:
                LabelFragment.LabelItem editLabel = (LabelFragment.LabelItem) intent.getExtras().get("label_name");
                // The LabelItem is forwarded as is, so the 216 handler scrolls to the group that
                // holds it.
                EventBus.getDefault().post(new EventPayload(216, editLabel));

                break;
        }
    }

    /**
     * Groups are told apart by display name, so the like group is the one whose cName equals this
     * resource string.
     */
    String getLikeGroupName() {
        return context.getString(R.string.label_like_label);
    }

    LabelFragment.LabelGroup getLabelGroup(int position) {
        return ((LabelManagerModel) getViewModel()).getLabelModels().get(position);
    }

    /**
     * Sets the bar's title and clears its right-hand items.
     */
    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int labelResId) {
        navigationBar.setTitle(R.string.label_management);
        navigationBar.clearRight();
    }


}
