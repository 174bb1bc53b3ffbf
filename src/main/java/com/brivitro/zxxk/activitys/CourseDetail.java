/*
 * Shows one course's details, fetched from the server by p_id, and lets the user book it, collect
 * it, follow its teacher, open its address on a map, or go on to teacher choice, comments and an
 * apply form. init reads p_id, rr_id and isShowChoosedTeacher from the Intent, sets which sections
 * are visible, and starts a Project.detail request. Each request runs through RequestThread, and
 * its reply comes back to handler, which switches on the request code. The detail reply fills the
 * views and sets the state the click handlers depend on: p_start_time for the booking check,
 * endName/lat/lng for the map, p_tercher_id and isCheck for following, and totalInfo for the
 * popup. findViews must run before init and setListeners, because both use the bound views.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.map.PlaceActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWShowCourseSignZxing;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, TAG, showLoading and dismissLoading come from BaseActivity. setListeners registers the
 * activity itself as the click listener, and widgetClick dispatches on the clicked view's id. The
 * bound fields are package-private so that CourseDetail$$ViewBinder can assign them.
 */
public class CourseDetail extends BaseActivity{
	@Bind(R.id.schedule_detail_courseImg)
	ImageView schedule_Img;
	@Bind(R.id.schedule_add_collect)
	CheckBox schedule_add_collect;
	@Bind(R.id.iv_back)
	ImageView back;
	@Bind(R.id.tv_p_title)
	TextView tv_p_title;
	@Bind(R.id.tv_course_address)
	TextView tv_course_address;
	@Bind(R.id.tv_p_choosed)
	TextView tv_p_choosed;
	@Bind(R.id.tv_person_sum)
	TextView tv_person_sum;
	@Bind(R.id.tv_course_time)
	TextView tv_course_time;
	@Bind(R.id.tv_xueduan)
	TextView tv_xueduan;
	@Bind(R.id.tv_xueke)
	TextView tv_xueke;
	@Bind(R.id.t_s_title)
	TextView t_s_title;
	@Bind(R.id.et_p_trainee)
	EditText et_p_trainee;
	@Bind(R.id.tv_form)
	EditText tv_form;
	@Bind(R.id.tv_p_target)
	EditText tv_p_target;
	@Bind(R.id.tv_p_summary)
	EditText tv_p_summary;
	@Bind(R.id.tv_p_subject)
	EditText tv_p_subject;
	@Bind(R.id.user_icon)
	ImageView user_icon;
	@Bind(R.id.tv_teacher_name)
	TextView tv_teacher_name;
	@Bind(R.id.et_p_backbone)
	TextView et_p_backbone;
	@Bind(R.id.et_s_title)
	TextView et_s_title;
	// 主讲信息布局

	@Bind(R.id.techer_info)
	View techer_info;

	@Bind(R.id.apply_detail)
	TextView apply_detail;

	// 设计流程
	@Bind(R.id.et_p_process4)
	EditText et_p_process4;
	@Bind(R.id.et_p_process3)
	EditText et_p_process3;
	@Bind(R.id.et_p_process2)
	EditText et_p_process2;
	@Bind(R.id.et_p_process1)
	EditText et_p_process1;

	@Bind(R.id.start_time1)
	TextView start_time1;
	@Bind(R.id.end_time1)
	TextView end_time1;

	@Bind(R.id.start_time2)
	TextView start_time2;
	@Bind(R.id.end_time2)
	TextView end_time2;

	@Bind(R.id.start_time3)
	TextView start_time3;
	@Bind(R.id.end_time3)
	TextView end_time3;

	@Bind(R.id.start_time4)
	TextView start_time4;
	@Bind(R.id.end_time4)
	TextView end_time4;
	/**
	 * Holds the teacher id from the last detail reply. It stays empty until then and is sent as
	 * args[at_by_take_id] when following.
	 */
	private String p_tercher_id = "";
	@Bind(R.id.btn_comiit)
	TextView btn_comiit;

	// 预订的时间同课程时间比较显示
	private String p_start_time;

	@Bind(R.id.sv_all)
	ScrollView sv_all;

	@Bind(R.id.shoucang)
	LinearLayout shoucang;
	@Bind(R.id.iv_shoucang)
	ImageView iv_shoucang;
	@Bind(R.id.tv_shoucang)
	TextView tv_shoucang;

