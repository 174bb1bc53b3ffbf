package com.brivitro.zxxk;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.activitys.OrderTeacherActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teaching lists, attendees and their sign marks, the region's lists (cancelling and leave: TeachingCancelTest). */
public class TeachingTest extends AppTest {

	/** The lecturer's teaching list (not a colleague's course) and the school's, each opening the course in chosen-teacher mode. */
	@Test
	public void teachingListsOpenCourseInChosenTeacherMode() {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		search(list, "合唱");
		assertNull(row(list.findViewById(R.id.listView), "小学合唱排练方法"));
		search(list, "提问艺术");
		CourseDetail detail = openIn(list, "课堂提问艺术研讨");
		assertEquals("课堂提问艺术研讨", text(detail, R.id.tv_p_title));
		assertTrue(detail.findViewById(R.id.llay_choosed_teacher).isShown());
		assertFalse(detail.findViewById(R.id.btn_comiit).isShown());

		list = open(mine("school1"), R.id.rel_shouke);
		search(list, "合唱");
		detail = openIn(list, "小学合唱排练方法");
		assertEquals("小学合唱排练方法", text(detail, R.id.tv_p_title));
		assertTrue(detail.findViewById(R.id.llay_choosed_teacher).isShown());
	}

	/** The lecturer ticks an attendee's sign-in and sign-out; a row on granted leave is hidden; the marks stay. */
	@Test
	public void lecturerMarksSignInAndOutThatStay() {
		CourseDetail detail = course("teacher1", R.id.rel_shouke, "提问艺术", "课堂提问艺术研讨");
		OrderTeacherActivity attendees = open(detail, R.id.llay_choosed_teacher);
		ListView lv = attendees.findViewById(R.id.xlistview);
		assertNull(row(lv, "马超"));
		tap(row(lv, "刘洋").findViewById(R.id.ctv_sign));
		assertEquals("签到成功", toast());
		tap(row(lv, "刘洋").findViewById(R.id.ctv_sign_no));
		assertEquals("签退成功", toast());
		assertFalse(record("orders", "1000").optString("o_sign_out").matches("0?"));

		lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		assertTrue(((CheckBox) row(lv, "刘洋").findViewById(R.id.ctv_sign)).isChecked());
		assertTrue(((CheckBox) row(lv, "刘洋").findViewById(R.id.ctv_sign_no)).isChecked());
	}

	/** The card's own checks (请先取消签退, 请先签到) send nothing; unticking clears the mark. By the school manager. */
	@Test
	public void signMarksFollowTheirOrder() {
		CourseDetail detail = course("school1", R.id.rel_shouke, "提问艺术", "课堂提问艺术研讨");
		ListView lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		CheckBox in = row(lv, "罗兰").findViewById(R.id.ctv_sign), out = row(lv, "罗兰").findViewById(R.id.ctv_sign_no);
		String signed = record("orders", "1001").optString("o_sign");
		tap(in);
		assertEquals("请先取消签退", toast());
		assertTrue(in.isChecked());
		assertEquals(signed, record("orders", "1001").optString("o_sign"));
		tap(out);
		assertEquals("已取消", toast());
		assertEquals("0", record("orders", "1001").optString("o_sign_out"));
		tap(in);
		assertEquals("0", record("orders", "1001").optString("o_sign"));
		tap(out);
		assertEquals("请先签到", toast());
		assertFalse(out.isChecked());
		assertEquals("0", record("orders", "1001").optString("o_sign_out"));
	}

