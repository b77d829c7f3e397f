/*
 * Wires AccountSettingActivity's views for ButterKnife. bind looks up each view by id, casts it
 * and stores it in the target's field. It also attaches listener objects, built from this binder
 * and the target, to the avatar, phone, email, exit and nickname views. unbind clears the stored
 * fields.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes ButterKnife
   * throw rather than leave a null field; the description string names the field or method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new ProfileClickListener(this, target));
    view = finder.findRequiredView(source, R.id.nick_text, "field 'nickText'");
    target.nickText = finder.castView(view, R.id.nick_text, "field 'nickText'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText' and method 'onClick'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view.setOnClickListener(new PhoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText' and method 'onClick'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view.setOnClickListener(new EmailClickListener(this, target));
    view = finder.findRequiredView(source, R.id.email_text_emailnamber, "field 'email_text_emailnamber'");
    target.email_text_emailnamber = finder.castView(view, R.id.email_text_emailnamber, "field 'email_text_emailnamber'");
    view = finder.findRequiredView(source, R.id.phone_text_telnamber, "field 'phone_text_telnamber'");
    target.phone_text_telnamber = finder.castView(view, R.id.phone_text_telnamber, "field 'phone_text_telnamber'");
    view = finder.findRequiredView(source, R.id.bottom_exit_layout, "field 'bottomExitLayout' and method 'onClick'");
    target.bottomExitLayout = finder.castView(view, R.id.bottom_exit_layout, "field 'bottomExitLayout'");
    view.setOnClickListener(new ExitClickListener(this, target));
    // The nickname row is only a click target, so it gets a listener but no field.
    view = finder.findRequiredView(source, R.id.relay_account_setting_nick, "method 'onClick'");
    view.setOnClickListener(new NickClickListener(this, target));
  }

  /**
   * Nulls the eight view fields; listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.profileImage = null;
    target.nickText = null;
    target.phoneText = null;
    target.emailText = null;
    target.email_text_emailnamber = null;
    target.phone_text_telnamber = null;
    target.bottomExitLayout = null;
  }
}
