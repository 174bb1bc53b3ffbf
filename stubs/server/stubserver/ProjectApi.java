package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Project.*: course projects (table projects) from a draft through the school, district and city audits to publication
 * and cancellation (p_status as in JOBS §0); ResourceFile.uploadTmp (table resource_files) and RuralRequisition.detail.
 */
class ProjectApi {
	static final long DAY = 86400;
	/** Fields the screens compare with "0" when unset. */
	private static final String[] ZERO = {"p_county_receive_id", "p_city_receive_id", "p_submit_audit_status", "p_pre_release_time",
			"p_teacher_apply_time", "p_apply_time", "p_amend_apply_time", "p_school_audit_time", "p_county_audit_time",
			"p_city_first_audit_time", "p_city_audit_time", "p_county_audit_end_time", "p_city_audit_end_time", "p_cancel_time"};
	private static final String[] FORM = {"p_teacher_id", "p_region", "p_title", "p_subject", "p_school_type", "p_trainee", "su_pid", "su_title",
			"p_training_mode", "p_min_peoples", "p_max_peoples", "p_start_time", "p_address", "p_target", "p_summary", "p_attend",
			"p_process1", "p_process2", "p_process3", "p_process4", "p_process1_first_start_time", "p_process1_first_end_time",
			"p_process2_second_start_time", "p_process2_second_end_time", "p_process3_third_start_time", "p_process3_third_end_time",
			"p_process4_fourth_start_time", "p_process4_fourth_end_time", "s_id", "rr_id", "s_region", "rr_tk_teacher_id",
			"p_school_comment", "p_county_comment", "p_city_comment"};
	/** The statuses each role may set through Project.insert, and the statuses a project must be in for them. */
	private static final String[][] STEPS = {{"1", "1,2", "0,1,5,7,9"}, {"11", "3,4", "0,1,3,5,7,9"}, {"11", "5,6", "2"},
			{"22", "7,8", "4,6"}, {"92", "9,10", "8"}};

	static void register() {
		Api.register("Project.lists", ProjectApi::lists);
		Api.register("Project.detail", ProjectApi::detail);
		Api.register("Project.insert", ProjectApi::insert);
		Api.register("Project.remove", ProjectApi::remove);
		Api.register("Project.auditing", ProjectApi::auditing);
		Api.register("Project.receive", ProjectApi::receive);
		Api.register("Project.delete", ProjectApi::delete);
		Api.register("ResourceFile.uploadTmp", ProjectApi::uploadTmp);
		Api.register("RuralRequisition.detail", ProjectApi::rural);
		Db.table("projects").forEach(ProjectApi::qr);
	}

	static boolean in(String list, String value) {
		return Arrays.asList(list.split(",")).contains(value);
	}

	/** The project as lists and details show it: with its lecturer (t_*), school, bookings and the caller's own booking (o_id). */
	static JSONObject row(JSONObject p, String me) throws Exception {
		JSONObject o = new JSONObject(p.toString()), t = Db.get("accounts", "a_id", p.optString("p_teacher_id")), s = Db.get("schools", "s_id", p.optString("s_id"));
		for (String k : ZERO) {
			o.put(k, p.optString(k).isEmpty() ? "0" : p.optString(k));
		}
		for (String k : new String[]{"realname", "account", "mobile", "sex", "backbone_category", "subject", "positional_titles", "email", "avatar_ext"}) {
			o.put("t_" + k, t.optString("a_" + k));
		}
		o.put("p_teacher_backbone", t.optString("a_backbone_category"));
		o.put("s_title", s.optString("s_title"));
		o.put("s_region", p.optString("s_region").isEmpty() ? s.optString("s_region") : p.optString("s_region"));
		List<JSONObject> orders = Db.where("orders", "p_id", p.optString("p_id"));
		int n = orders.size(), scored = 0;
		double score = 0;
		String mine = "";
		for (JSONObject x : orders) {
			if (!x.optString("o_scores").isEmpty()) {
				score += x.optDouble("o_scores", 0);
				scored++;
			}
			if (x.optString("a_id").equals(me)) {
				mine = x.optString("o_id");
			}
		}
		String rr = p.optString("rr_id");
		o.put("p_choosed_peoples", String.valueOf(n));
		o.put("p_surplus_peoples", String.valueOf(p.optInt("p_max_peoples") - n));
		o.put("p_average_score", String.valueOf(scored == 0 ? 0 : Math.round(score * 10 / scored) / 10.0));
		o.put("o_id", mine);
		o.put("is_choosed", mine.isEmpty() ? "0" : "1");
		o.put("is_cancel", p.optString("p_cancel_cause").isEmpty() ? "0" : "1");
		o.put("p_is_rural", rr.isEmpty() || rr.equals("0") ? "2" : "1");
		long left = p.optLong("p_start_time") - Db.now();
		o.put("p_start_status", left > DAY ? "1" : left > 0 ? "2" : "3");
		o.put("p_is_reach_lower", n >= p.optInt("p_min_peoples") ? "1" : "9");
		o.put("adv_title", p.optString("p_title"));
		o.put("p_lat", p.optString("p_lat"));
		o.put("p_lng", p.optString("p_lng"));
		return o;
	}

