/*
 * Binds the official-notice screen's list view and toolbar into a NoticeGfActivity by id, casting
 * each required view into its field. unbind nulls both fields again.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class NoticeGfActivity$$ViewBinder<T extends NoticeGfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_notice, "field 'recyclerview_notice'");
    target.recyclerview_notice = finder.castView(view, R.id.recyclerview_notice, "field 'recyclerview_notice'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerview_notice = null;
    target.mToolBar = null;
  }
}
