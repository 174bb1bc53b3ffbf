/*
 * Fills a TeacherListActivity's view fields by looking up each layout id in the given source and
 * casting the result to the field's type. It covers the list view, the back ripple, the four
 * filter rows and their check boxes. bind must run before the activity touches any of these
 * fields. unbind undoes it by nulling the same ten fields.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;

public class TeacherListActivity$$ViewBinder<T extends TeacherListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When TeacherListActivity calls ButterKnife.bind(this), source is the activity itself, so each
   * id is searched for in its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not the
    // field's type; the quoted field name is only used in that error message.
    view = (View) finder.findRequiredView(source, R.id.xlistview, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.xlistview, "field 'xListView'");
    view = (View) finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
    target.lr_back = (LayoutRipple) finder.castView(view, R.id.lr_back, "field 'lr_back'");
    view = (View) finder.findRequiredView(source, R.id.ll_condition_1, "field 'll_condition_1'");
    target.ll_condition_1 = (LinearLayout) finder.castView(view, R.id.ll_condition_1, "field 'll_condition_1'");
    view = (View) finder.findRequiredView(source, R.id.ll_condition_2, "field 'll_condition_2'");
    target.ll_condition_2 = (LinearLayout) finder.castView(view, R.id.ll_condition_2, "field 'll_condition_2'");
    view = (View) finder.findRequiredView(source, R.id.ll_condition_3, "field 'll_condition_3'");
    target.ll_condition_3 = (LinearLayout) finder.castView(view, R.id.ll_condition_3, "field 'll_condition_3'");
    view = (View) finder.findRequiredView(source, R.id.ll_condition_4, "field 'll_condition_4'");
    target.ll_condition_4 = (LinearLayout) finder.castView(view, R.id.ll_condition_4, "field 'll_condition_4'");
    view = (View) finder.findRequiredView(source, R.id.cb_1, "field 'cb_1'");
    target.cb_1 = (CheckBox) finder.castView(view, R.id.cb_1, "field 'cb_1'");
    view = (View) finder.findRequiredView(source, R.id.cb_2, "field 'cb_2'");
    target.cb_2 = (CheckBox) finder.castView(view, R.id.cb_2, "field 'cb_2'");
    view = (View) finder.findRequiredView(source, R.id.cb_3, "field 'cb_3'");
    target.cb_3 = (CheckBox) finder.castView(view, R.id.cb_3, "field 'cb_3'");
    view = (View) finder.findRequiredView(source, R.id.cb_4, "field 'cb_4'");
    target.cb_4 = (CheckBox) finder.castView(view, R.id.cb_4, "field 'cb_4'");
  }

  /**
   * Clears exactly the fields bind set, so the target stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.xListView = null;
    target.lr_back = null;
    target.ll_condition_1 = null;
    target.ll_condition_2 = null;
    target.ll_condition_3 = null;
    target.ll_condition_4 = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.cb_3 = null;
    target.cb_4 = null;
  }
}
