/*
 * Fills the four text fields of a TeacherAdapter.ViewHolder from a row view and clears them on
 * unbind, pairing each field with an item_ prefixed view id.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class TeacherAdapter$ViewHolder$$ViewBinder<T extends TeacherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if any of the four ids is absent, so
   * the item_teacher_list row must contain them all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_schoolName, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.item_schoolName, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.item_personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.item_personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.item_number, "field 'number'");
    target.number = finder.castView(view, R.id.item_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.item_RegionName, "field 'region'");
    target.region = finder.castView(view, R.id.item_RegionName, "field 'region'");
  }

  @Override public void unbind(T target) {
    target.schoolName = null;
    target.personName = null;
    target.number = null;
    target.region = null;
  }
}
