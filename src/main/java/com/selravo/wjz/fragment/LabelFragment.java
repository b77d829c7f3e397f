/*
 * One label-list fragment that serves several label screens; the "label_type" argument picks the
 * BaseLabelPresenter subclass that drives it. The presenter owns the data: the adapter's item
 * count, view types and binding all go to it. It in turn calls back through LabelFragmentView to
 * refresh rows, restyle or rename tag views, show dialogs and open the label edit activity.
 * initData must create the presenter before building the RecyclerView, because the empty-action
 * setup and the adapter query it at once. Tag clicks and long presses in rows reach the presenter
 * together with the row's adapter position.
 */
package com.selravo.wjz.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.LabelSettingEditActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.logic.LabelHelper;
import com.selravo.wjz.model.api.LabelList;
import com.selravo.wjz.mvp.presenter.BaseLabelPresenter;
import com.selravo.wjz.mvp.presenter.ChooseLabelPresenter;
import com.selravo.wjz.mvp.presenter.LabelChoosePresenter;
import com.selravo.wjz.mvp.presenter.LabelManagerPresenter;
import com.selravo.wjz.mvp.presenter.LabelPresenter;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.ui.view.dialog.CustomPositionDialog;

import java.io.Serializable;
import java.util.List;

public class LabelFragment extends BaseFragment implements View.OnClickListener,LabelFragmentView{

