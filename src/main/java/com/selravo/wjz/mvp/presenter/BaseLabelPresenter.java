/*
 * Abstract presenter for a label list fragment. The constructor caches the fragment's Context for
 * subclasses. The other methods are hooks with empty, false or zero defaults, which the fragment
 * calls for rows, tags, dialogs, menus, navigation and activity results. Subclasses must supply
 * row binding, tag clicks and the row count.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.mvp.ViewContextPresenter;
import com.selravo.wjz.mvp.model.LabelFragmentModel;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.ui.view.TagGroup;

public abstract class BaseLabelPresenter<U extends LabelFragmentModel> extends ViewContextPresenter<LabelFragmentView, U> {

    protected Context context;
    public BaseLabelPresenter(LabelFragmentView view) {
        super(view);

        // The view passed in must be a LabelFragment, or this cast fails during construction.
        context = getLabelFragment().getContext();
    }

    public LabelFragment getLabelFragment() {
        return (LabelFragment) getView();
    }

    public void onShow() {
    }

    public void onHide() {
    }


    /**
     * The zero defaults here and below give every row type 0 and name no menu or empty-state
     * resource.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public int getMenuResId() {
        return 0;
    }

    public void onDialogResult(int resultCode, int optionItem) {

    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int labelResId) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void setupRecyclerView(RecyclerView list) {
    }

    public void bindView(View view) {
    }

    public abstract void bindHolder(LabelFragment.LabelAdapter.LabelHolder holder, int position);

    /**
     * Returning false leaves the long press unhandled.
     */
    public boolean onTagLongPress(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int position) {
        return false;
    }

    public void onDialogChoice(int which) {
    }

    public void onViewClicked(View view) {
    }

    public abstract void onTagClicked(LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView tagView, int position, int index);

    public void onPositionChanged(int position) {
    }

    public abstract int getItemCount();

    public int getEmptyResId() {
        return 0;
    }
}
