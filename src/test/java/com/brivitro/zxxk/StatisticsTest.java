/*
 * Drives the city manager's report list and statistics screens as user city1 and checks what they
 * show against the stub server's Db tables. Each test opens a screen from the mine tab and reads
 * list rows through the adapter wrapped inside the XListView's header and footer. It reads chart
 * labels from the x values of bar and pie charts. Tests that add rows to a Db table do it under a
 * lock on Db.class and remove the same objects in a finally block, so the next test sees the seed
 * data again.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.ReportActivity;
import com.brivitro.zxxk.activitys.ReportListActivity;
import com.brivitro.zxxk.activitys.StatisticsListActivity;
import com.brivitro.zxxk.activitys.StatisticsListActivity2;
import com.gc.materialdesign.xlisview.XListView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city manager's reports and statistics. */
public class StatisticsTest extends AppTest {

	/**
	 * Every screen in these tests shows its rows under the same xListView id, so all helpers below
	 * find the list through this one lookup.
	 */
	private static XListView list(Activity a) {
		return a.findViewById(R.id.xListView);
	}

	/** The app's adapter under the list's header and footer. */
	private static ListAdapter rows(Activity a) {
		// The cast holds only while the list carries a header or footer. getCount on the wrapped
		// adapter counts data rows alone, so page sizes of 10 and 20 are compared without the
		// extra views.
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	/**
	 * Finds the row containing the region text and parses the number in its id view. A blank or
	 * non-numeric cell throws NumberFormatException and fails the test.
	 */
	private static int count(Activity a, String region, int id) {
		return Integer.parseInt(text(row(list(a), region), id));
	}

	/**
	 * Labels come from the chart's data and not from what is drawn, so tests check names only
	 * after the tab that fills the chart has been tapped.
	 */
	private static List<String> bars(Activity a, int id) {
		return ((BarChart) a.findViewById(id)).getData().getXVals();
	}

	private static List<String> slices(Activity a, int id) {
		return ((PieChart) a.findViewById(id)).getData().getXVals();
	}

	@Test
	public void reportsPageByPageAndOneShown() {
		// The first page holds 10 reports, and one loadMore adds a second page. The count becomes
		// 20, or the table size if that is smaller: for example, 14 reports give 14.
		ReportListActivity reports = open(mine("city1"), R.id.rel_report_list);
		assertEquals(10, rows(reports).getCount());
		loadMore(list(reports));
		int all;
		// The size is read under the same Db.class lock that the tests take whenever they change a
		// table.
		synchronized (Db.class) {
			all = Db.table("reports").size();
		}
		assertEquals(Math.min(all, 20), rows(reports).getCount());
		View row = row(list(reports), "举报人 :马超");
		assertEquals("生物学科核心素养研修", text(row, R.id.tv_course_title));
		assertEquals("授课教师 :何敏", text(row, R.id.tv_teacher_name));
		assertEquals("第三中学", text(row, R.id.tv_region));
		// Tapping the row's check view opens the report, and the hidden save button shows that
		// this screen only displays it.
		row.findViewById(R.id.tv_chek).performClick();
		ReportActivity report = next(reports);
		assertEquals("会场座位不足", text(report, R.id.tv_comment));
		assertEquals(View.GONE, report.findViewById(R.id.tv_save).getVisibility());
	}

	@Test
	public void statisticsInEachModeWithFiltersAndCharts() {
		StatisticsListActivity stat = open(mine("city1"), R.id.rel_data_statistics);
		// The unfiltered 东城 total is the baseline. The middle school and primary counts must each
		// be positive and together no larger, so the filter really narrows the query.
		int all = count(stat, "东城", R.id.course_num);
		// shrinkage1 expands the filter panel, and the school type group must be visible before
		// its radio buttons are clicked.
		stat.findViewById(R.id.shrinkage1).performClick();
		assertTrue(stat.findViewById(R.id.ll_school_type).isShown());
		stat.findViewById(R.id.rb_school_type_chuzhong).performClick();
		tap(stat.findViewById(R.id.search));
		int middle = count(stat, "东城", R.id.course_num);
		stat.findViewById(R.id.rb_school_type_xiaoxue).performClick();
		tap(stat.findViewById(R.id.search));
		int primary = count(stat, "东城", R.id.course_num);
		assertTrue(middle > 0 && primary > 0 && middle + primary <= all && middle < all);
		// Resetting the school type to all lets the chart checks that follow see unfiltered data.
		stat.findViewById(R.id.rb_school_type_all).performClick();

		// The cartogram tab switches from the list to charts. rb_selected, rb_have_class and
		// rb_teacher each swap in their own charts, which are checked by label.
		tap(stat.findViewById(R.id.cartogram));
		assertTrue(bars(stat, R.id.faketongji2).contains("第一实验小学"));
		assertTrue(bars(stat, R.id.faketongji3).contains("语文"));
		assertTrue(slices(stat, R.id.faketongji5).get(6).startsWith("已发布:"));
		tap(stat.findViewById(R.id.rb_selected));
		assertTrue(stat.findViewById(R.id.fakebeixuan1).isShown());
		assertTrue(bars(stat, R.id.fakebeixuan1).contains("东城"));
		assertEquals("已选人次", bars(stat, R.id.fakebeixuan3).get(0));
		tap(stat.findViewById(R.id.rb_have_class));
		assertEquals("0:00-3:00", bars(stat, R.id.xuanketongji3).get(0));
		assertTrue(slices(stat, R.id.xuanketongji5).get(5).startsWith("选课人次:"));
		tap(stat.findViewById(R.id.rb_teacher));
		assertTrue(slices(stat, R.id.jiaoshitongji5).get(0).startsWith("市级骨干教师:"));
		// info_list returns to the list, now in teacher mode, so the row shows a teacher count.
		stat.findViewById(R.id.info_list).performClick();
		assertTrue(count(stat, "东城", R.id.teacher_num) > 0);
	}

	/** The subject filter tells 外语 and 地理 apart, on the regions and on a region's schools. */
	@Test
	public void subjectFilterSendsTheSubjectPicked() {
		StatisticsListActivity stat = open(mine("city1"), R.id.rel_data_statistics);
		StatisticsListActivity2 schools = openRow(stat, list(stat), "东城");
		// The same filter steps run on the region list and then on 东城's school list, each read on
		// its own row.
		for (Activity a : new Activity[]{stat, schools}) {
			String row = a == stat ? "东城" : "第一实验小学";
			a.findViewById(R.id.shrinkage1).performClick();
			// rb_pid20 must yield courses and rb_pid21 none, so sending the wrong subject, or
			// none, fails one of the two checks.
			a.findViewById(R.id.rb_pid20).performClick();
			tap(a.findViewById(R.id.search));
			assertTrue(count(a, row, R.id.course_num) > 0);
			a.findViewById(R.id.rb_pid21).performClick();
			tap(a.findViewById(R.id.search));
			assertEquals(0, count(a, row, R.id.course_num));
		}
	}

	@Test
	public void bookingMovesTheSelectionCount() throws Exception {
		StatisticsListActivity stat = open(mine("city1"), R.id.rel_data_statistics);
		tap(stat.findViewById(R.id.rb_selected));
		// The baseline is read in rb_selected mode before the course and order exist, so after the
		// search the count must be exactly one higher.
		int before = count(stat, "东城", R.id.choosed_num);
		// The course carries the app's current term and a start time after Db.now(), and the order
		// below books it.
		JSONObject course = new JSONObject().put("p_id", "1200").put("p_title", "统计用课程").put("p_teacher_id", "1").put("s_id", "1")
				.put("p_status", "15").put("p_semester", Appl.getAppIns().getCurrent_term()).put("su_pid", "3").put("p_max_peoples", "30")
				.put("p_start_time", String.valueOf(Db.now() + 86400 * 9));
		JSONObject order = new JSONObject().put("o_id", "1200").put("p_id", "1200").put("a_id", "9").put("o_created", String.valueOf(Db.now()));
		synchronized (Db.class) {
			Db.table("projects").add(course);
			Db.table("orders").add(order);
		}
		// The search tap reloads the statistics. The finally block removes the same objects even
		// when the check fails.
		try {
			tap(stat.findViewById(R.id.search));
			assertEquals(before + 1, count(stat, "东城", R.id.choosed_num));
		} finally {
			synchronized (Db.class) {
				Db.table("orders").remove(order);
				Db.table("projects").remove(course);
			}
		}
	}

	@Test
	public void regionRowDrillsDownToItsSchoolsPageByPage() throws Exception {
		List<JSONObject> added = new ArrayList<>();
		// Eleven added schools in region 110101 push the list past one page: ids 1200 to 1210,
		// titled 东城第1小学 to 东城第11小学.
		for (int i = 0; i < 11; i++) {
			added.add(new JSONObject().put("s_id", String.valueOf(1200 + i)).put("s_title", "东城第" + (i + 1) + "小学").put("s_region", "110101"));
		}
		synchronized (Db.class) {
			Db.table("schools").addAll(added);
		}
		try {
			StatisticsListActivity stat = open(mine("city1"), R.id.rel_data_statistics);
			StatisticsListActivity2 schools = openRow(stat, list(stat), "东城");
			// The first page shows 10 rows. After loadMore the count must equal every school in
			// 110101, which holds while they fit in two pages of 10.
			assertEquals(10, rows(schools).getCount());
			loadMore(list(schools));
			synchronized (Db.class) {
				assertEquals(Db.where("schools", "s_region", "110101").size(), rows(schools).getCount());
			}
			assertTrue(count(schools, "第一实验小学", R.id.course_num) > 0);
			// 东城第11小学 arrives with the second page and has no courses, so its count is 0.
			assertEquals(0, count(schools, "东城第11小学", R.id.course_num));
			// A new search restarts from the first page, so the count drops back to 10.
			tap(schools.findViewById(R.id.search));
			assertEquals(10, rows(schools).getCount());
			tap(schools.findViewById(R.id.cartogram));
			assertTrue(bars(schools, R.id.faketongji2).contains("第三中学"));
			tap(schools.findViewById(R.id.rb_teacher));
			assertTrue(slices(schools, R.id.jiaoshitongji6).get(0).startsWith("骨干教师:"));
			schools.findViewById(R.id.info_list).performClick();
			assertTrue(count(schools, "第一实验小学", R.id.teacher_num) > 0);
		} finally {
			synchronized (Db.class) {
				Db.table("schools").removeAll(added);
			}
		}
	}
}
