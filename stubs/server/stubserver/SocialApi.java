package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection.*, Attention.*, Message.* and Report.lists: a teacher's favourite courses (table collections), followed
 * lecturers (attentions), messages (m_read 1 read / 2 unread) and the reports on courses (reports).
 */
class SocialApi {
	static void register() {
		Api.register("Collection.lists", SocialApi::collections);
		Api.register("Collection.insert", SocialApi::collect);
		Api.register("Attention.insert", SocialApi::attend);
		Api.register("Attention.lists", SocialApi::attentions);
		Api.register("Message.lists", SocialApi::messages);
		Api.register("Message.read", SocialApi::read);
		Api.register("Report.lists", SocialApi::reports);
	}

	/** Leaves an unread message for the account (m_type 1 system / 2 course / 3 follow, m_category as InfoAdapter names it, m_course_type 1 teaching / 2 booking). */
	static void message(String aId, String type, String category, String courseType, String content) {
		Db.table("messages").add(Res.obj("m_id", Db.nextId("messages", "m_id"), "a_id", aId, "m_type", type, "m_category", category,
				"m_course_type", courseType, "m_content", content, "m_read", "2", "m_created", String.valueOf(Db.now())));
	}

	static JSONObject attention(String aId, String teacherId) {
		for (JSONObject at : Db.where("attentions", "a_id", aId)) {
			if (at.optString("at_by_take_id").equals(teacherId)) {
				return at;
			}
		}
		return null;
	}

	static boolean follows(String aId, String teacherId) {
		return attention(aId, teacherId) != null;
	}

	/** The caller's favourites with their courses: an id-keyed map, an array for later pages (args p > 1). */
	static JSONObject collections(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : Db.where("collections", "a_id", r.me())) {
			JSONObject p = Db.find("projects", "p_id", c.optString("p_id"));
			if (p != null) {
				JSONObject o = ProjectApi.row(p, r.me());
				o.put("sc_id", c.optString("sc_id"));
				rows.add(o);
			}
		}
		Res.order(rows, "sc_id DESC");
		return r.intArg("p", 1) > 1 ? Res.page(rows, r) : Res.pageMap(rows, r, "p_id");
	}

	/** Adds course p_id to the caller's favourites. */
	static JSONObject collect(Req r) throws Exception {
		String pid = r.arg("p_id").trim();
		if (Db.find("projects", "p_id", pid) == null) {
			return Res.fail("课程不存在");
		}
		for (JSONObject c : Db.where("collections", "a_id", r.me())) {
			if (c.optString("p_id").equals(pid)) {
				return Res.fail("您已收藏过该课程");
			}
		}
		Db.table("collections").add(Res.obj("sc_id", Db.nextId("collections", "sc_id"), "a_id", r.me(), "p_id", pid, "sc_created", String.valueOf(Db.now())));
		return Res.ok("收藏成功");
	}

	/** Follows (yet_attention 1) or unfollows (is_delete 9) the lecturer at_by_take_id. */
	static JSONObject attend(Req r) throws Exception {
		String me = r.me(), id = r.arg("at_by_take_id").trim();
		JSONObject at = attention(me, id);
		if (r.arg("is_delete").trim().equals("9")) {
			if (at == null) {
				return Res.fail("您未关注该教师");
			}
			Db.table("attentions").remove(at);
			return Res.ok("已取消关注");
		}
		if (Db.find("accounts", "a_id", id) == null || id.equals(me)) {
			return Res.fail("不能关注该教师");
		}
		if (at != null) {
			return Res.fail("您已关注该教师");
		}
		Db.table("attentions").add(Res.obj("at_id", Db.nextId("attentions", "at_id"), "a_id", me, "at_by_take_id", id,
				"at_type", r.has("at_type") ? r.arg("at_type").trim() : "2", "at_created", String.valueOf(Db.now())));
		return Res.ok("关注成功");
	}

	/** The lecturers the caller follows, with their school, name, backbone category, training-staff flag and mobile. */
	static JSONObject attentions(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject at : Db.where("attentions", "a_id", r.me())) {
			JSONObject t = Db.get("accounts", "a_id", at.optString("at_by_take_id")), o = new JSONObject(at.toString());
			o.put("by_take_title", Db.get("schools", "s_id", t.optString("s_id")).optString("s_title"));
			for (String k : new String[]{"realname", "backbone_category", "mobile"}) {
				o.put("by_take_" + k, t.optString("a_" + k));
			}
			o.put("by_take_training_staff", t.optString("a_is_training_staff"));
			rows.add(o);
		}
		Res.order(rows, "at_id DESC");
		return Res.page(rows, r);
	}

	static JSONObject messages(Req r) {
		List<JSONObject> rows = Db.where("messages", "a_id", r.me());
		Res.order(rows, "m_created DESC");
		return Res.page(rows, r);
	}

	/** Marks the caller's message m_id read (m_read 1) or unread (2). */
	static JSONObject read(Req r) throws Exception {
		JSONObject m = Db.find("messages", "m_id", r.arg("m_id").trim());
		if (m == null || !m.optString("a_id").equals(r.me())) {
			return Res.fail("消息不存在");
		}
		m.put("m_read", r.arg("m_read").trim().equals("2") ? "2" : "1");
		return Res.ok("操作成功");
	}

	/** The reports with the course (time, title, school, lecturer and his mobile) and the reporter's name. */
	static JSONObject reports(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject rep : Db.table("reports")) {
			JSONObject o = new JSONObject(rep.toString()), p = ProjectApi.row(Db.get("projects", "p_id", rep.optString("p_id")), "");
			o.put("p_start_time", p.optString("p_start_time"));
			o.put("p_title", p.optString("p_title"));
			o.put("p_school_name", p.optString("s_title"));
			o.put("p_teacher_name", p.optString("t_realname"));
			o.put("ai_mobile", p.optString("t_mobile"));
			o.put("a_realname", Db.get("accounts", "a_id", rep.optString("a_id")).optString("a_realname"));
			rows.add(o);
		}
		Res.order(rows, r.has("order") ? r.arg("order") : "rep_id DESC");
		return Res.pageMap(rows, r, "rep_id");
	}
}
