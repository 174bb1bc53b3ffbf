/*
 * Attaches each view of an inflated request row to the matching field of
 * ApplySongJiaoXiaXListAdapter.ViewHolder, and detaches them again. bind looks up every id in the
 * source with findRequiredView, which makes ButterKnife fail when a view is absent from the
 * layout. It then uses castView to give the view the field's declared type. unbind sets the same
 * sixteen fields back to null, so the holder holds no views after it is called.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class ApplySongJiaoXiaXListAdapter$ViewHolder$$ViewBinder<T extends ApplySongJiaoXiaXListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shoolname, "field 'tv_shoolname'");
    target.tv_shoolname = finder.castView(view, R.id.tv_shoolname, "field 'tv_shoolname'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_name_phone, "field 'tv_name_phone'");
    target.tv_name_phone = finder.castView(view, R.id.tv_name_phone, "field 'tv_name_phone'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    // The id and the field name differ here: R.id.state fills tv_state, while R.id.tv_state,
    // further down, fills tv_project_state.
    view = finder.findRequiredView(source, R.id.state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.theme, "field 'theme'");
    target.theme = finder.castView(view, R.id.theme, "field 'theme'");
    // The two divider fields are declared as plain View, so the found view is assigned directly
    // with no castView step.
    view = finder.findRequiredView(source, R.id.viewline1, "field 'viewline1'");
    target.viewline1 = view;
    view = finder.findRequiredView(source, R.id.viewline2, "field 'viewline2'");
    target.viewline2 = view;
    view = finder.findRequiredView(source, R.id.rl_project, "field 'rl_project'");
    target.rl_project = finder.castView(view, R.id.rl_project, "field 'rl_project'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // R.id.tv_state goes into tv_project_state, the status label inside the project block, not
    // into tv_state.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_project_state'");
    target.tv_project_state = finder.castView(view, R.id.tv_state, "field 'tv_project_state'");
    view = finder.findRequiredView(source, R.id.iv_teaher_head, "field 'iv_teaher_head'");
    target.iv_teaher_head = finder.castView(view, R.id.iv_teaher_head, "field 'iv_teaher_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_project_school, "field 'tv_project_school'");
    target.tv_project_school = finder.castView(view, R.id.tv_project_school, "field 'tv_project_school'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // apply is the LinearLayout that the adapter shows or leaves alone depending on the logged-in
    // account's flags.
    view = finder.findRequiredView(source, R.id.apply, "field 'apply'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
  }

  @Override public void unbind(T target) {
    target.tv_shoolname = null;
    target.tv_subject = null;
    target.tv_name_phone = null;
    target.tv_school = null;
    target.tv_state = null;
    target.theme = null;
    target.viewline1 = null;
    target.viewline2 = null;
    target.rl_project = null;
    target.tv_title = null;
    target.tv_project_state = null;
    target.iv_teaher_head = null;
    target.tv_name = null;
    target.tv_project_school = null;
    target.tv_time = null;
    target.apply = null;
  }
}
