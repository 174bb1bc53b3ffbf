/*
 * Connects each of the eight view fields of SchoolManagerInfo to its view in the inflated layout:
 * bind looks every field up by id and casts it to the field's type, and unbind sets the same eight
 * fields back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class SchoolManagerInfo$$ViewBinder<T extends com.brivitro.zxxk.activitys.SchoolManagerInfo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops binding with an
   * error that quotes the given field description; the cast then fits the view to the field's
   * declared type, such as ImageView for iv_auth_cover.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
    target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.et_a_account, "field 'et_a_account'");
    target.et_a_account = finder.castView(view, R.id.et_a_account, "field 'et_a_account'");
    view = finder.findRequiredView(source, R.id.et_a_email, "field 'et_a_email'");
    target.et_a_email = finder.castView(view, R.id.et_a_email, "field 'et_a_email'");
    view = finder.findRequiredView(source, R.id.et_s_title, "field 'et_s_title'");
    target.et_s_title = finder.castView(view, R.id.et_s_title, "field 'et_s_title'");
    view = finder.findRequiredView(source, R.id.et_a_mobile, "field 'et_a_mobile'");
    target.et_a_mobile = finder.castView(view, R.id.et_a_mobile, "field 'et_a_mobile'");
    view = finder.findRequiredView(source, R.id.iv_auth_cover, "field 'iv_auth_cover'");
    target.iv_auth_cover = finder.castView(view, R.id.iv_auth_cover, "field 'iv_auth_cover'");
  }

  /**
   * Clears exactly the fields bind filled, so the target keeps no references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_back = null;
    target.et_region = null;
    target.tv_teacher = null;
    target.et_a_account = null;
    target.et_a_email = null;
    target.et_s_title = null;
    target.et_a_mobile = null;
    target.iv_auth_cover = null;
  }
}
