/*
 * Binds the four views LockSetupActivity needs from its layout. bind looks up each id as a
 * required view, casts it to the field's type and stores it on the target. unbind sets the same
 * four fields back to null so the activity stops holding the views.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

// Generated code from Butter Knife. Do not modify!
public class LockSetupActivity$$ViewBinder<T extends LockSetupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids, or with a view of the wrong
   * type, fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.lock_pattern, "field 'lock_pattern'");
    target.lock_pattern = finder.castView(view, R.id.lock_pattern, "field 'lock_pattern'");
    view = finder.findRequiredView(source, R.id.tv_activity_lock_setup_t, "field 'tv_activity_lock_setup_t'");
    target.tv_activity_lock_setup_t = finder.castView(view, R.id.tv_activity_lock_setup_t, "field 'tv_activity_lock_setup_t'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.profile_image, "field 'iv_head'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.lock_pattern = null;
    target.tv_activity_lock_setup_t = null;
    target.iv_head = null;
  }
}
