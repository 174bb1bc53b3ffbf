/*
 * Robolectric tests that drive the account screens against the stub server through AppTest's
 * helpers. They log in, tap, type and pick, then check the latest toast and the row the server
 * stored, read through record. The server's Db is shared with its threads, so a test that adds
 * rows changes them under the Db class lock and removes them in a finally block.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.configs.C;
import com.brivitro.zxxk.utils.MoreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own profile and avatar, password, cache, the update check, logging out. */
public class AccountTest extends AppTest {

	@Test
	public void teacherWithoutMobileCompletesProfileAndAvatar() throws Exception {
		// The home screen reached by this login starts the profile form at once, and next opens
		// it.
		Activity profile = next(loginAs("demoteacher", "123456"));
		assertEquals("魏然", text(profile, R.id.tv_teacher));
		assertEquals("延庆区", text(profile, R.id.et_region));
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("请输入正确的手机号", toast());
		type(profile, R.id.et_a_mobile, "13811001101");
		pick(profile, R.id.et_p_sex, R.id.xListView, "女");
		pick(profile, R.id.et_p_auth_title, R.id.xListView, "中学高级");
		// The professional-title list writes into the same et_p_auth_title field, replacing the
		// earlier choice.
		pick(profile, R.id.ll_professional_title, R.id.office_list_view, "小学高级");
		assertEquals("小学高级", text(profile, R.id.et_p_auth_title));
		byte[] png = avatar(profile);
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("操作成功", toast());
		JSONObject a = record("accounts", "1101");
		assertEquals("13811001101", a.optString("a_mobile"));
		// The record stores codes rather than labels: 女 is saved as "2" and 小学高级 as "101404",
		// while the subject keeps its seeded value.
		assertEquals("2", a.optString("a_sex"));
		assertEquals("101404", a.optString("a_positional_titles"));
		assertEquals("语文", a.optString("a_subject"));
		// The avatar is fetched back over HTTP from the address the app builds, so the upload must
		// have reached the server.
		assertArrayEquals(png, served("1101", a));
	}

	@Test
	public void managerEditsOwnProfileAndAvatar() throws Exception {
		Activity profile = open(mine("demodistrict"), R.id.rel_person);
		assertEquals("沈红", text(profile, R.id.tv_teacher));
		assertEquals("demodistrict", text(profile, R.id.tv_ID));
		assertEquals("延庆区", text(profile, R.id.et_region));
		// For this account the school block of the profile is hidden.
		assertEquals(View.GONE, profile.findViewById(R.id.lay_school_info).getVisibility());
		type(profile, R.id.et_a_email, "shenhong@example.com");
		byte[] png = avatar(profile);
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("操作成功", toast());
		JSONObject a = record("accounts", "1104");
		assertEquals("shenhong@example.com", a.optString("a_email"));
		assertArrayEquals(png, served("1104", a));
	}

