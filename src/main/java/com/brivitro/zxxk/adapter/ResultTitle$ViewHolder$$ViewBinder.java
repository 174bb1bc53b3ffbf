/*
 * Binds the single tv_school_name field of a ResultTitle.ViewHolder to its view in bind, failing
 * with the field name if that view is missing, and sets the field back to null in unbind.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ResultTitle$ViewHolder$$ViewBinder<T extends ResultTitle.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tv_school_name'");
    target.tv_school_name = finder.castView(view, R.id.tv_school_name, "field 'tv_school_name'");
  }

  @Override public void unbind(T target) {
    target.tv_school_name = null;
  }
}
