/*
 * Binds WeixinLoginActivity's layout field and attaches a click listener built from this binder
 * and the target. unbind clears only the field and leaves the listener on the view.
 */
package com.selravo.wjz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravo.wjz.R;

public class WeixinLoginActivity$$ViewBinder<T extends com.selravo.wjz.activity.WeixinLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.weixin_login_layout, "field 'weixinLoginLayout' and method 'onClick'");
    target.weixinLoginLayout = finder.castView(view, R.id.weixin_login_layout, "field 'weixinLoginLayout'");
    view.setOnClickListener(
      new WeixinLayoutClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.weixinLoginLayout = null;
  }
}
