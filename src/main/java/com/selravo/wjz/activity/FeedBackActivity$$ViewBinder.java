/*
 * Binds the toolbar, the remark and contact edit fields, and the feedback layout into the
 * activity, failing if any id is missing. The layout also gets a debouncing click listener that
 * calls the activity's no-argument onClick. unbind nulls all four fields so the activity no longer
 * holds its views.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.edit_user_contact, "field 'contact'");
    target.contact = finder.castView(view, R.id.edit_user_contact, "field 'contact'");
    view = finder.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onClick'");
    target.feedbackLayout = finder.castView(view, R.id.feedback_layout, "field 'feedbackLayout'");
    // DebouncingOnClickListener ignores rapid repeated taps, which keeps a double tap from sending
    // the feedback twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.remark = null;
    target.contact = null;
    target.feedbackLayout = null;
  }
}