	/** The school manager swipes an attendee away and confirms. */
	@Test
	public void schoolManagerRemovesAttendee() {
		CourseDetail detail = course("school1", R.id.rel_shouke, "合唱", "小学合唱排练方法");
		ListView lv = ((Activity) open(detail, R.id.llay_choosed_teacher)).findViewById(R.id.xlistview);
		swipe(lv, "刘洋");
		assertEquals("确定要删除此教师", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
		assertEquals("删除成功", toast());
		assertNull(record("orders", "1003"));
		assertNull(row(lv, "刘洋"));
		assertNotNull(row(lv, "罗兰"));
	}

	/** The district manager adds a listening teacher to a rural course through the teacher list. */
	@Test
	public void districtManagerAddsListeningTeacher() {
		CourseDetail detail = course("district1", R.id.rel_shouke_list, "乡村课堂", "乡村课堂小组合作学习");
		OrderTeacherActivity attendees = open(detail, R.id.llay_choosed_teacher);
		assertNotNull(row(attendees.findViewById(R.id.xlistview), "高远"));
		Activity teachers = open(attendees, R.id.tv_add_tkTeacher);
		tapRow(teachers.findViewById(R.id.xListView), "何敏");
		assertEquals("添加成功", toast());
		assertTrue(teachers.isFinishing());
		assertEquals(1, Db.where("orders", "p_id", "1004").stream().filter(o -> o.optString("a_id").equals("11")).count());
	}

	/** No adding on a course that is not rural; a teacher already listening is refused and the list stays. */
	@Test
	public void listeningTeachersOnlyOnRuralCoursesAndOnce() {
		Activity list = open(mine("district1"), R.id.rel_shouke_list);
		search(list, "提问艺术");
		OrderTeacherActivity attendees = open(openIn(list, "课堂提问艺术研讨"), R.id.llay_choosed_teacher);
		assertFalse(attendees.findViewById(R.id.tv_add_tkTeacher).isShown());
		search(list, "乡村课堂");
		Activity teachers = open(open(openIn(list, "乡村课堂小组合作学习"), R.id.llay_choosed_teacher), R.id.tv_add_tkTeacher);
		tapRow(teachers.findViewById(R.id.xListView), "高远");
		assertEquals("该教师已在听课名单中", toast());
		assertFalse(teachers.isFinishing());
		assertEquals(1, Db.where("orders", "p_id", "1004").stream().filter(o -> o.optString("a_id").equals("15")).count());
	}

	/** The region's teaching list of the district (time and rural filters) and of the city (region filter). */
	@Test
	public void regionTeachingListFilters() {
		Activity list = open(mine("district1"), R.id.rel_shouke_list);
		ListView lv = list.findViewById(R.id.listView);
		tap(list.findViewById(R.id.ll_condition_4));
		View times = popup();
		pickDate(list, times.findViewById(R.id.tv_start_time), 21);
		pickDate(list, times.findViewById(R.id.tv_end_time), 22);
		tap(times.findViewById(R.id.tv_ok));
		assertTrue(row(lv, "乡村课堂小组合作学习") != null && row(lv, "分层作业设计交流") != null);
		assertNull(row(lv, "课堂提问艺术研讨"));
		choose(list.findViewById(R.id.ll_condition_6), "送教下乡");
		assertNotNull(row(lv, "乡村课堂小组合作学习"));
		assertNull(row(lv, "分层作业设计交流"));

		list = open(mine("city1"), R.id.rel_shouke_list);
		lv = list.findViewById(R.id.listView);
		choose(list.findViewById(R.id.ll_condition_3), "海淀区");
		assertNotNull(row(lv, "物理实验器材创新"));
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			assertTrue(o == null || ((JSONObject) o).optString("s_region").equals("110108"));
		}
	}

	/** The district's bookings, searched by course, open the booking's detail. */
	@Test
	public void regionBookingsOpenOrderDetail() {
		Activity list = open(mine("district1"), R.id.rel_xuanke_list);
		keyword(list.findViewById(R.id.ll_condition_3), "提问艺术");
		ListView lv = list.findViewById(R.id.xlistview);
		assertEquals("姓 名：刘洋", text(row(lv, "刘洋"), R.id.tv_name));
		Activity detail = openIn(list, "刘洋");
		assertEquals("课堂提问艺术研讨", text(detail, R.id.tv_p_title));
	}

	// ---- helpers

	/** Mine → the list row → keyword search → the course's row: CourseDetail. */
	static CourseDetail course(String user, int row, String word, String title) {
		Activity list = open(mine(user), row);
		search(list, word);
		return openIn(list, title);
	}

	/** Types the word in the list's keyword popup and confirms. */
	static void search(Activity a, String word) {
		keyword(a.findViewById(R.id.ll_condition_2), word);
	}

	/** Taps the row that shows the text in the first list (id listView, else xlistview) and returns the screen it opens. */
	static <T extends Activity> T openIn(Activity a, String text) {
		View found = a.findViewById(R.id.listView);
		return openRow(a, found != null ? (ListView) found : a.findViewById(R.id.xlistview), text);
	}
}
