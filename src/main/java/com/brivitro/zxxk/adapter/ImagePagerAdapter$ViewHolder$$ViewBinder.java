/*
 * Fills the eight view fields of the pager page holder and clears them again. For each field, bind
 * looks up the view by resource id with findRequiredView, giving a field description that
 * ButterKnife uses in its error if the view is absent. castView then converts the view to the
 * field's type, and unbind nulls the same fields so the holder drops its view references.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ImagePagerAdapter$ViewHolder$$ViewBinder<T extends ImagePagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // The cover image field imageView is bound to the view with id iv_teaher_head, while iv_head
    // below receives the teacher avatar.
    view = (View) finder.findRequiredView(source, R.id.iv_teaher_head, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.iv_teaher_head, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = (View) finder.findRequiredView(source, R.id.tv_t_name, "field 'tv_t_name'");
    target.tv_t_name = (TextView) finder.castView(view, R.id.tv_t_name, "field 'tv_t_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_t_school, "field 'tv_t_school'");
    target.tv_t_school = (TextView) finder.castView(view, R.id.tv_t_school, "field 'tv_t_school'");
    view = (View) finder.findRequiredView(source, R.id.tv_p_average_score, "field 'tv_p_average_score'");
    target.tv_p_average_score = (TextView) finder.castView(view, R.id.tv_p_average_score, "field 'tv_p_average_score'");
    view = (View) finder.findRequiredView(source, R.id.tv_t_professor, "field 'tv_t_professor'");
    target.tv_t_professor = (TextView) finder.castView(view, R.id.tv_t_professor, "field 'tv_t_professor'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulls the same fields that bind set, so the holder has to be bound again before its fields
    // are used.
    target.tv_title = null;
    target.tv_address = null;
    target.imageView = null;
    target.iv_head = null;
    target.tv_t_name = null;
    target.tv_t_school = null;
    target.tv_p_average_score = null;
    target.tv_t_professor = null;
  }
}
