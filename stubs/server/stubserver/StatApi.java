package stubserver;

import org.json.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * ManagementStat.*: the city statistics, counted from the stored projects, their orders (sign marks, comments, leave
 * requests) and the teachers. Args level 1 answers a row per district (table regions, and any other district met), level 2
 * a row per school of args region; rows are keyed by region / s_id, and every count is a numeric string.
 */
class StatApi {
	/** The six central districts (城六区); the others are the outer ones (远郊区). */
	private static final String SIX = "110101,110102,110105,110106,110107,110108";
	/** The status groups of the status chart, as the screens' status filter groups them. */
	private static final String[] STATUS = {"no_apply", "0,1,3", "school_audit", "2", "region_audit", "4,6", "city_audit", "8",
			"pass", "10,11", "cancel", "12,13,14", "publish", "15"};
	private static final String[] HOURS = {"0:00-3:00", "3:00-6:00", "6:00-9:00", "9:00-12:00", "12:00-15:00", "15:00-18:00",
			"18:00-21:00", "21:00-00:00"};
	private static final String[] SELECTED = {"selected_project", "project_num", "selected_num", "choosed_num", "surplus_num", "sdotc_6_num",
			"no_sdotc_6_num", "county_num", "leave_num", "my_region_choosed_num", "my_school_choosed_num", "our_reigon_num", "no_our_region_num"};
	private static final String[] ORDERS = {"choosed_num", "sign_or_sign_out", "sign_and_sign_out", "no_sign", "comment_num", "leave_num",
			"county_num", "sdotc_6_num", "no_sdotc_6_num"};
	private static final String[] TEACHERS = {"teacher_num", "backbone_category_num", "training_staff_num", "teacher1", "teacher2", "teacher3",
			"teacher4", "choosed1", "choosed2", "choosed3", "choosed4"};

	static void register() {
		Api.register("ManagementStat.projectCase", StatApi::projectCase);
		Api.register("ManagementStat.selected", StatApi::selected);
		Api.register("ManagementStat.orderLists", StatApi::orderLists);
		Api.register("ManagementStat.teacherLists", StatApi::teacherLists);
	}

	private static boolean level2(Req r) {
		return r.arg("level").trim().equals("2");
	}

	private static void add(JSONObject row, String field, int n) throws Exception {
		row.put(field, String.valueOf(row.optInt(field) + n));
	}

	private static JSONObject zero(JSONObject row, String... fields) throws Exception {
		for (String f : fields) {
			row.put(f, "0");
		}
		return row;
	}

	/** The entry under key, made of keysAndValues when new. */
	private static JSONObject entry(Map<String, JSONObject> map, String key, Object... keysAndValues) {
		return map.computeIfAbsent(key, k -> Res.obj(keysAndValues));
	}

	private static JSONObject sum(Collection<JSONObject> rows, String... fields) throws Exception {
		JSONObject total = zero(new JSONObject(), fields);
		for (JSONObject row : rows) {
			for (String f : fields) {
				add(total, f, row.optInt(f));
			}
		}
		return total;
	}

	private static String title(String region) {
		return Db.get("regions", "region", region).optString("region_title", region);
	}

