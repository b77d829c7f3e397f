/*
 * Connects the budget screen's layout views to the activity's fields and wires its submit view.
 * bind looks up four views by id, casts them and stores them on the target. The submit view is
 * only found and given a click listener. unbind clears the four stored fields.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class BudgetSettingActivity$$ViewBinder<T extends com.selravo.wjz.activity.BudgetSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_budget_gold, "field 'ed_budget_gold'");
    target.ed_budget_gold = finder.castView(view, R.id.ed_budget_gold, "field 'ed_budget_gold'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.scrollview_id, "field 'scrollviewId'");
    target.scrollviewId = finder.castView(view, R.id.scrollview_id, "field 'scrollviewId'");
    view = finder.findRequiredView(source, R.id.layout_budget_view_history, "field 'layoutBudgetViewHistory'");
    target.layoutBudgetViewHistory = finder.castView(view, R.id.layout_budget_view_history, "field 'layoutBudgetViewHistory'");
    // The submit view is not stored in any field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_submit_bottom, "method 'onClick'");
    view.setOnClickListener(new BudgetSubmitClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are nulled, so this list must match them.
    target.ed_budget_gold = null;
    target.commonToolbar = null;
    target.scrollviewId = null;
    target.layoutBudgetViewHistory = null;
  }
}
