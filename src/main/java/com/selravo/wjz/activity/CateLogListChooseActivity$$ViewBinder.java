/*
 * Binds the toolbar, both category ListViews, the radio button and the divider view to the
 * activity's fields, failing if any id is missing. The radio button also gets a debouncing click
 * listener that forwards to target.onClick with the clicked view. unbind nulls every bound field
 * so the activity no longer holds its views.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

public class CateLogListChooseActivity$$ViewBinder<T extends CateLogListChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.listview_root_catelog_id, "field 'listviewRootCatelogId'");
    target.listviewRootCatelogId = finder.castView(view, R.id.listview_root_catelog_id, "field 'listviewRootCatelogId'");
    view = finder.findRequiredView(source, R.id.listview_child_catelog_id, "field 'listviewChildCatelogId'");
    target.listviewChildCatelogId = finder.castView(view, R.id.listview_child_catelog_id, "field 'listviewChildCatelogId'");
    view = finder.findRequiredView(source, R.id.radio_changyong_id, "field 'radioButton' and method 'onClick'");
    target.radioButton = finder.castView(view, R.id.radio_changyong_id, "field 'radioButton'");
    // DebouncingOnClickListener drops rapid repeated clicks and calls doClick for the accepted
    // one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_right_line_id, "field 'line_red'");
    // The divider is kept as a plain View, so no cast is needed.
    target.line_red = view;
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.listviewRootCatelogId = null;
    target.listviewChildCatelogId = null;
    target.radioButton = null;
    target.line_red = null;
  }
}
