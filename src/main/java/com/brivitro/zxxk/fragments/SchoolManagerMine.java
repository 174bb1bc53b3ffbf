/*
 * Builds the profile tab for a school manager account. onCreateView inflates the layout, fills the
 * name, region and title text from the Appl singleton, and sets this fragment as click listener on
 * the menu rows and the logout button. widgetClick maps each clicked id to the screen it opens,
 * and two of those screens wait for storage permission on API 23 and later. onResume reloads the
 * avatar each time the tab comes back, so a changed picture shows without rebuilding the view.
 * Logout blanks two Appl session fields, starts LoginActivity and finishes the host activity.
 */
package com.brivitro.zxxk.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.LoginActivity;
import com.brivitro.zxxk.activitys.CancelListActivity;
import com.brivitro.zxxk.activitys.MakeApplySchool;
import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.activitys.MySetActivity;
import com.brivitro.zxxk.activitys.MyTeachCourseActivity;
import com.brivitro.zxxk.activitys.ProjectListActivity;
import com.brivitro.zxxk.activitys.SchoolPersonList;
import com.brivitro.zxxk.activitys.SchoolProjectAuditActivity;
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.activitys.TeacherManager;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class SchoolManagerMine extends BaseFragment {
    private View view;
    private RelativeLayout rel_person, rel_school_apply, rel_teacher_manager, rel_project_audit, rel_detail, rel_course, rel_set, rel_cancel_shouke, rel_shouke, rel_leave, rel_sjxx, rel_myproject;
    private LinearLayout llay_about_project;
    /**
     * Request code passed to requestStoragePermissions when a storage-gated row is tapped before
     * permission is granted.
     */
    private final int PHOTO = 101;
    private TextView name, user_name_value, tv_address, tv_address_value, button;
    /**
     * Values checked against Appl's current region to decide whether the data-message row is
     * shown; the entries are added in onCreateView, not here.
     */
    private List list = new ArrayList();
    /**
     * Avatar view found in onCreateView and reused by onResume, which needs it to already be set
     * when the picture is loaded.
     */
    private ImageView icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_school_manger_mine,null);
        list.add("110109");
        list.add("110111");
        list.add("110112");
        list.add("110113");
        list.add("110114");
        list.add("110115");
        list.add("110116");
        list.add("110117");
        list.add("110120");
        list.add("110128");
        list.add("110129");
        name = view.findViewById(R.id.user_name);
        user_name_value = view.findViewById(R.id.user_name_value);
        tv_address = view.findViewById(R.id.tv_address);
        tv_address_value = view.findViewById(R.id.tv_address_value);
        button = view.findViewById(R.id.my_Fragment_button);
        // Auth name and account go into one view, joined by a single space; name "N" with account
        // "A01" reads "N A01".
        name.setText(Appl.getAppIns().getAuth_name()+" "+Appl.getAppIns().getA_account());
        rel_person = view.findViewById(R.id.rel_person);
        rel_person.setOnClickListener(this);
        llay_about_project = view.findViewById(R.id.llay_about_project);
        rel_myproject =view.findViewById(R.id.rel_project_manager);
        rel_myproject.setOnClickListener(this);
        rel_school_apply =view.findViewById(R.id.rel_school_info_manager);//填报申请
        rel_school_apply.setOnClickListener(this);
        rel_detail = view.findViewById(R.id.rel_school_detail);
        rel_detail.setOnClickListener(this);
        rel_shouke = view.findViewById(R.id.rel_shouke);
        rel_shouke.setOnClickListener(this);
        rel_course = view.findViewById(R.id.rel_fuzeren);
        rel_course.setOnClickListener(this);
        rel_cancel_shouke = view.findViewById(R.id.rel_cancel_shouke);
        rel_cancel_shouke.setOnClickListener(this);
        rel_leave = view.findViewById(R.id.rel_leave);
        rel_leave.setOnClickListener(this);
        rel_project_audit = view.findViewById(R.id.rel_project_audit);//项目授课数据审核
        rel_project_audit.setOnClickListener(this);
        rel_teacher_manager = view.findViewById(R.id.rel_teacher_manager);//教师管理
        rel_teacher_manager.setOnClickListener(this);
        rel_sjxx = view.findViewById(R.id.rel_sjxx);//数据消息
        rel_sjxx.setOnClickListener(this);
        Appl App = Appl.getAppIns();
        // The data-message row is visible only when S_is_county is "1" and the region is one of
        // the listed values; county "1" with an unlisted region, or county "0", leaves it GONE.
        if (App.getS_is_county().equals("1")&&list.contains(App.getA_region())){
            rel_sjxx.setVisibility(View.VISIBLE);
        }else{
            rel_sjxx.setVisibility(View.GONE);
        }
        if (Appl.getAppIns().getS_is_county().equals("0")){
            rel_sjxx.setVisibility(View.GONE);
        }
        rel_set = view.findViewById(R.id.rel_set);
        rel_set.setOnClickListener(this);
        icon = view.findViewById(R.id.user_icon);
        // PPWSelectRegion turns the stored region code into display text, while the title below is
        // shown as Appl holds it.
        tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
        MoreUtils.setUserTypeKey(user_name_value);
        tv_address_value.setText(Appl.getAppIns().getS_title());
        button.setOnClickListener(this);
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty avatar extension falls back to "jpg" before getAuthPath builds the path.
        // techer_icon is handed to the loader as the fallback drawable, and RotateImageViewAware
        // wraps icon together with the same path that is loaded.
        String ext = Appl.getAppIns().getA_acatar_ext();
        String auth_id = Appl.getAppIns().getAuth_id();
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }
        String imagePath1 = MoreUtils.getAuthPath(auth_id, ext, "");
        UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);
    }

    @Override
    protected void widgetClick(View v) {
        // Dispatches on the clicked view's id; an id with no case, such as the school-detail row,
        // does nothing here.
        switch (v.getId()) {
            case R.id.rel_project_manager:

                // From API 23 on, the project list opens only when storage permission is already
                // held. Without it, this tap only requests permission with PHOTO and opens
                // nothing, so the user has to tap again. Below 23, permissions come with
                // installation and the list opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent intentproject = new Intent(mContext, ProjectListActivity.class);
                        startActivity(intentproject);
                    }
                } else {
                    Intent intentproject = new Intent(mContext, ProjectListActivity.class);
                    startActivity(intentproject);
                }
                break;
            case R.id.rel_person:
                Intent intentAutnInfo=new Intent(mContext, ManagerAuthInfoDetail.class);
                startActivity(intentAutnInfo);
                break;
            case R.id.rel_set:
                Intent intentSet=new Intent(mContext, MySetActivity.class);
                startActivity(intentSet);
                break;
            case R.id.my_Fragment_button:
                Intent intent=new Intent(mContext, LoginActivity.class);
                // Session fields are cleared before LoginActivity starts. Finishing the host
                // activity takes the profile screen off the back stack, so Back does not lead into
                // it.
                exstLogin();
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.rel_teacher_manager:
                Intent teacherintent =new Intent(mContext, TeacherManager.class);
                startActivity(teacherintent);
                break;
            case R.id.rel_leave://学校请假
                Intent leave =new Intent(mContext, SchoolTechLeaveActivity.class);
                startActivity(leave);
                break;
            case R.id.rel_cancel_shouke:
                Intent cancelproject=new Intent(mContext, CancelListActivity.class);
                startActivity(cancelproject);
                break;
            case R.id.rel_shouke:
                // Same storage gate as the project row: on API 23+ a missing permission only
                // triggers the request.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent shouke =new Intent(mContext, MyTeachCourseActivity.class);
                        // This fragment adds the "schoolManger" extra, with the same string as key
                        // and value. TeacherMine opens the same activity without it, and that is
                        // the difference between the two callers.
                        shouke.putExtra("schoolManger","schoolManger");
                        startActivity(shouke);
                    }
                } else {
                    Intent shouke =new Intent(mContext, MyTeachCourseActivity.class);
                    shouke.putExtra("schoolManger","schoolManger");
                    startActivity(shouke);
                }
                break;
            case R.id.rel_fuzeren:
                Intent auditintent = new Intent(mContext, SchoolPersonList.class);
                startActivity(auditintent);
                break;
            case R.id.rel_school_info_manager://学校资料填报
                Intent intentapply = new Intent(mContext, MakeApplySchool.class);
                // i_id and i_type are read from Appl when the row is tapped. After exstLogin has
                // run, i_id is an empty string.
                intentapply.putExtra("i_id", Appl.getAppIns().getI_id());
                intentapply.putExtra("i_type", Appl.getAppIns().getI_type());
                startActivity(intentapply);
                break;
            case R.id.rel_project_audit://项目授课数据审核
                Intent audit = new Intent(mContext, SchoolProjectAuditActivity.class);
                startActivity(audit);
                break;
            case R.id.rel_sjxx:
                // The data-message row only shows a toast and opens no screen.
                ToastUtil.show(mContext,"暂未开放");
                break;
        }
    }

    /**
     * Sets only i_id and the region to empty strings; other Appl fields such as auth name and
     * account keep their values.
     */
    private void exstLogin() {
        Appl.getAppIns().setI_id("");
        Appl.getAppIns().setA_region("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
