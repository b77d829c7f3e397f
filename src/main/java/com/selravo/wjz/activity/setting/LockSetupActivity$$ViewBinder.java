/*
 * Looks up three views, lock_pattern, tv_activity_lock_setup_t and profile_image, into the
 * target's lock_pattern, tv_activity_lock_setup_t and iv_head fields; unbind sets all three back
 * to null.
 */
package com.selravo.wjz.activity.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

/**
 * Binds LockSetupActivity's pattern view, prompt text and avatar.
 */
public class LockSetupActivity$$ViewBinder<T extends LockSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups run in order; if one id is missing or has the wrong type, binding throws there
    // and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.lock_pattern, "field 'lock_pattern'");
    target.lock_pattern = finder.castView(view, R.id.lock_pattern, "field 'lock_pattern'");
    view = finder.findRequiredView(source, R.id.tv_activity_lock_setup_t, "field 'tv_activity_lock_setup_t'");
    target.tv_activity_lock_setup_t = finder.castView(view, R.id.tv_activity_lock_setup_t, "field 'tv_activity_lock_setup_t'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.profile_image, "field 'iv_head'");
  }

  @Override
  public void unbind(T target) {
    target.lock_pattern = null;
    target.tv_activity_lock_setup_t = null;
    target.iv_head = null;
  }
}
