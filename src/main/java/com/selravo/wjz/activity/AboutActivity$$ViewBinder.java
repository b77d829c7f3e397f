/*
 * Wires AboutActivity's views for ButterKnife: bind looks up the toolbar and version text by id,
 * stores them in the target's fields, and attaches click listeners to the privacy and agreement
 * rows; unbind clears the two fields.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.version_app_number, "field 'version_app_number'");
    target.version_app_number = finder.castView(view, R.id.version_app_number, "field 'version_app_number'");
    view = finder.findRequiredView(source, R.id.yinsi_app_layout, "method 'onClick'");
    view.setOnClickListener(new PrivacyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.xieyi_app_layout, "method 'onClick'");
    view.setOnClickListener(new AgreementClickListener(this, target));
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.version_app_number = null;
  }
}
