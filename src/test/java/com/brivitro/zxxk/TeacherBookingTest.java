/*
 * Exercises teacher800's booked courses: the 我的课程 list with keyword and date filters and swipe
 * cancel, and the booking detail with QR sign-in and sign-out. It also covers evaluation, leave
 * requests, messages with their notification service, and the map to the course place. Most tests
 * start from mineRow, and booking goes one step further into a single booking's detail. locate
 * grants the location permissions and sets the last known GPS position, and the scan and map tests
 * behave differently without it. Results are checked on screen, by toast and by reading orders or
 * messages back from the stub tables. Api.calls is compared before and after an action to prove
 * that refusals send nothing.
 */
package com.brivitro.zxxk;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CourseCommentActivity;
import com.brivitro.zxxk.activitys.InfoActivity;
import com.brivitro.zxxk.activitys.MyCourseActivity;
import com.brivitro.zxxk.activitys.OrderCourseDetail;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveActivity;
import com.brivitro.zxxk.activitys.XuanKeTecherLeaveDetailsActivity;
import com.brivitro.zxxk.map.DetailListActivity;
import com.brivitro.zxxk.map.PlaceActivity;
import com.brivitro.zxxk.service.MessageService;
import com.zxing.android.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubserver.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's bookings, booking detail, sign-in scan, evaluation, leave, messages and the course map. */
public class TeacherBookingTest extends AppTest {

	/** Logs in as teacher800 (seed *.i8.json), shows the mine tab, taps its row and returns the screen it opens. */
	static <T extends Activity> T mineRow(int rowId) {
		// The generic return type lets each test assign the opened screen to its own activity
		// class; a wrong class fails with ClassCastException at the assignment.
		return open(mine("teacher800"), rowId);
	}

	/** Logs in, opens 我的课程 and taps the booking titled so: its OrderCourseDetail. */
	static OrderCourseDetail booking(String title) {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		return openRow(my, my.findViewById(R.id.xlistview), title);
	}

	/** Lets the device know where it is, as a run with location on does. */
	static void locate(double lat, double lng) {
		// Both location permissions are granted alongside the position, so the app can both pass a
		// permission check and read the last known GPS location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Taps the scan box of the booking detail, types the text into the scanner and confirms it. */
	static void scan(OrderCourseDetail detail, String text) {
		// The scanner's EditText and Button take the text in place of a camera. back then returns
		// to the detail screen, which receives the result.
		CaptureActivity scanner = open(detail, R.id.ic_open_zxing);
		find(scanner, EditText.class).setText(text);
		tap(find(scanner, Button.class));
		back(detail, scanner);
	}

	static boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	@Test
	public void myBookingsFilterAndCancel() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		// All nine bookings show before filtering. The keyword 课堂 leaves two, and the date range
		// from 5 to 15 keeps one. That one is cancelled, which empties the list and shows the
		// no-data view.
		List<String> all = rows(list, R.id.tv_title);
		assertEquals(9, all.size());
		assertTrue(all.containsAll(Arrays.asList("小组合作学习展示", "课堂提问策略研讨", "实验课安全演练", "作业分层设计研讨")));
		assertTrue(rows(list, R.id.tv_name).contains("钱伟(市级骨干教师)"));
		keyword(my.findViewById(R.id.ll_condition_3), "课堂");
		assertEquals(Arrays.asList("课堂评价量规设计", "课堂提问策略研讨"), rows(list, R.id.tv_title));
		tap(my.findViewById(R.id.ll_condition_2));
		View time = popup();
		pickDate(my, time.findViewById(R.id.tv_start_time), 5);
		pickDate(my, time.findViewById(R.id.tv_end_time), 15);
		tap(time.findViewById(R.id.tv_ok));
		assertEquals(Arrays.asList("课堂提问策略研讨"), rows(list, R.id.tv_title));
		swipe(list, "课堂提问策略研讨");
		assertEquals("取消预约成功", toast());
		// Cancelling deletes order 800 from the stub table, not just its row.
		assertNull(record("orders", "800"));
		assertEquals(0, rows(list, R.id.tv_title).size());
		assertTrue(my.findViewById(R.id.tv_nodate).isShown());
	}

