/*
 * Shows the signed-in manager's profile (name, account, region, school title, avatar) on a
 * personal tab and opens a different activity for each row tapped. onCreateView inflates the
 * layout, fills the text fields once from the Appl singleton and registers this fragment as the
 * click listener of every row and the bottom button. onResume reloads the avatar on each return to
 * the fragment. widgetClick picks the target activity by view id; four of the rows first require
 * storage permission on Android 6.0 and later. The bottom button clears part of the session and
 * returns to the login screen.
 */
package com.brivitro.zxxk.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.LoginActivity;
import com.brivitro.zxxk.activitys.CancelListActivity;
import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.activitys.ManagerCourseActivity;
import com.brivitro.zxxk.activitys.MaxShouKeListActivity;
import com.brivitro.zxxk.activitys.MySetActivity;
import com.brivitro.zxxk.activitys.ReportListActivity;
import com.brivitro.zxxk.activitys.SchoolManagerListActivity;
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.activitys.StatisticsListActivity;
import com.brivitro.zxxk.activitys.TeacherManager;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MaxManagerMine extends BaseFragment {

    private View view;
    private TextView name;
    private TextView account_number;
    private TextView button;
    private TextView tv_address,tv_address_value,user_name_value;
    private ImageView icon;
    private RelativeLayout rel_course_manager;
    private RelativeLayout rel_person;
    private RelativeLayout rel_data_statistics;
    private  RelativeLayout rel_authorization;
    private RelativeLayout rel_cancel_shouke;
    private RelativeLayout rel_report_list;
    private RelativeLayout rel_shouke_list;
    private RelativeLayout rel_leave;
    private RelativeLayout rel_set;
    private RelativeLayout rel_teacher_manager;
    private RelativeLayout rel_schoolInfo_manager;
    /**
     * Request code sent with every storage-permission request from this fragment; whatever
     * receives the permission result must compare against this same value, 101.
     */
    private final int PHOTO = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container; the view is kept in a field and returned at the end.
        view = inflater.inflate(R.layout.fragment_max_manger_mine, null);
        name = (TextView) view.findViewById(R.id.user_name);
        account_number = (TextView) view.findViewById(R.id.user_account_number);
        user_name_value = (TextView) view.findViewById(R.id.user_name_value);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address_value = (TextView) view.findViewById(R.id.tv_address_value);
        button = (TextView) view.findViewById(R.id.my_Fragment_button);
        // Name and account are read only here, so changes made elsewhere appear only after the
        // view is recreated, unlike the avatar, which is refreshed in onResume.
        name.setText(Appl.getAppIns().getAuth_name());
        account_number.setText(Appl.getAppIns().getA_account());
        icon = (ImageView) view.findViewById(R.id.user_icon);
        rel_course_manager = (RelativeLayout) view.findViewById(R.id.rel_course_manager);
        rel_course_manager.setOnClickListener(this);
        rel_teacher_manager=(RelativeLayout)view.findViewById(R.id.rel_teacher_manager);
        rel_teacher_manager.setOnClickListener(this);
        rel_set=(RelativeLayout)view.findViewById(R.id.rel_set);
        rel_set.setOnClickListener(this);
        rel_person=(RelativeLayout)view.findViewById(R.id.rel_person);
        rel_person.setOnClickListener(this);
        rel_leave = (RelativeLayout) view.findViewById(R.id.rel_leave);
        rel_leave.setOnClickListener(this);
        rel_report_list = (RelativeLayout) view.findViewById(R.id.rel_report_list);
        rel_report_list.setOnClickListener(this);
        rel_leave = (RelativeLayout) view.findViewById(R.id.rel_leave);
        rel_leave.setOnClickListener(this);
        rel_cancel_shouke = (RelativeLayout) view.findViewById(R.id.rel_cancel_shouke);
        rel_cancel_shouke.setOnClickListener(this);
        rel_schoolInfo_manager=(RelativeLayout)view.findViewById(R.id.rel_schoolInfo_manager);
        rel_schoolInfo_manager.setOnClickListener(this);
        rel_shouke_list = (RelativeLayout) view.findViewById(R.id.rel_shouke_list);
        rel_shouke_list.setOnClickListener(this);
        rel_data_statistics = (RelativeLayout) view.findViewById(R.id.rel_data_statistics);
        rel_data_statistics.setOnClickListener(this);
        rel_authorization = (RelativeLayout) view.findViewById(R.id.rel_authorization);
        rel_authorization.setOnClickListener(this);
        // Forces the statistics row visible whatever its visibility in the layout file.
        rel_data_statistics.setVisibility(View.VISIBLE);
        // The stored region value is turned into display text through PPWSelectRegion rather than
        // shown raw.
        tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
        // The label beside the user name is filled by MoreUtils from the view passed in, not from
        // a field of this fragment.
        MoreUtils.setUserTypeKey(user_name_value);
        tv_address_value.setText(Appl.getAppIns().getS_title());
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both caches are wiped before loading, so an avatar replaced under the same path is
        // fetched again instead of the old copy being shown; this also drops every other image the
        // shared ImageLoader had cached.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        // The avatar path is built from the user's auth id and avatar extension, with an empty
        // third argument.
        String imagePath1 = MoreUtils.getAuthPath(Appl.getAppIns().getAuth_id(), Appl.getAppIns().getA_acatar_ext(), "");
        LogUtils.e("用户头像路径", imagePath1);
        // The ImageView is wrapped in RotateImageViewAware keyed by the same path, and techer_icon
        // is passed as the drawable resource for the display call.
        UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);
    }

    @Override
    protected void widgetClick(View v) {
        Intent intent;
        // An id that no case matches does nothing.
        switch (v.getId()) {
            case R.id.rel_person:
                Intent intentAuthInfo = new Intent(mContext, ManagerAuthInfoDetail.class);
                startActivity(intentAuthInfo);
                break;
            case R.id.rel_set:
                Intent intentSet = new Intent(mContext, MySetActivity.class);
                startActivity(intentSet);
                break;
            case R.id.my_Fragment_button:
                // Logout order: session fields are cleared first, then the login screen is
                // started, then the host activity is finished so Back cannot return to this
                // screen.
                intent = new Intent(mContext, LoginActivity.class);
                exstLogin();
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.rel_teacher_manager:
                Intent auditintent = new Intent(mContext, TeacherManager.class);
                startActivity(auditintent);
                break;
            case R.id.rel_schoolInfo_manager:
                Intent schoolInfo = new Intent(mContext, SchoolManagerListActivity.class);
                startActivity(schoolInfo);
                break;
            case R.id.rel_course_manager:
                // On API 23 and up storage is a runtime permission: if it is not granted, only the
                // request is made and nothing opens, so the user has to tap the row again after
                // granting. Below API 23 the activity opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent intentproject = new Intent(mContext, ManagerCourseActivity.class);
                        startActivity(intentproject);
                    }
                } else {
                    Intent intentproject = new Intent(mContext, ManagerCourseActivity.class);
                    startActivity(intentproject);
                }
                break;
            case R.id.rel_shouke_list:
                // Same permission gate as the course row, leading to the teaching-record list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent shoukeList = new Intent(mContext, MaxShouKeListActivity.class);
                        startActivity(shoukeList);
                    }
                } else {
                    Intent shoukeList = new Intent(mContext, MaxShouKeListActivity.class);
                    startActivity(shoukeList);
                }
                break;
            case R.id.rel_leave:
                Intent leave = new Intent(mContext, SchoolTechLeaveActivity.class);
                startActivity(leave);
                break;
            case R.id.rel_cancel_shouke:
                Intent cancelproject = new Intent(mContext, CancelListActivity.class);
                startActivity(cancelproject);
                break;
            case R.id.rel_report_list:
                Intent intentPerort = new Intent(mContext, ReportListActivity.class);
                startActivity(intentPerort);
                break;
            case R.id.rel_data_statistics:
                // Same permission gate, leading to the statistics list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent statistics = new Intent(mContext, StatisticsListActivity.class);
                        startActivity(statistics);
                    }
                } else {
                    Intent statistics = new Intent(mContext, StatisticsListActivity.class);
                    startActivity(statistics);
                }

                break;
            case R.id.rel_authorization:
                // Same permission gate as the course row, and it opens the same
                // ManagerCourseActivity; the only difference is the "xiaXian" extra, which the
                // receiving activity can check to tell this entry apart from the course manager
                // row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean b = PermissionUtils.checkStoragePermissions(mContext);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(mContext, PHOTO);
                    } else {
                        Intent authorization = new Intent(mContext, ManagerCourseActivity.class);
                        authorization.putExtra("xiaXian", "xiaXian");
                        startActivity(authorization);

                    }
                } else {
                    Intent authorization = new Intent(mContext, ManagerCourseActivity.class);
                    authorization.putExtra("xiaXian", "xiaXian");
                    startActivity(authorization);
                }
                break;

        }
    }

    /**
     * Resets only the id and region on the Appl singleton to empty strings; the name, account and
     * other fields read in onCreateView are left as they were.
     */
    private void exstLogin() {
        Appl.getAppIns().setI_id("");
        Appl.getAppIns().setA_region("");
    }
}
