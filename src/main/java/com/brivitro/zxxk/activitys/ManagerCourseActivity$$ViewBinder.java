/*
 * Binds the course-management screen's view fields to views in its inflated layout, and clears
 * them again. bind looks up each id with findRequiredView and casts it with castView, so a missing
 * or wrongly typed view stops binding with an error that quotes the field text passed alongside.
 * unbind nulls the same sixteen fields that bind fills, so the activity holds no view references
 * after unbinding.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;

/**
 * Generic over the activity type so subclasses of ManagerCourseActivity reuse the same field
 * wiring; the fields it writes must not be private.
 */
public class ManagerCourseActivity$$ViewBinder<T extends ManagerCourseActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Must run after the layout has been set on source, otherwise every findRequiredView call
	 * fails; the string argument only labels the field in error messages.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
		target.tv_backfather = (TextView) finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
		view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
		target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
		target.ll_condition_1 = (RelativeLayout) finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_2, "field 'll_condition_2'");
		target.ll_condition_2 = (RelativeLayout) finder.castView(view, R.id.ll_condition_2, "field 'll_condition_2'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_3, "field 'll_condition_3'");
		target.ll_condition_3 = (RelativeLayout) finder.castView(view, R.id.ll_condition_3, "field 'll_condition_3'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_4, "field 'll_condition_4'");
		target.ll_condition_4 = (RelativeLayout) finder.castView(view, R.id.ll_condition_4, "field 'll_condition_4'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_5, "field 'll_condition_5'");
		target.ll_condition_5 = (RelativeLayout) finder.castView(view, R.id.ll_condition_5, "field 'll_condition_5'");
		view = (View) finder.findRequiredView(source, R.id.ll_condition_6, "field 'll_condition_6'");
		target.ll_condition_6 = (RelativeLayout) finder.castView(view, R.id.ll_condition_6, "field 'll_condition_6'");
		// The divider beside the region filter is kept as a plain View, so it is assigned without
		// a cast.
		view = (View) finder.findRequiredView(source, R.id.line_region, "field 'line_region'");
		target.line_region = view;
		view = (View) finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
		target.cb_1 = (CheckBox) finder.castView(view, R.id.cb_1, "field 'cb_1'");
		view = (View) finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
		target.cb_2 = (CheckBox) finder.castView(view, R.id.cb_2, "field 'cb_2'");
		view = (View) finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
		target.cb_3 = (CheckBox) finder.castView(view, R.id.cb_3, "field 'cb_3'");
		view = (View) finder.findRequiredView(source, R.id.cb_4, "field 'cb_4'");
		target.cb_4 = (CheckBox) finder.castView(view, R.id.cb_4, "field 'cb_4'");
		view = (View) finder.findRequiredView(source, R.id.cb_5, "field 'cb_5'");
		target.cb_5 = (CheckBox) finder.castView(view, R.id.cb_5, "field 'cb_5'");
		view = (View) finder.findRequiredView(source, R.id.cb_6, "field 'cb_6'");
		target.cb_6 = (CheckBox) finder.castView(view, R.id.cb_6, "field 'cb_6'");
		view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
		target.xlistview = (SwipeMenuListView) finder.castView(view, R.id.xlistview, "field 'xlistview'");
	}

	/**
	 * Drops every reference bind created; after this the target's view fields are null and must
	 * not be touched until bind runs again.
	 */
	@Override public void unbind(T target) {
		target.tv_backfather = null;
		target.tv_edit = null;
		target.ll_condition_1 = null;
		target.ll_condition_2 = null;
		target.ll_condition_3 = null;
		target.ll_condition_4 = null;
		target.ll_condition_5 = null;
		target.ll_condition_6 = null;
		target.line_region = null;
		target.cb_1 = null;
		target.cb_2 = null;
		target.cb_3 = null;
		target.cb_4 = null;
		target.cb_5 = null;
		target.cb_6 = null;
		target.xlistview = null;
	}
}
