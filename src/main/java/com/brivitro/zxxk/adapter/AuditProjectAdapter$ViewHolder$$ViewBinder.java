/*
 * Fills the view fields of an AuditProjectAdapter.ViewHolder from a row layout and clears them
 * again. bind looks up each of ten ids in source through the ButterKnife Finder, which fails when
 * a required view is absent, then casts the view to the field's declared type. unbind sets the
 * same ten fields back to null. The holder's constructor reaches bind through ButterKnife.bind, so
 * all fields are set before that constructor reads tv_title.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class AuditProjectAdapter$ViewHolder$$ViewBinder<T extends AuditProjectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_t_name, "field 'tv_t_name'");
    target.tv_t_name = finder.castView(view, R.id.tv_t_name, "field 'tv_t_name'");
    view = finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'");
    target.tv_xueduan = finder.castView(view, R.id.tv_xueduan, "field 'tv_xueduan'");
    // The field iv_imageView takes the view with id iv_teaher_head; the quoted text names the
    // field, not the id, and only appears in the failure message.
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_imageView'");
    target.iv_imageView = finder.castView(view, R.id.iv_teaher_head, "field 'iv_imageView'");
    view = finder.findRequiredView(source, R.id.btn_reciver, "field 'btn_reciver'");
    target.btn_reciver = finder.castView(view, R.id.btn_reciver, "field 'btn_reciver'");
    view = finder.findRequiredView(source, R.id.cb_select_item, "field 'cb_select_item'");
    target.cb_select_item = finder.castView(view, R.id.cb_select_item, "field 'cb_select_item'");
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
    view = finder.findRequiredView(source, R.id.state_sjxx, "field 'state_sjxx'");
    target.state_sjxx = finder.castView(view, R.id.state_sjxx, "field 'state_sjxx'");
  }

  /**
   * Drops every reference set by bind, so the holder no longer points at the row views; a holder
   * read after this sees nulls.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_school = null;
    target.tv_time = null;
    target.tv_t_name = null;
    target.tv_xueduan = null;
    target.iv_imageView = null;
    target.btn_reciver = null;
    target.cb_select_item = null;
    target.rl_project = null;
    target.state_sjxx = null;
  }
}
