/*
 * Binds the six views of a ManagerCourseAdapter row holder by id and later clears them. bind
 * resolves each id with findRequiredView, which fails when the layout lacks that id, and casts the
 * view into its field. It maps tv_name to tv_content and iv_teaher_head to iv_imageView. unbind
 * sets the same six fields back to null, so the holder no longer refers to the row's views.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ManagerCourseAdapter$ViewHolder$$ViewBinder<T extends com.brivitro.zxxk.adapter.ManagerCourseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_name, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.tv_sjxx, "field 'tv_sjxx'");
    target.tv_sjxx = finder.castView(view, R.id.tv_sjxx, "field 'tv_sjxx'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_state = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_imageView = null;
    target.tv_sjxx = null;
  }
}
