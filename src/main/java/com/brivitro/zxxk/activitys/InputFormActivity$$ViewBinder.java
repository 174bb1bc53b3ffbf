/*
 * Connects InputFormActivity's view fields to the views of its content layout, and later lets go
 * of them. bind looks up each id in the source through the finder, casts the view it finds to the
 * field's declared type and stores it on the target. unbind sets the same twenty fields back to
 * null. Every lookup is required, so bind only succeeds once the layout holding all these ids is
 * in place.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;

/**
 * The type parameter lets this binder serve InputFormActivity or any subclass, since it only
 * touches fields declared in InputFormActivity.
 */
public class InputFormActivity$$ViewBinder<T extends InputFormActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern: findRequiredView fails when the id is absent from
   * source, using the quoted text to name the field in the error, and castView converts the view
   * to the field's type, failing on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_inst_name is declared as an EditText in the activity, so this cast yields an EditText
    // despite the tv prefix.
    view = finder.findRequiredView(source, R.id.tv_inst_name, "field 'tv_inst_name'");
    target.tv_inst_name = finder.castView(view, R.id.tv_inst_name, "field 'tv_inst_name'");
    view = finder.findRequiredView(source, R.id.et_i_school_type, "field 'et_i_school_type'");
    target.et_i_school_type = finder.castView(view, R.id.et_i_school_type, "field 'et_i_school_type'");
    view = finder.findRequiredView(source, R.id.et_i_address, "field 'et_i_address'");
    target.et_i_address = finder.castView(view, R.id.et_i_address, "field 'et_i_address'");
    view = finder.findRequiredView(source, R.id.et_i_zip_code, "field 'et_i_zip_code'");
    target.et_i_zip_code = finder.castView(view, R.id.et_i_zip_code, "field 'et_i_zip_code'");
    view = finder.findRequiredView(source, R.id.et_i_fax, "field 'et_i_fax'");
    target.et_i_fax = finder.castView(view, R.id.et_i_fax, "field 'et_i_fax'");
    view = finder.findRequiredView(source, R.id.et_i_training_experience, "field 'et_i_training_experience'");
    target.et_i_training_experience = finder.castView(view, R.id.et_i_training_experience, "field 'et_i_training_experience'");
    view = finder.findRequiredView(source, R.id.et_i_duty_person, "field 'et_i_duty_person'");
    target.et_i_duty_person = finder.castView(view, R.id.et_i_duty_person, "field 'et_i_duty_person'");
    // Ids and field names differ here: et_i_duty_phone receives the view with id et_sp_mobile, and
    // the next two pairs put et_sp_tel into et_i_duty_mobile and et_sp_email into et_i_duty_email,
    // matching the annotations in the activity.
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
    // rl_region is the container the region popup is centred on, and lr_title is the ripple layout
    // the activity treats as a back control.
    view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
    target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tv_release'");
    target.tv_release = finder.castView(view, R.id.tv_release, "field 'tv_release'");
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
    view = finder.findRequiredView(source, R.id.lr_title, "field 'lr_title'");
    target.lr_title = finder.castView(view, R.id.lr_title, "field 'lr_title'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views. The list mirrors
   * bind, so a field added there needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_inst_name = null;
    target.et_i_school_type = null;
    target.et_i_address = null;
    target.et_i_zip_code = null;
    target.et_i_fax = null;
    target.et_i_training_experience = null;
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
    target.parent = null;
    target.tv_release = null;
    target.tv_backfather = null;
    target.lr_title = null;
  }
}
