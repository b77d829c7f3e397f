/*
 * Looks up tv_list_show_type into the target's field of the same name; unbind sets it back to
 * null.
 */
package com.selravo.wjz.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

/**
 * Binds SettingAppActivity's list display type text.
 */
public class SettingAppActivity$$ViewBinder<T extends SettingAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_show_type, "field 'tv_list_show_type'");
    // castView fails if the view is not of the field's declared type.
    target.tv_list_show_type = finder.castView(view, R.id.tv_list_show_type, "field 'tv_list_show_type'");
  }

  @Override
  public void unbind(T target) {
    target.tv_list_show_type = null;
  }
}
