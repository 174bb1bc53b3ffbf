/*
 * Checks removal of projects and bookings through the swipe menus of the app's lists, as several
 * seeded users. Each case logs in, opens a list from the mine tab and swipes a row by its title.
 * It then waits for the toast and for the row to disappear before looking up the record in the
 * stub tables by id. Refusals must leave both the row and the record in place.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.widget.ListView;

import com.brivitro.xn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Deleting a project and cancelling a booking through the lists' swipe menus (seed *.swipe.json). */
public class SwipeDeleteTest extends AppTest {

	/** Logs in and opens the list behind the mine tab's row. */
	static ListView open(String user, int rowId, int listId) {
		// The row id picks the screen and the list id picks the list on it; the project lists use
		// listView and the booking list uses xlistview.
		return ((Activity) open(mine(user), rowId)).findViewById(listId);
	}

	static void deletes(String user, int rowId, String title, String pid) {
		ListView list = open(user, rowId, R.id.listView);
		swipe(list, title);
		// The answer arrives asynchronously, so the test waits for both the toast and the row's
		// removal before checking the table.
		waitFor(() -> toast().equals("删除成功") && row(list, title) == null);
		assertNull(record("projects", pid));
	}

	@Test
	public void eachRoleDeletesAProjectBySwiping() {
		// Each role deletes from its own list, and each title belongs to its own project id, so
		// the five deletions in one test leave each other's rows alone.
		deletes("teacher1", R.id.rel_release_subject, "滑动删除教师草稿", "1300");
		deletes("school1", R.id.rel_project_manager, "滑动删除学校暂存", "1302");
		deletes("school1", R.id.rel_project_audit, "滑动删除学校驳回", "1303");
		deletes("district1", R.id.rel_shouke_list, "滑动删除区内授课", "1304");
		deletes("city1", R.id.rel_shouke_list, "滑动删除市内授课", "1305");
	}

	@Test
	public void districtManagerCancelsABookingBySwiping() {
		ListView list = open("district1", R.id.rel_xuanke_list, R.id.xlistview);
		swipe(list, "取消预约远期课");
		waitFor(() -> toast().equals("取消预约成功") && row(list, "取消预约远期课") == null);
		assertNull(record("orders", "1300"));
	}

	@Test
	public void refusals() {
		ListView list = open("teacher1", R.id.rel_release_subject, R.id.listView);
		swipe(list, "滑动删除已提交项目");
		waitFor(() -> toast().equals("审核中或已发布的项目不能删除"));
		assertNotNull(row(list, "滑动删除已提交项目"));
		list = open("district1", R.id.rel_xuanke_list, R.id.xlistview);
		swipe(list, "取消预约临近课");
		// This refusal is checked straight after the swipe without waiting. Neither the project
		// nor the order may be removed.
		assertEquals("距离开课时间不足两天，不能取消课程，您可以请假", toast());
		assertNotNull(record("projects", "1301"));
		assertNotNull(record("orders", "1301"));
	}
}
