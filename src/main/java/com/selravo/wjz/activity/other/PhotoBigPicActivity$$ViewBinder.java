/*
 * Looks up photoview_img and stores it in the target's photoviewImg field; unbind clears it.
 */
package com.selravo.wjz.activity.other;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

/**
 * Binds PhotoBigPicActivity's photo view.
 */
public class PhotoBigPicActivity$$ViewBinder<T extends PhotoBigPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoview_img, "field 'photoviewImg'");
    // castView fails if the view is not of the field's type.
    target.photoviewImg = finder.castView(view, R.id.photoview_img, "field 'photoviewImg'");
  }

  @Override
  public void unbind(T target) {
    target.photoviewImg = null;
  }
}
