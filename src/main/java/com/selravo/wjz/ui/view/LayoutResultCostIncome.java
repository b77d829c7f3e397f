/*
 * Shows a bill's expense and income totals, or a reimbursed total, as text prefixed with the
 * current currency symbol. Each constructor chains to the three-argument one, which inflates the
 * layout into this view and binds the three text views, so the setters can be called right after
 * construction. Both setters format amounts with NumberUtils and then prepend the symbol through
 * addCurrencySymbol.
 */
package com.selravo.wjz.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.wjz.R;
import com.selravo.wjz.mvp.PresenterController;
import com.selravo.wjz.utils.NumberUtils;

/**
 * 账单详情/账单的 收入/支出 布局
 */
public class LayoutResultCostIncome extends LinearLayout {

    private TextView expenseText;       // 支出
    private TextView incomeText;        // 收入
    private TextView reimbursedText;    // 已报销

    public LayoutResultCostIncome(@NonNull Context context) {
        this(context, null);
    }

    public LayoutResultCostIncome(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutResultCostIncome(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
    }

    /**
     * 初始化布局
     */
    private void inflateLayout(@NonNull Context context) {
        // Passing this as the parent attaches the inflated layout to this LinearLayout, and the
        // returned view is this view itself, so the lookups in bindViews search its children.
        final View          root     = LayoutInflater.from(context).inflate(R.layout.account_second_header_view_whitebg, this);

        bindViews(root);
    }

    /**
     * 绑定控件
     * @param rootView      {@link #inflateLayout(Context)}
     */
    private void bindViews(@NonNull View rootView) {
        expenseText     = (TextView) rootView.findViewById(R.id.tv_zhichu_headerview);
        incomeText      = (TextView) rootView.findViewById(R.id.tv_shouru_headerview);
        reimbursedText  = (TextView) rootView.findViewById(R.id.tv_headview_cost_txt);
    }

    /**
     * 已报销
     * @param baoxiao           报销的数目
     */
    public void setBaoXiaoHad(double baoxiao) {
        // Relabels the caption view and writes the reimbursed amount into the expense text view;
        // the income text view is left as it was.
        reimbursedText.setText("已报销");
        String count = NumberUtils.formatCurrency(baoxiao);
        expenseText.setText(addCurrencySymbol(count));
    }

    /**
     * 添加货币符号
     * @param count         数量
     */
    private String addCurrencySymbol(String count) {
        // The currency and its symbol are looked up on every call, so each setter call uses
        // whatever currency PresenterController reports at that moment.
        String currencyCode   = PresenterController.getInstance().getCurrency();
        String currencySymbol = PresenterController.getInstance().getCurrencySymbol(currencyCode);
        return currencySymbol + count;
    }

    /**
     * 支出/收入
     *
     * @param cashback   支出
     * @param outBackCash 收入
     */
    public void setCostAndIncome(double cashback, double outBackCash) {
        String cashBackS      = NumberUtils.formatCurrency(cashback);
        String outBackCashS   = NumberUtils.formatCurrency(outBackCash);
        // Unlike setBaoXiaoHad, both amounts here also go through trimTrailingZeros after
        // formatting.
        cashBackS             = NumberUtils.trimTrailingZeros(cashBackS);
        outBackCashS          = NumberUtils.trimTrailingZeros(outBackCashS);
        expenseText.setText(addCurrencySymbol(cashBackS));
        incomeText.setText(addCurrencySymbol(outBackCashS));
    }

}
