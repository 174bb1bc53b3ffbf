/*
 * Binds the settings screen's six views to the matching fields of MySetActivity, and later clears
 * those fields. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. unbind sets the same six fields back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class MySetActivity$$ViewBinder<T extends MySetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so ButterKnife raises an error naming the field if any of these ids
   * is missing from the source. The cast follows the declared field type, TextView or
   * RelativeLayout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "field 'll_pwd'");
    target.ll_pwd = finder.castView(view, R.id.ll_pwd, "field 'll_pwd'");
    view = finder.findRequiredView(source, R.id.ll_feed, "field 'll_feed'");
    target.ll_feed = finder.castView(view, R.id.ll_feed, "field 'll_feed'");
    view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about'");
    target.ll_about = finder.castView(view, R.id.ll_about, "field 'll_about'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'll_clear'");
    target.ll_clear = finder.castView(view, R.id.ll_clear, "field 'll_clear'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear'");
    target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
  }

  /**
   * Must clear exactly the fields that bind assigns. Adding a bound view means editing both
   * methods.
   */
  @Override public void unbind(T target) {
    target.tv_backfather = null;
    target.ll_pwd = null;
    target.ll_feed = null;
    target.ll_about = null;
    target.ll_clear = null;
    target.tv_clear = null;
  }
}
