/*
 * Robolectric tests that drive the course screens as a logged-in lecturer, then check both the
 * screens and the rows that Db.where returns afterwards. The static helpers reach a course the way
 * a user would: courseTab selects the home's course tab and finds its Course fragment, findCourse
 * searches that tab by keyword and opens the matching row, and teachingCourse goes through the
 * lecturer's teaching list on the mine screen. items reads course objects straight from a list
 * adapter, so paging, sorting and filtering are checked on data rather than on views. Results that
 * appear after a tap or a load are read only after the condition passed to waitFor holds.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.activitys.AttentionActivity;
import com.brivitro.zxxk.activitys.CollectionActivity;
import com.brivitro.zxxk.activitys.CommentList;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.fragments.Course;
import com.brivitro.zxxk.thread.CipherUtil;
import com.brivitro.zxxk.utils.MoreUtils;
import com.gc.materialdesign.xlisview.XListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;
import stubserver.Api;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's course jobs, from LoginActivity as teacher1 against the server stand-in. */
public class TeacherCourseTest extends AppTest {

	/** The course rows a list holds (headers and footers left out). */
	static List<JSONObject> items(ListView list) {
		// Keeps only adapter items that are JSONObject instances, so header and footer positions,
		// whose items are of another type or null, drop out; an adapter of a header, ten courses
		// and a footer yields ten objects.
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof JSONObject) {
				out.add((JSONObject) list.getAdapter().getItem(i));
			}
		}
		return out;
	}

	/** The course tab of the home, shown as a user taps it. */
	static View courseTab(Activity home) {
		((TeacherActivity) home).onTabSelected(1);
		settle();
		for (Fragment f : ((TeacherActivity) home).getSupportFragmentManager().getFragments()) {
			if (f instanceof Course) {
				return f.getView();
			}
		}
		throw new AssertionError("no course tab");
	}

	/** From the course tab, the detail of the course the keyword finds. */
	static CourseDetail findCourse(Activity home, String title) {
		View tab = courseTab(home);
		// The keyword is entered through the ll_condition_3 control. The wait on tv_p_title makes
		// sure the detail shows that course before callers read it.
		keyword(tab.findViewById(R.id.ll_condition_3), title);
		CourseDetail detail = openRow(home, tab.findViewById(R.id.xlistview), title);
		waitFor(() -> text(detail, R.id.tv_p_title).equals(title));
		return detail;
	}

	static int icon(ImageView v) {
		// Icons are compared by the resource id that Robolectric's shadow records as the
		// drawable's source, so tests can check against R.drawable constants rather than bitmaps.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The lecturer's course in his teaching list (Mine → 授课列表), opened as he taps it. */
	static CourseDetail teachingCourse(String title) {
		Activity list = open(mine("teacher1"), R.id.rel_shouke);
		CourseDetail detail = openRow(list, list.findViewById(R.id.listView), title);
		waitFor(() -> text(detail, R.id.tv_p_title).equals(title));
		return detail;
	}

	@Test
	public void homeShowsNewestCoursesAndBestRatedCarouselAndOpensDetail() {
		Activity home = loginAs("teacher1", "123456");
		ListView news = home.findViewById(R.id.listview1);
		// The count of the newest list is read only after it rises above zero; four rows are
		// expected.
		waitFor(() -> news.getAdapter().getCount() > 0);
		assertEquals(4, news.getAdapter().getCount());
		assertEquals("第三中学", text(row(news, "导读课的提问设计"), R.id.tv_name));
		ViewPager pager = home.findViewById(R.id.autoScrollviewPager);
		// A score view inside the pager shows that the carousel cards exist, so child 0 can be
		// read as the first card.
		waitFor(() -> pager.findViewById(R.id.tv_p_average_score) != null);
		View card = pager.getChildAt(0);
		assertEquals("物理实验探究课的评价", text(card, R.id.tv_title));
		assertEquals("5.0", text(card, R.id.tv_p_average_score));
		View bar = (View) home.findViewById(R.id.tv_advert_title).getParent();
		// Layout order: the pager must be laid out with a positive bottom, and the parent of the
		// advert title must start at or below that bottom.
		assertTrue(pager.getBottom() > 0 && bar.getTop() >= pager.getBottom());
		ImageView avatar = card.findViewById(R.id.iv_head);
		// Waits until the avatar is no longer the default head drawable.
		waitFor(() -> icon(avatar) != R.drawable.image_default_head);
		assertEquals(4, ((ListView) home.findViewById(R.id.hotlistview)).getAdapter().getCount());

		CourseDetail detail = openRow(home, news, "导读课的提问设计");
		waitFor(() -> text(detail, R.id.tv_p_title).equals("导读课的提问设计"));
		assertEquals("许晴(市级骨干教师)", text(detail, R.id.tv_teacher_name));
		assertEquals("0", text(detail, R.id.tv_p_choosed));
		assertEquals("/30人", text(detail, R.id.tv_person_sum));
		assertEquals("小学", text(detail, R.id.tv_xueduan));
		assertEquals("骨干教师", text(detail, R.id.et_p_trainee));
		assertEquals("导读课观摩", text(detail, R.id.et_p_process1));
		assertTrue(detail.findViewById(R.id.btn_comiit).isShown());
	}

	@Test
	public void courseListPagesSortsAndFilters() {
		Activity home = loginAs("teacher1", "123456");
		View tab = courseTab(home);
		XListView list = tab.findViewById(R.id.xlistview);
		// The first page holds ten rows. After loadMore every p_id is still distinct, so the next
		// page added courses instead of repeating the first ones.
		assertEquals(10, items(list).size());
		loadMore(list);
		int all = items(list).size();
		assertTrue(all > 10);
		assertEquals(all, items(list).stream().map(o -> o.optString("p_id")).distinct().count());

		// Sorting by 时间 must give a non-increasing p_start_time down the list.
		choose(tab.findViewById(R.id.ll_condition_1), "时间");
		List<JSONObject> rows = items(list);
		for (int i = 1; i < rows.size(); i++) {
			assertTrue(rows.get(i - 1).optLong("p_start_time") >= rows.get(i).optLong("p_start_time"));
		}

		tap(tab.findViewById(R.id.tv_select_more));
		View limit = popup();
		tapRow(limit.findViewById(R.id.lg_region), "海淀区");
		tapRow(limit.findViewById(R.id.lg_school_type), "初级中学");
		tapRow(limit.findViewById(R.id.lg_subject_type), "物理");
		tap(limit.findViewById(R.id.tv_ok));
		assertTrue(items(list).size() > 0);
		// Each filtered row's tv_name ends with the chosen subject and district, joined by a
		// full-width space.
		for (String name : rows(list, R.id.tv_name)) {
			assertTrue(name, name.endsWith("物理　海淀区"));
		}
		assertNotNull(row(list, "物理实验探究课的评价"));

		tap(tab.findViewById(R.id.tv_select_more));
		// Reset clears the region, school type and subject chosen earlier, so only the date range
		// limits the list.
		tap(limit.findViewById(R.id.tv_reset));
		Calendar day = Calendar.getInstance();
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		pickDate(home, limit.findViewById(R.id.tv_start_time), 0);
		assertEquals(date.format(day.getTime()), text(limit, R.id.tv_start_time));
		day.add(Calendar.DAY_OF_MONTH, 5);
		pickDate(home, limit.findViewById(R.id.tv_end_time), 5);
		assertEquals(date.format(day.getTime()), text(limit, R.id.tv_end_time));
		tap(limit.findViewById(R.id.tv_ok));
		assertTrue(items(list).size() > 0);
		for (JSONObject o : items(list)) {
			// p_start_time is in seconds, so it is multiplied by 1000 to compare with the
			// calendar's milliseconds. day is now plus five days at the current time of day, and
			// every start must fall before that moment.
			assertTrue(o.optLong("p_start_time") * 1000 < day.getTimeInMillis());
		}
	}

	@Test
	public void keywordNarrowsTheCourseListAndAnEmptyKeywordClearsIt() {
		View tab = courseTab(loginAs("teacher1", "123456"));
		XListView list = tab.findViewById(R.id.xlistview);
		keyword(tab.findViewById(R.id.ll_condition_3), "板书");
		// 板书 matches one course; an empty keyword brings back the ten rows of the unfiltered first
		// page.
		assertEquals(1, items(list).size());
		assertNotNull(row(list, "课堂板书设计"));
		keyword(tab.findViewById(R.id.ll_condition_3), "");
		assertEquals(10, items(list).size());
	}

	@Test
	public void bookingACourseStoresTheOrderAndCountsIt() {
		CourseDetail detail = findCourse(loginAs("teacher1", "123456"), "课堂板书设计");
		assertEquals("0", text(detail, R.id.tv_p_choosed));
		// After the toast, the chosen count moves from 0 to 1 and the button reads 已预约 and is
		// disabled. An orders row for p_id 702 holds a_id 1.
		tap(detail.findViewById(R.id.btn_comiit));
		waitFor(() -> toast().equals("预约成功"));
		assertEquals("1", text(detail, R.id.tv_p_choosed));
		assertEquals("已预约", text(detail, R.id.btn_comiit));
		assertFalse(detail.findViewById(R.id.btn_comiit).isEnabled());
		assertEquals("1", Db.where("orders", "p_id", "702").get(0).optString("a_id"));
	}

	@Test
	public void bookingACourseThatStartsWithinADayIsRefusedAndNothingSent() {
		loginAs("teacher1", "123456");
		// The detail is built directly from an Intent with p_id 703 after logging in, skipping the
		// list.
		CourseDetail detail = Robolectric.buildActivity(CourseDetail.class, new Intent().putExtra("p_id", "703")).setup().get();
		waitFor(() -> text(detail, R.id.tv_p_title).equals("明日开课的观摩课"));
		// Api.calls is read before the tap and compared after it. Equal counts show that the app
		// refused the booking without sending a request, and no order row exists.
		int calls = Api.calls;
		tap(detail.findViewById(R.id.btn_comiit));
		assertEquals("距离开课时间还剩一天,不可以预约!", toast());
		assertEquals(calls, Api.calls);
		assertTrue(Db.where("orders", "p_id", "703").isEmpty());
	}

	@Test
	public void favouriteCourseIsListedPageByPageInMyFavourites() {
		Activity home = loginAs("teacher1", "123456");
		CourseDetail detail = findCourse(home, "单元作业设计工作坊");
		// Favouriting turns tv_shoucang into 已收藏 and adds a collections row that links a_id 1 to
		// p_id 705.
		tap(detail.findViewById(R.id.shoucang));
		waitFor(() -> toast().equals("收藏成功"));
		assertEquals("已收藏", text(detail, R.id.tv_shoucang));
		assertTrue(Db.where("collections", "a_id", "1").stream().anyMatch(c -> c.optString("p_id").equals("705")));

		CollectionActivity mine = open(mine(home), R.id.rel_collection);
		ListView list = mine.findViewById(R.id.listView);
		List<JSONObject> first = items(list);
		assertEquals(10, first.size());
		// My favourites are sorted by ascending p_start_time, the reverse of the course tab's 时间
		// sort.
		for (int i = 1; i < first.size(); i++) {
			assertTrue(first.get(i - 1).optLong("p_start_time") <= first.get(i).optLong("p_start_time"));
		}
		assertEquals("第二中学", text(row(list, "单元作业设计工作坊"), R.id.tv_name));
		loadMore(list);
		assertTrue(items(list).size() > 10);
		assertEquals(items(list).size(), items(list).stream().map(o -> o.optString("p_id")).distinct().count());
		CourseDetail again = openRow(mine, list, "单元作业设计工作坊");
		waitFor(() -> text(again, R.id.tv_p_title).equals("单元作业设计工作坊"));
	}

	@Test
	public void followAndUnfollowTheLecturerOfACourse() {
		CourseDetail detail = findCourse(loginAs("teacher1", "123456"), "导读课的提问设计");
		ImageView heart = detail.findViewById(R.id.iv_attention);
		// The heart goes from no_heart to yes_heart, and one attentions row for at_by_take_id 700
		// appears. A second tap asks for confirmation before removing it.
		assertEquals(R.drawable.no_heart, icon(heart));
		tap(detail.findViewById(R.id.attention));
		waitFor(() -> icon(heart) == R.drawable.yes_heart);
		assertEquals("关注成功", toast());
		assertEquals(1, Db.where("attentions", "at_by_take_id", "700").size());

		tap(detail.findViewById(R.id.attention));
		View ask = popup();
		assertEquals("您确定要取消关注吗?", text(ask, R.id.pup_toast_name));
		tap(ask.findViewById(R.id.pup_toast_confirm));
		waitFor(() -> icon(heart) == R.drawable.no_heart);
		assertTrue(Db.where("attentions", "at_by_take_id", "700").isEmpty());
	}

	@Test
	public void followedLecturersAreListedAndTheSwipeMenuUnfollows() {
		AttentionActivity mine = open(mine("teacher1"), R.id.rel_attention);
		ListView list = mine.findViewById(R.id.listView);
		View row = row(list, "韩冰");
		assertEquals("第二中学", text(row, R.id.tv_1));
		assertEquals("13800000701", text(row, R.id.tv_5));
		swipe(list, "韩冰");
		waitFor(() -> toast().equals("已取消关注"));
		// settle after the toast lets the list refresh before it is checked for the removed name.
		settle();
		assertTrue(items(list).stream().noneMatch(o -> o.optString("by_take_realname").equals("韩冰")));
		assertTrue(Db.where("attentions", "at_by_take_id", "701").isEmpty());
	}

	@Test
	public void lecturerShowsTheSignInQrCodeTheServerDrew() throws Exception {
		CourseDetail detail = teachingCourse("整本书阅读交流课");
		// Waits for a bitmap 300 pixels wide in the popup. It then fetches the PNG at the URL
		// MoreUtils.getCourseZxingPath builds for course 704 and the two number strings joined.
		tap(detail.findViewById(R.id.schedule_add_collect));
		ImageView image = popup().findViewById(R.id.iv_image);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300);
		String url = MoreUtils.getCourseZxingPath("704", "116.404" + "39.915", "png");
		BufferedImage png = ImageIO.read(new URL(url));
		// getRGB with a scansize equal to the width packs all rows into one int array, the layout
		// RGBLuminanceSource takes. The decoded text must equal the MD5 of the id and both number
		// strings concatenated.
		int[] px = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), px)))).getText();
		assertEquals(CipherUtil.MD5("704" + "116.404" + "39.915"), code);
	}

	@Test
	public void lecturerReadsTheCommentsOfHisCourse() {
		CourseDetail detail = teachingCourse("整本书阅读交流课");
		CommentList comments = open(detail, R.id.llay_comment_teacher);
		ListView list = comments.findViewById(R.id.xListView);
		List<String> shown = new ArrayList<>();
		// getView is called for every position, and only views with a visible tv_comment_content
		// are counted. Exactly one comment is expected, timed 10:00 on any date.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (v.findViewById(R.id.tv_comment_content) != null && v.findViewById(R.id.tv_comment_content).getVisibility() == View.VISIBLE) {
				shown.add(text(v, R.id.tv_comment_time) + "|" + text(v, R.id.tv_comment_content) + "|" + text(v, R.id.tv_jianyi_content));
			}
		}
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).matches("\\[匿名\\] \\d{4}-\\d\\d-\\d\\d 10:00\\|收获体会 :学到了交流课的组织方法\\|意见建议 :希望延长讨论时间"));
		assertEquals(View.GONE, comments.findViewById(R.id.tv_nodate).getVisibility());
	}
}
