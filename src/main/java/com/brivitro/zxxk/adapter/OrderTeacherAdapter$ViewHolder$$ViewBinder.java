/*
 * Connects the nine view fields of OrderTeacherAdapter.ViewHolder to a row layout and disconnects
 * them again. bind looks up each view by its resource ID in the source it is given and casts it to
 * the field's declared type, so a row layout lacking any of these IDs fails at the first missing
 * one. unbind sets the same nine fields back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class OrderTeacherAdapter$ViewHolder$$ViewBinder<T extends OrderTeacherAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, so a failure reports which field could not
   * be bound. The nine lookups run in the same order as the fields are declared in ViewHolder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_moblie, "field 'tv_moblie'");
    target.tv_moblie = finder.castView(view, R.id.tv_moblie, "field 'tv_moblie'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = finder.castView(view, R.id.tv_region, "field 'tv_region'");
    view = finder.findRequiredView(source, R.id.tv_s_title, "field 'tv_s_title'");
    target.tv_s_title = finder.castView(view, R.id.tv_s_title, "field 'tv_s_title'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_teaher_head'");
    target.iv_teaher_head = finder.castView(view, R.id.iv_teaher_head, "field 'iv_teaher_head'");
    view = finder.findRequiredView(source, R.id.ctv_sign, "field 'ctv_sign'");
    target.ctv_sign = finder.castView(view, R.id.ctv_sign, "field 'ctv_sign'");
    view = finder.findRequiredView(source, R.id.ctv_sign_no, "field 'ctv_sign_no'");
    target.ctv_sign_no = finder.castView(view, R.id.ctv_sign_no, "field 'ctv_sign_no'");
    view = finder.findRequiredView(source, R.id.ctv_comment, "field 'ctv_comment'");
    target.ctv_comment = finder.castView(view, R.id.ctv_comment, "field 'ctv_comment'");
  }

  /**
   * Clears exactly the fields that bind set, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_moblie = null;
    target.tv_account = null;
    target.tv_region = null;
    target.tv_s_title = null;
    target.iv_teaher_head = null;
    target.ctv_sign = null;
    target.ctv_sign_no = null;
    target.ctv_comment = null;
  }
}
