/*
 * Binds CollectionAdapter.ViewHolder fields in ButterKnife style. bind finds each required view by
 * resource id in source and casts it into the matching field; unbind sets each field back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // The tv_content field is filled from the view with id tv_name.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_name, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The image field comes from the view with id iv_teaher_head.
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_state = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_imageView = null;
    target.rl_project = null;
  }
}
