/*
 * Shows teacher order records held in a JSONArray as cards with name, mobile, account, school,
 * region, avatar and three check boxes for sign-in, sign-out and comment state. setDate replaces
 * the list and addDate appends to it; both drop records whose o_leave_status is "2" and then
 * refresh the list. getView recycles rows through ViewHolder and attaches fresh listeners to the
 * two sign boxes on each bind. Those listeners require sign-in before sign-out and block undoing
 * sign-in while signed out. They post an Order.sign request through RequestThread and undo the box
 * change if the request fails.
 */
package com.brivitro.zxxk.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.OrderTeacherActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTeacherAdapter extends BaseAdapter {

	private String TAG = "CourseAdapter";
	private JSONArray				dateArray;
	/**
	 * Serves as the Context for inflating rows and showing toasts, and shows and dismisses the
	 * loading indicator around each sign request.
	 */
	private OrderTeacherActivity	mContext;
	private Do_Confirm<String>		do_confrm;

	/**
	 * @param context
	 * @param row
	 *            date中的json数组
	 */
	public OrderTeacherAdapter(OrderTeacherActivity context, JSONArray row) {
		// Unlike setDate, the constructor keeps row exactly as given: records with o_leave_status
		// "2" are not filtered out here, and a null row is not replaced.
		this.mContext = context;
		this.dateArray = row;

	}

	/**
	 * 更新数据
	 * 
	 * @param date
	 *            date中的json数组
	 */
	public void setDate(JSONArray date) {
		// Filtering works in place on the caller's array, so the removed records also disappear
		// from the array the caller holds. A null argument becomes an empty array, so getCount
		// then returns 0.
		this.dateArray  = date;
		if (date == null) {
			dateArray = new JSONArray();
		} else {
			for (int i = 0; i < date.length(); i++) {
				if (date.optJSONObject(i).optString("o_leave_status").equals("2")) {
					// Removing an element shifts later ones down one index, so i steps back to
					// re-check the same index. With statuses ["2","2","1"], index 0 is removed, i
					// returns to 0 and the second "2" is removed too, leaving one record.
					date.remove(i);
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 点击事件
	 * 
	 * @param do_confirm
	 */
	public void setOnclick(Do_Confirm<String> do_confirm) {
		this.do_confrm = do_confirm;
	}

	/**
	 * 添加数据
	 * 
	 * @param date
	 *            date中得json数组
	 */
	public void addDate(JSONArray date) {

		// A null argument is ignored and triggers no refresh.
		if (date != null) {
			for (int i = 0; i < date.length(); i++) {
				// New records are appended after the existing ones. The whole combined array is
				// then filtered, not just the new part.
				dateArray.put(date.optJSONObject(i));
			}
			for (int i = 0; i < dateArray.length(); i++) {
				if (dateArray.optJSONObject(i).optString("o_leave_status").equals("2")) {
					dateArray.remove(i);
					i--;
				}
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
		return dateArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {

		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_moblie)
		TextView tv_moblie;
		@Bind(R.id.tv_account)
		TextView tv_account;
		@Bind(R.id.tv_region)
		TextView tv_region;
		@Bind(R.id.tv_s_title)
		TextView tv_s_title;
		@Bind(R.id.iv_teaher_head)
		ImageView iv_teaher_head;
		@Bind(R.id.ctv_sign)
		CheckBox ctv_sign;
		@Bind(R.id.ctv_sign_no)
		CheckBox ctv_sign_no;
		@Bind(R.id.ctv_comment)
		CheckBox ctv_comment;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {

			// 获取item中控件的id,加以填充
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_card, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// Each text field gets a label prefix only when its value is non-empty. Otherwise the text
		// is cleared, so a recycled row does not keep the previous record's text.
		final JSONObject projectObject = getItem(position);
		// 获取姓名，设置条目
		String a_realname = projectObject.optString("a_realname");
		if (!TextUtils.isEmpty(a_realname)) {
			viewHolder.tv_name.setText("姓名：" + a_realname);
		} else {
			viewHolder.tv_name.setText("");
		}

		// 获取手机号，设置条目
		String a_mobile = projectObject.optString("a_mobile");
		if (!TextUtils.isEmpty(a_mobile)) {
			viewHolder.tv_moblie.setText("手机号：" + a_mobile);
		} else {
			viewHolder.tv_moblie.setText("");
		}

		// 获取教育ID，设置条目
		String a_account = projectObject.optString("a_account");
		if (!TextUtils.isEmpty(a_account)) {
			viewHolder.tv_account.setText("教育ID：" + a_account);
		} else {
			viewHolder.tv_account.setText("");
		}

		// 获取学校，设置条目
		String s_title = projectObject.optString("s_title");
		if (!TextUtils.isEmpty(s_title)) {
			viewHolder.tv_s_title.setText("学校：" + s_title);
		} else {
			viewHolder.tv_s_title.setText("");
		}

		// 获取区，设置条目
		String a_region = projectObject.optString("a_region");
		if (!TextUtils.isEmpty(a_region)) {
			viewHolder.tv_region.setText("区：" + PPWSelectRegion.getRegionValue(a_region));
		} else {
			viewHolder.tv_region.setText("");
		}

		String o_sign = projectObject.optString("o_sign");
		// A sign value counts as set when it is non-empty and not "0", so a missing key and "0"
		// both leave the box unchecked.
		if (!TextUtils.isEmpty(o_sign) && !"0".equals(o_sign)) {
			viewHolder.ctv_sign.setChecked(true);
		} else {
			viewHolder.ctv_sign.setChecked(false);
		}

		String o_sign_out = projectObject.optString("o_sign_out");
		if (!TextUtils.isEmpty(o_sign_out) && !"0".equals(o_sign_out)) {
			viewHolder.ctv_sign_no.setChecked(true);
		} else {
			viewHolder.ctv_sign_no.setChecked(false);
		}

		// 判断是否已评价
		if (projectObject.optString("o_complete_status").equals("5")
				&& (!projectObject.optString("o_my_suggest").equals("") || !projectObject.optString("o_my_comment").equals(""))) {
			// The comment box is checked only when o_complete_status is "5" and at least one of
			// o_my_suggest or o_my_comment is non-empty. Both branches make it non-clickable, so
			// it only displays state.
			viewHolder.ctv_comment.setChecked(true);
			viewHolder.ctv_comment.setClickable(false);
		}else {
			viewHolder.ctv_comment.setClickable(false);
			viewHolder.ctv_comment.setChecked(false);
		}
		
		// Listeners are rebuilt on each bind so a recycled row sends the o_id of its current
		// record. The sign-out box (type "2") is guarded by the sign-in box, and the sign-in box
		// (type "1") is guarded by the sign-out box.
		viewHolder.ctv_sign_no.setOnClickListener(new SignClickListner(viewHolder.ctv_sign, viewHolder.ctv_sign_no, "2", projectObject
				.optString("o_id")));
		viewHolder.ctv_sign.setOnClickListener(new SignClickListner1(viewHolder.ctv_sign_no, viewHolder.ctv_sign, "1",
				projectObject.optString("o_id")));

		// 设置老师头像
		String a_avatar_ext = projectObject.optString("a_avatar_ext");
		String a_id = projectObject.optString("a_id");
		// A missing avatar extension falls back to "jpg" before the path is built from a_id.
		if (TextUtils.isEmpty(a_avatar_ext)) {
			a_avatar_ext = "jpg";
		}
		String iv_imageView = MoreUtils.getAuthPath(a_id, a_avatar_ext, "");
		RotateImageViewAware rotateImageViewAware = new RotateImageViewAware(viewHolder.iv_teaher_head, iv_imageView);
		UniversalImageLoadTool.disPlay(iv_imageView, rotateImageViewAware, R.drawable.default_img);

		return convertView;
	}

	/**
	 * 签退item的监听器
	 */
	private class SignClickListner implements View.OnClickListener {

		/**
		 * ctv is the clicked box whose new state is sent. cb1 is the other box, checked as a
		 * precondition; the three-argument constructor leaves it null, so no precondition applies.
		 */
		private CheckBox	ctv;
		private CheckBox	cb1;

		private String	sign_type;
		private String	o_id;

		public SignClickListner(CheckBox ctv, String sign_type, String o_id) {

			this.ctv = ctv;
			this.sign_type = sign_type;
			this.o_id = o_id;
		}

		public SignClickListner(CheckBox cb1, CheckBox ctv, String sign_type, String o_id) {
			this.cb1 = cb1;
			this.ctv = ctv;
			this.sign_type = sign_type;
			this.o_id = o_id;
		}

		@Override
		public void onClick(View v) {
			// 判断是否已签到
			if (cb1 != null) {

				// By the time onClick runs the CheckBox has already toggled, so ctv.isChecked() is
				// the state being requested. Without sign-in the box is forced unchecked, a toast
				// asks the user to sign in first, and no request is sent.
				if (cb1.isChecked()) {
					requestCourseSign(ctv, o_id, sign_type, ctv.isChecked());
				} else {
					ctv.setChecked(false);
					ToastUtil.show(mContext, "请先签到");
				}
			} else {
				requestCourseSign(ctv, o_id, sign_type, ctv.isChecked());
			}

		}

		/**
		 * 发送签到或者签退的消息
		 * 
		 * @param o_id
		 */
		private void requestCourseSign(final CheckBox cb, String o_id, String sign_type, final boolean isCheck) {

			// Builds the Order.sign parameters: a_id and a_type from Appl, the order id, the sign
			// type, a fixed mobile value "2", and sign_status "1" when checking or "9" when
			// unchecking.
			Map<String, Object> partmers = new HashMap<String, Object>();
			partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
			partmers.put("args[a_type]", Appl.getAppIns().getA_type());
			partmers.put("args[o_id]", o_id);
			partmers.put("args[sign_type]", sign_type);
			partmers.put("args[mobile]", "2");
			if (isCheck) {
				partmers.put("args[sign_status]", "1");
			}else {
				partmers.put("args[sign_status]", "9");
			}
			mContext.showLoad();
			// The box stays disabled until a callback re-enables it, so it cannot be toggled again
			// while the request is pending. Both callbacks dismiss the loading indicator shown
			// here.
			cb.setEnabled(false);
			new RequestThread("Order.sign", partmers, new RequestThread.RequestResult() {

				@Override
				public void onSuccess(String result) {
					mContext.dismissLoad();
					cb.setEnabled(true);
					try {
						// A true result from CheckJsonDate.checkJson counts as failure and flips
						// the box back. Otherwise a status that is non-empty and not "0" keeps the
						// new state and shows info or a default success text. Any other status
						// shows info or a default failure text and restores !isCheck, the state
						// before the click.
						if (CheckJsonDate.checkJson(mContext, result)) {
							ToastUtil.show(mContext, "操作失败");
							cb.setChecked(!cb.isChecked());
						} else {
							JSONObject task = new JSONObject(result);

							String toastInfo;
							String status = task.optString("status");
							String info = task.optString("info");

							if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
								toastInfo = TextUtils.isEmpty(info) ? "操作成功" : info;
								ToastUtil.show(mContext, toastInfo);
							} else {
								toastInfo = TextUtils.isEmpty(info) ? "操作失败" : info;
								ToastUtil.show(mContext, toastInfo);
								cb.setChecked(!isCheck);
							}

						}

					} catch (JSONException e) {
						ToastUtil.show(mContext, "操作失败");
						// A response that cannot be parsed also counts as failure and reverts the
						// box by flipping its current state.
						cb.setChecked(!cb.isChecked());
					}
				}

				@Override
				public void onFail() {
					mContext.dismissLoad();
					cb.setEnabled(true);
					// A failed request reverts the click by flipping the box and shows a failure
					// toast.
					cb.setChecked(!cb.isChecked());
					ToastUtil.show(mContext, "操作失败");
				}
			});

		}

	}

	/**
	 * 签到item的监听器
	 */
	private class SignClickListner1 implements View.OnClickListener {

		/**
		 * Same fields as SignClickListner, except that cb1 here is the sign-out box.
		 */
		private CheckBox	ctv;
		private CheckBox	cb1;
		private String		sign_type;
		private String		o_id;

		public SignClickListner1(CheckBox ctv, String sign_type, String o_id) {

			this.ctv = ctv;
			this.sign_type = sign_type;
			this.o_id = o_id;
		}

		public SignClickListner1(CheckBox cb1, CheckBox ctv, String sign_type, String o_id) {
			this.cb1 = cb1;
			this.ctv = ctv;
			this.sign_type = sign_type;
			this.o_id = o_id;
		}

		@Override
		public void onClick(View v) {
			// 判断是否已签退
			if (cb1 != null) {

				// While signed out, unchecking sign-in is refused: the box is set back to checked
				// and a toast asks the user to cancel sign-out first. Otherwise the new state is
				// sent.
				if (cb1.isChecked()) {
					ctv.setChecked(true);
					ToastUtil.show(mContext, "请先取消签退");
				} else {
					requestCourseSign(ctv, o_id, sign_type, ctv.isChecked());
				}
			} else {
				requestCourseSign(ctv, o_id, sign_type, ctv.isChecked());
			}

		}

		/**
		 * 发送签到或者签退的消息
		 * 
		 * @param o_id
		 */
		private void requestCourseSign(final CheckBox cb, String o_id, String sign_type, final boolean isCheck) {

			// Request parameters and rollback steps are the same as in
			// SignClickListner.requestCourseSign; here sign_type is "1", as passed from getView.
			Map<String, Object> partmers = new HashMap<String, Object>();
			partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
			partmers.put("args[a_type]", Appl.getAppIns().getA_type());
			partmers.put("args[o_id]", o_id);
			partmers.put("args[sign_type]", sign_type);
			partmers.put("args[mobile]", "2");
			if (isCheck) {
				partmers.put("args[sign_status]", "1");
			}else {
				partmers.put("args[sign_status]", "9");
			}
			mContext.showLoad();
			cb.setEnabled(false);
			new RequestThread("Order.sign", partmers, new RequestThread.RequestResult() {

				@Override
				public void onSuccess(String result) {
					mContext.dismissLoad();
					cb.setEnabled(true);
					try {
						if (CheckJsonDate.checkJson(mContext, result)) {
							ToastUtil.show(mContext, "操作失败");
							cb.setChecked(!cb.isChecked());
						} else {
							JSONObject task = new JSONObject(result);
							String toastInfo;
							String status = task.optString("status");
							String info = task.optString("info");

							if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
								toastInfo = TextUtils.isEmpty(info) ? "操作成功" : info;
								ToastUtil.show(mContext, toastInfo);
							} else {
								toastInfo = TextUtils.isEmpty(info) ? "操作失败" : info;
								ToastUtil.show(mContext, toastInfo);
								cb.setChecked(!isCheck);
							}
						}

					} catch (JSONException e) {
						ToastUtil.show(mContext, "操作失败");
						cb.setChecked(!cb.isChecked());
					}
				}

				@Override
				public void onFail() {
					mContext.dismissLoad();
					cb.setEnabled(true);
					cb.setChecked(!cb.isChecked());
					ToastUtil.show(mContext, "操作失败");
				}
			});

		}

	}

}
