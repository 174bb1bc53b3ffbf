package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Order.*: bookings of published courses (table orders: o_id, p_id, a_id the attendee, o_sign / o_sign_out time or "0",
 * o_leave_status 0 none / 1 asked / 2 granted / 3 refused, the attendee's comment, suggestion and o_scores).
 */
class OrderApi {
	/** The course fields an order shows under o_* names. */
	private static final String[] COURSE = {"title", "start_time", "address", "cover_ext", "lat", "lng", "school_type", "trainee", "training_mode",
			"target", "summary", "region", "teacher_id", "process1", "process2", "process3", "process4", "process1_first_start_time",
			"process1_first_end_time", "process2_second_start_time", "process2_second_end_time", "process3_third_start_time",
			"process3_third_end_time", "process4_fourth_start_time", "process4_fourth_end_time"};

	static void register() {
		Api.register("Order.lists", OrderApi::lists);
		Api.register("Order.detail", OrderApi::detail);
		Api.register("Order.insert", OrderApi::insert);
		Api.register("Order.remove", OrderApi::remove);
		Api.register("Order.schRemove", OrderApi::schRemove);
		Api.register("Order.sign", OrderApi::sign);
	}

	/**
	 * The order with its course (o_*, su_title, rr_id, the lecturer's t_*). a_realname, a_mobile, a_account, a_avatar_ext,
	 * a_region and s_title name the other party: the lecturer when the caller is the attendee, else the attendee; give_realname
	 * the one not named there.
	 */
	static JSONObject row(JSONObject o, String me) throws Exception {
		JSONObject x = new JSONObject(o.toString()), p = Db.get("projects", "p_id", o.optString("p_id")), t = Db.get("accounts", "a_id", p.optString("p_teacher_id")),
				a = Db.get("accounts", "a_id", o.optString("a_id")), who = me.equals(o.optString("a_id")) ? t : a;
		for (String k : COURSE) {
			x.put("o_" + k, p.optString("p_" + k));
		}
		for (String k : new String[]{"realname", "account", "mobile", "backbone_category"}) {
			x.put("t_" + k, t.optString("a_" + k));
			x.put("a_" + k, who.optString("a_" + k));
		}
		for (String k : new String[]{"o_my_comment", "o_my_suggest", "o_scores", "o_leave_reason"}) {
			x.put(k, o.optString(k));
		}
		for (String k : new String[]{"o_sign", "o_sign_out", "o_leave_status", "o_leave_time", "o_updated"}) {
			x.put(k, o.optString(k, "0"));
		}
		x.put("o_complete_status", o.optString("o_complete_status", "1"));
		x.put("a_avatar_ext", who.optString("a_avatar_ext"));
		x.put("a_region", who.optString("a_region"));
		x.put("s_title", Db.get("schools", "s_id", who.optString("s_id")).optString("s_title"));
		x.put("s_id", a.optString("s_id"));
		x.put("give_realname", (who == t ? a : t).optString("a_realname"));
		x.put("o_teacher_backbone", t.optString("a_backbone_category"));
		x.put("t_s_title", Db.get("schools", "s_id", t.optString("s_id")).optString("s_title"));
		x.put("su_title", p.optString("su_title"));
		x.put("rr_id", p.optString("rr_id"));
		x.put("p_s_region", ProjectApi.row(p, "").optString("s_region"));
		long left = p.optLong("p_start_time") - Db.now();
		x.put("o_leave_submit", left > 0 && left <= 3 * ProjectApi.DAY ? "1" : "0");
		return x;
	}

	/**
	 * A lecturer's view (teacher 1): the orders of course p_id, else of the caller's courses; a teacher's own orders otherwise;
	 * managers' by the args (s_id the attendee's school, a_region the attendee's district with order_region 1, else the course's).
	 * Filters o_title (part), co_complete_status (signs), start_time/end_time, is_leave 1, o_leave_status.
	 * An id-keyed map, but an array for the leave screens' later pages.
	 */
	static JSONObject lists(Req r) throws Exception {
		String me = r.me(), pid = r.arg("p_id").trim(), done = r.arg("co_complete_status").trim();
		boolean teacher = r.arg("teacher").trim().equals("1"), leave = r.arg("is_leave").trim().equals("1");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : Db.table("orders")) {
			JSONObject x = row(o, me);
			long start = x.optLong("o_start_time");
			String region = r.arg("order_region").trim().equals("1") ? Db.get("accounts", "a_id", o.optString("a_id")).optString("a_region") : x.optString("p_s_region");
			if ((teacher ? !(pid.isEmpty() ? x.optString("o_teacher_id").equals(me) : o.optString("p_id").equals(pid))
					: r.account().optString("a_type").equals("1") && !o.optString("a_id").equals(me))
					|| r.has("a_region") && !r.arg("a_region").trim().equals(region)
					|| !x.optString("o_title").contains(r.arg("o_title").trim()) || !Res.within(r, start)
					|| !done.isEmpty() && !done.equals(signs(x))
					|| leave && !ProjectApi.in("1,2,3", x.optString("o_leave_status"))) {
				continue;
			}
			rows.add(x);
		}
		rows = Res.filter(rows, r, "s_id", "p_s_region", "o_leave_status");
		Res.order(rows, r.has("order") ? r.arg("order") : "o_id DESC");
		return r.intArg("p", 1) > 1 && (leave || r.has("o_leave_status")) ? Res.page(rows, r) : Res.pageMap(rows, r, "o_id");
	}

	/** The order's state as co_complete_status names it: 1 signed in or out, 2 in and out, 3 neither, 4 on leave. */
	static String signs(JSONObject x) {
		int n = (x.optString("o_sign").equals("0") ? 0 : 1) + (x.optString("o_sign_out").equals("0") ? 0 : 1);
		return !x.optString("o_leave_status").equals("0") ? "4" : n == 2 ? "2" : n == 1 ? "1" : "3";
	}

	static JSONObject detail(Req r) throws Exception {
		JSONObject o = Db.find("orders", "o_id", r.arg("o_id").trim());
		if (o == null) {
			return Res.fail("订单不存在");
		}
		JSONObject x = row(o, r.me());
		x.put("status", "1");
		return x;
	}

	/** A new order of course p_id for the account a (by the course's rules), or a refusal. */
	private static JSONObject book(JSONObject p, JSONObject a, boolean rural) throws Exception {
		if (p == null || !p.optString("p_status").equals("15")) {
			return Res.fail("该课程不存在或未发布");
		}
		JSONObject c = ProjectApi.row(p, a.optString("a_id"));
		if (p.optString("p_teacher_id").equals(a.optString("a_id"))) {
			return Res.fail("不能预约自己的课程");
		}
		if (c.optString("is_choosed").equals("1")) {
			return Res.fail(rural ? "该教师已在听课名单中" : "您已预约过该课程");
		}
		if (c.optString("p_is_rural").equals("1") != rural) {
			return Res.fail(rural ? "该课程不是送教下乡课程" : "请联系本校管理员进行预约");
		}
		if (c.optInt("p_surplus_peoples") <= 0) {
			return Res.fail("该课程预约人数已满");
		}
		if (rural ? c.optString("p_start_status").equals("3") : !c.optString("p_start_status").equals("1")) {
			return Res.fail(rural ? "课程已开始" : "距离开课时间还剩一天,不可以预约!");
		}
		Db.table("orders").add(Res.obj("o_id", Db.nextId("orders", "o_id"), "p_id", p.optString("p_id"), "a_id", a.optString("a_id"),
				"o_created", String.valueOf(Db.now())));
		return Res.ok(rural ? "添加成功" : "预约成功");
	}

	/**
	 * With o_id: a leave request by the attendee (o_leave_status 1, o_leave_reason), the school manager's decision on it (2 / 3),
	 * or the attendee's comment (o_my_comment, o_my_suggest, o_scores) after signing in and out. Without: a booking of p_id by
	 * the caller, or with p_is_rural 1 a listening teacher (args a_id) added to a rural course by a school or district manager.
	 */
	static JSONObject insert(Req r) throws Exception {
		JSONObject me = r.account(), p = Db.find("projects", "p_id", r.arg("p_id").trim());
		if (!r.has("o_id")) {
			if (!r.arg("p_is_rural").trim().equals("1")) {
				return me.optString("a_type").equals("1") ? book(p, me, false) : Res.fail("只有教师可以预约课程");
			}
			JSONObject t = Db.find("accounts", "a_id", r.arg("a_id").trim());
			return !ProjectApi.in("11,21", me.optString("a_type")) ? Res.fail("无权添加听课教师") : t == null ? Res.fail("教师不存在") : book(p, t, true);
		}
		JSONObject o = Db.find("orders", "o_id", r.arg("o_id").trim());
		if (o == null) {
			return Res.fail("订单不存在");
		}
		boolean own = o.optString("a_id").equals(r.me());
		String st = r.arg("o_leave_status").trim(), now = String.valueOf(Db.now());
		p = Db.get("projects", "p_id", o.optString("p_id"));
		if (st.equals("1")) {
			if (!own || p.optLong("p_start_time") <= Db.now()) {
				return Res.fail("不能为该课程请假");
			}
			if (ProjectApi.in("1,2", o.optString("o_leave_status"))) {
				return Res.fail("您已提交过请假申请");
			}
			if (!r.has("o_leave_reason")) {
				return Res.fail("请输入请假原因");
			}
			o.put("o_leave_status", "1");
			o.put("o_leave_reason", r.arg("o_leave_reason").trim());
			o.put("o_leave_time", now);
			return Res.ok("请假申请已提交");
		}
		if (!st.isEmpty()) {
			if (!ProjectApi.in("2,3", st) || !me.optString("a_type").equals("11")
					|| !Db.get("accounts", "a_id", o.optString("a_id")).optString("s_id").equals(me.optString("s_id"))) {
				return Res.fail("无权审核该请假申请");
			}
			if (!o.optString("o_leave_status").equals("1")) {
				return Res.fail("该请假申请已审核");
			}
			o.put("o_leave_status", st);
			o.put("o_leave_audit_time", now);
			return Res.ok(st.equals("2") ? "已通过" : "已驳回");
		}
		if (!own) {
			return Res.fail("只能评价自己预约的课程");
		}
		if (o.optString("o_sign").matches("0?") || o.optString("o_sign_out").matches("0?")) {
			return Res.fail("签到并签退后才能评价");
		}
		Res.copy(r, o, "o_my_comment", "o_my_suggest", "o_scores");
		o.put("o_complete_status", "5");
		o.put("o_updated", now);
		return Res.ok("评论成功");
	}

	/** Cancels a booking (the attendee, or a manager) before the course starts. */
	static JSONObject remove(Req r) throws Exception {
		JSONObject o = Db.find("orders", "o_id", r.arg("o_id").trim());
		if (o == null) {
			return Res.fail("订单不存在");
		}
		if (!o.optString("a_id").equals(r.me()) && !ProjectApi.in("11,21,99", r.account().optString("a_type"))) {
			return Res.fail("无权取消该预约");
		}
		if (Db.get("projects", "p_id", o.optString("p_id")).optLong("p_start_time") <= Db.now()) {
			return Res.fail("课程已开始,不能取消预约");
		}
		Db.table("orders").remove(o);
		return Res.ok("取消预约成功");
	}

	/** The school manager removes an attendee from a course of the school. */
	static JSONObject schRemove(Req r) throws Exception {
		JSONObject o = Db.find("orders", "o_id", r.arg("o_id").trim()), a = r.account();
		if (o == null) {
			return Res.fail("订单不存在");
		}
		if (!a.optString("a_type").equals("11") || !Db.get("projects", "p_id", o.optString("p_id")).optString("s_id").equals(a.optString("s_id"))) {
			return Res.fail("无权删除该教师");
		}
		Db.table("orders").remove(o);
		return Res.ok("删除成功");
	}

	/**
	 * Signs in (sign_type 1) or out (2): mobile 1 the attendee's scan, whose qrencode must be the course's sign code; mobile 2
	 * by hand by the lecturer or a manager, sign_status 1 ticks and 9 unticks.
	 */
	static JSONObject sign(Req r) throws Exception {
		JSONObject o = Db.find("orders", "o_id", r.arg("o_id").trim());
		if (o == null) {
			return Res.fail("订单不存在");
		}
		JSONObject p = Db.get("projects", "p_id", o.optString("p_id")), a = r.account();
		boolean out = r.arg("sign_type").trim().equals("2"), on = !r.arg("sign_status").trim().equals("9"), scan = r.arg("mobile").trim().equals("1");
		String field = out ? "o_sign_out" : "o_sign";
		if (scan) {
			if (!o.optString("a_id").equals(r.me())) {
				return Res.fail("这不是您的预约");
			}
			if (!r.arg("qrencode").trim().equals(ProjectApi.signCode(p))) {
				return Res.fail("二维码无效,请扫描本课程的签到二维码");
			}
			if (!o.optString(field).matches("0?")) {
				return Res.fail(out ? "您已签退" : "您已签到");
			}
		} else if (!p.optString("p_teacher_id").equals(r.me()) && !ProjectApi.in("11,21,99", a.optString("a_type"))) {
			return Res.fail("无权操作");
		}
		if (out && on && o.optString("o_sign").matches("0?")) {
			return Res.fail("请先签到");
		}
		if (!out && !on && !o.optString("o_sign_out").matches("0?")) {
			return Res.fail("请先取消签退");
		}
		o.put(field, on ? String.valueOf(Db.now()) : "0");
		return Res.ok(on ? (out ? "签退成功" : "签到成功") : "已取消");
	}
}
