/*
 * Attaches click listeners to the rb_all, rb_now and tv_next_step views, each built from this
 * binder and the target. unbind is empty because no fields are bound.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class ChooseUniteRecordActivity$$ViewBinder<T extends ChooseUniteRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_all, "method 'onClick'");
    view.setOnClickListener(new RecordAllClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rb_now, "method 'onClick'");
    view.setOnClickListener(new RecordNowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    view.setOnClickListener(new RecordNextStepClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
