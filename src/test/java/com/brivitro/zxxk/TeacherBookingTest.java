package com.brivitro.zxxk;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CourseCommentActivity;
import com.brivitro.zxxk.activitys.InfoActivity;
import com.brivitro.zxxk.activitys.MyCourseActivity;
import com.brivitro.zxxk.activitys.OrderCourseDetail;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveActivity;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveDetailsActivity;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.map.DetailListActivity;
import com.brivitro.zxxk.map.PlaceActivity;
import com.brivitro.zxxk.service.MessageService;
import com.roomorama.caldroid.CaldroidFragment;
import com.zxing.android.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.Api;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the teacher's bookings, booking detail, sign-in scan, evaluation, leave, messages and the course map (J11–J19). */
public class TeacherBookingTest extends AppTest {

	/** Logs in as teacher800 (seed *.i8.json), shows the mine tab, taps its row and returns the screen it opens. */
	static <T extends Activity> T mineRow(int rowId) {
		Activity home = loginAs("teacher800", "123456");
		((TeacherActivity) home).onTabSelected(2);
		settle();
		tap(home.findViewById(rowId));
		return next(home);
	}

	/** The texts of view id in each row the list's adapter draws, headers skipped. */
	static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** The list position of the row whose view id reads text. */
	static int row(ListView list, int id, String text) {
		int i = rows(list, id).indexOf(text);
		assertTrue("no row " + text, i >= 0);
		return i + list.getHeaderViewsCount();
	}

	/** Taps the row whose view id reads text. */
	static void tapRow(ListView list, int id, String text) {
		int pos = row(list, id, text);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		settle();
	}

