/*
 * Robolectric tests of lesson cancellation and leave requests across the lecturer, school,
 * district and city accounts, reusing TeachingTest's static search and openIn helpers. Each test
 * acts on a screen, then checks the toast, the project or order fields read through record, and
 * how the list or form shows the result when reopened. In districtApprovesAndCityCancels the
 * district approval comes first and the city cancellation after it.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.CanceLgiveLessonsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.Api;
import stubserver.Db;
import stubserver.Res;

import static com.brivitro.zxxk.TeachingTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Applying to cancel a lesson, the cancellation lists and their decisions, leave approval (steps of TeachingTest). */
public class TeachingCancelTest extends AppTest {

	/** The lecturer swipes 取消授课 on a course, gives a reason and a photo of the written application. */
	@Test
	@SuppressWarnings("unchecked")
	public void lecturerAppliesToCancelWithPhoto() throws Exception {
		// Swiping the course row opens the cancel form, which is read with next(list) and shows
		// 未申请.
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		search(list, "科学观察");
		ListView lv = list.findViewById(R.id.listView);
		swipe(lv, "科学观察日记指导");
		Activity form = next(list);
		assertEquals("未申请", text(form, R.id.tv_status));
		type(form, R.id.tv_content, "临时承担区级公开课任务");
		byte[] png = pictures("apply.png");
		pickImages(form, form.findViewById(R.id.iv_auth_cover), "apply.png");
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("申请已提交", toast());
		JSONObject p = record("projects", "1001");
		assertEquals("临时承担区级公开课任务", p.optString("p_cancel_cause"));
		// The photo is stored at the path Res.uploadPath builds from the project id and Api.md5 of
		// the YOUR_PATH_SALT prefix, the id and remove joined.
		assertArrayEquals(png, Db.file(Res.uploadPath("PROJECT_PATH", 1001, Api.md5("YOUR_PATH_SALT1001remove"), "png")));
		// The form is finishing only after two seconds of main looper time have run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(form.isFinishing());
	}

	/** The cancel form opened with a course sends the picked photo of the written application with the reason. */
	@Test
	public void cancelFormSendsThePickedPhoto() throws Exception {
		// The round trip through toString keeps edits off project 1000's row. The copy becomes
		// course 1210 with an empty cancel cause, and the finally block removes it under the same
		// lock.
		JSONObject course = new JSONObject(record("projects", "1000").toString()).put("p_id", "1210").put("p_cancel_cause", "");
		synchronized (Db.class) {
			Db.table("projects").add(course);
		}
		try {
			Activity home = loginAs("teacher1", "123456");
			// The form is built directly with p_id 1210, without going through the teaching list.
			Activity form = Robolectric.buildActivity(CanceLgiveLessonsActivity.class,
					new Intent(home, CanceLgiveLessonsActivity.class).putExtra("p_id", "1210")).setup().get();
			type(form, R.id.tv_content, "临时承担区级公开课任务");
			byte[] png = pictures("apply.png");
			pickImages(form, form.findViewById(R.id.iv_auth_cover), "apply.png");
			tap(form.findViewById(R.id.tv_apply_for));
			// This path reports 提交取消授课成功, while the list path in lecturerAppliesToCancelWithPhoto
			// reports 申请已提交.
			assertEquals("提交取消授课成功", toast());
			assertArrayEquals(png, Db.file(Res.uploadPath("PROJECT_PATH", 1210, Api.md5("YOUR_PATH_SALT1210remove"), "png")));
		} finally {
			synchronized (Db.class) {
				Db.table("projects").remove(course);
			}
		}
	}

	/** An applied course opens read-only; an application without a reason is refused and the form stays. */
	@Test
	public void cancelApplicationRules() {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		ListView lv = list.findViewById(R.id.listView);
		search(list, "分层作业");
		swipe(lv, "分层作业设计交流");
		Activity form = next(list);
		// A course that already has an application shows its stored reason and a disabled apply
		// button.
		assertEquals("已申请", text(form, R.id.tv_status));
		assertEquals("学校统一安排外出学习", text(form, R.id.tv_content));
		assertFalse(form.findViewById(R.id.tv_apply_for).isEnabled());
		search(list, "提问艺术");
		swipe(lv, "课堂提问艺术研讨");
		form = next(list);
		// With no reason typed, the tap is refused; even after two seconds of looper time the form
		// stays open and project 1000's cancel cause stays empty.
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("请填写取消授课原因", toast());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(form.isFinishing());
		assertEquals("", record("projects", "1000").optString("p_cancel_cause"));
	}

