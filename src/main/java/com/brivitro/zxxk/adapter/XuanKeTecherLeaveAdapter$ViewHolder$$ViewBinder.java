/*
 * Binds each TextView field of XuanKeTecherLeaveAdapter.ViewHolder to the view with the same
 * resource id in a row, and nulls them on unbind. ButterKnife.bind in the holder's constructor
 * reaches bind, which fills all nine fields in one pass before getView uses them.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class XuanKeTecherLeaveAdapter$ViewHolder$$ViewBinder<T extends XuanKeTecherLeaveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops binding with an error naming the quoted field if its id is not in the
   * row. castView then converts the found View to the field's type before it is stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.tv_tech_name, "field 'tv_tech_name'");
    target.tv_tech_name = finder.castView(view, R.id.tv_tech_name, "field 'tv_tech_name'");
    view = finder.findRequiredView(source, R.id.tv_distinguish, "field 'tv_distinguish'");
    target.tv_distinguish = finder.castView(view, R.id.tv_distinguish, "field 'tv_distinguish'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_site, "field 'tv_site'");
    target.tv_site = finder.castView(view, R.id.tv_site, "field 'tv_site'");
    view = finder.findRequiredView(source, R.id.tv_leave_name, "field 'tv_leave_name'");
    target.tv_leave_name = finder.castView(view, R.id.tv_leave_name, "field 'tv_leave_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
    target.tv_zhuangtai = finder.castView(view, R.id.tv_zhuangtai, "field 'tv_zhuangtai'");
  }

  /**
   * Clears the same nine fields that bind sets; the two methods must list the same fields.
   */
  @Override public void unbind(T target) {
    target.tv_project_name = null;
    target.tv_tech_name = null;
    target.tv_distinguish = null;
    target.tv_time = null;
    target.tv_site = null;
    target.tv_leave_name = null;
    target.tv_phone = null;
    target.tv_school_name = null;
    target.tv_zhuangtai = null;
  }
}
