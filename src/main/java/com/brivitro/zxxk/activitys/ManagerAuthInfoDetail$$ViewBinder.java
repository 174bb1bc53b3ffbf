/*
 * Connects the eleven annotated view fields of ManagerAuthInfoDetail to views in its inflated
 * layout, and releases them again. bind runs once per target, from ButterKnife.bind(this) after
 * setContentView, so the views already exist; unbind clears the same fields so the activity no
 * longer holds its views.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;

/**
 * Generic over the activity type so ButterKnife can use this binder for ManagerAuthInfoDetail or a
 * subclass, writing straight to its package-private fields.
 */
public class ManagerAuthInfoDetail$$ViewBinder<T extends com.brivitro.zxxk.activitys.ManagerAuthInfoDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks a view up by id with findRequiredView, which fails with the quoted
   * field name if the layout lacks that id, then castView turns it into the field's declared type,
   * such as EditText for et_region or LayoutRipple for lr_back.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
    target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
    view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
    target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
    view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
    target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
    view = finder.findRequiredView(source, R.id.lay_school_info, "field 'lay_school_info'");
    target.lay_school_info = finder.castView(view, R.id.lay_school_info, "field 'lay_school_info'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_ID, "field 'tv_ID'");
    target.tv_ID = finder.castView(view, R.id.tv_ID, "field 'tv_ID'");
    view = finder.findRequiredView(source, R.id.et_a_mobile, "field 'et_a_mobile'");
    target.et_a_mobile = finder.castView(view, R.id.et_a_mobile, "field 'et_a_mobile'");
    view = finder.findRequiredView(source, R.id.et_a_email, "field 'et_a_email'");
    target.et_a_email = finder.castView(view, R.id.et_a_email, "field 'et_a_email'");
    view = finder.findRequiredView(source, R.id.et_s_title, "field 'et_s_title'");
    target.et_s_title = finder.castView(view, R.id.et_s_title, "field 'et_s_title'");
    view = finder.findRequiredView(source, R.id.iv_auth_cover, "field 'iv_auth_cover'");
    target.iv_auth_cover = finder.castView(view, R.id.iv_auth_cover, "field 'iv_auth_cover'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
  }

  /**
   * Sets exactly the fields that bind assigned back to null, one for one; a field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.lr_back = null;
    target.et_region = null;
    target.rl_region = null;
    target.lay_school_info = null;
    target.tv_teacher = null;
    target.tv_ID = null;
    target.et_a_mobile = null;
    target.et_a_email = null;
    target.et_s_title = null;
    target.iv_auth_cover = null;
    target.tv_save = null;
  }
}
