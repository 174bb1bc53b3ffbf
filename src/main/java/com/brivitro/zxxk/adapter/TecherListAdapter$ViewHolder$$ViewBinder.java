/*
 * Binds each TextView field of TecherListAdapter.ViewHolder to the view with the matching resource
 * id inside a row, and clears all of them again on unbind. ButterKnife.bind in the holder's
 * constructor reaches bind, which fills all thirteen fields in one pass, so every field is set
 * before getView touches it. unbind nulls the same thirteen fields, so a holder used after unbind
 * has no views.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class TecherListAdapter$ViewHolder$$ViewBinder<T extends TecherListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up under source and stops binding
   * with an error if the id is absent, and castView then converts the found View to the field's
   * type. The quoted text names the field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_x, "field 'title_x'");
    target.title_x = finder.castView(view, R.id.title_x, "field 'title_x'");
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.backbone_category_num, "field 'backbone_category_num'");
    target.backbone_category_num = finder.castView(view, R.id.backbone_category_num, "field 'backbone_category_num'");
    view = finder.findRequiredView(source, R.id.training_staff_num, "field 'training_staff_num'");
    target.training_staff_num = finder.castView(view, R.id.training_staff_num, "field 'training_staff_num'");
    view = finder.findRequiredView(source, R.id.teacher1, "field 'teacher1'");
    target.teacher1 = finder.castView(view, R.id.teacher1, "field 'teacher1'");
    view = finder.findRequiredView(source, R.id.teacher2, "field 'teacher2'");
    target.teacher2 = finder.castView(view, R.id.teacher2, "field 'teacher2'");
    view = finder.findRequiredView(source, R.id.teacher3, "field 'teacher3'");
    target.teacher3 = finder.castView(view, R.id.teacher3, "field 'teacher3'");
    view = finder.findRequiredView(source, R.id.teacher4, "field 'teacher4'");
    target.teacher4 = finder.castView(view, R.id.teacher4, "field 'teacher4'");
    view = finder.findRequiredView(source, R.id.choosed1, "field 'choosed1'");
    target.choosed1 = finder.castView(view, R.id.choosed1, "field 'choosed1'");
    view = finder.findRequiredView(source, R.id.choosed2, "field 'choosed2'");
    target.choosed2 = finder.castView(view, R.id.choosed2, "field 'choosed2'");
    view = finder.findRequiredView(source, R.id.choosed3, "field 'choosed3'");
    target.choosed3 = finder.castView(view, R.id.choosed3, "field 'choosed3'");
    view = finder.findRequiredView(source, R.id.choosed4, "field 'choosed4'");
    target.choosed4 = finder.castView(view, R.id.choosed4, "field 'choosed4'");
    view = finder.findRequiredView(source, R.id.teacher_num, "field 'teacher_num'");
    target.teacher_num = finder.castView(view, R.id.teacher_num, "field 'teacher_num'");
  }

  /**
   * Nulls exactly the fields that bind sets, so a field added to the holder needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.title_x = null;
    target.region = null;
    target.backbone_category_num = null;
    target.training_staff_num = null;
    target.teacher1 = null;
    target.teacher2 = null;
    target.teacher3 = null;
    target.teacher4 = null;
    target.choosed1 = null;
    target.choosed2 = null;
    target.choosed3 = null;
    target.choosed4 = null;
    target.teacher_num = null;
  }
}
