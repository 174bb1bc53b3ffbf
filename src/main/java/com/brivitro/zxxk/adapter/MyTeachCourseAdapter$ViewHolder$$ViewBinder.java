/*
 * Wires the seven view fields of MyTeachCourseAdapter.ViewHolder to the views inside an inflated
 * row, and clears them again. bind looks up each id in source through the ButterKnife finder,
 * which fails when a required id is missing, then casts the view to the field's declared type.
 * unbind sets the same fields back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class MyTeachCourseAdapter$ViewHolder$$ViewBinder<T extends MyTeachCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // The tv_content field is filled from the view with id tv_name. The quoted field name is used
    // only to label error messages.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_name, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
    view = finder.findRequiredView(source, R.id.tv_sjxx, "field 'tv_sjxx'");
    target.tv_sjxx = finder.castView(view, R.id.tv_sjxx, "field 'tv_sjxx'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_state = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_imageView = null;
    target.rl_project = null;
    target.tv_sjxx = null;
  }
}
