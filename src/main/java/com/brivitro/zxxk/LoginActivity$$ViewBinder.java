/*
 * Connects LoginActivity's annotated view fields to the inflated layout and releases them again.
 * bind looks up each required id through the ButterKnife Finder and casts the view it finds to the
 * field's declared type, and unbind clears the same twelve fields. Both lists must stay in step
 * with the @Bind fields of LoginActivity. The binder sits in the same package so that it can write
 * those package-private fields.
 */
package com.brivitro.zxxk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivitro.xn.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is fetched with findRequiredView, so a layout that lacks any of these ids makes
     * binding fail at once instead of leaving a null field. The quoted description names the field
     * in that failure message. tv_notice is filled from R.id.tv_teacher_manager, so for that field
     * the field name and the id name differ.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        view = finder.findRequiredView(source, R.id.btn_apply, "field 'btn_apply'");
        target.btn_apply = finder.castView(view, R.id.btn_apply, "field 'btn_apply'");
        view = finder.findRequiredView(source, R.id.edit_login_username, "field 'user'");
        target.user = finder.castView(view, R.id.edit_login_username, "field 'user'");
        view = finder.findRequiredView(source, R.id.edit_login_password, "field 'pwd'");
        target.pwd = finder.castView(view, R.id.edit_login_password, "field 'pwd'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view = finder.findRequiredView(source, R.id.delete_password, "field 'delete_password'");
        target.delete_password = finder.castView(view, R.id.delete_password, "field 'delete_password'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
        view = finder.findRequiredView(source, R.id.tv_teacher_manager, "field 'tv_notice'");
        target.tv_notice = finder.castView(view, R.id.tv_teacher_manager, "field 'tv_notice'");
        view = finder.findRequiredView(source, R.id.login_picture, "field 'login_picture'");
        target.login_picture = finder.castView(view, R.id.login_picture, "field 'login_picture'");
        view = finder.findRequiredView(source, R.id.image_user, "field 'image_user'");
        target.image_user = finder.castView(view, R.id.image_user, "field 'image_user'");
        view = finder.findRequiredView(source, R.id.image_pwd, "field 'image_pwd'");
        target.image_pwd = finder.castView(view, R.id.image_pwd, "field 'image_pwd'");
        view = finder.findRequiredView(source, R.id.cb_pwd_switch, "field 'cb_pwd_switch'");
        target.cb_pwd_switch = finder.castView(view, R.id.cb_pwd_switch, "field 'cb_pwd_switch'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds its views once it is
     * unbound; any later access to these fields sees null.
     */
    @Override public void unbind(T target) {
        target.btn_login = null;
        target.btn_apply = null;
        target.user = null;
        target.pwd = null;
        target.delete = null;
        target.delete_password = null;
        target.tv_version = null;
        target.tv_notice = null;
        target.login_picture = null;
        target.image_user = null;
        target.image_pwd = null;
        target.cb_pwd_switch = null;
    }
}