	/** Each role's cancellation list: lecturer, school and district see their own; the city the district-approved ones. */
	@Test
	public void cancellationListOfEachRole() {
		String own = "分层作业设计交流", city = "物理实验器材创新";
		// Each array holds a user, a title that must show 未取消, and a title that must be absent.
		// The city sees only the district-approved course; the other three see only their own.
		for (String[] c : new String[][]{{"teacher1", own, city}, {"school1", own, city}, {"district1", own, city}, {"city1", city, own}}) {
			ListView lv = ((Activity) open(mine(c[0]), R.id.rel_cancel_shouke)).findViewById(R.id.listView);
			assertEquals(c[0], "未取消", text(row(lv, c[1]), R.id.tv_status));
			assertNull(c[0], row(lv, c[2]));
		}
	}

	/** The district manager approves a cancel application, then the city manager cancels the course. */
	@Test
	public void districtApprovesAndCityCancels() {
		Activity home = mine("district1");
		Activity form = openIn(open(home, R.id.rel_cancel_shouke), "校园诗歌朗诵指导");
		assertEquals("取消课程", text(form, R.id.tv_apply_for));
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("审核成功", toast());
		// District approval sets p_submit_audit_status 3 and shows a disabled 已审核. The city's tap
		// then sets p_status 13, shown as 已取消.
		assertEquals("3", record("projects", "1003").optString("p_submit_audit_status"));
		form = openIn(open(home, R.id.rel_cancel_shouke), "校园诗歌朗诵指导");
		assertEquals("已审核", text(form, R.id.tv_apply_for));
		assertFalse(form.findViewById(R.id.tv_apply_for).isEnabled());

		home = mine("city1");
		form = openIn(open(home, R.id.rel_cancel_shouke), "校园诗歌朗诵指导");
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("操作成功", toast());
		assertEquals("13", record("projects", "1003").optString("p_status"));
		form = openIn(open(home, R.id.rel_cancel_shouke), "校园诗歌朗诵指导");
		assertEquals("已取消", text(form, R.id.tv_status));
	}

	/** The school manager approves a leave request; the district and city managers then see it as approved. */
	@Test
	public void schoolManagerApprovesLeaveAndManagersSeeIt() {
		Activity list = open(mine("school1"), R.id.rel_leave);
		search(list, "合唱");
		View row = row(list.findViewById(R.id.listView), "小学合唱排练方法");
		Activity detail = openIn(list, "小学合唱排练方法");
		// The detail must show the same teacher and leave names as the list row it was opened
		// from.
		assertEquals(text(row, R.id.tv_tech_name) + text(row, R.id.tv_leave_name), text(detail, R.id.tv_tech_name) + text(detail, R.id.tv_leave_name));
		tap(detail.findViewById(R.id.tv_pass_ok));
		assertEquals("已通过", toast());
		assertTrue(detail.isFinishing());
		// Approval sets o_leave_status 2 and closes the detail. The district and city accounts
		// then see 已通过 with the pass buttons hidden.
		assertEquals("2", record("orders", "1006").optString("o_leave_status"));
		for (String user : new String[]{"district1", "city1"}) {
			list = open(mine(user), R.id.rel_leave);
			search(list, "合唱");
			detail = openIn(list, "小学合唱排练方法");
			assertEquals("已通过", text(detail, R.id.tv_pass));
			assertFalse(detail.findViewById(R.id.ll_pass_ok).isShown());
		}
	}

	/** A rejected request reads 未通过 without buttons, and the district manager does not see it. */
	@Test
	public void rejectedLeaveIsClosedAndNotShownToDistrict() {
		Activity home = mine("school1");
		Activity list = open(home, R.id.rel_leave);
		search(list, "科学观察");
		tap(((Activity) openIn(list, "科学观察日记指导")).findViewById(R.id.tv_pass_no));
		assertEquals("已驳回", toast());
		// Rejection sets o_leave_status 3. The school then sees 未通过 without buttons, and the
		// district list has no row for the request.
		assertEquals("3", record("orders", "1007").optString("o_leave_status"));
		list = open(home, R.id.rel_leave);
		search(list, "科学观察");
		Activity detail = openIn(list, "科学观察日记指导");
		assertEquals("未通过", text(detail, R.id.tv_pass));
		assertFalse(detail.findViewById(R.id.ll_pass_ok).isShown());
		list = open(mine("district1"), R.id.rel_leave);
		search(list, "科学观察");
		assertNull(row(list.findViewById(R.id.listView), "科学观察日记指导"));
	}
}
