/*
 * Copies the views of a SettingAppActivity layout into its @Bind fields and later clears them.
 * bind runs fifteen lookup-and-cast pairs, one per field. findRequiredView locates the view under
 * source by its resource id, then castView converts it to the field's declared type. The quoted
 * field name goes into the error message if the view is absent or has the wrong type. unbind sets
 * the same fifteen fields back to null. The fields are assigned directly, so they must stay
 * package-visible in the activity, and each field added there needs a matching pair here and a
 * line in unbind.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

/**
 * The type parameter lets the same binder fill any SettingAppActivity subclass, since every
 * assignment goes through the target's fields.
 */
public class SettingAppActivity$$ViewBinder<T extends com.selravo.wjz.activity.SettingAppActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup fails as soon as the layout lacks the id, so a renamed or removed view in
   * the settings layout shows up during binding rather than later as a null field. Field names and
   * ids need not match: relay_account_setting is filled from relay_account_setting_layout, and
   * circleImageView from profile_image_account_setting.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_setting_time_text, "field 'tvSettingTimeText'");
    target.tvSettingTimeText = finder.castView(view, R.id.tv_setting_time_text, "field 'tvSettingTimeText'");
    view = finder.findRequiredView(source, R.id.checkbox_day_id, "field 'checkboxDayId'");
    target.checkboxDayId = finder.castView(view, R.id.checkbox_day_id, "field 'checkboxDayId'");
    view = finder.findRequiredView(source, R.id.whether_show_tay_layout, "field 'whetherShowTayLayout'");
    target.whetherShowTayLayout = finder.castView(view, R.id.whether_show_tay_layout, "field 'whetherShowTayLayout'");
    view = finder.findRequiredView(source, R.id.checkbox_zhineng_id, "field 'checkboxZhinengId'");
    target.checkboxZhinengId = finder.castView(view, R.id.checkbox_zhineng_id, "field 'checkboxZhinengId'");
    view = finder.findRequiredView(source, R.id.checkbox_pwd_id, "field 'checkbox_pwd_id'");
    target.checkbox_pwd_id = finder.castView(view, R.id.checkbox_pwd_id, "field 'checkbox_pwd_id'");
    view = finder.findRequiredView(source, R.id.checkbox_keyboard_sound_id, "field 'checkbox_keyboard_sound_id'");
    target.checkbox_keyboard_sound_id = finder.castView(view, R.id.checkbox_keyboard_sound_id, "field 'checkbox_keyboard_sound_id'");
    view = finder.findRequiredView(source, R.id.feedback_app_layout, "field 'feedbackAppLayout'");
    target.feedbackAppLayout = finder.castView(view, R.id.feedback_app_layout, "field 'feedbackAppLayout'");
    view = finder.findRequiredView(source, R.id.about_app_layout, "field 'aboutAppLayout'");
    target.aboutAppLayout = finder.castView(view, R.id.about_app_layout, "field 'aboutAppLayout'");
    view = finder.findRequiredView(source, R.id.web_question_html_layout, "field 'web_question_html_layout'");
    target.web_question_html_layout = finder.castView(view, R.id.web_question_html_layout, "field 'web_question_html_layout'");
    view = finder.findRequiredView(source, R.id.update_app_layout, "field 'updateappLayout'");
    target.updateappLayout = finder.castView(view, R.id.update_app_layout, "field 'updateappLayout'");
    view = finder.findRequiredView(source, R.id.layout_zhineng_webview_redict, "field 'layout_zhineng_webview_redict'");
    target.layout_zhineng_webview_redict = finder.castView(view, R.id.layout_zhineng_webview_redict, "field 'layout_zhineng_webview_redict'");
    view = finder.findRequiredView(source, R.id.layout_lock_set_redict, "field 'layout_lock_set_redict'");
    target.layout_lock_set_redict = finder.castView(view, R.id.layout_lock_set_redict, "field 'layout_lock_set_redict'");
    view = finder.findRequiredView(source, R.id.relay_account_setting_layout, "field 'relay_account_setting'");
    target.relay_account_setting = finder.castView(view, R.id.relay_account_setting_layout, "field 'relay_account_setting'");
    view = finder.findRequiredView(source, R.id.profile_image_account_setting, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.profile_image_account_setting, "field 'circleImageView'");
  }

  /**
   * Drops every view reference bound above; any access to these fields after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.tvSettingTimeText = null;
    target.checkboxDayId = null;
    target.whetherShowTayLayout = null;
    target.checkboxZhinengId = null;
    target.checkbox_pwd_id = null;
    target.checkbox_keyboard_sound_id = null;
    target.feedbackAppLayout = null;
    target.aboutAppLayout = null;
    target.web_question_html_layout = null;
    target.updateappLayout = null;
    target.layout_zhineng_webview_redict = null;
    target.layout_lock_set_redict = null;
    target.relay_account_setting = null;
    target.circleImageView = null;
  }
}
