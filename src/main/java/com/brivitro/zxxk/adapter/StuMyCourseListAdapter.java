/*
 * Shows a list of course JSON objects. Each row has a title, the teacher's name with a rank label,
 * a school, the start time, a state label that compares the start time with now, a cover image
 * and, when a leave was submitted, an entry that opens a leave-detail screen. setDate replaces the
 * array and turns null into an empty one, while the addDate overloads append to the array already
 * held. The constructor keeps the array exactly as given, so the array must be non-null, or
 * setDate must be called, before the list asks for its count.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.CreateProjectActivity;
import com.brivitro.zxxk.activitys.ReportActivity;
import com.brivitro.zxxk.activitys.SchoolTechLeaveActivity;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveDetailsActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StuMyCourseListAdapter extends BaseAdapter {
	private Context mContext;
	private JSONArray dateArray;
	private String TAG = "CourseAdapter";
	private String ac_start1 = "";
	private String ac_end1 = "";
    private Do_Confirm<String> do_confrm;

    /**
     * No null substitution happens here, unlike in setDate.
     */
    public StuMyCourseListAdapter(Context context, JSONArray dateArray) {
		this.mContext = context;
        this.dateArray = dateArray;
	}
    public void setDate(JSONArray dateArray) {
        this.dateArray = dateArray;
        if(this.dateArray == null){
            this.dateArray = new JSONArray();
        }
        notifyDataSetChanged();
    }

    public void setOnclick(Do_Confirm<String> do_confrm){
        this.do_confrm = do_confrm;
    }

    /**
     * Appends each element with optJSONObject, adds it to the end of dateArray and refreshes once
     * after the loop. Nothing happens when the argument is null.
     */
    public void addDate(JSONArray jsonArray) {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				dateArray.put(jsonArray.optJSONObject(i));
			}
			notifyDataSetChanged();
		}
	}

    /**
     * Stores both strings before the null check, so they are kept even when jsonArray is null.
     * Appending then works the same as in the one-argument overload.
     */
    public void addDate(JSONArray jsonArray,String ac_start,String ac_end) {
        ac_start1 = ac_start;
        ac_end1 = ac_end;
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                dateArray.put(jsonArray.optJSONObject(i));
            }
            notifyDataSetChanged();
        }

    }
	@Override
	public int getCount() {
		return dateArray.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// optJSONObject gives null, not an exception, for a position that is out of range or holds
		// something other than an object.
		return dateArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stu_course, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        final JSONObject projectObject = getItem(position);
        LogUtils.e("projectObject",projectObject + "");
        if(!projectObject.optString("rr_id").equals("0") && !TextUtils.isEmpty(projectObject.optString("rr_id"))){
            viewHolder.state_sjxx.setVisibility(View.VISIBLE);
        }else{
            viewHolder.state_sjxx.setVisibility(View.GONE);
        }
        viewHolder.state_sjxx.setVisibility(View.GONE);
        final JSONObject jsonObj = projectObject;
		String p_title = projectObject.optString("o_title");

        if (!TextUtils.isEmpty(p_title)) {
            viewHolder.tv_title.setText(p_title);
        } else {
            viewHolder.tv_title.setText("");
        }

        String line1 = projectObject.optString("a_realname");

        String line3 = projectObject.optString("o_teacher_backbone");
        String backbone = "";
        // Only the codes "1" to "4" give a rank label. Any other value, or a missing value, leaves
        // backbone empty.
        if (!TextUtils.isEmpty(line3) && line3.equals("1")) {
            backbone = "市级骨干教师";
        } else if (!TextUtils.isEmpty(line3) && line3.equals("2")) {
            backbone = "市级学科带头人";
        } else if (!TextUtils.isEmpty(line3) && line3.equals("3")) {
            backbone = "特级教师";
        } else if (!TextUtils.isEmpty(line3) && line3.equals("4")) {
            backbone = "正高级教师";
        }

        String line2 = projectObject.optString("s_title");

        // The name line is filled only when both the name and a known rank are present, and
        // cleared otherwise.
        if (!TextUtils.isEmpty(line1) && !TextUtils.isEmpty(backbone)) {
            // With a name X and rank code "3", the line reads "X(特级教师)".
            viewHolder.tv_content.setText(line1 + "(" + backbone + ")");
        } else {
            viewHolder.tv_content.setText("");
        }
        if(!TextUtils.isEmpty(line2)) {
            viewHolder.tv_school.setText(line2);
        } else {
            viewHolder.tv_school.setText("");
        }

        long time = System.currentTimeMillis();
        // o_start_time is read as seconds, and adding "000" to the string turns it into
        // milliseconds. For example, "1600000000" becomes 1600000000000. A missing value gives
        // "000", which parses to 0, so the row is treated as already started. The first label
        // appears only while the start time is still in the future.
        long startTime = Long.parseLong(projectObject.optString("o_start_time") +"000");
        if(time < startTime){
            viewHolder.tv_end.setText("未结束");
        }else{
            viewHolder.tv_end.setText("已结束");
        }

        try {
            // A formatting failure is only logged, and tv_time keeps whatever text the reused row
            // last held.
            viewHolder.tv_time.setText(DateUtil.timeStamp2Date(projectObject.optString("o_start_time") +"000", CreateProjectActivity.ProjectTimeFormat));
        } catch (Exception e) {
            LogUtils.e(TAG, "课程状态异常" + e.getMessage());
        }

		if ("1".equals(Appl.getAppIns().getA_type())) {
			viewHolder.tv_report.setVisibility(View.GONE);
		} else {
			viewHolder.tv_report.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind so that it sends this row's p_id and o_id and
		// not the ids of the row that used this view earlier.
		viewHolder.tv_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReportActivity.class);
				intent.putExtra("p_id", jsonObj.optString("p_id"));
				intent.putExtra("o_id", jsonObj.optString("o_id"));
				mContext.startActivity(intent);
			}
		});
        String ext = projectObject.optString("o_cover_ext");
        String p_id = projectObject.optString("p_id");
        if(TextUtils.isEmpty(ext)){
            ext = "jpg";
        }
        // The cover path is built from p_id and the file extension, and jpg is used when the row
        // has no extension.
        String coursePath = MoreUtils.getCoursePath(p_id, ext);
        //设置图片
        UniversalImageLoadTool.disPlay(coursePath, new RotateImageViewAware(viewHolder.iv_imageView, coursePath), R.drawable.default_img);

        //学生 没请假申请不显示
        String leave = projectObject.optString("o_leave_submit");
        // Only "1" shows the leave entry. In every other case the entry is hidden and its listener
        // is removed, so a reused row cannot open an earlier row's details.
        if(leave.equals("1")){
            viewHolder.tv_leave.setVisibility(View.VISIBLE);
            viewHolder.tv_leave.setEnabled(true);
            viewHolder.tv_leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String o_title = projectObject.optString("o_title");
                    String a_realname = projectObject.optString("a_realname");
                    String o_region = projectObject.optString("o_region");
                    String dizhi = "";
                    // Looks up the region name: o_region is compared with each map's "value", and
                    // that map's "key" becomes dizhi. If several maps match, the last one wins. If
                    // none matches, dizhi stays "".
                    List<Map<String,String>> list = PPWSelectRegion.getRegionLimitSiense(true);
                    for(Map<String,String> m:list){
                        if(o_region.equals(m.get("value"))){
                            dizhi = m.get("key");
                        }
                    }

                    // The start time goes through the same seconds-to-milliseconds step as the
                    // list row but uses SchoolTechLeaveActivity's format. Here it is not inside a
                    // try block.
                    String o_start_time = DateUtil.timeStamp2Date(projectObject.optString("o_start_time") + "000",SchoolTechLeaveActivity.ProjectTimeFormat);

                    String o_address = projectObject.optString("o_address");
                    // give_realname comes from the app-wide Appl instance, not from the row, so it
                    // is the same for every row.
                    String give_realname = Appl.getAppIns().getAuth_name();
                    String a_mobile = projectObject.optString("a_mobile");
                    String s_title = projectObject.optString("s_title");
                    String o_leave_reason = projectObject.optString("o_leave_reason");

                    Intent intent = new Intent(mContext,XuanKeTecherLeaveDetailsActivity.class);
                    intent.putExtra("o_title",o_title);
                    intent.putExtra("a_realname",a_realname);
                    intent.putExtra("give_realname",give_realname);
                    intent.putExtra("dizhi",dizhi);
                    intent.putExtra("o_start_time",o_start_time);
                    intent.putExtra("o_address",o_address);
                    intent.putExtra("a_mobile",a_mobile);
                    intent.putExtra("s_title",s_title);
                    intent.putExtra("o_leave_reason",o_leave_reason);
                    intent.putExtra("o_leave_status",projectObject.optString("o_leave_status"));
                    intent.putExtra("o_id",projectObject.optString("o_id"));
                    intent.putExtra("p_id",projectObject.optString("p_id"));
                    mContext.startActivity(intent);
                }
            });
        } else {
            viewHolder.tv_leave.setVisibility(View.GONE);
            viewHolder.tv_leave.setOnClickListener(null);
        }
        return convertView;
	}


	/**
	 * The fields are filled by ButterKnife.bind in the constructor, and getView keeps the holder
	 * in the row's tag for reuse.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_name)
		TextView tv_content;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.iv_teaher_head)
		ImageView iv_imageView;
		@Bind(R.id.rl_project)
		RelativeLayout rl_project;
		@Bind(R.id.tv_report)
		TextView tv_report;
		@Bind(R.id.tv_end)
		TextView tv_end;
        @Bind(R.id.tv_school)
        TextView tv_school;
		@Bind(R.id.tv_leave)
		TextView tv_leave;
        @Bind(R.id.state_sjxx)
        TextView state_sjxx;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
