/*
 * Tests the managers' side of projects. It covers the school manager creating and resubmitting
 * projects, the school, district and city audits that move p_status, and the district and city
 * groups claiming projects. It also covers the city manager's opening decisions and the course
 * lists. Tests that need a start time relative to now copy a seeded row with add, and dropAdded
 * removes those rows after each test, so every test sees the seed. Outcomes are read straight from
 * the stub server's projects table, mostly through status and record.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.AddApplySongJiaoXiaXActivity;
import com.brivitro.zxxk.activitys.CreateProjectActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Api;
import stubserver.Db;
import stubserver.Res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Projects, the managers' side: the school, district and city audits and the course lists (seed *.audit.json, ids 950..). */
public class ProjectAuditTest extends AppTest {
	/**
	 * Rows this class put into the projects table, whether copied by add or created through the
	 * form, so that dropAdded can take them out again.
	 */
	private static final List<JSONObject> added = new ArrayList<>();

	/** Where MoreUtils.getCoursePath looks for the project's png cover. */
	static String cover(String id) {
		// The path depends on the id, both directly and through the md5 of a fixed prefix plus the
		// id. A copied project therefore needs its cover stored again under its new id.
		return Res.uploadPath("PROJECT_PATH", Long.parseLong(id), Api.md5("YOUR_PATH_SALT" + id), "png");
	}

	/** A project for this test only: a copy of a seeded one with its cover, another id and title, starting the hours from now. */
	static void add(String from, String id, String title, int hours, String... fields) throws Exception {
		// The same lock record takes, held while the table is read, extended and its files copied.
		synchronized (Db.class) {
			// The copy is parsed from the seeded row's text, so the puts below change only the new
			// row and never the seed.
			JSONObject p = new JSONObject(Db.find("projects", "p_id", from).toString());
			// Hours become seconds added to Db.now(). For example, -24 gives -86400, a start a day
			// ago, and 12 gives 43200, half a day ahead.
			p.put("p_id", id).put("p_title", title).put("p_start_time", String.valueOf(Db.now() + hours * 3600L));
			// fields are name and value pairs: "p_status", "2" sets one column, and an odd count
			// runs past the array's end.
			for (int i = 0; i < fields.length; i += 2) {
				p.put(fields[i], fields[i + 1]);
			}
			Db.table("projects").add(p);
			added.add(p);
			// The cover is copied only when the source has one, so a copy of a coverless project
			// stays coverless.
			if (Db.file(cover(from)) != null) {
				Db.putFile(cover(id), Db.file(cover(from)));
			}
		}
	}

	@After
	public void dropAdded() {
		synchronized (Db.class) {
			Db.table("projects").removeAll(added);
		}
		// The list is cleared outside the lock; it is static, so rows left from one test would
		// otherwise be removed again after the next.
		added.clear();
	}

	/** A list screen from the mine tab, narrowed with its keyword popup. */
	static ListView list(Activity screen, int listId, int keywordRow, String keyword) {
		// The keyword popup narrows the list to the titles this test uses, so the seeded rows are
		// found on the first page.
		keyword(screen.findViewById(keywordRow), keyword);
		return screen.findViewById(listId);
	}

