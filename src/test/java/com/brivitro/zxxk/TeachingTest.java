package com.brivitro.zxxk;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.activitys.OrderTeacherActivity;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.roomorama.caldroid.CaldroidFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: teaching lists, attendees and their sign marks, the region's lists (cancelling and leave: TeachingCancelTest). */
public class TeachingTest extends AppTest {

	/** J20: the lecturer's teaching list (not a colleague's course) and the school's, each opening the course in chosen-teacher mode. */
	@Test
	public void teachingListsOpenCourseInChosenTeacherMode() {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		search(list, "合唱");
		assertEquals(-1, position((ListView) list.findViewById(R.id.listView), "p_id", "1002"));
		search(list, "提问艺术");
		CourseDetail detail = openRow(list, "p_id", "1000");
		assertEquals("课堂提问艺术研讨", text(detail, R.id.tv_p_title));
		assertTrue(detail.findViewById(R.id.llay_choosed_teacher).isShown());
		assertFalse(detail.findViewById(R.id.btn_comiit).isShown());

		list = open(mine("school1"), R.id.rel_shouke);
		search(list, "合唱");
		detail = openRow(list, "p_id", "1002");
		assertEquals("小学合唱排练方法", text(detail, R.id.tv_p_title));
		assertTrue(detail.findViewById(R.id.llay_choosed_teacher).isShown());
	}

	/** J22: the lecturer ticks an attendee's sign-in and sign-out; a row on granted leave is hidden; the marks stay. */
	@Test
	public void lecturerMarksSignInAndOutThatStay() {
		CourseDetail detail = course("teacher1", R.id.rel_shouke, "提问艺术", "1000");
		OrderTeacherActivity attendees = open(detail, R.id.llay_choosed_teacher);
		ListView lv = attendees.findViewById(R.id.xlistview);
		assertEquals(-1, position(lv, "o_id", "1002"));
		tap(card(lv, "1000").findViewById(R.id.ctv_sign));
		assertEquals("签到成功", toast());
		tap(card(lv, "1000").findViewById(R.id.ctv_sign_no));
		assertEquals("签退成功", toast());
		assertFalse(Db.find("orders", "o_id", "1000").optString("o_sign_out").matches("0?"));

		lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		assertTrue(((CheckBox) card(lv, "1000").findViewById(R.id.ctv_sign)).isChecked());
		assertTrue(((CheckBox) card(lv, "1000").findViewById(R.id.ctv_sign_no)).isChecked());
	}

	/** J22: the card's own checks (请先取消签退, 请先签到) send nothing; unticking clears the mark. By the school manager. */
	@Test
	public void signMarksFollowTheirOrder() {
		CourseDetail detail = course("school1", R.id.rel_shouke, "提问艺术", "1000");
		ListView lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		CheckBox in = card(lv, "1001").findViewById(R.id.ctv_sign), out = card(lv, "1001").findViewById(R.id.ctv_sign_no);
		String signed = Db.find("orders", "o_id", "1001").optString("o_sign");
		tap(in);
		assertEquals("请先取消签退", toast());
		assertTrue(in.isChecked());
		assertEquals(signed, Db.find("orders", "o_id", "1001").optString("o_sign"));
		tap(out);
		assertEquals("已取消", toast());
		assertEquals("0", Db.find("orders", "o_id", "1001").optString("o_sign_out"));
		tap(in);
		assertEquals("0", Db.find("orders", "o_id", "1001").optString("o_sign"));
		tap(out);
		assertEquals("请先签到", toast());
		assertFalse(out.isChecked());
		assertEquals("0", Db.find("orders", "o_id", "1001").optString("o_sign_out"));
	}

	/** J23: the school manager swipes an attendee away and confirms. */
	@Test
	public void schoolManagerRemovesAttendee() {
		CourseDetail detail = course("school1", R.id.rel_shouke, "合唱", "1002");
		ListView lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		swipe(lv, position(lv, "o_id", "1003"));
		assertEquals("确定要删除此教师", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertEquals("删除成功", toast());
		assertNull(Db.find("orders", "o_id", "1003"));
		assertEquals(-1, position(lv, "o_id", "1003"));
		assertTrue(position(lv, "o_id", "1004") > 0);
	}

	/** J24: the district manager adds a listening teacher to a rural course through the teacher list. */
	@Test
	public void districtManagerAddsListeningTeacher() {
		CourseDetail detail = course("district1", R.id.rel_shouke_list, "乡村课堂", "1004");
		OrderTeacherActivity attendees = open(detail, R.id.llay_choosed_teacher);
		assertTrue(position((ListView) attendees.findViewById(R.id.xlistview), "o_id", "1005") > 0);
		Activity teachers = open(attendees, R.id.tv_add_tkTeacher);
		tapRow(teachers.findViewById(R.id.xListView), "a_id", "11");
		assertEquals("添加成功", toast());
		assertTrue(teachers.isFinishing());
		assertEquals(1, Db.where("orders", "p_id", "1004").stream().filter(o -> o.optString("a_id").equals("11")).count());
	}

	/** J24: no adding on a course that is not rural; a teacher already listening is refused and the list stays. */
	@Test
	public void listeningTeachersOnlyOnRuralCoursesAndOnce() {
		Activity list = open(mine("district1"), R.id.rel_shouke_list);
		search(list, "提问艺术");
		OrderTeacherActivity attendees = open(openRow(list, "p_id", "1000"), R.id.llay_choosed_teacher);
		assertFalse(attendees.findViewById(R.id.tv_add_tkTeacher).isShown());
		search(list, "乡村课堂");
		Activity teachers = open(open(openRow(list, "p_id", "1004"), R.id.llay_choosed_teacher), R.id.tv_add_tkTeacher);
		tapRow(teachers.findViewById(R.id.xListView), "a_id", "15");
		assertEquals("该教师已在听课名单中", toast());
		assertFalse(teachers.isFinishing());
		assertEquals(1, Db.where("orders", "p_id", "1004").stream().filter(o -> o.optString("a_id").equals("15")).count());
	}

	/** J41: the region's teaching list of the district (time and rural filters) and of the city (region filter). */
	@Test
	public void regionTeachingListFilters() {
		Activity list = open(mine("district1"), R.id.rel_shouke_list);
		ListView lv = list.findViewById(R.id.listView);
		tap(list.findViewById(R.id.ll_condition_4));
		View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pickDate(list, times.findViewById(R.id.tv_start_time), 21);
		pickDate(list, times.findViewById(R.id.tv_end_time), 22);
		tap(times.findViewById(R.id.tv_ok));
		assertTrue(position(lv, "p_id", "1004") > 0 && position(lv, "p_id", "1005") > 0);
		assertEquals(-1, position(lv, "p_id", "1000"));
		choose(list, R.id.ll_condition_6, "1");
		assertTrue(position(lv, "p_id", "1004") > 0);
		assertEquals(-1, position(lv, "p_id", "1005"));

		list = open(mine("city1"), R.id.rel_shouke_list);
		lv = list.findViewById(R.id.listView);
		choose(list, R.id.ll_condition_3, "110108");
		assertTrue(position(lv, "p_id", "1006") > 0);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			assertTrue(o == null || ((JSONObject) o).optString("s_region").equals("110108"));
		}
	}

