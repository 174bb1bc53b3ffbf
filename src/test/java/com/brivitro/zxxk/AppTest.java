package com.brivitro.zxxk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brivitro.xn.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs once per test JVM on a free port of 127.0.0.1, and the
 * app's server setting (configs/C, system property zxxk.server) points at it before the app's classes
 * load. Helpers start the app at LoginActivity and follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static {
		if (System.getProperty("zxxk.server") == null) {
			try {
				System.setProperty("zxxk.server", StubServer.start(0).url());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets pending requests answer: runs the main looper until no request has been in flight for half a second (5 s at most). */
	protected static void settle() {
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() < start + 5000) {
			shadowOf(Looper.getMainLooper()).idle();
			long now = System.currentTimeMillis();
			if (now > start + 500 && StubServer.busy.get() == 0 && now > StubServer.lastDone + 500) {
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's start: LoginActivity, its storage permission request allowed as a user would, its version check answered. */
	protected static LoginActivity start() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
		if (asked != null) {
			shadowOf(login).getNextStartedActivity(); // the system's permission dialog
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
			int[] granted = new int[asked.requestedPermissions.length];
			login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		}
		settle();
		return login;
	}

	/** Types the user name and password on the login screen and taps 登录. */
	protected static void typeLogin(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.edit_login_username)).setText(user);
		((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in from a fresh start and returns the role's home screen, created and resumed. */
	protected static Activity loginAs(String user, String password) {
		LoginActivity login = start();
		typeLogin(login, user, password);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}

	/** Creates and resumes the activity the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T a = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the view and lets the requests it makes answer. */
	protected static void tap(View v) {
		assertTrue("not shown: " + v, v.isShown());
		v.performClick();
		settle();
	}

	protected static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
