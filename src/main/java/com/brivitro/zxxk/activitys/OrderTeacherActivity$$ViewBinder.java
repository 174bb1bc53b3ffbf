/*
 * Binds three views from the activity's layout into OrderTeacherActivity: bind looks up the back
 * button, the add-teacher button and the swipe list by id and stores them in the matching fields,
 * and unbind clears those fields.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;

public class OrderTeacherActivity$$ViewBinder<T extends OrderTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of the three ids fails here
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
    target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
    view = finder.findRequiredView(source, R.id.tv_add_tkTeacher, "field 'tv_add_tkTeacher'");
    target.tv_add_tkTeacher = finder.castView(view, R.id.tv_add_tkTeacher, "field 'tv_add_tkTeacher'");
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
  }

  /**
   * Sets the same three fields back to null, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tv_backfather = null;
    target.tv_add_tkTeacher = null;
    target.xlistview = null;
  }
}
