/*
 * Binds NoticeActivity's seven view fields from its layout and routes clicks on three of them to
 * its onClick. bind looks up each id as a required view and casts it where the field type needs
 * it. The notice text, day checkbox and time row each get a listener that passes the clicked view
 * to target.onClick, which switches on the view id. unbind sets all seven fields back to null but
 * leaves the listeners on the views.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_notice_redpoint, "field 'view_notice_redpoint'");
    // No cast is needed because the field is declared as a plain View.
    target.view_notice_redpoint = view;
    view = finder.findRequiredView(source, R.id.tv_gf_notice_view, "field 'tv_gf_notice_view' and method 'onClick'");
    target.tv_gf_notice_view = finder.castView(view, R.id.tv_gf_notice_view, "field 'tv_gf_notice_view'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollview_id, "field 'scrollview_id'");
    target.scrollview_id = finder.castView(view, R.id.scrollview_id, "field 'scrollview_id'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_setting_time_text, "field 'tvSettingTimeText'");
    target.tvSettingTimeText = finder.castView(view, R.id.tv_setting_time_text, "field 'tvSettingTimeText'");
    view = finder.findRequiredView(source, R.id.checkbox_day_id, "field 'checkboxDayId' and method 'onClick'");
    target.checkboxDayId = finder.castView(view, R.id.checkbox_day_id, "field 'checkboxDayId'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.whether_show_tay_layout, "field 'whetherShowTayLayout' and method 'onClick'");
    target.whetherShowTayLayout = finder.castView(view, R.id.whether_show_tay_layout, "field 'whetherShowTayLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.view_notice_redpoint = null;
    target.tv_gf_notice_view = null;
    target.scrollview_id = null;
    target.mToolBar = null;
    target.tvSettingTimeText = null;
    target.checkboxDayId = null;
    target.whetherShowTayLayout = null;
  }
}
