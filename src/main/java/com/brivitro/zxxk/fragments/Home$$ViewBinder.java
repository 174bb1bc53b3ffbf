/*
 * Looks up the view with id xlistview in a Home layout and assigns it to the fragment's xListView
 * field, clearing that field again on unbind.
 */
package com.brivitro.zxxk.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;

public class Home$$ViewBinder<T extends Home> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the layout has no such view.
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xlistview, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
