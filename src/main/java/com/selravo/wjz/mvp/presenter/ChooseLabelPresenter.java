/*
 * Loads label groups from the API and shows each group's labels as tags. It keeps a separate strip
 * of selected tags above the fragment content in step with each item's isSelected flag and the
 * view model's selected names. Tapping a list tag toggles it, and tapping a strip tag removes it.
 * Typing in the toolbar SearchView lays a results list over the window's decor view, and picking a
 * result adds it to the selection. The strip and the overlay are built lazily, so
 * ensureTagGroupAdded must run before tagGroup is used and showSearchView before searchLayout or
 * searchAdapter are used.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.logic.LabelHelper;
import com.selravo.wjz.model.api.LabelName;
import com.selravo.wjz.model.api.LabelsBill;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.model.LabelUsedModel;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseLabelPresenter extends BaseLabelPresenter<LabelUsedModel> {
    /**
     * The window's decor view, captured on the first showSearchView call; the search overlay is
     * added to and removed from it.
     */
    private FrameLayout decorView;
    private View searchLayout;
    /**
     * Search matches shared by the adapter, the filter and the item-click handler; they are
     * cleared when the overlay is hidden or a result is picked.
     */
    private List<LabelName> searchResults = new ArrayList();
    private SearchResultAdapter searchAdapter;
    /**
     * Strip of selected tags, null until ensureTagGroupAdded; its parent is checked again there so
     * it can be reinserted after being detached.
     */
    private TagGroup tagGroup;
    /**
     * Tapping a strip tag drops it from the strip and the view model, then clears the selection
     * and type of the matching list items and restyles them.
     */
    private TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onClick(TagGroup.TagView tagView, String tag) {
            tagGroup.removeView(tagView);
            LabelHelper.removeEmptyTagGroup(getView(), tagGroup);
            getViewModel().removeSelectedLabel(tag);
            for (int i = 0; i < getViewModel().getLabelModels().size(); i++) {
                LabelFragment.LabelGroup models = getViewModel().getLabelModels().get(i);
                int k = 0;
                while (k < models.labels.size()) {
                    LabelFragment.LabelItem label = models.labels.get(k);
                    if (label.name.equals(tag)) {
                        label.isSelected = false;
                        label.type = 0;
                        getView().updateTagViewStyle(i, k, label.type, false);
                        // A match outside group 0 ends the scan, while a match in group 0 lets it
                        // continue. For example, a tag in groups 0 and 2 is reset in both, but a
                        // tag in groups 1 and 2 is reset only in group 1.
                        if (i != 0) {
                            return;
                        }
                    }
                    k++;
                }
            }
        }
    };
    /**
     * Every tag created in the selected strip gets the chosen colour.
     */
    private TagGroup.TagViewInitListener selectedTagInitListener = new TagGroup.TagViewInitListener() {
        @Override
        public void init(TagGroup.TagView v, LabelFragment.LabelItem model) {
            getView().setColorByChoose(v);
        }
    };
    /**
     * Selected list tags get the chosen colour; unselected ones are restyled only when their
     * content colour differs from the helper's background colour, so tags already in that colour
     * are left alone.
     */
    private TagGroup.TagViewInitListener unselectedTagInitListener = new TagGroup.TagViewInitListener() {
        @Override
        public void init(TagGroup.TagView v, LabelFragment.LabelItem model) {
            if (model.isSelected) {
                getView().setColorByChoose(v);
            } else if (v.getContentColor() != LabelHelper.getBackgroundColor(context)) {
                getView().setColorByCancel(v);
            }
        }
    };
    /**
     * Collapses the toolbar search action before tearing down the overlay.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getView().collapseActionView();
            hideSearchView();
        }
    };
    /**
     * Submit returns false so the SearchView keeps its default handling; each text change attaches
     * the overlay if needed and refilters.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!isSearchViewAttached()) {
                showSearchView();
            }
            updateSearchResults(newText);
            return true;
        }
    };
    /**
     * Gaining focus attaches the overlay; losing focus only detaches it, without clearing results
     * or hiding the keyboard as hideSearchView does.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!isSearchViewAttached()) {
                    showSearchView();
                }
            } else if (isSearchViewAttached()) {
                decorView.removeView(searchLayout);
            }
        }
    };

    /**
     * ListView adapter over searchResults; the item id is simply the position, and row views are
     * recycled through a holder kept in the view tag.
     */
    private class SearchResultAdapter extends BaseAdapter {
        private SearchResultAdapter() {
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelSearchHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_label_search_item, null);
                holder = new LabelSearchHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LabelSearchHolder) convertView.getTag();
            }
            holder.nameView.setText(searchResults.get(position).getName());
            return convertView;
        }
    }

    /**
     * Caches the row's name TextView so recycled rows skip the lookup.
     */
    public class LabelSearchHolder {
        TextView nameView;

        public LabelSearchHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.tv_label_name);
        }
    }

    /**
     * The view model is built from the fragment's arguments, so they must already be set when this
     * presenter is constructed.
     */
    public ChooseLabelPresenter(LabelFragmentView view) {
        super(view);
        setViewModel(new LabelUsedModel(getLabelFragment().getArguments()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        restoreSelectedTags();
        loadLabels();
    }

    /**
     * The strip is created only when names were preselected; otherwise it waits for the first
     * selection.
     */
    private void restoreSelectedTags() {
        if (getViewModel().getSelLabelNames().size() > 0) {
            ensureTagGroupAdded();
            tagGroup.setTags(getViewModel().getSelLabelNames());
        }
    }

    @Override
    public void bindHolder(LabelFragment.LabelAdapter.LabelHolder holder, int position) {
        LabelFragment.LabelGroup group = getGroup(position);
        holder.nameView.setText(group.cName);
        holder.tagGroup.setTagViewInitListener(unselectedTagInitListener);
        holder.tagGroup.setTags(group.labels, group.getLabelNames());
    }

    @Override
    public int getItemCount() {
        return getViewModel().getLabelModels().size();
    }

    @Override
    public void onTagClicked(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int groupIndex, int i) {
        String tag = tagView.getText().toString();
        LabelFragment.LabelItem item = findLabelByName(getGroup(groupIndex), tag);
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            ensureTagGroupAdded();
            getView().setColorByChoose(tagView);
            getView().setColorByChoose(tagGroup.appendTag(tag));
            getViewModel().addSelectedLabel(tag);
        } else {
            removeTagByName(tag);
            LabelHelper.removeEmptyTagGroup(getView(), tagGroup);
            getViewModel().removeSelectedLabel(tag);
        }
        LabelHelper.updateTagSelection(getView(), getViewModel().getLabelModels(), tag, item.isSelected);
        // On deselect, the tapped item's type is reset and its view restyled only after the
        // propagation step.
        if (!item.isSelected) {
            item.type = 0;
            getView().setColorByCancel(tagView);
        }
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int navigationId) {
        super.onNavigationBarChanged(navigationBar, navigationId);
        navigationBar.setTitle(R.string.choose_label);
        navigationBar.inflateMenu(new int[]{R.menu.menu_poi_search});
        MenuItem searchMenu = navigationBar.getMenu().findItem(R.id.action_poi_search);
        SearchView searchView = (SearchView) LayoutInflater.from(context).inflate(R.layout.layout_search_view, null);
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.ic_line_white);
        searchMenu.setActionView(searchView);
        searchView.setQueryHint(context.getString(R.string.please_input_key));
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.findViewById(R.id.search_src_text).setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_action) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("label", getViewModel().getSelLabelNames());
            intent.putExtras(bundle);
            getLabelFragment().getActivity().setResult(200, intent);
            getLabelFragment().getActivity().finish();
        }
    }

    /**
     * Non-empty text refilters. No matches hides the list and shows the no-data view, which also
     * closes search when tapped; otherwise the list is shown. Empty text hides both views but
     * leaves the old results in place. For example, typing "zz" with no match leaves the list gone
     * and no-data visible.
     */
    private void updateSearchResults(String text) {
        if (StringUtil.isNotEmpty(text)) {
            filterLabelsByName(text);
            if (searchResults.size() == 0) {
                setSearchVisibility(View.GONE);
                getView().getView(R.id.tv_no_data).setOnClickListener(closeClickListener);
            } else {
                setSearchVisibility(View.VISIBLE);
            }
        } else {
            searchLayout.findViewById(R.id.lv_search_label).setVisibility(View.GONE);
            getView().setVisible(R.id.tv_no_data, View.GONE);
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * The keyboard is hidden through the overlay's window token before the overlay is removed,
     * because a detached view has no window token.
     */
    private void hideSearchView() {
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
        getView().setVisible(R.id.tv_no_data, View.GONE);
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.decorView.removeView(searchLayout);
    }

    /**
     * Shows or hides the results list from vis and keeps the no-data view in the opposite state.
     */
    private void setSearchVisibility(int vis) {
        searchLayout.findViewById(R.id.lv_search_label).setVisibility(vis);
        // The no-data view always takes the opposite state to the list: a visible list means a
        // gone no-data view.
        getView().setVisible(R.id.tv_no_data, vis == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the results from scratch on each call, reading each item's tag as a LabelName. For
     * example, with "Food" in groups 0 and 2 and "Book" already selected, the query "oo" yields
     * one "Food".
     */
    private void filterLabelsByName(String name) {
        // With no label models yet, the previous results stay unchanged.
        if (getViewModel().getLabelModels() != null) {
            int groupCount = getViewModel().getLabelModels().size();
            this.searchResults.clear();
            for (int i = 0; i < groupCount; i++) {
                for (LabelFragment.LabelItem item : getViewModel().getLabelModels().get(i).labels) {
                    LabelName labelName = (LabelName) item.tag;
                    // This is a case-sensitive substring match. Empty names and names already
                    // selected are skipped. A name present in several groups is added only once.
                    if (StringUtil.isNotEmpty(labelName.getName()) && labelName.getName().indexOf(name) != -1 && !getViewModel().isLabelExistSelected(labelName.getName()) && !containsResultName(labelName.getName())) {
                        this.searchResults.add(labelName);
                    }
                }
            }
        }
    }

    /**
     * Linear scan over the current results, run once per candidate during filtering.
     */
    private boolean containsResultName(String name) {
        for (LabelName result : this.searchResults) {
            if (name.equals(result.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The overlay counts as attached only while it has a parent; it is null before the first show.
     */
    private boolean isSearchViewAttached() {
        return this.searchLayout != null && this.searchLayout.getParent() != null;
    }

    /**
     * Removes only the first strip tag whose text equals name and does nothing if none matches.
     * Returning right after the removal keeps the cached count and the indices valid.
     */
    private void removeTagByName(String name) {
        int count = this.tagGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (this.tagGroup.getTagAt(i).getText().toString().equals(name)) {
                this.tagGroup.removeViewAt(i);
                return;
            }
        }
    }

    /**
     * Creates the strip lazily and inserts it at index 0 of the content layout so it sits above
     * the group list.
     */
    private void ensureTagGroupAdded() {
        if (this.tagGroup == null) {
            this.tagGroup = LabelHelper.createTagGroup(this.context, this.tagClickListener, this.selectedTagInitListener);
        }
        if (this.tagGroup.getParent() == null) {
            ((LinearLayout) getView().getView(R.id.fragment_content)).addView(this.tagGroup, 0);
        }
    }

    @Override
    public int getMenuResId() {
        return TintHelper.getThemeColor();
    }

    @Override
    public int getEmptyResId() {
        return R.string.sure;
    }

    LabelFragment.LabelGroup getGroup(int position) {
        return getViewModel().getLabelModels().get(position);
    }

    /**
     * Delegates the by-name lookup within one group to the view model.
     */
    LabelFragment.LabelItem findLabelByName(LabelFragment.LabelGroup group, String tag) {
        return getViewModel().getLabelsByName(group.labels, tag);
    }

    /**
     * The first call builds the overlay, its adapter and its click handlers. Every call adds the
     * overlay to decorView, so callers check isSearchViewAttached first, because adding a view
     * that already has a parent throws IllegalStateException.
     */
    private void showSearchView() {
        if (this.searchLayout == null) {
            this.decorView = (FrameLayout) getLabelFragment().getActivity().getWindow().getDecorView();
            this.searchLayout = LabelHelper.createSearchView(this.context, (Toolbar) getView().getView(R.id.common_toolbar), this.decorView, this.closeClickListener);
            this.searchAdapter = new SearchResultAdapter();
            ListView listView = (ListView) this.searchLayout.findViewById(R.id.lv_search_label);
            listView.setAdapter(this.searchAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A picked result is added to the strip and the view model and marked selected
                    // in every group before the overlay is collapsed and hidden. The results are
                    // cleared only after the picked name has been read.
                    ensureTagGroupAdded();
                    String tag = searchResults.get(position).getName();
                    getView().setColorByChoose(tagGroup.appendTag(tag));
                    getViewModel().addSelectedLabel(tag);
                    LabelHelper.updateTagSelection(getView(), getViewModel().getLabelModels(), tag, true);
                    getView().collapseActionView();
                    LabelHelper.hideSearchView(context, decorView, getView(), searchLayout);
                    searchResults.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            });
            this.searchLayout.findViewById(R.id.ll_choose_label).setOnClickListener(this.closeClickListener);
        }
        this.decorView.addView(this.searchLayout);
    }

    /**
     * Requests the labels for the view model's uid and shows a loading view meanwhile. On status
     * "0000", compared without regard to case, the groups are stored and announced as inserted
     * from position 0. The loading view is hidden whatever the status.
     */
    private void loadLabels() {
        getLabelFragment().showLoadingView(false);
        ApiInterfaceMethods.getBillLabels(getViewModel().getUid(), new ApiCallback<RespTBase<LabelsBill.Data>>() {
            @Override
            public void finish(RespTBase<LabelsBill.Data> resp) {
                if ("0000".equalsIgnoreCase(resp.getStatus())) {
                    getViewModel().setData(resp.getData().getLabel_group());
                    getView().notifyItemRangeInserted(0, getViewModel().getLabelModels().size());
                }
                getLabelFragment().hideLoadingView(false);
            }
        }, hashCode());
    }
}
