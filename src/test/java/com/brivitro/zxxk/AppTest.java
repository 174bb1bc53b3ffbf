package com.brivitro.zxxk;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.roomorama.caldroid.CaldroidFragment;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import hirondelle.date4j.DateTime;
import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs once per test JVM on a free port of 127.0.0.1, and the
 * app's server setting (configs/C, system property zxxk.server) points at it before the app's classes
 * load. Helpers start the app at LoginActivity and follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQD3A0FDAAAAAElFTkSuQmCC", 0);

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

	/** Taps a view whose answer is local (a picker, a popup, a check) and runs what it posts. */
	protected static void press(View v) {
		assertTrue("not shown: " + v, v.isShown());
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view of that id and returns the screen it opens, created and resumed. */
	protected static <T extends Activity> T open(Activity from, int id) {
		tap(from.findViewById(id));
		return next(from);
	}

	/** Shows the home's "mine" tab, as a user taps it. */
	protected static Activity mine(Activity home) {
		((TeacherActivity) home).onTabSelected(2);
		settle();
		return home;
	}

	/** Logs in with the seeded password and shows the role's "mine" tab. */
	protected static Activity mine(String user) {
		return mine(loginAs(user, "123456"));
	}

	/** On a project form: types the title, picks the stage 小学 and the subjects it offers, and the trainees 骨干教师. */
	protected static void describe(Activity form, String title) {
		type(form, R.id.tv_p_title, title);
		pick(form, R.id.tv_xueduan, R.id.xListView, "小学");
		Activity p = open(form, R.id.tv_xueke);
		press(p.findViewById(R.id.confirm_4));
		back(form, p);
		pick(form, R.id.et_p_trainee, R.id.xListView, "骨干教师");
	}

	/** Taps the field, in the picker it opens the row of the list that shows the text, and hands the choice back. */
	protected static void pick(Activity screen, int field, int list, String row) {
		Activity picker = open(screen, field);
		tapRow(picker.findViewById(list), row);
		back(screen, picker);
	}

	/** Hands the result of the finished screen back to the screen that started it. */
	protected static void back(Activity from, Activity picker) {
		assertTrue("picker still open", picker.isFinishing());
		shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** The text the view of that id in the view shows. */
	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text the view of that id on the screen shows. */
	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Types the text into the screen's field of that id. */
	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Whether the view, or a view in it, is shown with a text that contains the text. */
	protected static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().contains(text);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The first view of the type in the screen's content. */
	protected static <V extends View> V find(Activity a, Class<V> type) {
		ArrayDeque<View> q = new ArrayDeque<>(List.of(a.findViewById(android.R.id.content)));
		while (!q.isEmpty()) {
			View v = q.poll();
			if (type.isInstance(v)) {
				return type.cast(v);
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				q.add(((ViewGroup) v).getChildAt(i));
			}
		}
		throw new AssertionError("no " + type);
	}

	/** The on-screen row of the list or grid that shows the text, scrolled into view as a user does, or null. */
	protected static View row(AbsListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			View v = list.getChildAt(i - list.getFirstVisiblePosition());
			if (shows(v != null ? v : list.getAdapter().getView(i, null, list), text)) {
				if (v == null) {
					list.setSelection(i);
					shadowOf(Looper.getMainLooper()).idle();
					v = list.getChildAt(i - list.getFirstVisiblePosition());
					assertTrue("row not shown: " + text, v != null);
				}
				return v;
			}
		}
		return null;
	}

	/** Taps the row of the list or grid that shows the text. */
	protected static void tapRow(AbsListView list, String text) {
		View r = row(list, text);
		assertTrue("no row " + text, r != null);
		int pos = list.getPositionForView(r);
		list.performItemClick(r, pos, list.getItemIdAtPosition(pos));
		settle();
	}

	/** Taps the row of the list that shows the text and returns the screen it opens, created and resumed. */
	protected static <T extends Activity> T openRow(Activity from, AbsListView list, String text) {
		tapRow(list, text);
		return next(from);
	}

	/** Drags the row showing the text to the left, as a user swipes, and taps the menu item it reveals. */
	protected static void swipe(ListView list, String text) {
		View r = row(list, text);
		assertTrue("no row " + text, r != null);
		float x = list.getWidth() - 10, y = r.getTop() + r.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - 240, y, 0));
		assertTrue("menu not revealed", r.getScrollX() > 0);
		tap(((ViewGroup) ((ViewGroup) r).getChildAt(1)).getChildAt(0));
	}

	/** The text of the view of that id in each data row of the list, as the rows show it. */
	protected static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return out;
	}

	/** Taps the list's 加载更多 footer and lets the next page answer. */
	protected static void loadMore(ListView list) {
		View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		settle();
	}

	/** The content of the popup window shown last, which still shows. */
	protected static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Taps the filter header, types the word into the keyword popup it opens and taps 确定. */
	protected static void keyword(View header, String word) {
		tap(header);
		View p = popup();
		((EditText) p.findViewById(R.id.et_keyworlds)).setText(word);
		tap(p.findViewById(R.id.tv_ok));
	}

	/** Taps the field or filter header and, in the list popup it opens, the row that shows the label. */
	protected static void choose(View header, String label) {
		tap(header);
		tapRow(popup().findViewById(R.id.lv_content), label);
	}

	/** Taps the date field and, in the calendar it opens (paged on as needed), the day that many days from today; returns the calendar. */
	protected static <T extends Activity> T pickDate(Activity from, View field, int days) {
		tap(field);
		T picker = next(from);
		CaldroidFragment cal = (CaldroidFragment) ((FragmentActivity) picker).getSupportFragmentManager().findFragmentById(R.id.calendar1);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		DateTime want = DateTime.forDateOnly(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
		for (int page = 0; page < 3; page++) {
			GridView grid = cal.getFragments().get(cal.getDateViewPager().getCurrentItem() % 4).getGridView();
			for (int i = 0; i < grid.getCount(); i++) {
				if (want.isSameDayAs((DateTime) grid.getItemAtPosition(i))) {
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					settle();
					return picker;
				}
			}
			press(cal.getRightArrowButton());
		}
		throw new AssertionError("no day " + want);
	}

	/** Sets the wheels of the time popup shown last and taps its 确定. */
	protected static void time(int hour, int minute) {
		ViewGroup root = (ViewGroup) popup(), wheels = (ViewGroup) root.getChildAt(1);
		((NumberPicker) wheels.getChildAt(0)).setValue(hour);
		((NumberPicker) wheels.getChildAt(1)).setValue(minute);
		press(((ViewGroup) root.getChildAt(0)).getChildAt(2));
	}

	/** Puts image files of those names in the device's pictures folder, where the image picker lists them; returns their bytes. */
	protected static byte[] pictures(String... names) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		for (String n : names) {
			Files.write(new File(dir, n).toPath(), PNG);
		}
		return PNG;
	}

	/** Taps the field and, in the image picker it opens, the rows of the named files and 确定; hands the choice back. */
	protected static void pickImages(Activity screen, View field, String... names) {
		tap(field);
		Activity picker = next(screen);
		for (String n : names) {
			tapRow(find(picker, ListView.class), n);
		}
		tap(find(picker, Button.class));
		back(screen, picker);
	}

	/** The row the server stores in the table under the id (keyed by the initials of the table's words and _id), or null. */
	protected static JSONObject record(String table, String id) {
		synchronized (Db.class) {
			return Db.find(table, table.replaceAll("(.)[^_]*_?", "$1") + "_id", id);
		}
	}
}
