/*
 * Builds a profile page for the current account. onCreateView inflates the layout, fills the name,
 * account, region and title texts from the values returned by Appl.getAppIns(), and registers this
 * fragment as click listener on four menu rows and the bottom button. onResume reloads the avatar
 * each time the page becomes visible. widgetClick, reached through BaseFragment.onClick, maps each
 * clicked view id to the activity it opens.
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

public class CityAuditMine extends BaseFragment {
	private View view;
	private TextView name,account_number,button,user_name_value;
	private RelativeLayout rel_reciver,rel_myproject,rel_set,rel_person;
	private ImageView icon;
	private TextView tv_address,tv_address_value;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflating without a parent returns the layout root itself, which is both kept in view
		// and returned at the end.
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
		// These texts are set once when the view is created and are not refreshed on resume; only
		// the avatar is reloaded there.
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
		// The stored region value is turned into display text by PPWSelectRegion.getRegionValue
		// before it is shown.
		tv_address.setText(PPWSelectRegion.getRegionValue(Appl.getAppIns().getA_region()));
		// setUserTypeKey is handed the label view and fills it itself, rather than returning a
		// string to set here.
		MoreUtils.setUserTypeKey(user_name_value);
		tv_address_value.setText(Appl.getAppIns().getS_title());
		// All five registered views lead to widgetClick, which tells them apart by id.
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

		// Read on every resume, so an avatar change made on another screen shows when this page
		// comes back.
		String ext=Appl.getAppIns().getA_acatar_ext();
		String auth_id=Appl.getAppIns().getAuth_id();
		// TextUtils.isEmpty covers both null and "", so the path below is always built with a
		// non-empty extension; an account with no stored extension gets a jpg path.
		if(TextUtils.isEmpty(ext)) {
			ext="jpg";
		}
		String imagePath1 = MoreUtils.getAuthPath(auth_id,ext,"");
		UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(icon, imagePath1), R.drawable.techer_icon);

	}

	@Override
	protected void widgetClick(View v) {
		// Ids not listed here fall through the switch and do nothing.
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
			// Opens the login screen and finishes the hosting activity, so pressing back from
			// login does not return here; no account values are cleared in this method.
			case R.id.my_Fragment_button://退出登陆
				Intent intent=new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
				break;
		}
	}
}
