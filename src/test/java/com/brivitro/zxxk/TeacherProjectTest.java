/*
 * Robolectric tests of the lecturer's project form in TecherCreateProjectActivity, reached from
 * the TecherReleaseSubjectActivity list, that check the stored project rows as well as the
 * screens. answer taps a field and hands back a result for the activity it started, as a picker
 * would. entries lists the form's validation messages in checking order, each paired with the
 * input that meets it; one test uses it to walk the checks and another to fill a whole form. The
 * private open overload searches the list and opens the match, and rows reads each row's title and
 * status so tests can wait for a new status.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.TecherCreateProjectActivity;
import com.brivitro.zxxk.activitys.TecherReleaseSubjectActivity;
import com.brivitro.zxxk.adapter.ClassAdapter;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.MoreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Projects, the teacher's side: publishing a project, editing and resubmitting it, withdrawing it, its resource pictures. */
public class TeacherProjectTest extends AppTest {

	/** Logs in as teacher1 and opens 发布课程 (TecherReleaseSubjectActivity) from the mine tab. */
	private static TecherReleaseSubjectActivity projects() {
		return open(mine("teacher1"), R.id.rel_release_subject);
	}

	/** Taps the field that opens a picker and answers it as the picker would. */
	private static void answer(Activity form, int id, Intent data) {
		// press must come first so that getNextStartedActivity finds the picker intent. Idling the
		// main looper runs what the form posts while handling the RESULT_OK data.
		press(form.findViewById(id));
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The form's own checks in their order, each with the entry that meets it. */
	private static Map<String, Runnable> entries(Activity form, String title) {
		// LinkedHashMap keeps insertion order, which formRefusesWhatIsMissingInOrder needs in
		// order to expect each message in turn.
		Map<String, Runnable> m = new LinkedHashMap<>();
		m.put("请输入活动主题", () -> type(form, R.id.tv_p_title, title));
		m.put("请选择学校类别", () -> answer(form, R.id.tv_xueduan, new Intent().putExtra("key", "小学").putExtra("value", "1")));
		m.put("请选择活动对象", () -> answer(form, R.id.et_p_trainee, new Intent().putExtra("key", "全体教师").putExtra("trainee", "1")));
		m.put("请选择学科", () -> answer(form, R.id.tv_xueke, new Intent().putExtra("key", "语文").putExtra("value", "3")));
		// Twenty days ahead in milliseconds, beyond the ten-day earliest date the publish test
		// runs into.
		m.put("请选择授课时间", () -> answer(form, R.id.tv_time, new Intent().putExtra("time_stamp", String.valueOf(System.currentTimeMillis() + 20 * 86400000L))));
		m.put("请选择最小人数", () -> type(form, R.id.tv_number_min, "5"));
		m.put("请选择最大人数", () -> type(form, R.id.tv_number_max, "30"));
		m.put("请选区县", () -> choose(form.findViewById(R.id.et_region), "东城区"));
		m.put("请输入授课地址", () -> type(form, R.id.tv_p_address, "育才路1号"));
		m.put("请输入活动形式", () -> answer(form, R.id.tv_form1, new Intent().putExtra("key", "随堂上课").putExtra("training", "1")));
		return m;
	}

	/** Searches the list by a title keyword and opens the one project it shows. */
	private static TecherCreateProjectActivity open(TecherReleaseSubjectActivity list, String keyword) {
		keyword(list.findViewById(R.id.ll_condition_2), keyword);
		// The first shown row must begin with the keyword, which confirms the search applied
		// before openRow looks for the row.
		assertTrue(rows(list).get(0).startsWith(keyword));
		return openRow(list, list.findViewById(R.id.listView), keyword);
	}

	/** The title and status of each row the list shows (past its pull header and no-data line). */
	private static List<String> rows(TecherReleaseSubjectActivity list) {
		ListView lv = list.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		// Starts at position 2 and stops before the last position; with an adapter count of 5 it
		// reads positions 2 and 3.
		for (int i = 2; i < lv.getAdapter().getCount() - 1; i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			out.add(text(v, R.id.tv_title) + " " + text(v, R.id.tv_state));
		}
		return out;
	}

	private static JSONObject project(String title) {
		// Reads under the Db class lock, the same lock the other Db reads and writes in these
		// tests take.
		synchronized (Db.class) {
			return Db.find("projects", "p_title", title);
		}
	}

	@Test
	public void teacherPublishesProjectThroughThePickers() throws Exception {
		byte[] png = pictures("cover.png");
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, R.id.tv_add);
		waitFor(() -> text(form, R.id.tv_teacher).equals("王芳(teacher1)"));
		describe(form, "群文阅读课");
		// A date three days ahead is refused: the calendar stays open and the toast names the date
		// ten days from now. Twenty days ahead is then accepted and shown with 09:30.
		Activity cal = pickDate(form, form.findViewById(R.id.tv_time), 3);
		time(9, 30);
		assertFalse(cal.isFinishing());
		assertTrue(toast(), toast().startsWith("请选择" + new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 10 * 86400000L)));
		cal = pickDate(form, form.findViewById(R.id.tv_time), 20);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 20);
		time(9, 30);
		back(form, cal);
		String start = new SimpleDateFormat("yyyy-MM-dd 09:30").format(day.getTime());
		assertEquals(start, text(form, R.id.tv_time));
		type(form, R.id.tv_number_min, "5");
		type(form, R.id.tv_number_max, "30");
		choose(form.findViewById(R.id.et_region), "东城区");
		type(form, R.id.tv_p_address, "育才路1号");
		pick(form, R.id.tv_form1, R.id.xListView, "做研究课");
		Activity p = open(form, R.id.tv_p_summary);
		type(p, R.id.input_advice, "以两组文本为例");
		press(p.findViewById(R.id.tv_ok));
		back(form, p);
		type(form, R.id.et_p_process1, "观摩");
		// Stage one runs from 09:30 to 10:15, so the stored end minus start is 2700, which is 45
		// minutes in seconds.
		press(form.findViewById(R.id.start_time1));
		time(9, 30);
		press(form.findViewById(R.id.end_time1));
		time(10, 15);
		pickImages(form, form.findViewById(R.id.iv_project_cover), "cover.png");
		press(form.findViewById(R.id.course_apply));
		// course_apply shows a confirmation first; the project is sent only by the positive
		// button.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您好，一旦提交无法修改，请确认!", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast().equals("操作成功"));
		JSONObject r = project("群文阅读课");
		// Joining the fields with spaces lets one comparison cover them all. Status 2 is what the
		// list then shows as 待校级审核.
		assertEquals("2 1 1 1 数学 4 2 2 110101 5 30 育才路1号 以两组文本为例 观摩 2700 png", String.join(" ", r.optString("p_status"), r.optString("p_teacher_id"),
				r.optString("s_id"), r.optString("p_school_type"), r.optString("su_title"), r.optString("su_pid"), r.optString("p_trainee"),
				r.optString("p_training_mode"), r.optString("p_region"), r.optString("p_min_peoples"), r.optString("p_max_peoples"), r.optString("p_address"),
				r.optString("p_summary"), r.optString("p_process1"), String.valueOf(r.optLong("p_process1_first_end_time") - r.optLong("p_process1_first_start_time")),
				r.optString("p_cover_ext")));
		// p_start_time is in seconds; appending three zeros turns it into milliseconds before it
		// is formatted back to the picked start.
		assertEquals(start, DateUtil.timeStamp2Date(r.optString("p_start_time") + "000", "yyyy-MM-dd HH:mm"));
		assertArrayEquals(png, Db.file(URI.create(MoreUtils.getCoursePath(r.optString("p_id"), "png")).getPath()));
		waitFor(() -> rows(list).contains("群文阅读课 待校级审核"));
	}

	@Test
	public void formRefusesWhatIsMissingInOrder() {
		TecherCreateProjectActivity form = open(projects(), R.id.tv_add);
		// Each pass saves, expects the next check's message, then supplies that entry. The first
		// save gives 请输入活动主题; once the title is typed, the second gives 请选择学校类别.
		for (Map.Entry<String, Runnable> e : entries(form, "未保存").entrySet()) {
			press(form.findViewById(R.id.addCourse_save));
			assertEquals(e.getKey(), toast());
			e.getValue().run();
		}
		type(form, R.id.et_p_process1, "观摩");
		press(form.findViewById(R.id.addCourse_save));
		assertEquals("请选择阶段一开始时间", toast());
		// The end is set to 09:00 before the start is set to 10:00, so the start comes after the
		// end. The form refuses it, empties the start field, and nothing is stored under the
		// title.
		press(form.findViewById(R.id.end_time1));
		time(9, 0);
		press(form.findViewById(R.id.start_time1));
		time(10, 0);
		assertEquals("开始时间不能大于结束时间", toast());
		assertEquals("", text(form, R.id.start_time1));
		assertNull(project("未保存"));
	}

	@Test
	public void teacherResubmitsProjectTheSchoolRejected() {
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, "修改");
		assertEquals("学校不通过", text(form, R.id.tv_project_status));
		assertEquals("流程不完整", text(form, R.id.et_comment_school));
		assertEquals("修改前的活动", text(form, R.id.tv_p_title));
		type(form, R.id.tv_p_title, "修改后的活动");
		press(form.findViewById(R.id.course_apply));
		waitFor(() -> toast().equals("操作成功"));
		// Resubmitting project 900 resets its status to 2, stores the new title and sets a
		// positive p_amend_apply_time.
		JSONObject r = record("projects", "900");
		assertEquals("2 修改后的活动", r.optString("p_status") + " " + r.optString("p_title"));
		assertTrue(r.optLong("p_amend_apply_time") > 0);
		waitFor(() -> rows(list).contains("修改后的活动 待校级审核"));
	}

	@Test
	public void teacherWithdrawsProject() {
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, "将取消的活动");
		press(form.findViewById(R.id.tv_remove));
		View p = popup();
		assertEquals("确定要取消这个活动吗？", text(p, R.id.pup_toast_name));
		press(p.findViewById(R.id.pup_toast_confirm));
		waitFor(() -> toast().equals("操作成功"));
		// Withdrawing sets p_status 14, which the list shows as 已取消.
		assertEquals("14", record("projects", "901").optString("p_status"));
		waitFor(() -> rows(list).contains("将取消的活动 已取消"));
	}

	@Test
	public void picturesUploadAtOnceAndComeBackWithTheProject() throws Exception {
		byte[] png = pictures("r1.png", "r2.png");
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, R.id.tv_add);
		GridView grid = form.findViewById(R.id.content_view);
		pickImages(form, grid.getChildAt(0).findViewById(R.id.iv_add), "r1.png", "r2.png");
		ClassAdapter pics = (ClassAdapter) grid.getAdapter();
		// The pictures upload as soon as they are picked: the adapter's save names reach two while
		// the form is still empty.
		waitFor(() -> pics.getSaveName().size() == 2);
		entries(form, "带图片的活动").values().forEach(Runnable::run);
		press(form.findViewById(R.id.addCourse_save));
		waitFor(() -> toast().equals("操作成功"));
		JSONObject r = project("带图片的活动");
		// Saving through addCourse_save stores status 1, whereas course_apply stored 2.
		assertEquals("1", r.optString("p_status"));
		List<String> names;
		synchronized (Db.class) {
			names = Db.where("resource_files", "p_id", r.optString("p_id")).stream().map(f -> f.optString("rf_savename")).sorted().collect(Collectors.toList());
		}
		// Both name lists are sorted, so the order of the resource_files rows does not matter.
		assertEquals(pics.getSaveName().stream().sorted().collect(Collectors.toList()), names);
		ClassAdapter shown = (ClassAdapter) ((GridView) open(list, "带图片的活动").findViewById(R.id.content_view)).getAdapter();
		assertEquals(2, shown.getCount());
		assertArrayEquals(png, Db.file(URI.create(shown.getItem(0).getPath_file()).getPath()));
	}
}
