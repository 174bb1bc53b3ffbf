/*
 * Fills the five text fields of the message row holder from a parent view and nulls them on
 * unbind. Each field is found by its own resource id with findRequiredView, whose description
 * string names the field if the view is missing. castView then turns each view into a TextView.
 */
package com.brivitro.zxxk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class InfoAdapter$ViewHolder$$ViewBinder<T extends InfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = (View) finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = (View) finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = (TextView) finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = (View) finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = (TextView) finder.castView(view, R.id.tv_4, "field 'tv_4'");
    view = (View) finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = (TextView) finder.castView(view, R.id.tv_5, "field 'tv_5'");
  }

  @Override
  public void unbind(T target)
  {
    // Clearing every field drops the holder's references to the row views.
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
  }
}
