/*
 * Builds a profile and management menu for the current account. onCreateView fills the name,
 * account, region and title texts from Appl.getAppIns() and registers this fragment as click
 * listener on nine menu rows plus the bottom button. onResume reloads the avatar on each visit.
 * widgetClick, called by BaseFragment.onClick, opens one activity per row. On API 23 and later,
 * the course-management and teaching-list rows first check storage permission and request it
 * instead of opening when it is missing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.LoginActivity;
import com.brivitro.zxxk.activitys.CancelListActivity;
import com.brivitro.zxxk.activitys.ContryXuanKeListActivity;
import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.activitys.ManagerCourseActivity;
import com.brivitro.zxxk.activitys.MaxShouKeListActivity;
import com.brivitro.zxxk.activitys.MySetActivity;
import com.brivitro.zxxk.activitys.SchoolManagerListActivity;
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.activitys.TeacherManager;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

public class ContryManagerMine extends BaseFragment {
	private View view;
	private TextView teacher_manager,person,button,user_name_value;
	/**
	 * Each of these rows is registered in onCreateView and matched by its id in widgetClick.
	 */
	private RelativeLayout rel_course_manager,rel_teacher_manager,rel_set,rel_person,rel_xuanke_list,rel_shouke_list,rel_leave,rel_schoolInfo_manager,rel_cancel_shouke;
	private ImageView icon;
	private TextView tv_address,tv_address_value;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_contry_manger_mine, null);
		person= (TextView) view
				.findViewById(R.id.user_name);
		// Despite its name, teacher_manager holds the account-number view and shows the account
		// value, while person shows the name.
		teacher_manager= (TextView) view
				.findViewById(R.id.user_account_number);
		user_name_value=(TextView)view
				.findViewById(R.id.user_name_value);
		tv_address=(TextView)view
				.findViewById(R.id.tv_address);
		tv_address_value=(TextView)view
				.findViewById(R.id.tv_address_value);
		button=(TextView)view
				.findViewById(R.id.my_Fragment_button);
		person.setText(Appl.getAppIns().getAuth_name());
		teacher_manager.setText(Appl.getAppIns().getA_account());
		//课程管理
		rel_course_manager=(RelativeLayout)view
				.findViewById(R.id.rel_course_manager);
		rel_course_manager.setOnClickListener(this);
		//教师管理
		rel_teacher_manager=(RelativeLayout)view
				.findViewById(R.id.rel_teacher_manager);
		rel_teacher_manager.setOnClickListener(this);
		//设置
		rel_set=(RelativeLayout) view.findViewById(R.id.rel_set);
		rel_set.setOnClickListener(this);
		//个人信息
		rel_person=(RelativeLayout) view.findViewById(R.id.rel_person);
		rel_person.setOnClickListener(this);
		//请假通知
		rel_leave=(RelativeLayout) view.findViewById(R.id.rel_leave);
		rel_leave.setOnClickListener(this);
		//撤单管理
		rel_cancel_shouke=(RelativeLayout) view.findViewById(R.id.rel_cancel_shouke);
		rel_cancel_shouke.setOnClickListener(this);
		//学校信息管理
		rel_schoolInfo_manager=(RelativeLayout) view.findViewById(R.id.rel_schoolInfo_manager);
		rel_schoolInfo_manager.setOnClickListener(this);
		//授课列表
		rel_shouke_list=(RelativeLayout) view.findViewById(R.id.rel_shouke_list);
		rel_shouke_list.setOnClickListener(this);
		//选课列表
		rel_xuanke_list=(RelativeLayout) view.findViewById(R.id.rel_xuanke_list);
		rel_xuanke_list.setOnClickListener(this);
		icon = (ImageView) view
				.findViewById(R.id.user_icon);
		// The stored region value is converted by PPWSelectRegion.getRegionValue into the text
		// that is shown.
		tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
		// MoreUtils fills this label view itself.
		MoreUtils.setUserTypeKey(user_name_value);
		tv_address_value.setText(Appl.getAppIns().getS_title());

		// The bottom button is registered last, giving ten views that reach widgetClick.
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

		// Fetched on each resume so the avatar follows changes made on other screens.
		String ext=Appl.getAppIns().getA_acatar_ext();
		String auth_id=Appl.getAppIns().getAuth_id();
		// TextUtils.isEmpty treats null and "" alike, so the path always gets an extension, jpg by
		// default.
		if(TextUtils.isEmpty(ext)) {
			ext="jpg";
		}
		String imagePath1 = MoreUtils.getAuthPath(auth_id,ext,"");
		UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);

	}
	/**
	 * Request code sent with the storage permission request, letting the result be told apart from
	 * other requests.
	 */
	private final int PHOTO = 101;
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
		// On API 23 and up the permission is checked at click time; if it is missing, only the
		// request is made and the activity is not opened, so the user has to tap the row again
		// after granting. Below 23 the activity opens at once.
		case R.id.rel_course_manager://  如果版本》6.0动态申请权限
			if (Build.VERSION.SDK_INT >= 23) {
				boolean b = PermissionUtils.checkStoragePermissions(mContext);
				if (!b) {
					// The request is made through the host activity context passed as mContext,
					// not through the fragment.
					PermissionUtils.requestStoragePermissions(mContext, PHOTO);
				} else {
					// 有存储的权限
					Intent intentproject = new Intent(mContext,
							ManagerCourseActivity.class);
					startActivity(intentproject);

				}
			} else {
				// 6.0以下不用动态申请权限
				Intent intentproject = new Intent(mContext,
						ManagerCourseActivity.class);
				startActivity(intentproject);
			}
			break;
		case R.id.rel_teacher_manager:
			Intent auditintent = new Intent(mContext, TeacherManager.class);
			startActivity(auditintent);
			break;
		case R.id.rel_person:
			Intent intentAuthInfo = new Intent(mContext,
					ManagerAuthInfoDetail.class);
			startActivity(intentAuthInfo);
			break;
		case R.id.rel_set:

			Intent intentSet = new Intent(mContext, MySetActivity.class);
			startActivity(intentSet);
			break;
		// Opens the login screen and finishes the host activity so back does not return here; no
		// stored account values are cleared in this case.
		case R.id.my_Fragment_button://退出登陆
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.rel_leave://请假管理
			Intent leave = new Intent(mContext, SchoolTechLeaveActivity.class);
			startActivity(leave);
			break;

		// Same permission gate as course management, this time guarding the launch of
		// MaxShouKeListActivity.
		case R.id.rel_shouke_list://  如果版本》6.0动态申请权限
			if (Build.VERSION.SDK_INT >= 23) {
				boolean b = PermissionUtils.checkStoragePermissions(mContext);
				if (!b) {
					PermissionUtils.requestStoragePermissions(mContext, PHOTO);
				} else {
					// 有存储的权限
					Intent shoukeList = new Intent(mContext, MaxShouKeListActivity.class);
					startActivity(shoukeList);

				}
			} else {
				// 6.0以下不用动态申请权限
				Intent shoukeList = new Intent(mContext, MaxShouKeListActivity.class);
				startActivity(shoukeList);
			}
			break;
		// The remaining rows open their activities directly, without any permission check.
		case R.id.rel_xuanke_list:
			Intent xuankeList = new Intent(mContext, ContryXuanKeListActivity.class);
			startActivity(xuankeList);
			break;
		case R.id.rel_schoolInfo_manager:
			Intent schoolInfo = new Intent(mContext, SchoolManagerListActivity.class);
			startActivity(schoolInfo);
			break;
		case R.id.rel_cancel_shouke://撤单列表
			Intent cancelproject = new Intent(mContext,
					CancelListActivity.class);
			startActivity(cancelproject);
			break;
		}
	}
}