	@Test
	public void profileChecksAndMustInputBack() {
		Activity profile = next(loginAs("demonomobile", "123456"));
		// Going back without a mobile shows a toast instead of leaving the form.
		tap(profile.findViewById(R.id.lr_back));
		assertEquals("请填写手机号", toast());
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("请输入正确的手机号", toast());
		type(profile, R.id.et_a_mobile, "13811001106");
		type(profile, R.id.et_a_email, "xunuo@");
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("请输入正确的邮箱", toast());
		// Neither refused save reached the server, so the stored mobile stays empty.
		assertEquals("", record("accounts", "1106").optString("a_mobile"));

		Activity home = loginAs("teacher2", "123456");
		profile = next(home);
		type(profile, R.id.et_a_mobile, "13811000007");
		type(profile, R.id.et_a_email, "chenjing@");
		tap(profile.findViewById(R.id.tv_save));
		assertEquals("请输入正确的邮箱", toast());
		// For teacher2 the back key on an unfinished profile logs out: the login screen starts,
		// both screens finish and the app's region is cleared.
		profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing() && profile.isFinishing());
		assertEquals("", Appl.getAppIns().getA_region());
		assertEquals("", record("accounts", "7").optString("a_mobile"));
	}

	@Test
	public void passwordChangeWorksAtNextLogin() {
		Activity set = open(mine("demoaudit"), R.id.rel_set);
		Activity pwd = open(set, R.id.ll_pwd);
		type(pwd, R.id.et_oldpwd, "123456");
		// New passwords made only of spaces count as empty.
		type(pwd, R.id.et_newold, "   ");
		type(pwd, R.id.et_newpassword, "   ");
		tap(pwd.findViewById(R.id.tv_sure));
		assertEquals("请输入新密码", toast());
		type(pwd, R.id.et_newold, "demopass8");
		type(pwd, R.id.et_newpassword, "demopass8");
		tap(pwd.findViewById(R.id.tv_sure));
		assertEquals("修改成功", toast());
		// A fresh start tests the change: the old password now fails and the new one opens the
		// audit home.
		LoginActivity login = start();
		typeLogin(login, "demoaudit", "123456");
		settle();
		assertEquals("用户名或密码错误", toast());
		typeLogin(login, "demoaudit", "demopass8");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(ContryAuditActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordChecksAndTeachersWebPage() {
		Activity set = open(mine("daudit1"), R.id.rel_set);
		Activity pwd = open(set, R.id.ll_pwd);
		// Each step types into one field, keeping the fields typed before it, and expects the next
		// check to fail. The last step fails on the server's side, because 654321 is not the
		// account's password.
		String[][] steps = {{"", "请输入原密码"}, {"654321", "请输入新密码"}, {"newpass1", "请再次输入新密码"}, {"newpass2", "您两次输入的密码不一致"}, {"newpass1", "原密码错误"}};
		int[] fields = {R.id.et_oldpwd, R.id.et_oldpwd, R.id.et_newold, R.id.et_newpassword, R.id.et_newpassword};
		for (int i = 0; i < steps.length; i++) {
			type(pwd, fields[i], steps[i][0]);
			tap(pwd.findViewById(R.id.tv_sure));
			assertEquals(steps[i][1], toast());
		}
		// After all five refusals the stored password is unchanged.
		assertEquals("123456", record("accounts", "4").optString("a_password"));

		set = open(mine("teacher1"), R.id.rel_set);
		tap(set.findViewById(R.id.ll_pwd));
		// For teacher1 the password row opens a server web page instead of the in-app form.
		Intent web = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(System.getProperty("zxxk.server") + "/am/portalManage/initModifyPwdAction.action", web.getDataString());
	}

	@Test
	public void clearingTheCache() throws Exception {
		Activity set = open(mine("teacher1"), R.id.rel_set);
		// Both cache folders are emptied first, so the size in the dialog counts only the
		// 2048-byte file, which reads as 2.00KB.
		for (File dir : new File[]{set.getCacheDir(), set.getExternalCacheDir()}) {
			clear(dir);
		}
		Files.write(new File(set.getCacheDir(), "demo.tmp").toPath(), new byte[2048]);
		tap(set.findViewById(R.id.ll_clear));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("缓存大小为2.00KB确定要清理缓存吗？", shadowOf(dialog).getMessage().toString());
		tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, set.getCacheDir().list().length);
	}

	@Test
	public void updateCheckAtStart() throws Exception {
		start();
		// With no newer version seeded, a start shows no update dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		byte[] apk = "demo apk".getBytes();
		JSONObject row = new JSONObject().put("v_id", "1101").put("type", "11").put("version", "9.9").put("is_force", "1");
		// A version row and its apk are seeded for the stub server to offer; the finally block
		// removes the row again so later starts see no update.
		synchronized (Db.class) {
			Db.table("versions").add(row.put("created", String.valueOf(Db.now())));
			Db.putFile("/Uploads/Config/android_version9.9.apk", apk);
		}
		try {
			start();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("版本:v9.9", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
			// is_force "1" hides the cancel button; the same row object is then set to "0", so the
			// next start shows cancel.
			assertEquals(View.GONE, dialog.findViewById(R.id.rel_cancel).getVisibility());
			synchronized (Db.class) {
				row.put("is_force", "0");
			}
			LoginActivity login = start();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.rel_cancel).getVisibility());
			// Confirming downloads the apk into zxxk/android_version.apk on external storage and
			// starts an install through the app's file provider.
			dialog.findViewById(R.id.bt_ok).performClick();
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			Intent install = shadowOf(login).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals("content://com.brivitro.xn.fileProvider/zxxk/android_version.apk", install.getDataString());
			assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "zxxk/android_version.apk").toPath()));
		} finally {
			synchronized (Db.class) {
				Db.table("versions").remove(row);
			}
		}
	}

	@Test
	public void logoutFromEachRolesMineTab() {
		// Each of these roles has the logout button on its mine tab; logging out finishes the home
		// screen and fills the login name in again.
		for (String user : new String[]{"teacher1", "demoschool", "daudit1", "district1", "caudit1", "democity"}) {
			Activity home = mine(user);
			tap(home.findViewById(R.id.my_Fragment_button));
			assertTrue(user, home.isFinishing());
			LoginActivity login = next(home);
			assertEquals(user, text(login, R.id.edit_login_username));
			if (user.startsWith("demo")) {
				// The id and region concatenate to empty only when both were cleared.
				assertEquals("", Appl.getAppIns().getI_id() + Appl.getAppIns().getA_region());
			}
		}
	}

	/** Puts a new picture in the pictures folder and picks it as the avatar through the image picker. */
	static byte[] avatar(Activity screen) throws Exception {
		// The file is written first so the picker lists it; the bytes returned are what the server
		// should serve afterwards.
		byte[] png = pictures("demoavatar.png");
		pickImages(screen, screen.findViewById(R.id.iv_auth_cover), "demoavatar.png");
		return png;
	}

	/** The avatar the server serves at the address MoreUtils.getAuthPath builds for the account. */
	static byte[] served(String id, JSONObject account) throws Exception {
		// The third argument is empty; the address must sit under the image root's /Uploads/Auth/
		// before it is fetched.
		String url = MoreUtils.getAuthPath(id, account.optString("a_avatar_ext"), "");
		assertTrue(url, url.startsWith(C.IMAGE_ROOT + "/Uploads/Auth/"));
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/**
	 * Deletes depth-first so each folder is already empty when its own delete runs; the folder
	 * passed in is kept, and a null listing ends the loop.
	 */
	private static void clear(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			clear(files[i]);
			files[i].delete();
		}
	}
}
