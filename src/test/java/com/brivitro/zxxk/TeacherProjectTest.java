package com.brivitro.zxxk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.TecherCreateProjectActivity;
import com.brivitro.zxxk.activitys.TecherReleaseSubjectActivity;
import com.brivitro.zxxk.adapter.ClassAdapter;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.MoreUtils;
import com.roomorama.caldroid.CaldroidFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, the teacher's side: J29 publish a project, J30 edit/resubmit, J31 withdraw, J32 resource pictures. */
public class TeacherProjectTest extends AppTest {
	private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQD3A0FDAAAAAElFTkSuQmCC", 0);

	/** Logs in as teacher1 and opens 发布课程 (TecherReleaseSubjectActivity) from the mine tab. */
	private static TecherReleaseSubjectActivity projects() {
		Activity home = loginAs("teacher1", "123456");
		((TeacherActivity) home).onTabSelected(2);
		settle();
		tap(home.findViewById(R.id.rel_release_subject));
		return next(home);
	}

	/** Taps a view whose answer is local (a picker, a popup, a check) and runs what it posts. */
	private static void click(View v) {
		assertTrue("not shown: " + v, v.isShown());
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and returns the screen it opened. */
	private static <T extends Activity> T open(Activity from, int id) {
		click(from.findViewById(id));
		return next(from);
	}

	/** Hands the finished picker's result back to the screen that started it. */
	private static void back(Activity from, Activity picker) {
		assertTrue("picker still open", picker.isFinishing());
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void item(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
	}

	private static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Sets the wheels of the time popup shown last and taps its 确定. */
	private static void time(int hour, int minute) {
		ViewGroup root = (ViewGroup) popup(), bar = (ViewGroup) root.getChildAt(0), wheels = (ViewGroup) root.getChildAt(1);
		((NumberPicker) wheels.getChildAt(0)).setValue(hour);
		((NumberPicker) wheels.getChildAt(1)).setValue(minute);
		click(bar.getChildAt(2));
	}

	/** Puts the named image files in the device's pictures folder, where the image picker lists them. */
	private static void pictures(String... names) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		for (String n : names) {
			Files.write(new File(dir, n).toPath(), PNG);
		}
	}

	/** In the image picker, taps the rows of the named files and 确定. */
	private static void pick(Activity picker, String... names) {
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) root.getChildAt(1);
		for (String n : names) {
			for (int i = 0; i < list.getCount(); i++) {
				if (n.equals(list.getItemAtPosition(i))) {
					list.setItemChecked(i, true);
				}
			}
		}
		root.getChildAt(2).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the field that opens a picker and answers it as the picker would. */
	private static void answer(Activity form, int id, Intent data) {
		click(form.findViewById(id));
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The form's own checks in their order, each with the entry that meets it. */
	private static Map<String, Runnable> entries(Activity form, String title) {
		Map<String, Runnable> m = new LinkedHashMap<>();
		m.put("请输入活动主题", () -> type(form, R.id.tv_p_title, title));
		m.put("请选择学校类别", () -> answer(form, R.id.tv_xueduan, new Intent().putExtra("key", "小学").putExtra("value", "1")));
		m.put("请选择活动对象", () -> answer(form, R.id.et_p_trainee, new Intent().putExtra("key", "全体教师").putExtra("trainee", "1")));
		m.put("请选择学科", () -> answer(form, R.id.tv_xueke, new Intent().putExtra("key", "语文").putExtra("value", "3")));
		m.put("请选择授课时间", () -> answer(form, R.id.tv_time, new Intent().putExtra("time_stamp", String.valueOf(System.currentTimeMillis() + 20 * 86400000L))));
		m.put("请选择最小人数", () -> type(form, R.id.tv_number_min, "5"));
		m.put("请选择最大人数", () -> type(form, R.id.tv_number_max, "30"));
		m.put("请选区县", () -> {
			click(form.findViewById(R.id.et_region));
			item(popup().findViewById(R.id.lv_content), 0);
		});
		m.put("请输入授课地址", () -> type(form, R.id.tv_p_address, "育才路1号"));
		m.put("请输入活动形式", () -> answer(form, R.id.tv_form1, new Intent().putExtra("key", "随堂上课").putExtra("training", "1")));
		return m;
	}

	/** Searches the list by a title keyword and opens the one project it shows. */
	private static TecherCreateProjectActivity open(TecherReleaseSubjectActivity list, String keyword) {
		click(list.findViewById(R.id.ll_condition_2));
		View p = popup();
		((EditText) p.findViewById(R.id.et_keyworlds)).setText(keyword);
		tap(p.findViewById(R.id.tv_ok));
		assertTrue(rows(list).get(0).startsWith(keyword));
		item(list.findViewById(R.id.listView), 2);
		return next(list);
	}

	/** The title and status of each row the list shows (past its pull header and no-data line). */
	private static List<String> rows(TecherReleaseSubjectActivity list) {
		ListView lv = list.findViewById(R.id.listView);
		List<String> out = new ArrayList<>();
		for (int i = 2; i < lv.getAdapter().getCount() - 1; i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			out.add(((TextView) v.findViewById(R.id.tv_title)).getText() + " " + ((TextView) v.findViewById(R.id.tv_state)).getText());
		}
		return out;
	}

	private static JSONObject project(String field, String value) {
		synchronized (Db.class) {
			return Db.find("projects", field, value);
		}
	}

	@Test
	public void j29TeacherPublishesProjectThroughThePickers() throws Exception {
		pictures("cover.png");
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, R.id.tv_add);
		waitFor(() -> text(form, R.id.tv_teacher).equals("王芳(teacher1)"));
		type(form, R.id.tv_p_title, "J29群文阅读课");
		Activity p = open(form, R.id.tv_xueduan);
		item(p.findViewById(R.id.xListView), 1);
		back(form, p);
		p = open(form, R.id.tv_xueke);
		p.findViewById(R.id.confirm_4).performClick();
		back(form, p);
		p = open(form, R.id.et_p_trainee);
		item(p.findViewById(R.id.xListView), 2);
		back(form, p);
		FragmentActivity cal = open(form, R.id.tv_time);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 20);
		((CaldroidFragment) cal.getSupportFragmentManager().findFragmentById(R.id.calendar1)).getCaldroidListener().onSelectDate(day.getTime(), null);
		time(9, 30);
		back(form, cal);
		String start = new SimpleDateFormat("yyyy-MM-dd 09:30").format(day.getTime());
		assertEquals(start, text(form, R.id.tv_time));
		type(form, R.id.tv_number_min, "5");
		type(form, R.id.tv_number_max, "30");
		click(form.findViewById(R.id.et_region));
		item(popup().findViewById(R.id.lv_content), 0);
		type(form, R.id.tv_p_address, "育才路1号");
		p = open(form, R.id.tv_form1);
		item(p.findViewById(R.id.xListView), 2);
		back(form, p);
		p = open(form, R.id.tv_p_summary);
		((EditText) p.findViewById(R.id.input_advice)).setText("以两组文本为例");
		p.findViewById(R.id.tv_ok).performClick();
		back(form, p);
		type(form, R.id.et_p_process1, "观摩");
		click(form.findViewById(R.id.start_time1));
		time(9, 30);
		click(form.findViewById(R.id.end_time1));
		time(10, 15);
		p = open(form, R.id.iv_project_cover);
		pick(p, "cover.png");
		back(form, p);
		click(form.findViewById(R.id.course_apply));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您好，一旦提交无法修改，请确认!", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast().equals("操作成功"));
		JSONObject r = project("p_title", "J29群文阅读课");
		assertEquals("2 1 1 1 数学 4 2 2 110101 5 30 育才路1号 以两组文本为例 观摩 2700 png", String.join(" ", r.optString("p_status"), r.optString("p_teacher_id"),
				r.optString("s_id"), r.optString("p_school_type"), r.optString("su_title"), r.optString("su_pid"), r.optString("p_trainee"),
				r.optString("p_training_mode"), r.optString("p_region"), r.optString("p_min_peoples"), r.optString("p_max_peoples"), r.optString("p_address"),
				r.optString("p_summary"), r.optString("p_process1"), String.valueOf(r.optLong("p_process1_first_end_time") - r.optLong("p_process1_first_start_time")),
				r.optString("p_cover_ext")));
		assertEquals(start, DateUtil.timeStamp2Date(r.optString("p_start_time") + "000", "yyyy-MM-dd HH:mm"));
		assertArrayEquals(PNG, Db.file(URI.create(MoreUtils.getCoursePath(r.optString("p_id"), "png")).getPath()));
		waitFor(() -> rows(list).contains("J29群文阅读课 待校级审核"));
	}