	/** Picks a date in the calendar the time field opens, as a user taps its day. */
	static void pickDate(Activity from, View field, LocalDate day) {
		tap(field);
		CaldroidActivity calendar = next(from);
		CaldroidFragment f = (CaldroidFragment) calendar.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		f.getCaldroidListener().onSelectDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), null);
		settle();
	}

	/** The on-screen view of the row at the list position, scrolled to as a user does. */
	static ViewGroup shown(ListView list, int pos) {
		list.setSelection(pos);
		settle();
		return (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	/** Drags the row at the list position to the left, as a user swipes, and taps the menu item it reveals. */
	static void swipeMenu(ListView list, int pos) {
		ViewGroup row = shown(list, pos);
		float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
		tap(((ViewGroup) row.getChildAt(1)).getChildAt(0));
	}

	/** Logs in, opens 我的课程 and taps the booking titled so: its OrderCourseDetail. */
	static OrderCourseDetail booking(String title) {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		tapRow(my.findViewById(R.id.xlistview), R.id.tv_title, title);
		return next(my);
	}

	/** Lets the device know where it is, as a run with location on does. */
	static void locate(double lat, double lng) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Taps the scan box of the booking detail, types the text into the scanner and confirms it. */
	static void scan(OrderCourseDetail detail, String text) {
		tap(detail.findViewById(R.id.ic_open_zxing));
		Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
		CaptureActivity scanner = next(detail);
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(text);
		tap(form.getChildAt(1));
		shadowOf(detail).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		settle();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	static JSONObject order(String id) {
		synchronized (Db.class) {
			return Db.find("orders", "o_id", id);
		}
	}

	static JSONObject message(String id) {
		synchronized (Db.class) {
			return Db.find("messages", "m_id", id);
		}
	}

	@Test
	public void myBookingsFilterAndCancel() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		List<String> all = rows(list, R.id.tv_title);
		assertEquals(9, all.size());
		assertTrue(all.containsAll(Arrays.asList("小组合作学习展示", "课堂提问策略研讨", "实验课安全演练", "作业分层设计研讨")));
		assertTrue(rows(list, R.id.tv_name).contains("钱伟(市级骨干教师)"));
		tap(my.findViewById(R.id.ll_condition_3));
		View keyword = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) keyword.findViewById(R.id.et_keyworlds)).setText("课堂");
		tap(keyword.findViewById(R.id.tv_ok));
		assertEquals(Arrays.asList("课堂评价量规设计", "课堂提问策略研讨"), rows(list, R.id.tv_title));
		tap(my.findViewById(R.id.ll_condition_2));
		View time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pickDate(my, time.findViewById(R.id.tv_start_time), LocalDate.now().plusDays(5));
		pickDate(my, time.findViewById(R.id.tv_end_time), LocalDate.now().plusDays(15));
		tap(time.findViewById(R.id.tv_ok));
		assertEquals(Arrays.asList("课堂提问策略研讨"), rows(list, R.id.tv_title));
		swipeMenu(list, row(list, R.id.tv_title, "课堂提问策略研讨"));
		assertEquals("取消预约成功", toast());
		assertNull(order("800"));
		assertEquals(0, rows(list, R.id.tv_title).size());
		assertTrue(my.findViewById(R.id.tv_nodate).isShown());
	}

	@Test
	public void cancelWithinThreeDaysIsRefusedAndNothingSent() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		int calls = Api.calls;
		swipeMenu(list, row(list, R.id.tv_title, "实验课安全演练"));
		assertEquals("距离开课时间不足三天,不能取消课程，您可以请假．", toast());
		assertEquals(calls, Api.calls);
		assertNotNull(order("801"));
	}

	@Test
	public void signInAndOutWithTheCourseCode() {
		OrderCourseDetail detail = booking("几何画板辅助教学");
		assertEquals("几何画板辅助教学", text(detail, R.id.tv_p_title));
		assertEquals("钱伟(13800000801)", text(detail, R.id.tv_teacher_name));
		assertFalse(checked(detail, R.id.ctv_sign) || checked(detail, R.id.ctv_sign_no));
		assertFalse(detail.findViewById(R.id.tv_course_comment).isShown());
		locate(39.95, 116.35);
		String code = Api.md5("802" + "116.350" + "39.950");
		scan(detail, code);
		assertEquals("签到成功", toast());
		assertTrue(checked(detail, R.id.ctv_sign));
		assertNotEquals("0", order("802").optString("o_sign", "0"));
		scan(detail, code);
		assertEquals("签退成功", toast());
		assertTrue(checked(detail, R.id.ctv_sign_no));
		assertNotEquals("0", order("802").optString("o_sign_out", "0"));
	}

	@Test
	public void noFixOrAWrongCodeSignsNothing() {
		OrderCourseDetail detail = booking("英语听说课观摩");
		tap(detail.findViewById(R.id.ic_open_zxing));
		assertEquals("获取位置失败", toast());
		assertNull(shadowOf(detail).peekNextStartedActivity());
		locate(39.95, 116.35);
		scan(detail, "not-this-course");
		assertEquals("二维码无效,请扫描本课程的签到二维码", toast());
		assertFalse(checked(detail, R.id.ctv_sign));
		assertEquals("0", order("803").optString("o_sign", "0"));
	}

	@Test
	public void evaluateAnAttendedCourse() {
		OrderCourseDetail detail = booking("小组合作学习展示");
		assertTrue(checked(detail, R.id.ctv_sign) && checked(detail, R.id.ctv_sign_no));
		tap(detail.findViewById(R.id.tv_course_comment));
		CourseCommentActivity comment = next(detail);
		assertEquals("学会了分组的方法", text(comment, R.id.et_harvest));
		assertEquals("希望多些时间", text(comment, R.id.et_jianyi));
		assertEquals(3f, ((RatingBar) comment.findViewById(R.id.rb_start_job)).getRating(), 0);
		((EditText) comment.findViewById(R.id.et_harvest)).setText("学会了分组和汇报的方法");
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(4.5f);
		assertEquals("非常满意", text(comment, R.id.comment_level));
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("评论成功", toast());
		assertTrue(comment.isFinishing());
		JSONObject o = order("804");
		assertEquals("学会了分组和汇报的方法", o.optString("o_my_comment"));
		assertEquals("希望多些时间", o.optString("o_my_suggest"));
		assertEquals("4.5", o.optString("o_scores"));
	}

	@Test
	public void emptyCommentSuggestionRatingOrLeaveReasonIsRefused() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		tap(shown(list, row(list, R.id.tv_title, "校本课程开发交流")).findViewById(R.id.tv_leave));
		XuanKeTecherLeaveDetailsActivity leave = next(my);
		int calls = Api.calls;
		((EditText) leave.findViewById(R.id.tv_content)).setText("  ");
		tap(leave.findViewById(R.id.tv_pass));
		assertEquals("请输入请假原因", toast());
		assertEquals(calls, Api.calls);
		tapRow(list, R.id.tv_title, "课堂评价量规设计");
		OrderCourseDetail detail = next(my);
		tap(detail.findViewById(R.id.tv_course_comment));
		CourseCommentActivity comment = next(detail);
		calls = Api.calls;
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("活动收获不能为空", toast());
		((EditText) comment.findViewById(R.id.et_harvest)).setText("收获");
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("意见建议不能为空", toast());
		((EditText) comment.findViewById(R.id.et_jianyi)).setText("建议");
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(2f);
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(0f);
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("请评价满意度", toast());
		assertEquals(calls, Api.calls);
		assertFalse(comment.isFinishing() || leave.isFinishing());
		assertEquals("0", order("807").optString("o_leave_status", "0"));
		assertEquals("", order("805").optString("o_my_comment"));
	}

	@Test
	public void askForLeave() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		tap(shown(list, row(list, R.id.tv_title, "作业分层设计研讨")).findViewById(R.id.tv_leave));
		XuanKeTecherLeaveDetailsActivity leave = next(my);
		assertEquals("作业分层设计研讨", text(leave, R.id.tv_project_name));
		assertEquals("钱伟", text(leave, R.id.tv_tech_name));
		assertEquals("赵敏", text(leave, R.id.tv_leave_name));
		((EditText) leave.findViewById(R.id.tv_content)).setText("学校运动会当天带队");
		tap(leave.findViewById(R.id.tv_pass));
		assertEquals("请假申请已提交", toast());
		assertTrue(leave.isFinishing());
		assertEquals("1", order("806").optString("o_leave_status"));
		assertEquals("学校运动会当天带队", order("806").optString("o_leave_reason"));
	}

	@Test
	public void myLeaveRequests() {
		XuanKeTecherLeaveActivity leaves = mineRow(R.id.rel_leave_apply);
		ListView list = leaves.findViewById(R.id.listView);
		List<String> titles = rows(list, R.id.tv_project_name);
		assertTrue(titles.contains("信息技术融合课例"));
		assertFalse(titles.contains("课堂提问策略研讨"));
		assertEquals("学校已通过", rows(list, R.id.tv_zhuangtai).get(titles.indexOf("信息技术融合课例")));
		tapRow(list, R.id.tv_project_name, "信息技术融合课例");
		XuanKeTecherLeaveDetailsActivity detail = next(leaves);
		assertEquals("已通过", text(detail, R.id.tv_pass));
		assertFalse(detail.findViewById(R.id.tv_pass).isEnabled());
		assertEquals("参加区级教研活动", text(detail, R.id.tv_content));
	}

	@Test
	public void readAMessage() {
		InfoActivity info = mineRow(R.id.rel_message);
		ListView list = info.findViewById(R.id.listView);
		assertEquals(Arrays.asList("系统消息", "课程消息", "系统消息"), rows(list, R.id.tv_1));
		assertEquals(Arrays.asList("未读", "未读", "已读"), rows(list, R.id.tv_5));
		tapRow(list, R.id.tv_1, "课程消息");
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("您预约的课程《课堂提问策略研讨》地点有调整", text(popup, R.id.pup_sign_name).trim());
		assertEquals("1", message("801").optString("m_read"));
		tap(popup);
		assertEquals("已读", rows(list, R.id.tv_5).get(1));
	}

	@Test
	public void newMessageIsNotified() {
		loginAs("teacher800", "123456");
		Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), bound.getComponent().getClassName());
		MessageService service = Robolectric.buildService(MessageService.class, bound).create().get();
		try {
			// The service's timer thread would send this after five minutes of real time (Thread.sleep, which no clock shadow advances).
			((Handler) ReflectionHelpers.getField(service, "handler")).sendEmptyMessage(MessageService.REQUEST_LLL);
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
			assertEquals("新消息", shadowOf(nm).getAllNotifications().get(0).tickerText);
		} finally {
			ReflectionHelpers.setField(service, "isRunning", false);
			((Thread) ReflectionHelpers.getField(service, "messageThread")).interrupt();
		}
	}

	@Test
	public void coursePlaceOnTheMap() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		tapRow(list, R.id.tv_title, "作业分层设计研讨");
		OrderCourseDetail nowhere = next(my);
		tap(nowhere.findViewById(R.id.tv_course_address));
		assertEquals("暂无具体地址", toast());
		assertNull(shadowOf(nowhere).peekNextStartedActivity());
		locate(39.90, 116.40);
		tapRow(list, R.id.tv_title, "几何画板辅助教学");
		OrderCourseDetail detail = next(my);
		tap(detail.findViewById(R.id.tv_course_address));
		PlaceActivity place = next(detail);
		assertEquals("和平街8号第三中学...", text(place, R.id.endStation));
		tap(place.findViewById(R.id.lin_xiangQ));
		DetailListActivity steps = next(place);
		List<String> lines = rows(steps.findViewById(R.id.list), R.id.tv_map);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("从起点乘车\\d+米到达终点"));
	}
}
