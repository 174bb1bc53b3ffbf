package stubserver;

import org.json.JSONObject;

import java.util.List;

/** School.detail and SchoolPerson.*: a school's record and its responsible persons (sp_type 1 first, 2 special work; sp_status 1 assigned, 9 not). */
class SchoolApi {
	static void register() {
		Api.register("School.detail", SchoolApi::detail);
		Api.register("SchoolPerson.lists", SchoolApi::persons);
		Api.register("SchoolPerson.detail", SchoolApi::person);
		Api.register("SchoolPerson.insert", SchoolApi::insertPerson);
		Api.register("SchoolPerson.signed", SchoolApi::signed);
	}

	static JSONObject detail(Req r) throws Exception {
		JSONObject s = Db.find("schools", "s_id", r.arg("s_id").trim());
		if (s == null) {
			return Res.fail("学校不存在");
		}
		JSONObject o = new JSONObject(s.toString());
		o.put("status", "1");
		return o;
	}

	static JSONObject persons(Req r) {
		List<JSONObject> rows = Res.filter(Db.table("school_persons"), r, "s_id");
		Res.order(rows, "sp_id ASC");
		return Res.pageMap(rows, r, "sp_id");
	}

	/** By sp_id, or the school's assigned person of a type (args s_id, sp_type, sp_status 1). */
	static JSONObject person(Req r) throws Exception {
		JSONObject p = null;
		if (r.has("sp_id")) {
			p = Db.find("school_persons", "sp_id", r.arg("sp_id").trim());
		} else {
			List<JSONObject> rows = Res.filter(Db.table("school_persons"), r, "s_id", "sp_type", "sp_status");
			p = rows.isEmpty() ? null : rows.get(0);
		}
		if (p == null) {
			return Res.fail("暂无负责人");
		}
		JSONObject o = new JSONObject(p.toString());
		o.put("status", "1");
		return o;
	}

	/** A new person of the school (args s_id), or an edit of sp_id. */
	static JSONObject insertPerson(Req r) throws Exception {
		JSONObject p;
		if (r.has("sp_id")) {
			p = Db.find("school_persons", "sp_id", r.arg("sp_id").trim());
			if (p == null) {
				return Res.fail("负责人不存在");
			}
		} else {
			p = Res.obj("sp_id", Db.nextId("school_persons", "sp_id"), "s_id", r.has("s_id") ? r.arg("s_id").trim() : r.account().optString("s_id"),
					"sp_type", "0", "sp_status", "9", "sp_created", String.valueOf(Db.now()));
			Db.table("school_persons").add(p);
		}
		Res.copy(r, p, "sp_realname", "sp_mobile", "sp_tel", "sp_email");
		return Res.ok("操作成功");
	}

	/** Makes sp_id the school's assigned person of sp_type; whoever held that post before is unassigned. */
	static JSONObject signed(Req r) throws Exception {
		JSONObject p = Db.find("school_persons", "sp_id", r.arg("sp_id").trim());
		String type = r.arg("sp_type").trim();
		if (p == null || !type.matches("[12]")) {
			return Res.fail("指定失败");
		}
		for (JSONObject o : Db.where("school_persons", "s_id", p.optString("s_id"))) {
			if (o.optString("sp_type").equals(type) && o.optString("sp_status").equals("1")) {
				o.put("sp_status", "9");
			}
		}
		p.put("sp_type", type);
		p.put("sp_status", "1");
		return Res.ok("指定成功");
	}
}
