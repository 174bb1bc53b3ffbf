package com.brivitro.zxxk;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivitro.xn.R;

import org.junit.Test;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54 deleting a project and J55 cancelling a booking through the lists' swipe menus (seed *.i13.json). */
public class SwipeDeleteTest extends AppTest {

	/** Logs in and opens the list behind the mine tab's row. */
	static ListView open(String user, int rowId, int listId) {
		Activity home = loginAs(user, "123456");
		((TeacherActivity) home).onTabSelected(2);
		shadowOf(Looper.getMainLooper()).idle();
		tap(home.findViewById(rowId));
		return (ListView) next(home).findViewById(listId);
	}

	/** The list's row of the item that has the text, scrolled into view, or null. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item != null && item.toString().contains(text)) {
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				View row = list.getChildAt(i - list.getFirstVisiblePosition());
				assertTrue(text, shows(row, text));
				return row;
			}
		}
		return null;
	}

	static boolean shows(View v, String text) {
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

	/** Drags the row showing the text to the left and taps the menu item it reveals. */
	static void swipeAndTap(ListView list, String text) {
		View row = row(list, text);
		assertNotNull(text, row);
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - 240, y, 0));
		assertTrue("menu not revealed", row.getScrollX() > 0);
		tap(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0));
	}

	static void deletes(String user, int rowId, String title, String pid) {
		ListView list = open(user, rowId, R.id.listView);
		swipeAndTap(list, title);
		waitFor(() -> toast().equals("删除成功") && row(list, title) == null);
		synchronized (Db.class) {
			assertNull(Db.find("projects", "p_id", pid));
		}
	}

	@Test
	public void j54EachRoleDeletesAProjectBySwiping() {
		deletes("teacher1", R.id.rel_release_subject, "滑动删除教师草稿", "1300");
		deletes("school1", R.id.rel_project_manager, "滑动删除学校暂存", "1302");
		deletes("school1", R.id.rel_project_audit, "滑动删除学校驳回", "1303");
		deletes("district1", R.id.rel_shouke_list, "滑动删除区内授课", "1304");
		deletes("city1", R.id.rel_shouke_list, "滑动删除市内授课", "1305");
	}

	@Test
	public void j55DistrictManagerCancelsABookingBySwiping() {
		ListView list = open("district1", R.id.rel_xuanke_list, R.id.xlistview);
		swipeAndTap(list, "取消预约远期课");
		waitFor(() -> toast().equals("取消预约成功") && row(list, "取消预约远期课") == null);
		synchronized (Db.class) {
			assertNull(Db.find("orders", "o_id", "1300"));
		}
	}

	@Test
	public void refusals() {
		ListView list = open("teacher1", R.id.rel_release_subject, R.id.listView);
		swipeAndTap(list, "滑动删除已提交项目");
		waitFor(() -> toast().equals("审核中或已发布的项目不能删除"));
		assertNotNull(row(list, "滑动删除已提交项目"));
		list = open("district1", R.id.rel_xuanke_list, R.id.xlistview);
		swipeAndTap(list, "取消预约临近课");
		assertEquals("距离开课时间不足两天，不能取消课程，您可以请假", toast());
		synchronized (Db.class) {
			assertNotNull(Db.find("projects", "p_id", "1301"));
			assertNotNull(Db.find("orders", "o_id", "1301"));
		}
	}
}
