/*
 * Supplies pager pages, each showing one course from a JSONArray: cover image, title, school type
 * and subject, teacher name, category, school, average score and avatar. getView inflates or
 * reuses a page with a ViewHolder kept in its tag. It fills the page from the element at the page
 * position modulo the array length, and a click on the cover opens CourseDetail with that course's
 * p_id. setInfiniteLoop makes getCount report Integer.MAX_VALUE so the pager can keep scrolling
 * while positions wrap round the same items.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.activitys.SelectXueDuan;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	/**
	 * Length of the array at construction time, used by getPosition; nothing updates it later.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private JSONArray imageIdList;

	public ImagePagerAdapter(Context context, JSONArray imageIdList) {
		this.context = context;
		this.imageIdList = imageIdList;
		// The array must be non-null here, as length() is called on it.
		this.size = imageIdList.length();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.length();
	}

	/**
	 * get really position
	 * 
	 * @param position
	 * @return
	 */
	private int getPosition(int position) {
		// With looping on and 3 items, position 7 maps to 7 % 3 = 1; with looping off the position
		// is returned unchanged.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_adv, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Taking the position modulo the current length keeps the index in range under looping:
		// position 7 with 3 items reads index 1. This needs at least one item, since a modulo by
		// zero length throws ArithmeticException.
		JSONObject jsonObject = imageIdList.optJSONObject(position % imageIdList.length());
		// The click listener below reads the item through this final one-element array.
		final JSONObject[] array = new JSONObject[] { jsonObject };
		String ext = jsonObject.optString("p_cover_ext");
		String s = jsonObject.optString("p_id");
		if (TextUtils.isEmpty(ext)) {
			ext = "jpg";
		}
		String iv_imageView = MoreUtils.getCoursePath(s, ext);
		UniversalImageLoadTool.disPlay(iv_imageView, new RotateImageViewAware(holder.imageView, iv_imageView), R.drawable.default_img);
		holder.tv_title.setText(jsonObject.optString("p_title"));
		try {
			holder.tv_address.setText(SelectXueDuan.getSchoolTypeKey(jsonObject.optString("p_school_type")) + "-" + jsonObject.optString("su_title"));
			// The listener is set only after the address line is built, so if that step throws, a
			// reused page keeps its earlier listener.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtils.e("选中的item", array[0].toString());
					Intent intent = new Intent(context, CourseDetail.class);
					intent.putExtra("p_id", array[0].optString("p_id"));
					context.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("跳转异常", "12346");
		}
		holder.tv_t_name.setText(jsonObject.optString("t_realname"));
		holder.tv_t_professor.setText("(" + TeacherInfo.getTeacherBackboneCategory(jsonObject.optString("p_teacher_backbone")) + ")");
		holder.tv_t_school.setText(jsonObject.optString("s_title"));
		holder.tv_p_average_score.setText(jsonObject.optString("p_average_score"));
		String techer_ext = jsonObject.optString("t_avatar_ext");
		String p_teacher_id = jsonObject.optString("p_teacher_id");
		// A missing avatar extension falls back to jpg.
		if (TextUtils.isEmpty(techer_ext)) {
			techer_ext = "jpg";
		}
		String imagePath1 = MoreUtils.getAuthPath(p_teacher_id, techer_ext, "");
		UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(holder.iv_head, imagePath1), R.drawable.image_default_head);

		return view;
	}

	class ViewHolder {
		@Bind(R.id.iv_teaher_head)
		ImageView imageView;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_address)
		TextView tv_address;
		@Bind(R.id.iv_head)
		ImageView iv_head;
		@Bind(R.id.tv_t_name)
		TextView tv_t_name;
		@Bind(R.id.tv_t_school)
		TextView tv_t_school;
		@Bind(R.id.tv_p_average_score)
		TextView tv_p_average_score;
		@Bind(R.id.tv_t_professor)
		TextView tv_t_professor;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}
}