	private String su_title;

	@Bind(R.id.llay_choosed_teacher)
	RelativeLayout llay_choosed_teacher;
	@Bind(R.id.line_choosed_teacher)
	View line_choosed_teacher;
	@Bind(R.id.llay_comment_teacher)
	RelativeLayout llay_comment_teacher;

	@Bind(R.id.attention)
	LinearLayout attention;
	@Bind(R.id.iv_attention)
	ImageView iv_attention;
	@Bind(R.id.tv_attention)
	TextView tv_attention;
	/**
	 * Hold the address text and coordinates from the detail reply. They are null before the reply
	 * arrives and empty strings if the keys are absent. The address click opens the map only when
	 * all three are non-empty.
	 */
	private String endName, lat, lng;
	private JSONArray shouCangList;
	/**
	 * Holds the whole detail reply, handed to the PPWShowCourseSignZxing popup. It is null until
	 * the first detail reply.
	 */
	private JSONObject totalInfo;

	/**
	 * p_id identifies the course in every request. A non-empty rr_id enables the apply entry and
	 * blocks direct booking. An isShowChoosedTeacher of "1" switches the screen to the
	 * teacher-choice layout.
	 */
	private String p_id, rr_id, isShowChoosedTeacher;

	/**
	 * Set to true when the detail reply has yet_attention "1". It decides whether the attention
	 * click asks for confirmation to unfollow or sends a follow, and which parameter
	 * requestAttention_insert adds.
	 */
	private boolean isCheck;

	/**
	 * These request codes are passed to RequestThread and matched as msg.what in handler. Follow
	 * and unfollow both use ATTENTIONLIST.
	 */
	private final int REQUEST_DETAIL = 0;
	private final int REQUEST_APPLY = 3;
	private final int REQUEST_COLLET = 4;
	private final int REQUEST_COLLET_DELETE = 5;
	private final int SHOUCANGLIST = 6;
	private final int ATTENTIONLIST = 7;
	private final int ATTENTIONDELETE = 8;
	/**
	 * The unfollow confirmation window. A new window replaces it on each call to ToastPopTime.
	 */
	private PopupWindow TiemWindow;


	@Override
	protected void findViews() {
		// The layout must be set before ButterKnife.bind, because the binder looks each id up in
		// it and throws if any is missing.
		setContentView(R.layout.activity_schedule_detail);
		ButterKnife.bind(this);
		// 主讲详情的科目隐藏，只显示名称
		t_s_title.setVisibility(View.GONE);
	}

	@Override
	protected void init() {
		// An absent extra reads as null, which TextUtils.isEmpty treats as empty in the rr_id
		// checks below.
		p_id = getIntent().getStringExtra("p_id");
		rr_id = getIntent().getStringExtra("rr_id");
		// The apply entry appears only when rr_id is present and a_type is "1" or "11". Its click
		// forwards both ids to AddApplySongJiaoXiaXActivity.
		if (!TextUtils.isEmpty(rr_id) && (Appl.getAppIns().getA_type().equals("1")|| Appl.getAppIns().getA_type().equals("11"))) {
			apply_detail.setVisibility(View.VISIBLE);
		}
		// The request is asynchronous. The visibility settings below apply first, and the reply
		// may later override the attention and booking button states.
		requestDetail(p_id);
		// 是否显示收藏
		for (int i = 0; i < Appl.shoucangList.size(); i++) {
			// Appl.shoucangList holds collected course ids, and the REQUEST_COLLET reply adds to
			// it. A match only switches the icon and text to the collected look, so duplicate
			// entries just repeat the same change.
			if (Appl.shoucangList.get(i).equals(p_id)) {
				LogUtils.e("s1.get(i)", "" + Appl.shoucangList.get(i));
				iv_shoucang.setImageResource(R.drawable.yishoucang);
				tv_shoucang.setText("已收藏");
			}
		}
		isShowChoosedTeacher = getIntent().getStringExtra("isShowChoosedTeacher");
		// A value of "1" shows the teacher choice and comment rows and the popup button, and hides
		// techer_info. Any other value, including null, does the reverse.
		if ("1".equals(isShowChoosedTeacher)) {
			llay_comment_teacher.setVisibility(View.VISIBLE);
			line_choosed_teacher.setVisibility(View.VISIBLE);
			llay_choosed_teacher.setVisibility(View.VISIBLE);
			schedule_add_collect.setVisibility(View.VISIBLE);

			// 主讲信息布局
			techer_info.setVisibility(View.GONE);
		} else {
			line_choosed_teacher.setVisibility(View.GONE);
			llay_choosed_teacher.setVisibility(View.GONE);
			schedule_add_collect.setVisibility(View.GONE);
			llay_comment_teacher.setVisibility(View.GONE);

			// 主讲信息布局

			techer_info.setVisibility(View.VISIBLE);
		}
		// The collect entry shows only outside teacher-choice mode, and only for a_type "1".
		if (!"1".equals(isShowChoosedTeacher)&&Appl.getAppIns().getA_type().equals("1")) {
			shoucang.setVisibility(View.VISIBLE);
		} else {
			shoucang.setVisibility(View.GONE);
		}
		// 预订按钮默认隐藏，详情返回后再决定是否显示
		btn_comiit.setVisibility(View.GONE);

		// 关注按钮只对a_type为1的用户显示
		if ("1".equals(Appl.getAppIns().getA_type())) {
			attention.setVisibility(View.VISIBLE);
		} else {
			attention.setVisibility(View.GONE);
		}
		// Stores the current time in seconds. time2 later passes it to
		// DateUtil.calculateServiceTime, together with the server and present times, when checking
		// the booking deadline.
		Appl.setSaveTime(getCurrrentTime());
	}