	@Test
	public void j29FormRefusesWhatIsMissingInOrder() {
		TecherCreateProjectActivity form = open(projects(), R.id.tv_add);
		for (Map.Entry<String, Runnable> e : entries(form, "J29未保存").entrySet()) {
			click(form.findViewById(R.id.addCourse_save));
			assertEquals(e.getKey(), toast());
			e.getValue().run();
		}
		type(form, R.id.et_p_process1, "观摩");
		click(form.findViewById(R.id.addCourse_save));
		assertEquals("请选择阶段一开始时间", toast());
		click(form.findViewById(R.id.end_time1));
		time(9, 0);
		click(form.findViewById(R.id.start_time1));
		time(10, 0);
		assertEquals("开始时间不能大于结束时间", toast());
		assertEquals("", text(form, R.id.start_time1));
		assertNull(project("p_title", "J29未保存"));
	}

	@Test
	public void j30TeacherResubmitsProjectTheSchoolRejected() {
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, "J30");
		assertEquals("学校不通过", text(form, R.id.tv_project_status));
		assertEquals("流程不完整", text(form, R.id.et_comment_school));
		assertEquals("J30待修改的活动", text(form, R.id.tv_p_title));
		type(form, R.id.tv_p_title, "J30修改后的活动");
		click(form.findViewById(R.id.course_apply));
		waitFor(() -> toast().equals("操作成功"));
		JSONObject r = project("p_id", "900");
		assertEquals("2 J30修改后的活动", r.optString("p_status") + " " + r.optString("p_title"));
		assertTrue(r.optLong("p_amend_apply_time") > 0);
		waitFor(() -> rows(list).contains("J30修改后的活动 待校级审核"));
	}

	@Test
	public void j31TeacherWithdrawsProject() {
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, "J31");
		click(form.findViewById(R.id.tv_remove));
		View p = popup();
		assertEquals("确定要取消这个活动吗？", ((TextView) p.findViewById(R.id.pup_toast_name)).getText().toString());
		click(p.findViewById(R.id.pup_toast_confirm));
		waitFor(() -> toast().equals("操作成功"));
		assertEquals("14", project("p_id", "901").optString("p_status"));
		waitFor(() -> rows(list).contains("J31将取消的活动 已取消"));
	}

	@Test
	public void j32PicturesUploadAtOnceAndComeBackWithTheProject() throws Exception {
		pictures("r1.png", "r2.png");
		TecherReleaseSubjectActivity list = projects();
		TecherCreateProjectActivity form = open(list, R.id.tv_add);
		GridView grid = form.findViewById(R.id.content_view);
		click(grid.getChildAt(0).findViewById(R.id.iv_add));
		Activity p = next(form);
		pick(p, "r1.png", "r2.png");
		back(form, p);
		ClassAdapter pics = (ClassAdapter) grid.getAdapter();
		waitFor(() -> pics.getSaveName().size() == 2);
		entries(form, "J32带图片的活动").values().forEach(Runnable::run);
		click(form.findViewById(R.id.addCourse_save));
		waitFor(() -> toast().equals("操作成功"));
		JSONObject r = project("p_title", "J32带图片的活动");
		assertEquals("1", r.optString("p_status"));
		List<String> names;
		synchronized (Db.class) {
			names = Db.where("resource_files", "p_id", r.optString("p_id")).stream().map(f -> f.optString("rf_savename")).sorted().collect(Collectors.toList());
		}
		assertEquals(pics.getSaveName().stream().sorted().collect(Collectors.toList()), names);
		ClassAdapter shown = (ClassAdapter) ((GridView) open(list, "J32").findViewById(R.id.content_view)).getAdapter();
		assertEquals(2, shown.getCount());
		assertArrayEquals(PNG, Db.file(URI.create(shown.getItem(0).getPath_file()).getPath()));
	}
}
