/*
 * Binds the add-notice screen's views to a NoticeAddActivity. bind looks up each required view by
 * id in the source and casts it into the matching field of the target. For the name, time, cycle
 * and end-time rows and the save button it also attaches a listener object built from this binder
 * and the target; the description strings name the target's onClick. unbind clears the six fields
 * that bind set, so it only undoes a completed bind.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class NoticeAddActivity$$ViewBinder<T extends NoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used to name the missing field in the error that findRequiredView
    // raises, so layout and field ids must match.
    view = finder.findRequiredView(source, R.id.tv_alert_add_name, "field 'tv_alert_add_name'");
    target.tv_alert_add_name = finder.castView(view, R.id.tv_alert_add_name, "field 'tv_alert_add_name'");
    view = finder.findRequiredView(source, R.id.tv_alert_add_time, "field 'tv_alert_add_time'");
    target.tv_alert_add_time = finder.castView(view, R.id.tv_alert_add_time, "field 'tv_alert_add_time'");
    view = finder.findRequiredView(source, R.id.tv_alert_add_zhouqi, "field 'tv_alert_add_zhouqi'");
    target.tv_alert_add_zhouqi = finder.castView(view, R.id.tv_alert_add_zhouqi, "field 'tv_alert_add_zhouqi'");
    view = finder.findRequiredView(source, R.id.tv_alert_add_endtime, "field 'tv_alert_add_endtime'");
    target.tv_alert_add_endtime = finder.castView(view, R.id.tv_alert_add_endtime, "field 'tv_alert_add_endtime'");
    // This row is both a field and a click source, so the single looked-up view is cast into the
    // field and also given a listener.
    view = finder.findRequiredView(source, R.id.relay_notice_end_time, "field 'relay_notice_end_time' and method 'onClick'");
    target.relay_notice_end_time = finder.castView(view, R.id.relay_notice_end_time, "field 'relay_notice_end_time'");
    view.setOnClickListener(new NoticeAddEndTimeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.common_toolbar, "field 'mToolBar'");
    // These rows and the save button are never stored in fields; they only get listeners, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.relay_notice_name, "method 'onClick'");
    view.setOnClickListener(new NoticeAddNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.relay_notice_time, "method 'onClick'");
    view.setOnClickListener(new NoticeAddTimeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.relay_notice_zhouqi, "method 'onClick'");
    view.setOnClickListener(new NoticeAddCycleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new NoticeAddSaveClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay on the views.
    target.tv_alert_add_name = null;
    target.tv_alert_add_time = null;
    target.tv_alert_add_zhouqi = null;
    target.tv_alert_add_endtime = null;
    target.relay_notice_end_time = null;
    target.mToolBar = null;
  }
}
