/*
 * Copies the views that a Course fragment declares with @Bind out of an inflated layout into its
 * package-visible fields, and clears them again. bind must run before the fragment touches any of
 * these fields. unbind sets each field back to null so the fragment stops holding those views.
 */
package com.brivitro.zxxk.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;

public class Course$$ViewBinder<T extends Course> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails if it is
   * absent, naming the field in the quoted description. castView then converts the view to the
   * field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xlistview, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
    target.ll_condition_1 = finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
    view = finder.findRequiredView(source, R.id.ll_condition_3, "field 'll_condition_3'");
    target.ll_condition_3 = finder.castView(view, R.id.ll_condition_3, "field 'll_condition_3'");
    view = finder.findRequiredView(source, R.id.ll_condition_4, "field 'll_condition_4'");
    target.ll_condition_4 = finder.castView(view, R.id.ll_condition_4, "field 'll_condition_4'");
    view = finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = finder.findRequiredView(source, R.id.cb_4, "field 'cb_4'");
    target.cb_4 = finder.castView(view, R.id.cb_4, "field 'cb_4'");
    // The parent field is declared as a plain View, so it is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.viewtop, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.tv_select_more, "field 'tv_select_more'");
    target.tv_select_more = finder.castView(view, R.id.tv_select_more, "field 'tv_select_more'");
  }

  /**
   * Clears exactly the nine fields that bind fills, in the same order.
   */
  @Override public void unbind(T target) {
    target.xListView = null;
    target.ll_condition_1 = null;
    target.ll_condition_3 = null;
    target.ll_condition_4 = null;
    target.cb_1 = null;
    target.cb_3 = null;
    target.cb_4 = null;
    target.parent = null;
    target.tv_select_more = null;
  }
}
