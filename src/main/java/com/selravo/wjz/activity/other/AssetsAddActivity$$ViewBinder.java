/*
 * Looks up the hold button in the source view and routes its clicks to the target's no-argument
 * onClick.
 */
package com.selravo.wjz.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravo.wjz.R;

/**
 * Sends clicks on the hold button to AssetsAddActivity.onClick.
 */
public class AssetsAddActivity$$ViewBinder<T extends AssetsAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no such id, and the message carries the given
    // method description.
    view = finder.findRequiredView(source, R.id.tv_hold, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * There is nothing to clear, because no field of the target was set.
   */
  @Override
  public void unbind(T target) {
  }
}
