/*
 * Binds the single ProcessImageView field ic_head of GridViewAbdapter.ViewHolderContent to the
 * view with id ic_head, and unbind sets it back to null. A cell without that id makes
 * findRequiredView fail.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.viewutils.ProcessImageView;

public class GridViewAbdapter$ViewHolderContent$$ViewBinder<T extends GridViewAbdapter.ViewHolderContent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_head, "field 'ic_head'");
    target.ic_head = finder.castView(view, R.id.ic_head, "field 'ic_head'");
  }

  @Override public void unbind(T target) {
    target.ic_head = null;
  }
}