	/** Opens the audit form of the row showing the title, its details loaded. */
	static CreateProjectActivity form(Activity screen, ListView list, String title) {
		CreateProjectActivity f = openRow(screen, list, title);
		// The form opens before its details arrive. Waiting for the title means the fields and
		// buttons already reflect the project when the test uses them.
		waitFor(() -> text(f, R.id.tv_p_title).equals(title));
		settle();
		return f;
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).isShown();
	}

	static String status(String pid) {
		return record("projects", pid).optString("p_status");
	}

	@Test
	public void schoolManagerCreatesProjectWithLecturerAndCover() throws Exception {
		pictures("audit_cover.png");
		Activity projects = open(mine("school1"), R.id.rel_project_manager);
		CreateProjectActivity form = open(projects, R.id.tv_add);
		// press, not tap: an empty form stops at its first check, the missing title, before any
		// request is sent.
		press(form.findViewById(R.id.addCourse_save));
		assertEquals("请输入活动主题", toast());
		describe(form, "审核学校新建课程");
		// The day is 25 days ahead, so it lies in the future; pickDate pages forward at most three
		// months to find it.
		Activity cal = pickDate(form, form.findViewById(R.id.tv_time), 25);
		time(9, 0);
		// The time popup belongs to the calendar screen, so the calendar is handed back only after
		// the time is set.
		back(form, cal);
		type(form, R.id.tv_number_min, "5");
		type(form, R.id.tv_number_max, "30");
		choose(form.findViewById(R.id.et_region), "东城区");
		type(form, R.id.tv_p_address, "育才路1号第一实验小学报告厅");
		// The training-form picker refuses to open until a lecturer has been chosen.
		press(form.findViewById(R.id.tv_form1));
		assertEquals("请先选择授课教师", toast());
		pick(form, R.id.tv_teacher, R.id.xListView, "马超");
		assertEquals("马超(teacher7)", text(form, R.id.tv_teacher));
		pick(form, R.id.tv_form1, R.id.xListView, "随堂上课");
		press(form.findViewById(R.id.addCourse_save));
		assertEquals("请选择活动封面", toast());
		pickImages(form, form.findViewById(R.id.iv_project_cover), "audit_cover.png");
		tap(form.findViewById(R.id.addCourse_save));
		// The save uploads the cover too, so the test waits for the success toast itself.
		waitFor(() -> toast().equals("操作成功"));
		JSONObject saved;
		synchronized (Db.class) {
			saved = Db.find("projects", "p_title", "审核学校新建课程");
			// The created row joins added, so dropAdded removes it like the copies.
			added.add(saved);
			assertNotNull(Db.file(cover(saved.optString("p_id"))));
		}
		assertEquals("3", saved.optString("p_status"));
		// 11 is the school manager's a_type, as the login test checks for school1. 110101 is the
		// code stored for the chosen 东城区.
		assertEquals("11", saved.optString("proposer_type"));
		assertEquals("13", saved.optString("p_teacher_id"));
		assertEquals("1", saved.optString("s_id"));
		assertEquals("110101", saved.optString("p_region"));
		assertEquals("1", saved.optString("p_training_mode"));
		// A second form on the same list screen, filled except for the time: saving now stops at
		// the missing time.
		CreateProjectActivity next = open(projects, R.id.tv_add);
		describe(next, "审核学校新建课程二");
		press(next.findViewById(R.id.addCourse_save));
		assertEquals("请选择授课时间", toast());
	}

	@Test
	public void schoolManagerResubmitsSchoolProject() {
		Activity projects = open(mine("school1"), R.id.rel_project_manager);
		ListView list = list(projects, R.id.listView, R.id.ll_condition_2, "审核学校暂存课");
		CreateProjectActivity form = form(projects, list, "审核学校暂存课");
		// A held project's form offers 申请审核. Submitting it moves p_status to 4 and stamps an apply
		// time.
		assertEquals("申请审核", text(form, R.id.course_apply));
		type(form, R.id.tv_p_address, "育才路1号第一实验小学多功能厅");
		tap(form.findViewById(R.id.course_apply));
		waitFor(() -> toast().equals("操作成功"));
		JSONObject p = record("projects", "950");
		assertEquals("4", p.optString("p_status"));
		assertEquals("育才路1号第一实验小学多功能厅", p.optString("p_address"));
		assertTrue(p.optLong("p_apply_time") > 0);
		list = list(projects, R.id.listView, R.id.ll_condition_2, "审核待校审无封面");
		form = form(projects, list, "审核待校审无封面");
		// A project a teacher proposed opens here read-only, with neither button shown.
		assertTrue("a teacher's project shows no buttons here", !shown(form, R.id.addCourse_save) && !shown(form, R.id.course_apply));
	}

	@Test
	public void schoolManagerRejectsAndPassesTeacherProjects() {
		Activity audit = open(mine("school1"), R.id.rel_project_audit);
		ListView list = list(audit, R.id.listView, R.id.ll_condition_2, "审核待校审");
		CreateProjectActivity form = form(audit, list, "审核待校审甲");
		assertEquals("已申请", text(form, R.id.tv_project_status));
		type(form, R.id.et_comment_school, "教学目标不够具体");
		// On the school audit form, course_apply rejects (status 5) and addCourse_save passes
		// (status 6). Each uses the comment typed in et_comment_school.
		tap(form.findViewById(R.id.course_apply));
		waitFor(() -> "5".equals(status("952")));
		assertEquals("教学目标不够具体", record("projects", "952").optString("p_school_comment"));
		form = form(audit, list, "审核待校审乙");
		type(form, R.id.et_comment_school, "同意申报");
		tap(form.findViewById(R.id.addCourse_save));
		waitFor(() -> "6".equals(status("953")));
		assertEquals("同意申报", record("projects", "953").optString("p_school_comment"));
	}

	@Test
	public void schoolAuditRefusesPastStartAndMissingCover() throws Exception {
		// The copy of 953 starts 24 hours ago and is set back to status 2, awaiting the school
		// audit.
		add("953", "954", "审核待校审过期", -24, "p_status", "2");
		Activity audit = open(mine("school1"), R.id.rel_project_audit);
		ListView list = list(audit, R.id.listView, R.id.ll_condition_2, "审核待校审过期");
		CreateProjectActivity form = form(audit, list, "审核待校审过期");
		press(form.findViewById(R.id.addCourse_save));
		assertEquals("开课时间已过,建议不通过!", toast());
		list = list(audit, R.id.listView, R.id.ll_condition_2, "审核待校审无封面");
		form = form(audit, list, "审核待校审无封面");
		press(form.findViewById(R.id.addCourse_save));
		assertEquals("请选择活动封面", toast());
		settle();
		// Both refusals were local, so the expired copy and the seeded coverless project 955 both
		// keep status 2.
		assertEquals("2", status("954"));
		assertEquals("2", status("955"));
	}

	@Test
	public void districtGroupClaimsReleasesAndClaimsInBatch() {
		Activity claim = open(mine("daudit1"), R.id.rel_reciver);
		ListView list = list(claim, R.id.listView, R.id.ll_condition_2, "审核待领取");
		// The row's own button claims the project for the district group, whose id 4 is stored in
		// p_county_receive_id.
		tap(row(list, "审核待领取甲").findViewById(R.id.btn_reciver));
		assertEquals("领取成功", toast());
		assertEquals("4", record("projects", "956").optString("p_county_receive_id"));
		// The button's label changes only after the reply is drawn, so the test waits for 已领取.
		waitFor(() -> text(row(list, "审核待领取甲"), R.id.btn_reciver).equals("已领取"));
		// Swiping reveals the row's menu item and taps it, which releases the claim and resets the
		// column to 0.
		swipe(list, "审核待领取甲");
		assertEquals("已取消领取", toast());
		assertEquals("0", record("projects", "956").optString("p_county_receive_id"));
		// The switch shows the rows' check boxes for a batch claim. Committing with none checked
		// is refused without a request.
		press(claim.findViewById(R.id.ct_select_switch));
		press(claim.findViewById(R.id.commit));
		assertEquals("请选择项目", toast());
		tap(row(list, "审核待领取甲").findViewById(R.id.cb_select_item));
		tap(row(list, "审核待领取乙").findViewById(R.id.cb_select_item));
		tap(claim.findViewById(R.id.commit));
		assertEquals("领取成功", toast());
		assertEquals("4", record("projects", "956").optString("p_county_receive_id"));
		assertEquals("4", record("projects", "957").optString("p_county_receive_id"));
	}

	@Test
	public void j36j37CityGroupClaimsAndPassesProject() {
		Activity home = mine("caudit1");
		Activity claim = open(home, R.id.rel_reciver);
		ListView list = list(claim, R.id.listView, R.id.ll_condition_2, "审核待市领取");
		tap(row(list, "审核待市领取").findViewById(R.id.btn_reciver));
		assertEquals("领取成功", toast());
		// A project the city group has claimed appears in its project manager list, where the
		// audit form is opened.
		Activity audit = open(home, R.id.rel_project_manager);
		list = list(audit, R.id.listView, R.id.ll_condition_2, "审核待市领取");
		CreateProjectActivity form = form(audit, list, "审核待市领取");
		type(form, R.id.et_comment_city, "市级审核通过");
		tap(form.findViewById(R.id.addCourse_save));
		// Passing at city level sets status 10 and keeps the claim of group 5.
		waitFor(() -> "10".equals(status("959")));
		JSONObject p = record("projects", "959");
		assertEquals("市级审核通过", p.optString("p_city_comment"));
		assertEquals("5", p.optString("p_city_receive_id"));
	}

	@Test
	public void districtGroupRejectsClaimedProject() {
		Activity audit = open(mine("daudit1"), R.id.rel_project_manager);
		ListView list = list(audit, R.id.listView, R.id.ll_condition_2, "审核送教下乡区审");
		CreateProjectActivity form = form(audit, list, "审核送教下乡区审");
		assertEquals("同意申报", text(form, R.id.et_comment_school));
		// At district level the school's comment is shown read-only and only the district comment
		// can be edited.
		assertTrue(!form.findViewById(R.id.et_comment_school).isEnabled() && form.findViewById(R.id.et_comment_courtry).isEnabled());
		type(form, R.id.et_comment_courtry, "活动安排过于简单");
		tap(form.findViewById(R.id.course_apply));
		waitFor(() -> "7".equals(status("958")));
		assertEquals("活动安排过于简单", record("projects", "958").optString("p_county_comment"));
	}

	@Test
	public void cityPassLessThanADayAheadAsksFirst() throws Exception {
		// The copy of 959 starts 12 hours ahead, at status 8 and claimed by city group 5, so the
		// pass falls within a day of the start.
		add("959", "960", "审核市审临近", 12, "p_status", "8", "p_city_receive_id", "5");
		Activity audit = open(mine("caudit1"), R.id.rel_project_manager);
		ListView list = list(audit, R.id.listView, R.id.ll_condition_2, "审核市审临近");
		CreateProjectActivity form = form(audit, list, "审核市审临近");
		tap(form.findViewById(R.id.addCourse_save));
		View p = popup();
		assertEquals("该课程开课时间距当前日期不足1天，请您注意", text(p, R.id.pup_toast_name));
		// Until the popup is confirmed, nothing is sent and the status stays at 8.
		assertEquals("8", status("960"));
		tap(p.findViewById(R.id.pup_toast_confirm));
		waitFor(() -> "10".equals(status("960")));
	}

	@Test
	public void ruralRequisitionBehindProject() {
		Activity audit = open(mine("daudit1"), R.id.rel_project_manager);
		ListView list = list(audit, R.id.listView, R.id.ll_condition_2, "审核送教下乡区审");
		CreateProjectActivity form = form(audit, list, "审核送教下乡区审");
		// apply_detail opens the rural requisition behind the project. Here it is shown for
		// reading only, with its operations hidden and its fields disabled.
		AddApplySongJiaoXiaXActivity rr = open(form, R.id.apply_detail);
		waitFor(() -> text(rr, R.id.et_content_theme).equals("审核乡村数学课堂提问"));
		assertEquals("第一实验小学", text(rr, R.id.tv_apply_unit));
		assertEquals("马超", text(rr, R.id.tv_apply_sk_teachername));
		assertEquals("数学", text(rr, R.id.tv_p_subject));
		assertEquals("东城区", text(rr, R.id.tv_apply_sk_teacheraddress));
		assertEquals("李明", text(rr, R.id.tv_schoolrelation_name));
		assertTrue(shows(rr.findViewById(R.id.ll_selected_school), "刘洋") && shows(rr.findViewById(R.id.ll_selected_school), "罗兰"));
		assertTrue(!shown(rr, R.id.llay_oprate) && !rr.findViewById(R.id.et_content_theme).isEnabled());
	}

	@Test
	public void cityManagerAuthorisesAndCancelsOpening() throws Exception {
		// Both copies of 963 start 12 hours ahead. One is authorised and the other cancelled,
		// giving status 11 and 12.
		add("963", "961", "审核未达下线甲", 12);
		add("963", "962", "审核未达下线乙", 12);
		Activity courses = open(mine("city1"), R.id.rel_authorization);
		assertEquals("未达下线授权", text(courses, R.id.tv_backfather));
		ListView list = list(courses, R.id.xlistview, R.id.ll_condition_3, "审核未达下线");
		CreateProjectActivity form = form(courses, list, "审核未达下线甲");
		assertEquals("授权开课", text(form, R.id.addCourse_save));
		tap(form.findViewById(R.id.addCourse_save));
		assertEquals("操作成功", toast());
		assertEquals("11", status("961"));
		form = form(courses, list, "审核未达下线乙");
		assertEquals("取消开课", text(form, R.id.course_apply));
		tap(form.findViewById(R.id.course_apply));
		assertEquals("操作成功", toast());
		assertEquals("12", status("962"));
	}

	@Test
	public void courseListsFilterAndSwipe() {
		Activity courses = open(mine("district1"), R.id.rel_course_manager);
		ListView list = list(courses, R.id.xlistview, R.id.ll_condition_3, "审核课程管理");
		// district1 sees only its own district's courses, so the 海淀 course is missing here but
		// present in city1's list.
		assertNull("another district's course", row(list, "审核课程管理海淀"));
		swipe(list, "审核课程管理东城");
		// Swiping a course in the district's list cancels its booking, and the order row 950 is
		// deleted.
		assertEquals("取消预约成功", toast());
		assertNull(record("orders", "950"));
		courses = open(mine("city1"), R.id.rel_course_manager);
		ListView all = list(courses, R.id.xlistview, R.id.ll_condition_3, "审核课程管理");
		assertTrue(row(all, "审核课程管理东城") != null && row(all, "审核课程管理海淀") != null);
		choose(courses.findViewById(R.id.ll_condition_6), "送教下乡");
		assertTrue(row(all, "审核课程管理下乡") != null && row(all, "审核课程管理东城") == null);
		// The type filter is reset to 全部 before the region filter, because the filters combine.
		choose(courses.findViewById(R.id.ll_condition_6), "全部");
		choose(courses.findViewById(R.id.ll_condition_4), "海淀区");
		assertTrue(row(all, "审核课程管理海淀") != null && row(all, "审核课程管理东城") == null);
		// In the city list, the swipe's menu item moves the project to status 13.
		swipe(all, "审核课程管理海淀");
		assertEquals("操作成功", toast());
		assertEquals("13", status("964"));
	}
}