	@Test
	public void cancelWithinThreeDaysIsRefusedAndNothingSent() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		// The call count is read before the swipe; an unchanged count afterwards shows the refusal
		// comes before any request.
		int calls = Api.calls;
		swipe(list, "实验课安全演练");
		assertEquals("距离开课时间不足三天,不能取消课程，您可以请假．", toast());
		assertEquals(calls, Api.calls);
		assertNotNull(record("orders", "801"));
	}

	@Test
	public void signInAndOutWithTheCourseCode() {
		OrderCourseDetail detail = booking("几何画板辅助教学");
		assertEquals("几何画板辅助教学", text(detail, R.id.tv_p_title));
		assertEquals("钱伟(13800000801)", text(detail, R.id.tv_teacher_name));
		assertFalse(checked(detail, R.id.ctv_sign) || checked(detail, R.id.ctv_sign_no));
		assertFalse(detail.findViewById(R.id.tv_course_comment).isShown());
		locate(39.95, 116.35);
		// The code is the md5 of order id 802 followed by longitude and latitude written to three
		// decimals (116.350, 39.950), the same position locate sets just before.
		String code = Api.md5("802" + "116.350" + "39.950");
		scan(detail, code);
		assertEquals("签到成功", toast());
		assertTrue(checked(detail, R.id.ctv_sign));
		assertNotEquals("0", record("orders", "802").optString("o_sign", "0"));
		// Scanning the same code a second time signs out, because the order is already signed in.
		scan(detail, code);
		assertEquals("签退成功", toast());
		assertTrue(checked(detail, R.id.ctv_sign_no));
		assertNotEquals("0", record("orders", "802").optString("o_sign_out", "0"));
	}

	@Test
	public void noFixOrAWrongCodeSignsNothing() {
		OrderCourseDetail detail = booking("英语听说课观摩");
		// Without a position, tapping the scan box only shows a toast and starts no scanner.
		tap(detail.findViewById(R.id.ic_open_zxing));
		assertEquals("获取位置失败", toast());
		assertNull(shadowOf(detail).peekNextStartedActivity());
		locate(39.95, 116.35);
		scan(detail, "not-this-course");
		assertEquals("二维码无效,请扫描本课程的签到二维码", toast());
		assertFalse(checked(detail, R.id.ctv_sign));
		assertEquals("0", record("orders", "803").optString("o_sign", "0"));
	}

	@Test
	public void evaluateAnAttendedCourse() {
		OrderCourseDetail detail = booking("小组合作学习展示");
		// This booking is already signed in and out. The saved harvest, suggestion and rating of 3
		// are loaded back into the form.
		assertTrue(checked(detail, R.id.ctv_sign) && checked(detail, R.id.ctv_sign_no));
		CourseCommentActivity comment = open(detail, R.id.tv_course_comment);
		assertEquals("学会了分组的方法", text(comment, R.id.et_harvest));
		assertEquals("希望多些时间", text(comment, R.id.et_jianyi));
		assertEquals(3f, ((RatingBar) comment.findViewById(R.id.rb_start_job)).getRating(), 0);
		type(comment, R.id.et_harvest, "学会了分组和汇报的方法");
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(4.5f);
		// A 4.5 rating is labelled 非常满意, and the order stores the score as the string 4.5.
		assertEquals("非常满意", text(comment, R.id.comment_level));
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("评论成功", toast());
		assertTrue(comment.isFinishing());
		JSONObject o = record("orders", "804");
		assertEquals("学会了分组和汇报的方法", o.optString("o_my_comment"));
		assertEquals("希望多些时间", o.optString("o_my_suggest"));
		assertEquals("4.5", o.optString("o_scores"));
	}

	@Test
	public void emptyCommentSuggestionRatingOrLeaveReasonIsRefused() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		tap(row(list, "校本课程开发交流").findViewById(R.id.tv_leave));
		XuanKeTecherLeaveDetailsActivity leave = next(my);
		int calls = Api.calls;
		// A reason of only spaces counts as empty, so it is refused with no request sent.
		type(leave, R.id.tv_content, "  ");
		tap(leave.findViewById(R.id.tv_pass));
		assertEquals("请输入请假原因", toast());
		assertEquals(calls, Api.calls);
		OrderCourseDetail detail = openRow(my, list, "课堂评价量规设计");
		CourseCommentActivity comment = open(detail, R.id.tv_course_comment);
		calls = Api.calls;
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("活动收获不能为空", toast());
		type(comment, R.id.et_harvest, "收获");
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("意见建议不能为空", toast());
		type(comment, R.id.et_jianyi, "建议");
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(2f);
		((RatingBar) comment.findViewById(R.id.rb_start_job)).setRating(0f);
		// The rating is moved to 2 and back to 0 so that it ends at zero after a change, and
		// submit must still refuse it.
		tap(comment.findViewById(R.id.but_schedule));
		assertEquals("请评价满意度", toast());
		assertEquals(calls, Api.calls);
		assertFalse(comment.isFinishing() || leave.isFinishing());
		// Neither order changed: the leave status of 807 stays 0, 805 has no comment, and neither
		// screen finished.
		assertEquals("0", record("orders", "807").optString("o_leave_status", "0"));
		assertEquals("", record("orders", "805").optString("o_my_comment"));
	}

	@Test
	public void askForLeave() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		tap(row(list, "作业分层设计研讨").findViewById(R.id.tv_leave));
		XuanKeTecherLeaveDetailsActivity leave = next(my);
		assertEquals("作业分层设计研讨", text(leave, R.id.tv_project_name));
		assertEquals("钱伟", text(leave, R.id.tv_tech_name));
		assertEquals("赵敏", text(leave, R.id.tv_leave_name));
		type(leave, R.id.tv_content, "学校运动会当天带队");
		tap(leave.findViewById(R.id.tv_pass));
		assertEquals("请假申请已提交", toast());
		assertTrue(leave.isFinishing());
		// Submitting writes leave status 1 and the typed reason to order 806.
		assertEquals("1", record("orders", "806").optString("o_leave_status"));
		assertEquals("学校运动会当天带队", record("orders", "806").optString("o_leave_reason"));
	}

	@Test
	public void myLeaveRequests() {
		XuanKeTecherLeaveActivity leaves = mineRow(R.id.rel_leave_apply);
		ListView list = leaves.findViewById(R.id.listView);
		List<String> titles = rows(list, R.id.tv_project_name);
		assertTrue(titles.contains("信息技术融合课例"));
		assertFalse(titles.contains("课堂提问策略研讨"));
		assertEquals("学校已通过", rows(list, R.id.tv_zhuangtai).get(titles.indexOf("信息技术融合课例")));
		XuanKeTecherLeaveDetailsActivity detail = openRow(leaves, list, "信息技术融合课例");
		assertEquals("已通过", text(detail, R.id.tv_pass));
		// An approved request opens read-only: the button shows the status and is disabled.
		assertFalse(detail.findViewById(R.id.tv_pass).isEnabled());
		assertEquals("参加区级教研活动", text(detail, R.id.tv_content));
	}

	@Test
	public void readAMessage() {
		InfoActivity info = mineRow(R.id.rel_message);
		ListView list = info.findViewById(R.id.listView);
		// Rows keep their listed order, with two unread and one read. Tapping the course message
		// marks message 801 read in the table, and the row reads 已读 once the popup is tapped away.
		assertEquals(Arrays.asList("系统消息", "课程消息", "系统消息"), rows(list, R.id.tv_1));
		assertEquals(Arrays.asList("未读", "未读", "已读"), rows(list, R.id.tv_5));
		tapRow(list, "课程消息");
		View pop = popup();
		assertEquals("您预约的课程《课堂提问策略研讨》地点有调整", text(pop, R.id.pup_sign_name).trim());
		assertEquals("1", record("messages", "801").optString("m_read"));
		tap(pop);
		assertEquals("已读", rows(list, R.id.tv_5).get(1));
	}

	@Test
	public void newMessageIsNotified() {
		loginAs("teacher800", "123456");
		// Logging in starts MessageService. The test builds the service from that same intent so
		// it can reach its handler.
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
			// Clearing isRunning and interrupting messageThread end the service's timer thread, so
			// it does not outlive the test.
			ReflectionHelpers.setField(service, "isRunning", false);
			((Thread) ReflectionHelpers.getField(service, "messageThread")).interrupt();
		}
	}

	@Test
	public void coursePlaceOnTheMap() {
		MyCourseActivity my = mineRow(R.id.rel_course_mine);
		SwipeMenuListView list = my.findViewById(R.id.xlistview);
		OrderCourseDetail nowhere = openRow(my, list, "作业分层设计研讨");
		// A booking without an address shows a toast and opens no map.
		tap(nowhere.findViewById(R.id.tv_course_address));
		assertEquals("暂无具体地址", toast());
		assertNull(shadowOf(nowhere).peekNextStartedActivity());
		OrderCourseDetail detail = openRow(my, list, "几何画板辅助教学");
		// Even without a position the map screen opens and shows the shortened address.
		assertEquals("和平街8号第三中学...", text(open(detail, R.id.tv_course_address), R.id.endStation));
		locate(39.90, 116.40);
		PlaceActivity place = open(detail, R.id.tv_course_address);
		assertEquals("和平街8号第三中学...", text(place, R.id.endStation));
		// With the position from locate, the route details list one line: a ride of some number of
		// meters to the end.
		DetailListActivity steps = open(place, R.id.lin_xiangQ);
		List<String> lines = rows(steps.findViewById(R.id.list), R.id.tv_map);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0), lines.get(0).matches("从起点乘车\\d+米到达终点"));
	}
}
