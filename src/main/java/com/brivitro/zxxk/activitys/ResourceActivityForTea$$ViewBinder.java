/*
 * When ButterKnife binds ResourceActivityForTea, this looks up the required R.id.lr_back view and
 * assigns it to the target's lr_back field; unbind sets that field back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;

public class ResourceActivityForTea$$ViewBinder<T extends ResourceActivityForTea> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
    target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
  }

  @Override public void unbind(T target) {
    target.lr_back = null;
  }
}
