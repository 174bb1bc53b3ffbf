/*
 * Copies eight TextView references from a list row into a SendElectionAdapter.ViewHolder and
 * clears them on unbind. Each field is found by resource id with findRequiredView and cast to the
 * field's type with castView. The quoted field name goes into the error message when either step
 * fails.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class SendElectionAdapter$ViewHolder$$ViewBinder<T extends com.brivitro.zxxk.adapter.SendElectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the inflated row lacks this id, so all eight ids must be
    // present in the row layout that SendElectionAdapter inflates.
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.selected_project, "field 'selected_project'");
    target.selected_project = finder.castView(view, R.id.selected_project, "field 'selected_project'");
    view = finder.findRequiredView(source, R.id.surplus_num, "field 'surplus_num'");
    target.surplus_num = finder.castView(view, R.id.surplus_num, "field 'surplus_num'");
    view = finder.findRequiredView(source, R.id.choosed_num, "field 'choosed_num'");
    target.choosed_num = finder.castView(view, R.id.choosed_num, "field 'choosed_num'");
    view = finder.findRequiredView(source, R.id.sdotc_6_num, "field 'sdotc_6_num'");
    target.sdotc_6_num = finder.castView(view, R.id.sdotc_6_num, "field 'sdotc_6_num'");
    view = finder.findRequiredView(source, R.id.no_sdotc_6_num, "field 'no_sdotc_6_num'");
    target.no_sdotc_6_num = finder.castView(view, R.id.no_sdotc_6_num, "field 'no_sdotc_6_num'");
    view = finder.findRequiredView(source, R.id.county_num, "field 'county_num'");
    target.county_num = finder.castView(view, R.id.county_num, "field 'county_num'");
    view = finder.findRequiredView(source, R.id.leave_num, "field 'leave_num'");
    target.leave_num = finder.castView(view, R.id.leave_num, "field 'leave_num'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null releases the holder's references to the row's views.
    target.region = null;
    target.selected_project = null;
    target.surplus_num = null;
    target.choosed_num = null;
    target.sdotc_6_num = null;
    target.no_sdotc_6_num = null;
    target.county_num = null;
    target.leave_num = null;
  }
}
