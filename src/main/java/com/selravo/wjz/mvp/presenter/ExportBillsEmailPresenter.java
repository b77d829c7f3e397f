/*
 * Runs the screen that emails an export of the user's bills. onCreate adds a RecyclerView of
 * address suggestions under the shared edit field and prefills the logged-in user's email. The
 * adapter is also the field's TextWatcher: every text change rebuilds the suggestions, completing
 * the domain after "@" from a string-array resource or matching past login accounts. The sure menu
 * item validates the address and starts a sync; synCompleted then sends the export request and
 * closes the screen.
 */
package com.selravo.wjz.mvp.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selravo.wjz.R;
import com.selravo.wjz.adapter.BaseRecycleCallBack;
import com.selravo.wjz.adapter.MyViewHolder;
import com.selravo.wjz.adapter.RecycleAdapter;
import com.selravo.wjz.adapter.base.OnItemClickListener;
import com.selravo.wjz.api.imp.ApiInterfaceMethods;
import com.selravo.wjz.api.util.ApiCallback;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.task.SyncTaskEvent;
import com.selravo.wjz.api.model.RespBase;
import com.selravo.wjz.model.api.response.RespSyncData;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.mvp.view.EditCommonView;
import com.selravo.wjz.utils.AccountHistory;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出账单-邮箱界面
 */

public class ExportBillsEmailPresenter extends EditCommonPresenter implements BaseRecycleCallBack<String>, PresenterController.SynStateListener {

