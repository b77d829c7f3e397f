/*
 * Drives the bill search screen: it binds the view's widgets, fills three grids of filter chips
 * (time ranges, filter types and sharing users) from BillSearchModel, and turns the final choices
 * into a query request for BillSearchResultActivity. onCreate must run first, since bindViews and
 * initSearchPanel set the fields every later method reads. Type chips that carry value lists open
 * BillSearchChooseTypeActivity, and onEventMainThread writes value lists for those labels back
 * through applyValueFilter when event codes 306 to 308 arrive. Selection state lives on the model
 * objects themselves, and each adapter is redrawn after it changes. refreshSearchData resets all
 * of it, and submitSearch checks the amount range before launching the result screen.
 */
package com.selravo.wjz.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.Base;
import com.selravo.wjz.activity.bill.BillSearchChooseTypeActivity;
import com.selravo.wjz.activity.bill.BillSearchResultActivity;
import com.selravo.wjz.adapter.base.CommonAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.adapter.base.ViewHolder;
import com.selravo.wjz.db.service.SheetTempleteService;
import com.selravo.wjz.db.service.UserSheetShareService;
import com.selravo.wjz.greendao.SheetTempleteDb;
import com.selravo.wjz.greendao.UserSheetShareDb;
import com.selravo.wjz.model.api.YearMonthWeekModel;
import com.selravo.wjz.model.view.SearchTypeModel;
import com.selravo.wjz.model.view.SearchUserModel;
import com.selravo.wjz.model.view.SerchTimeModel;
import com.selravo.wjz.mvp.BasePresenter;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.model.BillSearchModel;
import com.selravo.wjz.mvp.view.BillSearchView;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.recycleview.FullyGridLayoutManager;
import com.selravo.wjz.picker.GridSpacingItemDecoration;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.ui.view.DatePickStartToLastDialog;
import com.selravo.wjz.ui.view.ToastManager;
import com.selravo.wjz.utils.CursorTintHelper;
import com.selravo.wjz.utils.DateHelper;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class BillSearchPresenter extends BasePresenter<BillSearchView, BillSearchModel> {
    /**
     * Host activity, set in onCreate; used as the context for launching the choose-type screen and
     * for the date dialog.
     */
    private Base activity;
    private RecyclerView userRecyclerView;
    private RecyclerView timeRecyclerView;
    private RecyclerView typeRecyclerView;
    private TextView userNameView;
    private EditText queryInput;
    private TextView remarkView;

    /**
     * Holds the range dialog while it is showing; its dismiss listener sets this back to null.
     */
    private DatePickStartToLastDialog datePickDialog;

    /**
     * Created in initSearchPanel; refreshSearchData and the date callback check it for null before
     * use.
     */
    private SearchTimeAdapter timeAdapter;
    private SearchTypeAdapter typeAdapter;

    /**
     * Stays null until loadUsers finds at least one pending share and showUserList builds it, so
     * refreshUserSelection checks it for null.
     */
    private SearchUserAdapter userAdapter;

    /**
     * Caps the query text by the width reported by NumberUtils.getDisplayWidth rather than by
     * character count, trimming the newest input when it overflows.
     */
    private TextWatcher queryTextWatcher = new TextWatcher() {
        // The width limit the measured text is compared against.
        private int maxLength = 16;
        private int changeEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records where the latest insertion ends so afterTextChanged knows which characters
            // to trim.
            changeEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                // Empty text skips the check, so clearing the field never triggers a trim.
                if (!StringUtil.isEmpty(queryInput.getText().toString())) {
                    int length = NumberUtils.getDisplayWidth(s.toString());
                    int diff = length - maxLength;
                    if (diff > 0) {
                        // Removes diff / 2 characters, rounded up, that end at the edit point. For
                        // example, a width of 20 gives a diff of 4, so the two characters just before
                        // changeEnd are removed.
                        s.delete(changeEnd - (diff + 1) / 2, changeEnd);
                        // Puts the cursor back at the old end of the edit after the delete.
                        queryInput.setSelection(changeEnd);
                    }
                }
            }catch (Exception e){
                // Any exception from the trim is printed and swallowed so typing carries on.
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    };

    public BillSearchPresenter(BillSearchView p) {
        super(p);
        // The model is attached here, so getViewModel() is usable from onCreate onwards.
        setViewModel(new BillSearchModel());
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        // Returning true subscribes this presenter to the event bus so onEventMainThread receives
        // the value lists picked on the choose-type screen.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The activity and the widgets must be set before initSearchPanel, which reads every bound
        // field.
        activity = getView().getThisActivity();
        bindViews();

        initSearchPanel();
    }

    private void initSearchPanel() {
        // initDataMap runs first because buildTimeList and buildTypeList look up each chip's
        // display name in getMap().
        getViewModel().initDataMap();

        // The user row stays hidden until loadUsers, which runs in the background, finds shared
        // users and showUserList reveals it.
        userRecyclerView.setVisibility(View.GONE);
        userNameView.setVisibility(View.GONE);

        loadUsers();

        // When the current sheet has a positive id, a non-empty query condition from its template
        // replaces the model's query before analysisQuery parses it.
        if (getCurrentSheet() != null && getCurrentSheet().getId() > 0) {
            SheetTempleteDb templete = SheetTempleteService.getInstance().findById(getCurrentSheet().getSheet_templete_id());
            if (templete != null) {
                String query = templete.getQuery_condition();
                if (StringUtil.isNotEmpty(query)) {
                    getViewModel().setQuery(query);
                }
            }
        }

        // Runs after the template query is set, and isHaveEdietextView is only read after it.
        getViewModel().analysisQuery();

        if (getViewModel().isHaveEdietextView()) {
            remarkView.setVisibility(View.VISIBLE);
            queryInput.setVisibility(View.VISIBLE);
            CursorTintHelper.tintCursorDrawable(queryInput);
            // The length watcher is attached only when the query field is shown.
            queryInput.addTextChangedListener(queryTextWatcher);
        } else {
            remarkView.setVisibility(View.GONE);
            queryInput.setVisibility(View.GONE);
        }

        // One dp in pixels, used as the spacing of every chip grid.
        int spaceDp = getView().getThisActivity().getResources().getDimensionPixelSize(R.dimen.one_dp);

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getView().getThisActivity(), 3);
        // Must run before the adapter is created, because the adapter receives the list object the
        // model holds at that moment.
        buildTimeList();
        timeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceDp, false));
        timeRecyclerView.setLayoutManager(layoutManager);
        timeRecyclerView.setNestedScrollingEnabled(false);

        timeAdapter = new SearchTimeAdapter(getView().getThisActivity(), R.layout.item_adapter_bill_search, getViewModel().getListTimes());
        timeRecyclerView.setAdapter(timeAdapter);


        FullyGridLayoutManager layoutType = new FullyGridLayoutManager(getView().getThisActivity(), 3);
        buildTypeList();
        typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceDp, false));
        typeRecyclerView.setLayoutManager(layoutType);
        typeRecyclerView.setNestedScrollingEnabled(false);

        typeAdapter = new SearchTypeAdapter(getView().getThisActivity(), R.layout.item_adapter_bill_search, getViewModel().getListTypes());
        typeRecyclerView.setAdapter(typeAdapter);


        // Type chip clicks select, toggle or open a picker depending on the chip's display name.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                SearchTypeModel searchTypeModel = ((SearchTypeModel) o);
                if ("\u6240\u6709".equals(searchTypeModel.getShowName())) {

                    int listLength = getViewModel().getListTypes().size();
                    for (int i = 0; i < listLength; i++) {
                        SearchTypeModel item = getViewModel().getListTypes().get(i);
                        if (position == i) {
                            item.setChoose(true);
                        } else {
                            item.setChoose(false);
                            item.clearList();
                        }
                    }

                    typeAdapter.notifyDataSetChanged();
                }

                if ("\u7c7b\u522b".equals(searchTypeModel.getShowName())) {
                    // These labels carry value lists picked on another screen, so the clicked chip
                    // is passed as the "type" extra instead of being toggled here.
                    IntentHelper.startActivityWithExtra(activity, BillSearchChooseTypeActivity.class, "type", (SearchTypeModel) o);

                } else if (searchTypeModel.getShowName().equals("\u652f\u4ed8\u65b9\u5f0f")) {
                    IntentHelper.startActivityWithExtra(activity, BillSearchChooseTypeActivity.class, "type", (SearchTypeModel) o);

                } else if (searchTypeModel.getShowName().equals("\u6210\u5458") || searchTypeModel.getShowName().equals("\u5bf9\u8c61")) {
                    IntentHelper.startActivityWithExtra(activity, BillSearchChooseTypeActivity.class, "type", (SearchTypeModel) o);

                } else if ("\u5f85\u62a5\u9500".equals(searchTypeModel.getShowName())) {

                    int listLength = getViewModel().getListTypes().size();
                    boolean isAllUnChoose = true;
                    for (int i = 0; i < listLength; i++) {

                        SearchTypeModel item = getViewModel().getListTypes().get(i);
                        if (!item.getShowName().equals("\u5df2\u62a5\u9500")) {

                            if (item.getShowName().equals("\u6240\u6709")) {
                                item.setChoose(false);
                            }
                        } else {
                            item.setChoose(false);
                        }

                        // isAllUnChoose turns false only when the clicked entry is already chosen
                        // and hasChosenType reports that the first chosen entry in list order, at
                        // that moment, is some other entry. Example: an unchosen entry keeps the
                        // flag true and becomes chosen.
                        if (item.getShowName().equals("\u5f85\u62a5\u9500") && item.isChoose()) {
                            if (hasChosenType("\u5f85\u62a5\u9500")) {
                                isAllUnChoose = false;
                            }
                        }

                    }

                    // Applies the toggle result worked out in the loop to the clicked entry.
                    searchTypeModel.setChoose(isAllUnChoose);

                    typeAdapter.notifyDataSetChanged();

                } else if ("\u5df2\u62a5\u9500".equals(searchTypeModel.getShowName())) {

                    // Same steps as the branch above with the two labels swapped.
                    int listLength = getViewModel().getListTypes().size();
                    boolean isAllUnChoose = true;
                    for (int i = 0; i < listLength; i++) {

                        SearchTypeModel item = getViewModel().getListTypes().get(i);
                        if (!item.getShowName().equals("\u5f85\u62a5\u9500")) {

                            if (item.getShowName().equals("\u6240\u6709")) {
                                item.setChoose(false);
                            }
                        } else {
                            item.setChoose(false);
                        }

                        if (item.getShowName().equals("\u5df2\u62a5\u9500") && item.isChoose()) {
                            if (hasChosenType("\u5df2\u62a5\u9500")) {
                                isAllUnChoose = false;
                            }
                        }

                    }

                    searchTypeModel.setChoose(isAllUnChoose);

                    typeAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    private boolean hasChosenType(String s) {
        for (SearchTypeModel searchTypeModel : getViewModel().getListTypes()) {
            //先判断第一个元素是不是全部被选中，若被选中，则不能选中其他元素
            if ((searchTypeModel.getShowName().equals("\u6240\u6709") || searchTypeModel.getShowName().equals(s)) && searchTypeModel.isChoose()) {
                return false;
            }
            if (searchTypeModel.isChoose()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up the six widgets through the view; must run before any method that touches them.
     */
    private void bindViews() {
        userRecyclerView = getView().getView(R.id.recyclerview_sheet_user);
        timeRecyclerView = getView().getView(R.id.recyclerview_sheet_time);
        typeRecyclerView = getView().getView(R.id.recyclerview_sheet_type);
        userNameView = getView().getView(R.id.tv_name_user);
        queryInput = getView().getView(R.id.et_query_input);
        remarkView = getView().getView(R.id.tv_name_remark);
    }

    /**
     * Rebuilds the time chips in a new list from getTimeList, taking each name from getMap(). Keys
     * with an empty name are skipped, so positions in getListTimes can be lower than in
     * getTimeList.
     */
    private void buildTimeList() {
        getViewModel().setListTimes(new ArrayList<SerchTimeModel>());
        int listLength = getViewModel().getTimeList().size();

        for (int i = 0; i < listLength; i++) {
            SerchTimeModel timeModel = new SerchTimeModel();
            // Only index 0 is preselected, and only if its name is non-empty; if key 0 is skipped,
            // no time chip starts chosen.
            if (i == 0) {
                timeModel.setChoose(true);
            }
            String value = getViewModel().getMap().get(getViewModel().getTimeList().get(i));

            if (!StringUtil.isNotEmpty(value)) {
                continue;
            }

            timeModel.setShowName(value);
            getViewModel().getListTimes().add(timeModel);
        }
    }

    /**
     * Same steps as buildTimeList for the type chips; fresh entries start with no value list,
     * which drops any earlier picks.
     */
    private void buildTypeList() {
        getViewModel().setListTypes(new ArrayList<>());
        int typeListLength = getViewModel().getTypeList().size();

        for (int i = 0; i < typeListLength; i++) {

            SearchTypeModel timeModel = new SearchTypeModel();
            if (i == 0) {
                timeModel.setChoose(true);
            }
            String value = getViewModel().getMap().get(getViewModel().getTypeList().get(i));
            if (!StringUtil.isNotEmpty(value)) {
                continue;
            }

            timeModel.setShowName(value);
            getViewModel().getListTypes().add(timeModel);

        }
    }

    /**
     * Resets every filter to its starting state. The two build methods replace the model's lists
     * with new objects, so the adapters must be handed them through refreshData or they would keep
     * drawing the old lists.
     */
    public void refreshSearchData() {
        buildTimeList();
        buildTypeList();
        // User choices are reset only when the user row is visible, which means loadUsers filled
        // getListUsers.
        if (userRecyclerView.isShown()) {
            refreshUserSelection();
        }
        if (timeAdapter != null) {
            timeAdapter.refreshData(getViewModel().getListTimes());
        }
        if (typeAdapter != null) {
            typeAdapter.refreshData(getViewModel().getListTypes());
        }
        // Clears the search text only when the field is shown.
        if (queryInput.isShown()) {
            queryInput.setText("");
        }
        resetAmountRange();

    }

    /**
     * Restores the default bounds, 0.00 to 9999999.99, in the model and asks the view to reset its
     * amount fields.
     */
    private void resetAmountRange() {
        getViewModel().setMaxAmount(9999999.99);
        getViewModel().setMinAmount(0.00);
        getView().resetAmount();
    }

    /**
     * Returns to the state showUserList sets up: only the entry whose uid matches the signed-in
     * user stays chosen.
     */
    private void refreshUserSelection() {
        int listLength = getViewModel().getListUsers().size();

        for (int i = 0; i < listLength; i++) {
            SearchUserModel searchUserModel = getViewModel().getListUsers().get(i);
            if (UserInfoUtil.getInstance().getUid() == searchUserModel.getUid()) {
                searchUserModel.setChoose(true);
            } else {
                searchUserModel.setChoose(false);
            }
        }

        if (userAdapter != null)
            userAdapter.refreshData(getViewModel().getListUsers());
    }

    /**
     * The search word is read only when the field is shown. An invalid range, for which
     * isAmountRangeValid has already shown a toast, resets the amounts and stops; otherwise the
     * view's strings are parsed into the model and the result screen opens with makeBillQueryReq
     * as the "billQueryReq" extra.
     */
    public void submitSearch() {
        if (queryInput.isShown()) {
            getViewModel().setSearch_word(queryInput.getText().toString());
        }
        if (!isAmountRangeValid()) {
            resetAmountRange();
            return;
        }
        getViewModel().setMinAmount(Double.parseDouble(getView().getMinAmount()));
        getViewModel().setMaxAmount(Double.parseDouble(getView().getMaxAmount()));
        IntentHelper.startActivityWithExtra(getView().getThisActivity(), BillSearchResultActivity.class, "billQueryReq", getViewModel().makeBillQueryReq());
    }

    /**
     * Empty fields count as the defaults, 0.0 for the minimum and 9999999.99 for the maximum.
     * Example: min "50" with max empty gives 50 against 9999999.99 and passes; min "100" with max
     * "20" shows label_amount_input_error and returns false. Equal values pass.
     */
    public boolean isAmountRangeValid() {

        String min = getView().getMinAmount();
        String max = getView().getMaxAmount();

        double maxMoney = 9999999.99;
        double minMoney = 0.0;

        if (!TextUtils.isEmpty(min)) {
            minMoney = Double.parseDouble(min);
        }

        if (!TextUtils.isEmpty(max)) {
            maxMoney = Double.parseDouble(max);
        }

        if (minMoney > maxMoney) {
            getView().showToast(getContext().getContext().getResources().getString(R.string.label_amount_input_error));
            return false;
        }
        return true;
    }


    @Override
    public void onEventMainThread(EventPayload p2) {
        switch (p2.getCode()) {
            case 306:
                List<Long> listTypes = (List<Long>) p2.getPayload();
                applyValueFilter(listTypes, "\u7c7b\u522b");
                break;
            case 307:
                List<Long> listMembers = (List<Long>) p2.getPayload();
                applyValueFilter(listMembers, "\u6210\u5458");
                break;
            case 308:
                List<Long> listAccounts = (List<Long>) p2.getPayload();
                applyValueFilter(listAccounts, "\u652f\u4ed8\u65b9\u5f0f");
                break;
            default:
                break;
        }
    }

    private void applyValueFilter(List<Long> listMembers, String value) {


        int selectLength = getViewModel().getListTypes().size();


        SearchTypeModel base = null;
        try {
            base = Flowable.fromIterable(getViewModel().getListTypes())
                    .filter(item -> isAllType(item))
                    .blockingFirst(null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        for (int i = 0; i < selectLength; i++) {
            SearchTypeModel item = getViewModel().getListTypes().get(i);

            if (TextUtils.equals(value, "\u6210\u5458") || TextUtils.equals(value, "\u5bf9\u8c61")) {

                if (TextUtils.equals(item.getShowName(), "\u6210\u5458") || TextUtils.equals(item.getShowName(), "\u5bf9\u8c61")) {
                    item.setValueList(listMembers);
                    // A null or empty payload unchooses the entry, so clearing the picks on the
                    // other screen deselects the chip.
                    item.setChoose(!isEmptyList(listMembers));
                    break;
                }

                continue;
            }

            if (item.getShowName().equals(value)) {
                item.setValueList(listMembers);
                item.setChoose(!isEmptyList(listMembers));
                break;
            }
        }



        boolean isAllUnChoose = true;
        try {
            List<SearchTypeModel> temp =
                    Flowable.fromIterable(getViewModel().getListTypes())
                            .filter(item -> isNotAllType(item))
                            .filter(item -> isTypeChosen(item))
                            .toList()
                            .blockingGet();
            if (temp != null && temp.size() != 0) {
                isAllUnChoose = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (base != null) {
            base.setChoose(isAllUnChoose);
        }

        if (typeAdapter != null)
            typeAdapter.notifyDataSetChanged();
    }

    /**
     * Used as Flowable filter predicates, which is why these helpers declare throws Exception.
     */
    private boolean isAllType(SearchTypeModel searchTypeModel) throws Exception {
        return TextUtils.equals(searchTypeModel.getShowName(), "\u6240\u6709");
    }

    private boolean isNotAllType(SearchTypeModel searchTypeModel) throws Exception {
        return !TextUtils.equals(searchTypeModel.getShowName(), "\u6240\u6709");
    }

    private static boolean isTypeChosen(SearchTypeModel searchTypeModel) throws Exception {
        return searchTypeModel.isChoose();
    }

    /**
     * A null list counts as empty.
     */
    private <T> boolean isEmptyList(List<T> listVal) {
        return listVal == null || listVal.isEmpty();
    }


    /**
     * Reads the users sharing the current sheet off the main thread, then shows the user chips on
     * the main thread. With no rows it returns false, the model's user list is not replaced and
     * the user row stays hidden.
     */
    public void loadUsers() {

        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... objs) {

                List<UserSheetShareDb> listDbs = UserSheetShareService.getInstance().listPendingBySheet(PresenterController.getInstance().getSheetId());

                int length = listDbs.size();

                if (length == 0) {
                    return false;
                }

                // The model's list is replaced on the background thread; showUserList reads it
                // only after onPostExecute runs on the main thread.
                getViewModel().setListUsers(new ArrayList<SearchUserModel>());

                for (int i = 0; i < length; i++) {

                    SearchUserModel userModel = new SearchUserModel();
                    userModel.setChoose(false);
                    userModel.setUid(listDbs.get(i).getUid());
                    userModel.setShowName(listDbs.get(i).getUser_nick());
                    getViewModel().getListUsers().add(userModel);
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean o) {
                super.onPostExecute(o);
                // Only a true result reveals the user row.
                if (o) {
                    showUserList();
                }
            }
        }.execute();
    }

    /**
     * Reveals the user row and lays it out as a three-column grid with the same spacing as the
     * time and type grids.
     */
    private void showUserList() {
        userRecyclerView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.VISIBLE);

        int spaceDp = getView().getThisActivity().getResources().getDimensionPixelSize(R.dimen.one_dp);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getView().getThisActivity(), 3);
        userRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceDp, false));
        userRecyclerView.setLayoutManager(layoutManager);
        userRecyclerView.setNestedScrollingEnabled(false);

        int length = getViewModel().getListUsers().size();

        for (int i = 0; i < length; i++) {
            SearchUserModel searchUserModel = getViewModel().getListUsers().get(i);
            if (UserInfoUtil.getInstance().getUid() == searchUserModel.getUid()) {
                searchUserModel.setShowName("\u6211\u7684");
                searchUserModel.setChoose(true);
            }
        }

        userAdapter = new SearchUserAdapter(getView().getThisActivity(), R.layout.item_adapter_bill_search, getViewModel().getListUsers());
        userRecyclerView.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                SearchUserModel userModel = ((SearchUserModel) o);

                //判断是否是选中最后一个
                int chosenCount = 0;
                // Counts chosen users and keeps the last chosen index so the only remaining choice
                // cannot be removed. Example: with just index 2 chosen, clicking index 2 returns
                // early; with indexes 1 and 2 chosen, clicking 2 unchooses it.
                int chosenPosition = -1;
                int listSize = getViewModel().getListUsers().size();
                for (int j = 0; j < listSize; j++) {
                    SearchUserModel item = getViewModel().getListUsers().get(j);
                    if (item.isChoose()) {
                        chosenCount++;
                        chosenPosition = j;
                    }
                }

                // With nothing chosen, chosenPosition stays -1 and never equals a position, so the
                // click chooses that user.
                if (chosenCount < 2 && position == chosenPosition) {
                    return;
                }
                if (userModel.isChoose()) {
                    userModel.setChoose(false);
                } else {
                    userModel.setChoose(true);
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }


    /**
     * 时间、人员、等的选中及未选中样式
     */
    private void styleFilterItem(boolean b, TextView textView) {
        // Shared by all three adapters: chosen chips get a rounded stroke background from the view
        // and the theme color, unchosen ones get ripple_click_bg_tran and color_666666.
        if (b) {
            getView().setRoundBackgroundStroke(textView, 0);
            textView.setTextColor(TintHelper.getThemeColor());

        } else {
            textView.setBackgroundResource(R.drawable.ripple_click_bg_tran);
            textView.setTextColor(ContextCompat.getColor(getView().getThisActivity(), R.color.color_666666));
        }

    }

    /**
     * Draws time chips; an entry with both start and end above zero shows its date range instead
     * of its name.
     */
    private class SearchTimeAdapter extends CommonAdapter<SerchTimeModel> {

        public SearchTimeAdapter(Context context, int layoutId, List<SerchTimeModel> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(ViewHolder holder, SerchTimeModel o, int position) {
            TextView textView = holder.getView(R.id.text_bill_serch_id);
            if (o.getStarttime() > 0 && o.getEndtime() > 0) {

                String nowYear = DateHelper.getCurrentYear();
                String startTime = "";
                String endTime = "";

                // The year is dropped only when the start falls in the current year, and the end
                // then uses the same short format. Example: a range starting in the current year
                // renders as "MM.dd-MM.dd".
                if (DateHelper.formatTime(o.getStarttime(), "yyyy").equals(nowYear)) {
                    startTime = DateHelper.formatTime(o.getStarttime(), "MM.dd");
                    endTime = DateHelper.formatTime(o.getEndtime(), "MM.dd");
                } else {
                    startTime = DateHelper.formatTime(o.getStarttime(), "yyyy.MM.dd");
                    endTime = DateHelper.formatTime(o.getEndtime(), "yyyy.MM.dd");
                }
                textView.setText(startTime + "-" + endTime);
            } else {
                textView.setText(o.getShowName());
            }
            styleFilterItem(o.isChoose(), textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last time chip opens the date picker and is selected at once, before any
                    // range is committed.
                    if (getViewModel().getListTimes().size() - 1 == position) {
                        showDatePicker(o);
                        selectTime(o, position);
                    } else {
                        selectTime(o, position);
                    }
                }
            });
        }

        /**
         * Single selection: clicking an already chosen chip does nothing, otherwise only the
         * clicked position stays chosen.
         */
        private void selectTime(SerchTimeModel o, int position) {
            if (o.isChoose()) {
                return;
            }

            int length = getViewModel().getListTimes().size();

            for (int i = 0; i < length; i++) {
                if (position == i) {
                    getViewModel().getListTimes().get(i).setChoose(true);
                } else {
                    getViewModel().getListTimes().get(i).setChoose(false);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Draws type chips, adding the size of any value list in parentheses; a chip with three picked
     * ids shows its name followed by "(3)".
     */
    private class SearchTypeAdapter extends CommonAdapter<SearchTypeModel> {

        public SearchTypeAdapter(Context context, int layoutId, List<SearchTypeModel> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(ViewHolder holder, SearchTypeModel o, int position) {
            TextView textView = holder.getView(R.id.text_bill_serch_id);

            if (o.getValueList() != null && o.getValueList().size() > 0) {
                String text = "(" + o.getValueList().size() + ")";
                textView.setText(o.getShowName() + text);
            } else {
                textView.setText(o.getShowName());
            }

            styleFilterItem(o.isChoose(), textView);
        }
    }

    private class SearchUserAdapter extends CommonAdapter<SearchUserModel> {
        public SearchUserAdapter(Context context, int layoutId, List<SearchUserModel> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(ViewHolder holder, SearchUserModel o, int position) {
            TextView textView = holder.getView(R.id.text_bill_serch_id);
            // String concatenation shows "null" when the name is null rather than throwing.
            textView.setText("" + o.getShowName());
            styleFilterItem(o.isChoose(), textView);

        }
    }

    /**
     * Opens the range dialog seeded with the chip's current start and end. A start after the end
     * shows data_choose_mistake and leaves the chip unchanged; a valid range is stored on the chip
     * and the time grid is redrawn.
     */
    private void showDatePicker(SerchTimeModel timeModel) {
        datePickDialog = new DatePickStartToLastDialog(activity, timeModel.getStarttime(), timeModel.getEndtime(), new DatePickStartToLastDialog.CommitDateInter() {
            @Override
            public void setDate(YearMonthWeekModel dateModel) {
                if (dateModel.getStartTime() > dateModel.getEndTime()) {
                    ToastManager.getInstance().showCenterToast(activity.getString(R.string.data_choose_mistake));
                    return;
                }
                timeModel.setStarttime(dateModel.getStartTime());
                timeModel.setEndtime(dateModel.getEndTime());
                if (timeAdapter != null) timeAdapter.notifyDataSetChanged();
            }
        });
        datePickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops the reference to the closed dialog.
                datePickDialog = null;
            }
        });
        datePickDialog.show();
    }

}
