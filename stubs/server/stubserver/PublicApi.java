package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Public.version / init / loginClient and Notice.lists: what the app asks before and at login. */
class PublicApi {
	static void register() {
		Api.register("Public.version", PublicApi::version);
		Api.register("Public.init", r -> Res.obj("config", Db.config));
		Api.register("Public.loginClient", PublicApi::login);
		Api.register("Notice.lists", PublicApi::notices);
	}

	/** The newest version on record for the client type (11: android) and whether it must be installed. */
	static JSONObject version(Req r) {
		List<JSONObject> rows = Db.where("versions", "type", r.arg("type"));
		Res.order(rows, "created DESC");
		if (rows.isEmpty()) {
			return Res.fail("暂无版本信息");
		}
		return Res.obj("version", rows.get(0).optString("version"), "is_force", rows.get(0).optString("is_force"));
	}

	/** Checks user name and password, opens a session and answers the account as LoginActivity reads it. */
	static JSONObject login(Req r) throws Exception {
		JSONObject a = Db.find("accounts", "a_account", r.arg("username").trim());
		if (a == null || !a.optString("a_password").equals(r.arg("password"))) {
			return Res.fail("用户名或密码错误");
		}
		String id = a.optString("a_id");
		String skey = Api.md5(UUID.randomUUID().toString());
		Db.sessions.put(skey, a);
		JSONObject s = Db.find("schools", "s_id", a.optString("s_id"));
		if (s == null) {
			s = new JSONObject();
		}
		boolean unread = false;
		for (JSONObject m : Db.where("messages", "a_id", id)) {
			unread |= !"1".equals(m.optString("m_read"));
		}
		JSONObject o = Res.obj("status", "1", "info", "登录成功", "skey", skey, "s_title", s.optString("s_title"),
				"s_is_special", s.optString("s_is_special", "0"), "s_is_county", s.optString("s_is_county", "0"),
				"project", new JSONArray(Db.where("projects", "p_teacher_id", id)).toString(),
				"is_push", unread ? "1" : "0", "current_time", String.valueOf(Db.now()));
		for (String k : new String[]{"a_type", "a_realname", "a_id", "c_id", "i_id", "i_type", "a_region", "s_id", "i_title", "a_sort",
				"a_account", "a_avatar_ext", "a_is_training_staff", "a_backbone_category", "a_mobile"}) {
			o.put(k, a.optString(k));
		}
		return o;
	}

	static JSONObject notices(Req r) {
		List<JSONObject> rows = new ArrayList<>(Db.table("notices"));
		Res.order(rows, "no_created DESC");
		return Res.pageMap(rows, r, "no_id");
	}
}
