package stubserver;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The methods of /Api by name, and the checks every request passes first: sign, then skey. */
public class Api {
	public interface Method {
		JSONObject call(Req r) throws Exception;
	}

	private static final Map<String, Method> METHODS = new HashMap<>();
	/** Methods that answer without a login. */
	private static final Set<String> OPEN = Set.of("Public.version", "Public.init", "Public.loginClient", "Notice.lists", "School.lists");

	static {
		PublicApi.register();
		AuthApi.register();
		SchoolApi.register();
		ProjectApi.register();
		OrderApi.register();
		SocialApi.register();
		StatApi.register();
	}

	/** How many requests have reached /Api. */
	public static int calls;

	public static void register(String name, Method m) {
		METHODS.put(name, m);
	}

	static JSONObject answer(Req r) {
		synchronized (Db.class) {
			calls++;
			if (!r.param("sign").equals(sign(r.params))) {
				return Res.error("1001", "签名错误");
			}
			if (!r.param("skey").isEmpty()) {
				r.account = Db.sessions.get(r.param("skey"));
				if (r.account == null) {
					return Res.error("1002", "登录已失效,请重新登录");
				}
			}
			Method m = METHODS.get(r.method());
			if (m == null) {
				return Res.error("1003", "未知的方法" + r.method());
			}
			if (r.account == null && !OPEN.contains(r.method())) {
				return Res.error("1002", "请先登录");
			}
			try {
				return m.call(r);
			} catch (Exception e) {
				e.printStackTrace();
				return Res.error("1004", "服务器错误");
			}
		}
	}

	/** The app's sign: MD5 of urlencode(key)=urlencode(value) of every field but sign, sorted by key ignoring case, joined by &. */
	static String sign(Map<String, String> params) {
		List<String> keys = new ArrayList<>(params.keySet());
		keys.remove("sign");
		keys.sort(String::compareToIgnoreCase);
		StringBuilder b = new StringBuilder();
		for (String k : keys) {
			if (b.length() > 0) {
				b.append('&');
			}
			b.append(URLEncoder.encode(k, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(params.get(k), StandardCharsets.UTF_8));
		}
		return md5(b.toString());
	}

	/** 32 lowercase hex digits of the MD5 of the text's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
