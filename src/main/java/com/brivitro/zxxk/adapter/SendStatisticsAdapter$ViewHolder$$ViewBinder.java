/*
 * Wires the views of one statistics row to the holder's fields, and releases them again. bind
 * looks up each of the eleven views by id in source and stores it on target, cast to the field's
 * type. unbind sets the same eleven fields to null. ButterKnife.bind in the holder's constructor
 * reaches this class, so bind runs once for each inflated row. After that, the adapter reads these
 * fields every time the row is reused.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

/**
 * The type bound T is the adapter's ViewHolder, so the holder's package-private TextView fields
 * can be assigned directly from this class in the same package.
 */
public class SendStatisticsAdapter$ViewHolder$$ViewBinder<T extends SendStatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails for any id missing from source, so the row layout must contain
        // all eleven ids. title_x is the label that the adapter switches between district and
        // school.
        View view;
        view = finder.findRequiredView(source, R.id.title_x, "field 'title_x'");
        target.title_x = finder.castView(view, R.id.title_x, "field 'title_x'");
        view = finder.findRequiredView(source, R.id.region, "field 'region'");
        target.region = finder.castView(view, R.id.region, "field 'region'");
        view = finder.findRequiredView(source, R.id.course_num, "field 'course_num'");
        target.course_num = finder.castView(view, R.id.course_num, "field 'course_num'");
        view = finder.findRequiredView(source, R.id.published_teacher, "field 'published_teacher'");
        target.published_teacher = finder.castView(view, R.id.published_teacher, "field 'published_teacher'");
        view = finder.findRequiredView(source, R.id.p_statu1_num, "field 'p_statu1_num'");
        target.p_statu1_num = finder.castView(view, R.id.p_statu1_num, "field 'p_statu1_num'");
        view = finder.findRequiredView(source, R.id.p_statu2_num, "field 'p_statu2_num'");
        target.p_statu2_num = finder.castView(view, R.id.p_statu2_num, "field 'p_statu2_num'");
        view = finder.findRequiredView(source, R.id.p_statu6_num, "field 'p_statu6_num'");
        target.p_statu6_num = finder.castView(view, R.id.p_statu6_num, "field 'p_statu6_num'");
        view = finder.findRequiredView(source, R.id.p_statu8_num, "field 'p_statu8_num'");
        target.p_statu8_num = finder.castView(view, R.id.p_statu8_num, "field 'p_statu8_num'");
        view = finder.findRequiredView(source, R.id.p_statu10_num, "field 'p_statu10_num'");
        target.p_statu10_num = finder.castView(view, R.id.p_statu10_num, "field 'p_statu10_num'");

        view = finder.findRequiredView(source, R.id.p_statu13_num, "field 'p_statu13_num'");
        target.p_statu13_num = finder.castView(view, R.id.p_statu13_num, "field 'p_statu13_num'");
        view = finder.findRequiredView(source, R.id.p_statu15_num, "field 'p_statu15_num'");
        target.p_statu15_num = finder.castView(view, R.id.p_statu15_num, "field 'p_statu15_num'");
    }

    @Override
    public void unbind(T target) {
        target.title_x = null;
        target.region = null;
        target.course_num = null;
        target.published_teacher = null;
        target.p_statu1_num = null;
        target.p_statu2_num = null;
        target.p_statu6_num = null;
        target.p_statu8_num = null;
        target.p_statu10_num = null;
        target.p_statu13_num = null;
        target.p_statu15_num = null;
    }
}
