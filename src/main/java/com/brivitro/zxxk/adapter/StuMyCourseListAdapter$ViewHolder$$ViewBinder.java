/*
 * Connects the row views of a StuMyCourseListAdapter.ViewHolder to its ten fields through
 * ButterKnife. bind looks up each required view by id in the source and stores it in its field,
 * cast to the field's declared type, and unbind sets all ten fields back to null. Several fields
 * do not share their view's id: tv_content is bound to R.id.tv_name and iv_imageView to
 * R.id.iv_teaher_head. The quoted strings always name the field, so a failure message points to
 * the field and not to the id.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class StuMyCourseListAdapter$ViewHolder$$ViewBinder<T extends StuMyCourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The tv_content field gets the view with id tv_name, following the @Bind(R.id.tv_name) on
    // that field.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_name, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    // rl_project must be a RelativeLayout in the row layout, because castView returns the view as
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
    view = finder.findRequiredView(source, R.id.tv_report, "field 'tv_report'");
    target.tv_report = finder.castView(view, R.id.tv_report, "field 'tv_report'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_leave, "field 'tv_leave'");
    target.tv_leave = finder.castView(view, R.id.tv_leave, "field 'tv_leave'");
    view = finder.findRequiredView(source, R.id.state_sjxx, "field 'state_sjxx'");
    target.state_sjxx = finder.castView(view, R.id.state_sjxx, "field 'state_sjxx'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same ten fields that bind sets.
    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_imageView = null;
    target.rl_project = null;
    target.tv_report = null;
    target.tv_end = null;
    target.tv_school = null;
    target.tv_leave = null;
    target.state_sjxx = null;
  }
}
