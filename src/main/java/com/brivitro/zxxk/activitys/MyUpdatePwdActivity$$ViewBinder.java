/*
 * Wires MyUpdatePwdActivity's password screen views into its fields, for ButterKnife.bind to use.
 * bind looks up five required views by id in source, casts each to its field's type and assigns it
 * on target. unbind sets those same fields back to null.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class MyUpdatePwdActivity$$ViewBinder<T extends MyUpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a missing view stops binding.
        View view;
        view = finder.findRequiredView(source, R.id.tv_backfather, "field 'tv_backfather'");
        target.tv_backfather = finder.castView(view, R.id.tv_backfather, "field 'tv_backfather'");
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
        target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
        view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
        target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
        view = finder.findRequiredView(source, R.id.et_newold, "field 'et_newold'");
        target.et_newold = finder.castView(view, R.id.et_newold, "field 'et_newold'");
        view = finder.findRequiredView(source, R.id.et_newpassword, "field 'et_newpassword'");
        target.et_newpassword = finder.castView(view, R.id.et_newpassword, "field 'et_newpassword'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its references to the views once it is
        // unbound.
        target.tv_backfather = null;
        target.tv_sure = null;
        target.et_oldpwd = null;
        target.et_newold = null;
        target.et_newpassword = null;
    }
}
