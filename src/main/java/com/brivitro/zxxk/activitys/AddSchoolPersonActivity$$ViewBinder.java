/*
 * Wires the seven form views into AddSchoolPersonActivity's fields when ButterKnife.bind runs.
 * bind looks up each view by id and casts it to its field's type. unbind sets every field back to
 * null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;

public class AddSchoolPersonActivity$$ViewBinder<T extends AddSchoolPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so each of these views must exist in activity_add_school_person.
    view = finder.findRequiredView(source, R.id.et_sp_realname, "field 'et_sp_realname'");
    target.et_sp_realname = finder.castView(view, R.id.et_sp_realname, "field 'et_sp_realname'");
    view = finder.findRequiredView(source, R.id.et_sp_mobile, "field 'et_sp_mobile'");
    target.et_sp_mobile = finder.castView(view, R.id.et_sp_mobile, "field 'et_sp_mobile'");
    view = finder.findRequiredView(source, R.id.et_sp_tel, "field 'et_sp_tel'");
    target.et_sp_tel = finder.castView(view, R.id.et_sp_tel, "field 'et_sp_tel'");
    view = finder.findRequiredView(source, R.id.et_sp_email, "field 'et_sp_email'");
    target.et_sp_email = finder.castView(view, R.id.et_sp_email, "field 'et_sp_email'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    view = finder.findRequiredView(source, R.id.lr_title, "field 'lr_title'");
    target.lr_title = finder.castView(view, R.id.lr_title, "field 'lr_title'");
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
  }

  /**
   * Dropping the view references means the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.et_sp_realname = null;
    target.et_sp_mobile = null;
    target.et_sp_tel = null;
    target.et_sp_email = null;
    target.tv_release = null;
    target.lr_title = null;
    target.tv_backfather = null;
  }
}