	/** J42: the district's bookings, searched by course, open the booking's detail. */
	@Test
	public void regionBookingsOpenOrderDetail() {
		Activity list = open(mine("district1"), R.id.rel_xuanke_list);
		search(list, R.id.ll_condition_3, "提问艺术");
		ListView lv = list.findViewById(R.id.xlistview);
		assertEquals("姓 名：刘洋", ((TextView) card(lv, "1000").findViewById(R.id.tv_name)).getText().toString());
		Activity detail = openRow(list, "o_id", "1000");
		assertEquals("课堂提问艺术研讨", text(detail, R.id.tv_p_title));
	}

	// ---- helpers

	/** Logs in and shows the role's "mine" tab. */
	static Activity mine(String user) {
		Activity home = loginAs(user, "123456");
		((TeacherActivity) home).onTabSelected(2);
		settle();
		return home;
	}

	static <T extends Activity> T open(Activity from, int id) {
		tap(from.findViewById(id));
		return next(from);
	}

	/** Mine → the list row → keyword search → the course's row: CourseDetail. */
	static CourseDetail course(String user, int row, String word, String pId) {
		Activity list = open(mine(user), row);
		search(list, word);
		return openRow(list, "p_id", pId);
	}

	/** Types the word in the list's keyword popup and confirms. */
	static void search(Activity a, String word) {
		search(a, R.id.ll_condition_2, word);
	}

	static void search(Activity a, int condition, String word) {
		tap(a.findViewById(condition));
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) v.findViewById(R.id.et_keyworlds)).setText(word);
		tap(v.findViewById(R.id.tv_ok));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list position of the row whose field reads value, or -1. */
	static int position(ListView lv, String field, String value) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof JSONObject && ((JSONObject) o).optString(field).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	static View rowView(ListView lv, int pos) {
		assertTrue("no such row", pos >= 0);
		if (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()) {
			lv.setSelection(pos);
			settle();
		}
		View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		assertTrue("row not shown", v != null);
		return v;
	}

	/** The attendee card of the order. */
	static View card(ListView lv, String oId) {
		return rowView(lv, position(lv, "o_id", oId));
	}

	/** Opens the filter's list popup and picks the row of the value. */
	static void choose(Activity a, int condition, String value) {
		tap(a.findViewById(condition));
		ListView l = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_content);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			if (value.equals(((Map<?, ?>) l.getAdapter().getItem(i)).get("value"))) {
				l.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no choice " + value);
	}

	/** Taps the time field, which opens the calendar, and picks the day that many days ahead. */
	static void pickDate(Activity list, View field, int days) {
		tap(field);
		CaldroidActivity cal = next(list);
		CaldroidFragment f = (CaldroidFragment) cal.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		f.getCaldroidListener().onSelectDate(new Date(System.currentTimeMillis() + days * 86400000L), null);
		settle();
	}

	/** Taps the list row whose field reads value. */
	static void tapRow(ListView lv, String field, String value) {
		int pos = position(lv, field, value);
		lv.performItemClick(rowView(lv, pos), pos, lv.getItemIdAtPosition(pos));
		settle();
	}

	/** Taps the first list (id listView, else xlistview) row whose field reads value and returns the screen it opens. */
	static <T extends Activity> T openRow(Activity a, String field, String value) {
		View found = a.findViewById(R.id.listView);
		ListView lv = (ListView) (found != null ? found : a.findViewById(R.id.xlistview));
		tapRow(lv, field, value);
		return next(a);
	}

	/** Drags the row to the left until its swipe menu shows, then taps the menu's first item. */
	static void swipe(ListView lv, int pos) {
		ViewGroup row = (ViewGroup) rowView(lv, pos);
		float x = lv.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
		assertTrue("menu not revealed", row.getScrollX() > 0);
		tap(((ViewGroup) row.getChildAt(1)).getChildAt(0));
	}
}
