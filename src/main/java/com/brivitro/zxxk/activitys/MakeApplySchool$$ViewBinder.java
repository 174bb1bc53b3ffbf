/*
 * Connects each view field of a MakeApplySchool activity to the view with its layout id, and later
 * releases those fields. ButterKnife calls bind with a Finder and a source, which for an activity
 * is the activity itself. Each field is filled by a findRequiredView lookup followed by castView
 * to the field's declared type. unbind clears the same fourteen fields, so the target no longer
 * holds view references.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class MakeApplySchool$$ViewBinder<T extends MakeApplySchool> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The string passed with each id names the field in the
    // error raised when a required view is absent, so a layout lacking any of these ids fails at
    // bind time instead of with a null later on.
    View view;
    view = finder.findRequiredView(source, R.id.et_i_title, "field 'et_i_title'");
    target.et_i_title = finder.castView(view, R.id.et_i_title, "field 'et_i_title'");
    view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
    target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
    view = finder.findRequiredView(source, R.id.et_i_school_type, "field 'et_i_school_type'");
    target.et_i_school_type = finder.castView(view, R.id.et_i_school_type, "field 'et_i_school_type'");
    view = finder.findRequiredView(source, R.id.et_i_address, "field 'et_i_address'");
    target.et_i_address = finder.castView(view, R.id.et_i_address, "field 'et_i_address'");
    view = finder.findRequiredView(source, R.id.et_i_duty_person, "field 'et_i_duty_person'");
    target.et_i_duty_person = finder.castView(view, R.id.et_i_duty_person, "field 'et_i_duty_person'");
    // Three fields take ids whose names differ from the field names: et_sp_mobile, et_sp_tel and
    // et_sp_email, here and below. The description string still names the field, so a failure
    // points at the field. These ids must stay in step with the @Bind annotations on the activity.
    view = finder.findRequiredView(source, R.id.et_sp_mobile, "field 'et_i_duty_phone'");
    target.et_i_duty_phone = finder.castView(view, R.id.et_sp_mobile, "field 'et_i_duty_phone'");
    view = finder.findRequiredView(source, R.id.et_sp_tel, "field 'et_i_duty_mobile'");
    target.et_i_duty_mobile = finder.castView(view, R.id.et_sp_tel, "field 'et_i_duty_mobile'");
    view = finder.findRequiredView(source, R.id.et_sp_email, "field 'et_i_duty_email'");
    target.et_i_duty_email = finder.castView(view, R.id.et_sp_email, "field 'et_i_duty_email'");
    view = finder.findRequiredView(source, R.id.et_i_special_person, "field 'et_i_special_person'");
    target.et_i_special_person = finder.castView(view, R.id.et_i_special_person, "field 'et_i_special_person'");
    view = finder.findRequiredView(source, R.id.et_i_special_phone, "field 'et_i_special_phone'");
    target.et_i_special_phone = finder.castView(view, R.id.et_i_special_phone, "field 'et_i_special_phone'");
    view = finder.findRequiredView(source, R.id.et_i_special_mobile, "field 'et_i_special_mobile'");
    target.et_i_special_mobile = finder.castView(view, R.id.et_i_special_mobile, "field 'et_i_special_mobile'");
    view = finder.findRequiredView(source, R.id.et_i_special_email, "field 'et_i_special_email'");
    target.et_i_special_email = finder.castView(view, R.id.et_i_special_email, "field 'et_i_special_email'");
    view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
    target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
    view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
    target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target stops referencing views once
   * its layout is gone. Any of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.et_i_title = null;
    target.lr_back = null;
    target.et_i_school_type = null;
    target.et_i_address = null;
    target.et_i_duty_person = null;
    target.et_i_duty_phone = null;
    target.et_i_duty_mobile = null;
    target.et_i_duty_email = null;
    target.et_i_special_person = null;
    target.et_i_special_phone = null;
    target.et_i_special_mobile = null;
    target.et_i_special_email = null;
    target.et_region = null;
    target.rl_region = null;
  }
}
