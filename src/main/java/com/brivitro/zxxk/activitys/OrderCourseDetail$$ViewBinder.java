/*
 * Connects each annotated view field of OrderCourseDetail to the view with the matching layout id
 * when the activity is bound, and clears those same fields again on unbind. bind looks up every id
 * through the ButterKnife Finder on the given source, then casts the found view to the field's
 * declared type before storing it on the target. unbind nulls the same fields in the same order.
 * Because every lookup is a required one, the layout must contain all of these ids, and the field
 * name in each description string is what a missing-view error reports.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * Generic over the activity type, so subclasses of OrderCourseDetail can be bound with the same
 * code. It writes the package-visible fields directly, which is why it sits in the activity's own
 * package.
 */
public class OrderCourseDetail$$ViewBinder<T extends com.brivitro.zxxk.activitys.OrderCourseDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails the whole bind with an exception if the id
   * is absent from the source. castView then converts the View to the field's type, and fails if
   * the layout widget is of another class. The description string, such as "field 'back'" for
   * R.id.iv_back, names the target field rather than the id, so errors point at the Java field.
   * The shared local view is reused for each pair and carries nothing from one pair to the next.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image field is named schedule_Img while its id is schedule_detail_courseImg. Field and
    // id names need not match; only the id in the activity's @Bind annotation and the id here must
    // agree.
    view = finder.findRequiredView(source, R.id.schedule_detail_courseImg, "field 'schedule_Img'");
    target.schedule_Img = finder.castView(view, R.id.schedule_detail_courseImg, "field 'schedule_Img'");
    view = finder.findRequiredView(source, R.id.ic_open_zxing, "field 'ic_open_zxing'");
    target.ic_open_zxing = finder.castView(view, R.id.ic_open_zxing, "field 'ic_open_zxing'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    // Same pattern: R.id.iv_back is stored in the field back, so renaming either side means
    // changing this pair and the matching unbind line.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_p_title, "field 'tv_p_title'");
    target.tv_p_title = finder.castView(view, R.id.tv_p_title, "field 'tv_p_title'");
    view = finder.findRequiredView(source, R.id.tv_course_address, "field 'tv_course_address'");
    target.tv_course_address = finder.castView(view, R.id.tv_course_address, "field 'tv_course_address'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'tv_course_time'");
    target.tv_course_time = finder.castView(view, R.id.tv_course_time, "field 'tv_course_time'");
    view = finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'");
    target.tv_xueduan = finder.castView(view, R.id.tv_xueduan, "field 'tv_xueduan'");
    view = finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'");
    target.tv_xueke = finder.castView(view, R.id.tv_xueke, "field 'tv_xueke'");
    // et_p_trainee and tv_form are declared as EditText in the activity, so castView here needs
    // the layout widget for these ids to be an EditText or a subclass of it.
    view = finder.findRequiredView(source, R.id.et_p_trainee, "field 'et_p_trainee'");
    target.et_p_trainee = finder.castView(view, R.id.et_p_trainee, "field 'et_p_trainee'");
    view = finder.findRequiredView(source, R.id.tv_form, "field 'tv_form'");
    target.tv_form = finder.castView(view, R.id.tv_form, "field 'tv_form'");
    view = finder.findRequiredView(source, R.id.tv_p_target, "field 'tv_p_target'");
    target.tv_p_target = finder.castView(view, R.id.tv_p_target, "field 'tv_p_target'");
    view = finder.findRequiredView(source, R.id.tv_p_summary, "field 'tv_p_summary'");
    target.tv_p_summary = finder.castView(view, R.id.tv_p_summary, "field 'tv_p_summary'");
    view = finder.findRequiredView(source, R.id.tv_p_subject, "field 'tv_p_subject'");
    target.tv_p_subject = finder.castView(view, R.id.tv_p_subject, "field 'tv_p_subject'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'user_icon'");
    target.user_icon = finder.castView(view, R.id.user_icon, "field 'user_icon'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    target.tv_teacher_name = finder.castView(view, R.id.tv_teacher_name, "field 'tv_teacher_name'");
    view = finder.findRequiredView(source, R.id.et_p_backbone, "field 'et_p_backbone'");
    target.et_p_backbone = finder.castView(view, R.id.et_p_backbone, "field 'et_p_backbone'");
    view = finder.findRequiredView(source, R.id.et_s_title, "field 'et_s_title'");
    target.et_s_title = finder.castView(view, R.id.et_s_title, "field 'et_s_title'");
    view = finder.findRequiredView(source, R.id.t_s_title, "field 't_s_title'");
    target.t_s_title = finder.castView(view, R.id.t_s_title, "field 't_s_title'");
    view = finder.findRequiredView(source, R.id.et_p_process4, "field 'et_p_process4'");
    target.et_p_process4 = finder.castView(view, R.id.et_p_process4, "field 'et_p_process4'");
    view = finder.findRequiredView(source, R.id.et_p_process3, "field 'et_p_process3'");
    target.et_p_process3 = finder.castView(view, R.id.et_p_process3, "field 'et_p_process3'");
    view = finder.findRequiredView(source, R.id.et_p_process2, "field 'et_p_process2'");
    target.et_p_process2 = finder.castView(view, R.id.et_p_process2, "field 'et_p_process2'");
    view = finder.findRequiredView(source, R.id.et_p_process1, "field 'et_p_process1'");
    target.et_p_process1 = finder.castView(view, R.id.et_p_process1, "field 'et_p_process1'");
    view = finder.findRequiredView(source, R.id.start_time1, "field 'start_time1'");
    target.start_time1 = finder.castView(view, R.id.start_time1, "field 'start_time1'");
    view = finder.findRequiredView(source, R.id.end_time1, "field 'end_time1'");
    target.end_time1 = finder.castView(view, R.id.end_time1, "field 'end_time1'");
    view = finder.findRequiredView(source, R.id.start_time2, "field 'start_time2'");
    target.start_time2 = finder.castView(view, R.id.start_time2, "field 'start_time2'");
    view = finder.findRequiredView(source, R.id.end_time2, "field 'end_time2'");
    target.end_time2 = finder.castView(view, R.id.end_time2, "field 'end_time2'");
    view = finder.findRequiredView(source, R.id.start_time3, "field 'start_time3'");
    target.start_time3 = finder.castView(view, R.id.start_time3, "field 'start_time3'");
    view = finder.findRequiredView(source, R.id.end_time3, "field 'end_time3'");
    target.end_time3 = finder.castView(view, R.id.end_time3, "field 'end_time3'");
    view = finder.findRequiredView(source, R.id.start_time4, "field 'start_time4'");
    target.start_time4 = finder.castView(view, R.id.start_time4, "field 'start_time4'");
    view = finder.findRequiredView(source, R.id.end_time4, "field 'end_time4'");
    target.end_time4 = finder.castView(view, R.id.end_time4, "field 'end_time4'");
    view = finder.findRequiredView(source, R.id.sv_all, "field 'sv_all'");
    target.sv_all = finder.castView(view, R.id.sv_all, "field 'sv_all'");
    // Both sign boxes are cast to CheckBox. The activity sets their checked state from the detail
    // reply and after a successful sign request.
    view = finder.findRequiredView(source, R.id.ctv_sign, "field 'ctv_sign'");
    target.ctv_sign = finder.castView(view, R.id.ctv_sign, "field 'ctv_sign'");
    view = finder.findRequiredView(source, R.id.ctv_sign_no, "field 'ctv_sign_no'");
    target.ctv_sign_no = finder.castView(view, R.id.ctv_sign_no, "field 'ctv_sign_no'");
    view = finder.findRequiredView(source, R.id.tv_course_comment, "field 'tv_course_comment'");
    target.tv_course_comment = finder.castView(view, R.id.tv_course_comment, "field 'tv_course_comment'");
  }

  /**
   * Sets every field bound above back to null, in the same order, so the target no longer holds
   * references to the views. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.schedule_Img = null;
    target.ic_open_zxing = null;
    target.linearLayout = null;
    target.back = null;
    target.tv_p_title = null;
    target.tv_course_address = null;
    target.tv_course_time = null;
    target.tv_xueduan = null;
    target.tv_xueke = null;
    target.et_p_trainee = null;
    target.tv_form = null;
    target.tv_p_target = null;
    target.tv_p_summary = null;
    target.tv_p_subject = null;
    target.user_icon = null;
    target.tv_teacher_name = null;
    target.et_p_backbone = null;
    target.et_s_title = null;
    target.t_s_title = null;
    target.et_p_process4 = null;
    target.et_p_process3 = null;
    target.et_p_process2 = null;
    target.et_p_process1 = null;
    target.start_time1 = null;
    target.end_time1 = null;
    target.start_time2 = null;
    target.end_time2 = null;
    target.start_time3 = null;
    target.end_time3 = null;
    target.start_time4 = null;
    target.end_time4 = null;
    target.sv_all = null;
    target.ctv_sign = null;
    target.ctv_sign_no = null;
    target.tv_course_comment = null;
  }
}
