/*
 * Fills the list-row holder's view fields from a parent view and clears them again. bind finds
 * each view by its resource id with findRequiredView, passing a field description that ButterKnife
 * uses in its error when the id is absent. castView then converts each view to the field's
 * declared type, and unbind sets every field bound here back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class HotCourseListAdapter$ViewHolder$$ViewBinder<T extends HotCourseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // The content text field is taken from the view with id tv_name, matching the @Bind on
    // tv_content in the holder.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = (ImageView) finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = (View) finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = (RelativeLayout) finder.castView(view, R.id.rl_project, "field 'rl_project'");
  }

  @Override
  public void unbind(T target)
  {
    target.tv_title = null;
    target.tv_state = null;
    target.tv_content = null;
    target.tv_time = null;
    target.iv_imageView = null;
    target.rl_project = null;
  }
}
