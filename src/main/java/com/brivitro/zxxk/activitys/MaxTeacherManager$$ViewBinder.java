/*
 * Binds the teacher-list screen's four filter rows, their region divider and four checkboxes to
 * the target's fields by resource id, and on unbind clears the same nine fields.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class MaxTeacherManager$$ViewBinder<T extends com.brivitro.zxxk.activitys.MaxTeacherManager> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
    target.ll_condition_1 = finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
    view = finder.findRequiredView(source, R.id.ll_condition_2, "field 'll_condition_2'");
    target.ll_condition_2 = finder.castView(view, R.id.ll_condition_2, "field 'll_condition_2'");
    view = finder.findRequiredView(source, R.id.ll_condition_3, "field 'll_condition_3'");
    target.ll_condition_3 = finder.castView(view, R.id.ll_condition_3, "field 'll_condition_3'");
    view = finder.findRequiredView(source, R.id.ll_condition_4, "field 'll_condition_4'");
    target.ll_condition_4 = finder.castView(view, R.id.ll_condition_4, "field 'll_condition_4'");
    // line_region is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line_region, "field 'line_region'");
    target.line_region = view;
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = finder.findRequiredView(source, R.id.cb_4, "field 'cb_4'");
    target.cb_4 = finder.castView(view, R.id.cb_4, "field 'cb_4'");
  }

  @Override
  public void unbind(T target) {
    target.ll_condition_1 = null;
    target.ll_condition_2 = null;
    target.ll_condition_3 = null;
    target.ll_condition_4 = null;
    target.line_region = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.cb_3 = null;
    target.cb_4 = null;
  }
}
