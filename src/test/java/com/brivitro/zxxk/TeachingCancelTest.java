package com.brivitro.zxxk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivitro.xn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Api;
import stubserver.Db;
import stubserver.Res;

import static com.brivitro.zxxk.TeachingTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: applying to cancel a lesson, the cancellation lists and their decisions, leave approval (steps of TeachingTest). */
public class TeachingCancelTest extends AppTest {

	/** J26: the lecturer swipes 取消授课 on a course, gives a reason and a photo of the written application. */
	@Test
	@SuppressWarnings("unchecked")
	public void lecturerAppliesToCancelWithPhoto() throws Exception {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		search(list, "科学观察");
		ListView lv = list.findViewById(R.id.listView);
		swipe(lv, position(lv, "p_id", "1001"));
		Activity form = next(list);
		assertEquals("未申请", text(form, R.id.tv_status));
		((EditText) form.findViewById(R.id.tv_content)).setText("临时承担区级公开课任务");
		File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "apply.png");
		pic.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(form.findViewById(R.id.iv_auth_cover));
		Intent pick = shadowOf(form).peekNextStartedActivity();
		Activity picker = next(form);
		ListView pl = find(picker, ListView.class);
		pl.performItemClick(null, ((ArrayAdapter<String>) pl.getAdapter()).getPosition("apply.png"), 0);
		tap(find(picker, Button.class));
		shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("申请已提交", toast());
		JSONObject p = Db.find("projects", "p_id", "1001");
		assertEquals("临时承担区级公开课任务", p.optString("p_cancel_cause"));
		assertArrayEquals(Files.readAllBytes(pic.toPath()), Db.file(Res.uploadPath("PROJECT_PATH", 1001, Api.md5("YOUR_PATH_SALT1001remove"), "png")));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(form.isFinishing());
	}

	/** J26: an applied course opens read-only; an application without a reason is refused and the form stays. */
	@Test
	public void cancelApplicationRules() {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		ListView lv = list.findViewById(R.id.listView);
		search(list, "分层作业");
		swipe(lv, position(lv, "p_id", "1005"));
		Activity form = next(list);
		assertEquals("已申请", text(form, R.id.tv_status));
		assertEquals("学校统一安排外出学习", text(form, R.id.tv_content));
		assertFalse(form.findViewById(R.id.tv_apply_for).isEnabled());
		search(list, "提问艺术");
		swipe(lv, position(lv, "p_id", "1000"));
		form = next(list);
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("请填写取消授课原因", toast());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(form.isFinishing());
		assertEquals("", Db.find("projects", "p_id", "1000").optString("p_cancel_cause"));
	}

	/** J27: each role's cancellation list: lecturer, school and district see their own; the city the district-approved ones. */
	@Test
	public void cancellationListOfEachRole() {
		for (String[] c : new String[][]{{"teacher1", "1005", "1006"}, {"school1", "1005", "1006"}, {"district1", "1005", "1006"}, {"city1", "1006", "1005"}}) {
			ListView lv = ((Activity) open(mine(c[0]), R.id.rel_cancel_shouke)).findViewById(R.id.listView);
			assertEquals(c[0], "未取消", ((TextView) rowView(lv, position(lv, "p_id", c[1])).findViewById(R.id.tv_status)).getText().toString());
			assertEquals(c[0], -1, position(lv, "p_id", c[2]));
		}
	}

	/** J28: the district manager approves a cancel application, then the city manager cancels the course. */
	@Test
	public void districtApprovesAndCityCancels() {
		Activity home = mine("district1");
		Activity form = openRow(open(home, R.id.rel_cancel_shouke), "p_id", "1003");
		assertEquals("取消课程", text(form, R.id.tv_apply_for));
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("审核成功", toast());
		assertEquals("3", Db.find("projects", "p_id", "1003").optString("p_submit_audit_status"));
		form = openRow(open(home, R.id.rel_cancel_shouke), "p_id", "1003");
		assertEquals("已审核", text(form, R.id.tv_apply_for));
		assertFalse(form.findViewById(R.id.tv_apply_for).isEnabled());

		home = mine("city1");
		form = openRow(open(home, R.id.rel_cancel_shouke), "p_id", "1003");
		tap(form.findViewById(R.id.tv_apply_for));
		assertEquals("操作成功", toast());
		assertEquals("13", Db.find("projects", "p_id", "1003").optString("p_status"));
		form = openRow(open(home, R.id.rel_cancel_shouke), "p_id", "1003");
		assertEquals("已取消", text(form, R.id.tv_status));
	}

	/** J45: the school manager approves a leave request; the district and city managers then see it as approved. */
	@Test
	public void schoolManagerApprovesLeaveAndManagersSeeIt() {
		Activity list = open(mine("school1"), R.id.rel_leave);
		search(list, "合唱");
		Activity detail = openRow(list, "o_id", "1006");
		tap(detail.findViewById(R.id.tv_pass_ok));
		assertEquals("已通过", toast());
		assertTrue(detail.isFinishing());
		assertEquals("2", Db.find("orders", "o_id", "1006").optString("o_leave_status"));
		for (String user : new String[]{"district1", "city1"}) {
			list = open(mine(user), R.id.rel_leave);
			search(list, "合唱");
			detail = openRow(list, "o_id", "1006");
			assertEquals("已通过", text(detail, R.id.tv_pass));
			assertFalse(detail.findViewById(R.id.ll_pass_ok).isShown());
		}
	}

	/** J45: a rejected request reads 未通过 without buttons, and the district manager does not see it. */
	@Test
	public void rejectedLeaveIsClosedAndNotShownToDistrict() {
		Activity home = mine("school1");
		Activity list = open(home, R.id.rel_leave);
		search(list, "科学观察");
		tap(((Activity) openRow(list, "o_id", "1007")).findViewById(R.id.tv_pass_no));
		assertEquals("已驳回", toast());
		assertEquals("3", Db.find("orders", "o_id", "1007").optString("o_leave_status"));
		list = open(home, R.id.rel_leave);
		search(list, "科学观察");
		Activity detail = openRow(list, "o_id", "1007");
		assertEquals("未通过", text(detail, R.id.tv_pass));
		assertFalse(detail.findViewById(R.id.ll_pass_ok).isShown());
		list = open(mine("district1"), R.id.rel_leave);
		search(list, "科学观察");
		assertEquals(-1, position((ListView) list.findViewById(R.id.listView), "o_id", "1007"));
	}

	/** The first view of the type in the activity's content. */
	private static <V extends View> V find(Activity a, Class<V> type) {
		ArrayDeque<View> q = new ArrayDeque<>(List.of(a.findViewById(android.R.id.content)));
		while (!q.isEmpty()) {
			View v = q.poll();
			if (type.isInstance(v)) {
				return type.cast(v);
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					q.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		throw new AssertionError("no " + type);
	}
}
