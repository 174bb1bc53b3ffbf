/*
 * Copies eight TextView references out of a list row's view tree into a
 * SchoolTechLeaveAdapter.ViewHolder, and clears them again on unbind. Each field is looked up by
 * its resource id with findRequiredView, then cast to the field's declared type with castView. The
 * quoted field name goes into the error text when the lookup or the cast fails.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class SchoolTechLeaveAdapter$ViewHolder$$ViewBinder<T extends com.brivitro.zxxk.adapter.SchoolTechLeaveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the row has no view with this id, so all eight ids must exist
    // in the layout the adapter inflates.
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
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null drops the holder's references to the row's views.
    target.tv_project_name = null;
    target.tv_tech_name = null;
    target.tv_distinguish = null;
    target.tv_time = null;
    target.tv_site = null;
    target.tv_leave_name = null;
    target.tv_phone = null;
    target.tv_school_name = null;
  }
}
