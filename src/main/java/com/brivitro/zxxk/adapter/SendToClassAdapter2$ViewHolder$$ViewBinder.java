/*
 * Connects the row views of a SendToClassAdapter2.ViewHolder to its fields through ButterKnife.
 * bind looks up each of seven required views by id in the source, casts it and stores it in the
 * matching holder field, and unbind sets those same seven fields back to null. bind has to run
 * before the holder's fields are read. The quoted field names are only passed along for the error
 * message ButterKnife gives when a view is missing or has the wrong type.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class SendToClassAdapter2$ViewHolder$$ViewBinder<T extends SendToClassAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, so every id listed here has
    // to exist in the row layout.
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    // castView returns the view as the declared type of the target field, which is TextView for
    // every field in this holder.
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.course_num, "field 'course_num'");
    target.course_num = finder.castView(view, R.id.course_num, "field 'course_num'");
    view = finder.findRequiredView(source, R.id.published_teacher, "field 'published_teacher'");
    target.published_teacher = finder.castView(view, R.id.published_teacher, "field 'published_teacher'");
    view = finder.findRequiredView(source, R.id.p_statu6_num, "field 'p_statu6_num'");
    target.p_statu6_num = finder.castView(view, R.id.p_statu6_num, "field 'p_statu6_num'");
    view = finder.findRequiredView(source, R.id.p_statu8_num, "field 'p_statu8_num'");
    target.p_statu8_num = finder.castView(view, R.id.p_statu8_num, "field 'p_statu8_num'");
    view = finder.findRequiredView(source, R.id.p_statu10_num, "field 'p_statu10_num'");
    target.p_statu10_num = finder.castView(view, R.id.p_statu10_num, "field 'p_statu10_num'");
    view = finder.findRequiredView(source, R.id.p_statu13_num, "field 'p_statu13_num'");
    target.p_statu13_num = finder.castView(view, R.id.p_statu13_num, "field 'p_statu13_num'");
  }

  @Override
  public void unbind(T target) {
    target.region = null;
    target.course_num = null;
    target.published_teacher = null;
    target.p_statu6_num = null;
    target.p_statu8_num = null;
    target.p_statu10_num = null;
    target.p_statu13_num = null;
  }
}
