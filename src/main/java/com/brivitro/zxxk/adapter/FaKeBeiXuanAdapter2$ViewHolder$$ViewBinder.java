/*
 * Connects the seven TextView fields of FaKeBeiXuanAdapter2.ViewHolder to views found by id in a
 * row, and unbind detaches them again. bind must run before the holder's fields are read. Each
 * pair of calls first finds the view, then casts it to the field's type. The quoted string names
 * the field in any error message. unbind sets the same seven fields back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class FaKeBeiXuanAdapter2$ViewHolder$$ViewBinder<T extends FaKeBeiXuanAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a row layout
    // missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.region, "field 'region'");
    target.region = finder.castView(view, R.id.region, "field 'region'");
    view = finder.findRequiredView(source, R.id.selected_project, "field 'selected_project'");
    target.selected_project = finder.castView(view, R.id.selected_project, "field 'selected_project'");
    view = finder.findRequiredView(source, R.id.surplus_num, "field 'surplus_num'");
    target.surplus_num = finder.castView(view, R.id.surplus_num, "field 'surplus_num'");
    view = finder.findRequiredView(source, R.id.choosed_num, "field 'choosed_num'");
    target.choosed_num = finder.castView(view, R.id.choosed_num, "field 'choosed_num'");
    view = finder.findRequiredView(source, R.id.region_num, "field 'region_num'");
    target.region_num = finder.castView(view, R.id.region_num, "field 'region_num'");
    view = finder.findRequiredView(source, R.id.sdotc_6_num, "field 'sdotc_6_num'");
    target.sdotc_6_num = finder.castView(view, R.id.sdotc_6_num, "field 'sdotc_6_num'");
    view = finder.findRequiredView(source, R.id.no_sdotc_6_num, "field 'no_sdotc_6_num'");
    target.no_sdotc_6_num = finder.castView(view, R.id.no_sdotc_6_num, "field 'no_sdotc_6_num'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views, so no TextView stays
    // reachable through it.
    target.region = null;
    target.selected_project = null;
    target.surplus_num = null;
    target.choosed_num = null;
    target.region_num = null;
    target.sdotc_6_num = null;
    target.no_sdotc_6_num = null;
  }
}
