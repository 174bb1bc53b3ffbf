/*
 * Connects the fields of CourseCommentActivity to the views in its layout. The activity's
 * ButterKnife.bind call reaches bind, which finds each view by its resource id in the given source
 * and assigns it to the matching field. unbind sets those same seven fields back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class CourseCommentActivity$$ViewBinder<T extends CourseCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
    target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
    view = finder.findRequiredView(source, R.id.et_harvest, "field 'comment'");
    target.comment = finder.castView(view, R.id.et_harvest, "field 'comment'");
    view = finder.findRequiredView(source, R.id.but_schedule, "field 'sava'");
    target.sava = finder.castView(view, R.id.but_schedule, "field 'sava'");
    view = finder.findRequiredView(source, R.id.et_jianyi, "field 'suggest'");
    target.suggest = finder.castView(view, R.id.et_jianyi, "field 'suggest'");
    view = finder.findRequiredView(source, R.id.comment_level, "field 'comment_level'");
    target.comment_level = finder.castView(view, R.id.comment_level, "field 'comment_level'");
    view = finder.findRequiredView(source, R.id.rb_start_job, "field 'rb_start_job'");
    target.rb_start_job = finder.castView(view, R.id.rb_start_job, "field 'rb_start_job'");
    view = finder.findRequiredView(source, R.id.tv_num_score, "field 'tv_num_score'");
    target.tv_num_score = finder.castView(view, R.id.tv_num_score, "field 'tv_num_score'");
  }

  /**
   * Clearing every bound field stops the activity from keeping references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.lr_back = null;
    target.comment = null;
    target.sava = null;
    target.suggest = null;
    target.comment_level = null;
    target.rb_start_job = null;
    target.tv_num_score = null;
  }
}
