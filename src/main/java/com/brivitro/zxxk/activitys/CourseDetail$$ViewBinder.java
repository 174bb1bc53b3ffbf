/*
 * Copies each view from the course detail layout into the matching field of a CourseDetail, or a
 * subclass of it, when bind runs, and clears those same fields in unbind. For each field, bind
 * first looks the id up with findRequiredView. It then either casts the view with castView to the
 * field's declared type or, for the two fields typed as plain View, assigns it directly. The
 * quoted field text is only a label that ButterKnife puts in the error it raises when an id is
 * missing or a view has the wrong type. bind must run after the layout is set on the target, and
 * unbind pairs with it to drop the view references.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * The bound T extends CourseDetail lets one binder serve CourseDetail and any subclass. Because it
 * writes the fields directly, none of them may be private.
 */
public class CourseDetail$$ViewBinder<T extends CourseDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder decides how ids are looked up in source. Each pair of lines reuses the one local
   * view, so a lookup that throws stops binding at that field and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here must exist in the inflated layout. findRequiredView throws instead of
    // returning null, so removing a view from activity_schedule_detail without removing its field
    // here makes bind fail for the whole screen.
    view = finder.findRequiredView(source, R.id.schedule_detail_courseImg, "field 'schedule_Img'");
    // castView takes its target type from the assignment, here ImageView. If the layout puts
    // another widget type under this id, binding fails here rather than at first use.
    target.schedule_Img = finder.castView(view, R.id.schedule_detail_courseImg, "field 'schedule_Img'");
    // schedule_add_collect is cast to CheckBox, but CourseDetail only uses it as a clickable
    // anchor for the PPWShowCourseSignZxing popup and toggles its visibility.
    view = finder.findRequiredView(source, R.id.schedule_add_collect, "field 'schedule_add_collect'");
    target.schedule_add_collect = finder.castView(view, R.id.schedule_add_collect, "field 'schedule_add_collect'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_p_title, "field 'tv_p_title'");
    target.tv_p_title = finder.castView(view, R.id.tv_p_title, "field 'tv_p_title'");
    view = finder.findRequiredView(source, R.id.tv_course_address, "field 'tv_course_address'");
    target.tv_course_address = finder.castView(view, R.id.tv_course_address, "field 'tv_course_address'");
    view = finder.findRequiredView(source, R.id.tv_p_choosed, "field 'tv_p_choosed'");
    target.tv_p_choosed = finder.castView(view, R.id.tv_p_choosed, "field 'tv_p_choosed'");
    view = finder.findRequiredView(source, R.id.tv_person_sum, "field 'tv_person_sum'");
    target.tv_person_sum = finder.castView(view, R.id.tv_person_sum, "field 'tv_person_sum'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'tv_course_time'");
    target.tv_course_time = finder.castView(view, R.id.tv_course_time, "field 'tv_course_time'");
    view = finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'");
    target.tv_xueduan = finder.castView(view, R.id.tv_xueduan, "field 'tv_xueduan'");
    view = finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'");
    target.tv_xueke = finder.castView(view, R.id.tv_xueke, "field 'tv_xueke'");
    view = finder.findRequiredView(source, R.id.t_s_title, "field 't_s_title'");
    target.t_s_title = finder.castView(view, R.id.t_s_title, "field 't_s_title'");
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
    // techer_info is declared as View, so no castView is needed and any widget under this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.techer_info, "field 'techer_info'");
    target.techer_info = (View) view;
    view = finder.findRequiredView(source, R.id.apply_detail, "field 'apply_detail'");
    target.apply_detail = finder.castView(view, R.id.apply_detail, "field 'apply_detail'");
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
    // The id, the field and the label all share the spelling btn_comiit, and the id must match the
    // layout resource exactly.
    view = finder.findRequiredView(source, R.id.btn_comiit, "field 'btn_comiit'");
    target.btn_comiit = finder.castView(view, R.id.btn_comiit, "field 'btn_comiit'");
    view = finder.findRequiredView(source, R.id.sv_all, "field 'sv_all'");
    target.sv_all = finder.castView(view, R.id.sv_all, "field 'sv_all'");
    view = finder.findRequiredView(source, R.id.shoucang, "field 'shoucang'");
    target.shoucang = finder.castView(view, R.id.shoucang, "field 'shoucang'");
    view = finder.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang'");
    target.iv_shoucang = finder.castView(view, R.id.iv_shoucang, "field 'iv_shoucang'");
    view = finder.findRequiredView(source, R.id.tv_shoucang, "field 'tv_shoucang'");
    target.tv_shoucang = finder.castView(view, R.id.tv_shoucang, "field 'tv_shoucang'");
    view = finder.findRequiredView(source, R.id.llay_choosed_teacher, "field 'llay_choosed_teacher'");
    target.llay_choosed_teacher = finder.castView(view, R.id.llay_choosed_teacher, "field 'llay_choosed_teacher'");
    view = finder.findRequiredView(source, R.id.line_choosed_teacher, "field 'line_choosed_teacher'");
    // As with techer_info, line_choosed_teacher is a plain View and is assigned without a cast.
    target.line_choosed_teacher = (View) view;
    view = finder.findRequiredView(source, R.id.llay_comment_teacher, "field 'llay_comment_teacher'");
    target.llay_comment_teacher = finder.castView(view, R.id.llay_comment_teacher, "field 'llay_comment_teacher'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'iv_attention'");
    target.iv_attention = finder.castView(view, R.id.iv_attention, "field 'iv_attention'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
    target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target no longer
   * holds view references. After this, any use of those fields throws NullPointerException. A
   * field added to bind must be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.schedule_Img = null;
    target.schedule_add_collect = null;
    target.back = null;
    target.tv_p_title = null;
    target.tv_course_address = null;
    target.tv_p_choosed = null;
    target.tv_person_sum = null;
    target.tv_course_time = null;
    target.tv_xueduan = null;
    target.tv_xueke = null;
    target.t_s_title = null;
    target.et_p_trainee = null;
    target.tv_form = null;
    target.tv_p_target = null;
    target.tv_p_summary = null;
    target.tv_p_subject = null;
    target.user_icon = null;
    target.tv_teacher_name = null;
    target.et_p_backbone = null;
    target.et_s_title = null;
    target.techer_info = null;
    target.apply_detail = null;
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
    target.btn_comiit = null;
    target.sv_all = null;
    target.shoucang = null;
    target.iv_shoucang = null;
    target.tv_shoucang = null;
    target.llay_choosed_teacher = null;
    target.line_choosed_teacher = null;
    target.llay_comment_teacher = null;
    target.attention = null;
    target.iv_attention = null;
    target.tv_attention = null;
  }
}
