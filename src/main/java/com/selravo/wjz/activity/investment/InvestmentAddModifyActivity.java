/*
 * Lets the user enter a name and then either renames an existing sheet child record or creates a
 * new one, depending on whether an InvestmentCostIncomeClass arrived in the launch extras.
 * onCreate reads that extra into a field and picks the title. initAfterDecorViewPost fills the
 * edit box from that field and wires the action button, whose click goes to modifyDbClass or
 * insertDb. Both paths write through UserSheetChildService, post an EventPayload on the default
 * EventBus, hide the keyboard and finish, while a TextWatcher trims input whose display width
 * exceeds twelve.
 */
package com.selravo.wjz.activity.investment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selravo.wjz.R;
import com.selravo.wjz.basicres.base.BaseSwipeBackActivity;
import com.selravo.wjz.activity.travel.TravelSheetChildListActivity;
import com.selravo.wjz.basicres.base.face.INavigationBar;
import com.selravo.wjz.common.LiveLog;
import com.selravo.wjz.db.service.UserSheetChildService;
import com.selravo.wjz.greendao.UserSheetChildDb;
import com.selravo.wjz.logic.ExampleNewStore;
import com.selravo.wjz.model.database.InvestmentCostIncomeClass;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.other.EventPayload;
import com.selravo.wjz.ui.tint.TintHelper;
import com.selravo.wjz.utils.AppUtil;
import com.selravo.wjz.utils.IntentHelper;
import com.selravo.wjz.utils.NumberUtils;
import com.selravo.wjz.utils.StringUtil;
import com.selravo.wjz.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class InvestmentAddModifyActivity extends BaseSwipeBackActivity {

    private EditText edit_investment_name;
    /**
     * Null means add mode and non-null means edit mode; modifyDbClass changes this same object in
     * place and posts it.
     */
    private InvestmentCostIncomeClass investmentCostIncomeClassIntent;//从上一个Activity传递过来的Intent InvestmentCostIncomeClass对象数据

    @Override
    protected int getContentView() {
        return R.layout.activity_investment_add_modify_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRoundBackground(findViewById(R.id.tv_action));
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Only a Serializable stored under this exact key counts; a missing bundle or key
            // leaves the field null, which selects the add title and later the insert path.
            investmentCostIncomeClassIntent = bundle != null ? (InvestmentCostIncomeClass) bundle.getSerializable("User_sheet_child_invsettemt") : null;
            if (investmentCostIncomeClassIntent != null) {
                getNavigationBar().setTitle(R.string.modify_investment_title_name);
            } else {
                getNavigationBar().setTitle(R.string.add_investment_title_name);
            }
        }
    }

    private void setRoundBackground(View viewById) {
        int i = getResources().getDimensionPixelSize(R.dimen.four_dp);
        Drawable btnDrawable = TintHelper.createBackgroundStateDrawable(TintHelper.getDarkerThemeColor(), TintHelper.getThemeColor(), i);
        // API levels above 16 use setBackground, and lower ones fall back to the older
        // setBackgroundDrawable with the same state drawable.
        if (Build.VERSION.SDK_INT > 16) {
            viewById.setBackground(btnDrawable);
        } else {
            viewById.setBackgroundDrawable(btnDrawable);
        }
    }

    @Override
    public void updateNavigationBarStyle(INavigationBar navigationBar, int mode) {
        navigationBar.setLeftIcon(R.drawable.ic_back_black);
    }

    @Override
    protected void initAfterDecorViewPost() {
        super.initAfterDecorViewPost();
        edit_investment_name = (EditText) findViewById(R.id.edit_investment_name);

        //修改的情况，把intent对象的数据显示到界面
        if (null != investmentCostIncomeClassIntent && StringUtil.isNotEmpty(investmentCostIncomeClassIntent.getName())) {
            edit_investment_name.setText(investmentCostIncomeClassIntent.getName());
        }
        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String investmentName = edit_investment_name.getText().toString();
                // Empty names are rejected here, before the flag is saved or any database write
                // happens.
                if (StringUtil.isEmpty(investmentName)) {
                    showToast(getString(R.string.investment_name_dont_empty));
                    return;
                }
                // The flag is keyed by the current template id as a decimal string, and it is
                // cleared on both the rename and insert paths.
                ExampleNewStore.saveExampleFlag(getContext(), Long.toString(PresenterController.getInstance().getSheetTempleteId()), false);


                if (null != investmentCostIncomeClassIntent) {//修改，非新建
                    modifyDbClass(investmentName);
                } else {//新建，非修改
                    insertDb(investmentName);
                }
            }
        });
        edit_investment_name.addTextChangedListener(textWatcher);
    }

    //修改数据库保存的投资名称,且初始化InvestmentCostIncomeClass对象的数据
    private void modifyDbClass(String investmentName) {
        // The rename targets the existing row by the id carried in the passed object, so no new
        // row is created.
        long user_sheet_child_db_id = investmentCostIncomeClassIntent.getUser_sheet_child_id();
        UserSheetChildService.getInstance().renameChild(user_sheet_child_db_id, investmentName);//Sql
        // Setting the name on the same object keeps the posted payload in step with the renamed
        // row.
        investmentCostIncomeClassIntent.setName(investmentName);
        EventBus.getDefault().post(new EventPayload(313, investmentCostIncomeClassIntent));
        // The keyboard is hidden before finish, while a focused view can still supply a window
        // token.
        hideSoftInput();
        finish();
    }

    //插入一条数据到数据库保存，且初始化InvestmentCostIncomeClass对象的数据
    private void insertDb(String investmentName) {
        UserSheetChildDb userSheetChildDb = new UserSheetChildDb();
        userSheetChildDb.setName(investmentName);

        // The generated id is used both as the row key and as the link stored in the payload
        // object, so both refer to the same row.
        long user_sheet_child_db_id = AppUtil.generateUniqueId();
        userSheetChildDb.setId(user_sheet_child_db_id);
        userSheetChildDb.setUser_sheet_id(PresenterController.getInstance().getSheetId());
        userSheetChildDb.setUid(UserInfoUtil.getInstance().getUid());
        // Created and updated come from two separate clock reads, so they may differ by a few
        // milliseconds; the payload time copies the updated value.
        userSheetChildDb.setCreated(System.currentTimeMillis());
        userSheetChildDb.setUpdated(System.currentTimeMillis());
        UserSheetChildService.getInstance().save(userSheetChildDb);

        InvestmentCostIncomeClass investmentCostIncomeClass = new InvestmentCostIncomeClass();
        investmentCostIncomeClass.setUser_sheet_child_id(user_sheet_child_db_id);
        investmentCostIncomeClass.setName(investmentName);
        investmentCostIncomeClass.setTime(userSheetChildDb.getUpdated());
        EventBus.getDefault().post(new EventPayload(304, investmentCostIncomeClass));
        // The new object is passed under the same extra key that onCreate reads.
        IntentHelper.startActivityWithExtra(this, TravelSheetChildListActivity.class, "User_sheet_child_invsettemt", investmentCostIncomeClass);
        hideSoftInput();
        finish();
    }

    //隐藏软键盘
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // With nothing focused there is no window token, so the call is skipped.
        if (imm != null && this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().
                    getWindowToken(), 0);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Index just after the latest inserted text, recorded in onTextChanged and used in
        // afterTextChanged as the end of the range to delete.
        private int changeEnd;
        private int maxLength = 12;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeEnd = start + count;

            LiveLog.logWithTag(InvestmentAddModifyActivity.this.TAG, "start = " + start);
            LiveLog.logWithTag(InvestmentAddModifyActivity.this.TAG, "count = " + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any exception while trimming is caught and printed, leaving the text as it stands at
            // that point.
            try {
                if (!StringUtil.isEmpty(edit_investment_name.getText().toString())) {
                    // Example: a width of 15 gives overflowCount 3, and (3 + 1) / 2 deletes the 2
                    // characters just before changeEnd; a width of 13 gives 1 and deletes 1.
                    int overflowCount = NumberUtils.getDisplayWidth(s.toString()) - maxLength;
                    if (overflowCount > 0) {
                        // Editing s here runs the watcher again: onTextChanged sets changeEnd to
                        // the deletion start, and the nested call measures again and trims more if
                        // the text is still too wide.
                        s.delete(changeEnd - (overflowCount + 1) / 2, changeEnd);
                        edit_investment_name.setSelection(changeEnd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
