/*
 * Binds ContryXuanKeListAdapter.ViewHolder fields in ButterKnife style. bind finds each required
 * view in source by resource id and casts it into the named field, failing with the quoted
 * description if the id is missing. unbind sets every field back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ContryXuanKeListAdapter$ViewHolder$$ViewBinder<T extends ContryXuanKeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.education_id, "field 'education_id'");
    target.education_id = finder.castView(view, R.id.education_id, "field 'education_id'");
    // The image field iv_imageView comes from the view with id iv_icon.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_icon, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_sjxx, "field 'tv_sjxx'");
    target.tv_sjxx = finder.castView(view, R.id.tv_sjxx, "field 'tv_sjxx'");
  }

  /**
   * Clears every field bound above, so the holder no longer references the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.education_id = null;
    target.iv_imageView = null;
    target.tv_school = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_sjxx = null;
  }
}
