/*
 * Connects HandAccountActivity's layout to its fields and click handler for ButterKnife. bind
 * looks up each required view in source, casts it to the field's type and stores it on target.
 * Every clickable view gets a DebouncingOnClickListener whose doClick forwards to the one
 * target.onClick, and that method then branches on the view id. unbind nulls the fields that bind
 * filled.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

public class HandAccountActivity$$ViewBinder<T extends com.selravo.wjz.activity.HandAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the description string goes
    // into that error. So a layout that lacks any of these ids fails at bind time rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.et_cost, "field 'etCost'");
    target.etCost = finder.castView(view, R.id.et_cost, "field 'etCost'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap runs target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.et_edit, "field 'et_edit'");
    target.et_edit = finder.castView(view, R.id.et_edit, "field 'et_edit'");
    view = finder.findRequiredView(source, R.id.tv_reimbursing, "field 'tv_reimbursing' and method 'onClick'");
    target.tv_reimbursing = finder.castView(view, R.id.tv_reimbursing, "field 'tv_reimbursing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    // rl_content and iv_remake get a click listener but no field, so the activity holds no
    // reference to either view.
    view = finder.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_remake, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the seven fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etCost = null;
    target.tvDate = null;
    target.tvCategory = null;
    target.ivImage = null;
    target.et_edit = null;
    target.tv_reimbursing = null;
    target.tv_save = null;
  }
}
