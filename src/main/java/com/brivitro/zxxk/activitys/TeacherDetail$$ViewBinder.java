/*
 * Connects each of the fifteen widget fields of TeacherDetail to its view in the laid-out screen
 * and clears them again. bind does the lookups in one pass, pairing each resource id with the
 * field of the same name. unbind sets the same fields back to null. The activity only uses these
 * fields between the two calls.
 */
package com.brivitro.zxxk.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;

/**
 * 功能： 教师详情界面ViewBinder
 */
public class TeacherDetail$$ViewBinder<T extends TeacherDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, so each lookup must be followed by its cast before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.et_region, "field 'et_region'");
        target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
        view = finder.findRequiredView(source, R.id.rl_region, "field 'rl_region'");
        target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
        view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
        view = finder.findRequiredView(source, R.id.et_p_sex, "field 'et_p_sex'");
        target.et_p_sex = finder.castView(view, R.id.et_p_sex, "field 'et_p_sex'");
        view = finder.findRequiredView(source, R.id.et_p_subject, "field 'et_p_subject'");
        target.et_p_subject = finder.castView(view, R.id.et_p_subject, "field 'et_p_subject'");
        view = finder.findRequiredView(source, R.id.et_p_auth_title, "field 'et_p_auth_title'");
        target.et_p_auth_title = finder.castView(view, R.id.et_p_auth_title, "field 'et_p_auth_title'");
        view = finder.findRequiredView(source, R.id.et_p_backbone, "field 'et_p_backbone'");
        target.et_p_backbone = finder.castView(view, R.id.et_p_backbone, "field 'et_p_backbone'");
        view = finder.findRequiredView(source, R.id.et_a_mobile, "field 'et_a_mobile'");
        target.et_a_mobile = finder.castView(view, R.id.et_a_mobile, "field 'et_a_mobile'");
        view = finder.findRequiredView(source, R.id.et_a_account, "field 'et_a_account'");
        target.et_a_account = finder.castView(view, R.id.et_a_account, "field 'et_a_account'");
        view = finder.findRequiredView(source, R.id.et_a_email, "field 'et_a_email'");
        target.et_a_email = finder.castView(view, R.id.et_a_email, "field 'et_a_email'");
        view = finder.findRequiredView(source, R.id.et_s_title, "field 'et_s_title'");
        target.et_s_title = finder.castView(view, R.id.et_s_title, "field 'et_s_title'");
        view = finder.findRequiredView(source, R.id.iv_auth_cover, "field 'iv_auth_cover'");
        target.iv_auth_cover = finder.castView(view, R.id.iv_auth_cover, "field 'iv_auth_cover'");
        view = finder.findRequiredView(source, R.id.lr_back, "field 'lr_back'");
        target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");
        view = finder.findRequiredView(source, R.id.ll_professional, "field 'll_professional'");
        target.ll_professional = finder.castView(view, R.id.ll_professional, "field 'll_professional'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    }

    /**
     * Clears every field that bind set, so the target no longer holds references to the views once
     * its layout is discarded.
     */
    @Override
    public void unbind(T target) {
        // These are the same fifteen fields, in the same order as in bind; a field added to bind
        // must also be cleared here.
        target.et_region = null;
        target.rl_region = null;
        target.tv_teacher = null;
        target.et_p_sex = null;
        target.et_p_subject = null;
        target.et_p_auth_title = null;
        target.et_p_backbone = null;
        target.et_a_mobile = null;
        target.et_a_account = null;
        target.et_a_email = null;
        target.et_s_title = null;
        target.iv_auth_cover = null;
        target.lr_back = null;
        target.ll_professional = null;
        target.tv_save = null;

    }
}
