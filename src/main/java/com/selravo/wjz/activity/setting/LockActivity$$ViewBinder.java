/*
 * Looks up profile_image and stores it in the target's iv_head field; the id and the field name
 * differ, and unbind sets the field back to null.
 */
package com.selravo.wjz.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

/**
 * Binds LockActivity's avatar view.
 */
public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.profile_image, "field 'iv_head'");
  }

  @Override
  public void unbind(T target) {
    target.iv_head = null;
  }
}
