/*
 * Attaches the five TextViews tv_1 to tv_5 of a student-list row to AreStuAdapter.ViewHolder, and
 * clears them again. bind uses findRequiredView, so a layout missing any of these ids makes
 * binding fail, then castView gives each view the TextView field type. unbind sets all five fields
 * back to null.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class AreStuAdapter$ViewHolder$$ViewBinder<T extends AreStuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
  }

  @Override public void unbind(T target) {
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
  }
}