    /**
     * The confirmation dialog now on screen; the dismiss listener clears it, so showDialog keeps
     * at most one open at a time.
     */
    private CustomPositionDialog dialog;
    private BaseLabelPresenter presenter;
    private LabelAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    @Override
    protected void initData() {
        // Creates the presenter from the arguments; this must come first because setPresenter,
        // setupRecyclerView and the adapter all read it.
        onFirstVisible();
        setPresenter(presenter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new LabelAdapter();
        recyclerView = (RecyclerView) getView(R.id.rl_label_list);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The presenter configures the RecyclerView before the adapter is attached.
        presenter.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        int resId = presenter.getEmptyResId();
        TextView tvAction = (TextView) getView(R.id.tv_action);
        // A zero resource id means the current presenter offers no empty-list action, so the
        // action text is hidden; otherwise its clicks go through onClick to
        // presenter.onViewClicked.
        if (resId != 0) {
            tvAction.setText(presenter.getEmptyResId());
            tvAction.setOnClickListener(this);
        } else
            tvAction.setVisibility(View.GONE);
    }



    @Override
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventMainThread(EventPayload event) {
        // Only event code 216 is forwarded to the presenter; the fragment ignores every other
        // code.
        switch (event.getCode()) {
            case 216:
                presenter.onEventMainThread(event);
                break;
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void showDialog(int title, int msg, int resId1, int resId2, final int tag) {
        // While a dialog is showing, further calls are dropped together with their tag. The tag
        // stored on the dialog comes back with the clicked button, so the presenter can tell which
        // request the answer belongs to.
        if (dialog == null) {
            dialog = new CustomPositionDialog(getContext(), title, msg, resId1, resId2, new CustomPositionDialog.OnCustomDialogClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.onDialogResult(which, dialog.getTag());
                }
            });
            dialog.addDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next showDialog build a new dialog.
                    LabelFragment.this.dialog = null;
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTag(tag);
            dialog.show();
        }
    }

    @Override
    public void showItemsDialog(String title, String... items) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.title(title);
        builder.items(items);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // Only the index of the chosen item reaches the presenter, not its text.
                presenter.onDialogChoice(which);
            }
        });
        builder.show();
    }

    @Override
    public void setupNavigationBar(INavigationBar navigationBar, int curState) {
        // Custom views from the previous screen are removed first, then the presenter fills the
        // bar for its own mode.
        navigationBar.clearCustomView();
        presenter.onNavigationBarChanged(navigationBar,curState);
    }

    @Override
    public void removeTagView(int position, String name) {
        // If the row has a bound holder, the first tag whose text equals name is removed in place,
        // and a missing name changes nothing. If no holder exists, for example because the row is
        // off screen, the row is marked changed so it rebinds from the presenter's data.
        LabelAdapter.LabelHolder holder = (LabelAdapter.LabelHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            int count = holder.tagGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                TagGroup.TagView tagView = holder.tagGroup.getTagViewAt(i);
                if (tagView.getText().toString().equals(name)) {
                    holder.tagGroup.removeViewAt(i);
                    return;
                }
            }
        }else
            notifyItemRangeChanged(position,1);
    }

    @Override
    public void updateTagView(int position, String oldName, String newName) {
        // Renames only the first tag whose text equals oldName; a row without a holder is rebound
        // from the presenter's data instead.
        LabelAdapter.LabelHolder holder = (LabelAdapter.LabelHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            int count = holder.tagGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                TagGroup.TagView tagView = holder.tagGroup.getTagViewAt(i);
                if (tagView.getText().toString().equals(oldName)) {
                    tagView.setText(newName);
                    return;
                }
            }
        }else
            notifyItemRangeChanged(position,1);
    }

    @Override
    public void updateTagViewStyle(int position, int tagIndex, int colorState, boolean isChoose) {
        // isChoose takes precedence over colorState. Otherwise colorState 0 gives the cancelled
        // look, 1 the user look, and any other value leaves the tag unchanged. tagIndex must be a
        // valid child index within the row's TagGroup.
        LabelAdapter.LabelHolder holder = (LabelAdapter.LabelHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.tagGroup != null) {
            TagGroup.TagView tagView = holder.tagGroup.getTagViewAt(tagIndex);
            if (isChoose)
                setColorByChoose(tagView);
            else
                switch (colorState){
                    case 0:
                        setColorByCancel(tagView);
                    break;
                    case 1:
                        setColorByUser(tagView);
                    break;
                }
        }else
            notifyItemRangeChanged(position,1);
    }

    @Override
    public void toLabelSettingEditActivity(LabelList labelList,List<LabelGroup> recommendLabels) {
        // Both extras travel serialized, which is why LabelGroup and LabelItem are Serializable;
        // the result for request code 0 returns through onActivityResult to the presenter.
        Intent intent = new Intent(getContext(), LabelSettingEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("label", labelList);
        bundle.putSerializable("labelmodels", (Serializable) recommendLabels);
        intent.putExtras(bundle);
        startActivityForResult(intent,0);
    }

    @Override
    public void setColorByUser(TagGroup.TagView tagView) {
        // Grey text on a white background, with a lighter grey as the third color.
        LabelHelper.setTagColors(tagView, getColor(R.color.color_999999),
                getColor(R.color.white), getColor(R.color.color_bbbbbb));
    }

    @Override
    public void setColorByChoose(TagGroup.TagView tagView) {
        // White text, with the value from presenter.getMenuResId() passed as the second color and
        // 0 as the third.
        LabelHelper.setTagColors(tagView, Color.WHITE, presenter.getMenuResId(), 0);
    }

    @Override
    public void setColorByCancel(TagGroup.TagView tagView) {
        // Hint text and background colors come from LabelHelper for the current context, so an
        // unselected tag follows the screen's colors.
        int bgColor = LabelHelper.getBackgroundColor(getContext());
        LabelHelper.setTagColors(tagView, LabelHelper.getHintTextColor(getContext()), bgColor, 0);
    }

    private int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }



    @Override
    public void onClick(View view) {
        presenter.onViewClicked(view);
    }

    @Override
    protected void onVisible() {
        if (presenter!=null){
            presenter.onShow();
        }
    }

    @Override
    protected void onInvisible() {
        if (presenter!=null){
            presenter.onHide();
        }
    }

    @Override
    public void customAction(int action) {
        if (presenter != null) {
            presenter.onPositionChanged(action);
        }else{
            // With no presenter the action is only logged and then dropped.
            LiveLog.logWithTag(className,"mPresenter为空，重新初始化！！！");
        }
    }

    @Override
    public void notifyItemRangeInserted(int start, int count) {
        adapter.notifyItemRangeInserted(start,count);
    }

    @Override
    public void notifyItemRangeChanged(int position, int itemCount) {
        adapter.notifyItemRangeChanged(position,itemCount);
    }


    @Override
    public void notifyItemRangeRemoved(int position, int itemCount) {
        adapter.notifyItemRangeRemoved(position,itemCount);
    }


    @Override
    public <T extends View> T getView(int resId) {
        // host is cast to Activity, so views are found in the whole activity layout and not only
        // in this fragment's view.
        return ((Activity) host).findViewById(resId);
    }

    @Override
    public void collapseActionView() {
        // The toolbar belongs to the host activity; collapsing it closes any expanded action view,
        // such as a search field.
        Toolbar toolbar = getView(R.id.common_toolbar);
        toolbar.collapseActionView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setVisible(int id, int visible) {
        View view=getView(id);
        if (view!=null){
            view.setVisibility(visible);
        }
    }

    /**
     * A named category and its labels, passed as a list in the edit activity's extras.
     */
    public static class LabelGroup implements Serializable{
        public String cName;
        public List<LabelItem> labels;
        public int type;

        public String[] getLabelNames(){
            // labels must be non-null; an empty list yields an empty array, and names keep the
            // list order.
            String[] names = new String[labels.size()];
            int count = labels.size();
            for (int i=0;i<count;i++){
                names[i] = labels.get(i).name;
            }
            return names;
        }
    }

    public static class LabelItem implements Serializable{
        public Object tag;
        public int type;
        public boolean isSelected;
        public String name="";

        /**
         * Equality depends on name alone, so two items both named "Food" are equal even if their
         * type, tag or selection differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            if (obj instanceof LabelItem){
                LabelItem l = (LabelItem) obj;
                if (name.equals(l.name)){
                    return true;
                }
            }
            return false;
        }
    }

    // The "label_type" argument selects which presenter drives this list
    private void onFirstVisible(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, and 0, 3 or any other unlisted value falls to
            // LabelPresenter; without a bundle the presenter stays null.
            int labelType = bundle.getInt("label_type", 0);
            switch (labelType) {
                case 1:
                    presenter = new LabelManagerPresenter<>(this);
                    break;
                case 2:
                    presenter = new ChooseLabelPresenter(this);
                    break;
                case 4:
                    presenter = new LabelChoosePresenter(this);
                    break;
                default:
                    presenter = new LabelPresenter(this);
                    break;
            }
        }
    }

    /**
     * Holds no data of its own; each callback is answered by the presenter.
     */
    public class LabelAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLabelHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLabelHolder((LabelHolder) holder, position);
        }

        public void bindLabelHolder(LabelHolder holder, int position) {
            presenter.bindHolder(holder, position);
        }

        // View type -50 is the footer row, -49 the query input row, anything else a tag group row
        public LabelHolder createLabelHolder(ViewGroup parent, int viewType) {
            if (viewType == -50){
                // Each row kind gets its own internal holder type: footer -2, query input -3 and
                // tag row -1, and LabelHolder switches on these rather than on the adapter's view
                // type. Inflating without a parent drops the layout params of the XML root.
                return new LabelHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_label_foot_item, null),
                        -2);
            }else if (viewType == -49) {
                return new LabelHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_label_query_input, null),
                        -3);
            }
            return new LabelHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_label_item, null),
                    -1);
        }

        @Override
        public int getItemCount() {
            // Count and view types are read live from the presenter, so any change to its data
            // needs one of the notify methods above.
            return presenter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return presenter.getItemViewType(position);
        }


        public class LabelHolder extends RecyclerView.ViewHolder {
            private View rootView;
            public TextView footView;
            public TextView nameView;
            public TagGroup tagGroup;
            public TextView queryTitleView;
            public EditText queryInput;
            /**
             * The internal holder type (-1, -2 or -3), not the adapter's view type; labelType is
             * passed along to onTagClicked.
             */
            public int viewType;
            public int labelType;

            public LabelHolder(View itemView, int viewType) {
                super(itemView);
                this.viewType = viewType;
                rootView = itemView;
                switch (viewType) {
                    case -1:
                        nameView = (TextView) findView(R.id.tv_name);
                        tagGroup = (TagGroup) findView(R.id.tg_labels);
                        // Only tag-group rows get tag click and long-press listeners.
                        tagGroup.setOnTagClickListener(tagClickListener);
                        tagGroup.setTagViewLongClickListener(tagLongClickListener);
                        break;
                    case -3:
                        queryTitleView = (TextView) findView(R.id.tv_query_title);
                        queryInput = (EditText) findView(R.id.et_query_input);
                        // The query input accepts at most 8 characters.
                        InputFilter[] filters = {new InputFilter.LengthFilter(8)};
                        queryInput.setFilters(filters);
                        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        findView(R.id.ll_input).setLayoutParams(params);
                        break;
                    case -2:
                        // The footer text is stretched to full width, and its clicks go to
                        // presenter.bindView.
                        LinearLayout.LayoutParams footParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        footView = (TextView) findView(R.id.tv_label_foot);
                        footView.setLayoutParams(footParams);
                        footView.setOnClickListener(clickListener);
                }

            }

            private <T extends View> T findView(int resId) {
                return (T) rootView.findViewById(resId);
            }

            /**
             * Field initializers run after super() and before the constructor body, so these
             * listeners are non-null when the constructor registers them.
             */
            private View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.bindView(view);
                }
            };

            private TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
                @Override
                public void onClick(TagGroup.TagView tagView, final String name) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to an adapter item, for
                    // example while it is being removed, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    presenter.onTagClicked(LabelHolder.this, tagView, position,labelType);
                }
            };

            private TagGroup.OnTagLongClickListener tagLongClickListener = new TagGroup.OnTagLongClickListener() {
                @Override
                public boolean onTagLongClick(final TagGroup.TagView tagView) {
                    // A long press on a detached row returns true, which consumes the event
                    // without any action.
                    if (getAdapterPosition() > -1) {
                        return presenter.onTagLongPress(LabelHolder.this, tagView, getAdapterPosition());
                    }
                    return true;
                }
            };
        }
    }
}
