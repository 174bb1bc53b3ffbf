/*
 * Shows course projects held in a JSONArray, one row per element, with title, summary, status
 * label and colour, start time and cover image. setDate replaces the array and addDate appends to
 * it, and both call notifyDataSetChanged so the list reloads. getView reads each row through
 * getItem and reuses a ViewHolder stored in the row's tag. The numeric p_status drives both
 * getStatus, which picks the label, and setStateTextColor, which picks the colour.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCourseListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Never null once the constructor or setDate has run, because a null argument is replaced with
	 * an empty array, so getCount can call length() directly.
	 */
	private JSONArray projectArray;
	private String TAG = "HotCourseListAdapter";

	public HotCourseListAdapter(Context context, JSONArray projectArray) {
		mContext = context;
		this.projectArray = projectArray;
		if (this.projectArray == null) {
			this.projectArray = new JSONArray();
		}
	}

	public void setDate(JSONArray projectArray) {
		this.projectArray = projectArray;
		if (this.projectArray == null) {
			this.projectArray = new JSONArray();
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends in place to the held array, which is the same object passed to the constructor or
	 * setDate, so that caller's array grows too; a null argument changes nothing and skips the
	 * refresh.
	 */
	public void addDate(JSONArray projectArray) {
		if (projectArray != null) {
			for (int i = 0; i < projectArray.length(); i++) {
				try {
					this.projectArray.put(projectArray.get(i));
				} catch (JSONException e) {
				}
			}
			notifyDataSetChanged();
		}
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
		JSONObject object = null;
		try {
			// An index outside the array throws JSONException, which yields an empty object, so
			// the optString calls in getView then return empty strings.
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_stu_project, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		JSONObject projectObject = getItem(i);
		String p_title = projectObject.optString("p_title");
		if (!TextUtils.isEmpty(p_title)) {
			viewHolder.tv_title.setText(p_title);
		} else {
			viewHolder.tv_title.setText("");
		}
		String p_summary = projectObject.optString("p_summary");
		if (!TextUtils.isEmpty(p_summary)) {
			viewHolder.tv_content.setText(p_summary);
		} else {
			viewHolder.tv_content.setText("");
		}
		// Both fields are cleared first so that when the status or time cannot be parsed, a
		// recycled row shows blanks instead of the previous item's values.
		viewHolder.tv_state.setText("");
		viewHolder.tv_time.setText("");
		try {
			String p_status = projectObject.optString("p_status");
			// A non-numeric p_status makes parseInt throw, and the catch below logs it; for
			// example "4" gives the label 待区级审核 and the gray colour.
			viewHolder.tv_state.setText(getStatus(Integer.parseInt(p_status)));
			setStateTextColor(Integer.parseInt(p_status), viewHolder);
			// Appending "000" multiplies the numeric string by 1000, so 1500000000 becomes
			// 1500000000000 before formatting.
			viewHolder.tv_time.setText(DateUtil.timeStamp2Date(projectObject.optString("p_start_time") + "000", CreateProjectActivity.ProjectTimeFormat));
		} catch (Exception e) {
			LogUtils.e(TAG, "课程状态异常" + e.getMessage());
		}
		String ext = projectObject.optString("p_cover_ext");
		String s = projectObject.optString("p_id");
		if (TextUtils.isEmpty(ext)) {
			ext = "jpg";
		}
		String iv_imageView = MoreUtils.getCoursePath(s, ext);
		UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(viewHolder.iv_imageView, iv_imageView), R.drawable.default_img);

		return view;
	}

	/**
	 * Codes outside 0 to 10 leave the colour as it was, so a reused row can keep the colour set
	 * for an earlier item.
	 */
	private void setStateTextColor(int sum, ViewHolder viewHolder) {
		switch (sum) {
		case 0:
		case 1:
		case 3:
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.blue_1A));
			break;
		case 2:
		case 4:
		case 6:
		case 8:
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray));
			break;

		case 5:
		case 7:
		case 9:
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.bright_foreground_material_light));
			break;
		case 10:
			viewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.red_c4));
			break;
		}
	}

	/**
	 * 课程状态转换方法
	 * 
	 * @param o_complete_status
	 * @return 0 未申请 1 未申请 2 待校级审核 3 未申请 4 待区级审核 ; 5 学校未通过 6 待区级审核 7 区级未通过 ; 8 待市级审核
	 *         9 市级未通过 10 已通过
	 */
	private String getStatus(int o_complete_status) {
		// Any code not listed returns the empty string, and several codes share one label, such as
		// 0, 1 and 3.
		String status = "";
		switch (o_complete_status) {
		case 0:
			status = "未申请";
			break;
		case 1:
			status = "未申请";
			break;
		case 2:
			status = "待校级审核";
			break;
		case 3:
			status = "未申请";
			break;
		case 4:
			status = "待区级审核";
			break;
		case 5:
			status = "学校未通过";
			break;
		case 6:
			status = "待区级审核";
			break;
		case 7:
			status = "区级未通过";
			break;
		case 8:
			status = "待市级审核";
			break;
		case 9:
			status = "市级未通过";
			break;
		case 10:
			status = "已通过";
			break;
		case 11:
			status = "已授权开课";
			break;
		case 12:
			status = "取消开课";
			break;
		case 13:
			status = "取消课程";
			break;
		case 14:
			status = "取消课程";
			break;
		case 15:
			status = "已发布";
			break;
		}
		return status;
	}

	/**
	 * Static, so it holds no reference to the adapter; ButterKnife.bind fills the annotated fields
	 * through the ViewBinder class for this holder.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_teaher_head)
		ImageView iv_imageView;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_state)
		TextView tv_state;
		@Bind(R.id.tv_name)
		TextView tv_content;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.rl_project)
		RelativeLayout rl_project;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	class CourseOnClick implements View.OnClickListener {
		JSONObject itemDate;

		public CourseOnClick(JSONObject projectObject) {
			itemDate = projectObject;
		}

		@Override
		public void onClick(View view) {
			if (itemDate == null) {
			}
		}
	}
}
