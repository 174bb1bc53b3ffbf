/*
 * Wires layout views into fields of CreateProjectActivity, or of any subclass, and later releases
 * them. bind looks up each view by its resource ID in the given source through the ButterKnife
 * finder, casts it to the field's declared type and stores it straight into the target's field;
 * unbind sets each of those same fields back to null. The binder keeps no state of its own, since
 * every reference lives on the target. So bind must run once the layout holding these IDs exists,
 * and unbind only once the views are no longer needed. Only references are assigned here; no
 * listeners are attached.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * The bound on T lets this binder serve CreateProjectActivity and its subclasses. Because every
 * field is written directly as target.name, each bound field must be visible from this package, so
 * none of them can be private.
 */
public class CreateProjectActivity$$ViewBinder<T extends CreateProjectActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is fetched with findRequiredView, which in ButterKnife throws an
	 * IllegalStateException quoting the description string when the ID is absent from source, so
	 * every ID below must exist in the inflated layout. Lookups run top to bottom and stop at the
	 * first failure: if, say, the tenth lookup throws, the first nine fields are already set and
	 * the rest are left untouched.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; it only carries the found view from
		// findRequiredView into the matching castView call.
		View view;
		view = (View) finder.findRequiredView(source, R.id.llay_subject, "field 'llay_subject'");
		// castView takes its target type from the field being assigned, so the layout element must
		// be an instance of that field's declared type. On a mismatch ButterKnife reports an
		// IllegalStateException with this same description rather than a bare ClassCastException,
		// so changing a field's type needs a matching change in the layout.
		target.llay_subject = finder.castView(view, R.id.llay_subject, "field 'llay_subject'");
		view = (View) finder.findRequiredView(source, R.id.llay_xueduan, "field 'llay_xueduan'");
		target.llay_xueduan = finder.castView(view, R.id.llay_xueduan, "field 'llay_xueduan'");
		view = (View) finder.findRequiredView(source, R.id.llay_form1, "field 'llay_form1'");
		target.llay_form1 = finder.castView(view, R.id.llay_form1, "field 'llay_form1'");

		// Each lookup-and-assign pair is independent of the others, so their order only decides
		// which fields are already set when a lookup fails partway.
		view = (View) finder.findRequiredView(source, R.id.llay_oprate, "field 'llay_oprate'");
		target.llay_oprate = finder.castView(view, R.id.llay_oprate, "field 'llay_oprate'");

		view = (View) finder.findRequiredView(source, R.id.tv_p_title, "field 'tv_p_title'");
		target.tv_p_title = finder.castView(view, R.id.tv_p_title, "field 'tv_p_title'");

		view = (View) finder.findRequiredView(source, R.id.tv_xueduan, "field 'tv_xueduan'");
		target.tv_xueduan = finder.castView(view, R.id.tv_xueduan, "field 'tv_xueduan'");
		view = (View) finder.findRequiredView(source, R.id.zidongfabu, "field 'zidongfabu'");
		target.zidongfabu = finder.castView(view, R.id.zidongfabu, "field 'zidongfabu'");

		view = (View) finder.findRequiredView(source, R.id.tv_xueke, "field 'tv_xueke'");
		target.tv_xueke = finder.castView(view, R.id.tv_xueke, "field 'tv_xueke'");

		view = (View) finder.findRequiredView(source, R.id.tv_p_target, "field 'tv_p_target'");
		target.tv_p_target = finder.castView(view, R.id.tv_p_target, "field 'tv_p_target'");

		view = (View) finder.findRequiredView(source, R.id.tv_p_summary, "field 'tv_p_summary'");
		target.tv_p_summary = finder.castView(view, R.id.tv_p_summary, "field 'tv_p_summary'");

		view = (View) finder.findRequiredView(source, R.id.et_p_attend, "field 'et_p_attend'");
		target.et_p_attend = finder.castView(view, R.id.et_p_attend, "field 'et_p_attend'");

		view = (View) finder.findRequiredView(source, R.id.tv_p_subject, "field 'tv_p_subject'");
		target.tv_p_subject = finder.castView(view, R.id.tv_p_subject, "field 'tv_p_subject'");

		view = (View) finder.findRequiredView(source, R.id.et_p_process4, "field 'et_p_process4'");
		target.et_p_process4 = finder.castView(view, R.id.et_p_process4, "field 'et_p_process4'");

		view = (View) finder.findRequiredView(source, R.id.et_p_process3, "field 'et_p_process3'");
		target.et_p_process3 = finder.castView(view, R.id.et_p_process3, "field 'et_p_process3'");

		view = (View) finder.findRequiredView(source, R.id.et_p_process2, "field 'et_p_process2'");
		target.et_p_process2 = finder.castView(view, R.id.et_p_process2, "field 'et_p_process2'");

		view = (View) finder.findRequiredView(source, R.id.et_p_process1, "field 'et_p_process1'");
		target.et_p_process1 = finder.castView(view, R.id.et_p_process1, "field 'et_p_process1'");

		// Four start and end pairs are bound one after another, each with its own IDs; another
		// pair would need new IDs in the layout, new fields, two more lookups here and two more
		// nulls in unbind.
		view = (View) finder.findRequiredView(source, R.id.start_time1, "field 'start_time1'");
		target.start_time1 = finder.castView(view, R.id.start_time1, "field 'start_time1'");
		view = (View) finder.findRequiredView(source, R.id.end_time1, "field 'end_time1'");
		target.end_time1 = finder.castView(view, R.id.end_time1, "field 'end_time1'");
		view = (View) finder.findRequiredView(source, R.id.start_time2, "field 'start_time2'");
		target.start_time2 = finder.castView(view, R.id.start_time2, "field 'start_time2'");
		view = (View) finder.findRequiredView(source, R.id.end_time2, "field 'end_time2'");
		target.end_time2 = finder.castView(view, R.id.end_time2, "field 'end_time2'");
		view = (View) finder.findRequiredView(source, R.id.start_time3, "field 'start_time3'");
		target.start_time3 = finder.castView(view, R.id.start_time3, "field 'start_time3'");
		view = (View) finder.findRequiredView(source, R.id.end_time3, "field 'end_time3'");
		target.end_time3 = finder.castView(view, R.id.end_time3, "field 'end_time3'");
		view = (View) finder.findRequiredView(source, R.id.start_time4, "field 'start_time4'");
		target.start_time4 = finder.castView(view, R.id.start_time4, "field 'start_time4'");
		view = (View) finder.findRequiredView(source, R.id.end_time4, "field 'end_time4'");
		target.end_time4 = finder.castView(view, R.id.end_time4, "field 'end_time4'");

		// The resource ID and the field name differ here: the view with ID iv_project_cover is
		// stored in the field iv_add_cover. The description names the field, so an error from this
		// lookup mentions iv_add_cover, while searching the layout needs the ID.
		view = (View) finder.findRequiredView(source, R.id.iv_project_cover,
				"field 'iv_add_cover'");
		// The cast passes the same ID as the lookup above, so renaming either the field or the ID
		// means keeping both calls and both description strings in step.
		target.iv_add_cover = finder.castView(view, R.id.iv_project_cover,
				"field 'iv_add_cover'");

		view = (View) finder.findRequiredView(source, R.id.tv_number_min, "field 'tv_number_min'");
		target.tv_number_min = finder.castView(view, R.id.tv_number_min, "field 'tv_number_min'");

		view = (View) finder.findRequiredView(source, R.id.tv_number_max, "field 'tv_number_max'");
		target.tv_number_max = finder.castView(view, R.id.tv_number_max, "field 'tv_number_max'");

		view = (View) finder.findRequiredView(source, R.id.tv_p_address, "field 'tv_p_address'");
		target.tv_p_address = finder.castView(view, R.id.tv_p_address, "field 'tv_p_address'");

		view = (View) finder.findRequiredView(source, R.id.tv_form1, "field 'tv_form1'");
		target.tv_form1 = finder.castView(view, R.id.tv_form1, "field 'tv_form1'");

		view = (View) finder.findRequiredView(source, R.id.et_p_trainee, "field 'et_p_trainee'");
		target.et_p_trainee = finder.castView(view, R.id.et_p_trainee, "field 'et_p_trainee'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
		target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
		view = (View) finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
		target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
		view = (View) finder.findRequiredView(source, R.id.et_p_sex, "field 'et_p_sex'");
		target.et_p_sex = finder.castView(view, R.id.et_p_sex, "field 'et_p_sex'");

		view = (View) finder.findRequiredView(source, R.id.et_p_subject, "field 'et_p_subject'");
		target.et_p_subject = finder.castView(view, R.id.et_p_subject, "field 'et_p_subject'");

		view = (View) finder.findRequiredView(source, R.id.et_p_auth_title, "field 'et_p_auth_title'");
		target.et_p_auth_title = finder.castView(view, R.id.et_p_auth_title, "field 'et_p_auth_title'");
		view = (View) finder.findRequiredView(source, R.id.et_p_backbone, "field 'et_p_backbone'");
		target.et_p_backbone = finder.castView(view, R.id.et_p_backbone, "field 'et_p_backbone'");
		// Field names such as et_t_mobliee and et_t_emial are used exactly as spelled on the
		// target and in the R class. The ID, the description and the field reference must agree
		// letter for letter, since changing only one side leaves a field or R.id constant that
		// cannot be found at compile time.
		view = (View) finder.findRequiredView(source, R.id.et_t_mobliee, "field 'et_t_mobliee'");
		target.et_t_mobliee = finder.castView(view, R.id.et_t_mobliee, "field 'et_t_mobliee'");
		view = (View) finder.findRequiredView(source, R.id.et_t_emial, "field 'et_t_emial'");
		target.et_t_emial = finder.castView(view, R.id.et_t_emial, "field 'et_t_emial'");

		view = (View) finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
		target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");

		// Each image view here is required like the rest; dropping one from the layout means
		// removing its two lines here and its null in unbind, or bind throws.
		view = (View) finder.findRequiredView(source, R.id.iv_10, "field 'iv_10'");
		target.iv_10 = finder.castView(view, R.id.iv_10, "field 'iv_10'");
		view = (View) finder.findRequiredView(source, R.id.iv_11, "field 'iv_11'");
		target.iv_11 = finder.castView(view, R.id.iv_11, "field 'iv_11'");
		view = (View) finder.findRequiredView(source, R.id.iv_12, "field 'iv_12'");
		target.iv_12 = finder.castView(view, R.id.iv_12, "field 'iv_12'");
		view = (View) finder.findRequiredView(source, R.id.iv_13, "field 'iv_13'");
		target.iv_13 = finder.castView(view, R.id.iv_13, "field 'iv_13'");
		view = (View) finder.findRequiredView(source, R.id.iv_14, "field 'iv_14'");
		target.iv_14 = finder.castView(view, R.id.iv_14, "field 'iv_14'");
		view = (View) finder.findRequiredView(source, R.id.iv_15, "field 'iv_15'");
		target.iv_15 = finder.castView(view, R.id.iv_15, "field 'iv_15'");
		view = (View) finder.findRequiredView(source, R.id.imageview_jianyou, "field 'imageview_jianyou'");
		target.imageview_jianyou = finder.castView(view, R.id.imageview_jianyou, "field 'imageview_jianyou'");
		view = (View) finder.findRequiredView(source, R.id.iv_17, "field 'iv_17'");
		target.iv_17 = finder.castView(view, R.id.iv_17, "field 'iv_17'");

		view = (View) finder.findRequiredView(source, R.id.apply_detail, "field 'apply_detail'");
		target.apply_detail = finder.castView(view, R.id.apply_detail, "field 'apply_detail'");

		view = (View) finder.findRequiredView(source, R.id.tv_project_status, "field 'tv_project_status'");
		target.tv_project_status = finder.castView(view, R.id.tv_project_status, "field 'tv_project_status'");

		view = (View) finder.findRequiredView(source, R.id.addCourse_save, "field 'addCourse_save'");
		target.addCourse_save = finder.castView(view, R.id.addCourse_save, "field 'addCourse_save'");

		view = (View) finder.findRequiredView(source, R.id.course_apply, "field 'course_apply'");
		target.course_apply = finder.castView(view, R.id.course_apply, "field 'course_apply'");

		view = (View) finder.findRequiredView(source, R.id.tv_remove, "field 'tv_remove'");
		target.tv_remove = finder.castView(view, R.id.tv_remove, "field 'tv_remove'");

		view = (View) finder.findRequiredView(source, R.id.tv_back_title, "field 'tv_back_title'");
		target.tv_back_title = finder.castView(view, R.id.tv_back_title, "field 'tv_back_title'");


		view = (View) finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
		target.content_view = finder.castView(view, R.id.content_view, "field 'content_view'");

		// These three views and the three edit views bound just after them are separate lookups,
		// so the target gets each container and each input as distinct references.
		view = (View) finder.findRequiredView(source, R.id.include_school_comment, "field 'include_school_comment'");
		target.include_school_comment = finder.castView(view, R.id.include_school_comment, "field 'include_school_comment'");

		view = (View) finder.findRequiredView(source, R.id.include_country_comment, "field 'include_country_comment'");
		target.include_country_comment = finder.castView(view, R.id.include_country_comment, "field 'include_country_comment'");

		view = (View) finder.findRequiredView(source, R.id.include_city_comment, "field 'include_city_comment'");
		target.include_city_comment = finder.castView(view, R.id.include_city_comment, "field 'include_city_comment'");

		view = (View) finder.findRequiredView(source, R.id.et_comment_school, "field 'et_comment_school'");
		target.et_comment_school = finder.castView(view, R.id.et_comment_school, "field 'et_comment_school'");

		view = (View) finder.findRequiredView(source, R.id.et_comment_courtry, "field 'et_comment_courtry'");
		target.et_comment_courtry = finder.castView(view, R.id.et_comment_courtry, "field 'et_comment_courtry'");

		view = (View) finder.findRequiredView(source, R.id.et_comment_city, "field 'et_comment_city'");
		target.et_comment_city = finder.castView(view, R.id.et_comment_city, "field 'et_comment_city'");


		view = (View) finder.findRequiredView(source, R.id.tv_ready_time, "field 'tv_ready_time'");
		target.tv_ready_time = finder.castView(view, R.id.tv_ready_time, "field 'tv_ready_time'");

		view = (View) finder.findRequiredView(source, R.id.llay_ready_time, "field 'llay_ready_time'");
		target.llay_ready_time = finder.castView(view, R.id.llay_ready_time, "field 'llay_ready_time'");

		view = (View) finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
		target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");

		view = (View) finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
		target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");


		// Every lookup from here down is still required, so bind fails if the layout omits one of
		// these views, even when the screen rarely shows it.
		view = (View) finder.findRequiredView(source, R.id.time_audit, "field 'time_audit'");
		target.time_audit = finder.castView(view, R.id.time_audit, "field 'time_audit'");

		view = (View) finder.findRequiredView(source, R.id.chuci_time, "field 'chuci_time'");
		target.chuci_time = finder.castView(view, R.id.chuci_time, "field 'chuci_time'");

		view = (View) finder.findRequiredView(source, R.id.xiugai_time, "field 'xiugai_time'");
		target.xiugai_time = finder.castView(view, R.id.xiugai_time, "field 'xiugai_time'");


		view = (View) finder.findRequiredView(source, R.id.xuexiao_time, "field 'xuexiao_time'");
		target.xuexiao_time = finder.castView(view, R.id.xuexiao_time, "field 'xuexiao_time'");


		view = (View) finder.findRequiredView(source, R.id.quji_time, "field 'quji_time'");
		target.quji_time = finder.castView(view, R.id.quji_time, "field 'quji_time'");


		view = (View) finder.findRequiredView(source, R.id.shiji1_time, "field 'shiji1_time'");
		target.shiji1_time = finder.castView(view, R.id.shiji1_time, "field 'shiji1_time'");


		view = (View) finder.findRequiredView(source, R.id.shiji2_time, "field 'shiji2_time'");
		target.shiji2_time = finder.castView(view, R.id.shiji2_time, "field 'shiji2_time'");

		view = (View) finder.findRequiredView(source, R.id.tv_hours_time, "field 'tv_hours_time'");
		target.tv_hours_time = finder.castView(view, R.id.tv_hours_time, "field 'tv_hours_time'");

		// Last lookup; if bind returns normally, every field assigned above holds a non-null view
		// of its declared type.
		view = (View) finder.findRequiredView(source, R.id.hours, "field 'hours'");
		target.hours = finder.castView(view, R.id.hours, "field 'hours'");
	}

	/**
	 * unbind clears exactly the fields that bind assigns, so the target stops holding view
	 * references once its views are torn down. It needs no source and does not touch the layout;
	 * calling it twice, or before bind, just writes nulls again. Any target code that reads these
	 * fields after unbind sees null, so such reads belong between bind and unbind.
	 */
	@Override
	public void unbind(T target) {
		target.llay_subject = null;
		target.llay_xueduan = null;
		target.llay_form1 = null;
		target.llay_oprate=null;
		target.tv_p_title = null;
		target.tv_xueduan = null;
		target.zidongfabu = null;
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

		// iv_add_cover is cleared by its field name; the ID it was found under, iv_project_cover,
		// plays no part in unbinding.
		target.iv_add_cover = null;
		target.tv_number_min = null;
		target.tv_number_max=null;
		target.tv_p_address=null;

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
		target.lr_back = null;

		target.iv_10 = null;
		target.iv_11 = null;
		target.iv_12 = null;
		target.iv_13 = null;
		target.iv_14 = null;
		target.iv_15 = null;
		target.imageview_jianyou = null;
		target.iv_17 = null;
		target.apply_detail = null;
		target.tv_project_status = null;

		target.addCourse_save = null;
		target.course_apply = null;
		target.tv_remove = null;
		target.tv_back_title = null;

		// Each line here must mirror an assignment in bind: a field added to bind but not cleared
		// here keeps its view alive after unbind.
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

		target.time_audit = null;

		target.chuci_time = null;
		target.xiugai_time = null;
		target.xuexiao_time = null;
		target.quji_time = null;
		target.shiji1_time = null;
		target.shiji2_time = null;
		target.tv_hours_time = null;
		// Final clear; after this line every field that bind set is null again.
		target.hours = null;
	}
}