	@Override
	protected void setListeners() {
		btn_comiit.setOnClickListener(this);
		back.setOnClickListener(this);
		schedule_add_collect.setOnClickListener(this);
		llay_choosed_teacher.setOnClickListener(this);
		llay_comment_teacher.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		tv_course_address.setOnClickListener(this);
		attention.setOnClickListener(this);
		apply_detail.setOnClickListener(this);
	}

	/**
	 * Cuts the millisecond count to its first ten digits, which equals seconds while the count has
	 * 13 digits. For example, 1234567890123 becomes "1234567890".
	 */
	public static String getCurrrentTime(){
		String  serverTime=System.currentTimeMillis()+"";
		return serverTime.substring(0,10);
	}
	@Override
	protected void widgetClick(View v) {
		Intent intent1 ;
		switch (v.getId()) {
			case R.id.apply_detail:
				Intent applyintent = new Intent(mContext,AddApplySongJiaoXiaXActivity.class);
				applyintent.putExtra("rr_id",rr_id);
				applyintent.putExtra("p_id",p_id);
				startActivity(applyintent);
				break;
		case R.id.iv_back:

			finish();
			break;
		case R.id.tv_course_address:// 详细地址
			// The address text and both coordinates must all be non-empty. They stay null until
			// the detail reply arrives, so a tap before then also shows the toast.
			if (endName == null || "".equals(endName) || lat == null || "".equals(lat) || lng == null
					|| "".equals(lng)) {
				Toast.makeText(mContext, "暂无具体地址", Toast.LENGTH_LONG).show();
				return;
			}
			intent1 = new Intent(mContext, PlaceActivity.class);
			intent1.putExtra("endName", endName);
			LogUtils.e("经纬度", "精度:" + lat + "维度" + lng);
			intent1.putExtra("o_lat", lat);
			intent1.putExtra("o_lng", lng);
			startActivity(intent1);
			break;
		case R.id.btn_comiit:
			// 判断预约时间，至少提前一天预约
			if (time2(p_start_time,1)){
				requestCourseApply();
			}else {
				ToastUtil.show(this,"距离开课时间还剩一天,不可以预约!");
			}
			break;
		case R.id.schedule_add_collect:
			// The popup is built from the stored detail reply and centred over the button.
			PopupWindow popupWindow = PPWShowCourseSignZxing.getinstence().getZxingPopupWindow(getLayoutInflater(),totalInfo);
			popupWindow.showAtLocation(schedule_add_collect,Gravity.CENTER,0,0);
			break;
		case R.id.shoucang:
			requestCollection_insert();
			break;
		case R.id.llay_choosed_teacher:
			Intent intent = new Intent(mContext, OrderTeacherActivity.class);
			intent.putExtra("p_id", p_id);
			// rr_id is forwarded only when it is non-empty.
			if (!TextUtils.isEmpty(rr_id)){
				intent.putExtra("rr_id", rr_id);
			}
			startActivity(intent);
			break;
		case R.id.llay_comment_teacher:
			intent = new Intent(mContext, CommentList.class);
			intent.putExtra("p_id", p_id);
			startActivity(intent);
			break;

		case R.id.attention:
			// For a followed teacher, ask for confirmation first. Otherwise, send the follow
			// request straight away.
			if (isCheck) {
				ToastPopTime(attention);
			} else {
				requestAttention_insert();
			}
			attention.setEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 判断课程开始时间是否晚于预约时限
	 * @param curTime  课程日期时间戳
	 */
	private boolean time2(String curTime,int count) {
		// An empty string returns false. Null or non-numeric text would throw, from equals or from
		// Long.parseLong.
		if (curTime.equals(""))
			return false;
		long newCurTime=Long.parseLong(curTime);
		// Booking is allowed only when the course start, in seconds, is strictly later than the
		// limit. DateUtil.TimeLimit computes that limit from the server-adjusted current time and
		// count, which is 1 from the booking click.
		return newCurTime > DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),count);
	}


