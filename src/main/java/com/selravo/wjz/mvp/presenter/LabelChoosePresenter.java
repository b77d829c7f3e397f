/*
 * Drives a label-picking screen on top of the inherited label manager. Up to four labels can be
 * selected by tapping group tags, by picking a search result, or through an event, and each
 * selection is mirrored in three places: the chosen-label strip at the top, the model's selected
 * names, and the tag styles in the groups list. Unless labels arrive in the fragment arguments,
 * only the first three groups are shown after data loads. The rest wait in hiddenGroups behind a
 * placeholder group and are appended once, either through bindView or when a picked label lives in
 * a hidden group. The groupsRestored flag guards that one-time expansion.
 */
package com.selravo.wjz.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.LabelFragment.LabelAdapter;
import com.selravo.wjz.fragment.LabelFragment.LabelGroup;
import com.selravo.wjz.fragment.LabelFragment.LabelItem;
import com.selravo.wjz.logic.GuidePresets;
import com.selravo.wjz.logic.LabelHelper;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.mvp.model.LabelChooseModel;
import com.selravo.wjz.mvp.model.LabelManagerModel;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.ui.view.TagGroup.TagView;
import com.selravo.wjz.ui.view.TagGroup.TagViewInitListener;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LabelChoosePresenter extends LabelManagerPresenter {
    /**
     * Shared with SearchAdapter, which renders this list directly, so every change must be
     * followed by searchAdapter.notifyDataSetChanged().
     */
    private List<LabelList> searchResults = new ArrayList();
    private SearchAdapter searchAdapter;
    private FrameLayout decorLayout;
    /**
     * Groups cut from the visible list by hideExtraGroups, kept in their original order so they
     * can be appended back unchanged.
     */
    private ArrayList<LabelGroup> hiddenGroups;

    private TagGroup tagGroup;
    private View searchLayout;
    /**
     * Set once the hidden groups are back in the list, or when initial labels mean nothing was
     * hidden; it stops them being appended twice.
     */
    private boolean groupsRestored = false;
    /**
     * True when the arguments carried a non-empty "label" string; onDataRefreshed then shows every
     * group from the start.
     */
    private boolean hasInitialLabels;

    /**
     * The base class obtains its model here, so the model is always a LabelChooseModel and the
     * casts below rely on that.
     */
    @Override
    protected LabelManagerModel createModel() {
        return createChooseModel();
    }

    /**
     * Initial selections are loaded from the arguments before the bill operation type is copied
     * into the model.
     */
    public LabelChoosePresenter(LabelFragmentView host) {
        super(host);

        resetEditingState();

        Bundle args = getLabelFragment().getArguments();
        if (args != null) {
            LabelChooseModel model = (LabelChooseModel) getViewModel();
            model.setBillOperateType(args.getInt("billQueryReq"));
        }
    }


    /**
     * Separate factory so createModel can build the choose-specific model.
     */
    protected LabelChooseModel createChooseModel() {
        return new LabelChooseModel();
    }

    /**
     * An edited label is deselected by its name, which also drops its chip from the strip.
     */
    @Override
    protected void onLabelEdited(LabelList label) {
        removeLabel(label.getName());
    }

    /**
     * The strip and its possible removal are only touched when the model reports that it actually
     * held the name, so unknown names change nothing.
     */
    private void removeLabel(String name) {
        LabelChooseModel viewModel = (LabelChooseModel) getViewModel();
        if (viewModel.removeSelectedLabel(name)) {
            LabelHelper.removeTagByText(tagGroup, name);
            LabelHelper.removeEmptyTagGroup((LabelFragmentView) getView(), tagGroup);
        }
    }

    /**
     * Gives every chip the strip creates the chosen colour, including chips built by setTags.
     */
    private TagViewInitListener tagInitListener = new TagViewInitListener() {
        @Override
        public void init(TagView tv, LabelItem tag) {
            ((LabelFragmentView) getView()).setColorByChoose(tv);
        }
    };

    /**
     * The tv_action view is made visible here and again inside refreshSelectedTags.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        ((LabelFragmentView) getView()).setVisible(R.id.tv_action, View.VISIBLE);

        // Shows chips for any labels preselected from the arguments.
        refreshSelectedTags();
    }

    // Placeholder group at the end of the list; it is removed when the hidden groups are shown
    private void addEmptyHeaderGroup() {
        List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
        LabelGroup group = new LabelGroup();
        // This type value comes back from getItemViewType, giving the placeholder its own view
        // type in the adapter.
        group.type = -50;
        group.labels = new ArrayList<>();
        group.cName = "";
        models.add(group);
    }

    /**
     * Besides the normal binding, the row at position 1 gets a long-click guide anchored on its
     * first tag.
     */
    @Override
    public void bindHolder(LabelAdapter.LabelHolder holder, int position) {
        super.bindHolder(holder, position);
        if (position == 1) {
            postStyle(holder.tagGroup.getTagAt(0));
        }
    }

    /**
     * The adapter view type is the group's own type field, read from the current model list.
     */
    @Override
    public int getItemViewType(int position) {
        return ((LabelChooseModel) getViewModel()).getLabelModels().get(position).type;
    }

    @Override
    public int getEmptyResId() {
        return R.string.sure;
    }

    /**
     * Posting to the decor view runs the guide on a later message of the main thread rather than
     * during binding.
     */
    private void postStyle(final View view) {
        getLabelFragment().getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                applyStyle(view);
            }
        });
    }

    private void applyStyle(View view) {
        GuidePresets.showTryLongClickGuide(context, view);
    }

    /**
     * Reads a comma-separated "label" argument into the model's selected names; for example "a,b"
     * adds "a" and "b" and sets hasInitialLabels.
     */
    private void resetEditingState() {
        Bundle args = getLabelFragment().getArguments();
        if (args != null) {
            String s = args.getString("label");
            if (StringUtil.isNotEmpty(s)) {
                hasInitialLabels = true;
                String[] labs = s.split(",");
                LabelChooseModel model = (LabelChooseModel) getViewModel();

                for (String lab : labs) {
                    model.addSelectedLabel(lab);
                }
            }
        }
    }

    // Only the first groups stay visible; the rest are kept aside until the list is expanded
    private void hideExtraGroups() {
        List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
        // Reset on every call, so it is an empty list even when the model list is null.
        hiddenGroups = new ArrayList<>();


        if (models != null) {
            int size = models.size();
            // Indices 0 to 2 stay; for example 5 groups leave 3 visible and 2 in hiddenGroups.
            int maxDefaultLabel = 3;

            for (int i = 0; i < size; i++) {
                if (i >= maxDefaultLabel) {
                    hiddenGroups.add(models.get(i));
                }
            }

            // Removed after the loop so the indices scanned above stay valid.
            models.removeAll(hiddenGroups);
        }
    }

    /**
     * Binding the view expands the list through toggleExtraGroups.
     */
    @Override
    public void bindView(View view) {

        toggleExtraGroups();
    }

    /**
     * Caches the name TextView of a search row so getView need not look it up again.
     */
    public class LabelItemHolder {
        TextView nameView;

        public LabelItemHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_label_name);
        }

    }

    /**
     * Lists searchResults; the result for a position is read back in the list's item click
     * handler.
     */
    private class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        /**
         * The position doubles as the id because the rows have no stable ids.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelItemHolder holder;
            // Standard view reuse: inflate and tag a holder only for a new row, otherwise reuse
            // the holder stored on the recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_label_search_item, null);
                holder = new LabelItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LabelItemHolder) convertView.getTag();
            }

            holder.nameView.setText(searchResults.get(position).getName());


            return convertView;
        }
    }

    /**
     * Drops the last group and, only on the first call, appends the hidden groups; the changed
     * range is then reported from the removed index to the end.
     */
    private void toggleExtraGroups() {

        List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
        final int size = models.size();
        // Example: 3 groups plus the placeholder give size 4. The placeholder at index 3 is
        // dropped and 4 hidden groups are appended, making 7, so the range notified starts at 3
        // with a count of 7 - 3 = 4.
        int position = size - 1;
        // The last entry is expected to be the placeholder added by addEmptyHeaderGroup.
        models.remove(position);

        if (!groupsRestored) {

            groupsRestored = true;
            models.addAll(hiddenGroups);
        }

        ((LabelFragmentView) getView()).notifyItemRangeChanged(position, models.size() - position);
    }

    // Moves the group matching the category right behind the members group
    private void reorderGroups() {
        String catelogName = getLabelFragment().getArguments().getString("catelog_name");
        if (StringUtil.isNotEmpty(catelogName)) {
            List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
            // Both indices start at 0, and for each the last match in the loop wins.
            int src = 0;
            int target = 0;
            for (int i = 0; i < models.size(); i++) {
                LabelGroup model = models.get(i);
                if (catelogName.contains(model.cName)) {
                    src = i;
                }

                if (model.cName.contains("成员")) {
                    target = i;
                }
            }

            // A source of 0 means no match or the group is already first, so nothing moves;
            // otherwise it is reinserted just after the member group.
            if (src != 0) {
                target += 1;
                models.add(target, models.remove(src));
            }
        }
    }

    /**
     * Selection is rebuilt from the model's selected names, and an unselected tag also falls back
     * to type 0.
     */
    @Override
    protected void clearLabelType(LabelItem tag) {
        if (((LabelChooseModel) getViewModel()).isLabelExistSelected(tag.name)) {
            tag.isSelected = true;
        } else {
            tag.isSelected = false;
            tag.type = 0;
        }
    }

    /**
     * Shows a chooser built from R.array.items_choose; the index picked arrives in onDialogChoice.
     */
    @Override
    protected void showItemsDialog() {
        String title = context.getString(R.string.label_please_choose);
        String[] mItems = context.getResources().getStringArray(
                R.array.items_choose);
        ((LabelFragmentView) getView()).showItemsDialog(title, mItems);
    }

    /**
     * Index 0 removes the always-use label and 1 adds it; any other index is ignored.
     */
    @Override
    public void onDialogChoice(int which) {
        switch (which) {
            case 0:
                removeAlwaysUseLabel();
                break;
            case 1:
                addAlwaysUseLabel();
                break;
            default:
                break;
        }
    }

    /**
     * The strip is only created and filled when there is at least one selection, so an empty
     * selection adds nothing to the layout.
     */
    private void refreshSelectedTags() {
        if (((LabelChooseModel) getViewModel()).getSelLabelNames().size() > 0) {
            ensureTagGroupAttached();
            tagGroup.setTags(((LabelChooseModel) getViewModel()).getSelLabelNames());
        }

        ((LabelFragmentView) getView()).setVisible(R.id.tv_action, View.VISIBLE);
    }

    /**
     * The tv_action view closes the screen by finishing the host activity.
     */
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                Activity activity = getLabelFragment().getActivity();
                activity.finish();
                break;
        }
    }


    /**
     * A tap flips the label's selection and then keeps the strip, the model and the mirrored tag
     * in the like group or other groups in step.
     */
    @Override
    public void onTagClicked(LabelAdapter.LabelHolder holder, TagView view, int groupIndex, int position) {

        String label = view.getText().toString();
        LabelGroup group = getLabelGroup(groupIndex);
        LabelItem item = findLabelInGroup(group, label);


        // Text that matches no item in the tapped group is ignored.
        if (item == null) {
            return;
        }

        // When the label sits in a hidden group, the groups are restored first so the list
        // reflects the change.
        if (isLabelInGroups(item, hiddenGroups) && !groupsRestored) {
            toggleExtraGroups();
        }

        // The limit only blocks new selections once four are chosen; deselecting always goes
        // through.
        if ((!item.isSelected)
                && ((LabelChooseModel) getViewModel()).getSelLabelNames().size() >= 4) {
            getLabelFragment().showToast(context.getString(R.string.more_than_eight_label));
            return;
        }

        // From here, isSelected holds the new state, and both branches below depend on it.
        item.isSelected = !item.isSelected;

        if (item.isSelected) {
            ensureTagGroupAttached();
            ((LabelFragmentView) getView()).setColorByChoose(view);
            TagView tv = tagGroup.appendTag(label);
            ((LabelFragmentView) getView()).setColorByChoose(tv);

            ((LabelChooseModel) getViewModel()).addSelectedLabel(label);
        } else {
            removeLabel(label);
        }


        // A tap in the like group is pushed to the matching tags in other groups; a tap elsewhere
        // is mirrored into the like group.
        if (group.cName.equals(getLikeGroupName())) {
            LabelHelper.updateTagSelection((LabelFragmentView) getView(), ((LabelChooseModel) getViewModel()).getLabelModels(), label, item.isSelected);


            if (!item.isSelected) {
                item.type = 0;
                ((LabelFragmentView) getView()).setColorByCancel(view);
            }

        } else {

            updateLabelSelection(label, item.isSelected);

            // A deselected label with a uid above 0 returns to type 1 and the user colour; others
            // return to type 0.
            if (!item.isSelected) {
                if (((LabelList) item.tag).getUid() > 0) {
                    item.type = 1;
                    ((LabelFragmentView) getView()).setColorByUser(view);
                } else {
                    item.type = 0;
                    ((LabelFragmentView) getView()).setColorByCancel(view);
                }
            }
        }
    }

    /**
     * Only the like group is searched, and only its first tag with this name is updated.
     */
    private void updateLabelSelection(String tag, boolean isSelected) {
        List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
        final int groupSize = models.size();

        for (int j = 0; j < groupSize; j++) {
            LabelGroup group = ((LabelChooseModel) getViewModel()).getLabelModels().get(j);
            int itemSize = group.labels.size();

            if (group.cName.equals(getLikeGroupName())) {
                for (int k = 0; k < itemSize; k++) {
                    LabelItem item = group.labels.get(k);

                    if (item.name.equals(tag)) {
                        item.isSelected = isSelected;
                        ((LabelFragmentView) getView()).updateTagViewStyle(j, k, item.type, item.isSelected);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the strip lazily and re-inserts it at index 0 of fragment_content whenever it has
     * been detached, for example after removeEmptyTagGroup.
     */
    private void ensureTagGroupAttached() {
        if (tagGroup == null) {
            tagGroup = LabelHelper.createTagGroup(context, tagClickListener, tagInitListener);
        }

        if (tagGroup.getParent() == null) {
            ((LinearLayout) ((LabelFragmentView) getView()).getView(R.id.fragment_content)).addView(tagGroup, 0);
        }
    }

    /**
     * Tapping a chip removes it from the strip and the model, then resets the matching tags in the
     * groups list.
     */
    private TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onClick(TagView tv, String label) {

            tagGroup.removeView(tv);
            LabelHelper.removeEmptyTagGroup((LabelFragmentView) getView(), tagGroup);


            ((LabelChooseModel) getViewModel()).removeSelectedLabel(label);

            List<LabelGroup> models = ((LabelChooseModel) getViewModel()).getLabelModels();
            final int groupSize = models.size();
            // Each matching tag goes back to type 1 if its LabelList uid is above 0, otherwise to
            // type 0.
            for (int j = 0; j < groupSize; ++j) {
                LabelGroup group = ((LabelChooseModel) getViewModel()).getLabelModels().get(j);
                int itemSize = group.labels.size();
                for (int k = 0; k < itemSize; k++) {
                    LabelItem item = group.labels.get(k);
                    if (item.name.equals(label)) {
                        item.isSelected = false;
                        if (item.tag instanceof LabelList) {
                            if (((LabelList) (item.tag)).getUid() > 0) {
                                item.type = 1;
                            } else {
                                item.type = 0;
                            }
                        } else {
                            item.type = 0;
                        }
                        ((LabelFragmentView) getView()).updateTagViewStyle(j, k, item.type, false);

                        // A match in group 0 keeps the scan going so the same name in a later
                        // group is reset too; any later match ends the scan.
                        if (j != 0) {
                            return;
                        }
                    }
                }
            }
        }
    };


    @Override
    public int getMenuResId() {
        return TintHelper.getThemeColor();
    }

    /**
     * Builds the toolbar search: the menu item gets an inflated SearchView whose query and focus
     * listeners drive the search popup.
     */
    @Override
    public void onNavigationBarChanged(INavigationBar bar, int menuResId) {
        super.onNavigationBarChanged(bar, menuResId);
        bar.setTitle(R.string.choose_label);
        bar.inflateMenu(new int[]{R.menu.menu_poi_search});
        MenuItem item = bar.getMenu().findItem(R.id.action_poi_search);
        SearchView sv = (SearchView) LayoutInflater.from(context).inflate(R.layout.layout_search_view, null);
        View view = sv.findViewById(R.id.search_plate);
        view.setBackgroundResource(R.drawable.ic_line_white);
        item.setActionView(sv);
        sv.setQueryHint(context.getString(R.string.please_input_key));
        sv.setOnQueryTextListener(queryTextListener);
        sv.findViewById(R.id.search_src_text).setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Typing opens the popup when needed and filters on every change; returning true marks the
     * change as handled.
     */
    private OnQueryTextListener queryTextListener = new OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submission to the SearchView's default handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            if (!isSearchShowing()) {
                showSearchPopup();
            }

            filterSearchResults(newText);

            return true;
        }
    };

    /**
     * Focus opens the popup; losing focus detaches it from the decor view but keeps it for reuse.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!isSearchShowing()) {
                    showSearchPopup();
                }
            } else {
                // Checked first so a popup that is not attached is never removed.
                if (isSearchShowing()) {
                    decorLayout.removeView(searchLayout);
                }
            }
        }
    };


    /**
     * Closing the search collapses the action view, hides the popup and empties the results list.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((LabelFragmentView) getView()).collapseActionView();
            LabelHelper.hideSearchView(context, decorLayout, (LabelFragmentView) getView(), searchLayout);

            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The popup, its adapter and listeners are built once and then re-added to the decor view on
     * every call, so callers check isSearchShowing first.
     */
    private void showSearchPopup() {
        if (searchLayout == null) {
            decorLayout = (FrameLayout) getLabelFragment().getActivity().getWindow()
                    .getDecorView();

            searchLayout = LabelHelper.createSearchView(context, (Toolbar) (((LabelFragmentView) getView()).getView(R.id.common_toolbar)),
                    decorLayout, clickListener);

            searchAdapter = new SearchAdapter();
            ListView lv = (ListView) searchLayout.findViewById(R.id.lv_search_label);
            lv.setAdapter(searchAdapter);
            // Hidden groups are restored before the picked result is selected, so its group is in
            // the list.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (!groupsRestored) {
                        toggleExtraGroups();
                    }
                    renameLabelView(searchResults.get(position).getName(), "TOOLBARSEARCH");
                }
            });

            searchLayout.findViewById(R.id.ll_choose_label).setOnClickListener(clickListener);
        }

        decorLayout.addView(searchLayout);
    }

    /**
     * Selects a label from outside a group tap: the strip, the model, the like group and other
     * groups are all updated. The ops value "TOOLBARSEARCH" also closes the search.
     */
    private void renameLabelView(String label, String ops) {

        // Same four-label cap as onTagClicked, reported with a centred toast.
        if (((LabelChooseModel) getViewModel()).getSelLabelNames().size() >= 4) {
            ToastManager.getInstance().showCenterToast(context.getString(R.string.more_than_eight_label));
            return;
        }
        ensureTagGroupAttached();

        TagView tv = tagGroup.appendTag(label);

        ((LabelFragmentView) getView()).setColorByChoose(tv);
        ((LabelChooseModel) getViewModel()).addSelectedLabel(label);
        LabelHelper.updateTagSelection((LabelFragmentView) getView(), ((LabelChooseModel) getViewModel()).getLabelModels(), label, true);

        updateLabelSelection(label, true);


        if (ops.equals("TOOLBARSEARCH")) {
            ((LabelFragmentView) getView()).collapseActionView();

            LabelHelper.hideSearchView(context, decorLayout, (LabelFragmentView) getView(), searchLayout);

            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }

        // Re-filters with the name from the model's createLabel, so results already marked
        // selected drop out of the list.
        label = ((LabelChooseModel) getViewModel()).createLabel(label).name;
        if (searchLayout != null) {
            filterSearchResults(label);
        }
    }

    /**
     * Non-empty text fills searchResults and shows either the list or the no-data view; empty text
     * hides both.
     */
    private void filterSearchResults(String label) {

        if (StringUtil.isNotEmpty(label)) {

            collectMatches(label);
            if (searchResults.size() == 0) {
                LabelHelper.setSearchVisibility((LabelFragmentView) getView(), searchLayout, View.GONE);

                ((LabelFragmentView) getView()).getView(R.id.tv_no_data).setOnClickListener(clickListener);
            } else {
                LabelHelper.setSearchVisibility((LabelFragmentView) getView(), searchLayout, View.VISIBLE);
            }
        } else {

            // This path uses searchLayout, so it assumes the popup has already been built.
            searchLayout.findViewById(R.id.lv_search_label).setVisibility(View.GONE);
            ((LabelFragmentView) getView()).setVisible(R.id.tv_no_data, View.GONE);
        }

        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the inherited labelModels, skipping the like group, and keeps labels whose name
     * contains the query and that are not selected yet; for example "food" matches "fast food".
     */
    private void collectMatches(String label) {
        List<LabelGroup> models = labelModels;

        if (models != null) {
            int gSize = models.size();
            searchResults.clear();
            for (int i = 0; i < gSize; i++) {
                LabelGroup group = models.get(i);
                if (!group.cName.equals(getLikeGroupName())) {
                    for (LabelItem item : models.get(i).labels) {
                        LabelList lb = (LabelList) item.tag;
                        // Tags that are not LabelList instances fail the cast; a null tag or empty
                        // name is skipped.
                        if (lb != null
                                && StringUtil.isNotEmpty(lb.getName())
                                && lb.getName().indexOf(label) != -1
                                && !((LabelChooseModel) getViewModel()).isLabelExistSelected(lb.getName())) {
                            searchResults.add(lb);
                        }
                    }
                }
            }
        }
    }

    /**
     * The popup is showing only when it exists and is attached to a parent.
     */
    private boolean isSearchShowing() {
        return searchLayout != null && searchLayout.getParent() != null;
    }

    /**
     * Event code 216 carries a LabelItem to select; every other code goes to the base class.
     */
    @Override
    public void onEventMainThread(EventPayload event) {
        if (event.getCode() == 216) {
            LabelItem item = (LabelItem) event.getPayload();
            String name = item.name;

            if (((LabelChooseModel) getViewModel()).getSelLabelNames().contains(name)) {
                return;
            }

            // The flag is checked first, so isLabelInGroups is only called while the groups are
            // still hidden.
            if (!groupsRestored && isLabelInGroups(item, hiddenGroups)) {
                toggleExtraGroups();
            }

            renameLabelView(name, "");
        } else {
            super.onEventMainThread(event);
        }
    }


    /**
     * Category reordering runs before hiding, so the moved group counts toward the first three
     * that stay visible.
     */
    @Override
    protected void onDataRefreshed() {
        reorderGroups();

        // With no initial labels the list is trimmed and closed with the placeholder; otherwise
        // all groups stay and the restore is marked done.
        if (!hasInitialLabels) {
            hideExtraGroups();

            addEmptyHeaderGroup();
        } else {
            groupsRestored = true;
        }
    }

    /**
     * Membership uses List.contains, so it depends on LabelItem equality.
     */
    public boolean isLabelInGroups(LabelItem item, ArrayList<LabelGroup> groups) {
        // A null list reports membership, so callers treat the label as hidden.
        if (groups == null) {
            return true;
        }


        for (LabelGroup g : groups) {
            if (g.labels.contains(item)) {
                return true;
            }
        }

        return false;
    }
}
