/*
 * Binds the views of AutherInfoDetail's layout to that activity's annotated fields and clears them
 * again. bind looks up each id in the given source, casts the view to the field's type and assigns
 * it. unbind nulls the same fourteen fields. ButterKnife.bind(this) in AutherInfoDetail.findViews
 * reaches this class through its name, so the class name and package must stay as they are.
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
 * Generic over subclasses of AutherInfoDetail; it writes the target's package-private fields
 * directly, which is why it sits in the same package.
 */
public class AutherInfoDetail$$ViewBinder<T extends AutherInfoDetail> implements ButterKnife.ViewBinder<T>{


    /**
     * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here rather
     * than leaving a null field; the quoted description names the field in that error.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source,
                R.id.lr_back, "field 'lr_back'");
        // castView converts the found view to the declared type of lr_back (LayoutRipple); if the
        // layout uses another widget class for that id, the cast fails with the same description.
        target.lr_back = finder.castView(view, R.id.lr_back, "field 'lr_back'");

        view = (View) finder.findRequiredView(source,
                R.id.ll_professional_title, "field 'll_professional_title'");
        target.ll_professional_title = finder.castView(view, R.id.ll_professional_title, "field 'll_professional_title'");
        view = (View) finder.findRequiredView(source,
                R.id.et_region, "field 'et_region'");
        target.et_region = finder.castView(view, R.id.et_region, "field 'et_region'");
        view = (View) finder.findRequiredView(source,
                R.id.rl_region, "field 'rl_region'");
        target.rl_region = finder.castView(view, R.id.rl_region, "field 'rl_region'");
        view = (View) finder.findRequiredView(source,
                R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
        view = (View) finder.findRequiredView(source,
                R.id.et_p_sex, "field 'et_p_sex'");
        target.et_p_sex = finder.castView(view, R.id.et_p_sex, "field 'et_p_sex'");
        view = (View) finder.findRequiredView(source,
                R.id.et_p_subject, "field 'et_p_subject'");
        target.et_p_subject = finder.castView(view, R.id.et_p_subject, "field 'et_p_subject'");
        view = (View) finder.findRequiredView(source,
                R.id.et_p_auth_title, "field 'et_p_auth_title'");
        target.et_p_auth_title = finder.castView(view, R.id.et_p_auth_title, "field 'et_p_auth_title'");
        view = (View) finder.findRequiredView(source,
                R.id.et_p_backbone, "field 'et_p_backbone'");
        target.et_p_backbone = finder.castView(view, R.id.et_p_backbone, "field 'et_p_backbone'");
        view = (View) finder.findRequiredView(source,
                R.id.et_a_mobile, "field 'et_a_mobile'");
        target.et_a_mobile = finder.castView(view, R.id.et_a_mobile, "field 'et_a_mobile'");
        view = (View) finder.findRequiredView(source,
                R.id.et_a_account, "field 'et_a_account'");
        target.et_a_account = finder.castView(view, R.id.et_a_account, "field 'et_a_account'");
        view = (View) finder.findRequiredView(source,
                R.id.et_a_email, "field 'et_a_email'");
        target.et_a_email = finder.castView(view, R.id.et_a_email, "field 'et_a_email'");
        view = (View) finder.findRequiredView(source,
                R.id.iv_auth_cover, "field 'iv_auth_cover'");
        target.iv_auth_cover = finder.castView(view, R.id.iv_auth_cover, "field 'iv_auth_cover'");
        view = (View) finder.findRequiredView(source,
                R.id.tv_save, "field 'tv_save'");
        target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    }

    /**
     * Nulls every field set in bind so the activity holds no view references after unbinding; a
     * field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.lr_back = null;
        target.ll_professional_title = null;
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
        target.iv_auth_cover = null;
        target.tv_save = null;
    }
}
