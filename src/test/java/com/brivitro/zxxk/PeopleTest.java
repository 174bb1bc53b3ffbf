/*
 * Tests the people screens reached from a manager's mine tab: teacher lists and profiles,
 * school-manager accounts, the school's information and its responsible persons. Each test works a
 * screen as a user would, then reads the stub server's tables through record, Db.find or Db.where.
 * This confirms what a save wrote, or that a refused form wrote nothing. The names, numbers and
 * ids asserted come from the seeded accounts such as demoschool, demodistrict and city1.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brivitro.xn.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teachers, school-manager accounts, the school's information and its responsible persons. */
public class PeopleTest extends AppTest {

	@Test
	public void schoolManagerEditsATeachersProfile() {
		Activity teachers = open(mine("demoschool"), R.id.rel_teacher_manager);
		ListView list = teachers.findViewById(R.id.xListView);
		// rows reads the data rows in the list's own order and skips header and footer views, so
		// this is the full first page as rendered.
		assertEquals(Arrays.asList("魏然", "韩梅", "韩雪", "秦川"), rows(list, R.id.tv_teacher_name));
		assertEquals("市级学科带头人", rows(list, R.id.tv_backbone).get(2));
		Activity detail = openRow(teachers, list, "韩雪");
		assertEquals("demot2@example.com", text(detail, R.id.et_a_email));
		assertEquals("英语", text(detail, R.id.et_p_subject));
		type(detail, R.id.et_a_mobile, "15811001112");
		type(detail, R.id.et_a_email, "demot2@mail.example.com");
		// The title is chosen on a separate picker screen and handed back. 101404 below is the
		// code the server stored for 小学高级.
		pick(detail, R.id.ll_professional, R.id.office_list_view, "小学高级");
		tap(detail.findViewById(R.id.tv_save));
		assertEquals("操作成功", toast());
		assertEquals("15811001112", record("accounts", "1112").optString("a_mobile"));
		assertEquals("demot2@mail.example.com", record("accounts", "1112").optString("a_email"));
		// The form never set a_sex, so its stored value must survive the save unchanged.
		assertEquals("2", record("accounts", "1112").optString("a_sex"));
		assertEquals("101404", record("accounts", "1112").optString("a_positional_titles"));
		// A different teacher's record, 1102, keeps its mobile, which shows the save wrote only
		// the opened teacher.
		assertEquals("13811001102", record("accounts", "1102").optString("a_mobile"));
	}

	@Test
	public void teacherListFiltersAndDetailChecks() {
		Activity teachers = open(mine("demoschool"), R.id.rel_teacher_manager);
		ListView list = teachers.findViewById(R.id.xListView);
		keyword(teachers.findViewById(R.id.ll_condition_3), "demot3");
		assertEquals(Arrays.asList("秦川"), rows(list, R.id.tv_teacher_name));
		// An empty keyword clears the number filter. Without it, the name search below would run
		// inside the single demot3 result, and neither 韩 row would show.
		keyword(teachers.findViewById(R.id.ll_condition_3), "");
		keyword(teachers.findViewById(R.id.ll_condition_1), "韩");
		assertEquals(Arrays.asList("韩梅", "韩雪"), rows(list, R.id.tv_teacher_name));
		// The title filter combines with the name filter that is still set, leaving one of the two
		// 韩 rows.
		choose(teachers.findViewById(R.id.ll_condition_4), "市级学科带头人");
		assertEquals(Arrays.asList("韩雪"), rows(list, R.id.tv_teacher_name));

		Activity detail = openRow(teachers, list, "韩雪");
		// The email is checked before the mobile. So the email is made invalid first, then
		// corrected, so that the ten-digit mobile reaches its own check.
		type(detail, R.id.et_a_email, "demot2@example");
		tap(detail.findViewById(R.id.tv_save));
		assertEquals("请输入正确的邮箱", toast());
		type(detail, R.id.et_a_email, "demot2@example.com");
		type(detail, R.id.et_a_mobile, "1381100111");
		tap(detail.findViewById(R.id.tv_save));
		assertEquals("请输入正确的手机号", toast());

		// city1 sees teachers of every school, so the region filter is checked there: 韩梅 is in 延庆区
		// and 王芳 is not.
		Activity all = open(mine("city1"), R.id.rel_teacher_manager);
		choose(all.findViewById(R.id.ll_condition_5), "延庆区");
		List<String> names = rows(all.findViewById(R.id.xListView), R.id.tv_teacher_name);
		assertTrue(names.toString(), names.contains("韩梅") && !names.contains("王芳"));
	}

	@Test
	public void districtManagerViewsSchoolManagerAccounts() {
		Activity schools = open(mine("demodistrict"), R.id.rel_schoolInfo_manager);
		ListView list = schools.findViewById(R.id.xListView);
		assertEquals(Arrays.asList("冯磊", "韦东"), rows(list, R.id.tv_teacher_name));
		Activity info = openRow(schools, list, "韦东");
		assertEquals("demoschool2", text(info, R.id.et_a_account));
		assertEquals("延庆第六中学", text(info, R.id.et_s_title));
		assertEquals("延庆区", text(info, R.id.et_region));
		assertEquals("13811001105", text(info, R.id.et_a_mobile));
		// A number that matches nothing empties the list and shows the no-data view instead.
		keyword(schools.findViewById(R.id.ll_condition_2), "无此编号");
		assertEquals(View.VISIBLE, schools.findViewById(R.id.tv_nodate).getVisibility());
	}

