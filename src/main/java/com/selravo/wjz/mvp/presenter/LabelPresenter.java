/*
 * Drives a bill filter screen whose RecyclerView rows are label groups held in a LabelQueryModel.
 * Tag taps update selection flags and the model's query fields: ta, query time, type, catalog ids,
 * custom labels and date range. The search action then turns the model into a bill query request
 * and opens the search result activity. Rows are added or removed in the model first and then
 * reported to the view through notifyItemRange calls, so the model list and the adapter must stay
 * in step. Input arrives from EventBus events, ObserverRegistry updates of data type 2 carrying
 * the network type, and label picker results.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.activity.bill.BillSearchResultActivity;
import com.selravo.wjz.activity.bill.LabelActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.fragment.LabelFragment;
import com.selravo.wjz.greendao.UserSheetCatalogDb;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.mvp.model.LabelQueryModel;
import com.selravo.wjz.mvp.view.LabelFragmentView;
import com.selravo.wjz.observable.CustomObserver;
import com.selravo.wjz.observable.ObserverRegistry;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.DatePickStartToLastDialog;
import com.selravo.wjz.ui.view.TagGroup;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NetworkUtils;
import com.selravo.wjz.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选标签Presenter
 */
public class LabelPresenter extends BaseLabelPresenter<LabelQueryModel> implements CustomObserver {
    /**
     * These constants are matched against the selectType given to selectLabel, which comes from
     * getItemViewType(row) or kindCatalog. With fewer than 2 pending entries, row 0 yields 1
     * (kindQueryTime); with 2 or more, row 0 yields 0 (kindTa).
     */
    private final int kindTa = 0;
    private final int kindQueryTime = 1;
    private final int kindType = 2;
    private final int kindCatalog = 3;
    private final int kindOther = 4;
    /**
     * Holds the open date range dialog; its dismiss listener sets it back to null.
     */
    private DatePickStartToLastDialog datePickerDialog;
    /**
     * The search row's input, captured in bindHolder when a row of type -49 is bound; stays null
     * until then, and doSearch and the touch listener check for that.
     */
    private EditText searchEdit;

    public LabelPresenter(LabelFragmentView view) {
        super(view);
        // Uses the context field inherited from the base presenter.
        this.setViewModel(new LabelQueryModel(context));
        // Keeps onEventMainThread receiving events from construction until onDestory unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().setVisible(R.id.tv_action, View.VISIBLE);
        getView().getView(R.id.rl_list_content).setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // A touch on the list hides the soft keyboard; see touchListener.
        getView().getView(R.id.rl_label_list).setOnTouchListener(touchListener);
        // A network type of -1 is treated as no network, here and in doSearch and showNetError.
        if (NetworkUtils.getNetworkType(context) == -1) {
            getView().setVisible(R.id.rl_net_error_wrong, View.VISIBLE);
        }
        // Data type 2 is the only one update() reacts to; onHide and onDestory remove this
        // registration.
        ObserverRegistry.registerObserver(this, 2);
        refreshLabelList();
    }

    /**
     * With 2 or more pending entries the user row is added. Otherwise, if ta is 1 every group is
     * reset; if not, ta is forced to 0 and the user row is removed.
     */
    private void refreshLabelList() {
        if (UserSheetShareService.getInstance().countPendingBySheet(getSheetId()) >= 2) {
            //显示用户信息
            addUserLabel();
        } else {
            if (getViewModel().getTa() == 1) {
                onPositionChanged(0);
            } else {
                getViewModel().setTa(0);
                removeUserLabel();
            }
        }
    }

