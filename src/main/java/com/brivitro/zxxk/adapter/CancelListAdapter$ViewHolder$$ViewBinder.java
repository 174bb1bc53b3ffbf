/*
 * Sets the seven TextView fields of a CancelListAdapter.ViewHolder from a row layout, and clears
 * them again. bind finds each id in source through the ButterKnife Finder, which fails when a
 * required view is absent, and casts the view to TextView. unbind nulls the same seven fields,
 * after which the holder keeps no reference to the row views.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class CancelListAdapter$ViewHolder$$ViewBinder<T extends CancelListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and the first missing id stops the bind with its quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tv_project_name'");
    target.tv_project_name = finder.castView(view, R.id.tv_project_name, "field 'tv_project_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_tech_name, "field 'tv_tech_name'");
    target.tv_tech_name = finder.castView(view, R.id.tv_tech_name, "field 'tv_tech_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
    view = finder.findRequiredView(source, R.id.tv_distinguish, "field 'tv_distinguish'");
    target.tv_distinguish = finder.castView(view, R.id.tv_distinguish, "field 'tv_distinguish'");
  }

  /**
   * Nulls exactly the fields that bind set, so after this the holder cannot update the old row.
   */
  @Override public void unbind(T target) {
    target.tv_project_name = null;
    target.tv_status = null;
    target.tv_tech_name = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_school_name = null;
    target.tv_distinguish = null;
  }
}