	/**
	 * The projects (as ProjectApi.row shows them) the args select: region (the school's district), semester, s_title (a part of
	 * the school's name), su_pid, p_training_mode, p_school_type, p_status (comma lists), is_choosed_full (1 full / 2 not) and
	 * process (1 started / 2 not yet).
	 */
	private static List<JSONObject> courses(Req r) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : Db.table("projects")) {
			JSONObject o = ProjectApi.row(p, "");
			if (r.has("region") && !r.arg("region").trim().equals(o.optString("s_region"))
					|| r.has("semester") && !r.arg("semester").trim().equals(o.optString("p_semester"))
					|| !o.optString("s_title").contains(r.arg("s_title").trim())
					|| r.has("is_choosed_full") && !r.arg("is_choosed_full").trim().equals(o.optInt("p_surplus_peoples") <= 0 ? "1" : "2")
					|| r.has("process") && !r.arg("process").trim().equals(o.optLong("p_start_time") <= Db.now() ? "1" : "2")) {
				continue;
			}
			out.add(o);
		}
		return Res.filter(out, r, "su_pid", "p_training_mode", "p_school_type", "p_status");
	}

	/** Whether the teacher passes ai_backbone_category ("0" none) and ai_is_training_staff (1 yes, 2 no, else all). */
	private static boolean teacherIn(Req r, JSONObject a) {
		String cat = a.optString("a_backbone_category").matches("0?") ? "0" : a.optString("a_backbone_category"), staff = r.arg("ai_is_training_staff").trim();
		boolean trainer = a.optString("a_is_training_staff").equals("1");
		return (!r.has("ai_backbone_category") || r.arg("ai_backbone_category").trim().equals(cat)) && !(staff.equals("1") && !trainer || staff.equals("2") && trainer);
	}

	/** Empty rows: level 1 one per district of table regions (or args region), level 2 one per school of args region and s_title. */
	private static Map<String, JSONObject> rows(Req r, String... fields) throws Exception {
		Map<String, JSONObject> rows = new LinkedHashMap<>();
		String region = r.arg("region").trim();
		if (level2(r)) {
			for (JSONObject s : Db.table("schools")) {
				if ((region.isEmpty() || region.equals(s.optString("s_region"))) && s.optString("s_title").contains(r.arg("s_title").trim())) {
					rows.put(s.optString("s_id"), zero(Res.obj("s_id", s.optString("s_id"), "s_title", s.optString("s_title")), fields));
				}
			}
		} else {
			for (JSONObject d : Db.table("regions")) {
				if (region.isEmpty() || region.equals(d.optString("region"))) {
					rows.put(d.optString("region"), zero(new JSONObject(d.toString()), fields));
				}
			}
		}
		return rows;
	}

	/** The row of a school's group: at level 2 the school's (null when not listed), else its district's, added when new. */
	private static JSONObject row(Map<String, JSONObject> rows, Req r, String sid, String region, String... fields) throws Exception {
		if (level2(r)) {
			return rows.get(sid);
		}
		JSONObject row = rows.get(region);
		if (row == null) {
			rows.put(region, row = zero(Res.obj("region", region, "region_title", title(region)), fields));
		}
		return row;
	}

	/** The rows as the screens read them: an id-keyed map at level 1, the page {list, total_page} at level 2. */
	private static Object lists(Map<String, JSONObject> rows, Req r) {
		JSONObject page = Res.pageMap(new ArrayList<>(rows.values()), r, level2(r) ? "s_id" : "region");
		return level2(r) ? page : page.opt("list");
	}

	/**
	 * The projects by group (show_data_type 1): course_num, published_teacher (lecturers) and p_statuN_num for each status N;
	 * paged when asked. With show_data_type 2 the chart: courses and lecturers by district, courses by school, subject and
	 * term, by status group, in and outside the central districts, and the lecturers by their number of courses (4 for more).
	 */
	static JSONObject projectCase(Req r) throws Exception {
		List<JSONObject> ps = courses(r);
		if (!r.arg("show_data_type").trim().equals("2")) {
			String[] f = new String[18];
			f[0] = "course_num";
			f[1] = "published_teacher";
			for (int i = 0; i < 16; i++) {
				f[i + 2] = "p_statu" + i + "_num";
			}
			Map<String, JSONObject> rows = rows(r, f);
			Map<JSONObject, Set<String>> lecturers = new HashMap<>();
			for (JSONObject p : ps) {
				JSONObject row = row(rows, r, p.optString("s_id"), p.optString("s_region"), f);
				if (row != null) {
					add(row, "course_num", 1);
					add(row, "p_statu" + p.optString("p_status") + "_num", 1);
					if (lecturers.computeIfAbsent(row, k -> new HashSet<>()).add(p.optString("p_teacher_id"))) {
						add(row, "published_teacher", 1);
					}
				}
			}
			return Res.pageMap(new ArrayList<>(rows.values()), r, level2(r) ? "s_id" : "region");
		}
		Map<String, JSONObject> regions = new TreeMap<>(), schools = new LinkedHashMap<>(), subjects = new TreeMap<>(), terms = new TreeMap<>();
		Map<String, Set<String>> people = new HashMap<>();
		Map<String, Integer> perTeacher = new HashMap<>();
		JSONObject status = zero(new JSONObject(), "no_apply", "school_audit", "region_audit", "city_audit", "pass", "cancel", "publish"),
				near = zero(new JSONObject(), "sdotc_6_num", "no_sdotc_6_num"), total = zero(new JSONObject(), "teacher1", "teacher2", "teacher3", "teacher4");
		for (JSONObject p : ps) {
			String region = p.optString("s_region"), tid = p.optString("p_teacher_id");
			JSONObject rc = entry(regions, region, "region_title", title(region), "course_num", "0", "people_num", "0");
			add(rc, "course_num", 1);
			if (people.computeIfAbsent(region, k -> new HashSet<>()).add(tid)) {
				add(rc, "people_num", 1);
			}
			add(entry(schools, p.optString("s_id"), "s_title", p.optString("s_title"), "num", "0"), "num", 1);
			add(entry(subjects, p.optString("su_pid"), "su_title", p.optString("su_title"), "num", "0"), "num", 1);
			add(entry(terms, p.optString("p_semester"), "p_semester", p.optString("p_semester"), "semester_num", "0"), "semester_num", 1);
			for (int i = 0; i < STATUS.length; i += 2) {
				if (ProjectApi.in(STATUS[i + 1], p.optString("p_status"))) {
					add(status, STATUS[i], 1);
				}
			}
			add(near, ProjectApi.in(SIX, region) ? "sdotc_6_num" : "no_sdotc_6_num", 1);
			perTeacher.merge(tid, 1, Integer::sum);
		}
		for (int n : perTeacher.values()) {
			add(total, "teacher" + Math.min(n, 4), 1);
		}
		return Res.obj("chart", Res.obj("region_chart", new JSONObject(regions), "school_num", new JSONObject(schools), "subject_num", new JSONObject(subjects),
				"semester_num", new JSONObject(terms), "status_num", status, "region_num", near, "total_num", total));
	}

	/**
	 * The bookings of the published courses (11, 15) by group: courses, courses booked, places, bookings, places left, bookings
	 * by teachers of the central / outer districts, of county schools, of the course's own district and school or from
	 * elsewhere, leave requests. Chart: the rows, bookings by subject and term, and the totals.
	 */
	static JSONObject selected(Req r) throws Exception {
		Map<String, JSONObject> rows = rows(r, SELECTED), subjects = new TreeMap<>(), terms = new TreeMap<>();
		for (JSONObject p : courses(r)) {
			JSONObject row = row(rows, r, p.optString("s_id"), p.optString("s_region"), SELECTED);
			if (row == null || !ProjectApi.in("11,15", p.optString("p_status"))) {
				continue;
			}
			List<JSONObject> os = Db.where("orders", "p_id", p.optString("p_id"));
			int n = os.size(), max = p.optInt("p_max_peoples");
			add(row, "project_num", 1);
			add(row, "selected_project", n > 0 ? 1 : 0);
			add(row, "selected_num", max);
			add(row, "choosed_num", n);
			add(row, "surplus_num", Math.max(0, max - n));
			add(entry(subjects, p.optString("su_pid"), "su_pid", p.optString("su_pid"), "selected_num", "0"), "selected_num", n);
			add(entry(terms, p.optString("p_semester"), "o_semester", p.optString("p_semester"), "selected_num", "0"), "selected_num", n);
			for (JSONObject o : os) {
				JSONObject a = Db.get("accounts", "a_id", o.optString("a_id"));
				boolean mine = a.optString("a_region").equals(p.optString("s_region"));
				add(row, ProjectApi.in(SIX, a.optString("a_region")) ? "sdotc_6_num" : "no_sdotc_6_num", 1);
				add(row, "county_num", Db.get("schools", "s_id", a.optString("s_id")).optString("s_is_county").equals("1") ? 1 : 0);
				add(row, "leave_num", o.optString("o_leave_status").matches("0?") ? 0 : 1);
				add(row, mine ? "my_region_choosed_num" : "no_our_region_num", 1);
				add(row, "our_reigon_num", mine ? 1 : 0);
				add(row, "my_school_choosed_num", a.optString("s_id").equals(p.optString("s_id")) ? 1 : 0);
			}
		}
		return Res.obj("lists", lists(rows, r), "chart", Res.obj(level2(r) ? "school_chart" : "region_chart", new JSONObject(rows),
				"project_chart", new JSONObject(subjects), "semester_chart", new JSONObject(terms),
				"project_pre_chart", sum(rows.values(), "project_num", "selected_project", "selected_num", "choosed_num", "surplus_num"),
				"region_pre_chart", sum(rows.values(), "selected_num", "choosed_num", "surplus_num", "sdotc_6_num", "no_sdotc_6_num", "county_num")));
	}

	/**
	 * The bookings of the selected courses by group, as complete_status (OrderApi.signs), is_has_comment (1 / 2) and the
	 * attendee's ai_backbone_category and ai_is_training_staff filter them: signed in or out, in and out, neither, commented,
	 * on leave, of county schools, of central / outer districts. Chart: the rows, bookings by month and by three hours of
	 * the day they were made, and the totals.
	 */
	static JSONObject orderLists(Req r) throws Exception {
		Map<String, JSONObject> rows = rows(r, ORDERS), months = new TreeMap<>(), slots = new LinkedHashMap<>();
		String[] state = {"", "sign_or_sign_out", "sign_and_sign_out", "no_sign", "leave_num"};
		JSONObject time = zero(new JSONObject(), HOURS);
		for (JSONObject p : courses(r)) {
			JSONObject row = row(rows, r, p.optString("s_id"), p.optString("s_region"), ORDERS);
			if (row == null) {
				continue;
			}
			for (JSONObject o : Db.where("orders", "p_id", p.optString("p_id"))) {
				JSONObject x = OrderApi.row(o, ""), a = Db.get("accounts", "a_id", o.optString("a_id"));
				String signs = OrderApi.signs(x), comment = x.optString("o_my_comment").isEmpty() ? "2" : "1";
				if (r.has("complete_status") && !r.arg("complete_status").trim().equals(signs) || r.has("is_has_comment") && !r.arg("is_has_comment").trim().equals(comment)
						|| !teacherIn(r, a)) {
					continue;
				}
				add(row, "choosed_num", 1);
				add(row, state[Integer.parseInt(signs)], 1);
				add(row, "comment_num", comment.equals("1") ? 1 : 0);
				add(row, "county_num", Db.get("schools", "s_id", a.optString("s_id")).optString("s_is_county").equals("1") ? 1 : 0);
				add(row, ProjectApi.in(SIX, a.optString("a_region")) ? "sdotc_6_num" : "no_sdotc_6_num", 1);
				ZonedDateTime made = Instant.ofEpochSecond(o.optLong("o_created")).atZone(ZoneId.systemDefault());
				String month = String.format("%d-%02d", made.getYear(), made.getMonthValue());
				add(entry(months, month, "months", month, "num", "0"), "num", 1);
				add(time, HOURS[made.getHour() / 3], 1);
			}
		}
		JSONObject all = sum(rows.values(), ORDERS);
		JSONObject situation = Res.obj("order_or_sign_out", all.optString("sign_or_sign_out"), "order_and_sign_out", all.optString("sign_and_sign_out"),
				"no_sign", all.optString("no_sign"), "comment_num", all.optString("comment_num"), "leave_num", all.optString("leave_num"),
				"choosed_num", all.optString("choosed_num"));
		return Res.obj("lists", lists(rows, r), "chart", Res.obj("order_teacher", new JSONObject(rows), "month", new JSONObject(months),
				"time", time, "order_situation", situation));
	}

	/**
	 * The teachers (a_type 1) by group (level 1 rows name their district also under code), as region, s_title,
	 * ai_backbone_category and ai_is_training_staff filter them: all,
	 * backbone, training staff, and by the number of their courses (teacherN) and bookings (choosedN) in the semester, 4 for
	 * more. Chart: backbone / training staff / other teachers by district, the totals, the backbone categories and the
	 * teachers with courses / bookings by school.
	 */
	static JSONObject teacherLists(Req r) throws Exception {
		Map<String, JSONObject> rows = rows(r, TEACHERS), regions = new TreeMap<>(), published = new LinkedHashMap<>(), booked = new LinkedHashMap<>();
		JSONObject types = zero(new JSONObject(), "type1", "type2", "type3", "type4");
		String term = r.arg("semester").trim();
		for (JSONObject a : Db.where("accounts", "a_type", "1")) {
			JSONObject s = Db.get("schools", "s_id", a.optString("s_id"));
			String region = a.optString("a_region"), id = a.optString("a_id");
			if (r.has("region") && !r.arg("region").trim().equals(region) || !s.optString("s_title").contains(r.arg("s_title").trim()) || !teacherIn(r, a)) {
				continue;
			}
			JSONObject row = row(rows, r, a.optString("s_id"), region, TEACHERS);
			if (row == null) {
				continue;
			}
			int courses = 0, bookings = 0;
			for (JSONObject p : Db.where("projects", "p_teacher_id", id)) {
				courses += term.isEmpty() || term.equals(p.optString("p_semester")) ? 1 : 0;
			}
			for (JSONObject o : Db.where("orders", "a_id", id)) {
				bookings += term.isEmpty() || term.equals(Db.get("projects", "p_id", o.optString("p_id")).optString("p_semester")) ? 1 : 0;
			}
			boolean backbone = !a.optString("a_backbone_category").matches("0?"), trainer = a.optString("a_is_training_staff").equals("1");
			add(row, "teacher_num", 1);
			add(row, "backbone_category_num", backbone ? 1 : 0);
			add(row, "training_staff_num", trainer ? 1 : 0);
			if (courses > 0) {
				add(row, "teacher" + Math.min(courses, 4), 1);
			}
			if (bookings > 0) {
				add(row, "choosed" + Math.min(bookings, 4), 1);
			}
			JSONObject rt = entry(regions, region, "ai_region", region, "backbone", "0", "training_staff", "0", "teacher", "0");
			add(rt, "backbone", backbone ? 1 : 0);
			add(rt, "training_staff", trainer ? 1 : 0);
			add(rt, "teacher", backbone || trainer ? 0 : 1);
			if (backbone) {
				add(types, "type" + a.optString("a_backbone_category"), 1);
			}
			add(entry(published, a.optString("s_id"), "s_title", s.optString("s_title"), "teacher", "0"), "teacher", courses > 0 ? 1 : 0);
			add(entry(booked, a.optString("s_id"), "s_title", s.optString("s_title"), "choosed", "0"), "choosed", bookings > 0 ? 1 : 0);
		}
		for (JSONObject row : rows.values()) {
			if (!level2(r)) {
				row.put("code", row.optString("region"));
			}
		}
		return Res.obj("lists", lists(rows, r), "chart", Res.obj("region_teacher", new JSONObject(regions),
				"full_course", sum(rows.values(), "teacher1", "teacher2", "teacher3", "teacher4", "choosed1", "choosed2", "choosed3", "choosed4"),
				"backbone", Res.obj("backbone_type", types), "school_project_teacher", new JSONObject(published), "school_order_teacher", new JSONObject(booked)));
	}
}