    @Override
    public void onEventMainThread(EventPayload data) {
        super.onEventMainThread(data);
        // Code 0 repeats the low-count branch of refreshLabelList without checking the count; code
        // 14 goes through addUserLabel, which checks it. Any other code is left to the base class.
        switch (data.getCode()) {
            case 0:
                if (getViewModel().getTa() == 1) {
                    onPositionChanged(0);
                } else {
                    getViewModel().setTa(0);
                    removeUserLabel();
                }
                break;
            case 14: //添加用户信息
                addUserLabel();
                break;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        if (context != null) {
            resetHolders();
            getViewModel().resetData(context);
        }
    }

    @Override
    public void onTagClicked(final LabelFragment.LabelAdapter.LabelHolder holder, TagGroup.TagView view, final int position, final int tagPosition) {
        String labelCatagory = holder.nameView.getText().toString();//标签的分类
        String name = view.getText().toString();//标签名称
        if (StringUtil.isEmpty(labelCatagory) || labelCatagory.equals(context.getString(R.string.time_recycle)) ||
                labelCatagory.equals(context.getString(R.string.pay_out_categary)) || labelCatagory.equals(context.getString(R.string.income_categary))
                ) {
            selectLabelByName(holder, name, position, false, tagPosition);//选择点击的标签
        } else {
            getView().setColorByCancel(holder.tagGroup.getTagView(tagPosition));
            deselectLabel(position, tagPosition);
            selectLabelByName(holder, name, position, true, tagPosition);
        }
    }

    /**
     * 按名称选中标签
     *
     * @param holder       标签的holder
     * @param name         标签的字符
     * @param position     标签组在列表中的位置
     * @param isNotifyItem true时直接选中，false时按点击处理
     * @param tagPosition  tag的position
     */
    private void selectLabelByName(LabelFragment.LabelAdapter.LabelHolder holder, String name, int position, boolean isNotifyItem, int tagPosition) {
        // Matches by name, not index. The first matching label wins, and nothing happens if no
        // name matches. Its index j is passed on as position, and the row becomes
        // selectedTagPosition.
        LabelFragment.LabelGroup model = getViewModel().getLabelModels().get(position);
        for (int j = 0, size = model.labels.size(); j < size; j++) {
            LabelFragment.LabelItem labelModel = model.labels.get(j);//取出标签列表中的每个标签
            if (labelModel.name.equals(name)) {
                if (isNotifyItem) {
                    onTagApply(getItemViewType(position), holder, labelModel, j, tagPosition, position);
                } else {
                    onTagClick(holder, labelModel, j, tagPosition, position);
                }
                break;
            }
        }
    }

    /**
     * 刷新列表
     */
    private void resetHolders() {
        // All rows are reported changed, then each laid-out holder is checked;
        // findViewHolderForAdapterPosition gives null for rows not laid out, and those are
        // skipped. A viewType -3 holder only has its query input emptied.
        RecyclerView recyclerView = (RecyclerView) getView().getView(R.id.rl_label_list);
        getView().notifyItemRangeChanged(0, getViewModel().getLabelModels().size());
        int labelSize = getViewModel().getLabelModels().size();
        if (null == recyclerView) return;
        for (int position = 0; position < labelSize; position++) {
            LabelFragment.LabelAdapter.LabelHolder holder = (LabelFragment.LabelAdapter.LabelHolder) recyclerView.findViewHolderForAdapterPosition(position);
            boolean isSearchHolder = null != holder && (holder.viewType == -3);
            if (isSearchHolder && !TextUtils.isEmpty(holder.queryInput.getText().toString()))
                holder.queryInput.setText("");
            if (null == holder || (holder.viewType == -3)) continue;
            String holderCategary = holder.nameView.getText().toString();
            // Queried again for each holder, so the bill_vest test below uses the current count.
            long accountBookBillVestSize = UserSheetShareService.getInstance().countPendingBySheet(getSheetId());
            // Rows named payout or income, unnamed rows, and the bill_vest row when fewer than 2
            // entries are pending fall to the else branch and are reported removed.
            if (!StringUtil.isEmpty(holderCategary) && !holderCategary.equals(context.getString(R.string.pay_out_categary))
                    && !holderCategary.equals(context.getString(R.string.income_categary))
                    && !(holderCategary.equals(context.getString(R.string.bill_vest)) && accountBookBillVestSize < 2)) {
                // flag stays true only for the bill_vest, query and time groups whose labelType is
                // not 0. Those groups are put back to the first entry of their string array;
                // labelType 0 means the first entry is already selected.
                boolean flag = true;
                String mTagItem = null;
                //保留选中标签
                if (holderCategary.equals(context.getString(R.string.bill_vest))) {
                    if (holder.labelType != 0) {
                        mTagItem = context.getResources().getStringArray(R.array.bill_owner)[0];
                    } else {
                        flag = false;
                    }
                } else if (holderCategary.equals(context.getString(R.string.query_categary))) {
                    if (holder.labelType != 0) {
                        mTagItem = context.getResources().getStringArray(R.array.query_categary)[0];
                    } else {
                        flag = false;
                    }
                } else if (holderCategary.equals(context.getString(R.string.time_recycle))) {
                    if (holder.labelType != 0) {
                        String[] mTagArr = context.getResources().getStringArray(R.array.time_recycle);
                        mTagItem = mTagArr[0];
                        // Restores the array text of the selected tag, because showDatePicker
                        // overwrites that tag's name with a date range. For example, labelType 6
                        // gets time_recycle[6] back, is then uncolored and cleared, entry 0 is
                        // applied, and labelType becomes 0.
                        holder.tagGroup.getTagView(holder.labelType).setText(mTagArr[holder.labelType]);
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
                if (!flag) continue;
                getView().setColorByCancel(holder.tagGroup.getTagView(holder.labelType));
                deselectLabel(position, holder.labelType);
                selectLabelByName(holder, mTagItem, position, true, holder.labelType);
                holder.labelType = 0;
            } else {
                getView().notifyItemRangeRemoved(position, 1);
            }
        }
    }

    /**
     * 增加用户标签
     */
    private void addUserLabel() {
        // ta is reset before the row is added. The view is notified of an insert at row 0 only
        // when addUserLabelModel returns 0.
        if (UserSheetShareService.getInstance().countPendingBySheet(getSheetId()) >= 2) {//数量不少于2时添加用户标签
            getViewModel().setTa(0);
            if (getViewModel().addUserLabelModel(context) == 0) {
                getView().notifyItemRangeInserted(0, 1);
            }
        }
    }

    /**
     * 移除用户标签
     */
    private void removeUserLabel() {
        // A negative index means nothing was removed; otherwise two rows starting at that index
        // are reported removed.
        int position = getViewModel().removeUserLabelModel(context);
        if (position > -1) {
            getView().notifyItemRangeRemoved(position, 2);
        }
    }

    @Override
    public int getItemCount() {
        return getViewModel().getLabelModels().size();
    }

    @Override
    public int getItemViewType(int position) {
        //-49为搜索项
        return getViewModel().getLabelModels().get(position).type
                == -49 ? -49 : UserSheetShareService.getInstance().countPendingBySheet(getSheetId()) >= 2 ? position : position + 1;
    }

    @Override
    public void bindHolder(LabelFragment.LabelAdapter.LabelHolder holder, int position) {
        LabelFragment.LabelGroup model = getViewModel().getLabelModels().get(position);
        // The search row only gets its title, and its input is kept for doSearch. Other rows hide
        // an empty group name, and labelType records the last selected tag index.
        if (getItemViewType(position) == -49) {
            holder.queryTitleView.setText(model.cName);
            searchEdit = holder.queryInput;
        } else {
            holder.nameView.setText(model.cName);
            if (StringUtil.isNotEmpty(model.cName)) {
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            holder.tagGroup.setTags(model.getLabelNames());
            holder.labelType = refreshTagColors(model, holder.tagGroup);
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Every click routed here starts a search, whatever view was clicked.
        doSearch();
    }

    @Override
    public void onShow() {
        // The theme color is cached in the model, and all rows are redrawn only when it has
        // changed since the last show.
        int temp = TintHelper.getThemeColor();
        if (getViewModel().getThemeColor() != temp) {
            getViewModel().setThemeColor(temp);
            getView().notifyItemRangeChanged(0, getViewModel().getLabelModels().size());
        }
        // Re-registers after onHide removed the observer, then syncs the error banner with the
        // current network state.
        ObserverRegistry.registerObserver(this, 2);
        showNetError(NetworkUtils.getNetworkType(context));
    }

    @Override
    public void onHide() {
        ObserverRegistry.unregisterObserver(this, 2);
        getView().setVisible(R.id.rl_net_error_wrong, View.GONE);
    }

    @Override
    public int getMenuResId() {
        return getViewModel().getThemeColor();
    }

    @Override
    public int getEmptyResId() {
        return R.string.search;
    }

    /**
     * The trimmed search text is copied into the model before the network check, so it is kept
     * even when the search is aborted. The request goes to the result activity under the key
     * "billQueryReq".
     */
    private void doSearch() {
        getViewModel().getTa();
        if (searchEdit != null) {
            getViewModel().setSearch_word(searchEdit.getText().toString().trim());
        }
        if (NetworkUtils.getNetworkType(context) == -1) {
            ToastManager.getInstance().showCenterToast("网络不给力");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("billQueryReq", getViewModel().makeBillQueryReq());
        IntentHelper.startActivityFromContext(context, BillSearchResultActivity.class, map);
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int actionId) {
        // The title is set and the right side cleared regardless of actionId.
        navigationBar.setTitle(R.string.bills_check);
        navigationBar.clearRight();
    }

    @Override
    public void onDestory() {
        // Undoes both registrations: the observer from onCreate or onShow, and EventBus from the
        // constructor.
        super.onDestory();
        ObserverRegistry.unregisterObserver(this, 2);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Colors each tag view by its label's isSelected flag, expecting a tag view for every label
     * index. Returns the last selected index, or 0 if none is selected. For example, catalog tags
     * selected at 1 and 3 return 3.
     */
    private int refreshTagColors(LabelFragment.LabelGroup model, TagGroup tagGroup) {
        int position = 0;
        int size = model.labels.size();
        for (int i = 0; i < size; i++) {
            LabelFragment.LabelItem labelModel = model.labels.get(i);
            TagGroup.TagView tagView = tagGroup.getTagView(i);
            if (labelModel.isSelected) {
                getView().setColorByChoose(tagView);
                position = i;
            } else {
                getView().setColorByCancel(tagView);
            }

        }
        return position;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the list still handles the touch itself. The keyboard is hidden
            // only on ACTION_DOWN and only once a search input is known.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (searchEdit != null) hideKeyboard();
            }
            return false;
        }
    };


    private void hideKeyboard() {
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses searchEdit's window token, so it runs only when searchEdit is not null.
        if (systemService.isActive()) {
            systemService.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void selectLabel(int selectType, LabelFragment.LabelItem model, int position, int tagPosition) {
        // position is the chosen label index and tagPosition the index passed in as previously
        // selected. Ta and type act only when the two differ.
        switch (selectType) {
            case kindTa:
                if (position != tagPosition) {
                    removeSelectedLabel();
                    // Index 1 sets ta to 1; any other new choice sets it to 0. The selected-labels
                    // row is dropped first.
                    if (position == 1) {
                        getViewModel().setTa(1);
                    } else {
                        getViewModel().setTa(0);
                    }
                }
                break;
            case kindQueryTime:
                // Stores the label's tag as its string form.
                getViewModel().setQueryTime(model.tag + "");
                break;
            case kindType:
                // updateFilterType compares the new and previous indices and adjusts the rows
                // before the type is stored.
                updateFilterType(position, tagPosition);
                getViewModel().setType(position);
                break;
            case kindCatalog:
                // The tag must be a UserSheetCatalogDb, or the cast throws. The id is added or
                // removed according to the flag the caller has already set.
                long catalogId = ((UserSheetCatalogDb) model.tag).getCatalog_id();
                if (model.isSelected) {
                    getViewModel().addCatelogId(catalogId);
                } else {
                    getViewModel().removeformCatelogIds(catalogId);
                }
                break;
            case kindOther:
                break;
        }
    }


    private void onTagApply(int viewType, LabelFragment.LabelAdapter.LabelHolder holder, LabelFragment.LabelItem model, int position, int tagPosition, int selectedTagPosition) {
        // Marks and colors the label and records its index in labelType, which later drives
        // deselection in onTagClicked and resetHolders.
        model.isSelected = true;
        getView().setColorByChoose(holder.tagGroup.getTagView(position));
        holder.labelType = position;
        selectLabel(viewType, model, position, tagPosition);
    }

    private void onTagClick(LabelFragment.LabelAdapter.LabelHolder holder, LabelFragment.LabelItem model, int position, int tagPosition, int selectedTagPosition) {
        String groupName = holder.nameView.getText().toString();
        // In the time group, index 6 opens the date picker and the selection waits for its
        // callback. Other indices deselect the previous tag, then apply the new one.
        if (groupName.equals(context.getString(R.string.time_recycle))) {
            if (position == 6) {
                showDatePicker(holder, model, position, tagPosition, selectedTagPosition);
            } else {
                getView().setColorByCancel(holder.tagGroup.getTagView(tagPosition));
                deselectLabel(selectedTagPosition, tagPosition);
                onTagApply(getItemViewType(selectedTagPosition), holder, model, position, tagPosition, selectedTagPosition);
            }
        } else if (groupName.equals(context.getString(R.string.pay_out_categary)) || groupName.equals(context.getString(R.string.income_categary))) {
            // Payout and income tags toggle independently, and each toggle adds or removes its
            // catalog id.
            if (model.isSelected) {
                getView().setColorByCancel(holder.tagGroup.getTagView(position));
                model.isSelected = false;
                selectLabel(kindCatalog, model, position, tagPosition);
            } else {
                onTagApply(kindCatalog, holder, model, position, tagPosition, selectedTagPosition);
            }
        } else if (StringUtil.isEmpty(groupName)) {//按内容查询
            // The unnamed group holds the chosen custom labels. A tap removes the tag view, the
            // model label and the chosen label at the same index, expecting the two lists to be
            // aligned. When none remain, the selected-labels row is removed.
            holder.tagGroup.removeViewAt(position);
            getViewModel().getLabelModels().get(selectedTagPosition).labels.remove(position);
            getViewModel().getChooseLabels().remove(position);
            if (getViewModel().getChooseLabels().size() == 0) removeSelectedLabel();
        }
    }

    private void updateFilterType(int position, int tagPosition) {

        // Index 2 always opens the picker, even when already selected, after removing the catalog
        // rows. Re-tapping an already selected index 0 or 1 does nothing.
        if (position == 2) {//选择其他标签时，启动标签选取页面
            removeCatalogsLabel();
            openLabelPicker();

        } else if (position != tagPosition) {
            removeSelectedLabel();
            if (position == 1) { //所有分类时，添加相应标签
                addCatalogsLabel();
            } else {//所有账单或其他标签时，移除相关数据
                removeCatalogsLabel();
                getViewModel().removeAllCatelogIds();
            }
        }

    }

    /**
     * 移除分类标签
     */
    private void removeCatalogsLabel() {
        // Two rows from the returned index are reported removed; a negative index means none were.
        int index = getViewModel().removeCatelogsLabelModel(context);
        if (index > -1) {
            getView().notifyItemRangeRemoved(index, 2);

        }
    }

    /**
     * 移除已选标签
     */
    private void removeSelectedLabel() {
        int index = getViewModel().removeSelectedLabelModel();
        if (index > -1) {
            getView().notifyItemRangeRemoved(index, 1);
        }
    }

    private void openLabelPicker() {
        // Expects the view to be a LabelFragment, so the picker result comes back through the
        // fragment with request code 200.
        LabelFragment fragment = (LabelFragment) (getView());
        fragment.startActivityForResult(buildLabelIntent(), 200);
    }

    private Intent buildLabelIntent() {
        Intent intent = new Intent(context, LabelActivity.class);
        // Passes the current chosen labels to the picker, and only when there are some.
        intent.putExtra("label_type", 4);
        if (getViewModel().getChooseLabels().size() != 0)
            intent.putExtra("label", getViewModel().getChooseLabels());
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is compared with 200. A null or empty list leaves the earlier chosen
        // labels untouched.
        if (resultCode == 200) {
            Bundle bundle = data.getExtras();
            ArrayList<String> list = bundle.getStringArrayList("label");
            if (list != null && list.size() > 0) {
                getViewModel().getChooseLabels().clear();
                getViewModel().setChooseLabels(list);
                // Item counts before and after decide the notice. For example, 5 rows then 6 is an
                // insert at index, while 5 then 5 is a change of that row.
                int size = getItemCount();
                int index = getViewModel().addChooseLabels(context);
                if (getItemCount() > size) {
                    getView().notifyItemRangeInserted(index, 1);
                } else if (getItemCount() == size) {
                    getView().notifyItemRangeChanged(index, 1);
                }

            }

        }
    }


    /**
     * 按分类查询 分为支出,收入
     */
    private void addCatalogsLabel() {
        // The size is read before the catalog rows are added. The list then scrolls to its new
        // last row so the added rows come into view.
        int index = getViewModel().getLabelModels().size();
        getViewModel().addCatelogsLabelModel(context);
        getView().notifyItemRangeInserted(index - 1, 2);
        ((RecyclerView) getView().getView(R.id.rl_label_list)).scrollToPosition(getViewModel().getLabelModels().size() - 1);
    }

    /**
     * 取消标签的选中状态
     */
    private void deselectLabel(int selectedTagPosition, int tagPosition) {
        // Clears the model flag only; every caller uncolors the tag view itself before calling
        // this.
        getViewModel().getLabelModels().get(selectedTagPosition).labels.get(tagPosition).isSelected = false;
    }

    /**
     * 时间 筛选选择时间
     */
    private void showDatePicker(final LabelFragment.LabelAdapter.LabelHolder holder, final LabelFragment.LabelItem model, final int position, final int tagPosition, final int selectedTagPosition) {
        //时间选择
        datePickerDialog = new DatePickStartToLastDialog(context, 0, 0, new DatePickStartToLastDialog.CommitDateInter() {
            @Override
            public void setDate(YearMonthWeekModel startYM2LastYMWeekModel) {
                // A start after the end shows a toast and leaves the selection unchanged.
                if (startYM2LastYMWeekModel.getStartTime() > startYM2LastYMWeekModel.getEndTime()) {
                    ToastManager.getInstance().showCenterToast(context.getString(R.string.data_choose_mistake));
                } else {
                    String pattern1;
                    String pattern2;

                    // Only the start year is checked. If it is the current year both ends use
                    // MM.dd, otherwise both use yyyy.MM.dd, giving a name such as MM.dd-MM.dd.
                    if (DateHelper.formatTime(startYM2LastYMWeekModel.getStartTime(), "yyyy").equals(DateHelper.getCurrentYear())) {
                        pattern1 = "MM.dd";
                        pattern2 = "MM.dd";
                    } else {
                        pattern1 = "yyyy.MM.dd";
                        pattern2 = "yyyy.MM.dd";
                    }
                    String start = DateHelper.formatTime(startYM2LastYMWeekModel.getStartTime(), pattern1);
                    String end = DateHelper.formatTime(startYM2LastYMWeekModel.getEndTime(), pattern2);
                    // The previous tag is uncolored and the custom tag applied before its name is
                    // replaced; resetHolders later restores the text from the string array.
                    getView().setColorByCancel(holder.tagGroup.getTagView(tagPosition));
                    onTagApply(getItemViewType(selectedTagPosition), holder, model, position, tagPosition, selectedTagPosition);
                    model.name = start + "-" + end;
                    holder.tagGroup.getTagView(position).setText(model.name);
                    // The raw start and end times are stored in the model for the query.
                    getViewModel().setBeginTime(startYM2LastYMWeekModel.getStartTime());
                    getViewModel().setEndingTime(startYM2LastYMWeekModel.getEndTime());

                }
            }
        });
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dropping the reference lets a later tap create a fresh dialog.
                datePickerDialog = null;
            }
        });
        datePickerDialog.show();
    }

    @Override
    public void update(Object object, int dataType) {
        // Only data type 2 is handled, and its object is cast to Integer as a network type.
        if (dataType == 2) {
            showNetError((Integer) object);
        }
    }

    private void showNetError(int networkType) {
        // -1 shows the network error banner; any other type hides it.
        if (networkType == -1) {
            getView().setVisible(R.id.rl_net_error_wrong, View.VISIBLE);
        } else {
            getView().setVisible(R.id.rl_net_error_wrong, View.GONE);
        }
    }
}
