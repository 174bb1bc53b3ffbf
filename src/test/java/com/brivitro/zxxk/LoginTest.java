/*
 * Checks the app's start and login against the stub server. Each test looks at what an outcome
 * leaves behind: the request counter stubserver.Api.calls, the activity started next, the session
 * values on Appl and the latest toast. Every test goes through start(), so the storage permission
 * is granted and its follow-up requests have answered before any typing.
 */
package com.brivitro.zxxk;

import android.app.Activity;

import com.brivitro.xn.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, through LoginActivity, against the server stand-in. */
public class LoginTest extends AppTest {

	@Test
	public void startAsksForStorageThenChecksTheVersion() {
		// The counter is read before start(), so the assertion below counts only the two requests
		// the start itself makes, whatever earlier tests sent.
		int calls = stubserver.Api.calls;
		LoginActivity login = start();
		assertTrue(java.util.Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertEquals(calls + 2, stubserver.Api.calls);
		assertEquals("　　本学期选课已开放,请及时预约课程。查看详情", text(login, R.id.tv_teacher_manager));
	}

	@Test
	public void teacherLogsInAndIsRemembered() {
		Activity home = loginAs("teacher1", "123456");
		assertEquals(TeacherActivity.class, home.getClass());
		assertEquals("王芳", text(mine(home), R.id.user_name));
		Appl appl = Appl.getAppIns();
		assertEquals("1", appl.getAuth_id());
		assertEquals("1", appl.getA_type());
		assertTrue(!appl.getSkey().isEmpty());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(Appl.mConnection));
		// A fresh start after a successful login shows the user name from that login already
		// filled in.
		LoginActivity again = start();
		assertEquals("teacher1", text(again, R.id.edit_login_username));
	}

	@Test
	public void eachManagerRoleOpensItsOwnHome() {
		// Each entry holds the seeded account, the a_type code the login must store and the class
		// name of the home activity it must open.
		String[][] roles = {{"school1", "11", SchoolManagerActivity.class.getName()}, {"district1", "21", ContryManagerActivity.class.getName()},
				{"daudit1", "22", ContryAuditActivity.class.getName()}, {"caudit1", "92", CityAuditActivity.class.getName()},
				{"city1", "99", MaxManagerActivity.class.getName()}};
		for (String[] role : roles) {
			Activity home = loginAs(role[0], "123456");
			assertEquals(role[2], home.getClass().getName());
			assertEquals(role[1], Appl.getAppIns().getA_type());
			assertTrue(role[0], text(mine(home), R.id.user_name).startsWith(Appl.getAppIns().getAuth_name()));
		}
	}

	@Test
	public void wrongPasswordShowsServerInfoAndOpensNothing() {
		LoginActivity login = start();
		typeLogin(login, "teacher1", "wrong");
		waitFor(() -> toast().contains("密码"));
		// Settling after the toast gives a late reply time to start an activity, so the next
		// assertion really shows that none was started.
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", Appl.getAppIns().getSkey());
	}

	@Test
	public void emptyUserNameIsRefusedBeforeSending() {
		LoginActivity login = start();
		// The counter is read after start(), so an unchanged count shows the empty name was
		// refused on the device and never sent.
		int calls = stubserver.Api.calls;
		typeLogin(login, "", "123456");
		assertEquals("请填写用户名", toast());
		settle();
		assertEquals(calls, stubserver.Api.calls);
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
