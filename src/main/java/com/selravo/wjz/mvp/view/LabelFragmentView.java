/*
 * Contract for the label fragment. It covers tag styling and the cancelled, user and chosen colour
 * states, renaming and removing tags within a label group, dialogs, collapsing the action view,
 * opening the label settings editor, and list change notifications.
 */
package com.selravo.wjz.mvp.view;

import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.mvp.IView;
import com.selravo.wjz.ui.view.TagGroup;

import java.util.List;

public interface LabelFragmentView extends IView {
    void updateTagViewStyle(int labelGroupId, int labelColor, int numMode, boolean isTagCheckable);

    void updateTagView(int labelgroupId, String oldName, String newName);

    void setColorByCancel(TagGroup.TagView tagView);

    void setColorByUser(TagGroup.TagView tagView);

    void setColorByChoose(TagGroup.TagView tagView);

    /**
     * 显示列表弹框
     *
     * @param title 标题
     * @param items 列表项
     */
    void showItemsDialog(String title, String... items);

    void customAction(int menuItemId);

    void collapseActionView();

    void toLabelSettingEditActivity(LabelList customeListData, List<LabelFragment.LabelGroup> labelGroups);

    void notifyDataSetChanged();

    /**
     * The range notifications take a start position and an item count, so the presenter can report
     * partial changes instead of calling notifyDataSetChanged.
     */
    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRangeRemoved(int positionStart, int itemCount);
    void showDialog(int dialogType, int messageId, int todoStringId, int requestCode, int consumeMoveStringId);
    void removeTagView(int tagGroupIndex, String removeTag);
    void setVisible(int id, int visibility);
}
