/*
 * Wires WebViewActivity's three injected fields to views in the given source and clears them
 * again. bind resolves each id with findRequiredView, which fails with an error naming the field
 * when the view is absent, and then casts it to the field's type. unbind nulls all three fields so
 * the activity stops holding the views.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class WebViewActivity$$ViewBinder<T extends com.selravo.wjz.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.web_browserlayout_view_id, "field 'tsWebview'");
    target.tsWebview = finder.castView(view, R.id.web_browserlayout_view_id, "field 'tsWebview'");
    view = finder.findRequiredView(source, R.id.my_profile_tracker, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.my_profile_tracker, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.tsWebview = null;
    target.mProgressBar = null;
  }
}