	/** Publishes the city-passed projects (10) whose release time has come, telling the lecturer's followers. */
	static void publish() throws Exception {
		for (JSONObject p : Db.table("projects")) {
			if (p.optString("p_status").equals("10") && p.optLong("p_pre_release_time") <= Db.now()) {
				p.put("p_status", "15");
				for (JSONObject at : Db.where("attentions", "at_by_take_id", p.optString("p_teacher_id"))) {
					SocialApi.message(at.optString("a_id"), "3", "5001", "2", "您关注的教师" + Db.get("accounts", "a_id", p.optString("p_teacher_id")).optString("a_realname")
							+ "发布了新课程《" + p.optString("p_title") + "》");
				}
			}
		}
	}

	private static long secs(String v) {
		try {
			return Long.parseLong(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whether a claim (p_*_receive_id) matches args *_receive_status: 1 claimed, 9 unclaimed. */
	private static boolean claimed(String want, String id) {
		return want.trim().isEmpty() || want.trim().equals("1") != id.equals("0");
	}

	/**
	 * Filters by the args the screens send (comma lists for codes; p_title a part of the title; a_region the school's
	 * district; start_time/end_time; p_start_time a period code 1/2/3 = 3 days/a week/a month ahead, else with p_end_time
	 * a range in seconds; is_allow_choosed 1 still bookable; is_cancel_course 1 with a cancel application). Drafts (0, 1)
	 * show to their lecturer only.
	 */
	static JSONObject lists(Req r) throws Exception {
		publish();
		String me = r.me(), period = r.arg("p_start_time").trim();
		long now = Db.now(), from = secs(period), to = r.has("p_end_time") ? secs(r.arg("p_end_time")) : Long.MAX_VALUE;
		if (period.length() == 1) {
			to = now + DAY * (from == 1 ? 3 : from == 2 ? 7 : 30);
			from = now;
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject p : Db.table("projects")) {
			JSONObject o = row(p, me);
			long start = o.optLong("p_start_time");
			if (in("0,1", o.optString("p_status")) && !o.optString("p_teacher_id").equals(me)
					|| !o.optString("p_title").contains(r.arg("p_title").trim())
					|| r.has("a_region") && !o.optString("s_region").equals(r.arg("a_region").trim())
					|| !Res.within(r, start) || start < from || start > to
					|| "1".equals(r.arg("is_allow_choosed").trim()) && (o.optInt("p_surplus_peoples") <= 0 || !o.optString("p_start_status").equals("1"))
					|| "1".equals(r.arg("is_cancel_course").trim()) && o.optString("is_cancel").equals("0")
					|| !claimed(r.arg("county_receive_status"), o.optString("p_county_receive_id"))
					|| !claimed(r.arg("city_receive_status"), o.optString("p_city_receive_id"))) {
				continue;
			}
			rows.add(o);
		}
		rows = Res.filter(rows, r, "p_status", "p_semester", "p_region", "su_pid", "p_teacher_backbone", "p_school_type", "s_id", "p_teacher_id",
				"i_id", "p_submit_audit_status", "s_region", "p_is_rural", "p_county_audit", "p_county_receive_id", "p_city_receive_id",
				"p_start_status", "p_is_reach_lower");
		Res.order(rows, r.has("order") ? r.arg("order") : "p_id DESC");
		return Res.page(rows, r);
	}

	static JSONObject detail(Req r) throws Exception {
		publish();
		JSONObject p = Db.find("projects", "p_id", r.arg("p_id").trim());
		if (p == null) {
			return Res.fail("项目不存在");
		}
		qr(p);
		JSONObject o = row(p, r.me()), files = new JSONObject();
		for (JSONObject f : Db.where("resource_files", "p_id", p.optString("p_id"))) {
			files.put(f.optString("rf_id"), f);
		}
		o.put("resourceFile", files);
		o.put("yet_attention", SocialApi.follows(r.me(), p.optString("p_teacher_id")) ? "1" : "0");
		o.put("status", "1");
		return o;
	}

	/** Keeps the file part (p_cover_ext or p_cancel_ext) where MoreUtils.getCoursePath / getCoursePath1 look, and its extension in that field. */
	private static void keep(Req r, JSONObject p, String part, String suffix) throws Exception {
		Req.Upload f = r.files.get(part);
		if (f != null && f.data.length > 0) {
			long id = p.optLong("p_id");
			String ext = f.ext().isEmpty() ? "jpg" : f.ext();
			Db.putFile(Res.uploadPath("PROJECT_PATH", id, Api.md5("YOUR_PATH_SALT" + id + suffix), ext), f.data);
			p.put(part, ext);
		}
	}

	private static boolean unset(JSONObject p, String k) {
		return p.optString(k).matches("0?");
	}

	/**
	 * A new project (no p_id) or an edit, with the status the caller's role sets (STEPS): lecturer 1 save / 2 submit,
	 * school 3 save / 4 submit / 5 reject / 6 pass, district group 7 / 8 and city group 9 / 10 on projects they claimed.
	 * Without p_status, a cancel application (p_cancel_cause, photo p_cancel_ext) for a published course.
	 */
	static JSONObject insert(Req r) throws Exception {
		JSONObject a = r.account(), p = null;
		String me = r.me(), type = a.optString("a_type"), st = r.arg("p_status").trim();
		long now = Db.now();
		if (r.has("p_id") && (p = Db.find("projects", "p_id", r.arg("p_id").trim())) == null) {
			return Res.fail("项目不存在");
		}
		if (p != null && st.isEmpty()) {
			if (!p.optString("p_teacher_id").equals(me) && !(type.equals("11") && p.optString("s_id").equals(a.optString("s_id")))) {
				return Res.fail("无权申请取消该课程");
			}
			if (!p.optString("p_status").equals("15") || !p.optString("p_cancel_cause").isEmpty()) {
				return Res.fail("该课程不能申请取消或已申请");
			}
			if (!r.has("p_cancel_cause")) {
				return Res.fail("请填写取消授课原因");
			}
			p.put("p_cancel_cause", r.arg("p_cancel_cause").trim());
			p.put("p_cancel_time", String.valueOf(now));
			p.put("p_submit_audit_status", "1");
			keep(r, p, "p_cancel_ext", "remove");
			return Res.ok("申请已提交");
		}
		String[] step = null;
		for (String[] s : STEPS) {
			if (s[0].equals(type) && in(s[1], st)) {
				step = s;
			}
		}
		if (step == null) {
			return Res.fail("无权进行此操作");
		}
		boolean fresh = p == null;
		if (fresh ? !in("1,2,3,4", st) : !in(step[2], p.optString("p_status")) || type.equals("1") && !p.optString("p_teacher_id").equals(me)
				|| type.equals("11") && !p.optString("s_id").equals(a.optString("s_id"))
				|| type.equals("22") && !p.optString("p_county_receive_id").equals(me) || type.equals("92") && !p.optString("p_city_receive_id").equals(me)) {
			return Res.fail("该项目当前状态不能进行此操作");
		}
		if (fresh) {
			String term = Db.config.optString("SCHOOL_TERM");
			p = Res.obj("p_id", Db.nextId("projects", "p_id"), "proposer_type", type, "p_teacher_id", me, "s_id", a.optString("s_id"),
					"i_id", a.optString("i_id"), "p_semester", term.substring(term.lastIndexOf(',') + 1), "p_created", String.valueOf(now),
					"p_lat", "", "p_lng", "", "rr_id", "");
			Db.table("projects").add(p);
		}
		Res.copy(r, p, FORM);
		p.put("p_status", st);
		switch (st) {
			case "2":
				p.put(unset(p, "p_teacher_apply_time") ? "p_teacher_apply_time" : "p_amend_apply_time", String.valueOf(now));
				break;
			case "4":
			case "6":
				p.put(st.equals("6") ? "p_school_audit_time" : unset(p, "p_apply_time") ? "p_apply_time" : "p_amend_apply_time", String.valueOf(now));
				p.put("p_county_audit", "1");
				p.put("p_county_audit_end_time", String.valueOf(now + 5 * DAY));
				break;
			case "5":
				p.put("p_school_audit_time", String.valueOf(now));
				break;
			case "7":
			case "8":
				p.put("p_county_audit_time", String.valueOf(now));
				p.put("p_city_audit_end_time", String.valueOf(now + 5 * DAY));
				break;
			case "9":
			case "10":
				if (unset(p, "p_city_first_audit_time")) {
					p.put("p_city_first_audit_time", String.valueOf(now));
				}
				p.put("p_city_audit_time", String.valueOf(now));
				if (st.equals("10") && unset(p, "p_pre_release_time")) {
					p.put("p_pre_release_time", String.valueOf(now));
				}
				break;
		}
		if (in("7,8,9,10", st)) {
			boolean city = in("9,10", st), pass = in("8,10", st);
			SocialApi.message(p.optString("p_teacher_id"), "2", city ? (pass ? "3001" : "4001") : (pass ? "1001" : "2001"), "1",
					"您的课程《" + p.optString("p_title") + "》" + (city ? "市级" : "区级") + "审核" + (pass ? "通过" : "未通过"));
		}
		for (String id : r.arg("rf_id").split(",")) {
			for (JSONObject f : Db.table("resource_files")) {
				if (!id.trim().isEmpty() && (f.optString("rf_id").equals(id.trim()) || f.optString("rf_savename").equals(id.trim()))) {
					f.put("p_id", p.optString("p_id"));
				}
			}
		}
		keep(r, p, "p_cover_ext", "");
		qr(p);
		return Res.ok("操作成功");
	}

	/**
	 * With p_submit_audit_status 3 the district manager approves a cancel application in the district; the city manager (99)
	 * cancels the course (13); anyone else allowed withdraws the project (14).
	 */
	static JSONObject remove(Req r) throws Exception {
		JSONObject a = r.account(), p = Db.find("projects", "p_id", r.arg("p_id").trim());
		String type = a.optString("a_type");
		if (p == null) {
			return Res.fail("项目不存在");
		}
		if (in("12,13,14", p.optString("p_status"))) {
			return Res.fail("该项目已取消");
		}
		if (r.has("p_submit_audit_status")) {
			if (!type.equals("21") || !row(p, "").optString("s_region").equals(a.optString("a_region"))) {
				return Res.fail("无权审核");
			}
			if (p.optString("p_cancel_cause").isEmpty() || p.optString("p_submit_audit_status").equals("3")) {
				return Res.fail("没有待审核的取消申请");
			}
			p.put("p_submit_audit_status", "3");
			return Res.ok("审核成功");
		}
		if (type.equals("1") && !p.optString("p_teacher_id").equals(r.me()) || type.equals("11") && !p.optString("s_id").equals(a.optString("s_id"))) {
			return Res.fail("无权取消该项目");
		}
		p.put("p_status", type.equals("99") ? "13" : "14");
		return Res.ok("操作成功");
	}

	/** The city manager authorizes (11) or cancels (12) the opening of a published course. */
	static JSONObject auditing(Req r) throws Exception {
		JSONObject p = Db.find("projects", "p_id", r.arg("p_id").trim());
		String st = r.arg("p_status").trim();
		if (!r.account().optString("a_type").equals("99") || !in("11,12", st)) {
			return Res.fail("无权进行此操作");
		}
		if (p == null || !p.optString("p_status").equals("15")) {
			return Res.fail("该课程不是已发布状态");
		}
		p.put("p_status", st);
		return Res.ok("操作成功");
	}

	/** A district (22) or city (92) audit group claims (receive 1) or releases (9) the projects of a comma list of p_id. */
	static JSONObject receive(Req r) throws Exception {
		String type = r.account().optString("a_type"), me = r.me(), field = type.equals("22") ? "p_county_receive_id" : "p_city_receive_id";
		boolean claim = r.arg("receive").trim().equals("1");
		if (!in("22,92", type)) {
			return Res.fail("无权领取");
		}
		int done = 0;
		for (String id : r.arg("p_id").split(",")) {
			JSONObject p = Db.find("projects", "p_id", id.trim());
			if (p != null && (claim ? unset(p, field) && in(type.equals("22") ? "4,6" : "8,10", p.optString("p_status")) : p.optString(field).equals(me))) {
				p.put(field, claim ? me : "0");
				done++;
			}
		}
		if (done == 0) {
			return Res.fail(claim ? "领取失败,项目已被领取或不可领取" : "取消失败,该项目不是您领取的");
		}
		return Res.ok(claim ? "领取成功" : "已取消领取");
	}

	/** Deletes a project that is neither in an audit nor published, with its bookings and favourites, if the caller may. */
	static JSONObject delete(Req r) throws Exception {
		JSONObject a = r.account(), p = Db.find("projects", "p_id", r.arg("p_id").trim());
		String type = a.optString("a_type");
		if (p == null) {
			return Res.fail("项目不存在");
		}
		if (!(type.equals("1") ? p.optString("p_teacher_id").equals(r.me()) && p.optString("proposer_type").equals("1")
				: type.equals("11") ? p.optString("s_id").equals(a.optString("s_id"))
				: type.equals("21") ? row(p, "").optString("s_region").equals(a.optString("a_region")) : type.equals("99"))) {
			return Res.fail("无权删除该项目");
		}
		if (in("1,11", type) && in("2,4,6,8,10,11,15", p.optString("p_status"))) {
			return Res.fail("审核中或已发布的项目不能删除");
		}
		String id = p.optString("p_id");
		Db.table("projects").remove(p);
		Db.table("orders").removeIf(o -> o.optString("p_id").equals(id));
		Db.table("collections").removeIf(o -> o.optString("p_id").equals(id));
		return Res.ok("删除成功");
	}

	/** The course's sign-in code: its QR image (MoreUtils.getCourseZxingPath) encodes it and Order.sign takes it as qrencode. */
	static String signCode(JSONObject p) {
		return Api.md5(p.optString("p_id") + p.optString("p_lng") + p.optString("p_lat"));
	}

	/** Draws the course's sign-in QR code as a PNG where MoreUtils.getCourseZxingPath looks, once. */
	static void qr(JSONObject p) {
		String code = signCode(p), path = Res.uploadPath("PROJECT_PATH", p.optLong("p_id"), code, "png");
		if (Db.file(path) != null) {
			return;
		}
		try {
			BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
			BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < m.getWidth(); x++) {
				for (int y = 0; y < m.getHeight(); y++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			Db.putFile(path, out.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Where MoreUtils.getSourcePath looks for a resource file. */
	static String sourcePath(JSONObject f) {
		String[] kinds = {"", "image", "video", "audio", "document", "other"};
		String day = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneId.of("GMT+8")).format(Instant.ofEpochSecond(f.optLong("rf_created")));
		String path = Db.config.optString("UPLOADS_ROOT_PATH") + Db.config.optString("RESOURCE_PATH")
				+ Db.config.optString("RESOURCE_TRANSFORM_PATH").split(",")[f.optInt("rf_transform_status")] + "/" + kinds[f.optInt("rt_id")] + "/" + day + "/" + f.optString("rf_savename");
		return path.startsWith(".") ? path.substring(1) : path;
	}

	/** Keeps the file part `file` as a resource file not yet on a project; answers its savename, which Project.insert takes in rf_id. */
	static JSONObject uploadTmp(Req r) throws Exception {
		Req.Upload f = r.files.get("file");
		if (f == null || f.data.length == 0) {
			return Res.fail("请选择文件");
		}
		String id = Db.nextId("resource_files", "rf_id"), ext = f.ext().isEmpty() ? "jpg" : f.ext().toLowerCase();
		JSONObject row = Res.obj("rf_id", id, "a_id", r.me(), "p_id", "", "rt_id", ext.matches("jpe?g|png|gif|bmp") ? "1" : "5", "is_public", "1",
				"rf_created", String.valueOf(Db.now()), "rf_savename", Api.md5(id + f.filename) + "." + ext, "rf_transform_status", "0");
		Db.table("resource_files").add(row);
		Db.putFile(sourcePath(row), f.data);
		return Res.obj("status", "1", "savename", row.optString("rf_savename"));
	}

	/** A rural teaching requisition with its school, sending teacher and listening teachers. */
	static JSONObject rural(Req r) throws Exception {
		JSONObject rr = Db.find("rural_requisitions", "rr_id", r.arg("rr_id").trim());
		if (rr == null) {
			return Res.fail("申请不存在");
		}
		JSONObject o = new JSONObject(rr.toString()), t = Db.get("accounts", "a_id", rr.optString("rr_teacher_id")), s = Db.get("schools", "s_id", rr.optString("s_id"));
		JSONArray tk = new JSONArray();
		for (String id : rr.optString("rr_tk_teacher_id").split(",")) {
			JSONObject k = Db.find("accounts", "a_id", id.trim());
			if (k != null) {
				tk.put(Res.obj("a_id", id.trim(), "teacher_realname", k.optString("a_realname"), "teacher_mobile", k.optString("a_mobile")));
			}
		}
		o.put("status", "1");
		o.put("s_title", s.optString("s_title"));
		o.put("s_region", s.optString("s_region"));
		o.put("rr_teacher_account", t.optString("a_account"));
		o.put("rr_teacher_info", Res.obj("teacher_realname", t.optString("a_realname"), "teacher_qx", Db.get("regions", "region", t.optString("a_region")).optString("region_title", t.optString("a_region")),
				"teacher_school", Db.get("schools", "s_id", t.optString("s_id")).optString("s_title")));
		o.put("rr_tk_teacher_info", tk);
		o.put("apply_time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(rr.optLong("rr_created"))));
		return o;
	}
}
