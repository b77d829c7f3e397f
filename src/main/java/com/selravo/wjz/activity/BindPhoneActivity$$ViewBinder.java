/*
 * Connects the bind-phone screen's layout views to the activity's fields and releases those
 * references again. bind finds each id in the source with findRequiredView, casts the view to the
 * field's declared type and stores it on the target. The send view also gets a click listener
 * built from this binder and the target. unbind nulls the same eight fields that bind set, so both
 * methods must be kept in step whenever a field is added or removed.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class BindPhoneActivity$$ViewBinder<T extends com.selravo.wjz.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error that ButterKnife's required lookup raises
    // when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.ed_bind_phone_view_phone, "field 'edBindPhoneViewPhone'");
    target.edBindPhoneViewPhone = finder.castView(view, R.id.ed_bind_phone_view_phone, "field 'edBindPhoneViewPhone'");
    view = finder.findRequiredView(source, R.id.ed_bind_phone_view_email, "field 'edBindPhoneViewEmail'");
    target.edBindPhoneViewEmail = finder.castView(view, R.id.ed_bind_phone_view_email, "field 'edBindPhoneViewEmail'");
    // This description names both the field and 'onClick' because this single view is stored and
    // is also the click target.
    view = finder.findRequiredView(source, R.id.send_bind_phone_view, "field 'sendBindPhoneView' and method 'onClick'");
    target.sendBindPhoneView = finder.castView(view, R.id.send_bind_phone_view, "field 'sendBindPhoneView'");
    // The listener is attached to the found view itself, after the field is set, so a click on the
    // send view reaches the target.
    view.setOnClickListener(new BindPhoneSendClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ed_bind_phone_view_pwd, "field 'edBindPhoneViewPwd'");
    target.edBindPhoneViewPwd = finder.castView(view, R.id.ed_bind_phone_view_pwd, "field 'edBindPhoneViewPwd'");
    view = finder.findRequiredView(source, R.id.ed_bind_phone_view_pwd_repeat, "field 'edBindPhoneViewPwdRepeat'");
    target.edBindPhoneViewPwdRepeat = finder.castView(view, R.id.ed_bind_phone_view_pwd_repeat, "field 'edBindPhoneViewPwdRepeat'");
    view = finder.findRequiredView(source, R.id.bottom_hold_layout_bind, "field 'layoutBind'");
    target.layoutBind = finder.castView(view, R.id.bottom_hold_layout_bind, "field 'layoutBind'");
    view = finder.findRequiredView(source, R.id.ed_bind_phone_view_code, "field 'edBindPhoneViewCode'");
    target.edBindPhoneViewCode = finder.castView(view, R.id.ed_bind_phone_view_code, "field 'edBindPhoneViewCode'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the order of these
    // assignments does not matter.
    target.mToolBar = null;
    target.edBindPhoneViewPhone = null;
    target.edBindPhoneViewEmail = null;
    target.sendBindPhoneView = null;
    target.edBindPhoneViewPwd = null;
    target.edBindPhoneViewPwdRepeat = null;
    target.layoutBind = null;
    target.edBindPhoneViewCode = null;
  }
}
