/*
 * Shows a JSON array of project records as list rows built from item_project_reciver, reusing
 * views through a ViewHolder kept in each view's tag. setJsonArray replaces the array, addDate
 * extends it, and setEnableSelect toggles the row checkbox; each ends in notifyDataSetChanged so
 * the list redraws. getView reads each record with optString, so absent keys yield empty text. It
 * also reads the signed-in account's type from Appl to decide whether the title turns red near an
 * audit deadline.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.activitys.SelectXueDuan;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditProjectAdapter extends BaseAdapter {

	private JSONArray projectArray;
	private Context mContext;
	private String TAG = "AuditProjectAdapter";
	private boolean isEnableSelect = false;
	private int baseThream;
	private int gray_65;
	private int white;
	private String rr_id="";
	public AuditProjectAdapter(Context context, JSONArray projectArray) {
		this.mContext = context;
		this.projectArray = projectArray;
		if (this.projectArray == null) {
			this.projectArray = new JSONArray();
		}
		baseThream = mContext.getResources().getColor(R.color.baseTheam);

		gray_65 = mContext.getResources().getColor(R.color.gray_65);
		white = mContext.getResources().getColor(R.color.white);
	}

	public void setJsonArray(JSONArray array) {
		this.projectArray = array;
		if (this.projectArray == null) {
			this.projectArray = new JSONArray();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current array rather than replacing it, so earlier rows stay; an element that
	 * get cannot read is skipped. A null argument changes nothing and triggers no redraw.
	 */
	public void addDate(JSONArray array) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					projectArray.put(array.get(i));
				} catch (JSONException e) {
				}
			}
			notifyDataSetChanged();
		}

	}

	public void setEnableSelect(boolean isEnable) {
		this.isEnableSelect = isEnable;
		notifyDataSetChanged();
	}


	public JSONArray getDate() {
		return projectArray != null ? projectArray : new JSONArray();
	}


	@Override
	public int getCount() {
		return projectArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject object;
		try {
			object = (JSONObject) projectArray.get(position);
		} catch (JSONException e) {
			object = new JSONObject();
		}
		return object;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		JSONObject obj = getItem(position);
		int type = 1;
		String self_id = Appl.getAppIns().getAuth_id();
		if(obj != null){
			if("22".equals(Appl.getAppIns().getA_type())){
				if(self_id.equals(obj.optString("p_county_receive_id"))){
					type = 0;
				}else{
					type = 1;
				}
			}else if("92".equals(Appl.getAppIns().getA_type())){
				if(self_id.equals(obj.optString("p_city_receive_id"))){
					type = 0;
				}else{
					type = 1;
				}
			}
		}else{
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_project_reciver, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		JSONObject object = getItem(i);
		LogUtils.i("meiyu",object+"");
		//此处判断审核详情是否显示，
		rr_id = object.optString("rr_id");

		// The audit-detail label shows only when rr_id is neither empty nor "0"; both branches set
		// visibility so a reused row does not keep the previous row's state.
		if (TextUtils.isEmpty(rr_id) || rr_id.equals("0")) {
			holder.state_sjxx.setVisibility(View.GONE);
		}else {
			holder.state_sjxx.setVisibility(View.VISIBLE);
		}

		// optString gives "" for a missing key, which becomes "000" here, and the checks below
		// skip that value. Appending three zeros turns a seconds count into milliseconds for
		// comparison with currentTimeMillis.
		String countyEndTime = object.optString("p_county_audit_end_time")+"000";
		String cityEndTime = object.optString("p_city_audit_end_time")+"000" ;
		long dangqianTime = System.currentTimeMillis();
		System.out.println("zyz====countyEndTime"+countyEndTime+"cityEndTime"+cityEndTime+"dangqianTime"+dangqianTime);
		// The title color is reset to the holder's original colors before the deadline tests;
		// otherwise a reused row would stay red.
		holder.tv_title.setTextColor(holder.titleColors);
		// Red marks a deadline less than 3*24*60*60*1000 = 259,200,000 ms (three days) away, or
		// already past, since the difference is then negative. The county time applies to type
		// "22" accounts and the city time to type "92".
		if(countyEndTime!=null&&!"000".equals(countyEndTime)&&(Long.parseLong(countyEndTime)-dangqianTime<3 * 24 * 60 * 60 * 1000)&&("22".equals(Appl.getAppIns().getA_type()))){
			holder.tv_title.setTextColor(Color.RED);
		}
		if(cityEndTime!=null&&!"000".equals(cityEndTime)&&(Long.parseLong(cityEndTime)-dangqianTime<3 * 24 * 60 * 60 * 1000)&&("92".equals(Appl.getAppIns().getA_type()))){
			holder.tv_title.setTextColor(Color.RED);
	    }
		String su_title;
		String title = object.optString("p_title");
		if (!TextUtils.isEmpty(title)) {
			holder.tv_title.setText(title);
		} else {
			holder.tv_title.setText("");
		}
		String school = object.optString("s_title");
		if (!TextUtils.isEmpty(school)) {
			holder.tv_school.setText(school);
		} else {
			holder.tv_school.setText("");
		}
		// su_pid "17" or "50" puts a fixed prefix before su_title; other values show su_title as
		// is.
		if(object.optString("su_pid").equals("17")){
			su_title="外语-"+object.optString("su_title");
		}else if(object.optString("su_pid").equals("50")){
			su_title="其他-"+object.optString("su_title");
		}else{
			su_title=object.optString("su_title");
		}
		holder.tv_t_name.setText(object.optString("t_realname") + "　" +su_title);
		// A failure while turning p_school_type into a label is swallowed, leaving tv_xueduan with
		// the text it already had.
		try {
			String p_school_type = object.optString("p_school_type");
			holder.tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(p_school_type));
		} catch (Exception e) {
		}
		if (isEnableSelect) {
			holder.cb_select_item.setVisibility(View.VISIBLE);
		} else {
			holder.cb_select_item.setVisibility(View.GONE);
		}
		try {
			String time = object.optString("p_start_time");
			LogUtils.e("课程时间戳23456",time);
			time = DateUtil.timeStamp2Date(object.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat);
			holder.tv_time.setText(time);
		} catch (Exception e) {
			LogUtils.e(TAG, "课程状态异常"+e.getMessage());
		}

		// A missing cover extension defaults to jpg before the cover path is built from p_id.
		String p_cover_ext = object.optString("p_cover_ext");
		String p_id = object.optString("p_id");
		if (TextUtils.isEmpty(p_cover_ext)) {
			p_cover_ext = "jpg";
		}
		String iv_url = MoreUtils.getCoursePath(p_id, p_cover_ext);
		UniversalImageLoadTool.disPlay(iv_url, new RotateImageViewAware(holder.iv_imageView, iv_url), R.drawable.default_img);

		// Button colors are reset on each bind; the label comes from p_status through
		// getStatusCoutry.
		holder.btn_reciver.setTextColor(baseThream);
		holder.btn_reciver.setBackgroundColor(white);
		String status = object.optString("p_status");
		String status_country =getStatusCoutry(Integer.parseInt(status));

		holder.btn_reciver.setText(status_country);
		return view;
	}

	/**
	 * Maps a status code from 0 to 15 to a fixed label, with several codes sharing one label: 0, 1
	 * and 3; 4 and 6; 13 and 14. Any other code gives an empty string.
	 */
	private String getStatusCoutry(int o_complete_status) {
		String status_conutry = "";
		switch (o_complete_status) {
			case 0: {
				status_conutry = "未申请";
				break;
			}
			case 1: {
				status_conutry = "未申请";
				break;
			}
			case 2: {
				status_conutry = "待校级审核";
				break;
			}
			case 3: {
				status_conutry = "未申请";
				break;
			}
			case 4: {
				status_conutry = "待区级审核";
				break;
			}
			case 5: {
				status_conutry = "学校未通过";
				break;
			}
			case 6: {
				status_conutry = "待区级审核";
				break;
			}
			case 7: {
				status_conutry = "区级未通过";
				break;
			}
			case 8: {
				status_conutry = "待市级审核";
				break;
			}
			case 9: {
				status_conutry = "市级未通过";
				break;
			}
			case 10: {
				status_conutry = "已通过";
				break;
			}
			case 11: {
				status_conutry = "已授权开课";
				break;
			}
			case 12: {
				status_conutry = "取消开课";
				break;
			}
			case 13: {
				status_conutry = "取消课程";
				break;
			}
			case 14: {
				status_conutry = "取消课程";
				break;
			}
			case 15: {
				status_conutry = "已发布";
				break;
			}

		}
		return status_conutry;
	}

	 static class ViewHolder {
		@Bind(R.id.iv_teaher_head)
		ImageView iv_imageView;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_school)
		TextView tv_school;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_t_name)
		TextView tv_t_name;
		@Bind(R.id.tv_xueduan)
		TextView tv_xueduan;
		@Bind(R.id.btn_reciver)
		Button btn_reciver;
		@Bind(R.id.cb_select_item)
		CheckBox cb_select_item;
		@Bind(R.id.rl_project)
		RelativeLayout rl_project;
		@Bind(R.id.state_sjxx)
		TextView state_sjxx;
		ColorStateList titleColors;
		/**
		 * bind must run first because tv_title is null until then; the colors read here are what
		 * getView restores on each bind.
		 */
		ViewHolder(View v) {
			ButterKnife.bind(this, v);
			titleColors = tv_title.getTextColors();
		}

	}
}
