/*
 * Looks up each view the TecherCreateProjectActivity screen uses by resource ID and stores it in
 * the matching field of the activity, then clears those fields again on request. bind walks a
 * fixed list of IDs, each time fetching the view through the Finder and casting it to the field's
 * declared type; unbind sets the same fields back to null. bind must run after the layout holding
 * these IDs is in place on source, and unbind is for after the views are no longer used. The two
 * methods share state only through the target's fields.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * The type bound ties this binder to TecherCreateProjectActivity and its subclasses. The fields
 * are written directly, so each must stay visible from this package, and renaming or retyping a
 * field in the activity needs the matching change in both methods here.
 */
public class TecherCreateProjectActivity$$ViewBinder<T extends com.brivitro.zxxk.activitys.TecherCreateProjectActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * source is whatever the finder knows how to search, so the same code works for any lookup
	 * root the Finder supports. Binding stops at the first ID that cannot be found or cast: fields
	 * bound before it stay set, and those after it are left untouched.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local holds each looked-up view just long enough to cast it; it is overwritten by
		// the next lookup, so no earlier view stays reachable through it.
		View view;
		// findRequiredView throws an IllegalStateException quoting the description string, here
		// the field name, when the ID is absent from source. A layout without llay_subject
		// therefore fails at bind time rather than later with a NullPointerException.
		view = finder.findRequiredView(source, R.id.llay_subject,
				"field 'llay_subject'");
		// castView hands back the view typed as the field's declared class; if the layout's widget
		// has a class that does not fit, the assignment throws a ClassCastException, again at bind
		// time. The ID and description passed in only feed the error text.
		target.llay_subject = finder.castView(view, R.id.llay_subject,
				"field 'llay_subject'");
		view = finder.findRequiredView(source, R.id.llay_xueduan,
				"field 'llay_xueduan'");
		target.llay_xueduan = finder.castView(view, R.id.llay_xueduan,
				"field 'llay_xueduan'");
		view = finder.findRequiredView(source, R.id.llay_form1,
				"field 'llay_form1'");
		target.llay_form1 = finder.castView(view, R.id.llay_form1,
				"field 'llay_form1'");
		view = finder.findRequiredView(source, R.id.llay_oprate,
				"field 'llay_oprate'");
		target.llay_oprate = finder.castView(view, R.id.llay_oprate,
				"field 'llay_oprate'");
		view = finder.findRequiredView(source, R.id.tv_p_title,
				"field 'tv_p_title'");
		target.tv_p_title = finder.castView(view, R.id.tv_p_title,
				"field 'tv_p_title'");
		view = finder.findRequiredView(source, R.id.tv_xueduan,
				"field 'tv_xueduan'");
		target.tv_xueduan = finder.castView(view, R.id.tv_xueduan,
				"field 'tv_xueduan'");
		view = finder.findRequiredView(source, R.id.zidongfabu,
				"field 'zidongfabu'");
		target.zidongfabu = finder.castView(view, R.id.zidongfabu,
				"field 'zidongfabu'");
		view = finder.findRequiredView(source, R.id.apply_detail,
				"field 'apply_detail'");
		target.apply_detail = finder.castView(view, R.id.apply_detail,
				"field 'apply_detail'");
		view = finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'");
		target.tv_xueke = finder.castView(view, R.id.tv_xueke, "field 'tv_xueke'");
		view = finder.findRequiredView(source, R.id.tv_p_target,
				"field 'tv_p_target'");
		target.tv_p_target = finder.castView(view, R.id.tv_p_target,
				"field 'tv_p_target'");
		view = finder.findRequiredView(source, R.id.tv_p_summary,
				"field 'tv_p_summary'");
		target.tv_p_summary = finder.castView(view, R.id.tv_p_summary,
				"field 'tv_p_summary'");
		view = finder.findRequiredView(source, R.id.et_p_attend,
				"field 'et_p_attend'");
		target.et_p_attend = finder.castView(view, R.id.et_p_attend,
				"field 'et_p_attend'");
		view = finder.findRequiredView(source, R.id.tv_p_subject,
				"field 'tv_p_subject'");
		target.tv_p_subject = finder.castView(view, R.id.tv_p_subject,
				"field 'tv_p_subject'");
		// The process fields are bound from 4 down to 1. Order between these independent lookups
		// does not change the result; it only decides which failure is reported first when several
		// IDs are missing.
		view = finder.findRequiredView(source, R.id.et_p_process4,
				"field 'et_p_process4'");
		target.et_p_process4 = finder.castView(view, R.id.et_p_process4,
				"field 'et_p_process4'");
		view = finder.findRequiredView(source, R.id.et_p_process3,
				"field 'et_p_process3'");
		target.et_p_process3 = finder.castView(view, R.id.et_p_process3,
				"field 'et_p_process3'");
		view = finder.findRequiredView(source, R.id.et_p_process2,
				"field 'et_p_process2'");
		target.et_p_process2 = finder.castView(view, R.id.et_p_process2,
				"field 'et_p_process2'");
		view = finder.findRequiredView(source, R.id.et_p_process1,
				"field 'et_p_process1'");
		target.et_p_process1 = finder.castView(view, R.id.et_p_process1,
				"field 'et_p_process1'");
		// start_time and end_time are bound as pairs 1 through 4, and every one is required, so
		// removing a pair from the layout means removing both lookups here, both null assignments
		// in unbind and both fields.
		view = finder.findRequiredView(source, R.id.start_time1,
				"field 'start_time1'");
		target.start_time1 = finder.castView(view, R.id.start_time1,
				"field 'start_time1'");
		view = finder
				.findRequiredView(source, R.id.end_time1, "field 'end_time1'");
		target.end_time1 = finder.castView(view, R.id.end_time1, "field 'end_time1'");
		view = finder.findRequiredView(source, R.id.start_time2,
				"field 'start_time2'");
		target.start_time2 = finder.castView(view, R.id.start_time2,
				"field 'start_time2'");
		view = finder
				.findRequiredView(source, R.id.end_time2, "field 'end_time2'");
		target.end_time2 = finder.castView(view, R.id.end_time2, "field 'end_time2'");
		view = finder.findRequiredView(source, R.id.start_time3,
				"field 'start_time3'");
		target.start_time3 = finder.castView(view, R.id.start_time3,
				"field 'start_time3'");
		view = finder
				.findRequiredView(source, R.id.end_time3, "field 'end_time3'");
		target.end_time3 = finder.castView(view, R.id.end_time3, "field 'end_time3'");
		view = finder.findRequiredView(source, R.id.start_time4,
				"field 'start_time4'");
		target.start_time4 = finder.castView(view, R.id.start_time4,
				"field 'start_time4'");
		view = finder
				.findRequiredView(source, R.id.end_time4, "field 'end_time4'");
		target.end_time4 = finder.castView(view, R.id.end_time4, "field 'end_time4'");
		// Field name and ID differ here: iv_add_cover receives the view whose ID is
		// iv_project_cover. The description string uses the field name, so an error reports 'field
		// iv_add_cover' while the layout must contain iv_project_cover.
		view = finder.findRequiredView(source, R.id.iv_project_cover,
				"field 'iv_add_cover'");
		target.iv_add_cover = finder.castView(view, R.id.iv_project_cover,
				"field 'iv_add_cover'");
		view = finder.findRequiredView(source, R.id.imageview_jianyou,
				"field 'imageview_jianyou'");
		target.imageview_jianyou = finder.castView(view, R.id.imageview_jianyou,
				"field 'imageview_jianyou'");
		view = finder.findRequiredView(source, R.id.tv_number_min,
				"field 'tv_number_min'");
		target.tv_number_min = finder.castView(view, R.id.tv_number_min,
				"field 'tv_number_min'");
		view = finder.findRequiredView(source, R.id.tv_number_max,
				"field 'tv_number_max'");
		target.tv_number_max = finder.castView(view, R.id.tv_number_max,
				"field 'tv_number_max'");
		view = finder
				.findRequiredView(source, R.id.tv_p_address, "field 'tv_p_address'");
		target.tv_p_address = finder.castView(view, R.id.tv_p_address,
				"field 'tv_p_address'");
		view = finder.findRequiredView(source, R.id.tv_form1, "field 'tv_form1'");
		target.tv_form1 = finder.castView(view, R.id.tv_form1, "field 'tv_form1'");
        view = finder.findRequiredView(source, R.id.et_p_trainee,
                "field 'et_p_trainee'");
        target.et_p_trainee = finder.castView(view, R.id.et_p_trainee,
                "field 'et_p_trainee'");
        view = finder
                .findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder
                .findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
		view = finder.findRequiredView(source, R.id.et_p_sex, "field 'et_p_sex'");
		target.et_p_sex = finder.castView(view, R.id.et_p_sex, "field 'et_p_sex'");
		view = finder.findRequiredView(source, R.id.et_p_subject,
				"field 'et_p_subject'");
		target.et_p_subject = finder.castView(view, R.id.et_p_subject,
				"field 'et_p_subject'");
		view = finder.findRequiredView(source, R.id.et_p_auth_title,
				"field 'et_p_auth_title'");
		target.et_p_auth_title = finder.castView(view, R.id.et_p_auth_title,
				"field 'et_p_auth_title'");
		view = finder.findRequiredView(source, R.id.et_p_backbone,
				"field 'et_p_backbone'");
		target.et_p_backbone = finder.castView(view, R.id.et_p_backbone,
				"field 'et_p_backbone'");
		view = finder.findRequiredView(source, R.id.et_t_mobliee,
				"field 'et_t_mobliee'");
		target.et_t_mobliee = finder.castView(view, R.id.et_t_mobliee,
				"field 'et_t_mobliee'");
		view = finder.findRequiredView(source, R.id.et_t_emial, "field 'et_t_emial'");
		target.et_t_emial = finder.castView(view, R.id.et_t_emial, "field 'et_t_emial'");
		// Because every lookup is required, any alternative layout resource the activity might
		// inflate, such as one for another screen size or orientation, must also contain iv_10 and
		// every other ID in this method, or bind throws on that configuration only.
		view = finder.findRequiredView(source, R.id.iv_10, "field 'iv_10'");
		target.iv_10 = finder.castView(view, R.id.iv_10, "field 'iv_10'");
		view = finder.findRequiredView(source, R.id.iv_11, "field 'iv_11'");
		target.iv_11 = finder.castView(view, R.id.iv_11, "field 'iv_11'");
		view = finder.findRequiredView(source, R.id.iv_12, "field 'iv_12'");
		target.iv_12 = finder.castView(view, R.id.iv_12, "field 'iv_12'");
		view = finder.findRequiredView(source, R.id.iv_13, "field 'iv_13'");
		target.iv_13 = finder.castView(view, R.id.iv_13, "field 'iv_13'");
		view = finder.findRequiredView(source, R.id.iv_14, "field 'iv_14'");
		target.iv_14 = finder.castView(view, R.id.iv_14, "field 'iv_14'");
		view = finder.findRequiredView(source, R.id.iv_15, "field 'iv_15'");
		target.iv_15 = finder.castView(view, R.id.iv_15, "field 'iv_15'");
		view = finder.findRequiredView(source, R.id.iv_17, "field 'iv_17'");
		target.iv_17 = finder.castView(view, R.id.iv_17, "field 'iv_17'");
		view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
		target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
		view = finder.findRequiredView(source, R.id.tv_project_status,
				"field 'tv_project_status'");
		target.tv_project_status = finder.castView(view, R.id.tv_project_status,
				"field 'tv_project_status'");
		view = finder.findRequiredView(source, R.id.addCourse_save,
				"field 'addCourse_save'");
		target.addCourse_save = finder.castView(view, R.id.addCourse_save,
				"field 'addCourse_save'");
		view = finder.findRequiredView(source, R.id.course_apply, "field 'course_apply'");
		target.course_apply = finder.castView(view, R.id.course_apply,
				"field 'course_apply'");
		view = finder.findRequiredView(source, R.id.tv_remove, "field 'tv_remove'");
		target.tv_remove = finder.castView(view, R.id.tv_remove, "field 'tv_remove'");
		view = finder.findRequiredView(source, R.id.tv_back_title,
				"field 'tv_back_title'");
		target.tv_back_title = finder.castView(view, R.id.tv_back_title,
				"field 'tv_back_title'");
		view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
		target.content_view = finder.castView(view, R.id.content_view,
				"field 'content_view'");
		// The three include_ containers and the three et_comment_ fields are all looked up from
		// source, not from inside their container. Each ID therefore has to be unique across the
		// whole view tree that source exposes, since a lookup by ID returns the first match it
		// reaches.
		view = finder.findRequiredView(source, R.id.include_school_comment,
				"field 'include_school_comment'");
		target.include_school_comment = finder.castView(view,
				R.id.include_school_comment, "field 'include_school_comment'");
		view = finder.findRequiredView(source, R.id.include_country_comment,
				"field 'include_country_comment'");
		target.include_country_comment = finder.castView(view,
				R.id.include_country_comment, "field 'include_country_comment'");
		view = finder.findRequiredView(source, R.id.include_city_comment,
				"field 'include_city_comment'");
		target.include_city_comment = finder.castView(view, R.id.include_city_comment,
				"field 'include_city_comment'");
		view = finder.findRequiredView(source, R.id.et_comment_school,
				"field 'et_comment_school'");
		target.et_comment_school = finder.castView(view, R.id.et_comment_school,
				"field 'et_comment_school'");
		view = finder.findRequiredView(source, R.id.et_comment_courtry,
				"field 'et_comment_courtry'");
		target.et_comment_courtry = finder.castView(view, R.id.et_comment_courtry,
				"field 'et_comment_courtry'");
		view = finder.findRequiredView(source, R.id.et_comment_city,
				"field 'et_comment_city'");
		target.et_comment_city = finder.castView(view, R.id.et_comment_city,
				"field 'et_comment_city'");
		view = finder.findRequiredView(source, R.id.tv_ready_time,
				"field 'tv_ready_time'");
		target.tv_ready_time = finder.castView(view, R.id.tv_ready_time,
				"field 'tv_ready_time'");
		view = finder.findRequiredView(source, R.id.llay_ready_time,
				"field 'llay_ready_time'");
		target.llay_ready_time = finder.castView(view, R.id.llay_ready_time,
				"field 'llay_ready_time'");
		view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
		target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
		view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
		target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
		view = finder.findRequiredView(source, R.id.tv_hours_time,
				"field 'tv_hours_time'");
		target.tv_hours_time = finder.castView(view, R.id.tv_hours_time,
				"field 'tv_hours_time'");
		view = finder.findRequiredView(source, R.id.hours, "field 'hours'");
		target.hours = finder.castView(view, R.id.hours, "field 'hours'");
		// The _time views from time_audit to shiji2_time are bound last, so a missing one among
		// them is reported only after all earlier fields have already been assigned.
		view = finder.findRequiredView(source, R.id.time_audit, "field 'time_audit'");
		target.time_audit = finder.castView(view, R.id.time_audit,
				"field 'time_audit'");
		view = finder.findRequiredView(source, R.id.chuci_time, "field 'chuci_time'");
		target.chuci_time = finder.castView(view, R.id.chuci_time,
				"field 'chuci_time'");
		view = finder.findRequiredView(source, R.id.xiugai_time,
				"field 'xiugai_time'");
		target.xiugai_time = finder.castView(view, R.id.xiugai_time,
				"field 'xiugai_time'");
		view = finder.findRequiredView(source, R.id.xuexiao_time,
				"field 'xuexiao_time'");
		target.xuexiao_time = finder.castView(view, R.id.xuexiao_time,
				"field 'xuexiao_time'");
		view = finder.findRequiredView(source, R.id.quji_time, "field 'quji_time'");
		target.quji_time = finder.castView(view, R.id.quji_time, "field 'quji_time'");
		view = finder.findRequiredView(source, R.id.shiji1_time,
				"field 'shiji1_time'");
		target.shiji1_time = finder.castView(view, R.id.shiji1_time,
				"field 'shiji1_time'");
		view = finder.findRequiredView(source, R.id.shiji2_time,
				"field 'shiji2_time'");
		target.shiji2_time = finder.castView(view, R.id.shiji2_time,
				"field 'shiji2_time'");
	}

	/**
	 * Drops the reference to each view bind stored, so the views, and through them their context,
	 * can be collected once the screen is gone; the views themselves are not changed. After this,
	 * any code in the target that dereferences one of these fields throws a NullPointerException,
	 * so it must run only when the views are no longer used. The list must mirror bind: a field
	 * bound but not cleared here keeps its view reachable for as long as the target lives.
	 */
	@Override
	public void unbind(T target) {
		// Fields are cleared in the same order bind assigned them, which makes the two lists easy
		// to check against each other; the order has no other effect.
		target.llay_subject = null;
		target.llay_xueduan = null;
		target.llay_form1 = null;
		target.llay_oprate = null;
		target.tv_p_title = null;
		target.tv_xueduan = null;
		target.zidongfabu = null;
		target.apply_detail = null;
		target.tv_xueke = null;
		target.tv_p_target = null;
		target.tv_p_summary = null;
		target.et_p_attend = null;
		target.tv_p_subject = null;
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
		target.iv_add_cover = null;
		target.imageview_jianyou = null;
		target.tv_number_min = null;
		target.tv_number_max = null;
		target.tv_p_address = null;
		target.tv_form1 = null;
        target.et_p_trainee = null;
        target.tv_time = null;
        target.tv_teacher = null;
		target.et_p_sex = null;
		target.et_p_subject = null;
		target.et_p_auth_title = null;
		target.et_p_backbone = null;
		target.et_t_mobliee = null;
		target.et_t_emial = null;
		target.iv_10 = null;
		target.iv_11 = null;
		target.iv_12 = null;
		target.iv_13 = null;
		target.iv_14 = null;
		target.iv_15 = null;
		target.iv_17 = null;
		target.lr_back = null;
		target.tv_project_status = null;
		target.addCourse_save = null;
		target.course_apply = null;
		target.tv_remove = null;
		target.tv_back_title = null;
		target.content_view = null;
		target.include_school_comment = null;
		target.include_country_comment = null;
		target.include_city_comment = null;
		target.et_comment_school = null;
		target.et_comment_courtry = null;
		target.et_comment_city = null;
		target.tv_ready_time = null;
		target.llay_ready_time = null;
		target.et_region = null;
		target.rl_region = null;
		target.tv_hours_time = null;
		target.hours = null;
		target.time_audit = null;
		target.chuci_time = null;
		target.xiugai_time = null;
		target.xuexiao_time = null;
		target.quji_time = null;
		target.shiji1_time = null;
		// shiji2_time is the last field bound and the last cleared; a new field goes at the end of
		// both lists to keep them aligned.
		target.shiji2_time = null;
	}
}