    /**
     * Created in onCreate; the view-holder callbacks read its items, so no rows can bind before
     * then.
     */
    private EmailSuggestAdapter suggestionAdapter;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the text-plus-image row layout with the image hidden, so only the address shows.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_left_text_right_image, parent, false);
        v.setBackgroundResource(R.drawable.ripple_click_bg_white);
        v.findViewById(R.id.iv_right).setVisibility(View.GONE);
        // The holder gets the adapter's live item list and the shared click listener.
        return new MyViewHolder<>(v, suggestionAdapter.getItems(), itemClickListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder<String> holder, int position) {
        holder.getTextView(R.id.tv_left).setText(suggestionAdapter.getItems().get(position));
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, Object s, int position) {
            selectEmail(parent, view, (String) s, position);
        }

        @Override
        public boolean onItemLongClick(ViewGroup parent, View view, Object s, int position) {
            return consumeLongClick(parent, view, (String) s, position);
        }

        public void selectEmail(ViewGroup parent, View view, String email, int position) {
            // The flag makes the next onTextChanged clear it and return, so the setText below does
            // not rebuild the suggestions. The cursor is moved to the end and the list is emptied.
            suggestionAdapter.suppressFilter = true;
            getView().getEditText().setText(email);
            getView().getEditText().setSelection(email.length());
            suggestionAdapter.getItems().clear();
            suggestionAdapter.notifyDataSetChanged();
        }

        public boolean consumeLongClick(ViewGroup parent, View view, String email, int position) {
            // Returns false, so long clicks are not consumed.
            return false;
        }
    };

    public ExportBillsEmailPresenter(EditCommonView commonView) {
        super(commonView);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getView().getEditText().setLimitCount(0);
        getView().getEditText().setHint(getContext().getString(R.string.please_input_your_email));

        // The suggestion list gets a fixed height from the one_hundres_ten_dp dimension and the
        // full width of ll_root.
        int dp110 = getContext().getResources().getDimensionPixelSize(R.dimen.one_hundres_ten_dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp110);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        suggestionAdapter = new EmailSuggestAdapter();
        RecyclerView listView = new RecyclerView(getContext());
        listView.setAdapter(suggestionAdapter);
        listView.setLayoutParams(lp);
        listView.setLayoutManager(layoutManager);
        ((LinearLayout) getView().getView(R.id.ll_root)).addView(listView);
        // This hint replaces the one set a few lines above.
        getView().getEditText().setHint(R.string.please_input_email);
        if (UserInfoUtil.getInstance().getUserPassport() != null) {
            String email = UserInfoUtil.getInstance().getUserPassport().getEmail();
            if (StringUtil.isNotEmpty(email)) {
                // The watcher is attached only at the end of onCreate, so this prefill triggers no
                // filtering.
                suggestionAdapter.suppressFilter = true;
                getView().getEditText().setText(email);
                suggestionAdapter.suppressFilter = false;
            }
        }
        getView().getEditText().addTextChangedListener(suggestionAdapter);
    }

    /**
     * Handles only the sure action and returns true in every case. An empty address or one without
     * "@" gets a toast. A valid one hides the keyboard, shows loading and starts SyncTaskEvent(1,
     * 6); the export waits for synCompleted.
     */
    @Override
    public boolean isSaveEnabled(int id) {
        //导出账单
        if (id == R.id.action_sure) {
            String em = getInputText();
            if (StringUtil.isEmpty(em)) {
                getContext().showToast(getContext().getString(R.string.please_input_email));
                return true;
            }
            if (!em.contains("@")) {
                getContext().showToast(getContext().getString(R.string.please_input_right_format_of_email));
            } else {
                getView().hideInput();
                getContext().showLoadingView(true);
                IntentHelper.startTask(getContext(), new SyncTaskEvent(1, 6));
            }
        }
        return true;
    }

    /**
     * 数据同步完成后发送导出请求
     */
    @Override
    public void synCompleted(RespTBase<RespSyncData> json, int changeStyle, int status) {
        // Sends the typed address with 0L whatever status the sync reported. On any response it
        // hides loading, shows the server message and finishes the activity.
        ApiInterfaceMethods.exportBill(getInputText(), 0L, new ApiCallback() {
            public void handleResult(RespBase result) {
                ExportBillsEmailPresenter.this.getContext().hideLoadingView(true);
                ExportBillsEmailPresenter.this.getContext().showToast(result.getMessage());
                ExportBillsEmailPresenter.this.getContext().finish();
            }

            @Override
            public void finish(Object resp) {
                handleResult((RespBase) resp);
            }

        }, getContext().hashCode());
    }

    @Override
    public void onNavigationBarChanged(INavigationBar navigationBar, int navigationID) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
        navigationBar.setTitle(R.string.export_bills);
        navigationBar.inflateMenu(new int[]{R.menu.menu_sure});
    }

    private class EmailSuggestAdapter extends RecycleAdapter<String> implements TextWatcher {
        /**
         * Built once on first use from AccountHistory, keeping only entries that contain "@". It
         * is not refreshed while the adapter lives.
         */
        private List<String> commonEmails;

        /**
         * One-shot flag: onTextChanged clears it and skips filtering for that change only.
         */
        boolean suppressFilter = false;

        public EmailSuggestAdapter() {
            super(new ArrayList<>(), ExportBillsEmailPresenter.this);
        }

        /**
         * Loaded on the first text containing "@" from R.array.email_type_items and then reused.
         */
        private List<String> emailSuffixes;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (suppressFilter) {
                suppressFilter = false;
                return;
            }
            if (s == null) {
                return;
            }
            String filter = s.toString();
            List<String> result = new ArrayList<>();
            if (filter.contains("@")) {
                if (emailSuffixes == null) {
                    emailSuffixes = new ArrayList<>();
                    for (String item : ExportBillsEmailPresenter.this.getContext().getResources().getStringArray(R.array.email_type_items)) {
                        emailSuffixes.add(item);
                    }
                }
                // Splits at the first "@". With "tom@" every suffix is appended. With "tom@q" only
                // suffixes containing "q" are kept, each prefixed with "tom@".
                int at = filter.indexOf("@");
                if (at == filter.length() - 1) {
                    for (String email : emailSuffixes) {
                        result.add(filter + email);
                    }
                } else {
                    String suffix = filter.substring(at + 1, filter.length());
                    String prefix = filter.substring(0, at + 1);
                    for (String email : emailSuffixes) {
                        if (email.contains(suffix)) {
                            result.add(prefix + email);
                        }
                    }
                }
            } else {

                // Empty text without "@" leaves the result empty, which clears the list.
                if (StringUtil.isNotEmpty(filter)) {
                    if (commonEmails == null) {
                        commonEmails = new ArrayList<>();
                        List<String> accounts = AccountHistory.getHistoryAccounts();
                        if (accounts != null) {
                            List<String> emails = accounts;
                            if (emails != null) {
                                for (int i = 0; i < emails.size(); ++i) {
                                    if (!emails.get(i).contains("@")) {
                                        // Removes from the list AccountHistory returned, in place.
                                        emails.remove(i);
                                        // 删除后下一项移到了当前位置
                                        i--;
                                    }
                                }
                                commonEmails.addAll(emails);
                            }
                        }
                    }
                    for (int i = 0; i < commonEmails.size(); ++i) {
                        String email = commonEmails.get(i);
                        if (email.contains(filter)) {
                            result.add(email);
                        }
                    }
                }
            }
            // The item list is replaced in place and the whole list redrawn.
            getItems().clear();
            getItems().addAll(result);
            notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
