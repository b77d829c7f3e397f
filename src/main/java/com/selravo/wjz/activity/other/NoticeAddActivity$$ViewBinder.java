/*
 * Wires five views to the target's single onClick(View): the relay_notice_name, relay_notice_time,
 * relay_notice_zhouqi and relay_notice_end_time rows and the tv_save button. onClick must tell
 * them apart by the clicked view's id.
 */
package com.selravo.wjz.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

/**
 * Sends clicks on the reminder rows and the save button to NoticeAddActivity.onClick.
 */
public class NoticeAddActivity$$ViewBinder<T extends NoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing. A layout lacking any of the five views fails at the
    // first missing one, and the listeners set before it stay in place.
    view = finder.findRequiredView(source, R.id.relay_notice_name, "method 'onClick'");
    // Each debouncing listener drops a click that follows another too closely, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relay_notice_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relay_notice_zhouqi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relay_notice_end_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing is cleared, since no field of the target was set.
   */
  @Override
  public void unbind(T target) {
  }
}
