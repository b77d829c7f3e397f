/*
 * Lets the user set the current month's budget. onCreate creates the ApiClient and asks it for
 * budget history, with BudgetLoadCallback receiving the result. The submit view parses the entered
 * amount and sends it with setBudget. Touch dispatch hides the soft keyboard when a press lands
 * outside the focused EditText.
 */
package com.selravo.wjz.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selravo.wjz.R;
import com.selravo.wjz.api.client.ApiClient;
import com.selravo.wjz.other.EventMessage;
import com.selravo.wjz.ui.view.EdittextThousandsSeparationView;
import com.selravo.wjz.ui.view.ScrollListView;
import com.selravo.wjz.ui.view.ToastUtils;
import com.lanrovan.wjz.tool.StringUtils;

public class BudgetSettingActivity extends BaseActivity {
    @Bind(R.id.ed_budget_gold)
    EdittextThousandsSeparationView ed_budget_gold;

    @Bind(R.id.common_toolbar)
    Toolbar commonToolbar;

    @Bind(R.id.scrollview_id)
    ScrollListView scrollviewId;

    @Bind(R.id.layout_budget_view_history)
    LinearLayout layoutBudgetViewHistory;

    private void initdata() {
        // api is created here in onCreate, and onClick relies on it, so a submit can only work
        // after this has run.
        api = new ApiClient();
        api.loadBudgetHistory(5, 0L, new BudgetLoadCallback(this));
    }

    @Override
    protected PendingTransitionHolder.TransitionMode getOverridePendingTransitionMode() {
        return PendingTransitionHolder.TransitionMode.RIGHT;
    }

    @Override
    protected boolean isApplyButterKnife() {
        return true;
    }

    @Override
    protected boolean isApplyEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyTranslucency() {
        return true;
    }

    @Override
    protected void initToolbar() {
        initToolBar(commonToolbar);
        commonToolbar.setTitle("设置本月预算");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_budget_view;
    }

    @Override
    protected void onEventComing(EventMessage event) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initdata();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) is checked for hiding the keyboard; it still goes on to
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击EditText以外区域隐藏键盘
            final View view = getCurrentFocus();
            // getCurrentFocus may be null, but isShouldHideInput then returns false, so
            // view.getWindowToken is never called on null.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For every other action, the event goes to the window first and falls back to
        // onTouchEvent, just as Activity's own dispatch does.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //判定是否需要隐藏
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }

    @OnClick(R.id.tv_submit_bottom)
    public void onClick(View view) {
        // Text that Double.parseDouble cannot read, such as "abc", throws here and is reported by
        // the catch below with a prompt to enter a number.
        try {
            String budgetgold = ed_budget_gold.getText().toString().trim();
            if (StringUtils.isNotEmpty(budgetgold)) {
                final double gold = Double.parseDouble(budgetgold);
                // Zero and negative amounts are rejected, so only a positive value reaches
                // setBudget.
                if (gold <= 0) {
                    showToast("设置金额请大于0");
                } else
                    api.setBudget(gold, new BudgetSaveCallback(this, gold));
            } else showToast("不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.getInstance().show("请正确输入数字");
        }
    }
}
