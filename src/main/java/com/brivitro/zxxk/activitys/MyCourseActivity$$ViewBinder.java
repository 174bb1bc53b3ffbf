/*
 * Generated ButterKnife binder for MyCourseActivity, found by its name when the activity calls
 * ButterKnife.bind(this). bind copies ten views from the inflated layout into the activity's
 * annotated fields, and unbind clears the same ten fields so the activity stops holding references
 * to those views.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field needs two steps: findRequiredView looks the id up in source, and castView converts
   * the result to the field's declared type. Both steps pass the field description so that an
   * absent or mistyped view fails with a message naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
    target.ll_condition_1 = finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
    view = finder.findRequiredView(source, R.id.ll_condition_2, "field 'll_condition_2'");
    target.ll_condition_2 = finder.castView(view, R.id.ll_condition_2, "field 'll_condition_2'");
    view = finder.findRequiredView(source, R.id.ll_condition_3, "field 'll_condition_3'");
    target.ll_condition_3 = finder.castView(view, R.id.ll_condition_3, "field 'll_condition_3'");
    view = finder.findRequiredView(source, R.id.ll_condition_6, "field 'll_condition_6'");
    target.ll_condition_6 = finder.castView(view, R.id.ll_condition_6, "field 'll_condition_6'");
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
  }

  /**
   * Clears exactly the fields set in bind. Fields added to bind need a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_backfather = null;
    target.tv_edit = null;
    target.ll_condition_1 = null;
    target.ll_condition_2 = null;
    target.ll_condition_3 = null;
    target.ll_condition_6 = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.cb_3 = null;
    target.xlistview = null;
  }
}