	/**
	 * Asks Project.detail for the course with args[is_choosed] set to "1", and the reply is
	 * handled under REQUEST_DETAIL. No loading dialog is shown here, to match that case, which
	 * dismisses none. It runs from init and again after follow changes, so that isCheck and the
	 * heart icon match the server.
	 */
	private void requestDetail(String p_id) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[p_id]", p_id);
		partmers.put("args[is_choosed]", "1");
		new RequestThread(handler, "Project.detail", REQUEST_DETAIL, partmers);
	}

	// 预约接口
	private void requestCourseApply() {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[p_id]", p_id);
		partmers.put("args[a_region]", Appl.getAppIns().getS_id());
		// This showLoading is paired with the dismissLoading at the start of the REQUEST_APPLY
		// case.
		showLoading();
		new RequestThread(handler, "Order.insert", REQUEST_APPLY, partmers);
	}

	private void requestCollection_insert() {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[p_id]", p_id);
		// args[status] "1" asks to add the collection, and the reply is handled under
		// REQUEST_COLLET.
		partmers.put("args[status]", "1");
		showLoading();
		new RequestThread(handler, "Collection.insert", REQUEST_COLLET, partmers);
	}


	/**
	 * The handler is created while the activity is constructed on the main thread, so a Handler
	 * built without a Looper argument delivers messages there and the cases may touch views.
	 * msg.obj is taken as the raw JSON reply string.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;
			switch (msg.what) {
				case REQUEST_DETAIL:// 课表详情
					try {
						// Only this constructor can throw JSONException. optString returns an
						// empty string for a missing key, so absent fields show as blank instead
						// of failing.
						JSONObject dateObj = new JSONObject(strJson);
						LogUtils.e("zyz+dateObj", dateObj + "");
						// Kept so the popup opened from schedule_add_collect has the full reply.
						totalInfo = dateObj;
						tv_p_title.setText(dateObj.optString("p_title"));

						String ext = dateObj.optString("p_cover_ext");
						String pId = dateObj.optString("p_id");
						// A missing cover extension falls back to "jpg" when the image path is
						// built.
						if (TextUtils.isEmpty(ext)){
							ext = "jpg";
						}
						String coverPath = MoreUtils.getCoursePath(pId, ext);
						UniversalImageLoadTool.disPlay(coverPath, new RotateImageViewAware(schedule_Img, coverPath),
								R.drawable.default_img);
						tv_course_address.setText("地址：" + dateObj.optString("p_address"));
						endName = dateObj.optString("p_address");
						// optString gives "" if p_lat or p_lng is absent, so the map entry then
						// shows a toast instead of opening.
						lat = dateObj.optString("p_lat");
						lng = dateObj.optString("p_lng");
						String sc_choosed_peoples = dateObj.optString("p_choosed_peoples");
						tv_p_choosed.setText(sc_choosed_peoples);
						String p_max_peoples = dateObj.optString("p_max_peoples");
						tv_person_sum.setText("/" + p_max_peoples + "人");
						String p_school_type = dateObj.optString("p_school_type");
						LogUtils.e("ke课程详情的su_title", dateObj.optString("su_title"));
						tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(p_school_type));
						// su_pid "17" and "50" add a prefix to the subject. For example, su_pid
						// "17" with su_title "X" gives "外语-X".
						if (dateObj.optString("su_pid").equals("17")) {
							su_title = "外语-" + dateObj.optString("su_title");
						}else if(dateObj.optString("su_pid").equals("50")){
							su_title = "其他-" + dateObj.optString("su_title");
						}  else {
							su_title = dateObj.optString("su_title");
						}
						// optString returns the text "null" for a JSON null value, so that text is
						// not shown.
						if (!TextUtils.isEmpty(su_title) && !"null".equals(su_title))
							tv_xueke.setText(su_title);

						String p_trainee = dateObj.optString("p_trainee");
						try {
							// The server code is 1-based, so "2" selects index 1. Any exception,
							// such as one from non-numeric text, is swallowed and the field keeps
							// its previous text.
							et_p_trainee.setText(MoreUtils.getTraineeType(Integer.parseInt(p_trainee) - 1));
						} catch (Exception e) {
						}
						LogUtils.e("ke课程详情的su_title", su_title);

						String training = dateObj.optString("p_training_mode");
						try {
							// Uses the same 1-based conversion as the trainee type. A failure
							// leaves tv_form unchanged.
							tv_form.setText(MoreUtils.getTrainingModeKey(Integer.parseInt(training) - 1));
						} catch (Exception e) {

						}
						try {
							// p_start_time is stored before formatting, so time2 still gets the
							// raw seconds even if formatting fails.
							p_start_time = dateObj.optString("p_start_time");
							// Appending "000" turns seconds into milliseconds, so "1234567890"
							// becomes "1234567890000".
							tv_course_time.setText(DateUtil.timeStamp2Date(p_start_time + "000", CreateProjectActivity.ProjectTimeFormat));
						} catch (Exception e) {
							LogUtils.e(TAG, "日期格式化异常", e);
							tv_course_time.setText("");
						}

						String t_avatar_ext = dateObj.optString("t_avatar_ext");

						String p_teacher_id = dateObj.optString("p_teacher_id");
						String imagePath = MoreUtils.getAuthPath(p_teacher_id, dateObj.optString("t_avatar_ext"), "");
						UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(user_icon, imagePath),
								R.drawable.techer_icon);
						tv_teacher_name.setText(dateObj.optString("t_realname")
								+ "("
								+ TeacherInfo.getTeacherBackboneCategory(dateObj
								.optString("t_backbone_category")) + ")");
						et_p_backbone.setText(dateObj.optString("t_mobile"));
						et_s_title.setText(dateObj.optString("s_title"));
						tv_p_target.setText(dateObj.optString("p_target"));
						tv_p_summary.setText(dateObj.optString("p_summary"));
						tv_p_subject.setText(dateObj.optString("p_title"));

						et_p_process1.setText(dateObj.optString("p_process1"));
						et_p_process2.setText(dateObj.optString("p_process2"));
						et_p_process3.setText(dateObj.optString("p_process3"));
						et_p_process4.setText(dateObj.optString("p_process4"));

						start_time1.setText(DateUtil.getHM(dateObj
								.optString("p_process1_first_start_time")));
						end_time1.setText(DateUtil.getHM(dateObj
								.optString("p_process1_first_end_time")));

						start_time2.setText(DateUtil.getHM(dateObj
								.optString("p_process2_second_start_time")));
						end_time2.setText(DateUtil.getHM(dateObj
								.optString("p_process2_second_end_time")));

						start_time3.setText(DateUtil.getHM(dateObj
								.optString("p_process3_third_start_time")));
						end_time3.setText(DateUtil.getHM(dateObj
								.optString("p_process3_third_end_time")));

						start_time4.setText(DateUtil.getHM(dateObj
								.optString("p_process4_fourth_start_time")));
						end_time4.setText(DateUtil.getHM(dateObj
								.optString("p_process4_fourth_end_time")));

						p_tercher_id = dateObj.optString("p_teacher_id");
						LogUtils.e("课程详情页面的关注功能", dateObj.optString("p_teacher_id") + "###########" + Appl.getAppIns()
								.getAuth_id());
						// Only a_type "1" sees the follow control, and not on a course whose
						// teacher is the user. yet_attention "1" sets isCheck and the filled
						// heart.
						if ("1".equals(Appl.getAppIns().getA_type())) {
							// 自己的课程不显示关注
							if (dateObj.optString("p_teacher_id").equals(Appl.getAppIns().getAuth_id())) {
								attention.setVisibility(View.GONE);
							} else {
								attention.setVisibility(View.VISIBLE);
								if (dateObj.optString("yet_attention").equals("1")) {
									isCheck = true;
									iv_attention.setImageResource(R.drawable.yes_heart);
								} else {
									isCheck = false;
									iv_attention.setImageResource(R.drawable.no_heart);
								}
							}
						} else {
							attention.setVisibility(View.GONE);

						}

						// The button is hidden unless a_type is "1" and the course is not the
						// user's own. Within that, an unchosen course outside teacher-choice mode
						// is bookable; with rr_id present it is shown disabled with a contact
						// notice instead. is_choosed "1" or teacher-choice mode shows a disabled
						// "已预约".
						if ("1".equals(Appl.getAppIns().getA_type())
								&& !Appl.getAppIns().getAuth_id().equals(p_teacher_id)) {
							if ("1".equals(Appl.getAppIns().getA_type())
									&& !"1".equals(dateObj.optString("is_choosed"))
									&& !Appl.getAppIns().getAuth_id().equals(p_teacher_id) && !"1".equals(isShowChoosedTeacher)) {

								// 有rr_id时按钮不可点击，否则可直接预约
								if (!TextUtils.isEmpty(rr_id)) {
									btn_comiit.setVisibility(View.VISIBLE);
									btn_comiit.setText("请联系本校管理员进行预约");
									btn_comiit.setEnabled(false);
								} else {
									btn_comiit.setVisibility(View.VISIBLE);
								}

							} else {

								btn_comiit.setVisibility(View.VISIBLE);
								btn_comiit.setText("已预约");
								btn_comiit.setEnabled(false);
							}
						} else {
							btn_comiit.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						LogUtils.e(TAG, "课表详情解析异常" + e.getMessage());
					}
					break;
				case REQUEST_APPLY:
					dismissLoading();
					try {
						// A true result from CheckJsonDate.checkJson is treated as failure: a
						// toast is shown and the return leaves handleMessage.
						if (CheckJsonDate.checkJson(mContext, strJson)) {
							ToastUtil.show(mContext, "预约失败");
							return;
						}
						JSONObject dateObj = new JSONObject(strJson);
						String status = dateObj.optString("status");
						// Status "0" shows the server's info text. Any other status counts as
						// success.
						if ("0".equals(status)) {
							ToastUtil.show(mContext, dateObj.optString("info"));
						} else {
							ToastUtil.show(mContext, "预约成功");
							btn_comiit.setText("已预约");
							// The shown count is bumped locally instead of reloading the detail.
							// Text that is not a plain number is left as it is.
							try {
								int renshu = Integer.parseInt(tv_p_choosed.getText().toString().trim()) + 1;
								tv_p_choosed.setText(renshu + "");
							} catch (NumberFormatException e) {
							}
							btn_comiit.setEnabled(false);
						}
					} catch (JSONException e) {
						LogUtils.e(TAG, "预约异常。。" + e.getMessage());
					}
					break;
				case REQUEST_COLLET:
					dismissLoading();
					try {
						if (CheckJsonDate.checkJson(mContext, strJson)) {
							ToastUtil.show(mContext, "收藏失败");
							return;
						}
						JSONObject dateObj = new JSONObject(strJson);
						String status = dateObj.optString("status");
						if ("0".equals(status)) {
							ToastUtil.show(mContext, dateObj.optString("info"));
						} else {
							ToastUtil.show(mContext, "收藏成功");
							// Recording p_id lets init show this course as collected when the
							// screen is opened again. The entry stays clickable, so a second
							// successful tap adds p_id again.
							Appl.shoucangList.add(p_id);
							iv_shoucang.setImageResource(R.drawable.yishoucang);
							tv_shoucang.setText("已收藏");
						}
					} catch (JSONException e) {
						LogUtils.e(TAG, "收藏异常。。" + e.getMessage());
					}

					break;
				case REQUEST_COLLET_DELETE:
					dismissLoading();
					try {
						if (CheckJsonDate.checkJson(mContext, strJson)) {
							ToastUtil.show(mContext, "取消失败");
							return;
						}
						JSONObject dateObj = new JSONObject(strJson);
						String status = dateObj.optString("status");
						if ("0".equals(status)) {
							ToastUtil.show(mContext, dateObj.optString("info"));
						} else {
							// Only a toast is shown; neither the collected icon nor
							// Appl.shoucangList changes here.
							ToastUtil.show(mContext, "取消成功");
						}
					} catch (JSONException e) {
						LogUtils.e(TAG, "取消异常。。" + e.getMessage());
					}
					break;
				case ATTENTIONLIST:
				dismissLoading();
				try {
					if (CheckJsonDate.checkJson(mContext, strJson)) {
						ToastUtil.show(mContext, "关注失败");
						return;
					}
					JSONObject dateObj = new JSONObject(strJson);
					String status = dateObj.optString("status");
					// This case handles both follow and unfollow replies. On status "1" the detail
					// is reloaded, which resets isCheck and the heart from yet_attention.
					if ("1".equals(status)) {
						ToastUtil.show(mContext, dateObj.optString("info"));
						requestDetail(p_id);
					} else if ("0".equals(status)) {
						ToastUtil.show(mContext, dateObj.optString("info"));
					} else {
						ToastUtil.show(mContext, "关注失败");
					}
				} catch (JSONException e) {
					LogUtils.e(TAG, "取消异常。。" + e.getMessage());
				}
				break;
				case ATTENTIONDELETE:
					dismissLoading();
					try {
						if (CheckJsonDate.checkJson(mContext, strJson)) {
								ToastUtil.show(mContext, "取消失败");
							return;
						}
							JSONObject dateObj = new JSONObject(strJson);
							String status = dateObj.optString("status");
						// Both outcomes reload the detail, so the follow state shown matches the
						// server.
						if ("1".equals(status)) {
							requestDetail(p_id);
							ToastUtil.show(mContext, dateObj.optString("info"));
						} else {
							ToastUtil.show(mContext, "取消失败");
							requestDetail(p_id);
						}
					} catch (JSONException e) {
						LogUtils.e(TAG, "取消异常。。" + e.getMessage());
					}
					break;
			}
		}
	};

	/**
	 * 是否取消关注
	 */
	private void ToastPopTime(View v) {
		// Builds a full-screen, focusable confirmation window. Confirm unfollows; cancel only
		// closes the window.
		View view = getLayoutInflater().inflate(R.layout.popou_toast_pop_time, null, true);
		TiemWindow = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,
				true);
		TiemWindow.setBackgroundDrawable(new BitmapDrawable());
		TiemWindow.setOutsideTouchable(false);
		TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
		TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
		TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);

		attention.setEnabled(false);
		final String str = "您确定要取消关注吗?";

		Teachername.setText(str);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// requestAttention_insert runs while isCheck is still true, so it sends
				// args[is_delete] "9". isCheck is cleared only afterwards, and the reloaded detail
				// sets it again.
				TiemWindow.dismiss();
				requestAttention_insert();
				isCheck = false;
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//否的时候取消掉显示
				TiemWindow.dismiss();
				dismissLoading();
			}
		});
		TiemWindow.showAtLocation(v, 8, 0, 0);
	}

	/**
	 * 加入关注和取消关注接口
	 */
	private void requestAttention_insert() {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		// p_tercher_id is empty until the detail reply arrives.
		partmers.put("args[at_by_take_id]", p_tercher_id);
		partmers.put("args[at_type]", "2");
		showLoading();
		// 已关注时取消关注，否则加关注
		if (isCheck) {
			// "9" in is_delete asks for removal, while yet_attention "1" asks to add. Both send
			// at_type "2", and both replies are handled under ATTENTIONLIST.
			partmers.put("args[is_delete]", "9");
		} else {
			partmers.put("args[yet_attention]", "1");
		}
		new RequestThread(handler, "Attention.insert", ATTENTIONLIST, partmers);
	}

}
