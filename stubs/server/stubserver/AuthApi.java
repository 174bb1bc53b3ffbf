package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Auth.*: the accounts (table accounts) as lists, profiles, profile edits and password changes. */
class AuthApi {
	static void register() {
		Api.register("Auth.lists", AuthApi::lists);
		Api.register("Auth.detail", AuthApi::detail);
		Api.register("Auth.insert", AuthApi::insert);
		Api.register("Auth.editPassword", AuthApi::editPassword);
	}

	/** The account as screens read it: without its password, with its school's title and ai_subject. */
	static JSONObject view(JSONObject a) throws Exception {
		JSONObject o = new JSONObject(a.toString());
		o.remove("a_password");
		JSONObject s = Db.find("schools", "s_id", a.optString("s_id"));
		o.put("s_title", s == null ? "" : s.optString("s_title"));
		o.put("ai_subject", a.optString("a_subject"));
		return o;
	}

	/** args a_type, s_id, a_region, a_backbone_category (exact), a_realname (part), a_account, a_account2, is_backbone_category (1 yes / 9 no), order. */
	static JSONObject lists(Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		String backbone = r.arg("is_backbone_category");
		for (JSONObject a : Res.filter(Db.table("accounts"), r, "a_type", "s_id", "a_region", "a_backbone_category", "a_account", "a_account2")) {
			boolean isBackbone = !a.optString("a_backbone_category", "0").matches("0?");
			if (a.optString("a_realname").contains(r.arg("a_realname").trim())
					&& !("1".equals(backbone) && !isBackbone) && !("9".equals(backbone) && isBackbone)) {
				rows.add(view(a));
			}
		}
		Res.order(rows, r.has("order") ? r.arg("order") : "a_id ASC");
		return Res.pageMap(rows, r, "a_id");
	}

	/** args a_id: whose profile (the caller's own when the app fills in its a_id). */
	static JSONObject detail(Req r) throws Exception {
		JSONObject a = Db.find("accounts", "a_id", r.has("a_id") ? r.arg("a_id").trim() : r.me());
		if (a == null) {
			return Res.fail("用户不存在");
		}
		JSONObject o = view(a);
		o.put("status", "1");
		return o;
	}

	/** Saves the profile of teacher_id (else the caller's) and the avatar file part a_avatar_ext. */
	static JSONObject insert(Req r) throws Exception {
		JSONObject a = Db.find("accounts", "a_id", r.has("teacher_id") ? r.arg("teacher_id").trim() : r.me());
		if (a == null) {
			return Res.fail("用户不存在");
		}
		Res.copy(r, a, "a_realname", "a_email", "a_mobile", "a_sex", "a_subject", "a_backbone_category", "a_is_training_staff", "a_positional_titles");
		Req.Upload avatar = r.files.get("a_avatar_ext");
		if (avatar != null && avatar.data.length > 0) {
			long id = a.optLong("a_id");
			String ext = avatar.ext().isEmpty() ? "jpg" : avatar.ext();
			Db.putFile(Res.uploadPath("AUTH_PATH", id, Api.md5("YOUR_PATH_SALT" + id), ext), avatar.data);
			a.put("a_avatar_ext", ext);
		}
		return Res.ok("操作成功");
	}

	/** args password (the old one), newpassword. */
	static JSONObject editPassword(Req r) throws Exception {
		JSONObject a = r.account();
		if (!a.optString("a_password").equals(r.arg("password"))) {
			return Res.fail("原密码错误");
		}
		a.put("a_password", r.arg("newpassword"));
		return Res.ok("修改成功");
	}
}
