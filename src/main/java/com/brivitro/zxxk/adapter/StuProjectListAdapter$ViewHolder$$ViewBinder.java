/*
 * Copies the eight views of one project list row into a StuProjectListAdapter.ViewHolder and
 * clears them again; ButterKnife calls bind from the holder's constructor and unbind when that
 * binding is released.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class StuProjectListAdapter$ViewHolder$$ViewBinder<T extends StuProjectListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the field's declared type;
   * findRequiredView fails with the quoted field description when the row lacks the id, so the
   * inflated layout must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The tv_school field is filled from the tv_project_school id and iv_imageView from
    // iv_teaher_head, not from ids matching the field names, so renaming either side must keep
    // these pairings.
    view = finder.findRequiredView(source, R.id.tv_project_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_project_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
    view = finder.findRequiredView(source, R.id.state_sjxx, "field 'state_sjxx'");
    target.state_sjxx = finder.castView(view, R.id.state_sjxx, "field 'state_sjxx'");
  }

  /**
   * Nulls every field bound above, so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_school = null;
    target.iv_imageView = null;
    target.rl_project = null;
    target.state_sjxx = null;
  }
}