	@Test
	public void schoolInformationAndAssigningTheFirstResponsiblePerson() {
		Activity home = mine("demoschool");
		Activity school = open(home, R.id.rel_school_info_manager);
		assertEquals("延庆第五小学", text(school, R.id.et_i_title));
		assertEquals("小学", text(school, R.id.et_i_school_type));
		assertEquals("妫水北街5号", text(school, R.id.et_i_address));
		assertEquals("周强", text(school, R.id.et_i_duty_person));
		assertEquals("13911001101", text(school, R.id.et_sp_tel));
		assertEquals("010-69001102", text(school, R.id.et_i_special_phone));
		choose(school.findViewById(R.id.et_region), "东城区");
		assertEquals("东城区", text(school, R.id.et_region));

		Activity persons = open(school, R.id.et_i_duty_person);
		ListView list = persons.findViewById(R.id.xListView);
		// These are the status labels of the first three rows, in list order: the first
		// responsible person, then special-work persons, then unassigned ones.
		assertEquals(Arrays.asList("第一负责人", "专项工作负责人", "未指定"), rows(list, R.id.iv_is_check).subList(0, 3));
		// Tapping a person does not save at once. It opens a confirmation popup, and only its
		// confirm button sends the assignment.
		tapRow(list, "郑洁");
		View pop = popup();
		assertEquals("确定要指定郑洁为第一负责人吗?", text(pop, R.id.pup_toast_name));
		tap(pop.findViewById(R.id.pup_toast_confirm));
		assertEquals("指定成功", toast());
		assertEquals("1", record("school_persons", "1103").optString("sp_status"));
		assertEquals("1", record("school_persons", "1103").optString("sp_type"));
		// The previous first responsible person, 1101, is moved to status 9 when 1103 takes the
		// role.
		assertEquals("9", record("school_persons", "1101").optString("sp_status"));
		// The school screen is reopened from a new mine tab, so the name shown comes from a fresh
		// load, not from the old screen.
		assertEquals("郑洁", text(open(mine(home), R.id.rel_school_info_manager), R.id.et_i_duty_person));
	}

	@Test
	public void addingAndEditingAResponsiblePerson() {
		Activity persons = open(mine("demoschool"), R.id.rel_fuzeren);
		Activity add = open(persons, R.id.tv_add);
		type(add, R.id.et_sp_realname, "陶然");
		// et_sp_mobile takes the landline and et_sp_tel the mobile. The stored columns are the
		// other way round, sp_tel and sp_mobile, as the assertions below show.
		type(add, R.id.et_sp_mobile, "010-69001199");
		type(add, R.id.et_sp_tel, "13911001199");
		type(add, R.id.et_sp_email, "taoran@example.com");
		tap(add.findViewById(R.id.tv_release));
		assertEquals("操作成功", toast());
		JSONObject p = Db.find("school_persons", "sp_realname", "陶然");
		assertEquals("1101", p.optString("s_id"));
		assertEquals("13911001199", p.optString("sp_mobile"));
		assertEquals("010-69001199", p.optString("sp_tel"));

		persons = open(mine("demoschool"), R.id.rel_fuzeren);
		Activity edit = openRow(persons, persons.findViewById(R.id.xListView), "陶然");
		assertEquals("010-69001199", text(edit, R.id.et_sp_mobile));
		assertEquals("13911001199", text(edit, R.id.et_sp_tel));
		type(edit, R.id.et_sp_tel, "15811001199");
		tap(edit.findViewById(R.id.tv_release));
		assertEquals("15811001199", record("school_persons", p.optString("sp_id")).optString("sp_mobile"));
		// Exactly one row has that name, so the edit updated the added record instead of adding
		// another.
		assertEquals(1, Db.where("school_persons", "sp_realname", "陶然").size());
	}

	@Test
	public void responsiblePersonChecks() {
		Activity persons = open(mine("demoschool"), R.id.rel_fuzeren);
		Activity add = open(persons, R.id.tv_add);
		// Each step types one value and taps 发布; the toast names the first check that still fails.
		// The steps therefore walk the checks in order: name, landline, mobile, email.
		String[][] steps = {{"", "请输入姓名!"}, {"陈晨", "请输入电话!"}, {"69001199", "请输入正确电话号!"}, {"010-69001199", "请输入手机号!"},
				{"17811001199", "请输入正确手机号!"}, {"13911001199", "请输入邮箱!"}, {"chen@", "请输入正确邮箱号!"}};
		// fields[i] is the field step i types into. The name field appears twice: first left
		// empty, then filled.
		int[] fields = {R.id.et_sp_realname, R.id.et_sp_realname, R.id.et_sp_mobile, R.id.et_sp_mobile, R.id.et_sp_tel, R.id.et_sp_tel, R.id.et_sp_email};
		for (int i = 0; i < steps.length; i++) {
			type(add, fields[i], steps[i][0]);
			tap(add.findViewById(R.id.tv_release));
			assertEquals(steps[i][1], toast());
		}
		// None of the refused submissions reached the table.
		assertTrue(Db.where("school_persons", "sp_realname", "陈晨").isEmpty());
	}
}
