/*
 * Copies the inflated views of a ReleaseActivity into its annotated fields and clears them again.
 * bind looks up each of the ten ids in source through the finder, casts each view to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null. So bind
 * must run after the layout is set and before any of those fields is read.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ReleaseActivity$$ViewBinder<T extends com.brivitro.zxxk.activitys.ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * every listed id must exist in the layout the activity sets. castView uses the same description
   * when a view's type does not match its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_mincount, "field 'et_mincount'");
    target.et_mincount = finder.castView(view, R.id.et_mincount, "field 'et_mincount'");
    view = finder.findRequiredView(source, R.id.et_maxcount, "field 'et_maxcount'");
    target.et_maxcount = finder.castView(view, R.id.et_maxcount, "field 'et_maxcount'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'et_time'");
    target.et_time = finder.castView(view, R.id.et_time, "field 'et_time'");
    view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
    target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
    view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
    target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
  }

  /**
   * Nulls the fields in the same order bind filled them, dropping the activity's references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_mincount = null;
    target.et_maxcount = null;
    target.et_time = null;
    target.et_region = null;
    target.rl_region = null;
    target.parent = null;
    target.et_address = null;
    target.tv_release = null;
    target.tv_backfather = null;
  }
}
