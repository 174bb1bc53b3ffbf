/*
 * Shows a profile page for the current account, using the same layout and the same set of actions
 * as the other audit profile fragment. When the view is created, it fills the name, account,
 * region and title texts from Appl.getAppIns() and registers this fragment as click listener on
 * four rows and the bottom button. On each resume it reloads the avatar. widgetClick, called from
 * BaseFragment.onClick, opens the activity that matches the clicked id.
 */
package com.brivitro.zxxk.fragments;

import android.content.Intent;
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
import com.brivitro.zxxk.activitys.AuditProjectActivity;
import com.brivitro.zxxk.activitys.ManagerAuthInfoDetail;
import com.brivitro.zxxk.activitys.MySetActivity;
import com.brivitro.zxxk.activitys.ReciveProjectActivity;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

public class ContryAuditManagerMine extends BaseFragment {
	private View view;
	private TextView name,account_number,button,user_name_value;
	private RelativeLayout rel_reciver,rel_myproject,rel_set,rel_person;
	private ImageView icon;
	private TextView tv_address,tv_address_value;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is returned as this fragment's view and also kept in the view field.
		view=inflater.inflate(R.layout.fragment_audit_manger_mine, null);
		name= (TextView) view
				.findViewById(R.id.user_name);
		account_number= (TextView) view
				.findViewById(R.id.user_account_number);
		user_name_value=(TextView)view
				.findViewById(R.id.user_name_value);
		tv_address=(TextView)view
				.findViewById(R.id.tv_address);
		tv_address_value=(TextView)view
				.findViewById(R.id.tv_address_value);
		button=(TextView)view
				.findViewById(R.id.my_Fragment_button);
		// Name and account are copied into the views only here, so later changes to those values
		// appear only when the view is created again.
		name.setText(Appl.getAppIns().getAuth_name());
		account_number.setText(Appl.getAppIns().getA_account());
		rel_myproject=(RelativeLayout)view
				.findViewById(R.id.rel_project_manager);
		rel_myproject.setOnClickListener(this);
		rel_reciver=(RelativeLayout)view
				.findViewById(R.id.rel_reciver);
		rel_reciver.setOnClickListener(this);
		rel_set=(RelativeLayout) view.findViewById(R.id.rel_set);
		rel_set.setOnClickListener(this);
		rel_person=(RelativeLayout) view.findViewById(R.id.rel_person);
		rel_person.setOnClickListener(this);
		icon = (ImageView) view
				.findViewById(R.id.user_icon);
		// The region is stored as a value that getRegionValue converts to the shown text.
		tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
		// The label view is passed in and filled by MoreUtils rather than set from a returned
		// value.
		MoreUtils.setUserTypeKey(user_name_value);
		tv_address_value.setText(Appl.getAppIns().getS_title());
		// With this registration there are five views whose clicks reach widgetClick.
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

		// Avatar data is fetched on every resume, not in onCreateView, so the image follows
		// updates made elsewhere.
		String ext=Appl.getAppIns().getA_acatar_ext();
		String auth_id=Appl.getAppIns().getAuth_id();
		// Null and empty extensions both fall back to jpg before the path is built.
		if(TextUtils.isEmpty(ext)) {
			ext="jpg";
		}
		String imagePath1 = MoreUtils.getAuthPath(auth_id,ext,"");
		UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);

	}

	@Override
	protected void widgetClick(View v) {
		// A clicked id with no matching case leaves the page unchanged.
		switch (v.getId()) {
		case R.id.rel_project_manager:
			Intent intentproject = new Intent(mContext,
					AuditProjectActivity.class);
			startActivity(intentproject);
			break;
		case R.id.rel_reciver:
			Intent auditintent=new Intent(mContext,ReciveProjectActivity.class);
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
		// Starts the login activity and then finishes the host activity, which removes this page
		// from the back stack.
		case R.id.my_Fragment_button://退出登陆
			Intent intent=new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		}
	}
}
