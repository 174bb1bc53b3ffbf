/*
 * Connects the course-list activity's layout views to its fields and disconnects them again. bind
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on the target. unbind sets the same eleven fields back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * ButterKnife.bind(activity) finds this class by the activity's class name plus the $$ViewBinder
 * suffix, so the two names must stay in step. The class sits in the activity's package because it
 * writes the activity's package-private fields directly.
 */
public class ContryXuanKeListActivity$$ViewBinder<T extends com.brivitro.zxxk.activitys.ContryXuanKeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // inflated layout, so every id here must exist in activity_my_course_list. castView then fails
    // the same way when the view's class does not match the field type.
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
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = finder.findRequiredView(source, R.id.ll_condition_6, "field 'll_condition_6'");
    target.ll_condition_6 = finder.castView(view, R.id.ll_condition_6, "field 'll_condition_6'");
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = finder.findRequiredView(source, R.id.cb_6, "field 'cb_6'");
    target.cb_6 = finder.castView(view, R.id.cb_6, "field 'cb_6'");
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
  }

  /**
   * Clears the fields in the same set that bind fills. After it runs, any later use of these
   * fields throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tv_backfather = null;
    target.tv_edit = null;
    target.ll_condition_1 = null;
    target.ll_condition_2 = null;
    target.ll_condition_3 = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.ll_condition_6 = null;
    target.cb_3 = null;
    target.cb_6 = null;
    target.xlistview = null;
  }
}
