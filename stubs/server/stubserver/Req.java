package stubserver;

import org.json.JSONObject;

import java.util.Map;

/** One request to /Api: its text fields, its files and the account of its skey. */
public class Req {
	public final Map<String, String> params;
	public final Map<String, Upload> files;
	JSONObject account;

	Req(Map<String, String> params, Map<String, Upload> files) {
		this.params = params;
		this.files = files;
	}

	public String method() {
		return param("method");
	}

	public String param(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	/** The value of args[name], "" when absent. */
	public String arg(String name) {
		return param("args[" + name + "]");
	}

	public boolean has(String name) {
		return !arg(name).trim().isEmpty();
	}

	public int intArg(String name, int def) {
		try {
			return Integer.parseInt(arg(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The logged-in account whose skey came with the request, or null. */
	public JSONObject account() {
		return account;
	}

	/** The logged-in account's a_id ("" without one). */
	public String me() {
		return account == null ? "" : account.optString("a_id");
	}

	public static class Upload {
		public final String filename;
		public final byte[] data;

		Upload(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}

		/** The file name's extension without the dot, "" without one. */
		public String ext() {
			int dot = filename.lastIndexOf('.');
			return dot < 0 ? "" : filename.substring(dot + 1);
		}
	}
}
