/*
 * Binds five views of the school-selection screen into the fields of a SelectSchool target by
 * resource id, and clears them again. bind looks up each view in the given source, casts it to the
 * field's type and stores it. unbind sets the same five fields back to null, so the target no
 * longer holds the views.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class SelectSchool$$ViewBinder<T extends SelectSchool> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is absent, so each of
    // these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
    target.ll_condition_1 = finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
    view = finder.findRequiredView(source, R.id.ll_condition_2, "field 'll_condition_2'");
    target.ll_condition_2 = finder.castView(view, R.id.ll_condition_2, "field 'll_condition_2'");
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = finder.findRequiredView(source, R.id.tv_conditions_2, "field 'tv_conditions_2'");
    target.tv_conditions_2 = finder.castView(view, R.id.tv_conditions_2, "field 'tv_conditions_2'");
  }

  @Override public void unbind(T target) {
    target.ll_condition_1 = null;
    target.ll_condition_2 = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.tv_conditions_2 = null;
  }
}
